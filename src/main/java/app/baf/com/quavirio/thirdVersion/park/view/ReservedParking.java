/*
 * Shows the detail screen for one parking lot and lets the user pick a space to book. onCreate
 * sends two requests: the lot details as flag 3 and the first page of reviews as flag 2. onResult
 * fills the views as each reply arrives. The details reply starts a third request for the lot's
 * spaces (flag 1), whose handling reads parkData's charge type. Three WebViews show server HTML
 * and a bundled map page, and two of them report their content height back through the "App"
 * JavaScript interface so they can be resized. Picking a space in the booking dialog either logs
 * the user in (flag 4), broadcasts the choice and closes, or opens the new-order screen.
 */
package app.baf.com.quavirio.thirdVersion.park.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.FourthVersion.login.Login2Activity;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.bdnavi.MapViewActivity;
import app.baf.com.quavirio.control.AllDiscussActivity;
import app.baf.com.quavirio.control.PromotionActivity;
import app.baf.com.quavirio.thirdVersion.login.model.LoginBean;
import app.baf.com.quavirio.thirdVersion.main.model.BAFNewOrder;
import app.baf.com.quavirio.thirdVersion.main.view.WebViewActivity;
import app.baf.com.quavirio.thirdVersion.newOrder.Reservation;
import app.baf.com.quavirio.thirdVersion.newOrder.self.view.SelfNewOrderActivity;
import app.baf.com.quavirio.thirdVersion.photo.ImageGroupActivity;
import app.baf.com.quavirio.weiget.FadingScrollView;

import app.config.AnalyticsInitializer;
import app.config.AppConfig;
import app.dialog.LoadingDialog;
import app.dialog.ParkLotDialog;
import app.model2.MapResponse;
import app.model2.ReviewListResponse;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.net.UrlRequest;
import app.notify.ListenerRegistry;
import app.park.adapter.ImageAdapter;
import app.parking.data.ParkMapData;
import app.parking.view.ParkViewHolder;
import app.popup.BottomPopup;
import app.popup.HtmlContentDialog;
import app.adapter.ReviewAdapter;
import app.ui.tag.JsonTagAdapter;
import app.util.Analytics;
import app.util.AuthCallback;
import app.util.CommonUtil;
import app.util.DateUtils;
import app.util.ImageLoader2;
import app.util.OneKeyLogin;
import app.util.StatusBarStyle;
import app.util.ToastUtil;
import app.util.UserPrefs;
import app.util.ValueCallback;
import app.web.JsBridgeLocation;

import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, network callback and item callback. Every request sent here
 * reports to onResult, and each view registered with `this` routes through the onClick switch.
 */
public class ReservedParking extends BaseActivity implements View.OnClickListener, ApiCallback, ValueCallback {
    /**
     * Read from the "isMainInto" extra. When true, a chosen space is broadcast through
     * ListenerRegistry instead of opening a new order.
     */
    public boolean openedFromMain;
    /**
     * Shown in onCreate and dismissed by whichever reply reaches onResult first. Later replies
     * find it already hidden.
     */
    public LoadingDialog loadingDialog;
    public ParkViewHolder views;
    /**
     * Created empty in onCreate and filled by parse on the flag 3 reply. Clicks and the booking
     * dialog read getData(), so they rely on that reply having arrived.
     */
    public MapResponse parkData;
    /**
     * parkId, cityName and businessId come from intent extras in onCreate. parkId keys every
     * request and is passed to the gallery and review screens.
     */
    public String parkId = "";
    public String cityName = "";
    public String businessId = "";
    /**
     * Holds a copy of the map-info HTML for the map_detail_text dialog. It stays empty until
     * refreshParkDetail runs.
     */
    public String mapInfos = "";

    /**
     * Null until the flag 1 reply has been parsed, and only read after that parse.
     */
    public ParkMapData lotModel;

