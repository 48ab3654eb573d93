/*
 * Lets the user pick coupons for an order. onCreate reads the order filters and any preselected
 * coupon codes from the Intent, wires the click listeners and requests client info. onResume calls
 * selectTab("可用"), so each return to the screen reloads the usable list. onResult receives every
 * reply, routed by request id. List replies mark the coupons whose numbers match the passed codes
 * and choose an adapter. The client-info reply chooses between the newcomer image and a
 * level-coupon claim, and that claim's reply shows or hides the VIP banner. returnWithoutCoupon
 * finishes with empty codes.
 */
package app.baf.com.quavirio.thirdVersion.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.CouponItemClickListener;
import androidx.core.content.ContextCompat;

import app.baf.com.quavirio.FourthVersion.vip.Vip2Activity;
import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.control.NoValueView;
import app.baf.com.quavirio.weiget.RoundImageView;

import app.adapter.StatusAdapter;
import app.config.AnalyticsInitializer;
import app.model2.ClientResponse;
import app.model2.CouponResponse;
import app.model2.CouponResponse.Coupon;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.order.coupon.CouponAdapter;
import app.util.ToastUtil;
import app.util.UserPrefs;

import g5.BannerDelegate;

import k5.CouponClickListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Coupon picker for an order. Responses are routed by request id: 1 is the usable coupon list,
 * 4 is the other coupon list, 2 is client info, and 3 claims level coupons.
 */
public class OrderCouponActivity extends BaseActivity implements ApiCallback {
    /**
     * This has the same value as Activity.RESULT_CANCELED.
     */
    public static final int RESULT_CODE_CANCEL = 0;

    public ListView lv_list;

    public CouponAdapter couponAdapter;

    public TextView btn_submit, btn_cancel;

    // 优惠券列表
    public CouponResponse couponResponse;

    /**
     * getStringExtra returns null for a missing extra, so these "" defaults do not survive
     * onCreate.
     */
    public String couponCode = "", singleCouponCode = "";
    public String serviceType = "", parkLotType = "", parkId = "", cityId = "", businessId = "";
    public String selectedChargeId = "";
    /**
     * When true, each list request also sends service_id 1.
     */
    public boolean checkSingleService = false;
    public RelativeLayout vipView;

    public TextView tvTitle, tvLQCouponMoney, tvx2, tvVipInfo;

    public TextView tab2, tab1;

    public RoundImageView ivNewMan;

    public NoValueView noValueView;

    // 被选择的优惠券记录
    public Coupon selectedCoupon = null;

    /**
     * This is matched on singleCouponCode. A coupon matching both codes is recorded in both
     * fields.
     */
    public Coupon selectedSingleCoupon = null;

