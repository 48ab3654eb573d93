/*
 * Drives the order review screen: it reads the order id, park id and an already-reviewed flag from
 * the launching intent, wires four sub-views, and sends requests whose replies all come back
 * through onResult, told apart by request code (1 tags, 2 order detail, 3 submit, 4 existing
 * review). Tag lists fetched here are handed to the rating sub-views. Their listeners write
 * scores, tag strings, remark and the satisfaction map back into this activity's fields, which
 * submitAppraise then posts. When the order was already reviewed, the stored review is loaded
 * after the tag lists are applied, and the views switch to read-only.
 */
package app.baf.com.quavirio.FourthVersion.appraise;

import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.FourthVersion.appraise.subView.AppraisePark2View;
import app.baf.com.quavirio.FourthVersion.appraise.subView.AppraisePark3View;
import app.baf.com.quavirio.FourthVersion.appraise.subView.AppraisePark4View;
import app.baf.com.quavirio.FourthVersion.appraise.subView.AppraiseParkView;
import app.baf.com.quavirio.base.BaseActivity;

import app.dialog.LoadingDialog;
import app.evaluation.model.ServiceEvaluation;
import app.model2.DayPriceItem;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.net.UrlRequest;
import app.order.ui.detail.OrderDetailResponse;
import app.util.StatusBarStyle;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Appraise2Activity extends BaseActivity implements View.OnClickListener, ApiCallback {

    public TextView submitButton;
    public AppraiseParkView orderInfoView;
    public AppraisePark2View parkRatingView;
    public AppraisePark3View staffView;
    public AppraisePark4View pickStaffView;
    /**
     * Set from the intent extra in onCreate. When true, the button only shows a toast and the
     * stored review is fetched instead of being submitted.
     */
    public boolean alreadyAppraised = false;
    public LoadingDialog progressDialog;

    /**
     * These lists are passed by reference to the sub-views in applyLists, so tag flags toggled
     * there are seen in these same lists.
     */
    public ArrayList<DayPriceItem> parkTags = new ArrayList<>();
    public ArrayList<DayPriceItem> parkFeedbackTags = new ArrayList<>();
    public ArrayList<DayPriceItem> staffTagItems = new ArrayList<>();
    public ArrayList<DayPriceItem> pickStaffTagItems = new ArrayList<>();

    public String parkId;
    public String orderId;
    public OrderDetailResponse orderInfo;

    //---评价数据-----------
    public String staffScore = "5";
    public String staffTagsText = "";
    public String pickStaffScore = "5";
    public String pickStaffTagsText = "";

    /**
     * This score, like the two staff scores, starts at "5". That default is posted for any section
     * whose stars the user never touches, because only the rating listeners overwrite it.
     */
    public String score = "5";
    public String remark = "";
    public String tags = "";
    /**
     * Replaced by the park view's own map through onSatisfiedChanged, so after setList this field
     * is the same HashMap that the view keeps editing.
     */
    public HashMap<String, String> satisfied = new HashMap<>();

    public ServiceEvaluation appraiseInfo;

    /**
     * Installs adapters on the three rating views from the freshly parsed lists. The stored review
     * is requested only afterwards, because setCheckAppraise marks tags by scanning these lists,
     * and the staff views hold no list until setList runs.
     */
    public final void applyLists() {
        parkRatingView.setList(parkTags, parkFeedbackTags);
        staffView.setList(staffTagItems);
        pickStaffView.setList(pickStaffTagItems);
        if (alreadyAppraised) {
            loadAppraise();
        }
    }

    public final void bindViews() {
        submitButton = (TextView) findViewById(R.id.button);
        orderInfoView = (AppraiseParkView) findViewById(R.id.appraise_info_view);
        parkRatingView = (AppraisePark2View) findViewById(R.id.appraise_park_view);
        staffView = (AppraisePark3View) findViewById(R.id.appraise_staff_view);
        pickStaffView = (AppraisePark4View) findViewById(R.id.appraise_pick_staff_view);
        submitButton.setOnClickListener(this);
        findViewById(R.id.back_image).setOnClickListener(this);
        // Each callback only stores the newest value, as a string. Nothing is sent until the
        // submit button is pressed.
        parkRatingView.setAppraisePark2Handler(new AppraisePark2View.ParkChangeListener() {
            @Override
            public void onTagsChanged(String newValue) {
                tags = newValue;
            }

            @Override
            public void onScoreChanged(int newValue) {
                score = String.valueOf(newValue);
            }

            @Override
            public void onRemarkChanged(String newValue) {
                remark = newValue;
            }

            @Override
            public void onSatisfiedChanged(HashMap<String, String> newValue) {
                satisfied = newValue;
            }
        });

        staffView.setAppraisePark3Handler(new AppraisePark3View.StaffChangeListener() {
            @Override
            public void onScoreChanged(int newValue) {
                staffScore = String.valueOf(newValue);
            }

            @Override
            public void onTagsChanged(String newValue) {
                staffTagsText = newValue;
            }
        });

        pickStaffView.setAppraisePark4Handler(new AppraisePark4View.PickStaffChangeListener() {
            @Override
            public void onTagsChanged(String newValue) {
                pickStaffTagsText = newValue;
            }

            @Override
            public void onScoreChanged(int newValue) {
                pickStaffScore = String.valueOf(newValue);
            }
        });

        TextView titleText = (TextView) findViewById(R.id.title_text);
        // Needs alreadyAppraised to have been read from the intent already, which is why onCreate
        // sets it before calling bindViews.
        if (alreadyAppraised) {
            submitButton.setTextColor(ContextCompat.getColor(this, R.color.c296d89));
            submitButton.setBackgroundResource(R.drawable.n094d68);
            submitButton.setText("已评价");
            titleText.setText("查看评价");
        } else {
            titleText.setText("发表评价");
        }
    }

    public final void loadAppraise() {
        progressDialog.show();
        // Request code 4 routes the reply to the read-only branch of onResult.
        UrlRequest request = new UrlRequest(4, "api/comment/view_comment");
        request.addParam("order_id", orderId);
        ApiClient.getInstance().execute(request, this);
    }

    public final void submitAppraise() {
        // Without the order detail there is no contact phone to send, so the press only
        // re-requests the detail. The user must press again once it arrives, because the code 2
        // branch does not resubmit.
        if (orderInfo == null) {
            loadOrderDetail();
            return;
        }
        progressDialog.show();
        JsonParams params = new JsonParams(3, "api/comment/create_comment");
        params.putString("order_id", orderId);
        params.putString("park_id", parkId);
        params.putString("contact_phone", orderInfo.getParkInfo().getContactPhone());
        params.putString("score", score);
        params.putString("tags", tags);
        params.putString("remark", remark);
        params.putString("park_staff_score", staffScore);
        params.putString("park_staff_tags", staffTagsText);
        params.putString("pick_staff_score", pickStaffScore);
        params.putString("pick_staff_tags", pickStaffTagsText);

        JSONObject valueJson = new JSONObject();
        // A failed put is logged and ends the loop. The remaining entries are left out, but the
        // request is still sent with whatever was copied.
        try {
            for (Map.Entry<String, String> entry : satisfied.entrySet()) {
                valueJson.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.putJson("satisfied", valueJson);
        ApiClient.getInstance().executeJson(params, this);
    }

    public final void loadOrderDetail() {
        progressDialog.show();
        UrlRequest request = new UrlRequest(2, "api/orderV2/detail");
        request.addParam("order_id", orderId);
        ApiClient.getInstance().execute(request, this);
    }

    public final void loadCommentTags() {
        progressDialog.show();
        UrlRequest request = new UrlRequest(1, "api/comment/comment_tag_v2");
        request.addParam("park_id", parkId);
        ApiClient.getInstance().execute(request, this);
    }

    @Override
    public void onResult(int requestCode, int httpCode, JSONObject data) {
        // Dismissed for every reply before any check. Replies with a non-200 HTTP status are
        // dropped with no message.
        progressDialog.dismiss();
        if (httpCode != 200) {
            return;
        }

        // 评价标签
        if (requestCode == 1) {
            if (data.optInt("code") == 200) {
                JSONObject dataJson = data.optJSONObject("data");
                if (dataJson != null) {
                    JSONArray tags = dataJson.optJSONArray("park_tag");
                    if (tags != null) {
                        parkTags.clear();
                        parkFeedbackTags.clear();
                        staffTagItems.clear();
                        pickStaffTagItems.clear();
                        for (int i = 0; i < tags.length(); i++) {
                            JSONObject item = tags.optJSONObject(i);
                            int type = item.optInt("type");
                            // Tags of type 1 go to the selectable tag grid. Every other type
                            // becomes a row of the satisfaction list, created with "0" as its
                            // first value.
                            if (type == 1) {
                                parkTags.add(new DayPriceItem(String.valueOf(type), item.optString("content"), false));
                            } else {
                                parkFeedbackTags.add(new DayPriceItem("0", item.optString("content"), false));
                            }
                        }
                    }

                    // The same staff tag texts fill both staff lists, but as separate DayPriceItem
                    // objects with the array index as id. Selecting a tag in one view therefore
                    // does not flag it in the other.
                    JSONArray pickTags = dataJson.optJSONArray("staff_tag");
                    if (pickTags != null) {
                        for (int i = 0; i < pickTags.length(); i++) {
                            String tag = pickTags.optString(i);
                            staffTagItems.add(new DayPriceItem(i + "", tag, false));
                            pickStaffTagItems.add(new DayPriceItem(i + "", tag, false));
                        }

                    }
                }
            }
            // Runs for any tag reply with HTTP 200, even when the body code is not 200, so the
            // views still get adapters, possibly over empty lists.
            applyLists();
        }

        // 订单详情
        if (requestCode == 2) {
            // Stored before display so that a later submit press passes the null check in
            // submitAppraise.
            orderInfo = new OrderDetailResponse();
            orderInfo.parseOrderDetail(data);
            orderInfoView.setOrderInfo(orderInfo);
        }
        // 提交评价
        if (requestCode == 3) {
            int code = data.optInt("code");
            String result = data.optString("message");
            // Only 200 closes the screen. Codes 1 to 3 map to fixed messages, and any other code
            // shows the server's message text.
            if (code == 200) {
                showMessage("评价成功，50积分已放置账户");
                finish();
            } else if (code == 1) {
                showMessage("缺少字段");
            } else if (code == 2) {
                showMessage(".手机号格式错误");
            } else if (code == 3) {
                showMessage("评分、 标签、 评语至少有一个不为空");
            } else {
                showMessage(result);
            }
        }

        // 查看评价
        if (requestCode == 4) {
            appraiseInfo = new ServiceEvaluation();
            int code = data.optInt("code");
            // appraiseInfo is replaced on every reply, but only a body code of 200 fills the three
            // views.
            if (code == 200) {
                JSONObject commentData = data.optJSONObject("data");
                appraiseInfo.parseJson(commentData);
                parkRatingView.setCheckAppraise(appraiseInfo);
                staffView.setCheckAppraise(appraiseInfo);
                pickStaffView.setCheckAppraise(appraiseInfo);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button:
                // Once the order has a review, the button never submits again; it only tells the
                // user so.
                if (!alreadyAppraised) {
                    submitAppraise();
                } else {
                    ToastUtil.showText(this,"已经评价过了");
                }
                break;
            case R.id.back_image:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarStyle.setTranslucentStatusBar(this);
        setContentView(R.layout.activity_appraise2);
        // Extras are read before bindViews, which needs alreadyAppraised to choose the button
        // style and the title.
        alreadyAppraised = getIntent().getBooleanExtra("isAlreadyAppraise", false);
        parkId = getIntent().getStringExtra("parkID");
        orderId = getIntent().getStringExtra("orderID");
        progressDialog = new LoadingDialog(this);
        bindViews();
        // Both requests go out together, and their replies may arrive in either order. The tag
        // reply triggers applyLists, and the detail reply fills the order summary.
        loadCommentTags();
        loadOrderDetail();
    }
}
