/*
 * Runs the trip tab: four top service icons, a collapsible list of promotion cards, an
 * auto-playing banner, and the user's latest pending order. onActivityCreated requests the
 * activity list (request 2), and each onResume requests the latest order (request 1) and the
 * banner list (request 3). Every reply comes back through onResult, which switches on the request
 * code. The reply to request 2 fills tripData, which feeds both the top icons and the card list,
 * and the reply to request 3 fills bannerItems, which the banner's pictures, titles and clicks all
 * index. Taps that need a signed-in user start one-key login, whose token goes to loginWithToken
 * (request 4), and that reply stores the profile in UserPrefs.
 */
package app.baf.com.quavirio.FourthVersion.trip2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.FourthVersion.login.Login2Activity;
import app.baf.com.quavirio.FourthVersion.trip2.subview.HotOrderView;
import app.baf.com.quavirio.control.GiftActivity;
import app.baf.com.quavirio.control.PromotionActivity;
import app.baf.com.quavirio.thirdVersion.login.model.LoginBean;
import app.baf.com.quavirio.thirdVersion.main.adapter.MyImageLoader;
import app.baf.com.quavirio.thirdVersion.main.model.BAFNewOrder;
import app.baf.com.quavirio.thirdVersion.main.model.MainMenuOrderStateBean;
import app.baf.com.quavirio.thirdVersion.newOrder.self.view.SelfNewOrderActivity;
import app.baf.com.quavirio.thirdVersion.order.OrderListActivity;

import app.config.AppConfig;
import app.home.model.HomeData;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.net.UrlRequest;
import app.ui.card.CardAdapter;
import app.share.model.ShareCard;
import app.util.Analytics;
import app.util.AuthCallback;
import app.util.CommonUtil;
import app.util.ImageLoader2;
import app.util.OneKeyLogin;
import app.util.ToastUtil;
import app.util.UserPrefs;
import app.util.ValueCallback;

import com.classic.common.MultipleStatusView;
import com.flyco.roundview.RoundTextView;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;

import com.youth.banner.Transformer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 行程tab页面
 */
public class Trip2Fragment extends Fragment implements ApiCallback, View.OnClickListener, com.youth.banner.listener.OnBannerListener {
    /**
     * Opens the order list when a client id is stored. Otherwise a tap starts one-key login.
     */
    public LinearLayout orderListLayout;//订单列表
    public LinearLayout parkingHelpLayout;//停车帮助
    public LinearLayout noOrderLayout;
    public HotOrderView hotOrderView;

    public RecyclerView recyclerView;
    public TextView expandText;
    public ImageView expandArrow;
    public Banner banner;
    public TextView titleText;
    public MultipleStatusView statusView;

    /**
     * Stays null until reply 2 arrives, so each top-icon tap checks it before indexing
     * majorSpecialServicesV2.
     */
    public HomeData tripData;
    /**
     * Reply 2 replaces this with tripData.unmajorSpecialServices. The card adapter's click
     * positions index into this list through openTripItem, so both must refer to the same list.
     */
    public ArrayList<HomeData.MenuItem> promotionItems = new ArrayList<>();
    /**
     * Filled by reply 3 in the same order as the banner's image list. Page changes and clicks look
     * items up here by banner position, which is why the two lists must stay in that order.
     */
    public ArrayList<ShareCard> bannerItems = new ArrayList<>();
    /**
     * Toggled by taps on expandText. onActivityCreated sets it back to false.
     */
    public boolean expanded = false;

    public ImageView topIcon1, topIcon2, topIcon3, topIcon4;
    public RoundTextView topLabel1, topLabel2, topLabel3, topLabel4;

    /**
     * Built from reply 1 and handed to hotOrderView for display.
     */
    public MainMenuOrderStateBean orderState;