    /**
     * Set before each list request so onResult knows which adapter to build. 1 is the usable tab
     * and 4 is the other tab.
     */
    public int couponStatus = 1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_coupon);
        // The extras are read before any request goes out, because loadCoupons sends them as
        // filters.
        couponCode = getIntent().getStringExtra("coupon_code");
        singleCouponCode = getIntent().getStringExtra("single_coupon_code");

        serviceType = getIntent().getStringExtra("service_type");

        parkLotType = getIntent().getStringExtra("park_lot_type");

        parkId = getIntent().getStringExtra("park_id");
        cityId = getIntent().getStringExtra("city_id");
        businessId = getIntent().getStringExtra("business_id");
        selectedChargeId = getIntent().getStringExtra("selectChargeId");
        checkSingleService = getIntent().getBooleanExtra("isCheckSingleService", false);

        TitleBarView2 titleBarView2 = findViewById(R.id.titleBar2);
        titleBarView2.setTitleOnClickListener(new BannerDelegate(this, 14));


        lv_list = findViewById(R.id.lv_list);
        btn_submit = findViewById(R.id.btn_submit);
        btn_cancel = findViewById(R.id.btn_cancel);

        vipView = findViewById(R.id.vipView);

        tvTitle = findViewById(R.id.tvTitle);
        tvx2 = findViewById(R.id.tvx2);
        tvVipInfo = findViewById(R.id.tvVipInfo);


        tab2 = findViewById(R.id.tv_tab2);
        tab1 = findViewById(R.id.tv_tab1);

        ivNewMan = findViewById(R.id.ivNewMan);

        noValueView = findViewById(R.id.noValueView);
        tvLQCouponMoney = findViewById(R.id.tvLQCouponMoney);

        // Each listener receives this activity plus a distinct integer that separates the actions.
        findViewById(R.id.tv_user).setOnClickListener(new CouponClickListener(this, 0));

        RelativeLayout view_1 = findViewById(R.id.view_1);
        RelativeLayout view_2 = findViewById(R.id.view_2);

        view_1.setOnClickListener(new CouponClickListener(this, 1));
        view_2.setOnClickListener(new CouponClickListener(this, 2));

        btn_submit.setOnClickListener(new CouponClickListener(this, 3));
        btn_cancel.setOnClickListener(new CouponClickListener(this, 4));

        // 列表选择优惠劵
        lv_list.setOnItemClickListener(new CouponItemClickListener(this, 3));


        ivNewMan.setOnClickListener(new CouponClickListener(this, 5));


        // Paired with release in onDestroy.
        AnalyticsInitializer.init(this);

        String clientId = UserPrefs.getInstance().getClientId(this);
        String token = UserPrefs.getInstance().getToken(this);
        // Request id 2 routes the reply to the client-info branch of onResult. The coupon list
        // itself is loaded from onResume, not here.
        JsonParams requestClientInfo = new JsonParams(2, "apiv2/client/client_info", token);
        requestClientInfo.putString("client_id", clientId);
        ApiClient.getInstance().executeJson(requestClientInfo, this);

        // The empty state is configured once. onResult only toggles its visibility.
        noValueView.setText("暂无优惠券");
        noValueView.setImage(R.drawable.img_coupon_empty);

    }

    public void vipOnclick(View v) {
        // The coupon screen stays on the back stack under the VIP screen.
        startActivity(new Intent(OrderCouponActivity.this, Vip2Activity.class).putExtra("isMain", true));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases what init set up in onCreate.
        AnalyticsInitializer.release(this);
    }


    @Override
    public final void onResume() {
        super.onResume();
        // Runs after onCreate and on every return, so the screen always comes back to the usable
        // tab with a fresh request.
        selectTab("可用");
    }

    /**
     * 加载优惠券列表
     *
     * @param status 优惠券状态，1 为可用
     */
    public final void loadCoupons(int status) {
        // Recorded before sending, because onResult reads it to choose between CouponAdapter and
        // StatusAdapter.
        couponStatus = status;
        String clientId = UserPrefs.getInstance().getClientId(this);
        String token = UserPrefs.getInstance().getToken(this);
        // Status 1 sends id 1 and any other status sends id 4. For example, loadCoupons(4) sends
        // status 4 under id 4.
        JsonParams request = new JsonParams(status == 1 ? 1 : 4, "apiv2/coupon/get_coupon_list", token);
        request.putString("client_id", clientId);
        request.putInt("status", status);
        request.putString("service_type", serviceType);
        request.putString("park_lot_type", parkLotType);
        request.putString("park_id", parkId);
        request.putString("city_id", cityId);
        request.putString("business_id", businessId);
        request.putString("charge_id", selectedChargeId);
        // 检验是否是单次的优惠券
        if (checkSingleService) {
            request.putInt("service_id", 1);
        }

        // The request is asynchronous, and the reply arrives later in onResult under the id chosen
        // above.
        ApiClient.getInstance().executeJson(request, this);
    }


    @Override
    public final void onResult(int id, int code, JSONObject json) {
        // A non-200 code for any request, whatever its id, shows only the network toast.
        if (code == 200) {
            // Drops stale list replies. Id 1 is used only while couponStatus is 1, and id 4 only
            // while it is not. If the user switches to the other tab (couponStatus 4) before the
            // id 1 reply arrives, that reply is ignored.
            if ((id == 1 || id == 4) && (id == 1) == (couponStatus == 1)) {
                couponResponse = new CouponResponse();
                couponResponse.parseJson(json);

                // Every coupon whose number matches is checked. If several match, the last one in
                // the list ends up in the selected field.
                int size = couponResponse.coupons.size();
                for (int i = 0; i < size; i++) {
                    if (couponResponse.coupons.get(i).getNumber().equals(couponCode)) {
                        couponResponse.coupons.get(i).setChecked(true);// 选择所匹配的优惠券
                        selectedCoupon = couponResponse.coupons.get(i);
                    }
                    if (couponResponse.coupons.get(i).getNumber().equals(singleCouponCode)) {
                        couponResponse.coupons.get(i).setChecked(true);// 选择所匹配的优惠券
                        selectedSingleCoupon = couponResponse.coupons.get(i);
                    }
                }

                // Only the usable tab keeps its adapter in couponAdapter. The other tab uses a
                // StatusAdapter with the status as the string "4", and couponAdapter keeps
                // whatever it held before.
                if (couponStatus == 1) {
                    List<Coupon> coupons = couponResponse.coupons;
                    CouponAdapter adapter = new CouponAdapter(this, coupons);
                    // checkedStates gets one FALSE per coupon, separate from the setChecked(true)
                    // flags set in the loop above.
                    adapter.checkedStates = new ArrayList<>();
                    // 每一项初始均未勾选
                    for (int i = 0; i < coupons.size(); i++) {
                        ((ArrayList) adapter.checkedStates).add(Boolean.FALSE);
                    }
                    couponAdapter = adapter;
                    lv_list.setAdapter(adapter);
                } else {
                    lv_list.setAdapter(new StatusAdapter(this, couponResponse.coupons, String.valueOf(couponStatus)));
                }

                // An empty list swaps the list for the empty-state view.
                if (couponResponse.coupons.size() == 0) {
                    noValueView.setVisibility(View.VISIBLE);
                    lv_list.setVisibility(View.GONE);
                } else {
                    noValueView.setVisibility(View.GONE);
                    lv_list.setVisibility(View.VISIBLE);
                }
            }

            if (id == 2) {
                ClientResponse clientInfoResponse = new ClientResponse();
                clientInfoResponse.parseFromJson(json);

                // userType "0" shows the newcomer image and hides the VIP banner. Any other type
                // sends a level-coupon claim as id 3, and the banner's visibility is decided when
                // that reply arrives.
                if (clientInfoResponse.getClient().userType.equals("0")) {
                    ivNewMan.setVisibility(View.VISIBLE);
                    vipView.setVisibility(View.GONE);
                } else {
                    String levelId = clientInfoResponse.getClient().getLevelId();
                    String clientId = UserPrefs.getInstance().getClientId(this);
                    String token = UserPrefs.getInstance().getToken(this);
                    JsonParams apiRequest2 = new JsonParams(3, "apiv2/client/receive_coupons_v2", token);
                    apiRequest2.putString("level_id", levelId);
                    apiRequest2.putString("client_id", clientId);
                    ApiClient.getInstance().executeJson(apiRequest2, this);
                    ivNewMan.setVisibility(View.GONE);
                }

                // Levels 1, 2 and 3 set their own amount and label text. Any other level id leaves
                // the layout's default text.
                if (clientInfoResponse.getClient().getLevelId().equals("1")) {
                    tvLQCouponMoney.setText("28");
                    tvTitle.setText("悦行停车优惠券");
                    tvx2.setVisibility(View.GONE);
                    tvVipInfo.setText("会员专享");
                }

                if (clientInfoResponse.getClient().getLevelId().equals("2")) {
                    tvLQCouponMoney.setText("5");
                    tvTitle.setText("悦行停车优惠券");
                    tvx2.setVisibility(View.GONE);
                    tvVipInfo.setText("金牌专享");
                }

                if (clientInfoResponse.getClient().getLevelId().equals("3")) {
                    tvLQCouponMoney.setText("8");
                    tvTitle.setText("悦行停车优惠券");
                    tvx2.setVisibility(View.GONE);
                    tvVipInfo.setText("钻石专享");
                }

            }
            if (id == 3) {

                // This is the code inside the reply body, not the transport code. 100 hides the
                // VIP banner, 200 shows it, and any other value leaves it as it is.
                int errorCode = json.optInt("code");
                if (errorCode == 100) {
                    vipView.setVisibility(View.GONE);
                } else if (errorCode == 200) {
                    vipView.setVisibility(View.VISIBLE);
                }

            }

        } else {
            // The message asks the user to check the network.
            ToastUtil.showText(OrderCouponActivity.this, "网络异常，请检查网络");
        }
    }


    public final void selectTab(String tab) {

        // Both underlines are hidden first, then only the chosen tab's underline is shown. Any
        // string other than "可用" selects the second tab.
        View view_line_1 = findViewById(R.id.view_line_1);
        View view_line_2 = findViewById(R.id.view_line_2);

        view_line_1.setVisibility(View.INVISIBLE);
        view_line_2.setVisibility(View.INVISIBLE);

        if (tab.equals("可用")) {

            // The old list is cleared before the request, so the previous tab's coupons are not
            // shown while the new reply is pending.
            lv_list.setAdapter(null);

            view_line_1.setVisibility(View.VISIBLE);

            // loadCoupons sets couponStatus before sending, which is what makes onResult drop
            // replies meant for the other tab.
            loadCoupons(1);

            tab1.setTextColor(ContextCompat.getColor(this, R.color.color_blue));
            tab2.setTextColor(ContextCompat.getColor(this, R.color.color_grey_4));

        } else {

            lv_list.setAdapter(null);

            view_line_2.setVisibility(View.VISIBLE);

            loadCoupons(4);

            tab2.setTextColor(ContextCompat.getColor(this, R.color.color_blue));
            tab1.setTextColor(ContextCompat.getColor(this, R.color.color_grey_4));
        }
    }

    /**
     * 不使用优惠券返回
     */
    public final void returnWithoutCoupon() {
        Intent intent = new Intent();// 返回空的优惠券信息
        // All four extras go back as empty strings with result code 0, and the activity then
        // finishes.
        intent.putExtra("coupon_code1", "");
        intent.putExtra("is_all1", "");
        intent.putExtra("couponTitle1", "");
        intent.putExtra("coupon_code2", "");
        setResult(RESULT_CODE_CANCEL, intent);
        finish();
    }


}
