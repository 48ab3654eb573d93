/*
 * Renders one order as a home-screen card and handles its actions, with every method reading the
 * MainMenuOrderStateBean stored by setOrderInfo. setOrderInfo fills the time, the first log line,
 * the station block and the action buttons. setAMapLocation then measures the distance to the
 * order's meeting point, stores inSignInRange and currentLocation, and shows or hides the sign-in
 * button. Each button refresh asks the server for sign-in state, and the reply can relabel the
 * button. A tap on the button submits a sign-in only when the stored location is in range, and the
 * result triggers another status check.
 */
package app.baf.com.quavirio.FourthVersion.home.subView;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.thirdVersion.editOrder.view.EditHelpOrderActivity;
import app.baf.com.quavirio.thirdVersion.editOrder.view.EditSelfOrderActivity;
import app.baf.com.quavirio.thirdVersion.main.model.MainMenuOrderStateBean;
import app.baf.com.quavirio.thirdVersion.newOrder.pay.view.NewOrderPayActivity;
import app.baf.com.quavirio.thirdVersion.orderInfo.view.OrderInfo1Activity;
import app.baf.com.quavirio.thirdVersion.orderInfo.view.OrderInfo2Activity;

import app.location.LocationHelper;
import app.location.LocationInfo;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.UrlRequest;
import app.util.CommonUtil;
import app.util.DateUtils;
import app.util.ToastUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.flyco.roundview.RoundTextView;

import java.text.ParseException;

import org.json.JSONObject;

public class HomeHotOrderView extends RelativeLayout implements View.OnClickListener, ApiCallback {

    public TextView timeTitleView;
    public TextView timeView;
    public TextView addressView;

    public TextView stationNameView;
    public TextView stationAddressView;

    public RoundTextView signInButton;

    public RoundTextView primaryButton, secondaryButton;

    public TextView navigateView;

    public RelativeLayout orderLayout;

    public LinearLayout stationInfoLayout, meetingPointLayout;

    public TextView stationLabelView;

    /**
     * Must be set through setOrderInfo before any other public method runs, because all of them
     * except setAMapLocation dereference it without a null check.
     */
    public MainMenuOrderStateBean orderState;

    /**
     * Last successful fix from setAMapLocation; a failed fix leaves the previous value in place.
     */
    public LocationInfo currentLocation = null;

    /**
     * Computed in setAMapLocation by comparing the distance with signInRadius; the sign-in tap
     * handler reads it to decide whether to submit.
     */
    public boolean inSignInRange = false;

    /**
     * Radius in metres, compared with a strict less-than, so 499.9 m is in range and exactly 500 m
     * is not.
     */
    public int signInRadius = 500;

    /**
     * Chooses the raw time string to show: planParkTime for park_appoint, planPickTime for
     * pick_appoint, and actualPickTime for any other status.
     */
    private String getTime(){
        if(orderState.orderStatus.equals("park_appoint")){
            return orderState.planParkTime;
        }

        if(orderState.orderStatus.equals("pick_appoint")){
            return orderState.planPickTime;
        }

        return orderState.actualPickTime;
    }

    /**
     * Label paired with getTime, using the same three-way status split so label and value always
     * match.
     */
    private String getTimeTitle(){
        if(orderState.orderStatus.equals("park_appoint")){
            return "预计停车时间：";
        }

        if(orderState.orderStatus.equals("pick_appoint")){
            return "预计取车时间：";
        }

        return "实际取车时间：";
    }

    /**
     * Type 1 opens the self or help edit screen based on serviceType, passing the order id and
     * version; type 2 opens payment with just the id; any other value does nothing.
     */
    public final void performAction(final int type){
        //修改
        if(type == 1) {
            Intent intent;
            if(orderState.serviceType.equals("self")){
                intent = new Intent(getContext(), EditSelfOrderActivity.class);
            }else{
                intent = new Intent(getContext(), EditHelpOrderActivity.class);
            }
            intent.putExtra("orderID", orderState.id);
            intent.putExtra("version",orderState.orderVersion);
            getContext().startActivity(intent);
        }
        //支付
        if(type == 2) {
            Intent intent = new Intent(getContext(), NewOrderPayActivity.class);
            intent.putExtra("orderID", orderState.id);
            getContext().startActivity(intent);
        }
    }

