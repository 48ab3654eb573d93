/*
 * Drives the member header screen: it loads the client's profile, sign-in state, banner news and a
 * service phone number, renders them into a HeaderViewHolder, and routes taps to other screens.
 * Each onResume rereads the client id from UserPrefs and sends the requests; ApiClient replies
 * come back through onResult, picked by request code (10 news, 11 phone, 12 login, 13 client info,
 * 14 unread flag). Most menu taps pass through runIfLoggedIn, which sends users with no stored
 * client id to checkLogin. That one-key flow yields a token that requestLogin exchanges, and a
 * successful reply stores the profile in UserPrefs and reloads. UserPrefs is the shared state: the
 * gate reads it, and showUserInfo and the login reply write it.
 */
package app.baf.com.quavirio.thirdVersion.self.view;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.FourthVersion.calendarview.CalendarActivity;
import app.baf.com.quavirio.FourthVersion.carManagement.CarManagementActivity;
import app.baf.com.quavirio.FourthVersion.login.Login2Activity;
import app.baf.com.quavirio.FourthVersion.vip.Vip2Activity;
import app.baf.com.quavirio.control.AccountBalanceActivity;
import app.baf.com.quavirio.control.CouponActivity;
import app.baf.com.quavirio.control.EditDataActivity;
import app.baf.com.quavirio.control.PromotionActivity;
import app.baf.com.quavirio.control.SettingActivity;
import app.baf.com.quavirio.control.ShareActivity;
import app.baf.com.quavirio.thirdVersion.bonus.view.BonusActivity;
import app.baf.com.quavirio.thirdVersion.jdvip.view.JDVIPActivity;
import app.baf.com.quavirio.thirdVersion.login.model.LoginBean;
import app.baf.com.quavirio.thirdVersion.main.adapter.MyImageLoader;
import app.baf.com.quavirio.FourthVersion.message.MessageActivity;
import app.baf.com.quavirio.thirdVersion.order.OrderListActivity;

