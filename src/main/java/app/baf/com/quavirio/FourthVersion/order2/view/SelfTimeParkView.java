/*
 * Shows and edits the self-park part of an order: the drive-off terminal, the park and pick-up
 * times, the short or long charge choice, and the list of pickup and extra services. setTerminal
 * seeds the view from the cached park in OrderCache. It then runs setParkData, directly or through
 * applySelectedPark, which copies the park fields, flags whether any cached coupon is checked,
 * asks Order2Activity for park services with this view as callback, requests parks by terminal and
 * clears the return station. onParkDataLoaded replaces parkData from fetched JSON text and reruns
 * setParkData, while buildItemList fills the adapter and triggers a coupon request. Nearly every
 * method reads or writes fields of the static Order2Activity.instance, so that instance must be
 * set while this view is used.
 */
package app.baf.com.quavirio.FourthVersion.order2.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.baf.com.quavirio.FourthVersion.order2.Order2Activity;
import app.baf.com.quavirio.FourthVersion.park.ParkInfoActivity;
import app.baf.com.quavirio.R;

import a3.OrderCache;

import a5.JsonItemAdapter;

import app.net.ApiClient;
import app.net.UrlRequest;
import app.util.DateUtils;
import app.util.ToastUtil;

import c3.ParkDataCallback;
import c3.ParkSelectListener;
import c3.TerminalSelectListener;
import c3.TimeSelectListener;

import java.util.ArrayList;

import n4.TerminalPickerDialog;
import n4.TimePickerDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import s4.OrderDialogListener;
import s4.ParkDataListener;

/**
 * Clicks on the bound views are dispatched by id in onClick, and bindViews registers this view as
 * a ParkDataListener with the OrderDialogListener singleton.
 */
public class SelfTimeParkView extends LinearLayout implements View.OnClickListener, ParkDataListener {

    public TextView parkTimeView, pickTimeView, parkDayView,goTerminalView,
             parkTitleView, parkLotView ;
    public ImageView closeView, longImage, shortImage;
    public RecyclerView recyclerView;

    /**
     * Terminals offered by the terminal picker; setTerminal replaces this with the cached list and
     * takes entry 0 as the default terminalId.
     */
    public JSONArray terminalArray = new JSONArray();
    /**
     * Strings start empty so the equals and contains checks never meet null. chargeType is the
     * billing mode in use (TIME, TIME2, DAY or HOUR) and changes on short or long taps;
     * chargeType2 lists the modes the park offers and falls back to chargeType when absent.
     */
    public String parkTime = "", pickTime = "", city = "", terminalId = "", backTerminalId = "", backTerminalName = "",
            mapId = "", parkType = "", couponAble = "", memberAble = "", chargeType = "", chargeType2 = "",noFerryBus="",carRemark="",
            parkTypeTitle = "",   mapTitle = "", noFerryText = "" ,chargeMethod="" ,orderLockText="";
    /**
     * Set from the park's help flag; together with isDistal it sends setTerminal through
     * applySelectedPark.
     */
    public boolean helpEnabled = false;
    /**
     * A value of 1 makes the help service start checked when no pickup row comes before it.
     */
    public int isDistal = 0;
    public int isFerry = 0;

    public String shuttleParkTime = "";
    public String stationId = "";
    /**
     * True when any cached coupon has isCheck set; it is recomputed before each coupon request and
     * passed along with it.
     */
    public boolean hasCheckedItem = false;
    /**
     * Set by buildItemList from the first checked row; it blocks opening the park info screen and
     * is sent with the coupon request.
     */
    public boolean isAgentPark = false;
    public boolean shuttleAdded = false;
    public LinearLayout tempParkLayout;
    /**
     * Park JSON, taken from OrderCache in setTerminal or parsed in onParkDataLoaded; setParkData,
     * buildItemList and requestShuttleBus dereference it.
     */
    public JSONObject parkData ;
    /**
     * First element of map_lot_info; when null, setParkData keeps the previous lot fields.
     */
    public JSONObject parkLotInfo;
    public TextView shortView,longView;