    /**
     * Creates the fragment with an empty argument Bundle, so no values are passed in this way.
     */
    public static Trip2Fragment newInstance() {
        final Trip2Fragment fragment = new Trip2Fragment();
        final Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public Trip2Fragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching (false), because the fragment manager adds the returned view
        // to the container itself.
        return inflater.inflate(R.layout.content_trip2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        noOrderLayout = view.findViewById(R.id.noOrderLayout);
        hotOrderView = view.findViewById(R.id.hotOrderView);
        recyclerView = view.findViewById(R.id.recyclerView);
        expandArrow = view.findViewById(R.id.expandArrow);
        topIcon1 = view.findViewById(R.id.topIcon1);
        topIcon2 = view.findViewById(R.id.topIcon2);
        topIcon3 = view.findViewById(R.id.topIcon3);
        topIcon4 = view.findViewById(R.id.topIcon4);
        topLabel1 = view.findViewById(R.id.topLabel1);
        topLabel2 = view.findViewById(R.id.topLabel2);
        topLabel3 = view.findViewById(R.id.topLabel3);
        topLabel4 = view.findViewById(R.id.topLabel4);
        banner = view.findViewById(R.id.banner);
        parkingHelpLayout = view.findViewById(R.id.parkingHelpLayout);
        titleText = view.findViewById(R.id.bannerText);
        statusView = view.findViewById(R.id.multiple_status_view);

        MyImageLoader mMyImageLoader = new MyImageLoader();
        // Sets the banner's style, loader, transition and indicator position, and waits 6000 ms
        // between pages. The loader set here is what turns each URL passed to setImages into a
        // picture.
        banner.setBannerStyle(1);
        banner.setImageLoader(mMyImageLoader);
        banner.setBannerAnimation(Transformer.Default);
        banner.setDelayTime(6000);
        banner.isAutoPlay(true);
        banner.setIndicatorGravity(6);
        
        banner.setOnBannerListener(this);
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Shows the title of the bannerItems entry at the selected position. This only
                // works because reply 3 builds the image list from bannerItems in the same order.
                titleText.setText(bannerItems.get(position).title);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        topIcon1.setOnClickListener(this);
        topIcon2.setOnClickListener(this);
        topIcon3.setOnClickListener(this);
        topIcon4.setOnClickListener(this);
        parkingHelpLayout.setOnClickListener(this);

        // The list refuses to scroll vertically. Its visible height therefore depends only on the
        // layout params that the expandText toggle applies.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);

        expandText = view.findViewById(R.id.expandText);
        orderListLayout = view.findViewById(R.id.orderListLayout);
        expandText.setOnClickListener(this);
        orderListLayout.setOnClickListener(this);
        
        view.findViewById(R.id.helpLayout).setOnClickListener(this);

        // The retry tap reruns all three loads, but only when the tapped view is the one with id
        // viewError.
        statusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.viewError) {
                loadActivities();
                loadLatestOrder();
                loadActiveTrips();
                }
            }
        });

    }

    /**
     * Called after reply 2 to copy the first majorSpecialServicesV2 entries onto the fixed icon
     * and label slots, matched by index.
     */
    public final void bindPromotionItems() {
        ArrayList<ImageView> icons = new ArrayList<>();
        icons.add(topIcon1);
        icons.add(topIcon2);
        icons.add(topIcon3);
        icons.add(topIcon4);

        ArrayList<RoundTextView> labels = new ArrayList<>();
        labels.add(topLabel1);
        labels.add(topLabel2);
        labels.add(topLabel3);
        labels.add(topLabel4);

        // The loop stops at the last entry or the fourth icon and label slot, whichever comes
        // first. With fewer than four entries, the remaining slots keep whatever they showed
        // before.
        for (int i = 0; i < tripData.majorSpecialServicesV2.size() && i < icons.size(); i++) {
            // Builds the picture address as AppConfig.baseUrl plus the entry's relative image
            // path. pic_load_image shows until the picture loads.
            String url = AppConfig.baseUrl + tripData.majorSpecialServicesV2.get(i).image;
            ImageLoader2.getInstance().loadImageWithPlaceholder(getContext(), url, icons.get(i), R.drawable.pic_load_image);
            labels.get(i).setText(tripData.majorSpecialServicesV2.get(i).title);

        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The activity list loads once per activity creation, while the order and banner reload on
        // every resume.
        loadActivities();

        expanded = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each return to the fragment, so a newly placed order or changed banner list
        // is picked up.
        loadLatestOrder();
        loadActiveTrips();
    }


    @Override
    public void onClick(View view) {
        Intent intent = null;
        // The client id is read once per tap. An empty value means no user is signed in, and the
        // order list, help and gift entries then start login first.
        String cId= UserPrefs.getInstance().getClientId(getContext());
        HomeData.MenuItem item = null;
        switch (view.getId()){
            case R.id.orderListLayout:
                if (cId.isEmpty()){
                    // The token from one-key login goes to loginWithToken. Error code "700000"
                    // does nothing, and every other code opens Login2Activity. The order list does
                    // not open after a successful login, so the user taps again.
                    new OneKeyLogin(getContext()).startLogin(new AuthCallback() {
                        @Override
                        public void onPageOpened() {

                        }

                        @Override
                        public void onTokenReceived(String token) {
                            loginWithToken(token);
                        }

                        @Override
                        public void onTokenError(String code) {
                            if (code.equals("600007")){
                                getContext().startActivity(new Intent(getContext(), Login2Activity.class));
                            }else if (code.equals("700000")){
                                return;
                            }else {
                                getContext().startActivity(new Intent(getContext(), Login2Activity.class));
                            }

                        }
                    });
                }else {
                    intent = new Intent(getContext(), OrderListActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.expandText:
                // When expanded, the list fills its parent. When collapsed, it uses
                // home_card_height_condensed: getDimension returns pixels as a float, and the cast
                // truncates them, so 180.6 becomes 180.
                expanded = !expanded;
                if (expanded) {
                    expandText.setText("点击收起");
                    expandArrow.setImageResource(R.drawable.lst5_arrow_up);
                    final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    recyclerView.setLayoutParams(params);
                } else {
                    expandText.setText("点击展开");
                    expandArrow.setImageResource(R.drawable.lst5_arrow_down);
                    final int height = (int) getContext().getResources().getDimension(R.dimen.home_card_height_condensed);
                    final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                    recyclerView.setLayoutParams(params);
                }
                break;
            case R.id.topIcon1:
                if (tripData == null || tripData.majorSpecialServicesV2.size() < 1){
                    return;
                }
                // This reads the entry at index 0. The other three icons read indexes 1, 2 and 3
                // the same way, and a tap on a slot with no entry does nothing. The tripData check
                // covers the case where the activity list has not arrived yet.
                item = tripData.majorSpecialServicesV2.get(0);
                // An isXcx of "1" launches the mini program named by xcxUsername and xcxPath. Any
                // other value opens PromotionActivity with the entry's imageUrl as the page
                // address.
                if (item.isXcx.equals("1")) {
                    CommonUtil.launchMiniProgram(getContext(), item.xcxUsername, item.xcxPath);
                }else {
                    intent = new Intent(getContext(), PromotionActivity.class);
                    intent.putExtra("address", item.imageUrl);
                    intent.putExtra("title", item.title);
                    startActivity(intent);
                }
                break;
            case R.id.topIcon2:
                if (tripData == null || tripData.majorSpecialServicesV2.size() < 2){
                    return;
                }
                item = tripData.majorSpecialServicesV2.get(1);
                if (item.isXcx.equals("1")) {
                    CommonUtil.launchMiniProgram(getContext(), item.xcxUsername, item.xcxPath);
                }else {
                    intent = new Intent(getContext(), PromotionActivity.class);
                    intent.putExtra("address", item.imageUrl);
                    intent.putExtra("title", item.title);
                    startActivity(intent);
                }
                break;
            case R.id.topIcon3:
                if (tripData == null || tripData.majorSpecialServicesV2.size() < 3){
                    return;
                }
                item = tripData.majorSpecialServicesV2.get(2);
                if (item.isXcx.equals("1")) {
                    CommonUtil.launchMiniProgram(getContext(), item.xcxUsername, item.xcxPath);
                }else {
                    intent = new Intent(getContext(), PromotionActivity.class);
                    intent.putExtra("address", item.imageUrl);
                    intent.putExtra("title", item.title);
                    startActivity(intent);
                }
                break;
            case R.id.topIcon4:
                if (tripData == null || tripData.majorSpecialServicesV2.size() < 4){
                    return;
                }
                item = tripData.majorSpecialServicesV2.get(3);
                if (item.isXcx.equals("1")) {
                    CommonUtil.launchMiniProgram(getContext(), item.xcxUsername, item.xcxPath);
                }else {
                    intent = new Intent(getContext(), PromotionActivity.class);
                    intent.putExtra("address", item.imageUrl);
                    intent.putExtra("title", item.title);
                    startActivity(intent);
                }
                break;
            case R.id.helpLayout:
                // When signed in, starts a self-service new order with the stored temporary city
                // name and id and order type "1". The order travels as the "newOrder" extra.
                if (cId.isEmpty()) {
                    new OneKeyLogin(getContext()).startLogin(new AuthCallback() {
                        @Override
                        public void onPageOpened() {

                        }

                        @Override
                        public void onTokenReceived(String token) {
                            loginWithToken(token);
                        }

                        @Override
                        public void onTokenError(String code) {
                            if (code.equals("600007")){
                                getContext().startActivity(new Intent(getContext(), Login2Activity.class));
                            }else if (code.equals("700000")){
                                return;
                            }else {
                                getContext().startActivity(new Intent(getContext(), Login2Activity.class));
                            }

                        }
                    });
                } else {
                    String city= UserPrefs.getInstance().getTempCityName(getContext());
                    String cityId=UserPrefs.getInstance().getTempCityId(getContext());
                    BAFNewOrder order = new BAFNewOrder();
                    order.cityName = city;
                    order.cityId = cityId;
                    order.orderType = "1";
                    Intent i3 = new Intent(getContext(), SelfNewOrderActivity.class);
                    i3.putExtra("newOrder",order);
                    startActivity(i3);
                }
                break;
            case R.id.parkingHelpLayout:
                intent = new Intent(getContext(), PromotionActivity.class);
                // The parking help page is a fixed path after AppConfig.baseUrl and needs no
                // login.
                intent.putExtra("address", AppConfig.baseUrl + "wap/Index/wechat_service2");
                intent.putExtra("title", "停车帮助");
                startActivity(intent);
                break;


        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment. Posting
     * to it runs showError on that thread, whichever thread delivered onResult.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            statusView.showError();
        }
    };

    @Override
    public void onResult(int requestCode, int code, JSONObject json) {
        // This code is the transport status. A body's own "code" field is checked separately
        // inside requests 1, 3 and 4. Any transport status other than 200 ends in the error view.
        if (code == 200){
            statusView.showContent();
            switch (requestCode) {
                // A body code of 200 parses the order and shows hotOrderView. Any other body code,
                // for example 404, hides it and shows noOrderLayout.
                case 1://待出发订单
                    if (json.optInt("code") == 200) {
                        orderState = new MainMenuOrderStateBean();
                        orderState.parse(json);
                        hotOrderView.setVisibility(View.VISIBLE);
                        noOrderLayout.setVisibility(View.GONE);
                        hotOrderView.setMainMenuOrderStateBean(orderState);
                    }else {
                        hotOrderView.setVisibility(View.GONE);
                        noOrderLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2://优惠和促销
                    // Reply 2 has no body-code check. The old list is cleared, then replaced by
                    // the new HomeData's list. A fresh adapter is built on every reply, and the
                    // top icons are rebound after that.
                    promotionItems.clear();
                    tripData = new HomeData();
                    tripData.parseHomeData(json, getContext());
                    promotionItems = tripData.unmajorSpecialServices;
                    final CardAdapter cardAdapter = new CardAdapter(promotionItems);
                    recyclerView.setAdapter(cardAdapter);
                    cardAdapter.setClickListener(new ValueCallback() {
                        @Override
                        public void onValue(int position, Object value) {
                            openTripItem(position);
                        }
                    });
                    bindPromotionItems();
                    break;
                case 3://广告
                    if (json.optInt("code") == 200) {
                        // If data is missing, the previous banner stays as it was. Otherwise both
                        // lists are rebuilt: for example, three objects give three cards and three
                        // URLs in matching order, and start restarts the banner with them.
                        JSONArray dataArray = json.optJSONArray("data");
                        if (dataArray != null){
                            bannerItems.clear();
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject object = dataArray.optJSONObject(i);
                                ShareCard card = new ShareCard();
                                card.parse(object);
                                bannerItems.add(card);
                            }
                            ArrayList<String> bannerStrings = new ArrayList<>();
                            for (int i = 0; i < bannerItems.size(); i++) {
                                bannerStrings.add(bannerItems.get(i).imageUrl);
                            }
                            banner.setImages(bannerStrings);
                            banner.start();
                        }
                    }
                    break;
                case 4:
                    if (json.optInt("code") == 200){
                        // A body code of 200 stores the profile fields, token and client id. After
                        // that getClientId is no longer empty, so the next tap takes the signed-in
                        // branch. The sign-in is reported to MobclickAgent and to Analytics as
                        // "register_account" with the phone number.
                        LoginBean bean=new LoginBean();
                        bean.parseJson(json);

                        UserPrefs.getInstance().setCtel(getContext(), bean.getData().getClient().getTel());

                        UserPrefs.getInstance().setCname(getContext(), bean.getData().getClient().getName());
                        UserPrefs.getInstance().setCsex(getContext(), bean.getData().getClient().getSex());
                        UserPrefs.getInstance().setCarNum(getContext(), bean.getData().getClient().getCarNum());
                        UserPrefs.getInstance().setCityName(getContext(),bean.getData().getClient().getCityName());
                        UserPrefs.getInstance().setToken(getContext(), bean.getData().getToken());
                        UserPrefs.getInstance().setClientId(getContext(), bean.getData().getClient().getClientId());
                        UserPrefs.getInstance().setCityId(getContext(), bean.getData().getClient().getCityId());
                        UserPrefs.getInstance().setAccount(getContext(), bean.getData().getClient().getAccount());
                        UserPrefs.getInstance().setLevelId(getContext(), bean.getData().getClient().getLevelId());
                        UserPrefs.getInstance().setOpenId(getContext(),bean.getData().getClient().getOpenId());

                        MobclickAgent.onProfileSignIn(bean.getData().getClient().getTel());
                        Analytics.getInstance(getContext()).onEvent("register_account",bean.getData().getClient().getTel());

                        ToastUtil.showText(getContext(),"登录成功");
                    }
                    break;
            }
        }else {
            // Sends an empty message. The handler shows the error view, whose retry reruns the
            // three loads.
            handler.sendMessage(handler.obtainMessage());
        }
    }

    @Override
    public void OnBannerClick(int position) {
        Intent intent = null;
        // Mini-program items launch directly. Otherwise a title containing "推荐有礼" opens
        // GiftActivity when signed in, and starts login when not. Every other item opens
        // PromotionActivity with the item's picUrl.
        if (bannerItems.get(position).isMiniProgram.equals("1")){
            CommonUtil.launchMiniProgram(getContext(), bannerItems.get(position).miniProgramUser, bannerItems.get(position).miniProgramPath);
        }else {
            if (bannerItems.get(position).title.contains("推荐有礼")) {
                String cId = UserPrefs.getInstance().getClientId(getContext());
                if (cId.isEmpty()) {
                    new OneKeyLogin(getContext()).startLogin(new AuthCallback() {
                        @Override
                        public void onPageOpened() {

                        }

                        @Override
                        public void onTokenReceived(String token) {
                            loginWithToken(token);
                        }

                        @Override
                        public void onTokenError(String code) {
                            if (code.equals("600007")){
                                getContext().startActivity(new Intent(getContext(), Login2Activity.class));
                            }else if (code.equals("700000")){
                                return;
                            }else {
                                getContext().startActivity(new Intent(getContext(), Login2Activity.class));
                            }

                        }
                    });
                } else {
                    getContext().startActivity(new Intent(getContext(), GiftActivity.class));
                }
            }else {
                intent = new Intent(getContext(), PromotionActivity.class);
                intent.putExtra("address", bannerItems.get(position).picUrl);
                intent.putExtra("title", bannerItems.get(position).title);
                startActivity(intent);
            }
        }
    }

    /**
     * Request 2: asks for the activity list with origin "app" and the stored phone number. The
     * reply arrives in this fragment's onResult.
     */
    public final void loadActivities(){
        String phone = UserPrefs.getInstance().getCtel(getContext());
        JsonParams params = new JsonParams(2, "api/activity/index_activity");
        params.putString("origin","app");
        params.putString("phone", phone);
        ApiClient.getInstance().executeJson(params, this);
    }

    /**
     * Request 1: sends the stored token, client id and is_time "1". When nobody is signed in, it
     * sends whatever empty values UserPrefs holds.
     */
    public final void loadLatestOrder(){
        String id = UserPrefs.getInstance().getClientId(getContext());
        String token = UserPrefs.getInstance().getToken(getContext());
        JsonParams params = new JsonParams(1, "api/order/latest_order", token);
        params.putString("client_id", id);
        params.putString("is_time","1");
        ApiClient.getInstance().executeJson(params,this);
    }

    public final void loadActiveTrips(){
        // Request 3 takes no parameters and goes through execute with a UrlRequest, rather than
        // through executeJson.
        UrlRequest params = new UrlRequest(3, "api/activity/trip_active");
        ApiClient.getInstance().execute(params,this);
    }

    /**
     * The position comes from the CardAdapter click and indexes promotionItems. A non-mini-program
     * item with an empty imageUrl does nothing.
     */
    public final void openTripItem(int position){
        HomeData.MenuItem item = promotionItems.get(position);
        if (item.isXcx.equals("1")) {
            CommonUtil.launchMiniProgram(getContext(), item.xcxUsername, item.xcxPath);
        }else {
            if (!item.imageUrl.isEmpty()){
                Intent intent = new Intent(getContext(), PromotionActivity.class);
                intent.putExtra("address", item.imageUrl);
                intent.putExtra("title", item.title);
                startActivity(intent);
            }
        }
    }

    /**
     * Request 4: sends the one-key login access token with this device's id. Its reply is handled
     * by case 4 of onResult.
     */
    public final void loginWithToken(String atoken){
        String device = CommonUtil.getDeviceId(getContext());
        JsonParams params = new JsonParams(4, "api/LocalLogin/login");
        params.putString("accessToken", atoken);
        params.putString("device",device);
        ApiClient.getInstance().executeJson(params, this);
    }

}
