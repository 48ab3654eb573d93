/*
 * Shows a closable image tile for one special-service item and routes a tap according to the
 * item's appoint flag. Value "1" leads to the membership screen, starting a one-key login first
 * when no client id is stored; any other value opens a promotion page with the item's URL and
 * title. A token from that login is exchanged at the server, and a successful reply saves the
 * returned client profile and token into UserPrefs.
 */
package app.baf.com.quavirio.FourthVersion.home.subView;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.FourthVersion.login.Login2Activity;
import app.baf.com.quavirio.FourthVersion.vip.Vip2Activity;
import app.baf.com.quavirio.control.PromotionActivity;
import app.baf.com.quavirio.thirdVersion.login.model.LoginBean;

import app.home.model.HomeData;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.util.Analytics;
import app.util.AuthCallback;
import app.util.CommonUtil;
import app.util.ImageLoader2;
import app.util.OneKeyLogin;
import app.util.ToastUtil;
import app.util.UserPrefs;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class HomeIcon extends RelativeLayout implements View.OnClickListener, ApiCallback {

    public RelativeLayout iconContainer;

    public ImageView iconView;
    public ImageView closeButton;

    public HomeData.SpecialServiceItem homeBean;

    /**
     * Optional; when it is null, a tap on the close image does nothing.
     */
    public CloseHandler closeHandler;

    public interface CloseHandler {
        public void onClose();
    }

    public void setCloseOnClickHandler(CloseHandler closeHandler){
        this.closeHandler = closeHandler;
    }

    public HomeIcon(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_home_icon,this,true);
        bindViews();
    }

    public HomeIcon(Context context, AttributeSet attrs){
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_home_icon,this,true);
        bindViews();
    }

    public final void bindViews(){
        closeButton = (ImageView)findViewById(R.id.homeicon_close);
        iconView = (ImageView)findViewById(R.id.homeicon_icon);
        iconContainer = (RelativeLayout)findViewById(R.id.homeicon_icon_layout);

        iconView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    /**
     * Must run before the icon can be tapped, because onClick reads homeBean without a null check.
     */
    public void setHomeBean(HomeData.SpecialServiceItem serviceItem){
        homeBean = serviceItem;
        ImageLoader2.getInstance().loadImageWithCacheFlag(getContext(),serviceItem.imageUrl,iconView,R.mipmap.scrollview_default,true);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.homeicon_close:
                if(closeHandler!=null)
                    closeHandler.onClose();
                break;
            case R.id.homeicon_icon:
                String clientid = UserPrefs.getInstance().getClientId(getContext());
                // An item with a null appoint value ignores the tap entirely.
                if(homeBean.appoint!=null){
                    if (homeBean.appoint.equals("1")) {
                        if(clientid.isEmpty()){
                            // Only a client id stored as an empty string starts the login flow; an
                            // existing id goes straight to the membership screen.
                            new OneKeyLogin(getContext()).startLogin(new AuthCallback() {
                                @Override
                                public void onPageOpened() {

                                }

                                @Override
                                public void onTokenReceived(String result) {
                                    loginWithToken(HomeIcon.this, result);

                                }

                                @Override
                                public void onTokenError(String error) {
                                    // Error 700000 returns without any action, while 600007 and
                                    // every other code open the password login screen.
                                    if(error.equals("600007")){
                                        getContext().startActivity(new Intent(getContext(), Login2Activity.class));
                                    }else if(error.equals("700000")){
                                        return;
                                    }else{
                                        getContext().startActivity(new Intent(getContext(), Login2Activity.class));
                                    }

                                }
                            });

                        }else {
                            intent = new Intent(getContext(), Vip2Activity.class).putExtra("isMain",true);
                            getContext().startActivity(intent);
                        }
                    } else {
                        intent = new Intent(getContext(), PromotionActivity.class);
                        intent.putExtra("address", homeBean.url);
                        intent.putExtra("title", homeBean.title);
                        getContext().startActivity(intent);
                    }
                }
                break;
        }
    }


    /****************************** 一键登录 ************************************/
    public static void loginWithToken(HomeIcon activity, String token) {
        activity.loginByAccessToken(token);
    }

    /**
     * Sends the one-key token together with the device id as JSON under request id 102, which
     * routes the reply to onResult.
     */
    public final void loginByAccessToken(String token) {
        String androidId = CommonUtil.getDeviceId(getContext());
        JsonParams jsonParams = new JsonParams(102,
                "api/LocalLogin/login");
        jsonParams.putString("accessToken", token);
        jsonParams.putString("device", androidId);
        ApiClient.getInstance().executeJson(jsonParams, this);
    }

    /**
     * A profile is saved only when the HTTP code and the body's "code" are both 200; a missing
     * body code defaults to 0, and every failure passes silently. After saving, the sign-in is
     * reported to both analytics tools with the phone number, then a success toast is shown.
     */
    @Override
    public void onResult(int id, int code, JSONObject result) {
        if (code == 200) {
            if (id == 102) {
                if (result.optInt("code") == 200) {
                    LoginBean loginBean = new LoginBean();
                    loginBean.parseJson(result);
                    UserPrefs.getInstance().setCtel(getContext(),loginBean.getData().getClient().getTel());
                    UserPrefs.getInstance().setCname(getContext(),loginBean.getData().getClient().getName());
                    UserPrefs.getInstance().setCsex(getContext(),loginBean.getData().getClient().getSex());
                    UserPrefs.getInstance().setCarNum(getContext(),loginBean.getData().getClient().getCarNum());
                    UserPrefs.getInstance().setCityName(getContext(),loginBean.getData().getClient().getCityName());
                    UserPrefs.getInstance().setToken(getContext(),loginBean.getData().getToken());
                    UserPrefs.getInstance().setClientId(getContext(),loginBean.getData().getClient().getClientId());
                    UserPrefs.getInstance().setCityId(getContext(),loginBean.getData().getClient().getCityId());
                    UserPrefs.getInstance().setAccount(getContext(),loginBean.getData().getClient().getAccount());
                    UserPrefs.getInstance().setLevelId(getContext(),loginBean.getData().getClient().getLevelId());
                    UserPrefs.getInstance().setOpenId(getContext(),loginBean.getData().getClient().getOpenId());
                    MobclickAgent.onProfileSignIn(loginBean.getData().getClient().getTel());

                    Analytics.getInstance(getContext()).onEvent("register_account", loginBean.getData().getClient().getTel());

                    ToastUtil.showText(getContext(), "登录成功");
                }
            }
        }
    }

}