    /**
     * Both buttons start hidden, then each later check can only add or remove visibility, so the
     * last matching rule wins.
     */
    public final void updateButtons(){
        secondaryButton.setVisibility(GONE);
        primaryButton.setVisibility(GONE);

        if(orderState.orderStatus.equals("park_appoint")){
            primaryButton.setVisibility(VISIBLE);
            secondaryButton.setVisibility(VISIBLE);
            primaryButton.setText("修改");
            secondaryButton.setText("支付");
        }

        if(orderState.orderStatus.equals("pick_appoint")){
            primaryButton.setVisibility(VISIBLE);
            secondaryButton.setVisibility(VISIBLE);

            // A planned pick time that contains "0000" or is empty changes the label only; a tap
            // on this button still calls performAction(1), which opens the edit screen.
            if(orderState.planPickTime.contains("0000") ||
                    orderState.planPickTime.equals("")){
                primaryButton.setText("取车");
            }else {
                primaryButton.setText("修改");
            }
            secondaryButton.setText("支付");
        }

        if(orderState.orderStatus.equals("pick_sure")){
            secondaryButton.setVisibility(VISIBLE);
            secondaryButton.setText("支付");
        }

        // Finished or paid orders hide both buttons even if an earlier rule showed them.
        if(orderState.orderStatus.equals("finish") ||
                orderState.orderStatus.equals("payment_sure")){
            secondaryButton.setVisibility(GONE);
            primaryButton.setVisibility(GONE);
        }

        // A zero amount due hides the payment button for every status, including park_appoint and
        // pick_appoint.
        if(orderState.toBePrice==0){
            secondaryButton.setVisibility(GONE);
        }

        // Orders whose version is "1.0" never show the payment button, whatever their status.
        if(orderState.orderVersion.equals("1.0"))
            secondaryButton.setVisibility(GONE);
    }

    /**
     * Visibility depends on the caller's flag and the status: only park_appoint and pick_appoint
     * give a visible button. Out of range, the button stays visible but is drawn at half opacity.
     */
    public final void updateSignInButton(boolean isVisible){
        if(isVisible){
            signInButton.setVisibility(GONE);

            if(orderState.orderStatus.equals("park_appoint")){
                signInButton.setVisibility(VISIBLE);
                signInButton.setText("签到");
            }

            if(orderState.orderStatus.equals("pick_appoint")){
                signInButton.setVisibility(VISIBLE);
                signInButton.setText("返程签到");
            }

            if(inSignInRange)
                signInButton.setAlpha(1f);
            else
                signInButton.setAlpha(0.5f);
        }else{
            signInButton.setVisibility(GONE);
        }

        //签到
        checkSignInStatus();
    }

