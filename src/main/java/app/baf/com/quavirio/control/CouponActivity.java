/*
 * Shows the client's coupons in three tabs: unused, used and expired. Each tab has its own frame
 * layout, which receives a freshly built list fragment carrying the token and client id from
 * preferences. On every resume it sends request 1 for client info. A successful reply triggers
 * request 2 with the client's level id and fills the header with a fixed count, name and label for
 * levels "1" to "3"; the reply to request 2 toggles the empty-state layout. The title bar's
 * exchange button opens the binding screen with request code 10, and a successful return reselects
 * the first tab and reloads its list.
 */
package app.baf.com.quavirio.control;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import app.baf.com.quavirio.FourthVersion.vip.Vip2Activity;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.base.BaseFragment;
import app.baf.com.quavirio.fragment.CouponOutDataListFragment;
import app.baf.com.quavirio.fragment.NotUseCouponListFragment;
import app.baf.com.quavirio.fragment.UseCouponListFragment;
import app.baf.com.quavirio.thirdVersion.coupon.BindingCouponActivity;

import app.dialog.ConfirmDialog;
import app.model2.ClientResponse;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.baf.com.quavirio.weiget.TitleBar;
import app.util.UserPrefs;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class CouponActivity extends BaseActivity implements TabHost.OnTabChangeListener, ApiCallback {

    public TabHost              tabHost;
    public FragmentManager      fragmentManager;
    public TextView             tv_coupon_count, tv_member, tv_coupon_name, tv_coupon_type;
    public RelativeLayout       rlt_empty;
    /**
     * Read once in onCreate and copied into every fragment's arguments under the keys "token" and
     * "clientid", so later preference changes are not seen until the activity is created again.
     */
    public String               token = "", clientId = "";
    /**
     * These strings serve both as tab tags and as switch labels in onTabChanged and
     * switchFragment, so a new tag needs a case in both places.
     */
    private static final String not_use="not_use", alread_used="alread_used", out_of_data="out_of_data";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because the window refuses feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_coupon);
        super.onCreate(savedInstanceState);

        //标题

        TitleBar tb = new TitleBar(this);
        tb.setTitle(getString(R.string.ticket_text));
        tb.setBackListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                goBack();
            }
        });
        tb.setRightButton("兑换", new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(CouponActivity.this, BindingCouponActivity.class);
                // Request code 10 is the one onActivityResult checks before refreshing the unused
                // list after a coupon is bound.
                startActivityForResult(intent, 10);
            }
        });

        token = UserPrefs.getInstance().getToken(this);
        clientId = UserPrefs.getInstance().getClientId(this);

        fragmentManager = getSupportFragmentManager();
        tv_coupon_count = findViewById(R.id.tv_coupon_count);
        tv_member = findViewById(R.id.tv_member);
        rlt_empty = findViewById(R.id.rlt_empty);
        //加载 TabHost
        tabHost = (TabHost) findViewById(R.id.tabhost);
        tv_coupon_name = findViewById(R.id.tv_coupon_name);
        tv_coupon_type = findViewById(R.id.tv_coupon_type);

        //必须在findViewById(R.id.tabhost)之后才能调用，否则会报空指针错误
        tabHost.setup();

        // All three indicators are inflated from the same layout because updateTabColors looks up
        // title_tab inside every tab widget child; an indicator without that view would make it
        // throw.
        View tab1 = getLayoutInflater().inflate(R.layout.another_coupon_tab, null);
        TextView titleTab1 = (TextView) tab1.findViewById(R.id.title_tab);
        titleTab1.setText("未使用");

        View tab2 = getLayoutInflater().inflate(R.layout.another_coupon_tab, null);
        TextView titleTab2 = (TextView) tab2.findViewById(R.id.title_tab);
        titleTab2.setText("已使用");

        View tab3 = getLayoutInflater().inflate(R.layout.another_coupon_tab, null);
        TextView titleTab3 = (TextView) tab3.findViewById(R.id.title_tab);
        titleTab3.setText("已失效");

        // Each content id is the frame that switchFragment fills for the same tag, so a tag and
        // its frame must stay paired in both places.
        TabHost.TabSpec firstTabSpec = tabHost.newTabSpec(not_use)
                .setIndicator(tab1).setContent(R.id.frame_layout_one);

        TabHost.TabSpec secondTabSpec = tabHost.newTabSpec(alread_used)
                .setIndicator(tab2).setContent(R.id.frame_layout_two);

        TabHost.TabSpec thirdTabSpec = tabHost.newTabSpec(out_of_data)
                .setIndicator(tab3).setContent(R.id.frame_layout_three);

        //设置第一个选项卡
        tabHost.addTab(firstTabSpec);
        //设置第二个选项卡
        tabHost.addTab(secondTabSpec);
        //设置第三个选项卡
        tabHost.addTab(thirdTabSpec);

        //设置TabWiget背景颜色
        tabHost.setBackgroundColor(Color.WHITE);
        // Colors are applied once before the listener is attached so the first tab starts
        // highlighted; later changes are recolored in onTabChanged.
        updateTabColors(tabHost);

        tabHost.setOnTabChangedListener(this);

        //设置默认的Tab
        tabHost.setCurrentTab(0);
        //load the first fragment by default
        NotUseCouponListFragment notUseFragment = new NotUseCouponListFragment();
        //向fragment传递参数
        Bundle bundle   = new Bundle();
        // The first fragment is attached here directly, so the default tab has content without any
        // tab-change callback.
        bundle.putString("token", token);
        bundle.putString("clientid", clientId);
        notUseFragment.setArguments(bundle);
        switchFragment(not_use, notUseFragment);

        findViewById(R.id.btn_rule).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                final ConfirmDialog dlg = new ConfirmDialog(CouponActivity.this);
                dlg.show();
                dlg.showTitle("使用规则");
                dlg.showConfirm("确定");
                dlg.showMessage("1.优惠券分为计天券、金额券、免单券，仅用于抵扣停车费，不可用于加油、洗车等增值服务费抵扣，请在订单支付时勾选优惠券来核销使用；\n2.优惠券每次仅可使用一张，请在有效期内使用，过期失效；\n3.已使用优惠券的订单，订单取消后优惠券原路退回账户；\n4.本券使用的最终解释权归示例科技有限公司所有。");
            }
        });
    }

    /**
     * The client id is read fresh from preferences rather than from the field, and the reply
     * always comes back to this activity's onResult as request 2, whatever context is passed in.
     */
    public void receiveCoupons(final String level_id, Context context){
        String clientId=UserPrefs.getInstance().getClientId(CouponActivity.this);

        //请求编号2：领取优惠券
        JsonParams params = new JsonParams(2,  "api/client/receive_coupons");
        params.putString("level_id",level_id);
        params.putString("client_id",clientId);
        ApiClient.getInstance().sendJson(params,context,CouponActivity.this);
    }

    @Override public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("优惠券");
    }

    @Override public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("优惠券");

        // Runs on every resume, including returns from other screens, so the header refresh and
        // the coupon-receive request that follows its reply are repeated each time.
        loadClientInfo(this);
    }

    /**
     * Builds a new fragment for the chosen tag on every call, so each switch reloads that tab's
     * list; an unknown tag only gets the recolor.
     */
    @Override public void onTabChanged(String tabId) {
        tabHost.setCurrentTabByTag(tabId);
        updateTabColors(tabHost);

        switch (tabId) {
        case not_use:
            NotUseCouponListFragment notUseFragment = new NotUseCouponListFragment();

            //向Fragment传递参数
            Bundle bundle   = new Bundle();
            bundle.putString("token", token);
            bundle.putString("clientid", clientId);
            notUseFragment.setArguments(bundle);
            switchFragment(not_use, notUseFragment);
            break;
        case alread_used:
            UseCouponListFragment useCouponListFragment = new UseCouponListFragment();

            //向Fragment传递参数
            Bundle usedBundle   = new Bundle();
            usedBundle.putString("token", token);
            usedBundle.putString("clientid", clientId);
            useCouponListFragment.setArguments(usedBundle);
            switchFragment(alread_used, useCouponListFragment);
            break;
        case out_of_data:
            CouponOutDataListFragment couponOutDataListFragment = new CouponOutDataListFragment();

            //向Fragment传递参数
            Bundle expiredBundle   = new Bundle();
            expiredBundle.putString("token", token);
            expiredBundle.putString("clientid", clientId);
            couponOutDataListFragment.setArguments(expiredBundle);
            switchFragment(out_of_data, couponOutDataListFragment);
            break;
        }

    }

    /**
        更新Tab字体颜色
    */
    public final void updateTabColors(TabHost tabHost) {
        //遍历设置TabWidget字体颜色
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            // The current index gets colorTabOn and every other tab colorTabSelect; for example,
            // with tab 1 current, tabs 0 and 2 use colorTabSelect.
            TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(R.id.title_tab);
            tv.setTextColor(tabHost.getCurrentTab() == i ? getResources().getColorStateList(R.color.colorTabOn) : getResources().getColorStateList(R.color.colorTabSelect));
        }
    }

    /**
    * 切换Fragment
    */
    public final void switchFragment(String tab, BaseFragment fragment) {
        // The tag picks the frame; an unknown tag commits an empty transaction and leaves every
        // frame unchanged, and commit schedules the replace rather than running it at once.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (tab) {
        case not_use:
            transaction.replace(R.id.frame_layout_one, fragment);
            break;
        case alread_used:
            transaction.replace(R.id.frame_layout_two, fragment);
            break;
        case out_of_data:
            transaction.replace(R.id.frame_layout_three, fragment);
            break;
        }

        transaction.commit();
    }

    /**
     * Opens the membership screen with "isMain" set to true; taking a View lets it serve as a
     * click handler.
     */
    public void vipOnclick(View view){
        startActivity(new Intent(this, Vip2Activity.class)
                .putExtra("isMain",true));
    }

    /**
     * Sends request 1 for the stored client id; its answer drives both the header and the
     * follow-up request 2 in onResult.
     */
    public void loadClientInfo(Context context){
        String clientId=UserPrefs.getInstance().getClientId(CouponActivity.this);

        //请求编号1：客户资料
        JsonParams params = new JsonParams(1,  "api/client/client_info");
        params.putString("client_id",clientId);
        ApiClient.getInstance().sendJson(params,context,CouponActivity.this);
    }

    @Override public void onResult(int apiId, int statusCode, JSONObject resultJson) {
        // A reply with any HTTP status other than 200 is ignored, leaving the header and empty
        // layout as they were.
        if (statusCode==200){
            if (apiId==1){
                ClientResponse info=new ClientResponse();
                info.parseFromJson(resultJson);
                // Request 2 goes out before the header is filled, so the receive step runs on
                // every successful info load. Example: level "2" sends level_id "2", then shows
                // count 5 with the 金牌专享 label.
                receiveCoupons(info.getClient().getLevelId(),this);

                // Levels other than "1", "2" and "3" leave the header texts and the tv_member
                // visibility untouched.
                if (info.getClient().getLevelId().equals("1")){
                    tv_coupon_count.setText("28");
                    tv_coupon_name.setText("示例停车优惠券");
                    tv_member.setVisibility(View.VISIBLE);
                    tv_coupon_type.setText("会员专享");
                }

                if (info.getClient().getLevelId().equals("2")){
                    tv_coupon_count.setText("5");
                    tv_coupon_name.setText("示例停车优惠券");
                    tv_member.setVisibility(View.VISIBLE);
                    tv_coupon_type.setText("金牌专享");
                }

                if (info.getClient().getLevelId().equals("3")){
                    tv_coupon_count.setText("8");
                    tv_coupon_name.setText("示例停车优惠券");
                    tv_member.setVisibility(View.VISIBLE);
                    tv_coupon_type.setText("金牌专享");
                }
            }

            if (apiId==2){
                // The body's "code" decides the empty state: 100 hides rlt_empty and 200 shows it.
                // Any other value, including 0 from optInt when the field is missing, leaves it
                // unchanged.
                int code=resultJson.optInt("code");
                if (code==100){
                    rlt_empty.setVisibility(View.GONE);
                }else if (code==200){
                    rlt_empty.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the binding screen started with code 10 reloads the list; any other
        // result leaves the current tab alone.
        if (requestCode == 10 && resultCode == RESULT_OK){
            //绑定成功后跳转到未使用优惠券
            tabHost.setCurrentTab(0);
            // When another tab was showing, selecting tab 0 also fires onTabChanged, which loads a
            // fragment too; this replace still runs, so the unused list is rebuilt even when tab 0
            // was already current.
            NotUseCouponListFragment notUseFragment = new NotUseCouponListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("token", token);
            bundle.putString("clientid", clientId);
            notUseFragment.setArguments(bundle);
            switchFragment(not_use, notUseFragment);
        }
    }
}
