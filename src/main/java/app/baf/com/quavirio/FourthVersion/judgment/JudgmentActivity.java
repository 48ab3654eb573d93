/*
 * Shows the rating screen for one order and drives it through a chain of requests whose replies
 * all arrive in onResult, told apart by tag. The order-detail reply (tag 2) sets orderDetail and
 * ferryMode. It then asks for either the editable tag lists (tag 1) or the saved review, which
 * needs two replies: tag 5 for the tag configuration, then tag 4 for the review itself. Rating
 * changes on any of the three JudgmentView panels call refreshSubmitButton, which sets canSubmit.
 * onClick checks canSubmit and the panels' hasSelection, and submitComment then reads each panel's
 * score, tagArray and commentEdit into one JSON request (tag 3). ferryMode decides throughout
 * whether all three panels count or only overallView.
 */
package app.baf.com.quavirio.FourthVersion.judgment;

import android.os.Bundle;
import android.view.View;

import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;

import app.dialog.ConfirmDialog;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.net.UrlRequest;
import app.util.Analytics;
import app.util.ToastUtil;
import app.util.UserPrefs;

import c5.ReviewRewardDialog;

import com.flyco.roundview.RoundTextView;

import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;


/**
 * Rating screen for one order. It loads the order detail first, then either the editable tag lists
 * or, when the order was already rated, the saved review in read-only form. Every request reports
 * back to onResult and is told apart by its tag number.
 */
public class JudgmentActivity extends BaseActivity implements ApiCallback, View.OnClickListener {
    /**
     * The three rating panels: parkView is always passed type 1, pickView type 2 and overallView
     * type 3 by setJson and setNoActionJson.
     */
    public JudgmentView parkView, pickView, overallView;
    /**
     * commentData is the tag configuration from the tag 5 reply and is handed to setNoActionJson;
     * it starts as an empty object. orderDetail is the "data" object of the order-detail reply and
     * must be set before setJson, setNoActionJson or submitComment run.
     */
    public JSONObject commentData, orderDetail;
    public boolean alreadyAppraised;//已评价
    /**
     * Both come from the launching intent and are sent unchanged in every request; a missing extra
     * leaves them null.
     */
    public String parkId, orderId;
    public RoundTextView submitButton;
    /**
     * Set only by refreshSubmitButton, so it stays false until a panel's rating changes.
     */
    public boolean canSubmit;
    /**
     * Copied from the order's park.is_ferry; 1 uses all three panels, and any other value,
     * including the default 0, uses only overallView.
     */
    public int ferryMode;//渡轮模式