    /**
     * The self and help branches are identical except that one reads selfBackInflux and the other
     * helpBackInflux. Statuses other than the four handled here, and isPicking values other than
     * "", STOP or PICKING, leave both layouts as they were.
     */
    public final void updateStationInfo(){
        if(orderState.serviceType.equals("self")) {
            if (orderState.orderStatus.equals("park_appoint")) {
                stationLabelView.setText("停车场：");
                stationNameView.setText(orderState.parkName);
                stationAddressView.setText(orderState.orderNews);

                // For park_appoint the station block is hidden when orderNews is empty, and the
                // meeting-point block is always shown.
                if(orderState.orderNews.isEmpty())
                    stationInfoLayout.setVisibility(GONE);
                else
                    stationInfoLayout.setVisibility(VISIBLE);

                meetingPointLayout.setVisibility(VISIBLE);
            }

            if (orderState.orderStatus.equals("pick_appoint")) {

                // Before picking starts, a known return meeting point shows both blocks even if
                // orderNews is empty. Without an address, the meeting-point block is hidden and
                // the station block shows a prompt to fill in the return station instead.
                if(orderState.isPicking.equals("") ||
                        orderState.isPicking.equals("STOP")) {

                    if(!orderState.selfBackInflux.address.isEmpty()){
                        meetingPointLayout.setVisibility(VISIBLE);
                        stationLabelView.setText("返程汇合点：");
                        stationNameView.setText(orderState.selfBackInflux.address);
                        stationAddressView.setText(orderState.orderNews);

                        stationInfoLayout.setVisibility(VISIBLE);
                    }else{
                        meetingPointLayout.setVisibility(GONE);
                        stationInfoLayout.setVisibility(VISIBLE);
                        stationAddressView.setText("您尚未填写返程场站，填写后可查看汇合点");
                    }

                }else if(orderState.isPicking.equals("PICKING")){

                    if(!orderState.selfBackInflux.address.isEmpty()){
                        meetingPointLayout.setVisibility(VISIBLE);
                        stationLabelView.setText("返程汇合点：");
                        stationNameView.setText(orderState.selfBackInflux.address);
                        stationAddressView.setText(orderState.orderNews);

                        // During picking, unlike the case above, an empty orderNews hides the
                        // station block.
                        if(orderState.orderNews.isEmpty())
                            stationInfoLayout.setVisibility(GONE);
                        else
                            stationInfoLayout.setVisibility(VISIBLE);
                    }else{
                        meetingPointLayout.setVisibility(GONE);
                        stationInfoLayout.setVisibility(VISIBLE);
                        stationAddressView.setText("您尚未填写返程场站，填写后可查看汇合点");
                    }

                }

            }

            // After pickup is confirmed or payment is made, the station block is always hidden and
            // only the meeting point address, if any, remains.
            if(orderState.orderStatus.equals("pick_sure") ||
                    orderState.orderStatus.equals("payment_sure")){
                if(!orderState.selfBackInflux.address.isEmpty()){
                    meetingPointLayout.setVisibility(VISIBLE);
                    stationLabelView.setText("返程汇合点：");
                    stationNameView.setText(orderState.selfBackInflux.address);
                }else{
                    meetingPointLayout.setVisibility(GONE);
                }

                stationInfoLayout.setVisibility(GONE);
            }

        }else{

            if (orderState.orderStatus.equals("park_appoint")) {
                stationLabelView.setText("停车场：");
                stationNameView.setText(orderState.parkName);
                stationAddressView.setText(orderState.orderNews);

                if(orderState.orderNews.isEmpty())
                    stationInfoLayout.setVisibility(GONE);
                else
                    stationInfoLayout.setVisibility(VISIBLE);

                meetingPointLayout.setVisibility(VISIBLE);
            }

            if (orderState.orderStatus.equals("pick_appoint")) {

                if(orderState.isPicking.equals("") ||
                        orderState.isPicking.equals("STOP")) {

                    if(!orderState.helpBackInflux.address.isEmpty()){
                        meetingPointLayout.setVisibility(VISIBLE);
                        stationLabelView.setText("返程汇合点：");
                        stationNameView.setText(orderState.helpBackInflux.address);
                        stationAddressView.setText(orderState.orderNews);

                        stationInfoLayout.setVisibility(VISIBLE);
                    }else{
                        meetingPointLayout.setVisibility(GONE);
                        stationInfoLayout.setVisibility(VISIBLE);
                        stationAddressView.setText("您尚未填写返程场站，填写后可查看汇合点");
                    }

                }else if(orderState.isPicking.equals("PICKING")){

                    if(!orderState.helpBackInflux.address.isEmpty()){
                        meetingPointLayout.setVisibility(VISIBLE);
                        stationLabelView.setText("返程汇合点：");
                        stationNameView.setText(orderState.helpBackInflux.address);
                        stationAddressView.setText(orderState.orderNews);

                        if(orderState.orderNews.isEmpty())
                            stationInfoLayout.setVisibility(GONE);
                        else
                            stationInfoLayout.setVisibility(VISIBLE);
                    }else{
                        meetingPointLayout.setVisibility(GONE);
                        stationInfoLayout.setVisibility(VISIBLE);
                        stationAddressView.setText("您尚未填写返程场站，填写后可查看汇合点");
                    }

                }

            }

            if(orderState.orderStatus.equals("pick_sure") ||
                    orderState.orderStatus.equals("payment_sure")){
                if(!orderState.helpBackInflux.address.isEmpty()){
                    meetingPointLayout.setVisibility(VISIBLE);
                    stationLabelView.setText("返程汇合点：");
                    stationNameView.setText(orderState.helpBackInflux.address);
                }else{
                    meetingPointLayout.setVisibility(GONE);
                }

                stationInfoLayout.setVisibility(GONE);
            }

        }
    }

