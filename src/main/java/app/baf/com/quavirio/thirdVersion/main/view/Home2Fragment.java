/*
 * Drives the app's home screen. Once the view exists it sends a batch of server requests, and
 * every response returns through onResult, which uses the integer request code to pick a parser.
 * Parsed data fills shared model fields (homeData, terminalAdapter, stationList, info) and updates
 * the widgets in viewHolder. Choosing a city, whether by location, the picker or the fallback,
 * goes through showCityInfo, which stores the city and then requests its terminals and recommended
 * stations. serviceMode (0, 1 or 2) selects the terminal menu, the service checks and the order
 * screen that startNewOrder opens; newOrder collects city, terminal and park time to hand to that
 * screen. Scrolling restyles the title bar and slides the membership icon.
 */
package app.baf.com.quavirio.thirdVersion.main.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.control.GiftActivity;
import app.baf.com.quavirio.control.PromotionActivity;
import app.baf.com.quavirio.thirdVersion.editOrder.view.EditHelpOrderActivity;
import app.baf.com.quavirio.thirdVersion.editOrder.view.EditSelfOrderActivity;
import app.baf.com.quavirio.thirdVersion.login.view.LoginActivity;
import app.baf.com.quavirio.thirdVersion.main.adapter.MyImageLoader;
import app.baf.com.quavirio.thirdVersion.main.model.BAFNewOrder;
import app.baf.com.quavirio.thirdVersion.main.model.MainMenuOrderStateBean;
import app.baf.com.quavirio.FourthVersion.message.MessageActivity;
import app.baf.com.quavirio.FourthVersion.vip.Vip2Activity;
import app.baf.com.quavirio.thirdVersion.newOrder.help.view.HelpNewOrderActivity;
import app.baf.com.quavirio.thirdVersion.newOrder.pay.view.NewOrderPayActivity;
import app.baf.com.quavirio.thirdVersion.newOrder.self.view.SelfNewOrderActivity;
import app.baf.com.quavirio.thirdVersion.orderInfo.view.OrderInfoActivity;
import app.baf.com.quavirio.thirdVersion.park.view.ParkStationActivity;

import app.config.AppConfig;
import app.location.LocationManager;
import app.model2.CategoryResponse;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.net.UrlRequest;
import app.popup.CityPopup;
import app.popup.DateTimePickerPopup;
import app.popup.ItemListPopup;
import app.util.CommonUtil;
import app.util.ImageLoader2;
import app.util.ToastUtil;
import app.util.UserPrefs;

import common.app.shared.core.model.CityListParser;
import common.app.shared.core.page.home.adapter.GiftAdapter;
import common.app.shared.core.page.home.adapter.HotLotAdapter;
import common.app.shared.core.page.home.model.CityInfo;
import common.app.shared.core.page.home.model.HomeData;
import common.app.shared.core.page.home.model.StationItem;
import common.app.shared.core.page.home.view.BannerPageListener;
import common.app.shared.core.page.home.view.CityFilterListener;
import common.app.shared.core.page.home.view.CityPickListener;
import common.app.shared.core.page.home.view.HomeViewHolder;
import common.app.shared.core.page.home.view.LocationListener;
import common.app.shared.core.page.home.view.ParkTimeListener;
import common.app.shared.core.page.home.view.ReturnTimeListener;
import common.app.shared.core.page.home.view.TerminalPickListener;
import common.app.shared.core.util.DateUtil;

import com.bigkoo.svprogresshud.SVProgressHUD;

import com.bumptech.glide.RequestBuilder;

import jp.wasabeef.glide.transformations.BlurTransformation;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import tyrantgit.explosionfield.ExplosionField;

/**
 * Serves as the network callback, click handler, gift and hot-lot list listener and scroll
 * listener for every view it wires in onViewCreated, so all of these events arrive in this one
 * object.
 */
