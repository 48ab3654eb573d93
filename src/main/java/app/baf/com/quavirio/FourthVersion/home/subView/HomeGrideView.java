/*
 * Shows the home screen's menu grid and turns each tap into navigation, logging the user in first
 * where an item needs it. setHomeBean stores the HomeData and gives its menuItems to a
 * ParkingInfoAdapter in a three-column grid, with this view as the click listener. onItemClick
 * picks the action by the item's title and flags. When no client id is stored, it calls
 * ensureLogin, which shows a loading dialog and starts one-key login. A received token goes to
 * loginWithAccessToken under task code 101, and onResult saves the returned profile and token in
 * UserPrefs.
 */
package app.baf.com.quavirio.FourthVersion.home.subView;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.FourthVersion.login.Login2Activity;
import app.baf.com.quavirio.FourthVersion.park.ParkStation2Activity;
import app.baf.com.quavirio.FourthVersion.vip.Vip2Activity;
import app.baf.com.quavirio.control.GiftActivity;
import app.baf.com.quavirio.control.PromotionActivity;
import app.baf.com.quavirio.thirdVersion.login.model.LoginBean;

import app.dialog.LoadingDialog;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import ui.parking.adapter.ParkingInfoAdapter;
import app.home.model.HomeData;
import app.util.Analytics;
import app.util.AuthCallback;
import app.util.CommonUtil;
import app.util.OneKeyLogin;
import app.util.ToastUtil;
import app.util.UserPrefs;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class HomeGrideView extends RelativeLayout implements ParkingInfoAdapter.OnItemClickListener, ApiCallback {

    public RecyclerView recyclerView;
    public LoadingDialog loadingDialog;
    /**
     * Set only by setHomeBean. onItemClick reads menuItems from it, so taps rely on setHomeBean
     * having run.
     */
    public HomeData homeBean;

    public HomeGrideView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_home_menu, this,true);
        initRecycler();
    }

    public HomeGrideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_home_menu, this,true);
        initRecycler();
    }

    @Override
    public void onItemClick(int position) {
        // Positions index homeBean.menuItems, the same list handed to the adapter in setHomeBean.
        HomeData.MenuItem menuItem = homeBean.menuItems.get(position);
        // Fixed titles pick built-in screens. Member services and referral gift need a stored
        // client id, while the parking lot introduction and newcomer guide open without a login.
        if (menuItem.title.equals("会员服务")) {
            if (UserPrefs.getInstance().getClientId(getContext()).isEmpty()) {
                ensureLogin();
            } else {
                getContext().startActivity(new Intent(getContext(), Vip2Activity.class).putExtra("isMain",true));

            }
        } else if (menuItem.title.equals("车场介绍")) {
            getContext().startActivity(new Intent(getContext(), ParkStation2Activity.class));
        } else if (menuItem.title.equals("新人指南")) {
            Intent intent = new Intent(getContext(), PromotionActivity.class);
            // The item's imageUrl is sent as the address extra that PromotionActivity receives.
            intent.putExtra("address", menuItem.imageUrl);
            intent.putExtra("title", menuItem.title);
            getContext().startActivity(intent);
        } else if(menuItem.title.equals("推荐有礼")){
            if (UserPrefs.getInstance().getClientId(getContext()).isEmpty()) {
                ensureLogin();
            } else {
                getContext().startActivity(new Intent(getContext(), GiftActivity.class));
            }
        }else {
            Intent intent;
            // Other items follow their flags. With isLogin "1", a logged-in user gets
            // PromotionActivity and anyone else gets the login flow. Otherwise isXcx "1" launches
            // a mini program by xcxUsername and xcxPath. For example, isLogin "0" with isXcx "1"
            // opens the mini program and never reaches PromotionActivity, while isXcx is not
            // checked at all when isLogin is "1".
            if(menuItem.isLogin.equals("1")){
                if (UserPrefs.getInstance().getClientId(getContext()).isEmpty()) {
                    ensureLogin();
                    // Returns before the shared extras below, because intent stays unassigned on
                    // this path.
                    return;
                }else{
                    intent = new Intent(getContext(), PromotionActivity.class);
                }
            }else{
                if(menuItem.isXcx.equals("1")){
                    CommonUtil.launchMiniProgram(getContext(),menuItem.xcxUsername,menuItem.xcxPath);
                    return;
                }else{
                    intent = new Intent(getContext(), PromotionActivity.class);
                }
            }
            intent.putExtra("address", menuItem.imageUrl);
            intent.putExtra("title", menuItem.title);
            getContext().startActivity(intent);
        }
    }

    public final void initRecycler(){
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Menu items are laid out three per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));

        // Created once here and reused by every ensureLogin call.
        loadingDialog = new LoadingDialog(getContext());
    }

    //一键登录
    public final void ensureLogin() {
        // The dialog is shown while the one-key login page starts and is dismissed in each of the
        // three callbacks.
        loadingDialog.show();
        OneKeyLogin oneKeyLogin = new OneKeyLogin(getContext());
        oneKeyLogin.startLogin(new AuthCallback() {
            @Override
            public void onPageOpened() {
                loadingDialog.dismiss();
            }

            @Override
            public void onTokenReceived(String authToken) {
                loadingDialog.dismiss();
                // Exchanges the one-key token for a server session. The tapped item's action is
                // not repeated after login.
                loginWithAccessToken(authToken);
            }

            @Override
            public void onTokenError(String code) {
                loadingDialog.dismiss();
                // Error code 600007, and any code other than 700000, opens Login2Activity. For
                // 700000 the dialog is only dismissed.
                if (code.equals("600007")) {
                    //跳转到普通登录页面
                    getContext().startActivity(new Intent(getContext(),Login2Activity.class));
                } else if (code.equals("700000")) {
                } else {
                    getContext().startActivity(new Intent(getContext(),Login2Activity.class));
                }
            }
        });
    }

    //token登录
    public final void loginWithAccessToken(String token) {
        String device = CommonUtil.getDeviceId(getContext());
        // Task code 101 sends the reply to the matching case in onResult, and the device id goes
        // along with the token.
        JsonParams jsonParams = new JsonParams(101, "api/LocalLogin/login");
        jsonParams.putString("accessToken", token);
        jsonParams.putString("device", device);
        ApiClient.getInstance().executeJson(jsonParams, this);
    }

    @Override
    public void onResult(int taskCode, int resultCode, JSONObject result) {
        // Success needs both a 200 transport result and a 200 body code. On any other reply
        // nothing is stored and no message is shown.
        if (resultCode == 200) {
            switch (taskCode) {
                case 101:
                    if (result.optInt("code") == 200) {
                        LoginBean loginBean = new LoginBean();
                        loginBean.parseJson(result);
                        UserPrefs.getInstance().setCtel(getContext(), loginBean.getData().getClient().getTel());
                        UserPrefs.getInstance().setCname(getContext(), loginBean.getData().getClient().getName());
                        UserPrefs.getInstance().setCsex(getContext(), loginBean.getData().getClient().getSex());
                        UserPrefs.getInstance().setCarNum(getContext(), loginBean.getData().getClient().getCarNum());
                        UserPrefs.getInstance().setCityName(getContext(), loginBean.getData().getClient().getCityName());
                        UserPrefs.getInstance().setToken(getContext(), loginBean.getData().getToken());
                        // Storing the client id is what makes later getClientId checks in
                        // onItemClick non-empty, so the next tap on a login-gated item skips
                        // ensureLogin.
                        UserPrefs.getInstance().setClientId(getContext(), loginBean.getData().getClient().getClientId());
                        UserPrefs.getInstance().setCityId(getContext(), loginBean.getData().getClient().getCityId());
                        UserPrefs.getInstance().setAccount(getContext(), loginBean.getData().getClient().getAccount());
                        UserPrefs.getInstance().setLevelId(getContext(), loginBean.getData().getClient().getLevelId());
                        UserPrefs.getInstance().setOpenId(getContext(), loginBean.getData().getClient().getOpenId());

                        // Analytics sign-in uses the phone number as the account id, and a
                        // register_account event is then logged.
                        MobclickAgent.onProfileSignIn(loginBean.getData().getClient().getTel());
                        Analytics.getInstance(getContext()).onEvent("register_account", null);

                        ToastUtil.showText(getContext(), "登录成功");
                    }
                    break;
            }
        }
    }

    /**
     * Must run before any tap, because onItemClick reads homeBean. Each call builds a new adapter
     * that replaces the previous one.
     */
    public void setHomeBean(final HomeData data, String loginUpdate, String alert) {
        homeBean = data;
        //展示信息
        ParkingInfoAdapter infoAdapter = new ParkingInfoAdapter(getContext(), data.menuItems);
        infoAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(infoAdapter);
    }
}