    /**
     * Both constructors inflate the same layout into this view and then bind the children, so the
     * fields are ready right after construction.
     */
    public HomeHotOrderView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_order_content,this,true);
        bindViews();
    }

    public HomeHotOrderView(Context context, AttributeSet attrs){
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_order_content,this,true);
        bindViews();
    }

    public final void bindViews(){
        timeTitleView = (TextView)findViewById(R.id.orderState_time_title_txt);
        timeView = (TextView)findViewById(R.id.orderState_time_txt);
        addressView = (TextView)findViewById(R.id.orderState_address_txt);

        stationNameView = (TextView)findViewById(R.id.orderState_station_name_txt);
        stationAddressView = (TextView)findViewById(R.id.orderState_address2_txt);

        navigateView = (TextView)findViewById(R.id.orderState_navigate_txt);
        signInButton = (RoundTextView)findViewById(R.id.orderState_signin_btn);

        primaryButton = (RoundTextView)findViewById(R.id.orderState_btn1);
        secondaryButton = (RoundTextView)findViewById(R.id.orderState_btn2);

        stationInfoLayout = (LinearLayout)findViewById(R.id.orderState_station_name_layout);
        orderLayout = (RelativeLayout)findViewById(R.id.orderContent_layout);
        meetingPointLayout = (LinearLayout)findViewById(R.id.orderState_meetingPoint_layout);

        stationLabelView = (TextView)findViewById(R.id.orderState_station_name_label_txt);

        // One listener serves all five clickable children; onClick tells them apart by view id.
        navigateView.setOnClickListener(this);
        signInButton.setOnClickListener(this);
        primaryButton.setOnClickListener(this);
        secondaryButton.setOnClickListener(this);
        orderLayout.setOnClickListener(this);
    }

    public final void checkSignInStatus(){
        // Request id 40 routes the reply to the status branch of onResult.
        UrlRequest request = new UrlRequest(40, "receptionv2/amap/if_signin");
        request.addParam("order_id",orderState.id);
        request.addParam("order_status",orderState.orderStatus);
        ApiClient.getInstance().send(request,getContext(),this);
    }

    /**
     * Submits the given location as a "longitude,latitude,seconds" string. For example, a fix at
     * 120.1, 30.2 taken at 12345678 ms sends "120.1,30.2,12345".
     */
    public final void submitSignIn(LocationInfo locationInfo){
        long timestamp = System.currentTimeMillis() / 1000;
        String locations = locationInfo.longitude + "," + locationInfo.latitude+","+timestamp;
        String deviceId = CommonUtil.getDeviceId(getContext());
        UrlRequest request = new UrlRequest(41, "receptionv2/Amap/signIn");
        request.addParam("diu",deviceId);
        request.addParam("locations",locations);
        request.addParam("order_id",orderState.id);
        // The status sent is taken from the button label set by updateSignInButton. Once onResult
        // has relabelled the button as signed in, neither label matches, so the method only shows
        // a toast and sends nothing.
        if(signInButton.getText().equals("签到"))
            request.addParam("order_status","park_appoint");
        else if(signInButton.getText().equals("返程签到")){
            request.addParam("order_status","pick_appoint");
        }else {
            ToastUtil.showText(getContext(),"已经签到");
            return;
        }
        // Request id 41 routes the reply to the submit branch of onResult.
        ApiClient.getInstance().execute(request,this);
    }

    /**
     * Ignores any HTTP code other than 200. The status check reads the "error" key and the submit
     * reads "errcode", and a missing key defaults to -1, which counts as failure.
     */
    @Override
    public void onResult(int id, int code, JSONObject result) {
        if(code == 200){
            if(id == 40){
                if(result.optInt("error",-1) == 0){
                    signInButton.setText("已签到");
                }
            }
            if(id == 41){
                if(result.optInt("errcode",-1) == 0){
                    ToastUtil.showText(getContext(),"签到成功");
                } else
                    ToastUtil.showText(getContext(),"已经签到");

                // Re-checks status after both success and failure, so the label reflects what the
                // server reports.
                checkSignInStatus();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //修改
            case R.id.orderState_btn1:
                performAction(1);
                break;
            //支付
            case R.id.orderState_btn2:
                performAction(2);
                break;
            //导航
            case R.id.orderState_navigate_txt:
                // Dials mapPhone for self-service orders and mapHelpPhone for any other service
                // type.
                String phone = orderState.serviceType.equals("self")?orderState.mapPhone:orderState.mapHelpPhone;
                CommonUtil.dialPhone(phone,getContext());
                break;
            //签到
            case R.id.orderState_signin_btn:
                // The in-range test comes first. Because inSignInRange is only set after a fix has
                // been stored, the null-location toast is reached only if the flag is true while
                // the location is null.
                if(inSignInRange && currentLocation != null){
                    submitSignIn(currentLocation);
                }else if(!inSignInRange){
                    ToastUtil.showText(getContext(),"当前不在签到范围");
                }else if(currentLocation == null){
                    ToastUtil.showText(getContext(),"您的当前定位失败，请检查是否开启了定位权限");
                }
                break;
            case R.id.orderContent_layout:
                Intent intent;
                // Only an order in pick_appoint that is currently PICKING opens the second detail
                // screen; every other state opens the first.
                if(orderState.orderStatus.equals("pick_appoint") &&
                        orderState.isPicking.equals("PICKING"))
                {
                    intent = new Intent(getContext(),OrderInfo2Activity.class);
                }else {
                    intent = new Intent(getContext(),OrderInfo1Activity.class);
                }

                intent.putExtra("orderID",orderState.id);
                getContext().startActivity(intent);
                break;
        }
    }

    /**
     * Does nothing until setOrderInfo has stored an order. Only park_appoint and pick_appoint can
     * make the sign-in button visible, and a missing meeting-point latitude forces the
     * out-of-range state and hides the button.
     */
    public void setAMapLocation(AMapLocation amapLocation){
        if(orderState == null) return;

        if(amapLocation != null){
            // On a location error the button is hidden and the method returns early, leaving
            // inSignInRange and currentLocation from the previous fix.
            if(amapLocation.getErrorCode() == 0){
                currentLocation = LocationHelper.convert(amapLocation);

            }else{
                ToastUtil.showText(getContext(),"定位失败，请检查定位权限是否开启");
                signInButton.setVisibility(GONE);
                return;
            }
            LatLng latLng = new LatLng(currentLocation.latitude, currentLocation.longitude);

            // Stays false unless the status is one of the two sign-in statuses, so for any other
            // status the final call hides the button.
            boolean isVisible = false;

            if(orderState.orderStatus.equals("park_appoint")){
                if(orderState.serviceType.equals("self")){
                    if(orderState.selfGoInflux.latitude.isEmpty()) {
                        inSignInRange = false;
                        updateSignInButton(false);
                        return;
                    }

                    LatLng endLatLon = new LatLng(Double.parseDouble(orderState.selfGoInflux.latitude),
                            Double.parseDouble(orderState.selfGoInflux.longitude));
                    // Straight-line distance in metres between the user and the outbound meeting
                    // point. For example, a value of 430.5 is below the 500 default radius and
                    // sets the flag true.
                    float distance = AMapUtils.calculateLineDistance(latLng,endLatLon);

                    Log.i("distance",distance+"");

                    if(distance < signInRadius)
                        inSignInRange = true;
                    else
                        inSignInRange = false;
                }else{
                    if(orderState.helpGoInflux.latitude.isEmpty()) {
                        inSignInRange = false;
                        updateSignInButton(false);
                        return;
                    }

                    LatLng endLatLon = new LatLng(Double.parseDouble(orderState.helpGoInflux.latitude),
                            Double.parseDouble(orderState.helpGoInflux.longitude));
                    float distance = AMapUtils.calculateLineDistance(latLng,endLatLon);

                    Log.i("distance",distance+"");

                    if(distance < signInRadius)
                        inSignInRange = true;
                    else
                        inSignInRange = false;
                }

                isVisible = true;
            }

            // The two status checks exclude each other, so isVisible is still false when this
            // branch is entered and the early return below hides the button.
            if(orderState.orderStatus.equals("pick_appoint")){
                if(orderState.serviceType.equals("self")){
                    if(orderState.selfBackInflux.latitude.isEmpty()) {
                        inSignInRange = false;
                        updateSignInButton(isVisible);
                        return;
                    }

                    LatLng endLatLon = new LatLng(Double.parseDouble(orderState.selfBackInflux.latitude),
                            Double.parseDouble(orderState.selfBackInflux.longitude));
                    float distance = AMapUtils.calculateLineDistance(latLng,endLatLon);

                    Log.i("distance",distance+"");

                    if(distance < signInRadius)
                        inSignInRange = true;
                    else
                        inSignInRange = false;
                }else{
                    if(orderState.helpBackInflux.latitude.isEmpty()) {
                        inSignInRange = false;
                        updateSignInButton(isVisible);
                        return;
                    }

                    LatLng endLatLon = new LatLng(Double.parseDouble(orderState.helpBackInflux.latitude),
                            Double.parseDouble(orderState.helpBackInflux.longitude));
                    float distance = AMapUtils.calculateLineDistance(latLng,endLatLon);

                    Log.i("distance",distance+"");

                    if(distance < signInRadius)
                        inSignInRange = true;
                    else
                        inSignInRange = false;
                }

                isVisible = true;
            }

            // Sends the computed visibility on, and that call also triggers a sign-in status
            // request.
            updateSignInButton(isVisible);
        }else{
            //定位失败
            signInButton.setVisibility(GONE);
        }
    }

    /**
     * Entry point that must run first, since it stores the order that every other method reads.
     */
    public void setOrderInfo(MainMenuOrderStateBean menuOrderStateBean){
        orderState = menuOrderStateBean;

        timeTitleView.setText(getTimeTitle());
        try {
            // The raw time is reformatted to month-day hour:minute; a value that fails to parse is
            // shown as an empty string.
            timeView.setText(DateUtils.reformatDateTime(getTime(),"MM-dd HH:mm"));
        } catch (ParseException e) {
            e.printStackTrace();
            timeView.setText("");
        }
        // Only the first operator log entry is shown; with an empty list the previous text is
        // kept.
        if(menuOrderStateBean.operatorLogs.size() > 0)
            addressView.setText(menuOrderStateBean.operatorLogs.get(0));

        //更新窗口信息
        updateStationInfo();
        updateButtons();
    }
}