    /**
     * Both pickers are built once in bindViews and reused; each tap swaps in a new listener before
     * the choice is made.
     */
    public TimePickerDialog  pickTimePicker,parkTimePicker;

    /**
     * Holds JSONObject rows and is shared by reference with adapter.items, so clearing it also
     * empties the adapter's data.
     */
    public final ArrayList itemList = new ArrayList();

    public static final int DEFAULT_INT=0;

    public JsonItemAdapter adapter;

    /**
     * True when parkData has a shuttle_bus object; it picks the shuttle row in buildItemList and
     * gates requestShuttleBus.
     */
    public boolean hasShuttleBus = false;

    public SelfTimeParkView(Context context) {
        super(context);
        // Inflating with attachToRoot true puts the children under this view, which bindViews
        // needs for findViewById.
        LayoutInflater.from(context).inflate(R.layout.self_time_park_view2, this, true);
        bindViews();
    }
    public SelfTimeParkView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.self_time_park_view2, this, true);
        bindViews();
    }

   // 填充停车场数据
   private void setParkData(JSONObject jsonObject){

       // Every park load blanks the selected coupon code and title on the order's coupon view.
       Order2Activity.instance.couponView.couponCode="";
       Order2Activity.instance.couponView.couponTitle="";

       mapId = jsonObject.optString("map_id");
       chargeType = jsonObject.optString("charge_type");
       // Reads charge_type2 from the parkData field rather than the argument, so parkData must be
       // set first; in the calls shown both are the same object.
       chargeType2 = parkData.optString("charge_type2");
       if(chargeType2.equals("null") || chargeType2.isEmpty()){
           chargeType2=chargeType;
       }
       // The temporary-park choice shows only when TIME appears together with DAY or HOUR. For
       // example, "TIME,DAY" shows it, while "TIME" or "DAY" alone hides it.
       if(chargeType2.contains("TIME")&&chargeType2.contains("DAY")){
           tempParkLayout.setVisibility(VISIBLE);
       }
       else if(chargeType2.contains("TIME")&&chargeType2.contains("HOUR")){
           tempParkLayout.setVisibility(VISIBLE);
       }
       else if(!(chargeType2.contains("TIME"))){
           tempParkLayout.setVisibility(GONE);
       }
       else if(chargeType2.contains("TIME")){
           tempParkLayout.setVisibility(GONE);
       }
       else{
           tempParkLayout.setVisibility(GONE);
       }
       // DAY or HOUR marks the long option as checked (check_time1); any other mode, such as
       // TIME2, marks the short option.
       if(chargeType.equals("DAY") || chargeType.equals("HOUR")){
           longImage.setImageResource(R.drawable.check_time1);
           shortImage.setImageResource(R.drawable.check_time2);
       }
       else {
           longImage.setImageResource(R.drawable.check_time2);
           shortImage.setImageResource(R.drawable.check_time1);
       }
       chargeMethod =  jsonObject.optString("charge_method");
       String mapBorderImage =  jsonObject.optString("map_border_image");
       isFerry =  jsonObject.optInt("is_ferry");
       mapTitle = jsonObject.optString("map_title");
       noFerryBus = jsonObject.optString("no_ferry_bus");
       carRemark= jsonObject.optString("car_remark");
       Order2Activity.instance.titleBar.setTitle_text(mapTitle);
       // The type, member and coupon flags come only from the lot entry, so a park without
       // map_lot_info keeps whatever values the previous park left.
       if(parkLotInfo!=null){
           parkType = parkLotInfo.optString("park_type");
           parkTypeTitle = parkLotInfo.optString("park_type_title");
           memberAble = parkLotInfo.optString("member_able");
           couponAble = parkLotInfo.optString("coupon_able");

           String isPull =  parkLotInfo.optString("is_pull");
           orderLockText =  parkLotInfo.optString("order_lock_text");
           String startTime =  parkLotInfo.optString("start_time")+"000";
           String endTime =  parkLotInfo.optString("end_time")+"000";
           try {
               startTime = DateUtils.formatTimestampWithPattern(startTime, "MM月dd日");
               endTime = DateUtils.formatTimestampWithPattern(endTime, "MM月dd日");
           }catch (Exception e){}

           parkTitleView.setText(jsonObject.optString("map_title"));
       }

       // 设置修改flag状态
       this.hasCheckedItem = false;
       // The scan stops at the first coupon whose isCheck is true; a null cache leaves the flag
       // false.
       JSONArray couponArr = OrderCache.getInstance().coupons;
       if (null != couponArr) {
           for (int i = 0; i < couponArr.length(); i++) {
               if (couponArr.optJSONObject(i).optBoolean("isCheck")) {
                   hasCheckedItem = true;
                   break;
               }
           }
       }

       // Sends the current mapId and terminalId, so terminalId must already be chosen by
       // setTerminal or the terminal picker.
       Order2Activity.instance.requestParkService( mapId,terminalId,new ParkDataCallback(this));

       // 按航站楼请求停车场
       Order2Activity activity = Order2Activity.instance;
       // Request code 6 with is_time fixed to 1; the activity serves as both context and response
       // handler.
       UrlRequest parkRequest = new UrlRequest(6, "api/parkV2/get_park_by_aid");
       parkRequest.addParam("air_id", terminalId);
       parkRequest.addParam("is_time", "1");
       ApiClient.getInstance().send(parkRequest, activity, activity);

       // 重置返程场站
       BackTrackingView backTrackingView = Order2Activity.instance.backTrackingView;
       backTrackingView.backTerminalText.setText("请选择返程场站");
       backTrackingView.backTerminalText.setTextColor(ContextCompat.getColor(backTrackingView.getContext(), R.color.color_808080));
       Order2Activity.instance.selfTimePark.backTerminalName = "";
       Order2Activity.instance.selfTimePark.backTerminalId = "";
       backTrackingView.flyNumberEdit.setText("");
       backTrackingView.backTerminalText.setText("请选择返程场站");

   }
    // 重新计算费用
    public final void refreshParkInfo() {

        // 设置修改flag状态
        this.hasCheckedItem = false;
        JSONArray couponArr = OrderCache.getInstance().coupons;
        if (null != couponArr) {
            for (int i = 0; i < couponArr.length(); i++) {
                if (couponArr.optJSONObject(i).optBoolean("isCheck")) {
                    hasCheckedItem = true;
                    break;
                }
            }
        }
        // Unlike refreshPricing, this also shows the flight number field and, for parks whose
        // business_id is not 1, fills the non-flight station values after the coupon request.
        Order2Activity.instance.helpInsureView.setVisibility(GONE);
        Order2Activity.instance.backTrackingView.setFlyNumberHidden(false);
        Order2Activity.instance.requestCouponList(isAgentPark,  parkType,  mapId,  city, hasCheckedItem);
        // A missing business_id reads as 0 and so takes the non-flight path; parkInfo itself must
        // be non-null.
        JSONObject terminalObj = OrderCache.getInstance().parkInfo;
        if(terminalObj.optInt("business_id") != 1){
            Order2Activity.instance.backTrackingView.setNonFlyStationSetValue();
        }

    }
    //计算费用
    public final void refreshPricing(){
        // 设置修改flag状态
        this.hasCheckedItem = false;
        JSONArray couponArr = OrderCache.getInstance().coupons;
        if (null != couponArr) {
            for (int i = 0; i < couponArr.length(); i++) {
                if (couponArr.optJSONObject(i).optBoolean("isCheck")) {
                    hasCheckedItem = true;
                    break;
                }
            }
        }
        // Does the same coupon scan and request as refreshParkInfo but leaves the flight number
        // field and the station untouched.
        Order2Activity.instance.helpInsureView.setVisibility(GONE);
        Order2Activity.instance.requestCouponList(isAgentPark,  parkType,  mapId,  city, hasCheckedItem);

    }
    // 构建接送服务列表
    public final void buildItemList() {
        // Rows are added in this order: at most one pickup row (shuttle or free ferry), then the
        // help service, then the cached services.
        itemList.clear();
        Order2Activity.instance.noFreeyLayout.setVisibility(View.GONE);

        //摆渡车
        if (hasShuttleBus) {
            // Shuttle row with id -3 and view_type 0, always checked; hasShuttleBus guarantees
            // that shuttle_bus exists.
            JSONObject shuttleBusObj = new JSONObject();
            try {
                shuttleBusObj.put("id", -3);
                shuttleBusObj.put("title", parkData.optJSONObject("shuttle_bus").optString("title"));
                shuttleBusObj.put("remark", parkData.optJSONObject("shuttle_bus").optString("remark"));
                shuttleBusObj.put("isCheck", true);
                shuttleBusObj.put("parkTime", parkData.optString("shuttle_park_time"));
                shuttleBusObj.put("view_type", 0);
                this.shuttleParkTime =parkData.optString("shuttle_park_time");
                this.shuttleAdded = true;
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            itemList.add(shuttleBusObj);
        }
        //无接送
        else if (parkData.optInt("is_ferry") == 0) {
            noFerryText =parkData.optString("no_ferry_text").isEmpty() ? "无须接送" : parkData.optString("no_ferry_text");
            String noFerryContent = parkData.optString("no_ferry_content");
            if (!noFerryContent.isEmpty()) {
                Order2Activity.instance.noFreeyLayout.setVisibility(View.VISIBLE);
                Order2Activity.instance.noFreeyText.setText(noFerryContent);
            }
        } else {
            // 处理免费摆渡车逻辑
            String ferryText =parkData.optString("ferry_text").isEmpty() ? "免费摆渡车" :parkData.optString("ferry_text");
            // Free ferry row with id -1 and view_type 1, checked. The remark joins interval_time
            // and travel_time, so "30分钟" and "10分钟" give "30分钟/班  车程10分钟"; an empty travel_time
            // uses the fixed text.
            JSONObject freeShuttleObj = new JSONObject();
            try {
                freeShuttleObj.put("id", -1);
                freeShuttleObj.put("title", ferryText);
                String travelTime = parkData.optString("travel_time");
                String intervalTime = parkData.optString("interval_time");
                if (travelTime.isEmpty()) {
                    freeShuttleObj.put("remark", "20分钟/班  车程15分钟");
                } else {
                    freeShuttleObj.put("remark", intervalTime + "/班  车程" + travelTime);
                }
                freeShuttleObj.put("view_type", 1);
                freeShuttleObj.put("isCheck", true);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            itemList.add(freeShuttleObj);
            Order2Activity.instance.noFreeyLayout.setVisibility(View.GONE);
        }
        // 处理服务信息
        JSONObject terminalObj = OrderCache.getInstance().parkInfo;
        // The help row is added only for the service types help or all, and only when a cached
        // help service exists.
        String mapServiceType = terminalObj.optString("map_service_type");
        if(mapServiceType.equals("help") || mapServiceType.equals("all")){
            JSONObject helpService = OrderCache.getInstance().helpService;
            if(helpService != null){
                // isCheck is set only when no pickup row precedes it; otherwise the cached value
                // stays. A distal park, or a help-only park, starts checked, while an "all" park
                // that is not distal starts unchecked.
                if (itemList.size() == 0) {
                    if (isDistal==1) {
                        try {
                            helpService.put("isCheck", true);
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                    } else if(mapServiceType.equals("help")){
                        try {
                            helpService.put("isCheck", true);
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                    }else{
                        try {
                            helpService.put("isCheck", false);
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
                try {
                    helpService.put("view_type", 1);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                // The cached help object itself is changed and added, so its isCheck and view_type
                // persist in OrderCache.
                itemList.add(helpService);
            }

        }
        //其他服务
        JSONArray serviceAndParkList = OrderCache.getInstance().services;
        // Only the first service can be auto-checked: once it is added the list is no longer
        // empty. With no pickup or help row and three services, the first is checked and the
        // others keep their cached isCheck.
        if(serviceAndParkList != null){
            for (int i = 0; i < serviceAndParkList.length(); i++) {
                try {
                    if (itemList.size() == 0) {
                        serviceAndParkList.optJSONObject(i).put("isCheck", true);
                    }
                    serviceAndParkList.optJSONObject(i).put("view_type", 1);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                itemList.add(serviceAndParkList.optJSONObject(i));
            }
        }
        // The tvJieBO view is hidden when there are no rows; nothing here shows it again.
        if (itemList.size() == 0) {
            findViewById(R.id.tvJieBO).setVisibility(View.GONE);
        }
        // A new adapter is built on each call and shares itemList; row clicks go to a
        // ParkSelectListener for this view.
        adapter = new JsonItemAdapter(0);
        adapter.items = itemList;
        recyclerView.setAdapter(adapter);
        adapter.onItemClickListener = new ParkSelectListener(this);
        // The first checked row decides the mode: a title containing the literal checked here sets
        // isAgentPark and calls refreshParkInfo, and any other title calls refreshPricing. With no
        // checked row, neither is called and isAgentPark keeps its old value.
        for (Object obj : itemList) {
            JSONObject jsonObject = (JSONObject) obj;
            if (jsonObject.optBoolean("isCheck")) {
                if (jsonObject.optString("title").contains("代泊")) {
                    isAgentPark = true;
                    refreshParkInfo();
                } else {
                    isAgentPark = false;
                    refreshPricing();
                }
                break;
            }
        }

    }
    //停车场数据回调
    @Override
    public final void onParkDataLoaded(String terminalId, boolean isCommercial) {
        // The parameter named terminalId carries the park JSON text; if parsing fails, the
        // exception is printed and parkData stays as it was.
        try {
            parkData = new JSONObject(terminalId);
            parkLotInfo = parkData.optJSONArray("map_lot_info").optJSONObject(0);
            hasShuttleBus = parkData.optJSONObject("shuttle_bus") != null;
            setParkData(parkData);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 重新加载停车场里所有内容
    public final void applySelectedPark() {

        // business_id 1 shows the flight number field; any other value hides it and switches the
        // back-tracking view to a non-flight station. It then hides the help-insure view and calls
        // setJson(true) before reloading the park.
        JSONObject terminalObj = OrderCache.getInstance().parkInfo;
        if(terminalObj.optInt("business_id") == 1){
            Order2Activity.instance.backTrackingView.setFlyNumberHidden(false);
        }else {
            Order2Activity.instance.backTrackingView.setFlyNumberHidden(true);
            Order2Activity.instance.backTrackingView.setNonFlyStation();
        }
        Order2Activity.instance.helpInsureView.setVisibility(View.GONE);
        Order2Activity.instance.serviceAndHotParkView.setJson(true);

        // A null parkData only shows a toast asking the user to choose the park again.
        if(parkData == null){
            ToastUtil.showText(getContext(), "请重新选择停车场");
        }else{
            setParkData(parkData);
        }

    }

    // View初始化监听
    public final void bindViews() {
        // Needs the inflated layout; every view named here must exist in self_time_park_view2 or
        // the listener calls below fail.
        parkTimeView = findViewById(R.id.tvParkTime);
        pickTimeView = findViewById(R.id.tvPickTime);
        parkDayView = findViewById(R.id.tvParkDay);
        goTerminalView = findViewById(R.id.tvGoTerminal);
        parkTitleView = findViewById(R.id.tvParkTitle2);
        parkLotView = findViewById(R.id.tvParkLot2);
        closeView = findViewById(R.id.ivClose);
        TextView goTerminalTitleView = findViewById(R.id.tvGoTerminalTitle);
        shortView = findViewById(R.id.tvShort);
        longView = findViewById(R.id.tvLong);
        tempParkLayout=findViewById(R.id.parkTempPark);

        shortImage = findViewById(R.id.imgShort);
        longImage = findViewById(R.id.imgLong);
        longImage.setOnClickListener(this);
        shortImage.setOnClickListener(this);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        parkTimeView.setOnClickListener(this);
        pickTimeView.setOnClickListener(this);
        goTerminalView.setOnClickListener(this);
        longView.setOnClickListener(this);
        shortView.setOnClickListener(this);
        parkTitleView.setOnClickListener(this);
        parkLotView.setOnClickListener(this);
        pickTimePicker = new TimePickerDialog(getContext());
        parkTimePicker = new TimePickerDialog(getContext());
        // Each constructed view adds itself to the shared OrderDialogListener as a park data
        // listener.
        OrderDialogListener.getInstance().addListener(this);
    }

    public final void requestShuttleBus() {
        if (hasShuttleBus) {
            // Request code 1002 sends the current park and pick times, the park's map_id and the
            // return terminal; the reply goes to a new ParkSelectListener.
            UrlRequest request = new UrlRequest(1002, "/api/parkV2/shuttle_bus_list", null);
            request.addParam("park_time", parkTime);
            request.addParam("pick_time", pickTime);
            request.addParam("map_id", parkData.optString("map_id"));
            request.addParam("back_terminal_id", backTerminalId);
            ApiClient.getInstance().send(request, getContext(), new ParkSelectListener(this));
        }
    }

    @Override
    public final void onClick(View v) {
        // The id checks are separate ifs, not else-ifs, so each tap is tested against every
        // branch.
        if (v.getId() == R.id.tvParkTime) {
            // Time mode 2 is used when chargeType contains TIME, which covers TIME2; otherwise
            // mode 1.
            if (this.chargeType.contains("TIME")) {
                parkTimePicker.show();
                parkTimePicker.setTitleText("请选择停车时间");
                parkTimePicker.listener = new TimeSelectListener(this,2);
            } else {
                parkTimePicker.show();
                parkTimePicker.setTitleText("请选择停车时间");
                parkTimePicker.listener = new TimeSelectListener( this,1);
            }
        }
        if (v.getId() == R.id.tvPickTime) {
            pickTimePicker.show();
            pickTimePicker.setTitleText("请选择取车时间");
            pickTimePicker.listener = new ParkSelectListener(this);
        }
        if (v.getId() == R.id.tvGoTerminal) {
            // The picker receives the current terminalId so it can mark the active choice; the
            // selection returns through TerminalSelectListener with mode 0.
            TerminalPickerDialog terminalPickView = new TerminalPickerDialog(getContext(), terminalArray, terminalId);
            terminalPickView.show();
            terminalPickView.listener = new TerminalSelectListener(this, 0);
        }
        if (v.getId() == R.id.tvParkTitle2 || v.getId() == parkLotView.getId()) {
            // In agent-park mode, tapping the park title or lot does nothing.
            if(!isAgentPark){
                getContext().startActivity(new Intent(getContext(), ParkInfoActivity.class).putExtra("parkID", mapId).putExtra("orderInto",true));
            }
        }
        if (v.getId() == shortView.getId() || v.getId() == shortImage.getId()) {
            shortImage.setImageResource(R.drawable.check_time1);
            longImage.setImageResource(R.drawable.check_time2);

            // With offered modes "TIME2,DAY" the short choice becomes TIME2, and with "TIME,DAY"
            // it becomes TIME; previewOrder then reprices with the new mode.
            if(chargeType2.contains("TIME2")){
                chargeType = "TIME2";
            }else{
                chargeType="TIME";
            }

            Order2Activity.instance.previewOrder();
            longView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            shortView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        }
        if (v.getId() == longView.getId() || v.getId() == longImage.getId()) {
            shortImage.setImageResource(R.drawable.check_time2);
            longImage.setImageResource(R.drawable.check_time1);
            // DAY is checked before HOUR, so when both are offered HOUR wins; if neither is
            // offered, chargeType stays unchanged before previewOrder.
            if(chargeType2.contains("DAY")){
                chargeType = "DAY";
            }if(chargeType2.contains("HOUR")){
                chargeType = "HOUR";
            }
            longView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            shortView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            Order2Activity.instance.previewOrder();
        }

    }

    public void setParkDay(JSONObject result){
        // Hours and minutes are stored in the activity fields named timeSelectRequired and
        // parkStatus.
        Order2Activity.instance.parkDay = result.optInt("park_day");
        Order2Activity.instance.timeSelectRequired = result.optInt("park_hour");
        Order2Activity.instance.parkStatus = result.optInt("park_minute");
        final StringBuffer parkDayText = new StringBuffer();
        // Zero parts are skipped: 2 days, 0 hours and 30 minutes give "共2天30分". A negative day
        // count shows "共0天", and all zeros leave only "共".
        if(Order2Activity.instance.parkDay != 0){
            parkDayText.append(Order2Activity.instance.parkDay);
            parkDayText.append("天");
        }
        if(Order2Activity.instance.timeSelectRequired != 0){
            parkDayText.append(Order2Activity.instance.timeSelectRequired);
            parkDayText.append("小时");
        }
        if(Order2Activity.instance.parkStatus != 0){
            parkDayText.append(Order2Activity.instance.parkStatus);
            parkDayText.append("分");
        }
        if(Order2Activity.instance.parkDay < 0){
            parkDayView.setText("共0天");
        }else{
            parkDayView.setText("共" + parkDayText.toString());
        }

    }

        public void setTerminal(){
            // Expects OrderCache to hold parkInfo and at least one terminal, since entry 0 becomes
            // the default terminalId and title.
            parkData = OrderCache.getInstance().parkInfo;
        hasShuttleBus = parkData.optJSONObject("shuttle_bus") != null;
        city = parkData.optString("map_city");

        // Parse errors are printed and the rest of the setup still runs; the pick time is
        // overwritten only when the cache has one.
        try {
            parkTime = parkData.optString("park_time");
            parkTimeView.setText(DateUtils.formatShortFromString(parkTime));
            if (!parkData.optString("pick_time").isEmpty()) {
                pickTime = parkData.optString("pick_time");
                pickTimeView.setText(DateUtils.formatShortFromString(pickTime));
            }
            parkLotInfo = parkData.optJSONArray("map_lot_info").optJSONObject(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        terminalArray = OrderCache.getInstance().terminals;
        helpEnabled = parkData.optBoolean("help");
        isDistal = parkData.optInt("is_distal");

        String mapServiceType = parkData.optString("map_service_type");
        terminalId = terminalArray.optJSONObject(0).optString("id");
        String TerminalTitle = terminalArray.optJSONObject(0).optString("title");
            goTerminalView.setText(TerminalTitle);
        // Distal parks, parks with help enabled and help-only parks reload through
        // applySelectedPark. Others hide the flight number directly, call setJson(false) and load
        // the park data.
        if(isDistal == 1 || helpEnabled){

            applySelectedPark();
        }else if(mapServiceType.equals("help")){

            applySelectedPark();
        }else{
            Order2Activity.instance.backTrackingView.setFlyNumberHidden(true);

            Order2Activity.instance.helpInsureView.setVisibility(View.GONE);
            Order2Activity.instance.serviceAndHotParkView.setJson(false);
            if(parkData == null){
                ToastUtil.showText(getContext(), "请重新选择停车场");
            }else{
                setParkData(parkData);
            }
        }

            // Runs after the branch above, recomputing the offered modes and the temporary-park
            // visibility. It sets only the long icon, leaving the short icon as setParkData last
            // set it.
            chargeType2 = parkData.optString("charge_type2");
            if(chargeType2.equals("null") || chargeType2.isEmpty()){
                chargeType2=chargeType;
            }
            if(chargeType2.contains("TIME")&&chargeType2.contains("DAY")){
                tempParkLayout.setVisibility(VISIBLE);
            }
            else if(chargeType2.contains("TIME")&&chargeType2.contains("HOUR")){
                tempParkLayout.setVisibility(VISIBLE);
            }
            else if(!(chargeType2.contains("TIME"))){
                tempParkLayout.setVisibility(GONE);
            }
            else if(chargeType2.contains("TIME")){
                tempParkLayout.setVisibility(GONE);
            }
            else{
                tempParkLayout.setVisibility(GONE);
            }
            if(chargeType.equals("DAY") || chargeType.equals("HOUR")){
                longImage.setImageResource(R.drawable.check_time1);
            }
            else {
                longImage.setImageResource(R.drawable.check_time2);
            }


    }
}
