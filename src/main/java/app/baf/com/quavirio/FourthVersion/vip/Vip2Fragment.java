/*
 * Builds the membership page from several independent server requests, all answered through one
 * onResult that branches on task id. When no client id is stored, onCreate starts a one-key login
 * whose token is exchanged by task 6; success saves the profile and reloads the page.
 * onActivityCreated creates the loading dialog and fires tasks 1, 4 and 5, and the reply to task 1
 * chains tasks 2 and 3 because they need the parsed client info. Subviews report coupon and level
 * changes back through handlers that re-run requests. Any reply whose state isn't 200 switches the
 * status view to its error page.
 */
package app.baf.com.quavirio.FourthVersion.vip;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.baf.com.quavirio.FourthVersion.login.Login2Activity;
import app.baf.com.quavirio.FourthVersion.vip.subview.VipBuyLevelView;
import app.baf.com.quavirio.FourthVersion.vip.subview.VipClickCouponView;
import app.baf.com.quavirio.FourthVersion.vip.subview.VipIntegralView;
import app.baf.com.quavirio.FourthVersion.vip.subview.VipLevelServiceView;
import app.baf.com.quavirio.FourthVersion.vip.subview.VipLevelView;
import app.baf.com.quavirio.FourthVersion.vip.subview.VipOtherGiftView;
import app.baf.com.quavirio.FourthVersion.vip.subview.VipRecommendView;
import app.baf.com.quavirio.FourthVersion.vip.subview.VipSuperTeQuanView;
import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.control.PromotionActivity;
import app.baf.com.quavirio.thirdVersion.login.model.LoginBean;

import app.config.AppConfig;
import app.dialog.LoadingDialog;
import app.model2.ClientResponse;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.net.UrlRequest;
import app.ui.dialog.ConfirmDialog;
import app.vip.model.ItemList;
import app.vip.model.LevelDetail;
import app.util.Analytics;
import app.util.AuthCallback;
import app.util.CommonUtil;
import app.util.OneKeyLogin;
import app.util.StatusBarStyle;
import app.util.ToastUtil;
import app.util.UserPrefs;