    public JudgmentActivity() {
        commentData = new JSONObject();
        canSubmit = false;
        ferryMode = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_judgment);
        // Picks which reply chain onResult follows after the order detail arrives: the saved
        // read-only review or editable tag lists.
        alreadyAppraised = getIntent().getBooleanExtra("isAlreadyAppraise", false);
        parkId =  getIntent().getStringExtra("parkID");
        orderId =  getIntent().getStringExtra("orderID");
        parkView = (JudgmentView) findViewById(R.id.judgmentView1);
        pickView = (JudgmentView) findViewById(R.id.judgmentView2);
        overallView = (JudgmentView) findViewById(R.id.judgmentView3);
        submitButton = (RoundTextView) findViewById(R.id.tvSubmit);
        submitButton.setOnClickListener(this);
        ((TitleBarView2)findViewById(R.id.titleBar)).setTitleOnClickListener(() -> finish());
        // Each panel reports rating changes through these handlers. JudgmentView calls its handler
        // with no null check, so they must be set before the user can touch a rating bar.
        parkView.setJudgmentViewScoreHandler((oldScore, newScore) -> refreshSubmitButton(this));
        pickView.setJudgmentViewScoreHandler((oldScore, newScore) -> refreshSubmitButton(this));
        overallView.setJudgmentViewScoreHandler((oldScore, newScore) -> refreshSubmitButton(this));
        //获取车单详情
        String token = UserPrefs.getInstance().getToken(this);
        // Tag 2 starts the chain; every later request is sent from onResult once this reply has
        // filled orderDetail.
        UrlRequest apiRequest = new UrlRequest(2,"apiv2/orderV2/detail",token);
        apiRequest.addParam("order_id", orderId);
        ApiClient.getInstance().execute(apiRequest,this);
    }

    @Override
    public final void onResult(int tag, int responseCode, JSONObject response) {
        // Only HTTP 200 replies are handled, and each branch also needs the body's "code" to be
        // 200 (tag 5 excepted); anything else is dropped with no message.
        if (responseCode == 200){
            //评价标签
            if (tag == 1){
                if (response.optInt("code") == 200){
                    JSONObject data = response.optJSONObject("data");
                    // par_tag goes to parkView (type 1), pic_tag to pickView (type 2) and park_tag
                    // to overallView (type 3), the same pairing setNoActionJson reads for those
                    // types.
                    JSONObject parkData = data.optJSONObject("park_tag");
                    JSONObject pickData = data.optJSONObject("par_tag");
                    JSONObject overallData = data.optJSONObject("pic_tag");
                    // orderDetail is already set here because tag 1 is only requested from the tag
                    // 2 branch.
                    parkView.setJson(pickData, orderDetail, 1);
                    pickView.setJson(overallData, orderDetail, 2);
                    overallView.setJson(parkData, orderDetail, 3);
                    // In ferry mode all three panels show, and the button stays grey only while
                    // all three scores are 0.
                    if (ferryMode == 1){
                        parkView.setVisibility(View.VISIBLE);
                        pickView.setVisibility(View.VISIBLE);
                        overallView.setVisibility(View.VISIBLE);
                        if (parkView.score == 0 && pickView.score == 0 && overallView.score == 0){
                            // This only recolours the button; canSubmit keeps its value until a
                            // rating change calls refreshSubmitButton.
                            submitButton.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.color_C5CFF1));
                        }else{
                            submitButton.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.color_blue));
                        }
                    }else{
                        // Outside ferry mode only the overall panel is shown, and only its score
                        // decides the colour.
                        parkView.setVisibility(View.GONE);
                        pickView.setVisibility(View.GONE);
                        overallView.setVisibility(View.VISIBLE);
                        if (overallView.score == 0){
                            submitButton.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.color_C5CFF1));
                        }else{
                            submitButton.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.color_blue));
                        }
                    }
                }
            }
            //订单详情
            if (tag == 2){
                if (response.optInt("code") == 200){
                    orderDetail = response.optJSONObject("data");
                    // optInt gives 0 when is_ferry is absent, so such an order is treated as
                    // non-ferry.
                    ferryMode = orderDetail.optJSONObject("park").optInt("is_ferry");
                    if (alreadyAppraised){
                        //获取评论
                        String token = UserPrefs.getInstance().getToken(this);
                        // Same endpoint as the tag 1 request, but tagged 5 so the reply takes the
                        // read-only path and then chains to tag 4.
                        UrlRequest apiRequest = new UrlRequest(5,"apiv2/comment/comment_tag_v3",token);
                        apiRequest.addParam("park_id", parkId);
                        ApiClient.getInstance().execute(apiRequest,this);
                        // Builds a month key in yyyyMM form (six digits) to limit the reward
                        // dialog to one showing per calendar month.
                        Calendar c = Calendar.getInstance();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMM");
                        String currentData = simpleDateFormat.format(c.getTime());
                        UserPrefs.getInstance().getClass();
                        String savedData = UserPrefs.getInstance().get(this, "PingJia");
                        // An empty stored value (first time) or a different month shows the
                        // dialog. The current month is stored first, so a second visit in the same
                        // month shows nothing. For example, a key from the previous month differs,
                        // so the dialog shows and the key is overwritten.
                        if (savedData.isEmpty()){
                            UserPrefs.getInstance().getClass();
                            UserPrefs.getInstance().put(this, "PingJia", currentData);
                            ReviewRewardDialog dialog = new ReviewRewardDialog(this, R.style.dialog_3);
                            dialog.show();
                        }else if (!savedData.equals(currentData)){
                            UserPrefs.getInstance().getClass();
                            UserPrefs.getInstance().put(this, "PingJia", currentData);
                            ReviewRewardDialog dialog = new ReviewRewardDialog(this, R.style.dialog_3);
                            dialog.show();
                        }
                    }else{
                        String token = UserPrefs.getInstance().getToken(this);
                        // Not yet rated: load the editable tag lists, answered by the tag 1
                        // branch.
                        UrlRequest apiRequest = new UrlRequest(1,"apiv2/comment/comment_tag_v3",token);
                        apiRequest.addParam("park_id", parkId);
                        ApiClient.getInstance().execute(apiRequest,this);
                    }
                }
            }
            //提交评价
            if (tag == 3){
                int code = response.optInt("code");
                // The server message is used both as the success dialog text and as the error
                // toast.
                String errorMsg = response.optString("message");
                if (code == 200){
                    ConfirmDialog confirmDialog = new ConfirmDialog(this);
                    confirmDialog.show();
                    confirmDialog.showMessage(errorMsg);
                    // The dialog can't be dismissed by back or outside taps. Both buttons finish
                    // the screen, so either choice leaves the rating screen.
                    confirmDialog.setCancelable(false);
                    confirmDialog.showButtons("确定","查看我的评价");
                    confirmDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onConfirm() { finish(); }

                        @Override
                        public void onCancel() { finish(); }
                    });
                }else {
                    ToastUtil.showText(JudgmentActivity.this, errorMsg);
                }
            }
            //已评价时的评价标签
            if (tag == 5){
                JSONObject object;
                if (response.optInt("code") == 200){
                    object = response.optJSONObject("data");
                    commentData = object;
                }
                // The tag 4 request is sent whether or not tag 5 succeeded. On failure commentData
                // keeps its earlier value, which is the empty object from the constructor.
                String token = UserPrefs.getInstance().getToken(this);
                UrlRequest request = new UrlRequest(4,"apiv2/comment/view_comment",token);
                request.addParam("order_id",orderId);
                ApiClient.getInstance().execute(request,this);
            }
            //查看评价
            if (tag == 4){
                if (response.optInt("code") == 200){
                    JSONObject object = response.optJSONObject("data");
                    // In read-only mode the viewButton view is hidden.
                    findViewById(R.id.viewButton).setVisibility(View.GONE);
                    if (ferryMode == 1){
                        // Each panel fills itself from the saved review using commentData for its
                        // tag list and orderDetail for its time line.
                        parkView.setNoActionJson(object, orderDetail, commentData, 1);
                        pickView.setNoActionJson(object, orderDetail, commentData, 2);
                        overallView.setNoActionJson(object, orderDetail, commentData, 3);
                        // pickScore holds park_staff_score and decides parkView, while parkScore
                        // holds pick_staff_score and decides pickView. Each panel is therefore
                        // shown only when the score it displays is nonzero. For example,
                        // park_staff_score 0 and pick_staff_score 4 hide parkView and show
                        // pickView.
                        int pickScore = object.optInt("park_staff_score");
                        int parkScore = object.optInt("pick_staff_score");
                        int overallScore = object.optInt("score");
                        // A saved overall score of 0 hides the overall panel entirely, together
                        // with its secondaryLayout.
                        if (overallScore != 0) {
                            overallView.setVisibility(View.VISIBLE);
                            overallView.secondaryLayout.setVisibility(View.VISIBLE);
                        }else {
                            overallView.setVisibility(View.GONE);
                            overallView.secondaryLayout.setVisibility(View.GONE);
                        }
                        if (parkScore != 0) {
                            pickView.secondaryLayout.setVisibility(View.VISIBLE);
                            pickView.setVisibility(View.VISIBLE);
                        }else {
                            pickView.secondaryLayout.setVisibility(View.GONE);
                            pickView.setVisibility(View.GONE);
                        }
                        if (pickScore != 0) {
                            parkView.secondaryLayout.setVisibility(View.VISIBLE);
                            parkView.setVisibility(View.VISIBLE);
                        }else {
                            parkView.secondaryLayout.setVisibility(View.GONE);
                            parkView.setVisibility(View.GONE);
                        }
                    }else{
                        // Non-ferry orders show only the overall panel, with its secondaryLayout
                        // always visible.
                        overallView.setNoActionJson(object, orderDetail, commentData, 3);
                        overallView.secondaryLayout.setVisibility(View.VISIBLE);
                        parkView.setVisibility(View.GONE);
                        pickView.setVisibility(View.GONE);
                        overallView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == submitButton.getId()){
            // Two-step gate: a star rating must exist first (canSubmit), then at least one checked
            // tag.
            if (canSubmit){
                if (ferryMode == 1){
                    // Any one panel with a checked tag is enough. For example, only pickView has a
                    // tag checked, and the comment is still sent.
                    if (parkView.hasSelection || pickView.hasSelection || overallView.hasSelection){
                        submitComment();
                    }else{
                        ToastUtil.showText(this, "请选择服务标签");
                    }
                }else {
                    if (overallView.hasSelection){
                        submitComment();
                    }else{
                        ToastUtil.showText(this, "请选择服务标签");
                    }
                }
            }else{
                ToastUtil.showText(this, "请选择服务星级");
            }
        }
    }

    /**
     * Static and given the activity, so the score-handler lambdas can call it; it is the only
     * place canSubmit changes.
     */
    public static void refreshSubmitButton(JudgmentActivity activity){
        if (activity.ferryMode == 1){
            // Ferry mode enables submit when any score is nonzero. For example, scores 0, 3 and 0
            // turn the button blue and set canSubmit true.
            if (activity.parkView.score == 0 && activity.pickView.score == 0 && activity.overallView.score == 0){
                activity.submitButton.getDelegate().setBackgroundColor(ContextCompat.getColor(activity, R.color.color_C5CFF1));
                activity.canSubmit = false;

            }else{
                activity.canSubmit = true;
                activity.submitButton.getDelegate().setBackgroundColor(ContextCompat.getColor(activity, R.color.color_blue));
            }
        }else{
            // Non-ferry mode looks only at the overall score, so ratings on the hidden panels
            // don't matter.
            if (activity.overallView.score == 0){
                activity.submitButton.getDelegate().setBackgroundColor(ContextCompat.getColor(activity, R.color.color_C5CFF1));
                activity.canSubmit = false;
            }else{
                activity.canSubmit = true;
                activity.submitButton.getDelegate().setBackgroundColor(ContextCompat.getColor(activity, R.color.color_blue));
            }
        }
    }

    /**
     * Builds one JSON body covering all three panels and sends it with tag 3; its reply opens the
     * success dialog or a toast.
     */
    public final void submitComment(){
        Analytics.getInstance(this).onEvent("home_item_scene_vip", "点击会员");
        String token = UserPrefs.getInstance().getToken(this);
        JsonParams apiRequest = new JsonParams(3,"apiv2/comment/create_comment", token);
        apiRequest.putString("order_id", orderId);
        apiRequest.putString("park_id", parkId);
        // Needs orderDetail, so this only works after the tag 2 reply succeeded.
        apiRequest.putString("contact_phone", orderDetail.optString("contact_phone"));
        float score = overallView.score;
        // score is a float, so a 4-star rating is sent as "4.0".
        apiRequest.params.put("score", String.valueOf(score));
        // Joins checked tag titles, each followed by a comma. Checked "A" and "B" give "A,B,"; no
        // checked tags give "".
        StringBuffer stringBuffer = new StringBuffer();
        for (int j = 0; j < overallView.tagArray.length(); j++) {
            JSONObject object = overallView.tagArray.optJSONObject(j);
            if (object.optBoolean("isCheck")) {
                stringBuffer.append(object.optString("title"));
                stringBuffer.append(",");
            }
        }
        apiRequest.putString("tags", stringBuffer.toString());
        // remark is added only when the overall comment box has text.
        if(!overallView.commentEdit.getText().toString().isEmpty()) {
            apiRequest.putString("remark", overallView.commentEdit.getText().toString());
        }
        float parkScore = parkView.score;
        // Sent even when this panel is hidden; a panel that was never rated contributes "0.0".
        apiRequest.params.put("park_staff_score", String.valueOf(parkScore));
        if(!parkView.commentEdit.getText().toString().isEmpty()) {
            // parkView's free text goes under park_comment_tags, the key setNoActionJson reads
            // back for type 1.
            apiRequest.putString("park_comment_tags", parkView.commentEdit.getText().toString());
        }
        StringBuffer buffer = new StringBuffer();
        for (int j = 0; j < parkView.tagArray.length(); j++) {
            JSONObject object = parkView.tagArray.optJSONObject(j);
            if (object.optBoolean("isCheck")) {
                buffer.append(object.optString("title"));
                buffer.append(",");
            }
        }
        apiRequest.putString("park_staff_tags", buffer.toString());
        float pickScore = pickView.score;
        // pickView's score and text use the pick_* keys, which setNoActionJson reads back for type
        // 2.
        apiRequest.params.put("pick_staff_score", String.valueOf(pickScore));
        if(!pickView.commentEdit.getText().toString().isEmpty()) {
            apiRequest.putString("pick_comment_tags", pickView.commentEdit.getText().toString());
        }
        StringBuffer buffer1 = new StringBuffer();
        for (int j = 0; j < pickView.tagArray.length(); j++) {
            JSONObject object = pickView.tagArray.optJSONObject(j);
            if (object.optBoolean("isCheck")) {
                buffer1.append(object.optString("title"));
                buffer1.append(",");
            }
        }
        apiRequest.putString("pick_staff_tags", buffer1.toString());
        // Sent as a JSON body rather than form parameters; the reply arrives in onResult with tag
        // 3.
        ApiClient.getInstance().executeJson(apiRequest,this);
        Analytics.getInstance(this).onEvent("click_evaluate", "评价");
    }
}