    /**
     * Acts only when the lot has exactly one place; with zero or several places the activity
     * banner keeps its current visibility. The banner is shown when either lock state is "9", then
     * hidden again if the current time falls outside the place's start and end.
     */
    public void updateLotTimeView() {     //更新时间
        if (lotModel.places.size() == 1) {
            if (lotModel.places.get(0).orderLockState.equals("9") || lotModel.places.get(0).level3OrderLock.equals("9")) { //任一锁定状态为9时显示，不在时间范围内则隐藏
                views.activityLayout.setVisibility(View.VISIBLE);
                views.heightText.setText(lotModel.places.get(0).orderLockText);
                // A start of "0" is treated as no time range, so the lock text is reused for the
                // length label.
                if (lotModel.places.get(0).startTime.equals("0")) {
                    views.lengthText.setText(lotModel.places.get(0).orderLockText);
                } else {
                    try {
                        // Times arrive as second counts in strings, and appending "000" turns them
                        // into milliseconds (for example "1234" becomes 1234000) before formatting
                        // as month and day. A non-numeric value throws, and the label is left
                        // unchanged.
                        String start = DateUtils.formatDate(DateUtils.parseDateTime(DateUtils.formatMillis(Long.parseLong(lotModel.places.get(0).startTime + "000"))), "MM月dd日");
                        String end = DateUtils.formatDate(DateUtils.parseDateTime(DateUtils.formatMillis(Long.parseLong(lotModel.places.get(0).endTime + "000"))), "MM月dd日");
                        views.lengthText.setText(start + "-" + end + "  ");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Only the level-3 lock hides the breadth label.
                if (lotModel.places.get(0).level3OrderLock.equals("9")) {
                    views.breadthText.setVisibility(View.GONE);
                } else {
                    views.breadthText.setVisibility(View.VISIBLE);
                }
                try {
                    // Now, start and end are each rendered to the same pattern and parsed back, so
                    // isBetween compares three Date values. A parse failure is only printed, which
                    // leaves the banner visible.
                    boolean ret = DateUtils.isBetween(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(DateUtils.getCurrentDateTime()), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(DateUtils.formatTimestamp(lotModel.places.get(0).startTime + "000")), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(DateUtils.formatTimestamp(lotModel.places.get(0).endTime + "000")));
                    if (!ret) {
                        views.activityLayout.setVisibility(View.GONE);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                views.activityLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Renders the map-info HTML inline, resolving relative links against AppConfig.baseUrl. It
     * registers this activity as "App" so the page can report its height to resize2.
     */
    public final void initMapWebView() {
        views.activityWebView.loadDataWithBaseURL(AppConfig.baseUrl, parkData.getData().getMapInfos(), "text/html; charset=UTF-8", "utf-8", "about:blank");
        WebSettings settings = views.activityWebView.getSettings();
        try {
            // Looked up by reflection. On platform levels where this setter no longer exists the
            // lookup throws, and the exception is ignored so the rest of the setup still runs.
            WebSettings.class.getMethod("setAppCacheEnabled", boolean.class).invoke(settings, true);
        } catch (Exception ignored) {
        }
        settings.setLightTouchEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        settings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Allows the page to load plain HTTP resources even when the content is treated as
            // secure. This only applies on levels that have the setting.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        views.activityWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String s) {
                // Once loaded, the page measures its body height and passes it to resize2, which
                // sets the view's height to fit the content.
                views.activityWebView.loadUrl("javascript:App.resize2(document.body.getBoundingClientRect().height)");
                super.onPageFinished(webView, s);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Every link opens inside this same view. Returning true stops the system from
                // handing the URL to another app.
                views.activityWebView.loadUrl(s);
                return true;
            }
        });
        views.activityWebView.addJavascriptInterface(this, "App");
        views.activityWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        views.activityWebView.setVerticalScrollBarEnabled(false); // 垂直不显示
        views.activityWebView.setVerticalScrollbarOverlay(false);
        views.activityWebView.setHorizontalScrollBarEnabled(false); // 水平不显示
        views.activityWebView.setHorizontalScrollbarOverlay(false);
    }

    /**
     * Same setup as initMapWebView, but for the marker HTML, and the page reports its height to
     * resize instead of resize2.
     */
    public final void initDetailWebView() {
        views.remarkWebView.loadDataWithBaseURL(AppConfig.baseUrl, parkData.getData().getMarker(), "text/html; charset=UTF-8", "utf-8", "about:blank");
        WebSettings settings = views.remarkWebView.getSettings();
        try {
            WebSettings.class.getMethod("setAppCacheEnabled", boolean.class).invoke(settings, true);
        } catch (Exception ignored) {
        }
        settings.setLightTouchEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        settings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        views.remarkWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String s) {
                views.remarkWebView.loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)");
                super.onPageFinished(webView, s);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // As in the map view, every link is reloaded in place rather than passed on.
                views.remarkWebView.loadUrl(s);
                return true;
            }
        });
        views.remarkWebView.addJavascriptInterface(this, "App");
        views.remarkWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        views.remarkWebView.setVerticalScrollBarEnabled(false); //垂直不显示
        views.remarkWebView.setVerticalScrollbarOverlay(false);
        views.remarkWebView.setHorizontalScrollBarEnabled(false); // 水平不显示
        views.remarkWebView.setHorizontalScrollbarOverlay(false);
    }