import com.classic.common.MultipleStatusView;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class Vip2Fragment extends Fragment implements ApiCallback {

    /**
     * Set from the fragment arguments in onCreate; it decides whether the title bar shows a back
     * button.
     */
    public boolean isMain = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null){
            isMain = getArguments().getBoolean("isMain");
        }

        StatusBarStyle.setTranslucentStatusBar(getActivity());

        // An empty stored client id means the user is not logged in.
        if (UserPrefs.getInstance().getClientId(getContext()).equals("")){
            //未登录时进行一键登录
            new OneKeyLogin(getContext()).startLogin(new AuthCallback() {
                @Override
                public void onPageOpened() {

                }

                @Override
                public void onTokenReceived(String accessToken) {
                    // The login callback can arrive after the fragment has been detached, and
                    // getContext() is then null, so the callback stops there.
                    if (getContext() == null){
                        return;
                    }
                    loginByToken(accessToken);
                }

                @Override
                public void onTokenError(String code) {
                    if (getContext() == null){
                        return;
                    }
                    // Code 600007 and any unlisted code both open the regular login screen; only
                    // 700000 stays on this page.
                    if (code.equals("600007")){
                        getContext().startActivity(new Intent(getContext(), Login2Activity.class));
                    }else if (code.equals("700000")){
                        //不跳转登录页
                    }else {
                        getContext().startActivity(new Intent(getContext(), Login2Activity.class));
                    }
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vip2,container,false);
    }

    public VipLevelView levelView;
    public VipLevelServiceView levelServiceView;
    public VipBuyLevelView buyLevelView;
    public VipClickCouponView couponView;
    public VipOtherGiftView otherGiftView;
    public TitleBarView2 titleBar;
    public NestedScrollView scrollView;
    public VipRecommendView recommendView;
    public VipIntegralView integralView;
    public RelativeLayout levelBackground;
    public VipSuperTeQuanView superTeQuanView;
    public MultipleStatusView statusView;
    /**
     * Assigned near the end of onViewCreated, after the scroll listener that uses it is
     * registered; that works because scroll events come only after layout.
     */
    public View statusBarSpacer;

    public LoadingDialog loadingDialog;

    public ClientResponse clientInfo = new ClientResponse();
    public LevelDetail vipLevel = new LevelDetail();
    /**
     * These three models are reused across replies, and each new reply is parsed into the same
     * object.
     */
    public ItemList integralInfo = new ItemList();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        levelView = view.findViewById(R.id.vipLevelView);
        levelServiceView = view.findViewById(R.id.vipLevelService);
        buyLevelView = view.findViewById(R.id.vipBuyLevelView);
        couponView = view.findViewById(R.id.vipCouponView);
        otherGiftView = view.findViewById(R.id.vipOtherGiftView);
        titleBar = view.findViewById(R.id.titleBar);
        scrollView = view.findViewById(R.id.scrollView);
        recommendView = view.findViewById(R.id.recommendView);
        integralView = view.findViewById(R.id.integralView);
        levelBackground = view.findViewById(R.id.levelBackground);
        superTeQuanView = view.findViewById(R.id.superTeQuanView);
        statusView = view.findViewById(R.id.statusView);

        titleBar.setTitleOnClickListener(new TitleBarView2.TitleClickListener() {
            @Override
            public void onRightClick() {
                // The right button opens the benefit-comparison page, passing AppConfig.appInsUrl
                // as the address extra.
                Intent intent = new Intent(getContext(),PromotionActivity.class);
                intent.putExtra("title","权益对比");
                intent.putExtra("address", AppConfig.appInsUrl);
                startActivity(intent);
            }

            @Override
            public void onLeftClick() {
                getActivity().finish();
            }

            @Override
            public void onTitleClick() {

            }
        });

        // Only when isMain is set does the bar get a visible back button; the scroll listener
        // still swaps its icon, but visibility stays as set here.
        if (isMain){
            titleBar.setShow_left_button(true);
            titleBar.setLeft_button_imageId(R.drawable.back_white);
        }else {
            titleBar.setShow_left_button(false);
        }

        couponView.setVipCouponUpdateHandler(new VipClickCouponView.CouponUpdateHandler() {
            @Override
            public void onCouponsUpdated() {
                receiveCoupons();
            }
        });

        buyLevelView.setVipUpdateHandler(new VipBuyLevelView.VipUpdateHandler() {
            // After an upgrade the client info is reloaded, which chains new price and coupon
            // requests, and the type picks the integral source in requestAnnIntegral.
            @Override
            public void onLevelChanged(String type) {
                loadClientInfo();
                requestAnnIntegral(type);
            }
        });

        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //根据滚动距离渐变标题栏
                float datum = 0.0f;
                if (scrollY > 300){
                    datum = (float)300.0;
                }else if (scrollY > 30 && scrollY <= 300){
                    datum = (float)scrollY;
                }
                float alpha = datum / (float)300.0;
                titleBar.setTitleAlpha(alpha);
                statusBarSpacer.setAlpha(alpha);
                if (alpha > 0.5){
                    titleBar.setTitle_textColor(ContextCompat.getColor(getContext(),R.color.f_333333));
                    titleBar.setRight_button_textColor(ContextCompat.getColor(getContext(),R.color.f_666666));
                    titleBar.setLeft_button_imageId(R.drawable.back_black);
                }else {
                    titleBar.setTitle_textColor(ContextCompat.getColor(getContext(),R.color.f_FFFFFF));
                    titleBar.setRight_button_textColor(ContextCompat.getColor(getContext(),R.color.f_FFFFFF));
                    titleBar.setLeft_button_imageId(R.drawable.back_white);
                }
            }
        });

        statusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry re-issues the same three requests as onActivityCreated.
                if (v.getId() == R.id.core_view_retry_button){
                    loadClientInfo();
                    loadActiveInfo();
                    loadUniqueMember();
                }
            }
        });

        statusBarSpacer = view.findViewById(R.id.statusbar);
        // The spacer is sized to the real status bar height because the activity draws under a
        // translucent status bar; its layout params must be LinearLayout ones, or the cast fails.
        int statusBarHeight = CommonUtil.getStatusBarHeightPx(getContext());
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusBarSpacer.getLayoutParams();
        layoutParams.height = statusBarHeight;
        statusBarSpacer.setLayoutParams(layoutParams);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog must exist before the first request, since loadClientInfo shows it and
        // onResult dismisses it.
        loadingDialog = new LoadingDialog(getContext());

        loadClientInfo();

        loadActiveInfo();

        loadUniqueMember();
    }

    /**
     * Created without an explicit Looper, so it runs on the looper of the thread that builds the
     * fragment. onResult posts a message here instead of calling showError directly.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            statusView.showError();
        }
    };

    public final void loadClientInfo(){
        // Only this request shows the dialog, but onResult dismisses it on every reply, so the
        // first reply of any task hides it.
        loadingDialog.show();
        String clientId = UserPrefs.getInstance().getClientId(getContext());
        String token = UserPrefs.getInstance().getToken(getContext());
        // Unlike the other requests, this one also carries the stored token.
        JsonParams params = new JsonParams(1, "api/client/client_info",token);
        params.putString("client_id",clientId);
        ApiClient.getInstance().executeJson(params,this);
    }

    public final void loadUniqueMember(){
        UrlRequest request = new UrlRequest(5,"api/activity/unique_member");
        ApiClient.getInstance().execute(request,this);
    }

    public final void requestMemberPrice(){
        String clientId = UserPrefs.getInstance().getClientId(getContext());
        UrlRequest request = new UrlRequest(2, "api/client/get_member_price_v2");
        request.addParam("client_id", clientId);
        ApiClient.getInstance().execute(request,this);
    }

    public final void receiveCoupons(){
        JsonParams params = new JsonParams(3,"api/client/receive_coupons");
        // Reads the ids from clientInfo, so it needs the task 1 reply to have been parsed first;
        // onResult calls it right after that parse, and the coupon view calls it again after
        // updates.
        params.putString("client_id",clientInfo.getClient().getClientId());
        params.putString("level_id",clientInfo.getClient().getLevelId());
        ApiClient.getInstance().executeJson(params,this);
    }

    public final void loadActiveInfo(){
        String phone = UserPrefs.getInstance().getCtel(getContext());
        JsonParams params = new JsonParams(4,"api/activity/unique_active");
        params.putString("phone",phone);
        ApiClient.getInstance().executeJson(params,this);
    }

    public final void loginByToken(String accessToken){
        String device = CommonUtil.getDeviceId(getContext());
        JsonParams params = new JsonParams(6,"api/LocalLogin/login");
        params.putString("accessToken",accessToken);
        params.putString("device",device);
        ApiClient.getInstance().executeJson(params,this);
    }

    @Override
    public void onResult(int taskId, int state, JSONObject jsonObject) {
        loadingDialog.dismiss();
        if (state == 200){
            // Any successful reply, whatever its task, switches the status view back to content.
            statusView.showContent();
            if (taskId == 1){
                clientInfo.parseFromJson(jsonObject);
                levelView.setClientInfo(clientInfo);
                superTeQuanView.setClientInfo(clientInfo);
                requestMemberPrice();
                receiveCoupons();
                // Levels "1" to "3" pick a header background; any other value leaves the current
                // background unchanged.
                if (clientInfo.getClient().getLevelId().equals("1")){
                    levelBackground.setBackgroundResource(R.drawable.vip_level_background1);
                }
                if (clientInfo.getClient().getLevelId().equals("2")){
                    levelBackground.setBackgroundResource(R.drawable.vip_level_background2);
                }
                if (clientInfo.getClient().getLevelId().equals("3")){
                    levelBackground.setBackgroundResource(R.drawable.vip_level_background3);
                }
                levelServiceView.setCoupon(clientInfo.getClient().getLevelId());
            }

            if (taskId == 2){
                vipLevel.parse(jsonObject);
                levelView.setCheckVipLevel(vipLevel);
                buyLevelView.setCheckVipLevel(vipLevel.levelId,vipLevel);
                // Level 3 hides the purchase view, and any other numeric level shows it.
                if (Integer.parseInt(vipLevel.levelId) == 3){
                    buyLevelView.setVisibility(View.GONE);
                }else {
                    buyLevelView.setVisibility(View.VISIBLE);
                }
            }

            if (taskId == 3){
                String iCouponId = jsonObject.optString("data");
                // optString turns a JSON null into the text "null", which is mapped to "0" before
                // it reaches the coupon view.
                if (iCouponId.equals("null")){
                    couponView.setCoupon(clientInfo,"0");
                }else {
                    couponView.setCoupon(clientInfo,iCouponId);
                }
            }

            // Task 4 decides whether the extra-gifts block appears at all; any code other than 200
            // hides it.
            if (taskId == 4){
                int code = jsonObject.optInt("code");
                if (code == 200){
                    otherGiftView.setVisibility(View.VISIBLE);
                    integralInfo.parse(jsonObject);
                    otherGiftView.setGifts(integralInfo);
                }else {
                    otherGiftView.setVisibility(View.GONE);
                }
            }

            if (taskId == 5){
                int code = jsonObject.optInt("code");
                if (code == 200){
                    superTeQuanView.setVisibility(View.VISIBLE);
                }else {
                    superTeQuanView.setVisibility(View.GONE);
                }
            }

            // The context check guards every profile write below, since the login reply can arrive
            // after detachment.
            if (taskId == 6 && getContext() != null){
                int code = jsonObject.optInt("code");
                if (code == 200){
                    LoginBean loginBean = new LoginBean();
                    loginBean.parseJson(jsonObject);
                    UserPrefs.getInstance().setCtel(getContext(), loginBean.getData().getClient().getTel());
                    UserPrefs.getInstance().setCname(getContext(), loginBean.getData().getClient().getName());
                    UserPrefs.getInstance().setCsex(getContext(), loginBean.getData().getClient().getSex());
                    UserPrefs.getInstance().setCarNum(getContext(), loginBean.getData().getClient().getCarNum());
                    UserPrefs.getInstance().setCityName(getContext(), loginBean.getData().getClient().getCityName());
                    UserPrefs.getInstance().setToken(getContext(), loginBean.getData().getToken());
                    UserPrefs.getInstance().setClientId(getContext(), loginBean.getData().getClient().getClientId());
                    UserPrefs.getInstance().setCityId(getContext(), loginBean.getData().getClient().getCityId());
                    UserPrefs.getInstance().setAccount(getContext(), loginBean.getData().getClient().getAccount());
                    UserPrefs.getInstance().setLevelId(getContext(), loginBean.getData().getClient().getLevelId());
                    UserPrefs.getInstance().setOpenId(getContext(), loginBean.getData().getClient().getOpenId());

                    MobclickAgent.onProfileSignIn(loginBean.getData().getClient().getTel());
                    //用户注册统计
                    Analytics.getInstance(getContext()).onEvent("register_account",null);
                    ToastUtil.showText(getContext(),"登录成功");
                    // With the profile saved, the page reloads the same three requests as on first
                    // start, now with the new client id.
                    loadClientInfo();
                    loadActiveInfo();
                    loadUniqueMember();
                }else {
                    // A failed token login falls back to the regular login screen.
                    getContext().startActivity(new Intent(getContext(), Login2Activity.class));
                }
            }

            // Task 100 is the integral reward request; a success shows the server message in a
            // confirmation dialog, and any other code is ignored silently.
            if (taskId == 100){
                int code = jsonObject.optInt("code");
                if (code == 200){
                    String message = jsonObject.optString("message");
                    ConfirmDialog dialog = new ConfirmDialog(getContext());
                    dialog.show();
                    dialog.setMessage(message);
                }
            }

        }else {
            // Any state other than 200, for any task, ends here and shows the error page.
            Message msg = handler.obtainMessage();
            handler.sendMessage(msg);
        }
    }

    public final void requestAnnIntegral(String status){
        JsonParams params = new JsonParams(100,"api/activity/ann_integral");
        params.putString("phone",UserPrefs.getInstance().getCtel(getContext()));
        // A type of "1" selects upgrade_gold, and every other value, including unknown ones,
        // selects upgrade_diamond.
        String source = "upgrade_diamond";
        if (status.equals("1")){
            source = "upgrade_gold";
        }
        params.putString("source",source);
        ApiClient.getInstance().executeJson(params,this);
    }

    /**
     * Stores isMain in the arguments Bundle so the flag is kept when the system recreates the
     * fragment; onCreate reads it back from there.
     */
    public static Vip2Fragment newInstance(boolean isMain){
        Vip2Fragment vip2Fragment = new Vip2Fragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMain",isMain);
        vip2Fragment.setArguments(bundle);
        return vip2Fragment;
    }
}
