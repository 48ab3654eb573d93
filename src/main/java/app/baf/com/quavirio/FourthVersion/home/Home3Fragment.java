/*
 * Builds the home screen: an activity grid, a floating icon, a banner carousel and an order panel
 * whose background follows the chosen city. Activity data (mark 1) and banners (mark 3) load in
 * onActivityCreated and again from the error-view retry. Location runs on every onResume through a
 * background thread, and its callback is handed to locationHandler. cityId and cityName are
 * updated by the order panel and the location result and copied into temporary user preferences.
 * Tapping the ranking banner while signed out starts one-key login, whose token is exchanged for a
 * session (mark 1001) stored in UserPrefs.
 */
package app.baf.com.quavirio.FourthVersion.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.FourthVersion.Anniversary.AnniversaryActivity;
import app.baf.com.quavirio.FourthVersion.Anniversary.WinningListActivity;
import app.baf.com.quavirio.FourthVersion.home.subView.HomeBannerView;
import app.baf.com.quavirio.FourthVersion.home.subView.HomeGrideView;
import app.baf.com.quavirio.FourthVersion.home.subView.HomeIcon;
import app.baf.com.quavirio.FourthVersion.home.subView.HomeOrderView2;
import app.baf.com.quavirio.FourthVersion.home.subView.MyImageLoader3;
import app.baf.com.quavirio.FourthVersion.login.Login2Activity;
import app.baf.com.quavirio.control.PromotionActivity;
import app.baf.com.quavirio.thirdVersion.login.model.LoginBean;

import app.location.LocationHelper;
import app.location.LocationInfo;
import app.location.LocationManager;
import app.dialog.LoadingDialog;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.net.UrlRequest;
import app.util.AuthCallback;
import app.util.CommonUtil;
import app.util.OneKeyLogin;
import app.util.ToastUtil;
import app.util.UserPrefs;
import app.util.Analytics;
import app.util.DateUtils;
import app.config.AppConfig;
import app.home.model.HomeData;
import app.model.activity.ActivityInfo;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.classic.common.MultipleStatusView;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;

import com.youth.banner.Transformer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import tyrantgit.explosionfield.ExplosionField;

/**
 * 新首页
 */
public class Home3Fragment extends Fragment implements ApiCallback, AMapLocationListener {
    HomeOrderView2 orderView ;               //下单取车 组件
    HomeGrideView gridView ;                 //九宫格部分 组件
    HomeIcon homeIcon ;                      //悬浮按钮 组件
    HomeBannerView bannerView ;              //轮播图 组件
    ImageView backgroundImage ;              //背景 图片
    MultipleStatusView statusView ;          //数据缺失图
    Banner banner;                           //banner 图
    LoadingDialog loadingDialog ;            //定位请求弹窗
    /**
     * Defaults until the order panel reports a city; location results change only cityName, never
     * cityId.
     */
    String cityId = "1";                //城市id
    String cityName = "北京" ;          //城市名称

    /**
     * Filled in the same loop and order as the image URLs given to the banner, so a click position
     * indexes straight into this list.
     */
    ArrayList<ActivityInfo> bannerList = new ArrayList<>();                 //活动信息 —— banner

    HomeData homeData ;

