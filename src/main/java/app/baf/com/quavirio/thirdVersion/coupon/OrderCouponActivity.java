package app.baf.com.quavirio.thirdVersion.coupon;

import a3.CouponResponse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.k0_2;

import app.baf.com.quavirio.FourthVersion.vip.Vip2Activity;
import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.control.NoValueView;
import app.baf.com.quavirio.weiget.RoundImageView;

import e0.ColorResolver;

import g5.ApiClient;
import g5.ApiRequest2;
import g5.BannerDelegate;
import g5.ItemSelectListener;

import k5.CouponAdapter;
import k5.CouponClickListener;

import p1.ActivityRegistry;

import r7.UserSession;

import sb.ToastUtil;

import java.util.ArrayList;

import u4.SingleCouponAdapter;

import org.json.JSONObject;

import y4.ClientInfoResponse;
import y4.CouponItem;

/**
 * Coupon picker for an order. Responses are routed by request id: 1 is the coupon list, 2 is
 * client info, and 3 claims level coupons.
 */
public class OrderCouponActivity extends BaseActivity implements ItemSelectListener {
    public static final int RESULT_CODE_CANCEL = 0;

    public ListView lv_list;

    public CouponAdapter couponAdapter;

    public TextView btn_submit, btn_cancel;

    // 优惠券列表
    public CouponResponse couponResponse;

    /**
     * Each of these is overwritten in onCreate with getStringExtra, so an absent extra leaves it
     * null.
     */
    public String couponCode = "", singleCouponCode = "";
    public String serviceType = "", parkLotType = "", parkId = "", cityId = "", businessId = "";
    public String selectedChargeId = "";
    public boolean checkSingleService = false;
    public RelativeLayout vipView;

    public TextView tvTitle, tvLQCouponMoney, tvx2, tvVipInfo;

    public TextView tab2, tab1;

    public RoundImageView ivNewMan;

    public NoValueView noValueView;

    // 被选择的优惠券记录
    public CouponItem selectedCoupon = null;

    public CouponItem selectedSingleCoupon = null;

