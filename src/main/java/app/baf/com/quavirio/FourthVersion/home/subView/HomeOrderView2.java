/*
 * Home-screen order form: the user picks a city, a service scene, a parking location and start and
 * end times, and the choices build up in one BAFNewOrder that is handed to an order activity.
 * Click handlers open popups, and each popup callback writes into the shared newOrder and the text
 * fields. City and scene changes call loadAirMenu, whose response fills in a default parking
 * location. All three requests answer in onResult, which routes by numeric tag: 30 for city
 * lookup, 31 for the location list and 32 for token login. Both constructors run initViews first,
 * because every other method relies on the newOrder and loadingDialog it creates.
 */
package app.baf.com.quavirio.FourthVersion.home.subView;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.FourthVersion.login.Login2Activity;
import app.baf.com.quavirio.thirdVersion.login.model.LoginBean;
import app.baf.com.quavirio.thirdVersion.main.model.BAFNewOrder;
import app.baf.com.quavirio.thirdVersion.newOrder.help.view.HelpNewOrderActivity;
import app.baf.com.quavirio.thirdVersion.newOrder.self.view.SelfNewOrderActivity;
import app.baf.com.quavirio.weiget.MainOrderButtonView3;

import app.ui.segment.OnItemClickListener;
import app.model2.CategoryResponse;
import app.model2.SceneOption;
import app.model2.SceneGroup;
import app.home.model.ServiceDetail;
import app.dialog.LoadingDialog;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.net.UrlRequest;
import app.popup.CityPopup;
import app.popup.DateTimePickerPopup;
import app.popup.ItemListPopup;
import app.config.AppConfig;
import app.util.AuthCallback;
import app.util.OneKeyLogin;
import app.util.UserPrefs;
import app.util.ToastUtil;
import app.util.CommonUtil;
import app.util.DateUtils;
import app.util.Analytics;

import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;

import org.json.JSONObject;

public class HomeOrderView2 extends RelativeLayout implements ApiCallback, View.OnClickListener, OnItemClickListener {
    public TextView startTimeText, startDetailText;
    public TextView dayCountText;
    public TextView endTimeText, endDetailText;
    public TextView cityText;
    public TextView addressText;
    public TextView submitText;
    public LinearLayout startTimeLayout, endTimeLayout;
    public LinearLayout locationLayout;
    public ImageView cityArrow;
    public LoadingDialog loadingDialog;
    /**
     * Last parsed location list. It stays null until the first successful tag-31 response, and
     * each later success replaces it. showAirMenuPicker reads it.
     */
    public CategoryResponse airMenu;
/**
 * Receives the resolved city's picture URL (AppConfig.baseUrl plus the relative path), its id and
 * its title. It is called after a successful lookup and after a pick in the city popup.
 */
public interface LocationHandler{
    void onLocationChanged(String picture,String id,String title);
}
    public LocationHandler locationHandler;

    public void setHomeOrderLocationHandler(LocationHandler locationHandler) {
        this.locationHandler = locationHandler;
    }

    /**
     * Order draft shared by every picker callback and sent whole as the "newOrder" extra when an
     * order activity starts.
     */
    public BAFNewOrder newOrder;
    public MainOrderButtonView3 orderButtonView;
    /**
     * Copied from the city's replaceService. When it equals "0", startOrder refuses scenes whose
     * title contains 代泊. It stays empty until a city is applied.
     */
    public String cityStatus = "";
    /**
     * Set when a failed lookup starts the 北京 retry, so that a second failure clears it instead of
     * retrying again.
     */
    private boolean cityFallbackPending = false;

    public HomeOrderView2(Context context) {
        super(context);
        // The layout is inflated into this view before initViews, because initViews finds its
        // children by id.
        LayoutInflater.from(context).inflate(R.layout.item_main_order, this, true);
        initViews();
    }