public class Home2Fragment extends Fragment implements ApiCallback, View.OnClickListener,
        GiftAdapter.OnGiftClickListener, HotLotAdapter.OnHotLotClickListener, NestedScrollView.OnScrollChangeListener {

    //请求码
    public final int homeDataRequest = 1;
    /**
     * Each request code goes out with its request and returns as requestCode in onResult, so the
     * codes must stay distinct; onResult tests them in separate ifs, not a chained switch.
     */
    public final int locateRequest = 2;
    public final int cityInfoRequest = 3;
    public final int cityListRequest = 4;
    public final int airMenuRequest = 5;
    public final int stationRequest = 6;
    public final int unreadRequest = 7;
    public final int voiceMailRequest = 8;
    public final int logoRequest = 9;
    public final int latestOrderRequest = 10;
    /**
     * The serviceMode value set by tvTingChe2. It requires service "2" in cityServices, while
     * tvTingChe1 sets mode 0 and tvTingChe3 sets mode 2.
     */
    public final int selfServiceMode = 1;

    /**
     * Built in onViewCreated; every method that touches widgets assumes it is already set.
     */
    public HomeViewHolder viewHolder;
    /**
     * These model objects are created in onCreate and then reused: responses parse into them in
     * place instead of replacing them.
     */
    public HomeData homeData;
    public CityListParser cityListParser;
    public BAFNewOrder newOrder;
    public CategoryResponse terminalAdapter;
    public MainMenuOrderStateBean info;
    /**
     * The starting city before any location or city response arrives; onCreate copies it into
     * newOrder, and showCityInfo later overwrites both.
     */
    public String cityId = "1";        //当前城市ID
    public String cityName = "北京";   //当前城市
    /**
     * Compared only against "0": exactly "0" blocks valet mode, and any other value, including
     * this empty default, lets it through.
     */
    public String valetOpen = "";
    /**
     * A comma-separated list of service ids, split and matched as-is with no trimming. For
     * example, "1,2" allows mode 1 and "1" does not; the empty default splits to [""], so mode 1
     * is refused until a city has loaded.
     */
    public String cityServices = "";
    /**
     * Number dialled by iv_phone; the voice-mail response replaces it with its "data" string.
     */
    public String servicePhone = "4000000000";
    /**
     * 0 is self parking, selfServiceMode (1) is the rail-station option, and 2 is valet. The value
     * decides the terminal menu id, the availability checks and which order activity opens.
     */
    public int serviceMode = 0;            //当前服务模式
    /**
     * Passed to BlurTransformation when the blurred copy of the city background is loaded.
     */
    public int radius = 25;                //毛玻璃渐变图片半径
    /**
     * Rebuilt on every station response. The last element is always the synthetic "查看更多" entry,
     * which onStationClick detects by title.
     */
    public ArrayList<StationItem> stationList = new ArrayList<>();

    /**
     * Shown by several requests and dismissed at the top of onResult for every response, whatever
     * its code or status.
     */
    public SVProgressHUD progressHud;
    /**
     * Scroll offset in pixels at which the title bar alpha in onScrollChange reaches 1.
     */
    public int scrollThreshold = 100;

    /**
     * Taken from the "isOnceInto" argument that newInstance stores.
     */
    public boolean onceInto;



    /**
     * 显示停车时间选择器
     */
    public final void showParkTimePicker() {
        // The chosen park time goes to ParkTimeListener, which is given this fragment; the popup
        // is opened with mode 1 and anchored to tvParkDay.
        DateTimePickerPopup dialog = new DateTimePickerPopup(getContext());
        dialog.setDateText("请选择停车时间");
        dialog.show(1, viewHolder.tvParkDay, new ParkTimeListener(this));
    }

    /**
     * 显示取车时间选择器
     */
    public final void showReturnTimePicker() {
        // Same popup as the park-time picker, but ReturnTimeListener receives the choice.
        DateTimePickerPopup dialog = new DateTimePickerPopup(getContext());
        dialog.setDateText("请选择取车时间");
        dialog.show(1, viewHolder.tvParkDay, new ReturnTimeListener(this));
    }

    /**
     * 获取当前订单的状态序号
     *
     * @return 序号
     */
    public final int orderStateIndex(String orderState) {
        // Maps an order status onto one of the four progress steps (0 to 3), pairing the statuses
        // that share a step. For example, "park" and "pick_appoint" both give 1, and any unlisted
        // status falls back to 0. A null status throws NullPointerException from the String
        // switch.
        switch (orderState) {
            case "approve":
            case "park_appoint":
                return 0;
            case "park":
            case "pick_appoint":
                return 1;
            case "pick_sure":
            case "payment_sure":
                return 2;
            case "finish":
                return 3;
        }
        return 0;
    }

    /**
     * 请求推荐停车厂
     *
     * @param cityId 城市ID
     */
    public final void requestRecommendStations(String cityId) {
        // The response arrives under stationRequest, and onResult rebuilds stationList and the
        // hot-lot adapter from it.
        progressHud.showWithStatus("加载中");
        JsonParams request = new JsonParams(stationRequest, "api/city/recommend_station");
        request.putString("city_id", cityId);
        ApiClient.getInstance().sendJson(request, getContext(), Home2Fragment.this);
    }


    /**
     * Runs after homeData.parse in onResult and redraws the promotion icon, gift grid, banner and
     * VIP entry from the parsed data.
     */
    public final void showHomeData() {

        // A null promotion image hides the gift icon; otherwise the relative path is appended to
        // AppConfig.baseUrl.
        if (homeData.promotion.image == null) {
            viewHolder.ivGift.setVisibility(View.GONE);
        } else {
            viewHolder.ivGift.setVisibility(View.VISIBLE);
            String premotionurl = AppConfig.baseUrl + homeData.promotion.image;
            ImageLoader2.getInstance().loadImageWithPlaceholder(getContext(), premotionurl, viewHolder.ivGift, R.mipmap.img_default);
        }


        //礼品
        GiftAdapter giftAdapter = new GiftAdapter(getContext(), homeData.menuItems);
        giftAdapter.setOnGiftClickListener(this);
        viewHolder.listGift.setAdapter(giftAdapter);

        //轮播图

        List<String> adurls = new ArrayList<String>();
        // Banner image URLs are collected in server order; start() begins the autoplay set up in
        // onViewCreated.
        for (int i = 0; i < homeData.banners.size(); i++) {
            adurls.add(homeData.banners.get(i).imageUrl);
        }
        viewHolder.banner.setImages(adurls).start();

        // The VIP entry's title alone decides whether the floating icon shows; openMembership then
        // uses vipEntry.type to decide where a tap leads.
        if (homeData.vipEntry.title != null) {
            viewHolder.rl_icon.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().loadImageWithCacheFlag(getContext(), homeData.vipEntry.icon,
                    viewHolder.iv_icon, R.mipmap.vip_load, true);
        } else {
            viewHolder.rl_icon.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the stored phone with origin "app"; the response under homeDataRequest feeds
     * showHomeData.
     */
    public final void requestActivities() {
        progressHud.showWithStatus("加载中");
        String userphone = UserPrefs.getInstance().getCtel(getContext());
        JsonParams request = new JsonParams(homeDataRequest, "api/activity/index_activity");
        request.putString("origin", "app");
        request.putString("phone", userphone);
        ApiClient.getInstance().sendJson(request, getContext(), Home2Fragment.this);
    }

    /**
     * 重置服务模式为自泊
     */
    public final void resetServiceMode() {
        // Used by tvTingChe1 and by the availability checks when a city lacks the chosen service.
        // It returns to mode 0, drops the terminal, and asks for the terminal menu with business
        // id "1".
        serviceMode = 0;
        clearTerminalSelection();
        requestAirMenu(cityId, "1");
        viewHolder.ivBack.setImageResource(R.mipmap.main_home_animation_car_hd);
    }

    /**
     * A state other than 200 only dismisses the HUD; otherwise each matching block below parses
     * its own response.
     */
    @Override
    public void onResult(int requestCode, int state, JSONObject json) {

        // Dismissed before any branch so that the HUD closes even for responses no branch handles
        // or non-200 states.
        progressHud.dismiss();
        progressHud.dismiss();


        if (state == 200) {
            if (requestCode == homeDataRequest) {
                homeData.parse(json, getContext());
                showHomeData();
            }

            // A body code of 200 shows the located city and returns. Any other code falls through
            // to resetToBeijing, which sends cityInfoRequest and so arrives back here as a city
            // response.
            if (requestCode == locateRequest) {
                int bodyCode = json.optInt("code");
                if (bodyCode == 200) {
                    CityInfo info = new CityInfo();
                    info.parse(json);
                    viewHolder.tvDingWei.setText("重新定位");
                    showCityInfo(info);
                    return;
                }
                //定位失败,切换为北京
                resetToBeijing();
            }

            // Answers the city lookup sent by resetToBeijing (and any other sender of this code)
            // and applies the city through showCityInfo.
            if (requestCode == cityInfoRequest) {
                CityInfo info = new CityInfo();
                info.parse(json);
                showCityInfo(info);
            }

            if (requestCode == cityListRequest) {
                cityListParser.parse(json);
            }

            if (requestCode == airMenuRequest) {
                int bodyCode = json.optInt("code");
                if (bodyCode == 200) {
                    // Cleared before parsing so that terminals from the previous city or mode do
                    // not stay in the list that showTerminalPicker offers.
                    terminalAdapter.getCategories().clear();
                    terminalAdapter.parseJson(json);
                    if (terminalAdapter.getCategories().size() > 0) {
                        // Only the first category can be preselected, and only when its airDefault
                        // is "1". Otherwise the label reverts to the prompt and hasTerminal is
                        // false. An empty list leaves the blank set by clearTerminalSelection.
                        if (terminalAdapter.getCategories().get(0).getAirDefault().equals("1")) {
                            viewHolder.tvTerminal.setText(terminalAdapter.getCategories().get(0).getTitle());
                            newOrder.terminalName = terminalAdapter.getCategories().get(0).getTitle();
                            newOrder.terminalId = terminalAdapter.getCategories().get(0).getId();
                            newOrder.hasTerminal = true;
                        } else {
                            viewHolder.tvTerminal.setText("出发航站楼");
                            newOrder.terminalName = "";
                            newOrder.terminalId = "";
                            newOrder.hasTerminal = false;
                        }
                    }
                }
            }

            if (requestCode == stationRequest) {
                stationList.clear();
                // Missing "data" goes to the else branch, so the list then holds only the "查看更多"
                // entry.
                JSONArray array = json.optJSONArray("data");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.optJSONObject(i);
                        StationItem item = new StationItem();
                        item.parse(object);
                        stationList.add(item);
                    }
                    // Appended after the real stations; onStationClick treats a tap on it as a
                    // request to open the city picker.
                    StationItem stationItem=new StationItem();
                    stationItem.title="查看更多";
                    stationItem.image="";
                    stationItem.englishTitle="View More";

                    stationList.add(stationItem);

                } else {   //查看更多

                    StationItem moreItem = new StationItem();
                    moreItem.title = "查看更多";
                    moreItem.image="";
                    moreItem.englishTitle="View More";

                    stationList.add(moreItem);
                }
                // A fresh adapter is built each time instead of notifying the old one, because
                // stationList was rebuilt in place.
                HotLotAdapter hotLotAdapter = new HotLotAdapter(getContext(), stationList);
                hotLotAdapter.setOnHotLotClickListener(this);
                viewHolder.listHotLot.setAdapter(hotLotAdapter);
            }

            if (requestCode == unreadRequest) {
                JSONObject object = json.optJSONObject("data");
                if (object != null) {
                    // optInt yields 0 when the field is missing, so the red dot is hidden unless
                    // the count is positive. A missing "data" object leaves the dot as it was.
                    int count = object.optInt("unread_all_nums");
                    if (count > 0) {
                        viewHolder.redYuan.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.redYuan.setVisibility(View.GONE);
                    }
                }
            }

            if (requestCode == voiceMailRequest) {
                int bodyCode = json.optInt("code");
                if (bodyCode == 200) {
                    // optString returns "" if "data" is absent, in which case the dial number
                    // becomes empty.
                    servicePhone = json.optString("data");
                }
            }

            if (requestCode == logoRequest) {
                int bodyCode = json.optInt("code");
                if (bodyCode == 200) {
                    // The logo path is relative and is prefixed with AppConfig.baseUrl; main_logo
                    // is used while the image loads.
                    String imgSlogenUrl = AppConfig.baseUrl + json.optString("data");
                    ImageLoader2.getInstance().loadImageWithPlaceholder(getContext(), imgSlogenUrl, viewHolder.ivSlogan, R.mipmap.main_logo);
                }
            }

            if (requestCode == latestOrderRequest) {
                int bodyCode = json.optInt("code");
                if (bodyCode == 200) {
                    // Parsed into the shared info object that updateOrderButtons, openOrderAction
                    // and the order click handlers read.
                    info.parse(json);
                    try {
                        // Any exception while filling the progress views, such as a null status
                        // reaching orderStateIndex, hides the order panel and skips the button
                        // update.
                        updateOrderStatusViews();
                    } catch (Exception e) {
                        viewHolder.viewOrder.setVisibility(View.GONE);
                        return;
                    }
                    updateOrderButtons();
                    viewHolder.viewOrder.setVisibility(View.VISIBLE);
                } else {
                    // A body code other than 200 hides the panel, so a response with no current
                    // order leaves no stale order showing.
                    viewHolder.viewOrder.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 显示城市信息
     *
     * @param info 城市信息对象
     */
    public final void showCityInfo(CityInfo info) {
        //清除已选航站
        clearTerminalSelection();


        // The label is set from the new city's title before the fields below take its values.
        viewHolder.tvCity.setText(info.title);
        // These fields feed later checks: valetOpen and cityServices gate service modes, and
        // newOrder carries the city into the order screen.
        cityId = info.id;
        cityName = info.title;
        valetOpen = info.valetOpen;
        cityServices = info.services;
        newOrder.cityId = cityId;
        newOrder.cityName = cityName;
        // The image path is relative, so it is prefixed with AppConfig.baseUrl.
        String premotionurl = AppConfig.baseUrl + info.image;
        // Loads the same image twice, once sharp and once blurred with radius. Each load keeps the
        // current drawable as placeholder, so the old background stays until the new one arrives.
        // Exceptions are swallowed so the requests below still go out.
        try {
            ((RequestBuilder) ((RequestBuilder) com.bumptech.glide.Glide.with(getContext()).load(premotionurl).error(R.mipmap.img)).placeholder(viewHolder.imgCityBack.getDrawable())).into(viewHolder.imgCityBack);
            ((RequestBuilder) ((RequestBuilder) com.bumptech.glide.Glide.with(getContext()).load(premotionurl).error(R.mipmap.img)).apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new BlurTransformation(radius))).placeholder(viewHolder.imgCityBack.getDrawable())).into(viewHolder.imgCityBackBlur);
        }catch (Exception e){}

        // The terminal menu is always fetched with business id "1" here, whatever serviceMode
        // currently is.
        requestAirMenu(cityId, "1");
        requestRecommendStations(cityId);
        // The chosen city is saved to preferences in addition to the fields above.
        UserPrefs.getInstance().setCityId(getContext(), cityId);
        UserPrefs.getInstance().setCityName(getContext(), cityName);

    }

    /**
     * 显示城市列表
     */
    public final void showCityPicker() {
        // The current cityId is passed to the popup, and CityPickListener gets this fragment to
        // apply the pick.
        CityPopup dialog = new CityPopup(getContext(), cityId);
        dialog.setListener(new CityPickListener(this));
        dialog.showAt(viewHolder.tvCity);
    }

    /**
     * 清除当前已选的航站
     */
    public final void clearTerminalSelection() {
        // Clears the label and newOrder's terminal id and name; hasTerminal is not touched here.
        viewHolder.tvTerminal.setText("");
        newOrder.terminalId = "";
        newOrder.terminalName = "";
    }


    /**
     * Both buttons are hidden first, and then each status may re-enable them. The payStatus and
     * orderVersion checks come last so they can still hide the pay button. For example,
     * park_appoint with payStatus 0 leaves only button 1, labelled "修改".
     */
    public final void updateOrderButtons() {
        viewHolder.tvBtn2.setVisibility(View.GONE);
        viewHolder.tvBtn1.setVisibility(View.GONE);



        if(info.orderStatus.equals("park_appoint")) {
            viewHolder.tvBtn1.setVisibility(View.VISIBLE);
            viewHolder.tvBtn2.setVisibility(View.VISIBLE);
            viewHolder.tvBtn1.setText("修改");
            viewHolder.tvBtn2.setText("支付");
        }



        // When planPickTime is empty or contains "0000", button 1 reads "取车" instead of "修改";
        // either way it calls openOrderAction(1).
        if(info.orderStatus.equals("pick_appoint")) {
            viewHolder.tvBtn1.setVisibility(View.VISIBLE);
            viewHolder.tvBtn2.setVisibility(View.VISIBLE);
            if(info.planPickTime.contains("0000")|| info.planPickTime.equals(""))
            {
                viewHolder.tvBtn1.setText("取车");
            }else{
                viewHolder.tvBtn1.setText("修改");
            }

            viewHolder.tvBtn2.setText("支付");
        }

        if(info.orderStatus.equals("pick_sure")) {
            viewHolder.tvBtn2.setVisibility(View.VISIBLE);
            viewHolder.tvBtn2.setText("支付");

        }

        if(info.orderStatus.equals("finish")||info.orderStatus.equals("payment_sure")) {
           viewHolder.tvBtn2.setVisibility(View.GONE);
           viewHolder.tvBtn1.setVisibility(View.GONE);

        }
        // These two checks override every status branch above, because they run after them.
        if(info.payStatus==0)
        {
            viewHolder.tvBtn2.setVisibility(View.GONE);
        }
        if(info.orderVersion.equals("1.0"))
        {
            viewHolder.tvBtn2.setVisibility(View.GONE);
        }
    }

    /**
     * 检查当前城市是否支持当前服务选择
     */
    public final void checkServiceOpen() {
        // Mode 1 needs "2" among the city's comma-separated services. For example, cityServices
        // "1,3" shows a toast and falls back to mode 0 through resetServiceMode.
        if (serviceMode == this.selfServiceMode) {
            List<String> services = Arrays.asList(cityServices.split(","));
            if (!services.contains("2")) {
                ToastUtil.showText(getContext(), "当前城市暂未开通高铁停车,敬请期待");
                resetServiceMode();
            }
        }

        // Valet is refused only when valetOpen is exactly "0".
        if (serviceMode == 2 && valetOpen.equals("0")) {
            ToastUtil.showText(getContext(), "当前城市暂未开通代泊停车,敬请期待");
            resetServiceMode();
        }
    }

    /**
     * 重置定位城市为北京
     */
    public final void resetToBeijing() {
        // The label changes immediately. The cityInfoRequest response then runs showCityInfo,
        // which sets cityId and the other fields from the server's Beijing record.
        progressHud.showWithStatus("加载中");
        clearTerminalSelection();
        viewHolder.tvCity.setText("北京");
        viewHolder.tvDingWei.setText("重新定位");
        JsonParams request = new JsonParams(cityInfoRequest, "api/city/city_position");
        request.putString("title", "北京");
        ApiClient.getInstance().sendJson(request, getContext(), this);
    }


    /**
     * Repeats the service checks that run when a mode is chosen, since the city may have changed
     * since then. Each failed check returns before any screen opens.
     */
    public final void startNewOrder() {

        if (serviceMode == this.selfServiceMode) {
            List<String> services = Arrays.asList(cityServices.split(","));
            if (!services.contains("2")) {
                ToastUtil.showText(getContext(), "当前城市暂未开通高铁停车,敬请期待");
                resetServiceMode();
                return;
            }

        }

        if (serviceMode == 2) {
            // Valet needs newOrder.parkTime to be at least two hours after now, as judged by
            // DateUtil.isTwoHoursAhead. A ParseException is printed and the order continues.
            String nowtime = DateUtil.getNowTime();
            try {
                boolean istow = DateUtil.isTwoHoursAhead(nowtime, newOrder.parkTime);

                if (!istow) {
                    ToastUtil.showText(getContext(), "代泊要提前2个小时才能预约");
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (valetOpen.equals("0")) {
                ToastUtil.showText(getContext(), "当前城市暂未开通代泊停车,敬请期待");
                resetServiceMode();
                return;
            }
        }

        Intent intent;
        // With no stored client id the login screen opens instead, and newOrder is not attached.
        String token = UserPrefs.getInstance().getClientId(getContext());
        if (token.isEmpty()) {
            intent = new Intent(getContext(), LoginActivity.class);
        } else {
            // Modes 0 and 1 share the self-order screen and differ only in parkType ("1" or "2").
            // Mode 2 opens the valet screen with parkType unchanged.
            if (this.serviceMode == 0) {
                newOrder.parkType = "1";
                intent = new Intent(getContext(), SelfNewOrderActivity.class);
            } else if (serviceMode == 1) {
                newOrder.parkType = "2";
                intent = new Intent(getContext(), SelfNewOrderActivity.class);
            } else {
                intent = new Intent(getContext(), HelpNewOrderActivity.class);
            }
            // The extra carries the city, terminal and park time collected on this screen.
            intent.putExtra("newOrder", newOrder);
        }
        startActivity(intent);
    }

    public final void openMembership() {

        String token = UserPrefs.getInstance().getClientId(getContext());
        Intent intent;
        // Nothing happens when the VIP entry has no type. Type "1" opens the member page, or login
        // without a client id; any other type opens its link in PromotionActivity.
        if (homeData.vipEntry.type != null) {
            if (homeData.vipEntry.type.equals("1")) {
                if (token.isEmpty()) {
                    intent = new Intent(getContext(), LoginActivity.class);
                } else {
                    intent = new Intent(getContext(), Vip2Activity.class);
                }
            } else {
                intent = new Intent(getContext(), PromotionActivity.class);
                intent.putExtra("address", homeData.vipEntry.link);
                intent.putExtra("title", homeData.vipEntry.title);
            }
            startActivity(intent);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so viewHolder exists by the time the activities response
        // reaches showHomeData.
        requestActivities();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Models are created here, before onViewCreated's requests can return into them.
        homeData = new HomeData();
        cityListParser = new CityListParser();
        newOrder = new BAFNewOrder();
        // Seeds the order with the default city so it is never without one before showCityInfo
        // runs.
        newOrder.cityId = this.cityId;
        newOrder.cityName = this.cityName;
        terminalAdapter = new CategoryResponse();
        info = new MainMenuOrderStateBean();


        progressHud = new SVProgressHUD(getContext());
        // getArguments() is dereferenced directly, so the fragment must be created through
        // newInstance or otherwise given arguments.
        onceInto = getArguments().getBoolean("isOnceInto");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // Not attached to the container here, because the fragment manager adds the returned view.
        return inflater.inflate(R.layout.fragment_main_home, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewHolder = new HomeViewHolder(view);
        // The gift menu is laid out as a three-column grid; the hot-lot stations scroll
        // horizontally below.
        viewHolder.listGift.setLayoutManager(new GridLayoutManager(getContext(), 3));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        viewHolder.listHotLot.setLayoutManager(linearLayoutManager);


        //设置图片加载器
        MyImageLoader imageLoader = new MyImageLoader();
        viewHolder.banner.setBannerStyle(1);

        viewHolder.banner.setImageLoader(imageLoader);
        //设置banner动画效果
        viewHolder.banner.setBannerAnimation(com.youth.banner.Transformer.Default);
        // Banner slides change every 3000 ms with autoplay on.
        viewHolder.banner.setDelayTime(3000);
        viewHolder.banner.isAutoPlay(true);
        viewHolder.banner.setIndicatorGravity(6);

        // Every listed view routes to onClick, which switches on the view id.
        viewHolder.tvTingChe1.setOnClickListener(this);
        viewHolder.tvTingChe2.setOnClickListener(this);
        viewHolder.tvTingChe3.setOnClickListener(this);
        viewHolder.tvDingWei.setOnClickListener(this);
        viewHolder.viewParkTime.setOnClickListener(this);
        viewHolder.viewPickTime.setOnClickListener(this);
        viewHolder.tvOrder.setOnClickListener(this);
        viewHolder.tvCity.setOnClickListener(this);
        viewHolder.ivGift.setOnClickListener(this);
        viewHolder.ivPhone.setOnClickListener(this);
        viewHolder.ivMsg.setOnClickListener(this);
        viewHolder.iv_icon_close.setOnClickListener(this);
        viewHolder.tvTerminal.setOnClickListener(this);
        viewHolder.rl_icon.setOnClickListener(this);
        viewHolder.onclickCheckMore.setOnClickListener(this);
        viewHolder.scrollView.setOnScrollChangeListener(this);

        viewHolder.tvBtn1.setOnClickListener(this);
        viewHolder.tvBtn2.setOnClickListener(this);
        viewHolder.tvCall.setOnClickListener(this);
        viewHolder.viewOrder.setOnClickListener(this);

        viewHolder.banner.setOnBannerListener(new BannerPageListener(this));

        // These requests run in parallel. Each result returns by its own path: location through
        // LocationListener, the others through onResult by request code.
        locateCurrent();
        requestCityList();
        requestUnreadNews();
        requestVoiceMail();
        requestLogo();
        requestLatestOrder();

        try {
            // The park time starts from DateUtil's default; the day label and the weekday plus
            // "/停车" label show it. A failure is printed and leaves the layout's text.
            newOrder.parkTime = DateUtil.getDefaultParkTime();
            viewHolder.tvParkDay.setText(DateUtil.getDate(newOrder.parkTime));
            viewHolder.tvParkWeek.setText(DateUtil.getWeekDay(newOrder.parkTime) + "/停车");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 定位当前地理位置
     */
    public final void locateCurrent() {
        // LocationListener is handed this fragment to receive the fix; onStop stops
        // LocationManager again.
        viewHolder.tvDingWei.setText("重新定位");
        LocationManager.start(getContext(), new LocationListener(this));
    }

    /**
     * 请求城市列表
     */
    public final void requestCityList() {
        // Parsed into cityListParser when the response arrives.
        progressHud.showWithStatus("加载中");
        UrlRequest request = new UrlRequest(cityListRequest, "api/city/city_list");
        ApiClient.getInstance().send(request, getContext(), this);
    }

    /**
     * 请求航站列表
     *
     * @param cityId    城市ID
     * @param serviceId 服务ID
     */
    public final void requestAirMenu(String cityId, String serviceId) {
        // business_id is "1" for modes 0 and 2 and "2" for mode 1. No HUD is shown for this
        // request.
        UrlRequest request = new UrlRequest(airMenuRequest, "api/parkV2/get_airmenu");
        request.addParam("city_id", cityId);
        request.addParam("business_id", serviceId);
        ApiClient.getInstance().send(request, getContext(), this);
    }

    public final void requestUnreadNews() {
        String phone = UserPrefs.getInstance().getCtel(getContext());
        // The unread count is looked up by the stored phone, not the client id.
        JsonParams request = new JsonParams(unreadRequest, "api/activity/is_read_news");
        request.putString("phone", phone);
        ApiClient.getInstance().sendJson(request, getContext(), this);
    }

    public final void requestVoiceMail() {
        UrlRequest request = new UrlRequest(voiceMailRequest, "api/client/voice_mail");
        ApiClient.getInstance().send(request, getContext(), this);
    }

    public final void requestLogo() {
        UrlRequest request = new UrlRequest(logoRequest, "api/activity/index_logo");
        ApiClient.getInstance().send(request, getContext(), this);

    }

    /**
     * 请求最近订单
     */
    public final void requestLatestOrder() {
        // Sent at start-up and again when OrderInfoActivity returns RESULT_OK.
        progressHud.showWithStatus("加载中");
        String clientID = UserPrefs.getInstance().getClientId(getContext());
        JsonParams request = new JsonParams(latestOrderRequest, "api/order/latest_order");
        request.putString("client_id", clientID);
        ApiClient.getInstance().sendJson(request, getContext(), this);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_msg:
                String token = UserPrefs.getInstance().getClientId(getContext());
                // Messages need a stored client id; otherwise the login screen opens.
                if (token.isEmpty()) {
                    intent = new Intent(getContext(), LoginActivity.class);
                } else {
                    intent = new Intent(getContext(), MessageActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.iv_phone: {
                CommonUtil.dialPhone(servicePhone, getContext());
            }
            break;
            case R.id.iv_gift:
                // A promotion with an empty title opens nothing, even if its image is shown.
                if (!homeData.promotion.title.isEmpty()) {
                    intent = new Intent(getContext(), PromotionActivity.class);
                    intent.putExtra("address", homeData.promotion.url);
                    intent.putExtra("title", homeData.promotion.title);
                    startActivity(intent);
                }
                break;
            case R.id.tvCity:
                //选择城市
                showCityPicker();
                break;
            case R.id.tvOrder:
                startNewOrder();
                break;
            case R.id.tvDingWei:
                locateCurrent();
                break;
            case R.id.tvTingChe1:  //自泊停车
                resetServiceMode();
                break;
            case R.id.tvTingChe2://高铁停车
                // The mode is set before checkServiceOpen runs. If the city lacks service "2",
                // resetServiceMode immediately reverts to mode 0 and requests menu "1" again.
                serviceMode = this.selfServiceMode;
                clearTerminalSelection();
                requestAirMenu(cityId, "2");
                viewHolder.ivBack.setImageResource(R.mipmap.main_home_animation_car_jc);
                checkServiceOpen();
                break;
            case R.id.tvTingChe3://代客停车
                serviceMode = 2;
                clearTerminalSelection();
                requestAirMenu(cityId, "1");
                viewHolder.ivBack.setImageResource(R.mipmap.sub_order_icon);
                checkServiceOpen();
                break;
            case R.id.tvTerminal:
                showTerminalPicker();
                break;
            case R.id.viewParkTime:
                showParkTimePicker();
                break;
            case R.id.viewPickTime:
                showReturnTimePicker();
                break;
            case R.id.tvOrderNow:
                startNewOrder();
                break;
            case R.id.iv_icon_close:

                // Plays the explosion effect on the icon and then hides its container, so the icon
                // stays hidden until showHomeData runs again.
                ExplosionField.attach2Window(getActivity())
                        .explode(viewHolder.iv_icon);
                viewHolder.rl_icon.setVisibility(View.GONE);
                break;
            case R.id.rl_icon:
                openMembership();
                break;
            case R.id.on_click_check_more: {
                boolean isCityColumn = false, isTerminalColumn = false;
                // The popup type follows the mode: mode 1 gives 3, mode 2 gives 2, and mode 0
                // leaves both flags false and gives 1.
                switch (serviceMode) {
                    case selfServiceMode:
                        isCityColumn = false;
                        isTerminalColumn = true;
                        break;
                    case 2:
                        isCityColumn = true;
                        isTerminalColumn = false;
                        break;
                }

                CityPopup dialog = new CityPopup(getContext(), cityId, isCityColumn ? 2 : isTerminalColumn ? 3 : 1);
                dialog.setListener(new CityFilterListener(Home2Fragment.this));
                dialog.showAt(viewHolder.tvCity);
            }
            break;
            case R.id.tvBtn1:
                openOrderAction(1);
                break;
            case R.id.tvBtn2:
                openOrderAction(2);
                break;
            case R.id.viewOrder: {
                // Does nothing until info has been filled with an orderVersion.
                if (info.orderVersion == null) {
                    return;
                }
                intent = new Intent(getContext(), OrderInfoActivity.class);
                intent.putExtra("orderID", info.id);
                // Request code 1 is matched in onActivityResult to refresh the latest order.
                startActivityForResult(intent, 1);
            }
            break;
            case R.id.tv_call: {
                // The help phone is preferred, and the map phone is used only when the help phone
                // is empty.
                String phone = info.mapHelpPhone.isEmpty() ? info.mapPhone : info.mapHelpPhone;
                CommonUtil.dialPhone(phone, getContext());
            }
            default:
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the order-detail screen (request 1) triggers a reload of the
        // latest order.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            requestLatestOrder();
        }
    }

    @Override
    public void onGiftClick(int position) {

        // Menu items are recognized by their title text, and the title checks run in order, each
        // returning once handled.
        HomeData.MenuItem menuItem = homeData.menuItems.get(position);

        Intent intent;

        String token = UserPrefs.getInstance().getClientId(getContext());
        if (menuItem.title.equals("会员服务")) {
            if (token.isEmpty()) {
                intent = new Intent(getContext(), LoginActivity.class);
            } else {
                intent = new Intent(getContext(), Vip2Activity.class);
            }
            startActivity(intent);
            return;
        }

        if (menuItem.title.equals("车场介绍")) {
            intent = new Intent(getContext(), ParkStationActivity.class);
            intent.putExtra("cityID", cityId);
            intent.putExtra("cityName", cityName);
            intent.putExtra("sid", "0");
            getContext().startActivity(intent);
            return;
        }
        //新人指南
        if (menuItem.title.equals("新人指南")) {
            intent = new Intent(getContext(), PromotionActivity.class);
            intent.putExtra("address", menuItem.url);
            intent.putExtra("title", menuItem.title);
            startActivity(intent);
            return;
        }


        // The gift page needs a client id. Other items branch on needLogin: anything but "1" opens
        // directly, and "1" opens only with a client id, otherwise the login screen.
        if (menuItem.title.equals("推荐有礼")) {
            if (token.isEmpty()) {
                intent = new Intent(getContext(), LoginActivity.class);
            } else {
                intent = new Intent(getContext(), GiftActivity.class);
            }

        } else if (!menuItem.needLogin.equals("1")) {  //无需登录的链接

            // externalJump "1" launches the mini program given by externalId and externalPath
            // instead of the in-app web page.
            if (menuItem.externalJump.equals("1")) {
                CommonUtil.launchMiniProgram(getContext(), menuItem.externalId, menuItem.externalPath);
            } else {
                intent = new Intent(getContext(), PromotionActivity.class);
                intent.putExtra("address", menuItem.url);
                intent.putExtra("title", menuItem.title);
                startActivity(intent);
            }

            return;
        } else if (!token.isEmpty()) {  //登录后才能访问
            intent = new Intent(getContext(), PromotionActivity.class);
            intent.putExtra("address", menuItem.url);
            intent.putExtra("title", menuItem.title);
            startActivity(intent);
            return;
        } else {

            intent = new Intent(getContext(), LoginActivity.class);
        }

        startActivity(intent);
    }

    @Override
    public void onStationClick(int position) {
        // Positions index stationList, which matches the adapter built from it in onResult.
        StationItem stationItem = stationList.get(position);


        // Matched by title against the entry appended in onResult; it has no id or cityId.
        if (stationItem.title.equals("查看更多")) {
            showCityPicker();
            return;
        }
        Intent intent = new Intent(getContext(), ParkStationActivity.class);
        // The station's own cityId is passed, not the fragment's current city.
        intent.putExtra("cityID", stationItem.cityId);
        intent.putExtra("sid", stationItem.id);
        intent.putExtra("sName", stationItem.title);
        getContext().startActivity(intent);
    }

    /**
     * 显示航站列表
     */
    public final void showTerminalPicker() {
        // With no terminals loaded, the tap is ignored.
        if (terminalAdapter.getCategories().size() == 0) {
            return;
        }
        ItemListPopup dialog = new ItemListPopup(getContext(),
                terminalAdapter.getCategories(), newOrder.terminalId);
        dialog.setListener(true, new TerminalPickListener(this));
        dialog.show(viewHolder.tvTerminal);
    }

    public final void openOrderAction(int state) {
        // Button 1 opens the edit screen for self orders, or the valet edit screen for any other
        // serviceType, passing the order id and version.
        if (state == 1) {//修改


            Intent intent;
            if (info.serviceType.equals("self")) {
                intent = new Intent(getContext(), EditSelfOrderActivity.class);
            } else {
                intent = new Intent(getContext(), EditHelpOrderActivity.class);
            }
            intent.putExtra("orderID", info.id);
            intent.putExtra("version", info.orderVersion);
            // Started from the context, not with startActivityForResult, so returning from the
            // edit or pay screen does not trigger onActivityResult's reload.
            getContext().startActivity(intent);
        }
        if (state == 2) {//支付
            Intent intent = new Intent(getContext(), NewOrderPayActivity.class);
            intent.putExtra("orderID", info.id);
            getContext().startActivity(intent);
        }
    }

    public final void updateOrderStatusViews() {
        TextView[] state_tvs = {viewHolder.tv_order_state_1, viewHolder.tv_order_state_2, viewHolder.tv_order_state_3, viewHolder.tv_order_state_4};
        TextView[] time_tvs = {viewHolder.tv_order_time_state_1, viewHolder.tv_order_time_state_2, viewHolder.tv_order_time_state_3, viewHolder.tv_order_time_state_4};
        ImageView[] img_views = {viewHolder.iv_order_img_state_1, viewHolder.iv_order_img_state_2, viewHolder.iv_order_img_state_3, viewHolder.iv_order_img_state_4};
        // One time per step; steps 3 and 4 both read actualPickTime.
        String[] times = {info.createTime, info.actualParkTime, info.actualPickTime, info.actualPickTime};

        // Each of the four steps is drawn by comparing its index with the current step. For
        // example, status "park" (step 1) marks step 0 done, makes step 1 current with
        // actualParkTime formatted as "MM-dd HH:mm", and greys steps 2 and 3.
        for (int i = 0; i < 4; i++) {
            if (orderStateIndex(info.orderStatus) == i) {
                img_views[i].setImageResource(R.mipmap.order_state_current);
                state_tvs[i].setTextColor(getContext().getResources().getColor(R.color.Black));
                state_tvs[i].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                try {
                    Date date1 = DateUtil.parseDate(times[i]);
                    time_tvs[i].setText(DateUtil.format(date1, "MM-dd HH:mm"));
                } catch (Exception e) {
                    e.printStackTrace();
                    // An unparseable or missing time shows blanks instead of failing the whole
                    // update.
                    time_tvs[i].setText("      ");
                }

            } else if (orderStateIndex(info.orderStatus) > i) {
                img_views[i].setImageResource(R.mipmap.order_state_black);
                state_tvs[i].setTextColor(getContext().getResources().getColor(R.color.Gray));
                state_tvs[i].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                time_tvs[i].setText("      ");
            } else {
                time_tvs[i].setText("      ");
                img_views[i].setImageResource(R.mipmap.order_state_gray);
            }
        }

        // Step labels 2 and 3 switch from pending to done once the status reaches pick_sure or
        // later.
        if (info.orderStatus.equals("park_appoint")) {
            state_tvs[1].setText("已停车");
            state_tvs[2].setText("待取车");

        }
        if (info.orderStatus.equals("park")) {
            state_tvs[1].setText("已停车");
            state_tvs[2].setText("待取车");

        }
        if (info.orderStatus.equals("pick_appoint")) {
            state_tvs[1].setText("已停车");
            state_tvs[2].setText("待取车");
        }
        if (info.orderStatus.equals("pick_sure") || info.orderStatus.equals("payment_sure") || info.orderStatus.equals("finish")) {
            state_tvs[1].setText("已停车");
            state_tvs[2].setText("已取车");
        }

        viewHolder.tvCarNumber.setText(info.carLicenseNo);

        // Before parking (step 0) the outbound meeting point is shown, and afterwards the return
        // one. The self or valet address is chosen by serviceType, and an empty address hides the
        // row.
        if (orderStateIndex(info.orderStatus) < 1) { //停车前则显示去程位置 否则显示返程

            viewHolder.tvHuiHeDian.setText("去程汇合点：");

            if (info.serviceType.equals("self")) {//自泊
                if (!info.selfGoInflux.address.isEmpty()) {
                    viewHolder.tvHHD.setText(info.selfGoInflux.address);
                    viewHolder.viewHHD.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.viewHHD.setVisibility(View.GONE);
                }

            } else { //代泊
                if (!info.helpGoInflux.address.isEmpty()) {
                    viewHolder.tvHHD.setText(info.helpGoInflux.address);
                    viewHolder.viewHHD.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.viewHHD.setVisibility(View.GONE);
                }
            }

        } else {

            viewHolder.tvHuiHeDian.setText("返程汇合点：");
            if (info.serviceType.equals("self")) {//自泊
                if (!info.selfBackInflux.address.isEmpty()) {
                    viewHolder.tvHHD.setText(info.selfBackInflux.address);
                    viewHolder.viewHHD.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.viewHHD.setVisibility(View.GONE);
                }
            } else { //代泊
                if (!info.helpBackInflux.address.isEmpty()) {
                    viewHolder.tvHHD.setText(info.helpBackInflux.address);
                    viewHolder.viewHHD.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.viewHHD.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Scroll state flags, so that the image alpha and the icon animation change only when the
     * threshold is crossed, not on every scroll event.
     */
    public boolean cityImageHidden = false;
    public boolean iconShifted = false;

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Offsets up to 50 give alpha 0, and offsets above scrollThreshold give 1. In between,
        // alpha is scrollY/scrollThreshold; for example, scrollY 80 gives 0.8, so the bar turns
        // white at any offset above 50.
        float alpha;
        //透明度
        if (scrollY > scrollThreshold) {
            alpha = 1;
        } else {
            alpha = scrollY > 50 ? scrollY : 0;
            alpha /= scrollThreshold;
        }

        Log.i("alpha", "" + alpha);
        Log.i("postion:y", "" + scrollY);
        // At alpha 0.5 or more the title bar becomes opaque white, with active icons and tvMy
        // shown; below that it is transparent with normal icons.
        if (alpha >= 0.5f) {
            viewHolder.viewBackTitle.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.White));
            viewHolder.tvMy.setVisibility(View.VISIBLE);
            viewHolder.ivPhone.setImageResource(R.mipmap.top_bar_phone_active);
            viewHolder.ivMsg.setImageResource(R.mipmap.top_bar_msg_active);
        } else {
            viewHolder.viewBackTitle.setBackgroundColor(0x00000000);
            viewHolder.tvMy.setVisibility(View.INVISIBLE);
            viewHolder.ivPhone.setImageResource(R.mipmap.top_bar_phone_normal);
            viewHolder.ivMsg.setImageResource(R.mipmap.top_bar_msg_normal);
        }
        //隐藏城市图片
        if (scrollY > 300) {
            if (!cityImageHidden) {
                cityImageHidden = true;
                viewHolder.imgCityBack.setAlpha(0.0f);
            }
        } else if (cityImageHidden) {
            cityImageHidden = false;
            viewHolder.imgCityBack.setAlpha(1.0f);
        }

        //图标右移
        if (alpha >= 0.5f) {
            // The returns end the method, which is safe only because the icon animation is the
            // last step.
            if (iconShifted) {
                return;
            }
            iconShifted = true;
            // Slides the membership icon 100 px along X over 500 ms at a constant rate; the
            // reverse branch animates it back to 0.
            ObjectAnimator animator = ObjectAnimator.ofFloat(viewHolder.rl_icon, "translationX", 100);
            animator.setDuration(500);
            //设置动画运行的时长
            LinearInterpolator ll = new LinearInterpolator();
            //设置变化率
            animator.setInterpolator(ll);
            animator.setRepeatCount(0);
            animator.setStartDelay(0);
            //设置动画延迟播放时间
            animator.start();
        } else {
            if (!iconShifted) {
                return;
            }
            iconShifted = false;
            ObjectAnimator animator = ObjectAnimator.ofFloat(viewHolder.rl_icon, "translationX", 0);
            animator.setDuration(500);
            //设置动画运行的时长
            LinearInterpolator ll = new LinearInterpolator();
            //设置变化率
            animator.setInterpolator(ll);
            animator.setRepeatCount(0);
            animator.setStartDelay(0);
            //设置动画延迟播放时间
            animator.start();
        }
    }




    /**
     * Stores isOnceInto in the arguments, which onCreate reads back.
     */
    public static final Home2Fragment newInstance(boolean isOnceInto) {
        Home2Fragment fragment = new Home2Fragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isOnceInto",isOnceInto);
        fragment.setArguments(bundle);
        return fragment;
    }

    // 供外部监听器调用
    public static void clearTerminalSelectionOf(Home2Fragment fragment) {
        // Forwarders that take the fragment explicitly; each one only calls the matching instance
        // method.
        fragment.clearTerminalSelection();
    }

    public static void requestRecommendStationsOf(Home2Fragment fragment, String cityId) {
        fragment.requestRecommendStations(cityId);
    }

    public static void requestAirMenuOf(Home2Fragment fragment, String cityId, String serviceId) {
        fragment.requestAirMenu(cityId, serviceId);
    }

    public static void checkServiceOpenOf(Home2Fragment fragment) {
        fragment.checkServiceOpen();
    }

    public static void resetToBeijingOf(Home2Fragment fragment) {
        fragment.resetToBeijing();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the location updates started by locateCurrent whenever the fragment leaves the
        // screen.
        LocationManager.stop();
    }



}
