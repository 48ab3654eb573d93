/*
 * Shows the user's coupons for an order in two tabs and hands the chosen one back to the calling
 * screen. onCreate stores the order extras. Each onResume then binds the widgets and opens the
 * available tab, whose changeTab call requests the coupon list. onResult draws either the
 * selectable list through showCoupons or the read-only disabled list. The fields couponName,
 * couponProId, couponNumber, couponMoney and ischeck are shared by the list click handler and
 * finish3, which copies them into the result Intent.
 */
package app.baf.com.quavirio.control;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.CouponAdapter;
import app.adapter.DiscountAdapter;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.thirdVersion.coupon.BindingCouponActivity;
import app.dialog.ConfirmDialog;
import app.model2.CouponResponse2;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.UrlRequest;
import app.util.UserPrefs;
import app.baf.com.quavirio.weiget.TitleBar;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * Lets the user pick one coupon for an order. The choice goes back to the caller through setResult
 * as name, proid, number, money (yuan) and ischeck.
 */
public class UseCouponActivity extends BaseActivity implements ApiCallback{
    /**
     * Reused by both tabs; its adapter is replaced on every tab change and on every response.
     */
    public ListView listView;

    public String orderID;
    /**
     * Number of the coupon already applied to the order, passed in by the caller; showCoupons
     * compares it with each coupon's getNumber to preselect that coupon.
     */
    public String couponCodeID;
    public String serviceType;
    public String parkLotType;

    public TextView TVsure;
    public TextView TVcancel;

    public int statusOfCoupon = 1; // 1 is avilable coupon; 2 is unavilable coupon;

    public String couponName = "";
    public String couponProId = "";
    public String couponNumber = "";
    /**
     * Coupon value in yuan as text, made by dividing the cent-valued calprice by 100; it stays
     * empty until a coupon is selected.
     */
    public String couponMoney = "";
    /**
     * Sent back as the result's ischeck flag; it starts from the caller's extra, becomes true on
     * selection and becomes false on deselection or on the title bar back button.
     */
    public boolean ischeck = false;