    public HomeOrderView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.item_main_order, this, true);
        initViews();
    }

    // 按钮选择回调（必须实现）
    @Override
    public void onItemClick(SceneOption option) {
        // A scene change makes the old parking location invalid, so it is cleared before the list
        // for the new businessId is requested.
        newOrder.locationType = option.title;
        newOrder.businessId = option.id;
        boolean isHelp = false;
        if (option.title.contains("代泊")) {
            isHelp = true;
        }
        //清空原来的地址
        resetAddress();

        loadAirMenu(newOrder.cityId, newOrder.businessId);
    }
    /**
     * Clears the shown and stored parking location. Each caller then sends a request whose
     * response can fill in a new default.
     */
    public final void resetAddress(){
        addressText.setText("");
        newOrder.parkId="";
        newOrder.parkName="";
    }
    /**
     * Applies a resolved city, and the first scene becomes the default businessId and
     * locationType. With an empty scene list those keep their old values and the buttons are not
     * refreshed. The scene is set before loadAirMenu, which reads newOrder.locationType. The city
     * id is passed directly because newOrder.cityId is only updated afterwards.
     */
    public final void applyCityInfo(ServiceDetail detail) {
        if (detail.sceneList.size() > 0) {
            orderButtonView.setList(detail.sceneList);
            orderButtonView.setButtonHandler(this);
            newOrder.businessId = detail.sceneList.get(0).id;
        }
        if (detail.sceneList.size() > 0) {
            newOrder.locationType = detail.sceneList.get(0).title;
        }
        loadAirMenu(detail.id, newOrder.businessId);
        UserPrefs.getInstance().setTempCityId(getContext(), detail.id);
        UserPrefs.getInstance().setTempCityName(getContext(), detail.title);
        newOrder.cityId = detail.id;
        newOrder.cityName = detail.title;
        // Read by startOrder's availability check.
        cityStatus = detail.replaceService;
        cityText.setText(detail.title);
    }

    public final void initViews() {
        startTimeText = (TextView) findViewById(R.id.main_order_start1);
        startDetailText = (TextView) findViewById(R.id.main_order_start2);
        dayCountText = (TextView) findViewById(R.id.main_order_day);
        endTimeText = (TextView) findViewById(R.id.main_order_end1);
        endDetailText = (TextView) findViewById(R.id.main_order_end2);

        locationLayout = (LinearLayout) findViewById(R.id.location_layout);
        cityArrow = (ImageView) findViewById(R.id.main_order_arrow);
        cityText = (TextView) findViewById(R.id.main_order_address);
        addressText = (TextView) findViewById(R.id.seek_car_input1);
        submitText = (TextView) findViewById(R.id.seek_car_btn);
        startTimeLayout = (LinearLayout) findViewById(R.id.seek_car_start_layout);
        endTimeLayout = (LinearLayout) findViewById(R.id.seek_car_end_layout);
        orderButtonView = (MainOrderButtonView3) findViewById(R.id.mainOrderButtonView);
        endTimeLayout.setOnClickListener(this);
        startTimeLayout.setOnClickListener(this);
        addressText.setOnClickListener(this);
        submitText.setOnClickListener(this);
        locationLayout.setOnClickListener(this);
        cityArrow.setOnClickListener(this);
        // newOrder must exist before the default start time is written into it.
        newOrder = new BAFNewOrder();
        try {
            // The default start is 125 minutes from now. If anything in this block throws, the
            // texts may stay blank and newOrder.startTime is not set, since it is assigned last.
            String date = DateUtils.getTimeAfterMinutes(125);
            startTimeText.setText(DateUtils.formatShortFromString(date));
            startDetailText.setText(DateUtils.getWeekdayFromString(date) + "/" + "停车");
            newOrder.startTime = date;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // setCity and loadAirMenu show this dialog, and onResult dismisses it.
        loadingDialog = new LoadingDialog(getContext());
    }

    public final void startOrder() {
        // The availability check comes before the login check, so a logged-out user in a city
        // without valet service gets only the toast.
        if (newOrder.locationType.contains("代泊") && cityStatus.equals("0")) {
            ToastUtil.showText(getContext(), "当前城市暂未开通代泊停车,敬请期待");
        } else {
            // An empty stored client id means no login yet; a successful tag-32 response stores
            // one.
            if (UserPrefs.getInstance().getClientId(getContext()).isEmpty()) {
                OneKeyLogin oneKeyLogin = new OneKeyLogin(getContext());
                // One-key login passes the token to loginWithToken. Error "600007" and any
                // unlisted error open Login2Activity, while "700000" does nothing.
                oneKeyLogin.startLogin(new AuthCallback() {
                    @Override
                    public void onPageOpened() {

                    }

                    @Override
                    public void onTokenReceived(String token) {
                        loginWithToken(HomeOrderView2.this, token);;
                    }

                    @Override
                    public void onTokenError(String error) {

                        if (error.equals("600007")) {
                            getContext().startActivity(new Intent(getContext(), Login2Activity.class));
                        } else if (error.equals("700000")) {

                        } else {
                            getContext().startActivity(new Intent(getContext(), Login2Activity.class));
                        }

                    }
                });
            } else {
                Intent intentToStart;
                // Titles containing 机场, and any title that matches neither test, open
                // SelfNewOrderActivity; other titles containing 代泊 open HelpNewOrderActivity. The
                // 机场 test runs first, so a title containing both goes to the self activity.
                if (newOrder.locationType.contains("机场")) {
                    intentToStart = new Intent(getContext(), SelfNewOrderActivity.class);
                } else if (newOrder.locationType.contains("代泊")) {
                    intentToStart = new Intent(getContext(), HelpNewOrderActivity.class);
                } else {
                    intentToStart = new Intent(getContext(), SelfNewOrderActivity.class);
                }
                intentToStart.putExtra("newOrder", newOrder);
                getContext().startActivity(intentToStart);

            }
        }
    }

    @Override
    public void onResult(int type, int code, JSONObject data) {
        // Dismissed on every response, whatever its codes.
        loadingDialog.dismiss();
        // The outer code is the transport status, and each tag also checks the "code" field in the
        // body.
        if (code == 200) {
            // City lookup sent by setCity.
            if (type == 30) {
                if (data.optInt("code") == 200) {
                    // A success ends any fallback in progress.
                    cityFallbackPending = false;
                    ServiceDetail detail = new ServiceDetail();
                    detail.parseJson(data);
                    applyCityInfo(detail);
                    if (locationHandler!=null){
                        String picture=AppConfig.baseUrl+detail.picture;
                        locationHandler.onLocationChanged(picture,detail.id,detail.title);
                    }

                } else if (!cityFallbackPending) {
                  cityFallbackPending = true;
                  setCity("北京");
                    cityText.setText("北京");
                } else {
                    cityFallbackPending = false;
                }
            }
            // Location list sent by loadAirMenu.
            if (type == 31) {
                if (data.optInt("code") == 200) {

                    // A fresh CategoryResponse replaces the old one, and the first category
                    // becomes the selected location. With an empty list, the address cleared
                    // earlier stays blank.
                    airMenu = new CategoryResponse();
                    airMenu.getCategories().clear();
                    airMenu.parseJson(data);
                    if (airMenu.getCategories().size() > 0) {
                        // Both branches fill the same fields; only the first category's airDefault
                        // of "0" makes selectedDefault true.
                        if (airMenu.getCategories().get(0).getAirDefault().equals("0")) {
                            addressText.setText(airMenu.getCategories().get(0).getTitle());
                            newOrder.parkName = airMenu.getCategories().get(0).getTitle();
                            newOrder.parkId = airMenu.getCategories().get(0).getId();
                            newOrder.selectedDefault = true;
                        } else {
                            addressText.setText(airMenu.getCategories().get(0).getTitle());
                            newOrder.parkName = airMenu.getCategories().get(0).getTitle();
                            newOrder.parkId = airMenu.getCategories().get(0).getId();
                            newOrder.selectedDefault = false;
                        }



                    }

                }
            }
            // Token login sent by loginWithTokenValue.
            if (type == 32) {
                if (data.optInt("code") == 200) {
                    LoginBean bean = new LoginBean();
                    bean.parseJson(data);
                    // The profile is stored, including the client id that startOrder checks, so
                    // the next submit skips login. Success only shows a toast and does not start
                    // the order itself.
                    UserPrefs.getInstance().setCtel(getContext(), bean.getData().getClient().getTel());
                    UserPrefs.getInstance().setCname(getContext(), bean.getData().getClient().getName());
                    UserPrefs.getInstance().setCsex(getContext(), bean.getData().getClient().getSex());
                    UserPrefs.getInstance().setCarNum(getContext(), bean.getData().getClient().getCarNum());
                    UserPrefs.getInstance().setCityName(getContext(), bean.getData().getClient().getCityName());
                    UserPrefs.getInstance().setToken(getContext(), bean.getData().getToken());
                    UserPrefs.getInstance().setClientId(getContext(), bean.getData().getClient().getClientId());
                    UserPrefs.getInstance().setCityId(getContext(), bean.getData().getClient().getCityId());
                    UserPrefs.getInstance().setAccount(getContext(), bean.getData().getClient().getAccount());
                    UserPrefs.getInstance().setLevelId(getContext(), bean.getData().getClient().getLevelId());
                    UserPrefs.getInstance().setOpenId(getContext(), bean.getData().getClient().getOpenId());
                    MobclickAgent.onProfileSignIn(bean.getData().getClient().getTel());
                    Analytics.getInstance(getContext()).onEvent("register_account", bean.getData().getClient().getTel());
                    ToastUtil.showText(getContext(), "登录成功");
                } else {
                    // A rejected login falls back to the full login screen.
                    getContext().startActivity(new Intent(getContext(), Login2Activity.class));
                }
            }

        }
    }

    public final void showLocationPicker() {
        // Maps the current scene to the popup type: a title equal to 机场 gives 1, a title equal to
        // 代泊 gives 2, anything else gives 3. This uses equals, unlike startOrder's contains, so a
        // longer title containing 代泊 maps to 3.
        int type=0;
        if (newOrder.locationType.equals("机场")){
            type=1;
        }else if ( newOrder.locationType.equals("代泊")){
            type=2;
        }else{
            type=3;
        }
        final CityPopup cityPopup = new CityPopup(getContext(),newOrder.cityId,type);
        cityPopup.setListener(new CityPopup.OnCitySelectListener() {
            @Override
            public void onCitySelected(SceneGroup city) {
                // Runs before the new location list is requested, so the old city's location never
                // stays selected.
                resetAddress();
                cityStatus = city.replaceService;
                cityText.setText(city.title);
                newOrder.cityId = city.id;
                newOrder.cityName = city.title;
                // With no scenes, businessId and locationType keep the previous city's values.
                if (city.scenes.size() > 0) {
                    orderButtonView.setList(city.scenes);
                    orderButtonView.setButtonHandler(HomeOrderView2.this);
                    newOrder.businessId = city.scenes.get(0).id;
                    newOrder.locationType = city.scenes.get(0).title;
                }
                boolean IsHelp = false;
                if (newOrder.locationType.contains("机场")) {
                    IsHelp = false;
                } else if (newOrder.locationType.contains("代泊")) {
                    IsHelp = true;
                } else {
                    IsHelp = false;
                }
                // The city id is passed directly because this call sits before no other use of
                // newOrder.cityId, and locationType already holds the new scene for the is_help
                // test.
                loadAirMenu(city.id, newOrder.businessId);

                // The picture URL is built the same way as in the tag-30 path.
                String picture=AppConfig.baseUrl+city.picture;
                if (locationHandler!=null){
                    locationHandler.onLocationChanged(picture,city.id,city.title);
                }


                UserPrefs.getInstance().setTempCityId(getContext(), city.id);
                UserPrefs.getInstance().setTempCityName(getContext(), city.title);


            }
        });
        cityPopup.showAt(locationLayout);
    }

    // 显示开始时间选择器（二级：日期+小时）
    public final void showStartTimePicker() {
        DateTimePickerPopup popup = new DateTimePickerPopup(getContext());
        popup.setDateText("请选择停车时间");
        popup.show(1, startTimeText, new DateTimePickerPopup.DateTimeCallback() {
            @Override
            public void onPicked(int dayIndex, String dateStr, String hourStr) {
                // 凑成完整时间字符串
                String fullTime = dateStr + " " +  hourStr + ":00";

                try{
                    startTimeText.setText(DateUtils.formatShortFromString(fullTime));
                    startDetailText.setText(DateUtils.getWeekdayFromString(fullTime) + "/" + "停车");
                }catch (Exception ex){
                    ex.printStackTrace();
                }
                // Stored even when the display formatting above failed.
                newOrder.startTime = fullTime;

                try {
                    //计算2次时间差
                    int dayCount = DateUtils.calculateDayDiff(fullTime, newOrder.endTime, "1");
                    dayCountText.setText(dayCount + "天");
                    newOrder.dayCount = dayCount;
                } catch (ParseException ex) {
                    ex.printStackTrace();
                    newOrder.dayCount = 1;
                    dayCountText.setText(1 + "天");
                }

            }
        });
    }

    // 显示结束时间选择器（二级：日期+小时）
    public final void showEndTimePicker() {
        DateTimePickerPopup popup = new DateTimePickerPopup(getContext());
        popup.setDateText("请选择取车时间");
        // Mirrors the start picker, but writes endTime and counts from the stored start to the new
        // end.
        popup.show(1, startTimeText, new DateTimePickerPopup.DateTimeCallback() {
            @Override
            public void onPicked(int dayIndex, String dateStr, String hourStr) {
                // 凑成完整时间字符串
                String fullTime = dateStr + " " + hourStr + ":00";

                try{
                    endTimeText.setText(DateUtils.formatShortFromString(fullTime));
                    endDetailText.setText(DateUtils.getWeekdayFromString(fullTime) + "/" + "取车");
                }catch (Exception ex){
                    ex.printStackTrace();
                }
                newOrder.endTime = fullTime;

                try {
                    //计算2次时间差
                    int dayCount = DateUtils.calculateDayDiff(newOrder.startTime, fullTime, "1");
                    dayCountText.setText(dayCount + "天");
                    newOrder.dayCount = dayCount;
                } catch (ParseException ex) {
                    ex.printStackTrace();
                    newOrder.dayCount = 1;
                    dayCountText.setText(1 + "天");
                }
            }
        });
    }

    public final void showAirMenuPicker() {
        // 列表尚未加载时不弹出
        if (airMenu == null || airMenu.getCategories().size() == 0) {
            return;
        }
        // The current parkId is passed along with the list, so the popup receives the present
        // selection.
        ItemListPopup popup = new ItemListPopup(getContext(), airMenu.getCategories(), newOrder.parkId);
        popup.setListener(true, new ItemListPopup.ItemChosenListener() {
            @Override
            public void onItemChosen(boolean true_select, String id, String title, String status) {
                addressText.setText(title);
                newOrder.parkId = id;
                newOrder.parkName = title;
                // Status "0" sets selectedDefault, the same rule the tag-31 handler applies to
                // airDefault.
                if (status.equals("0")) {
                    newOrder.selectedDefault = true;
                } else {
                    newOrder.selectedDefault = false;
                }
            }
        });
        popup.show(addressText);
    }

    /**
     * Static entry point used by the login callback; it only delegates to the instance method.
     */
    public static void loginWithToken(HomeOrderView2 orderView, String token) {
        orderView.loginWithTokenValue(token);
    }
    public final void loginWithTokenValue(String token) {

        // Sends the token and device id as JSON under tag 32. No loading dialog is shown here,
        // though onResult still dismisses it.
        String device_id = CommonUtil.getDeviceId(getContext());

        JsonParams params = new JsonParams(32,
                "api/LocalLogin/login");
        params.putString("accessToken", token);
        params.putString("device", device_id);
        ApiClient.getInstance().executeJson(params, this);

    }

    public static void loadAirMenuFor(HomeOrderView2 orderView2, String cityId, String businessId) {
        orderView2.loadAirMenu(cityId,businessId);
    }
    /**
     * Requests the location list for a city and scene under tag 31. is_help=1 is added only when
     * newOrder.locationType contains 代泊, so callers must store the new scene before calling.
     */
    public final void loadAirMenu(String cityId, String businessId) {

        loadingDialog.show();
        UrlRequest request = new UrlRequest(31,
                "api/parkV2/get_airmenu_v2");
        request.addParam("city_id", cityId);
        request.addParam("business_id", businessId);
        if (newOrder.locationType.contains("代泊")) {
            request.addParam("is_help", "1");
        }
        ApiClient.getInstance().send(request, getContext(), this);
    }

    @Override
    public void onClick(View v) {


        // The arrow and the address field share the location-list handler.
        switch (v.getId()) {
            case R.id.seek_car_btn: {
                startOrder();
            }
            break;
            case R.id.location_layout: {
                showLocationPicker();
            }
            break;
            case R.id.seek_car_start_layout: {
                showStartTimePicker();
            }
            break;
            case R.id.seek_car_end_layout: {
                showEndTimePicker();
            }
            break;
            case R.id.main_order_arrow:
            case R.id.seek_car_input1: {
                showAirMenuPicker();
            }
            break;
            default:
                break;
        }

    }
    /**
     * Looks up a city by title under tag 30; onResult applies the result or starts the 北京
     * fallback. The address is cleared right away, before the response arrives.
     */
    public void setCity(String city){
        loadingDialog.show();
        JsonParams params = new JsonParams(30, "api/city/city_position");
        params.putString("title", city);
        ApiClient.getInstance().sendJson(params, getContext(), this);
        resetAddress();
    }

}