    /**
     * Loads the bundled map page and gives it the lot's coordinates and address through a
     * JsBridgeLocation exposed as "bdmap". A tap on the view goes to onClick.
     */
    public final void initBaiduMapView() {
        views.introWebView.getSettings().setJavaScriptEnabled(true);
        views.introWebView.loadUrl("file:///android_asset/index.html");
        String lat = parkData.getData().getLat();
        String lon = parkData.getData().getLon();
        String address = parkData.getData().getAddress();
        views.introWebView.addJavascriptInterface(new JsBridgeLocation(lat, lon, address), "bdmap");
        views.introWebView.setOnClickListener(this);
    }

    /**
     * Wires the header buttons and the tag grid. Views registered with `this` only do something if
     * their id appears in the onClick switch; any other id starts nothing.
     */
    public final void bindListeners() {
        views.backImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });
        // Tapping the share image simply finishes this activity.
        views.shareImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The distance label opens the space-selection dialog.
        views.distanceText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showBookingDialog();
            }
        });
        // Product and service tags are laid out in four columns, with the spacing set by the
        // decoration below.
        views.mealList.setLayoutManager(new GridLayoutManager(this, 4));  //产品服务标签
        views.mealList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The column is the adapter position modulo 4. For example, position 6 gives
                // column 2 with 10px on both sides, while columns 0 and 3 get 20px on their outer
                // edge. A child with no adapter position reports -1, and -1 % 4 is -1 in Java, so
                // no case matches and its offsets are left as they were.
                int position = parent.getChildAdapterPosition(view);
                int spanCount = 4;
                int column = position % spanCount;
                switch (column) {
                    case 0:
                        //第一列
                        outRect.left = 20;
                        outRect.right = 10;
                        break;
                    case 1:
                        outRect.left = 10;
                        outRect.right = 10;
                        break;
                    case 2:
                        outRect.left = 10;
                        outRect.right = 10;
                        break;
                    case 3:
                        outRect.left = 10;
                        outRect.right = 20;
                        break;
                }
            }
        });


        // park_imag is looked up directly rather than through the view holder. Both it and
        // mapImage open the photo gallery in onClick.
        findViewById(R.id.park_imag).setOnClickListener(this);
        views.mapImage.setOnClickListener(this);
        views.bookButton.setOnClickListener(this);
        views.chargeText.setOnClickListener(this);
        views.timeLayout.setOnClickListener(this);
        views.chargeLayout.setOnClickListener(this);
        views.mealLayout.setOnClickListener(this);
        views.avatarImage.setOnClickListener(this);
    }

    /**
     * Runs on every flag 3 reply. For any code other than 200, only the address click is bound and
     * no content is shown.
     */
    public void refreshParkDetail() {
        views.addressText.setOnClickListener(this);
        if (parkData.getCode() == 200) {
            views.titleText.setText(parkData.getData().getTitle());
            views.addressText.setText(parkData.getData().getAddress());
            views.remarkText.setText("(" + parkData.getData().getCommentCount() + "条)");
            // The three web views are set up only now because each one reads HTML or coordinates
            // from parkData.
            initBaiduMapView();
            initDetailWebView();
            initMapWebView();
            // Tapping a service item calls back into onValue on this activity.
            ImageAdapter itemAdapter = new ImageAdapter(ReservedParking.this, parkData.getData().services);
            itemAdapter.setItemClickListener(this);
            views.serviceList.setAdapter(itemAdapter);
            if (parkData.getData().services.size() > 0) {
                views.sizeLayout.setVisibility(View.VISIBLE);
            } else {
                views.sizeLayout.setVisibility(View.GONE);
            }

            // Saved so the map-info dialog can show the same HTML later.
            mapInfos = parkData.getData().getMapInfos();

            //产品服务标签
            JsonTagAdapter tagAdapter = new JsonTagAdapter(parkData.getData().tasksSecond);
            views.mealList.setAdapter(tagAdapter);
            if (parkData.getData().tasksSecond.size() > 0) {
                views.mealList.setVisibility(View.VISIBLE);
            } else {
                views.mealList.setVisibility(View.GONE);
            }

            // The first photo, if there is one, becomes the header image; otherwise the
            // placeholder drawable stays.
            if (parkData.getData().getPhotos().size() >= 1) {
                ImageLoader2.getInstance().loadForActivity(this, AppConfig.baseUrl + parkData.getData().getPhotos().get(0), views.mapImage, R.drawable.icon_place_picture);
            }

            // An empty promotion title hides the promotion image. Otherwise its picture is loaded
            // from baseUrl plus the relative path.
            if (parkData.getData().promotionInfo.title.isEmpty()) {
                views.avatarImage.setVisibility(View.GONE);
            } else {
                views.avatarImage.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().loadForActivity(this, AppConfig.baseUrl + parkData.getData().promotionInfo.pic, views.avatarImage, R.drawable.icon_marketing);
            }
        }
    }

    /**
     * Resets the scroll to the top and sets the header's alpha to 0, then hands the header to
     * FadingScrollView. The scroll handler itself does nothing.
     */
    public final void initScrollView() {

        views.scrollView.scrollTo(0, 0);
        views.scrollView.fullScroll(View.FOCUS_UP);
        views.headerLayout.setAlpha(0.0f);

        views.scrollView.setFadingView(views.headerLayout);
        views.scrollView.setFadingHeightView(views.headerLayout);
        views.scrollView.setIScorllViewHandler(new FadingScrollView.ScrollHandler() {
            @Override
            public void onScroll(float f, int h) {

            }
        });
    }

    /**
     * Opens the space picker for this park with its title and charge type. What happens after a
     * pick depends on login state and on openedFromMain.
     */
    public final void showBookingDialog() {
        ParkLotDialog dialog = new ParkLotDialog(this, parkId, parkData.getData().getTitle(), parkData.getData().getChargeType());
        dialog.show();
        dialog.setListener(new ParkLotDialog.SlotListener() {
            @Override
            public void onSlotSelected(ParkMapData.ParkInfo lot, int size) {
                // An empty client id means no one is logged in. In that case the picked space is
                // not used, one-key login starts, and a received token goes to
                // loginWithAccessToken, whose reply arrives in onResult as flag 4.
                if (UserPrefs.getInstance().getClientId(ReservedParking.this).isEmpty()) {
                    OneKeyLogin login = new OneKeyLogin(ReservedParking.this);
                    login.startLogin(new AuthCallback() {
                        @Override
                        public void onTokenReceived(String s) {
                            loginWithAccessToken(s);
                        }

                        @Override
                        public void onTokenError(String s) {
                            // Error "700000" keeps the user on this screen; "600007" and every
                            // other error open the full login page.
                            if (s.equals("600007")) {
                                startActivity(new Intent(ReservedParking.this, Login2Activity.class));
                            } else if (s.equals("700000")) {
                                // 700000 时不跳转登录页
                            } else {
                                startActivity(new Intent(ReservedParking.this, Login2Activity.class));
                            }
                        }

                        @Override
                        public void onPageOpened() {

                        }
                    });
                } else if (openedFromMain) {
                    // The choice is written to JSON and broadcast through ListenerRegistry. Then
                    // this screen and, if its static instance is set, the park list are both
                    // finished.
                    JSONObject mMap = new JSONObject();
                    try {
                        mMap.put("parkID", lot.mapId);
                        mMap.put("size", size);
                        mMap.put("lotType", lot.parkType);
                        mMap.put("title", parkData.getData().getTitle());
                        mMap.put("lotTitle", lot.parkTypeTitle);
                        mMap.put("coupon_able", lot.couponAble);
                        mMap.put("member_able", lot.memberAble);
                        mMap.put("charge_type", parkData.getData().getChargeType());
                        mMap.put("is_pull", lot.isPull);
                        mMap.put("no_ferry_bus", parkData.getData().noFerryBus);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    ListenerRegistry.getInstance().notifyChanged(mMap.toString(), true);
                    AnalyticsInitializer.release(BAFParkListActivity.instance);
                    AnalyticsInitializer.release(ReservedParking.this);
                    finish();
                    if (BAFParkListActivity.instance != null)
                        BAFParkListActivity.instance.finish();
                } else {
                    // Otherwise a new order is built from the park's city and the intent extras.
                    // The reservation is attached only when the park has at least one air entry;
                    // the first entry's id becomes the terminal and the park type is upper-cased.
                    Intent intent = new Intent(ReservedParking.this, SelfNewOrderActivity.class);
                    BAFNewOrder order = new BAFNewOrder();
                    order.cityId = parkData.getData().getCity();
                    order.cityName = cityName;
                    order.businessId = businessId;
                    intent.putExtra("newOrder", order);
                    if (parkData.getData().getAirs().size() > 0) {
                        Reservation reservation = new Reservation();
                        reservation.terminalId = (parkData.getData().getAirs().get(0)).id;
                        reservation.parkType = lot.parkType.toUpperCase();
                        reservation.parkId = parkData.getData().getId();
                        reservation.lotSize = size;
                        reservation.memberAble = lot.memberAble;
                        reservation.couponAble = lot.couponAble;
                        reservation.isPull = lot.isPull;
                        reservation.chargeType = parkData.getData().getChargeType();
                        intent.putExtra("reservation", reservation);
                    }
                    startActivity(intent);
                }

            }
        });

    }

    /**
     * Exchanges the one-key token and the device id for an account. The params carry 4, so the
     * reply is handled by the flag 4 branch of onResult.
     */
    public final void loginWithAccessToken(String token) {
        String device = CommonUtil.getDeviceId(this);
        JsonParams params = new JsonParams(4, "api/LocalLogin/login");
        params.putString("accessToken", token);
        params.putString("device", device);
        ApiClient.getInstance().executeJson(params, this);
    }

    @Override
    public void onValue(int position, Object obj) {
        // The adapter delivers a ServiceItem. Items with an empty picUrl are ignored.
        MapResponse.ServiceItem item = (MapResponse.ServiceItem) obj;

        if (!item.picUrl.isEmpty()) {
            Intent intent = new Intent(ReservedParking.this, PromotionActivity.class);
            intent.putExtra("address", item.picUrl);
            intent.putExtra("title", item.title);
            startActivity(intent);
        }
    }

    @Override
    public void onResult(int flag, int ret, JSONObject obj) {
        // Every reply, successful or not, closes the loading dialog, so the first of the two
        // onCreate requests to return hides it.
        if (loadingDialog.isShowing())
            loadingDialog.dismiss();

        // Results other than 200 do nothing further and leave the views unchanged.
        if (ret == 200) {

            if (flag == 2) {
                ReviewListResponse response = new ReviewListResponse();
                response.fillFromJsonUpTo(obj, 1);

                // The review list is hidden when the first page has no reviews.
                if (response.getReviews().size() > 0) {
                    views.photoList.setAdapter(new ReviewAdapter(this, response.getReviews()));
                    views.photoList.setVisibility(View.VISIBLE);
                } else {
                    views.photoList.setVisibility(View.GONE);
                }
            }

            if (flag == 3) {
                parkData.parse(obj);
                refreshParkDetail();

                // The spaces request is chained here rather than sent in onCreate because its
                // reply reads parkData's charge type.
                UrlRequest lotRequest = new UrlRequest(1, "api/parkV2/park_lot_all");
                lotRequest.addParam("park_id", parkId);
                ApiClient.getInstance().send(lotRequest, this, this);
            }

            if (flag == 1) {
                // A charge type of "TIME" is passed to the parser as the isBook flag.
                boolean isBook = parkData.getData().getChargeType().equals("TIME");
                lotModel = new ParkMapData();
                lotModel.parse(obj, isBook);
                updateLotTimeView();
            }

            // Login also needs code 200 inside the body. On success, the client profile and token
            // go into UserPrefs, so the next space pick finds a client id and skips login.
            if (flag == 4 && obj.optInt("code") == 200) {
                LoginBean bean = new LoginBean();
                bean.parseJson(obj);
                UserPrefs.getInstance().setCtel(this, bean.getData().getClient().getTel());
                UserPrefs.getInstance().setCname(this, bean.getData().getClient().getName());
                UserPrefs.getInstance().setCsex(this, bean.getData().getClient().getSex());
                UserPrefs.getInstance().setCarNum(this, bean.getData().getClient().getCarNum());
                UserPrefs.getInstance().setCityName(this, bean.getData().getClient().getCityName());
                UserPrefs.getInstance().setToken(this, bean.getData().getToken());
                UserPrefs.getInstance().setClientId(this, bean.getData().getClient().getClientId());
                UserPrefs.getInstance().setCityId(this, bean.getData().getClient().getCityId());
                UserPrefs.getInstance().setAccount(this, bean.getData().getClient().getAccount());
                UserPrefs.getInstance().setLevelId(this, bean.getData().getClient().getLevelId());
                UserPrefs.getInstance().setOpenId(this, bean.getData().getClient().getOpenId());
                MobclickAgent.onProfileSignIn(bean.getData().getClient().getTel());
                Analytics.getInstance(this).onEvent("register_account", bean.getData().getClient().getTel());
                ToastUtil.showText(ReservedParking.this, "登录成功");
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;

        // Ids not listed here leave intent null, so nothing is started.
        switch (v.getId()) {
            case R.id.park_imag:
            case R.id.map_image:
                intent = new Intent(this, ImageGroupActivity.class);
                intent.putExtra("parkID", parkId);
                break;

            // These three ids open the map screen with both coordinate pairs, the address, the
            // title and time, and the first photo when there is one.
            case R.id.water_layout:
            case R.id.kilometre_layout:
            case R.id.address_text:  //地址
                intent = new Intent(this, MapViewActivity.class);
                intent.putExtra("map_lat", parkData.getData().getLat());
                intent.putExtra("map_lon", parkData.getData().getLon());
                intent.putExtra("map_alat", parkData.getData().getAmapLat());
                intent.putExtra("map_alon", parkData.getData().getAmapLon());
                intent.putExtra("addr", parkData.getData().getAddress());
                intent.putExtra("cityName", parkData.getData().getCity());
                if (parkData.getData().getPhotos().size() >= 1) {
                    intent.putExtra("photo", parkData.getData().getPhotos().get(0));
                }
                intent.putExtra("parkTitle", parkData.getData().getTitle());
                intent.putExtra("parkTime", parkData.getData().getTime());
                break;

            // Opens the full review list for this park, passing a lot size of 1.
            case R.id.scenic_layout:
                intent = new Intent(this, AllDiscussActivity.class);
                intent.putExtra("parkID", parkId);
                intent.putExtra("lotSize", 1);
                break;
            // Returns early when the promotion has no link, so nothing opens.
            case R.id.livvationHeight_layout:   //海报
                if (!parkData.getData().promotionInfo.picUrl.isEmpty()) {
                    intent = new Intent(this, PromotionActivity.class);
                    intent.putExtra("address", parkData.getData().promotionInfo.picUrl);
                    intent.putExtra("title", parkData.getData().promotionInfo.title);
                } else return;
                break;
            // Opens the service-guarantee page from the server in the shared web screen.
            case R.id.temperature_layout:
                intent = new Intent(ReservedParking.this, WebViewActivity.class);
                String mWebPath = AppConfig.baseUrl + "wap/index/serviceguarantee";
                intent.putExtra("title", "服务保障");
                intent.putExtra("url", mWebPath);
                break;
            // Shows the map-info HTML saved by refreshParkDetail. Before the details arrive, this
            // is the empty initial string.
            case R.id.map_detail_text:
                final HtmlContentDialog dialog = new HtmlContentDialog(this, mapInfos);
                dialog.show();
                break;
            // The booking popup is anchored to timeLayout rather than to the button.
            case R.id.bookButton:
                BottomPopup pop = new BottomPopup(this);
                pop.showAtBottom(views.timeLayout);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Reads the extras, creates the view holder and parkData, then sends the requests. Views and
     * parkData must exist before any reply arrives, because onResult writes into them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarStyle.setTranslucentStatusBar(this);

        setContentView(R.layout.activity_reserved_parking);
        AnalyticsInitializer.init(this);
        // getStringExtra returns null for a missing extra, which replaces the empty defaults. The
        // value is sent in requests as it is.
        parkId = getIntent().getStringExtra("parkID");
        cityName = getIntent().getStringExtra("cityName");
        businessId = getIntent().getStringExtra("businessId");
        openedFromMain = getIntent().getBooleanExtra("isMainInto", false);
        views = new ParkViewHolder(this);
        parkData = new MapResponse();
        views.serviceList.setLayoutManager(new GridLayoutManager(this, 4));
        views.photoList.setLayoutManager(new LinearLayoutManager(this));
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

        // Details go out as flag 3 and the first review page as flag 2. onResult tells the replies
        // apart by that number.
        UrlRequest request = new UrlRequest(3, "api/parkV2/map_detail");
        request.addParam("park_id", parkId);
        ApiClient.getInstance().send(request, this, this);

        UrlRequest commentRequest = new UrlRequest(2, "api/parkV2/map_comment_list");
        commentRequest.addParam("park_id", parkId);
        commentRequest.addIntParam("page", 1);
        ApiClient.getInstance().send(commentRequest, this, this);
        bindListeners();
        initScrollView();

        // Sets the divider's height to the status bar height in pixels, to go with the translucent
        // status bar set at the start of onCreate.
        int statusBarHeight = CommonUtil.getStatusBarHeightPx(this);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) views.divider.getLayoutParams();
        params.height = statusBarHeight;
        views.divider.setLayoutParams(params);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same page name as onResume so the analytics start and end events pair up.
        MobclickAgent.onPageEnd("停车场详情");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("停车场详情");
    }

    /**
     * Called from the remark page's JavaScript, which runs off the UI thread, so the layout change
     * is posted to the UI thread. The new height is CSS pixels times density plus 40; for example,
     * 300 at density 2.0 gives 640 pixels, at full screen width.
     */
    @JavascriptInterface
    public void resize(final float height) {
        runOnUiThread(new Runnable() {
            public void run() {
                int webHeight = (int) (height * getResources().getDisplayMetrics().density);
                views.remarkWebView.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, webHeight + 40));
            }
        });
    }

    /**
     * Same as resize, but for the map-info view, which calls App.resize2 when its page finishes.
     */
    @JavascriptInterface
    public void resize2(final float height) {
        runOnUiThread(new Runnable() {
            public void run() {
                int webHeight = (int) (height * getResources().getDisplayMetrics().density);
                views.activityWebView.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, webHeight + 40));
            }
        });
    }

}
