/*
 * Lets the user pick one coupon for an order and hands the choice back to the calling screen as an
 * activity result. onCreate reads the order context from the intent extras, builds the title bar
 * and views, and asks for client info. That reply sends a receive-coupons request and fills the
 * membership banner, and the receive reply shows or hides the empty layout. Each onResume opens
 * the usable tab, which loads the coupon list for status 1, or status 3 for the other tab. The
 * fields selectedCouponCode, isAll, couponTitle, checked and status carry the selection and the
 * current tab between the click handlers and onResult.
 */
package app.baf.com.quavirio.thirdVersion.newOrder.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.StatusAdapter;
import app.baf.com.quavirio.FourthVersion.vip.Vip2Activity;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.thirdVersion.coupon.BindingCouponActivity;
import app.dialog.ConfirmDialog;
import app.model2.ClientResponse;
import app.model2.CouponResponse;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.order.coupon.CouponAdapter;
import app.util.UserPrefs;
import app.baf.com.quavirio.weiget.TitleBar;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * 订单优惠券
 */

public class OrderCouponActivity extends BaseActivity implements ApiCallback {


    public ListView couponList;
    public TextView confirmButton;
    public TextView selectButton;
    public CouponResponse couponListModel;
    public CouponAdapter couponAdapter;
    /**
     * Code of the chosen coupon. onCreate sets it from the caller's coupon_code extra, an item tap
     * replaces it, and onResult compares it with each loaded coupon's number to pre-check that
     * coupon.
     */
    public String selectedCouponCode = "";
    public String serviceType = "";
    public String parkLotType = "";
    public String isAll = "";
    public String couponTitle = "";
    public String parkId = "";
    public String cityId = "";
    public RelativeLayout emptyLayout;
    public TextView titleText;
    public TextView discountTag;
    public TextView levelText;
    public TextView usableTab;
    public TextView unusableTab;
    public TextView discountText;
    /**
     * Whether a coupon counts as chosen; it is returned to the caller as the ischeck extra.
     */
    public boolean checked = false;
    /**
     * Status of the tab last requested: 1 for usable, 3 for the other tab. onResult uses it to
     * drop list replies meant for the other tab, and item taps act only when it is 1.
     */
    public int status = 1;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.third_activity_order_coupon);
        // getStringExtra gives null for any key the caller did not send, so these fields can be
        // null instead of "".
        selectedCouponCode = getIntent().getStringExtra("coupon_code");
        serviceType = getIntent().getStringExtra("service_type");
        parkLotType = getIntent().getStringExtra("park_lot_type");
        couponTitle = getIntent().getStringExtra("couponTitle");
        parkId = getIntent().getStringExtra("park_id");
        cityId = getIntent().getStringExtra("city_id");
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("优惠券");
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        titleBar.setRightButton("兑换", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the exchange screen. When the user comes back, onResume reloads the usable
                // tab, so a newly bound coupon shows up.
                startActivityForResult(new Intent(OrderCouponActivity.this, BindingCouponActivity.class), 10);
            }
        });
        initViews();
        // Starts the chain in onResult: the client info reply (code 2) triggers receiveCoupon
        // (code 3).
        loadClientInfo(this);
    }

    /**
     * Returns RESULT_CANCELED with blank extras and ischeck false, so the caller sees no coupon
     * chosen.
     */
    @Override
    public void goBack() {
        Intent intent = new Intent();
        intent.putExtra("coupon_code", "");
        intent.putExtra("is_all", "");
        intent.putExtra("couponTitle", "");
        intent.putExtra("ischeck", false);
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("使用优惠券");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("使用优惠券");
        // Every resume, including the return from the exchange screen, reopens the usable tab even
        // if the unusable tab was showing before.
        switchTab("可用");
    }

    /**
     * 初始化控件
     */
    public final void initViews() {
        couponList = findViewById(R.id.coupon_list);
        confirmButton = findViewById(R.id.ok_btn);
        selectButton = findViewById(R.id.coupon_select_btn);
        emptyLayout = findViewById(R.id.coupons_empty_layout);
        titleText = findViewById(R.id.lcoupon_brand);
        discountTag = findViewById(R.id.discount_tag);
        levelText = findViewById(R.id.level_text);
        usableTab = findViewById(R.id.couponUsableNum);
        unusableTab = findViewById(R.id.couponUnusableNum);
        discountText = findViewById(R.id.lcoupon_count);

        findViewById(R.id.coupons_rules).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ConfirmDialog dialog = new ConfirmDialog(OrderCouponActivity.this);
                dialog.show();
                dialog.showTitle("使用规则");
                dialog.showConfirm("确定");
                dialog.showMessage(
                        "1.优惠券分为计天券、金额券、免单券，仅用于抵扣停车费，不可用于加油、洗车等增值服务费抵扣，请在订单支付时勾选优惠券来核销使用；\n" +
                                "2.优惠券每次仅可使用一张，请在有效期内使用，过期失效；\n" +
                                "3.已使用优惠券的订单，订单取消后优惠券原路退回账户；\n" +
                                "4.本券使用的最终解释权归示例公司所有。"
                );
                dialog.setAlignment(true);
            }
        });

        RelativeLayout RelativeLayoutA = findViewById(R.id.useAble);
        RelativeLayout RelativeLayoutB = findViewById(R.id.unuseAble);

        RelativeLayoutA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab("可用");
            }
        });

        RelativeLayoutB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab("不可用");
            }
        });

        // Returns the current selection with RESULT_OK even when nothing is chosen, so the caller
        // must read ischeck. selectButton below does the same.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("coupon_code", selectedCouponCode);
                intent.putExtra("is_all", isAll);
                intent.putExtra("ischeck", checked);
                intent.putExtra("couponTitle", couponTitle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("coupon_code", selectedCouponCode);
                intent.putExtra("is_all", isAll);
                intent.putExtra("ischeck", checked);
                intent.putExtra("couponTitle", couponTitle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        couponList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the usable tab (status 1) allows selection; taps in the unusable tab are
                // ignored.
                if (status == 1) {
                    CouponResponse.Coupon coupon = (CouponResponse.Coupon) parent.getItemAtPosition(position);
                    // Tapping a checked coupon clears only the checked flag. selectedCouponCode,
                    // couponTitle and isAll keep their earlier values.
                    if (coupon.isChecked()) {
                        coupon.setChecked(false);
                        checked = false;
                    } else {
                        coupon.setChecked(true);
                        checked = true;
                        selectedCouponCode = coupon.getNumber();
                        couponTitle = coupon.getPrTitle();
                        isAll = coupon.getIsAll();

                        // Choosing a coupon returns at once. finish() does not stop this method,
                        // so the loop below still clears the other coupons and refreshes the list.
                        Intent intent = new Intent();
                        intent.putExtra("coupon_code", selectedCouponCode);
                        intent.putExtra("is_all", isAll);
                        intent.putExtra("ischeck", checked);
                        intent.putExtra("couponTitle", couponTitle);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    // 只保留当前点击的优惠券的选中状态
                    for (CouponResponse.Coupon c : couponListModel.getCoupons()) {
                        // Reference comparison: only the exact object that was tapped keeps its
                        // state.
                        if (c == coupon) {
                            Log.i("check", "check");
                            continue;
                        }
                        c.setChecked(false);
                    }
                    // Redraws the rows so the changed check marks show.
                    couponAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 切换Tab
     */
    public final void switchTab(String tabName) {
        View usableTabSelected = findViewById(R.id.couponUsableSelected);
        View unusableTabSelected = findViewById(R.id.couponUnusableSelected);
        // Both tab indicators are hidden first, then only the chosen one is shown again.
        usableTabSelected.setVisibility(View.INVISIBLE);
        unusableTabSelected.setVisibility(View.INVISIBLE);
        if (tabName.equals("可用")) {
            // Clearing the adapter stops the old tab's list from showing while the new list loads.
            couponList.setAdapter(null);
            usableTabSelected.setVisibility(View.VISIBLE);
            loadCouponList(1, this);
            usableTab.setTextColor(ContextCompat.getColor(this, R.color.batyer_green));
            unusableTab.setTextColor(ContextCompat.getColor(this, R.color.baby_black));
        } else {
            couponList.setAdapter(null);
            unusableTabSelected.setVisibility(View.VISIBLE);
            loadCouponList(3, this);
            unusableTab.setTextColor(ContextCompat.getColor(this, R.color.batyer_green));
            usableTab.setTextColor(ContextCompat.getColor(this, R.color.baby_black));
        }
    }

    /**
     * 优惠券列表
     */
    public final void loadCouponList(int statusClick, Context context) {
        // status is set before the request goes out, so a late reply for the earlier tab is
        // filtered out. Example: the unusable tab is tapped (status 3) while a usable request
        // (code 1) is pending. That reply fails the check in onResult and is ignored.
        status = statusClick;
        // Each loader initialises UserPrefs before it reads the client id.
        UserPrefs.getInstance().init(this);
        String clientID = UserPrefs.getInstance().getClientId(this);
        // The first argument comes back as requestCode in onResult: 1 is the usable coupon list,
        // 4 any other coupon list, 2 client info, 3 receiving coupons.
        JsonParams params = new JsonParams(statusClick == 1 ? 1 : 4, "api/coupon/get_coupon_list");
        params.putString("client_id", clientID);
        // The tab's status is sent to the server as the list filter.
        params.putInt("status", statusClick);
        params.putString("service_type", serviceType);
        params.putString("park_lot_type", parkLotType);
        params.putString("park_id", parkId);
        params.putString("city_id", cityId);
        ApiClient.getInstance().sendJson(params, context, this);
    }

    /**
     * 查询客户信息
     */
    public void loadClientInfo(Context context) {
        UserPrefs.getInstance().init(this);
        String clientID = UserPrefs.getInstance().getClientId(this);
        JsonParams params = new JsonParams(2, "api/client/client_info");
        params.putString("client_id", clientID);
        ApiClient.getInstance().sendJson(params, context, this);
    }

    /**
     * 领取优惠券
     */
    public void receiveCoupon(String levelId, Context context) {
        UserPrefs.getInstance().init(this);
        String clientID = UserPrefs.getInstance().getClientId(this);
        JsonParams params = new JsonParams(3, "api/client/receive_coupons");
        params.putString("level_id", levelId);
        params.putString("client_id", clientID);
        ApiClient.getInstance().sendJson(params, context, this);
    }

    @Override
    public void onResult(int requestCode, int httpCode, JSONObject json) {
        // Any non-200 HTTP code shows the network toast, whatever the request was.
        if (httpCode == 200) {
            // Accepts a list reply only if it matches the tab currently shown: code 1 only while
            // status is 1, and code 4 only while status is not 1.
            if ((requestCode == 1 && status == 1) || (requestCode == 4 && status != 1)) {
                couponListModel = new CouponResponse();
                couponListModel.parseJson(json);

                // Every coupon whose number equals selectedCouponCode is marked checked. If none
                // match, checked keeps its previous value and is not reset to false.
                for (int i = 0; i < couponListModel.getCoupons().size(); i++) {
                    if (couponListModel.getCoupons().get(i).getNumber().equals(selectedCouponCode)) {
                        couponListModel.getCoupons().get(i).setChecked(true);
                        checked = true;
                    }
                }
                // 绑定优惠券
                if (status == 1) {
                    couponAdapter = new CouponAdapter(this, couponListModel.getCoupons());
                    couponList.setAdapter(couponAdapter);
                } else {
                    couponList.setAdapter(new StatusAdapter(this, couponListModel.getCoupons(), "3"));
                }
            }
            // 获取用户信息
            if (requestCode == 2) {
                ClientResponse response = new ClientResponse();
                response.parseFromJson(json);
                // The receive request is sent for whatever level id the client has, before the
                // banner is updated.
                receiveCoupon(response.getClient().getLevelId(), this);
                // Levels "1", "2" and "3" set the banner figure to 50, 5 and 8, and only 2 and 3
                // show discountTag. Any other level leaves the banner as the layout defines it.
                if (response.getClient().getLevelId().equals("1")) {
                    discountText.setText("50");
                    titleText.setText("示例停车优惠券");
                    discountTag.setVisibility(View.GONE);
                    levelText.setText("会员专享");
                }
                if (response.getClient().getLevelId().equals("2")) {
                    discountText.setText("5");
                    titleText.setText("示例停车优惠券");
                    discountTag.setVisibility(View.VISIBLE);
                    levelText.setText("金牌专享");
                }
                if (response.getClient().getLevelId().equals("3")) {
                    discountText.setText("8");
                    titleText.setText("示例停车优惠券");
                    discountTag.setVisibility(View.VISIBLE);
                    levelText.setText("钻石专享");
                }
            }
            if (requestCode == 3) {
                // optInt gives 0 when the code key is missing. Only 100 (hide) and 200 (show)
                // change the empty layout; any other code leaves it as it is.
                int code = json.optInt("code");
                if (code == 100) {
                    emptyLayout.setVisibility(View.GONE);
                } else if (code == 200) {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            showToast("网络异常，请检查网络");
        }
    }

    /**
     * Public with a single View parameter, the form Android uses for an XML onClick handler;
     * nothing in this class calls it directly.
     */
    public void vipOnclick(View view) {
        startActivity(new Intent(this, Vip2Activity.class).putExtra("isMain", true));
    }

}