    public static Home3Fragment newInstance() {
        Home3Fragment fragment = new Home3Fragment();
        // An empty arguments Bundle, so getArguments() does not return null for instances made
        // here.
        fragment.setArguments(new Bundle());
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_home4, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //视图初始化
        orderView = view.findViewById(R.id.view_order);
        gridView = view.findViewById(R.id.view_grid);
        backgroundImage = view.findViewById(R.id.image_home);
        homeIcon = view.findViewById(R.id.homeIcon);
        bannerView = view.findViewById(R.id.view_banner);
        statusView = view.findViewById(R.id.multiple_status_view);
        banner = (Banner) view.findViewById(R.id.banner);

        //设置Banner样式
        MyImageLoader3 loader = new MyImageLoader3();
        banner.setBannerStyle(1);
        banner.setImageLoader(loader);
        banner.setBannerAnimation(Transformer.Default);
        banner.setDelayTime(4000);
        banner.isAutoPlay(true);
        banner.setIndicatorGravity(7);
        banner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Banners whose title contains this phrase lead to the ranking pages; any other
                // banner opens its activityUrl in PromotionActivity.
                if(bannerList.get(position).title.contains("积分任务排名活动")){
                    // An empty stored client id is treated as signed out.
                    if(UserPrefs.getInstance().getClientId(getContext()).isEmpty()){
                        //执行登录请求
                        OneKeyLogin login =new OneKeyLogin(getContext());
                        login.startLogin(new AuthCallback() {
                            @Override
                            public void onPageOpened() {}

                            @Override
                            public void onTokenReceived(String token) {
                                // Exchanges the one-key token for a session; the reply arrives in
                                // onResult as mark 1001.
                                login(token);
                            }

                            @Override
                            public void onTokenError(String code) {
                                if(code.equals("600007")){
                                    //一键登陆接口连接失败，使用普通登录方式
                                    getContext().startActivity(new Intent(getContext(),Login2Activity.class));
                                }else if (code.equals("700000")){
                                    //用户点击关闭图标，取消login
                                }else {
                                    //登陆失败，使用普通登录
                                    getContext().startActivity(new Intent(getContext(),Login2Activity.class));
                                }
                            }
                        });
                    }else {
                        // With an end time, the activity page opens while now is before it and the
                        // winners list once it has passed; an end time an hour ahead opens
                        // AnniversaryActivity. An empty end time goes straight to
                        // AnniversaryActivity.
                        if(!"".equals(bannerList.get(position).endTime)){
                            if(DateUtils.parseToMillis(DateUtils.getCurrentDateTime())<DateUtils.parseToMillis(bannerList.get(position).endTime)){
                                startActivity(new Intent(getContext(), AnniversaryActivity.class));
                            }else {
                                startActivity(new Intent(getContext(), WinningListActivity.class));
                            }
                        }else {
                            startActivity(new Intent(getContext(), AnniversaryActivity.class));
                        }

                    }
                }else {
                    Intent intent = new Intent(getContext(), PromotionActivity.class);
                    intent.putExtra("address", bannerList.get(position).activityUrl);
                    intent.putExtra("title", bannerList.get(position).title);
                    getContext().startActivity(intent);
                }
            }
        });
        banner.setOffscreenPageLimit(1);
        //回调参数——>(左——>图片地址，中——>城市id，右——>城市名称)
        orderView.setHomeOrderLocationHandler(new HomeOrderView2.LocationHandler() {
            @Override
            public void onLocationChanged(String location, String id, String city) {
                cityId = id;
                cityName = city;
                // The current drawable is kept as placeholder so the background does not go blank
                // while loading; any exception is swallowed and the old image stays.
                try {
                    ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(getContext()).load(location).placeholder(backgroundImage.getDrawable())).into(backgroundImage);
                } catch (Exception e) {

                }
                // Saved as the temporary city so the selection made here is kept in preferences.
                UserPrefs.getInstance().setTempCityId(orderView.getContext(),cityId);
                UserPrefs.getInstance().setTempCityName(orderView.getContext(),cityName);
            }
        });
        // 关闭按钮点击事件
        homeIcon.setCloseOnClickHandler( new HomeIcon.CloseHandler()
        {
            @Override
            public void onClose()
            {
                // The explosion animates over the window before the icon is removed from layout
                // with GONE.
                ExplosionField explosionField = ExplosionField.attach2Window(getActivity());
                explosionField.explode(homeIcon);
                homeIcon.setVisibility(View.GONE);
            }
        });

        statusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reruns every load this screen makes: activities, banners, location and the
                // banner view's own data.
                if(v.getId() == R.id.error_retry){
                    //数据为空 、 数据请求错误页， 点击刷新
                    loadActivities();
                    loadBanners();
                    startLocation();
                    bannerView.loadBannerData();
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here because onResume, which runs after this, calls startLocation, which shows
        // it; creating it later would leave it null at that point.
        loadingDialog = new LoadingDialog(getContext());
        //加载活动栏数据、banner图片
        loadActivities();
        loadBanners();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // The location is forwarded as message 1 so locationHandler processes it on its own
        // looper's thread, where the views are updated.
        Message message = locationHandler.obtainMessage();
        message.what = 1;
        message.obj = aMapLocation;
        locationHandler.sendMessage(message);
    }
    @Override
    public void onResume() {
        super.onResume();
        //开始定位
        startLocation();
    }

    @Override
    public void onResult(int mark, int status, JSONObject object) {
        // Any 200 reply first switches the status view back to content; a 404 shows the error view
        // through statusHandler, and other statuses are ignored.
        if (status == 200) {
            //数据加载成功，重置为正常视图
            statusView.showContent();
            if(mark==1){
                //解析并加载数据
                homeData = new HomeData();
                homeData.parseHomeData(object,gridView.getContext());
                gridView.setHomeBean(homeData,cityId,cityName);
                //判断是否显示浮动舰
                if(homeData.floatingDeck.imageUrl !=null){
                    // Shown only when the parsed floating deck has an image URL, and then bound to
                    // that deck's data.
                    homeIcon.setVisibility(View.VISIBLE);
                    homeIcon.setHomeBean(homeData.floatingDeck);
                }else {
                    homeIcon.setVisibility(View.GONE);
                }
            }
            //加载banner
            if(mark==3){
                // A body code other than 200 or a missing data array hides the banner.
                if (object.optInt("code") == 200) {
                    JSONArray array = object.optJSONArray("data");
                    if (array != null) {
                        bannerList.clear();
                        ArrayList<String> aBTimeArray = new ArrayList<>();
                        ArrayList<String> ImagesURL = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject json = array.optJSONObject(i);
                            ActivityInfo activityInfo = new ActivityInfo();
                            activityInfo.parse(json);
                            aBTimeArray.add("");
                            // Each picture path is prefixed with AppConfig.baseUrl, so a path
                            // "a.png" becomes baseUrl followed by "a.png".
                            ImagesURL.add(AppConfig.baseUrl + activityInfo.picture);
                            bannerList.add(activityInfo);
                        }
                        banner.setImages(ImagesURL);
                        banner.start();
                        banner.setVisibility(View.VISIBLE);
                    }else {
                        banner.setVisibility(View.GONE);
                    }
                }else {
                    banner.setVisibility(View.GONE);
                }
            }
            //登录成功
            if (mark == 1001){
                // On success the client profile and token are copied field by field into
                // UserPrefs, the sign-in is reported to analytics and a toast confirms it; a
                // failed login opens the regular login screen.
                if(object.optInt("code") ==200){
                    LoginBean loginBean = new LoginBean();
                    loginBean.parseJson(object);
                    UserPrefs.getInstance().setCtel(getContext(), loginBean.getData().getClient().getTel());
                    UserPrefs.getInstance().setCname(getContext(), loginBean.getData().getClient().getName());
                    UserPrefs.getInstance().setCsex(getContext(), loginBean.getData().getClient().getSex());
                    UserPrefs.getInstance().setCarNum(getContext(), loginBean.getData().getClient().getCarNum());
                    UserPrefs.getInstance().setCityName(getContext(), loginBean.getData().getClient().getCityName());
                    UserPrefs.getInstance().setToken(getContext(), loginBean.getData().getToken());
                    UserPrefs.getInstance().setClientId(getContext(), loginBean.getData().getClient().getClientId());
                    UserPrefs.getInstance().setCityId(getContext(), loginBean.getData().getClient().getCityId());
                    UserPrefs.getInstance().setAccount(getContext(), loginBean.getData().getClient().getAccount());
                    UserPrefs.getInstance().setLevelId(getContext(),loginBean.getData().getClient().getLevelId());
                    UserPrefs.getInstance().setOpenId(getContext(),loginBean.getData().getClient().getOpenId());
                    MobclickAgent.onProfileSignIn(loginBean.getData().getClient().getTel());
                    //友盟统计采用自定义账户统计事件
                    Analytics.getInstance(getContext()).onEvent("register_account",null);
                    ToastUtil.showText(getContext(),"登录成功");
                }else {
                    getContext().startActivity(new Intent(getContext(),Login2Activity.class));
                }
            }
        }else if(status ==404){
            //显示数据错误的视图
            statusHandler.sendMessage(statusHandler.obtainMessage());
        }
    }

    // 获取活动信息
    private void loadActivities() {
        // Sends the stored phone number with origin "app"; the reply is handled as mark 1.
        String mobile = UserPrefs.getInstance().getCtel(getContext());
        JsonParams request = new JsonParams(1, "api/activity/index_activity");
        request.putString("origin", "app");
        request.putString("phone", mobile);
        ApiClient.getInstance().sendJson(request, getContext(), this);
    }
    // 请求获取定位信息
    protected void startLocation() {
        // The dialog stays up until locationHandler receives a result and dismisses it.
        loadingDialog.show();
        // A new thread is started on each call, including every onResume and retry.
        new LocationThread().start();
    }
    private void loadBanners() {
        // Mark 3; the reply refills bannerList and restarts the carousel.
        UrlRequest request = new UrlRequest(3, "api/activity/ann_collection");
        ApiClient.getInstance().execute(request, this);
    }

    /**
     * 根据token
     * 登录
     */
    private void login(String token) {
        // The device id goes along with the token; the reply is handled as mark 1001.
        String cuid = CommonUtil.getDeviceId(getContext());
        JsonParams request = new JsonParams(1001, "api/LocalLogin/login");
        request.putString("accessToken", token);
        request.putString("device", cuid);
        ApiClient.getInstance().executeJson(request, this);
    }
    /**
     *
     * 获取定位信息
     *
     */
    class LocationThread extends Thread {
        @Override
        public void run() {
            // This fragment is passed as listener, so results come back through onLocationChanged.
            LocationManager.start(getContext(),Home3Fragment.this);
        }
    }

    /**
     * Switches the status view to its error page; used for 404 replies.
     */
    Handler statusHandler =new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            statusView.showError();
        }
    };
    /**
     * 接受定位后——>
     * 设置并保存当前城市信息
     */
    Handler locationHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Location is one-shot: the dialog is dismissed and LocationManager stopped before the
            // result is read.
            loadingDialog.dismiss();
            AMapLocation aMapLocation = (AMapLocation) msg.obj;
            LocationManager.stop();
            // A null location changes nothing beyond closing the dialog and stopping updates.
            if(aMapLocation !=null){
                // On a non-zero error code only the name falls back; cityId keeps its current
                // value.
                if (aMapLocation.getErrorCode() != 0) {
                    //定位失败。使用默认值
                    cityName="北京";
                    orderView.setCity(cityName);
                } else {
                    // 获取当前的定位信息
                    LocationInfo info = LocationHelper.convert(aMapLocation);
                    cityName = info.city;
                    // The last character of the city name is dropped, so a three-character name
                    // keeps its first two; an empty name is left as is.
                    if (cityName.length() > 0) cityName = cityName.substring(0, cityName.length() - 1);
                    orderView.setCity(cityName);
                }
                //设置正在使用的城市信息
                UserPrefs.getInstance().setTempCityId(orderView.getContext(),cityId);
                UserPrefs.getInstance().setTempCityName(orderView.getContext(),cityName);

            }

        }
    };
}