import app.config.AppConfig;
import app.model2.ClientResponse;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.net.UrlRequest;
import app.callback.TwoStepCallback;
import app.home.header.HeaderViewHolder;
import api.account.AccountApi;
import api.account.BannerInfo;
import app.util.AuthCallback;
import app.util.Analytics;
import app.util.CommonUtil;
import app.util.ImageLoader2;
import app.util.OneKeyLogin;
import app.util.ToastUtil;
import app.util.UserPrefs;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyVipFragment extends Fragment implements View.OnClickListener, ApiCallback {
    public View rootView;
    public HeaderViewHolder viewHolder;
    public LoadingDialog loadingDialog;

    /**
     * Client id copied from UserPrefs in onResume and after login. An empty string counts as
     * logged out for menu_service and is sent as-is to client_info and checkSignInterests.
     */
    public String userId = "";
    /**
     * Number dialled by phone_text; replaced by the non-empty phone from a code-200 reply to
     * request 11.
     */
    public String servicePhone = "4000000000";
    /**
     * Banner entries in server order. updateBanner builds its image list in this same order, and
     * OnBannerClick looks entries up here by banner position.
     */
    public ArrayList<BannerInfo> newsItems = new ArrayList<>();

    /**
     * Created in onCreate, before any view exists, so it is ready when onResume and the WeChat
     * unbind call it.
     */
    public AccountApi accountPresenter;

    public static final MyVipFragment newInstance() {
        return new MyVipFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflation and holder binding happen here; listeners are attached later in
        // onActivityCreated, once viewHolder exists.
        rootView = inflater.inflate(R.layout.fragment_vip_header, container, false);
        viewHolder = new HeaderViewHolder(rootView);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accountPresenter = new AccountApi();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reread on every resume so a login or logout made on another screen is seen before the
        // requests below go out.
        userId = UserPrefs.getInstance().getClientId(getContext());
        // loadUserData and loadNews both show loadingDialog, which is created in
        // onActivityCreated; that callback runs before onResume, so the dialog exists by now.
        loadUserData();
        loadNews();
        loadUnreadCount();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindListeners();
        // Must exist before onResume, which shows it through loadUserData and loadNews.
        loadingDialog = new LoadingDialog(getContext());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Points the listed holder views at this fragment's onClick, gives inviteLayout its own
     * listener and animation, and configures the banner. It needs viewHolder from onCreateView.
     */
    public final void bindListeners() {
        viewHolder.menuHelp.setOnClickListener(this);
        viewHolder.menuService.setOnClickListener(this);
        viewHolder.menuInvite.setOnClickListener(this);
        viewHolder.phoneText.setOnClickListener(this);
        viewHolder.avatarImage.setOnClickListener(this);
        viewHolder.vipImage.setOnClickListener(this);

        viewHolder.nameText.setOnClickListener(this);
        viewHolder.settingsLayout.setOnClickListener(this);
        viewHolder.menuLayout.setOnClickListener(this);

        viewHolder.menuParking.setOnClickListener(this);
        viewHolder.menuRecharge.setOnClickListener(this);
        viewHolder.menuCoupon.setOnClickListener(this);

        viewHolder.menuOrder.setOnClickListener(this);

        viewHolder.couponLayout.setOnClickListener(this);
        viewHolder.orderLayout.setOnClickListener(this);
        viewHolder.walletLayout.setOnClickListener(this);

        viewHolder.menuEntry.setOnClickListener(this);

        // Handled here rather than in onClick's switch. Logged-in users open Vip2Activity with
        // isMain set to true.
        viewHolder.inviteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runIfLoggedIn(new TwoStepCallback() {
                    @Override
                    public void onPrimary() {
                        startActivity(new Intent(getContext(), Vip2Activity.class).putExtra("isMain", true));
                    }

                    @Override
                    public void onSecondary() {
                        checkLogin();
                    }
                });
            }
        });
        // Started once, when listeners are bound; the animation resource decides whether it
        // repeats.
        Animation translate = AnimationUtils.loadAnimation(getContext(), R.anim.scale_anim);
        viewHolder.inviteLayout.startAnimation(translate);


        MyImageLoader myImageLoader = new MyImageLoader();
        viewHolder.bannerView.setBannerStyle(1);
        viewHolder.bannerView.setImageLoader(myImageLoader);
        viewHolder.bannerView.setBannerAnimation(Transformer.Default);
        // With auto-play on, the banner turns a page every 3000 ms, i.e. every three seconds.
        viewHolder.bannerView.setDelayTime(3000);
        viewHolder.bannerView.isAutoPlay(true);
        viewHolder.bannerView.setIndicatorGravity(6);
        viewHolder.bannerView.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position indexes newsItems directly, so the list and the shown images must
                // match. A title containing 分享 opens GiftWebActivity; any other opens
                // PromotionActivity with the entry's detailUrl and title.
                BannerInfo bannerInfo = newsItems.get(position);
                if (bannerInfo.title.contains("分享")) {
                    getContext().startActivity(new Intent(getContext(), GiftWebActivity.class));
                } else {
                    Intent intent = new Intent(getContext(), PromotionActivity.class);
                    intent.putExtra("address", bannerInfo.detailUrl);
                    intent.putExtra("title", bannerInfo.title);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Dispatches by view id. Cases wrapped in runIfLoggedIn open their screen when UserPrefs holds
     * a client id and otherwise call checkLogin. phone_text, message_layout, banner,
     * settings_layout and menu_setting do not use that gate. Ids with no case do nothing.
     */
    @Override
    public void onClick(final View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.phone_text:
                CommonUtil.dialPhone(servicePhone, getContext());
                return;
            case R.id.name_text:
            case R.id.user_avatar:
                runIfLoggedIn(new TwoStepCallback() {
                    @Override
                    public void onPrimary() {
                        getContext().startActivity(new Intent(getContext(), EditDataActivity.class));
                    }

                    @Override
                    public void onSecondary() {
                        checkLogin();
                    }
                });
                break;
            case R.id.message_layout:
                // Reads UserPrefs rather than the userId field, so it sees a login made since the
                // last onResume. Logged-out users go straight to Login2Activity, not through the
                // one-key flow.
                String clientId = UserPrefs.getInstance().getClientId(getContext());
                if (clientId.isEmpty()) {
                    intent = new Intent(getContext(), Login2Activity.class);
                } else {
                    intent = new Intent(getContext(), MessageActivity.class);
                }
                startActivity(intent);
                return;
            case R.id.menu_order:
                runIfLoggedIn(new TwoStepCallback() {
                    @Override
                    public void onPrimary() {
                        startActivity(new Intent(getContext(), OrderListActivity.class));
                    }

                    @Override
                    public void onSecondary() {
                        checkLogin();
                    }
                });
                break;
            case R.id.coupon_layout:
                runIfLoggedIn(new TwoStepCallback() {
                    @Override
                    public void onPrimary() {
                        getContext().startActivity(new Intent(getContext(), CouponActivity.class));
                    }

                    @Override
                    public void onSecondary() {
                        checkLogin();
                    }
                });
                break;
            case R.id.wallet_layout:
                runIfLoggedIn(new TwoStepCallback() {
                    @Override
                    public void onPrimary() {
                        getContext().startActivity(new Intent(getContext(), AccountBalanceActivity.class));
                    }

                    @Override
                    public void onSecondary() {
                        checkLogin();
                    }
                });
                break;
            case R.id.banner:
                intent = new Intent(getContext(), GiftWebActivity.class);
                startActivity(intent);
                break;
            case R.id.menu_coupon:
                runIfLoggedIn(new TwoStepCallback() {
                    @Override
                    public void onPrimary() {
                        getContext().startActivity(new Intent(getContext(), BonusActivity.class));
                    }

                    @Override
                    public void onSecondary() {
                        checkLogin();
                    }
                });
                break;
            case R.id.menu_invite:
                runIfLoggedIn(new TwoStepCallback() {
                    @Override
                    public void onPrimary() {

                        Intent intent = new Intent(getContext(), PromotionActivity.class);
                        intent.putExtra("address", AppConfig.baseUrl + "/wap/index/fa_piao");
                        intent.putExtra("title", "发票中心");
                        startActivity(intent);
                    }

                    @Override
                    public void onSecondary() {
                        checkLogin();
                    }
                });
                break;
            case R.id.menu_parking:
                runIfLoggedIn(new TwoStepCallback() {
                    @Override
                    public void onPrimary() {
                        startActivity(new Intent(getContext(), CarManagementActivity.class));
                    }

                    @Override
                    public void onSecondary() {
                        checkLogin();
                    }
                });
                break;
            case R.id.menu_service:
                // Uses the userId field set in onResume or after login, whereas runIfLoggedIn
                // rereads UserPrefs at tap time.
                if (userId.isEmpty()) {
                    checkLogin();
                } else {
                    intent = new Intent(getContext(), CalendarActivity.class);
                    startActivity(intent);

                }
                break;
            case R.id.menu_recharge:
                runIfLoggedIn(new TwoStepCallback() {
                    @Override
                    public void onPrimary() {
                        startActivity(new Intent(getContext(), JDVIPActivity.class));
                    }

                    @Override
                    public void onSecondary() {
                        checkLogin();
                    }
                });
                break;
            case R.id.menu_help:
                runIfLoggedIn(new TwoStepCallback() {
                    @Override
                    public void onPrimary() {
                        Intent intent = new Intent(getContext(), PromotionActivity.class);
                        intent.putExtra("address", AppConfig.baseUrl + "wap/index/user_survey");
                        intent.putExtra("title", "用户调研");
                        startActivity(intent);
                    }

                    @Override
                    public void onSecondary() {
                        checkLogin();
                    }
                });
                break;
            case R.id.settings_layout:
                intent = new Intent(getContext(), ShareActivity.class);
                startActivity(intent);
                break;
            case R.id.menu_setting:
                // Request code 1. onActivityResult only passes results to the superclass, so the
                // data is refreshed by the next onResume.
                startActivityForResult(new Intent(getContext(), SettingActivity.class), 1);
                break;
            case R.id.menu_layout:
                // Toggles WeChat binding through bindWeChat, whose label versionText is set by
                // showUserInfo.
                runIfLoggedIn(new TwoStepCallback() {
                    @Override
                    public void onPrimary() {
                        bindWeChat();
                    }

                    @Override
                    public void onSecondary() {
                        checkLogin();
                    }
                });
                break;
        }
    }

    /**
     * With no stored openId, starts a WeChat authorization request with scope snsapi_userinfo and
     * state "binding", or shows a toast when WeChat is not installed. With an openId, asks for
     * confirmation and then calls bindWeixin with "0", the stored phone and the openId.
     */
    public final void bindWeChat() {
        final String openId = UserPrefs.getInstance().getOpenId(getContext());
        final String ctel = UserPrefs.getInstance().getCtel(getContext());
        if (openId.equals("")) {
            IWXAPI iwxapi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", true);
            iwxapi.registerApp("YOUR_WECHAT_APP_ID");
            if (iwxapi != null && iwxapi.isWXAppInstalled()) {
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "binding";
                iwxapi.sendReq(req);
            } else {
                ToastUtil.showToast(getContext(), "请安装微信", 2000);
            }
        } else {
            MessageDialog messageDialog = new MessageDialog(getContext(), "提示", "是否解绑微信？", 3);
            messageDialog.setCallback(new MessageDialog.ButtonCallback() {
                @Override
                public void onConfirm() {
                    accountPresenter.bindWeixin("0", ctel, openId, new AccountApi.BindCallback() {
                        @Override
                        public void onResult(JSONObject data) {
                            // Only code 101 clears the stored openId. Any reply calls
                            // loadUserData, so the bind label is refreshed from the server.
                            if (data.optInt("code") == 101) {
                                ToastUtil.showToast(getContext(), "解绑成功", 2000);
                                UserPrefs.getInstance().setOpenId(getContext(), "");
                            }
                            loadUserData();
                        }
                    });
                }

                @Override
                public void cancel() {

                }
            });
            messageDialog.show();
        }
    }

    /**
     * The loading dialog covers the time until the one-key login page opens or fails, and each
     * callback dismisses it. A token goes to requestLogin. Error code 600007 and any code not
     * listed open Login2Activity, while 700000 leaves the user on this screen.
     */
    public final void checkLogin() {
        loadingDialog.show();
        OneKeyLogin oneKeyLogin = new OneKeyLogin(getContext());
        oneKeyLogin.startLogin(new AuthCallback() {

            @Override
            public void onPageOpened() {
                loadingDialog.dismiss();
            }

            @Override
            public void onTokenReceived(String token) {
                loadingDialog.dismiss();

                requestLogin(token);
            }

            @Override
            public void onTokenError(String code) {
                loadingDialog.dismiss();

                if (code.equals("600007")) {
                    startActivity(new Intent(getContext(), Login2Activity.class));
                } else if (code.equals("700000")) {


                } else {
                    startActivity(new Intent(getContext(), Login2Activity.class));
                }
            }
        });
    }

    /**
     * Code 200 renders the client and copies its fields into UserPrefs. Any other code clears the
     * stored tel, client id, name and token and resets the header to logged-out placeholders. A
     * failed client_info reply therefore logs the user out locally.
     */
    public final void showUserInfo(ClientResponse clientResponse) {
        loadingDialog.dismiss();

        if (clientResponse.getCode() == 200) {
            // 显示用户信息
            if (!clientResponse.getClient().getAvatar().equals("")) {
                // Avatars containing this host are loaded as full URLs. Other non-empty values are
                // treated as paths under AppConfig.baseUrl. An empty avatar keeps the current
                // image.
                if (clientResponse.getClient().getAvatar().contains("thirdwx.qlogo.cn")) {

                    ImageLoader2.getInstance().loadImageWithPlaceholder(getContext(), clientResponse.getClient().getAvatar(), viewHolder.avatarImage, R.drawable.user_pic);
                } else {
                    ImageLoader2.getInstance().loadImageWithPlaceholder(getContext(), AppConfig.baseUrl + clientResponse.getClient().getAvatar(), viewHolder.avatarImage, R.drawable.user_pic);
                }
            }

            StringBuffer stringBuffer = new StringBuffer(clientResponse.getClient().getTel());
            // Masks characters 3 to 6 of the tel, e.g. "12345678901" becomes "123****8901". A tel
            // shorter than three characters throws StringIndexOutOfBoundsException.
            viewHolder.nameText.setText(stringBuffer.replace(3, 7, "****").toString());

            String balance = clientResponse.getClient().getAccount();
            // The account string is divided by 100 for display, e.g. "1250" shows as 12.5. A
            // non-numeric value throws NumberFormatException.
            float balanceF = Float.parseFloat(balance) / 100;

            String points = clientResponse.getClient().getIntegral();
            // An integral read as the text "null" is shown as 0.
            if (points.equals("null")) {
                points = "0";
            }

            viewHolder.balanceText.setText(balanceF + "");
            viewHolder.pointsText.setText(points);
            viewHolder.couponCountText.setText(clientResponse.getClient().getCouponCount());
            viewHolder.unpaidText.setVisibility(View.VISIBLE);

            // Level ids 1, 2 and 3 each set the title, perk line and header background. Any other
            // id leaves whatever those views showed before.
            if (clientResponse.getClient().getLevelId().equals("1")) {
                viewHolder.orderCountText.setText("普通会员");
                viewHolder.refundText.setText("| 车位费最高可享88折");
                viewHolder.inviteLayout.setBackgroundResource(R.drawable.bg_user_header_black);
            } else if (clientResponse.getClient().getLevelId().equals("2")) {
                viewHolder.orderCountText.setText("金牌会员");
                viewHolder.refundText.setText("| 每月可领10元优惠券");
                viewHolder.inviteLayout.setBackgroundResource(R.drawable.bg_user_header_gold);
            } else if (clientResponse.getClient().getLevelId().equals("3")) {
                viewHolder.orderCountText.setText("钻石会员");
                viewHolder.refundText.setText("| 每月可领16元优惠券");
                viewHolder.inviteLayout.setBackgroundResource(R.drawable.bg_user_header_zs);
            }

            // An empty VIP end time hides the VIP block. Otherwise the block shows the expiry date
            // and the VIP car number with "(VIP)" appended.
            if (clientResponse.getClient().getVipEndTime().isEmpty()) {
                viewHolder.vipInfoLayout.setVisibility(View.GONE);
            } else {
                viewHolder.vipInfoLayout.setVisibility(View.VISIBLE);
                viewHolder.commentText.setText("有效期至" + clientResponse.getClient().getVipEndTime());
                viewHolder.favText.setText(clientResponse.getClient().getVipCarNum() + "(VIP)");
            }

            if (clientResponse.getClient().getOpenId().isEmpty()) {
                viewHolder.versionText.setText("绑定微信");
            } else {
                viewHolder.versionText.setText("解绑微信");
            }

            // Written back so runIfLoggedIn, bindWeChat and the next onResume see the server's
            // current values.
            UserPrefs.getInstance().setCtel(getContext(), clientResponse.getClient().getTel());
            UserPrefs.getInstance().setClientId(getContext(), clientResponse.getClient().getClientId());
            UserPrefs.getInstance().setCname(getContext(), clientResponse.getClient().getName());
            UserPrefs.getInstance().setLevelId(getContext(), clientResponse.getClient().getLevelId());
            UserPrefs.getInstance().setCsex(getContext(), clientResponse.getClient().getSex());
            UserPrefs.getInstance().setCarNum(getContext(), clientResponse.getClient().getCarNum());
            UserPrefs.getInstance().setOpenId(getContext(), clientResponse.getClient().getOpenId());

        } else {
            // 清空用户数据
            UserPrefs.getInstance().setCtel(getContext(), "");
            // Only tel, client id, name and token are cleared; level, sex, car number and openId
            // keep their stored values. The empty client id is what makes runIfLoggedIn treat the
            // user as logged out.
            UserPrefs.getInstance().setClientId(getContext(), "");
            UserPrefs.getInstance().setCname(getContext(), "");
            UserPrefs.getInstance().setToken(getContext(), "");

            viewHolder.balanceText.setText("--");
            viewHolder.pointsText.setText("--");
            viewHolder.couponCountText.setText("--");
            viewHolder.nameText.setText("请登录");
            viewHolder.avatarImage.setImageResource(R.drawable.user_pic);
            viewHolder.unpaidText.setVisibility(View.INVISIBLE);
            viewHolder.vipInfoLayout.setVisibility(View.GONE);

            viewHolder.orderCountText.setText("会员权益");
            viewHolder.refundText.setText("| 车位费最高享88折");
        }
    }

    /**
     * Exchanges the one-key token plus this device's id at api/LocalLogin/login. The reply returns
     * to onResult as request 12.
     */
    public final void requestLogin(String token) {
        String deviceId = CommonUtil.getDeviceId(getContext());
        JsonParams jsonParams = new JsonParams(12, "api/LocalLogin/login");
        jsonParams.putString("accessToken", token);
        jsonParams.putString("device", deviceId);
        ApiClient.getInstance().executeJson(jsonParams, this);
    }

    /**
     * Sent as request 13 with the stored token. onResult parses the reply into a ClientResponse
     * and passes it to showUserInfo.
     */
    public final void requestClientInfo(String clientId, String token) {
        JsonParams jsonParams = new JsonParams(13, "api/client/client_info", token);
        jsonParams.putString("client_id", clientId);
        ApiClient.getInstance().executeJson(jsonParams, this);
    }

    /**
     * Sent as request 11, which onResult handles as the service-phone reply.
     */
    public final void loadUnreadCount() {
        UrlRequest urlRequest = new UrlRequest(11, "api/client/voice_mail");
        ApiClient.getInstance().send(urlRequest, getContext(), this);
    }

    public final void loadUserData() {
        // One show covers both calls below, but onResult dismisses the dialog on the first reply
        // that arrives.
        loadingDialog.show();

        ApiClient.getInstance().setBaseUrl(AppConfig.baseUrl);
        String token = UserPrefs.getInstance().getToken(getContext());
        requestClientInfo(userId, token);
        // Sign-in state comes through AccountApi's own callback, not onResult. Code 200 shows 已签到;
        // anything else shows 签到.
        accountPresenter.checkSignInterests(userId, new AccountApi.InterestCallback() {
            @Override
            public void onResult(JSONObject data) {
                if (data.optInt("code") == 200) {
                    viewHolder.levelText.setText("已签到");
                } else {
                    viewHolder.levelText.setText("签到");
                }
            }
        });
    }

    /**
     * Sent as request 10. The reply refills newsItems and restarts the banner.
     */
    public final void loadNews() {
        loadingDialog.show();

        JsonParams jsonParams = new JsonParams(10, "api/activity/news_active");
        ApiClient.getInstance().sendJson(jsonParams, getContext(), this);
    }

    /**
     * Shared callback for every ApiClient request in this fragment. A status of 200 is required
     * before any handler runs, and requestCode picks the handler. Handlers 10, 11 and 12 also
     * check the body's own code. The loading dialog is dismissed on every reply, including
     * failures.
     */
    @Override
    public void onResult(int requestCode, int status, JSONObject dataJson) {
        loadingDialog.dismiss();
        if (status == 200) {
            if (requestCode == 10) {
                if (dataJson.optInt("code") == 200) {

                    // Cleared only on a code-200 body. After a failed reply the old items stay,
                    // and updateBanner below shows them again.
                    newsItems.clear();
                    JSONArray newsArray = dataJson.optJSONArray("data");
                    if (newsArray != null) {
                        for (int i = 0; i < newsArray.length(); i++) {
                            JSONObject newsJson = newsArray.optJSONObject(i);
                            BannerInfo bannerInfo = new BannerInfo();
                            bannerInfo.parseJson(newsJson);
                            newsItems.add(bannerInfo);
                        }
                    }
                }
                updateBanner();
            }
            if (requestCode == 11) {
                if (dataJson.optInt("code") == 200) {
                    String phone = dataJson.optString("data");
                    if (!phone.isEmpty()) {
                        servicePhone = phone;
                    }
                }

            }
            if (requestCode == 13) {
                ClientResponse clientResponse = new ClientResponse();
                clientResponse.parseFromJson(dataJson);
                showUserInfo(clientResponse);
            }
            // On success, stores the session and profile in UserPrefs and records the sign-in with
            // analytics under the tel. It then sets userId and calls loadUserData, so the header
            // refreshes without waiting for onResume.
            if (requestCode == 12) {
                if (dataJson.optInt("code") == 200) {
                    LoginBean loginBean = new LoginBean();
                    loginBean.parseJson(dataJson);

                    UserPrefs.getInstance().setCtel(getContext(), loginBean.getData().getClient().getTel());
                    UserPrefs.getInstance().setCname(getContext(), loginBean.getData().getClient().getName());
                    UserPrefs.getInstance().setCsex(getContext(), loginBean.getData().getClient().getSex());
                    UserPrefs.getInstance().setCarNum(getContext(), loginBean.getData().getClient().getCarNum());
                    UserPrefs.getInstance().setCityName(getContext(), loginBean.getData().getClient().getCityName());
                    UserPrefs.getInstance().setToken(getContext(), loginBean.getData().getToken());
                    UserPrefs.getInstance().setClientId(getContext(), loginBean.getData().getClient().getClientId());
                    UserPrefs.getInstance().setCityId(getContext(), loginBean.getData().getClient().address);
                    UserPrefs.getInstance().setAccount(getContext(), loginBean.getData().getClient().getAccount());
                    UserPrefs.getInstance().setLevelId(getContext(), loginBean.getData().getClient().getLevelId());
                    UserPrefs.getInstance().setOpenId(getContext(), loginBean.getData().getClient().getOpenId());

                    MobclickAgent.onProfileSignIn(loginBean.getData().getClient().getTel());
                    Analytics.getInstance(getContext()).onEvent("register_account", loginBean.getData().getClient().getTel());

                    ToastUtil.showText(getContext(), "登录成功");
                    userId = loginBean.getData().getClient().getClientId();
                    loadUserData();
                }
            }
            // The divider works as an unread marker: unread_all_nums of 3 shows it, 0 hides it. A
            // reply with no data object leaves it as it is.
            if (requestCode == 14) {
                JSONObject data = dataJson.optJSONObject("data");
                if (data != null) {
                    if (data.optInt("unread_all_nums") > 0) {
                        viewHolder.dividerView.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.dividerView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Builds the image URL list in newsItems order and hands it to the banner. start comes last,
     * after setImages and the setup in bindListeners. An empty newsItems gives an empty image
     * list.
     */
    public final void updateBanner() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < newsItems.size(); i++) {
            list.add(newsItems.get(i).imgUrl);
        }
        //设置图片集合
        viewHolder.bannerView.setImages(list);
        //banner设置方法全部调用完毕时最后调用
        viewHolder.bannerView.start();
    }


    /**
     * Reads the client id from UserPrefs at call time. An empty id runs onSecondary, which is
     * checkLogin for every caller here; otherwise onPrimary runs.
     */
    public final void runIfLoggedIn(TwoStepCallback callback) {
        boolean isLoggedIn = !"".equals(UserPrefs.getInstance().getClientId(getContext()));
        if (!isLoggedIn) {
            callback.onSecondary();
        } else {
            callback.onPrimary();
        }
    }
}