    /**
     * Binds the available coupons and restores the earlier choice; onResult only calls it when the
     * response carries data.
     */
    public final void showCoupons(CouponResponse2 baoJiaResponse){
        // create adapter and bind the model array;
        final CouponAdapter myAdapter = new CouponAdapter(this,baoJiaResponse.getData().getCoupons());


        // bind adapter to listView:
        listView.setAdapter(myAdapter);


        // Stops at the first coupon whose number matches couponCodeID, marks it selected and loads
        // its details, so finish3 returns that same choice if the user leaves without tapping.
        for (int t =0 ;t<baoJiaResponse.getData().getCoupons().size();t++){
            if(couponCodeID.equals(baoJiaResponse.getData().getCoupons().get(t).getNumber())){
                baoJiaResponse.getData().getCoupons().get(t).setSelected(true);
                myAdapter.notifyDataSetChanged();
                ischeck = true;
                couponName = baoJiaResponse.getData().getCoupons().get(t).getPrtitle();
                couponProId = baoJiaResponse.getData().getCoupons().get(t).getProid();
                couponNumber = baoJiaResponse.getData().getCoupons().get(t).getNumber();
                // calprice is in cents: "1500" parses to 1500.0, dividing by 100 gives 15.0, and
                // that is stored as "15.0".
                couponMoney = String.valueOf(Float.parseFloat(baoJiaResponse.getData().getCoupons().get(t).getCalprice()) / 100);
                break;
            }
        }


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks only act on the available tab; rows of the disabled tab's DiscountAdapter
                // are ignored.
                if(statusOfCoupon ==1){

                    CouponResponse2.CouponData.Coupon coupon = (CouponResponse2.CouponData.Coupon) parent.getItemAtPosition(position);

                    // Tapping the selected coupon clears it: the caller then gets ischeck false
                    // with this coupon's name, proid and number, while couponMoney keeps its last
                    // value.
                    if(coupon.isSelected()){
                        coupon.setSelected(false);
                        couponName = coupon.getPrtitle();
                        couponProId = coupon.getProid();
                        couponNumber = coupon.getNumber();
                        ischeck = false;
                    }else {
                        coupon.setSelected(true);
                        couponName = coupon.getPrtitle();
                        couponProId = coupon.getProid();
                        couponNumber = coupon.getNumber();
                        couponMoney = String.valueOf(Float.parseFloat(coupon.getCalprice()) / 100);
                        ischeck = true;

                        // Selecting a coupon returns it at once, with the same extras that finish3
                        // builds.
                        Intent it = new Intent();
                        it.putExtra("name", couponName);
                        it.putExtra("proid", couponProId);
                        it.putExtra("number", couponNumber);
                        it.putExtra("money", couponMoney);
                        it.putExtra("ischeck", ischeck);
                        setResult(RESULT_OK, it);
                        finish();
                    }

                    // Also runs after finish(), because finish only schedules the close; clearing
                    // every other coupon keeps at most one selected in the list.
                    for (CouponResponse2.CouponData.Coupon other : baoJiaResponse.getData().getCoupons()) {
                        if (other == coupon)
                            continue;
                        other.setSelected(false);
                    }


                    myAdapter.notifyDataSetChanged();

             }

          }
        });
    }

    /**
     * Looks up the views and wires their listeners; it runs on every onResume, and each
     * setOnClickListener replaces the earlier listener rather than adding another.
     */
    public final void initWidgets(){
        listView = findViewById(R.id.coupon_listView);
        TVsure = findViewById(R.id.btn_ok);
        TVcancel = findViewById(R.id.btn_cancel);

        findViewById(R.id.im_use_tips).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmDialog dialog = new ConfirmDialog(UseCouponActivity.this);
                dialog.show();
                dialog.showTitle("使用规则");
                dialog.showConfirm("确定");
                dialog.showMessage("1.优惠券分为计天券、金额券、免单券，仅用于抵扣停车费，不可用于加油、洗车等增值服务费抵扣，请在订单支付时勾选优惠券来核销使用；" +
                        "\n2.优惠券每次仅可使用一张，请在有效期内使用，过期失效；" +
                        "\n3.已使用优惠券的订单，订单取消后优惠券原路退回账户；" +
                        "\n4.本券使用的最终解释权归示例企业所有。");
                dialog.setAlignment(true);
            }
        });

        RelativeLayout RLTab1 = findViewById(R.id.linearLayout_tab1);
        RelativeLayout RLTab2 = findViewById(R.id.linearLayout_tab2);

        RLTab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(UseCouponActivity.this, "可用");
            }
        });

        RLTab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(UseCouponActivity.this,"不可用");
            }
        });

        // Confirm and cancel both return the current selection through finish3, and neither resets
        // ischeck.
        TVsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack(UseCouponActivity.this);
            }
        });

        TVcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack(UseCouponActivity.this);
            }
        });
    }


    public static void goBack(UseCouponActivity context){
        context.finish3();
    }

    public static void selectTab(UseCouponActivity activity,String name){
        activity.changeTab(name);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to be called before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_coupon);
        super.onCreate(savedInstanceState);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle(getString(R.string.disount_coupon));
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title bar back clears ischeck first, so the caller sees no coupon applied;
                // the system back button instead calls finish3 directly.
                ischeck = false;
                goBack(UseCouponActivity.this);
            }
        });

        titleBar.setRightButton("兑换",new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(UseCouponActivity.this, BindingCouponActivity.class);
                // Opens the coupon redemption screen with request code 10; when the user returns,
                // onResume's changeTab reloads the list.
                startActivityForResult(it, 10);
            }
        });

        // 接收使用优惠券的参数
        orderID = getIntent().getStringExtra("orderID");
        // Read here before onResume, which sends these values in the coupon request.
        couponCodeID = getIntent().getStringExtra("couponCodeID");
        parkLotType = getIntent().getStringExtra("park_lot_type");
        serviceType = getIntent().getStringExtra("service_type");
        ischeck = getIntent().getBooleanExtra("ischeck", false);
    }

    @Override
    public void onBackPressed() {
        finish3();
    }

    /**
     * Every exit except a direct item selection ends here, returning RESULT_OK even when nothing
     * was chosen, with empty strings for any unset fields.
     */
    public final void finish3(){
            Intent it = new Intent();
            it.putExtra("name", couponName);
            it.putExtra("proid", couponProId);
            it.putExtra("number",couponNumber);
            it.putExtra("money", couponMoney);
            it.putExtra("ischeck", ischeck);
            setResult(RESULT_OK, it);
            finish();
    }

    @Override
    public void onResume() {
        super.onResume();

        MobclickAgent.onPageStart("使用优惠券");

        // Must come before changeTab, which uses listView.
        initWidgets();

        changeTab("可用");
    }

    /** 调接口获取优惠券列表数据 */
    public final void getData(Context context){
        String clientId = UserPrefs.getInstance().getClientId(this);
        UserPrefs.getInstance().getToken(this);

        // Request tag 1; onResult does not check it and routes by statusOfCoupon instead.
        UrlRequest request = new UrlRequest(1,"api/coupon/get_my_coupon");
        request.addParam("order_id", orderID);
        request.addParam("client_id", clientId);
        request.addParam("service_type",serviceType);
        request.addParam("park_lot_type",parkLotType);

        ApiClient.getInstance().send(request,context,this);
    }

    /**
     * Resets both tabs to the inactive look, then highlights the named tab, clears the list and
     * requests fresh data; any name other than the available-tab label selects the unavailable
     * tab.
     */
    public final void changeTab(String name) {
        View tab1Indicator = findViewById(R.id.linearLayout_tab1_indicator);
        View tab2Indicator = findViewById(R.id.linearLayout_tab2_indicator);
        TextView tab1Text = findViewById(R.id.textView_tab1);
        TextView tab2Text = findViewById(R.id.textView_tab2);

        tab1Text.setTextColor(ContextCompat.getColor(this,R.color.color_first_page_car_info));
        tab2Text.setTextColor(ContextCompat.getColor(this,R.color.color_first_page_address));

        tab1Indicator.setVisibility(View.INVISIBLE);
        tab2Indicator.setVisibility(View.INVISIBLE);



        if(name.equals("可用")){
            // Emptying the list first stops the previous tab's rows from showing until the new
            // response arrives.
            listView.setAdapter(null);
            tab1Indicator.setVisibility(View.VISIBLE);
            statusOfCoupon = 1;

            getData(this);

            tab1Text.setTextColor(ContextCompat.getColor(this,R.color.color_first_page_car_info));
            tab2Text.setTextColor(ContextCompat.getColor(this,R.color.color_first_page_address));
        }else{
            listView.setAdapter(null);
            tab2Indicator.setVisibility(View.VISIBLE);
            statusOfCoupon = 2;

            getData(this);


            tab2Text.setTextColor(ContextCompat.getColor(this,R.color.color_first_page_car_info));
            tab1Text.setTextColor(ContextCompat.getColor(this,R.color.color_first_page_address));
        }
    }

    /** 优惠券列表接口回调 */
    @Override
    public void onResult(int method, int HttpStatus, JSONObject jsonObject) {
        // Only HTTP 200 is handled; any other status leaves the list empty.
        switch (HttpStatus){
            case 200:
                CouponResponse2 response = new CouponResponse2();
                response.fillFromJson(jsonObject);


                // statusOfCoupon is read when the response arrives, so the tab that is open at
                // that moment decides which list is drawn.
                if(statusOfCoupon == 1){
                    if(response.getData() != null){
                        showCoupons(response);
                    }
                }else{
                    if(response.getData() != null){
                        DiscountAdapter adapter = new DiscountAdapter(UseCouponActivity.this,response.getData().getDisabledCoupons());
                        listView.setAdapter(adapter);
                    }
                }

                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("使用优惠券");
    }
}