    /**
     * Set before each list request so onResponse knows which adapter to build. 1 is the usable tab
     * and 4 is the other tab.
     */
    public int couponStatus = 1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_coupon);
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
        // Request 2 is sent once per creation. The coupon list is not loaded here but in onResume.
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

        findViewById(R.id.tv_user).setOnClickListener(new CouponClickListener(this, 0));

        RelativeLayout view_1 = findViewById(R.id.view_1);
        RelativeLayout view_2 = findViewById(R.id.view_2);

        view_1.setOnClickListener(new CouponClickListener(this, 1));
        view_2.setOnClickListener(new CouponClickListener(this, 2));

        btn_submit.setOnClickListener(new CouponClickListener(this, 3));
        btn_cancel.setOnClickListener(new CouponClickListener(this, 4));

        // 列表选择优惠劵
        lv_list.setOnItemClickListener(new k0_2(this, 3));


        ivNewMan.setOnClickListener(new CouponClickListener(this, 5));


        // Paired with unregister in onDestroy. Keep both calls together.
        ActivityRegistry.register(this);

        String clientId = UserSession.getInstance().getClientId(this);
        String token = UserSession.getInstance().getToken(this);
        ApiRequest2 requestClientInfo = new ApiRequest2(2, "apiv2/client/client_info", token);
        requestClientInfo.addParam("client_id", clientId);
        ApiClient.getInstance().execute(requestClientInfo, this);

        noValueView.setText("暂无优惠券");
        noValueView.setImage(R.drawable.img_coupon_empty);

    }

    public void vipOnclick(View v) {
        startActivity(new Intent(OrderCouponActivity.this, Vip2Activity.class).putExtra("isMain", true));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ActivityRegistry.unregister(this);
    }


    @Override
    public final void onResume() {
        super.onResume();
        // Reloads the usable tab on every resume, so coupons change after returning from
        // Vip2Activity show up.
        selectTab("可用");
    }

    /**
     * 加载优惠券列表
     *
     * @param status 优惠券状态，1 为可用
     */
    public final void loadCoupons(int status) {
        // Recorded before sending, because onResponse reads it to choose between CouponAdapter and
        // SingleCouponAdapter.
        couponStatus = status;
        String clientId = UserSession.getInstance().getClientId(this);
        String token = UserSession.getInstance().getToken(this);
        ApiRequest2 request = new ApiRequest2(1, "apiv2/coupon/get_coupon_list", token);
        request.addParam("client_id", clientId);
        request.addIntParam(status, "status");
        request.addParam("service_type", serviceType);
        request.addParam("park_lot_type", parkLotType);
        request.addParam("park_id", parkId);
        request.addParam("city_id", cityId);
        request.addParam("business_id", businessId);
        request.addParam("charge_id", selectedChargeId);
        // 检验是否是单次的优惠券
        if (checkSingleService) {
            request.addIntParam(1, "service_id");
        }

        ApiClient.getInstance().execute(request, this);
    }


    @Override
    public final void onResponse(int id, int code, JSONObject json) {
        // Any non-200 code shows the network toast, whatever the request id.
        if (code == 200) {
            if (id == 1) {
                couponResponse = new CouponResponse();
                couponResponse.parse(json);

                int size = couponResponse.coupons.size();
                // Marks the coupons that were passed in. When an extra was absent its code is
                // null, and equals(null) never matches. If several items share a code, the last
                // one becomes the selected record.
                for (int i = 0; i < size; i++) {
                    if (((CouponItem) couponResponse.coupons.get(i)).code.equals(couponCode)) {
                        ((CouponItem) couponResponse.coupons.get(i)).selected = true;// 选择所匹配的优惠券
                        selectedCoupon = (CouponItem) couponResponse.coupons.get(i);
                    }
                    if (((CouponItem) couponResponse.coupons.get(i)).code.equals(singleCouponCode)) {
                        ((CouponItem) couponResponse.coupons.get(i)).selected = true;// 选择所匹配的优惠券
                        selectedSingleCoupon = (CouponItem) couponResponse.coupons.get(i);
                    }
                }

                // Only the usable tab gets the checkable CouponAdapter, and only it is kept in
                // couponAdapter.
                if (couponStatus == 1) {
                    ArrayList coupons = couponResponse.coupons;
                    CouponAdapter adapter = new CouponAdapter(0);
                    adapter.checkedStates = new ArrayList<>();
                    adapter.activity = this;
                    adapter.items = coupons;
                    // 每一项初始均未勾选
                    for (int i = 0; i < coupons.size(); i++) {
                        ((ArrayList) adapter.checkedStates).add(Boolean.FALSE);
                    }
                    couponAdapter = adapter;
                    lv_list.setAdapter(adapter);
                } else {
                    lv_list.setAdapter(new SingleCouponAdapter(this, couponResponse.coupons));
                }

                // Swaps to the empty-state view when the list is empty. That view's text and image
                // were set in onCreate.
                if (couponResponse.coupons.size() == 0) {
                    noValueView.setVisibility(View.VISIBLE);
                    lv_list.setVisibility(View.GONE);
                } else {
                    noValueView.setVisibility(View.GONE);
                    lv_list.setVisibility(View.VISIBLE);
                }
            }

            if (id == 2) {
                ClientInfoResponse clientInfoResponse = new ClientInfoResponse();
                clientInfoResponse.parse(json);

                // A newManFlag of "0" shows the new-user banner and hides the VIP view. Otherwise
                // request 3 is sent, and its result decides whether vipView appears.
                if (clientInfoResponse.data.newManFlag.equals("0")) {
                    ivNewMan.setVisibility(View.VISIBLE);
                    vipView.setVisibility(View.GONE);
                } else {
                    String levelId = clientInfoResponse.data.levelId;
                    String clientId = UserSession.getInstance().getClientId(this);
                    String token = UserSession.getInstance().getToken(this);
                    ApiRequest2 apiRequest2 = new ApiRequest2(3, "apiv2/client/receive_coupons_v2", token);
                    androidx.activity.b_2.d(apiRequest2, "level_id", levelId, "client_id", clientId).execute(apiRequest2, this);
                    ivNewMan.setVisibility(View.GONE);
                }

                // Only levels "1" to "3" relabel the VIP card. Any other level keeps the layout's
                // own text.
                if (clientInfoResponse.data.levelId.equals("1")) {
                    tvLQCouponMoney.setText("28");
                    tvTitle.setText("悦行停车优惠券");
                    tvx2.setVisibility(View.GONE);
                    tvVipInfo.setText("会员专享");
                }

                if (clientInfoResponse.data.levelId.equals("2")) {
                    tvLQCouponMoney.setText("5");
                    tvTitle.setText("悦行停车优惠券");
                    tvx2.setVisibility(View.GONE);
                    tvVipInfo.setText("金牌专享");
                }

                if (clientInfoResponse.data.levelId.equals("3")) {
                    tvLQCouponMoney.setText("8");
                    tvTitle.setText("悦行停车优惠券");
                    tvx2.setVisibility(View.GONE);
                    tvVipInfo.setText("钻石专享");
                }

            }
            if (id == 3) {

                // Only codes 100 and 200 change vipView. Any other code leaves it as it was.
                int errorCode = json.optInt("code");
                if (errorCode == 100) {
                    vipView.setVisibility(View.GONE);
                } else if (errorCode == 200) {
                    vipView.setVisibility(View.VISIBLE);
                }

            }

        } else {
            ToastUtil.show(OrderCouponActivity.this, "网络异常，请检查网络");
        }
    }


    /**
     * Both underline views are hidden first, then one is shown again. This keeps exactly one tab
     * marked.
     */
    public final void selectTab(String tab) {

        View view_line_1 = findViewById(R.id.view_line_1);
        View view_line_2 = findViewById(R.id.view_line_2);

        view_line_1.setVisibility(View.INVISIBLE);
        view_line_2.setVisibility(View.INVISIBLE);

        if (tab.equals("可用")) {

            // Clears the old list so it isn't shown while the new request is still pending.
            lv_list.setAdapter(null);

            view_line_1.setVisibility(View.VISIBLE);

            loadCoupons(1);

            tab1.setTextColor(ColorResolver.getColor(this, R.color.color_blue));
            tab2.setTextColor(ColorResolver.getColor(this, R.color.color_grey_4));

        } else {

            lv_list.setAdapter(null);

            view_line_2.setVisibility(View.VISIBLE);

            loadCoupons(4);

            tab2.setTextColor(ColorResolver.getColor(this, R.color.color_blue));
            tab1.setTextColor(ColorResolver.getColor(this, R.color.color_grey_4));
        }
    }

    /**
     * 不使用优惠券返回
     */
    @Override
    public final void returnWithoutCoupon() {
        // Empty strings, rather than absent extras, tell the caller that no coupon was chosen.
        Intent intent = new Intent();// 返回空的优惠券信息
        intent.putExtra("coupon_code1", "");
        intent.putExtra("is_all1", "");
        intent.putExtra("couponTitle1", "");
        intent.putExtra("coupon_code2", "");
        // RESULT_CODE_CANCEL is 0, the same value as Activity.RESULT_CANCELED. A back press gives
        // the same code but with no data Intent.
        setResult(RESULT_CODE_CANCEL, intent);
        finish();
    }


}
