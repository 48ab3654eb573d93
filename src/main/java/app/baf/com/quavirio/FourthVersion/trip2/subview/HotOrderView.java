/*
 * Shows one order's progress card: a four-step timeline, edit and pay buttons, an address row for
 * the car park or meeting point, and a sign-in button that depends on the user's location.
 * setMainMenuOrderStateBean stores the order in orderState, redraws the steps, buttons and
 * address, and then starts a one-shot location fix. Every other method reads orderState, so that
 * setter has to run before any click or callback arrives. The location callback compares the fix
 * with the order's meeting point and records the result in inSignRange and lastLocation.
 * refreshSignIn then shows the button and asks the server whether the order is already signed; a
 * tap sends the stored fix, and onResult handles both server replies by request code.
 */
package app.baf.com.quavirio.FourthVersion.trip2.subview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.thirdVersion.editOrder.view.EditHelpOrderActivity;
import app.baf.com.quavirio.thirdVersion.editOrder.view.EditSelfOrderActivity;
import app.baf.com.quavirio.thirdVersion.main.model.MainMenuOrderStateBean;
import app.baf.com.quavirio.thirdVersion.newOrder.pay.view.NewOrderPayActivity;
import app.baf.com.quavirio.thirdVersion.orderInfo.view.OrderInfo1Activity;
import app.baf.com.quavirio.thirdVersion.orderInfo.view.OrderInfo2Activity;

import app.location.LocationHelper;
import app.location.LocationInfo;
import app.location.LocationManager;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.UrlRequest;
import app.util.CommonUtil;
import app.util.DateUtils;
import app.util.ToastUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
import com.mobile.auth.R;

import java.util.Date;

import org.json.JSONObject;

/**
 * Inflates hot_order_view into itself. It is the click listener for its own buttons and the
 * ApiCallback for the two sign-in requests, which it tells apart by request codes 10 and 11.
 */
public class HotOrderView extends RelativeLayout implements ApiCallback, View.OnClickListener {
    /**
     * updateStepViews handles labels, times, icons and lines as four-element arrays, where
     * position 0 is the first step of the timeline.
     */
    public TextView stepLabel1;
    public TextView stepLabel2;
    public TextView stepLabel3;
    public TextView stepLabel4;
    public TextView stepTime1;
    public TextView stepTime2;
    public TextView stepTime3;
    public TextView stepTime4;
    public ImageView stepIcon1;
    public ImageView stepIcon2;
    public ImageView stepIcon3;
    public ImageView stepIcon4;
    public View line4;
    public View line3;
    public View line2;
    public View line1;
    /**
     * bindViews attaches click listeners to these buttons and to the detail layout; onClick
     * dispatches on the view id.
     */
    public RoundTextView editButton;
    public RoundTextView payButton;
    public RoundTextView signInButton;
    public TextView noteText;
    public RoundTextView routeButton;
    public RoundRelativeLayout detailLayout;
    public RelativeLayout addressRow;
    public TextView addressLabel;
    public TextView addressText;
    public TextView extraText;

    /**
     * The order being shown. It is null until setMainMenuOrderStateBean runs, and every update and
     * click handler reads it without a null check.
     */
    public MainMenuOrderStateBean orderState;
    /**
     * True only when the last fix was closer than signRadius to the relevant meeting point.
     * signRadius is 500, in metres as returned by AMapUtils.calculateLineDistance. This flag sets
     * the button's opacity and decides whether a tap submits.
     */
    public boolean inSignRange = false;
    //签到距离
    public int signRadius = 500;
    /**
     * The fix from the most recent successful location callback, kept so that a later tap on the
     * sign-in button can send it.
     */
    public LocationInfo lastLocation = null;

    /**
     * Both constructors inflate the layout with this view as the attached root and then bind the
     * children, so the fields are usable right after construction.
     */
    public HotOrderView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.hot_order_view, this, true);
        bindViews();
    }
    public HotOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.hot_order_view, this, true);
        bindViews();
    }

    /**
     * editOrPay 1 opens the edit screen chosen by serviceType and passes orderID and version.
     * editOrPay 2 opens payment and passes only orderID. Any other value starts nothing.
     */
    public final void openOrderPage(int editOrPay){
        if (editOrPay==1){ //编辑订单


            Intent intent;
            if (orderState.serviceType.equals("self")){
                intent = new Intent(getContext(), EditSelfOrderActivity.class);
            }else {
                intent = new Intent(getContext(), EditHelpOrderActivity.class);
            }
            intent.putExtra("orderID", orderState.id);
            intent.putExtra("version", orderState.orderVersion);
            getContext().startActivity(intent);

        }
        if (editOrPay==2){ //支付订单
            Intent intent = new Intent(getContext(), NewOrderPayActivity.class);
            intent.putExtra("orderID", orderState.id);
            getContext().startActivity(intent);
        }

    }

    /**
     * Both buttons start hidden, and the status checks below show them and set their text. For
     * example, a pick_appoint order whose planPickTime is empty or contains 0000 gets the edit
     * label 取车 instead of 修改.
     */
    public final void updateActionButtons(){

        payButton.setVisibility(View.GONE);
        editButton.setVisibility(View.GONE);
        if (orderState.orderStatus.equals("park_appoint")){
            editButton.setVisibility(View.VISIBLE);
            payButton.setVisibility(View.VISIBLE);
            editButton.setText("修改");
            payButton.setText("支付");
        }
        if (orderState.orderStatus.equals("pick_appoint")){
            editButton.setVisibility(View.VISIBLE);
            payButton.setVisibility(View.VISIBLE);
            if (orderState.planPickTime.contains("0000") || orderState.planPickTime.equals(""))
                editButton.setText("取车");
            else
                editButton.setText("修改");
            payButton.setText("支付");
        }
        if (orderState.orderStatus.equals("pick_sure")){
            payButton.setVisibility(View.VISIBLE);
            payButton.setText("支付");
        }
        if (orderState.orderStatus.equals("finish") || orderState.orderStatus.equals("payment_sure")){
            payButton.setVisibility(View.GONE);
            editButton.setVisibility(View.GONE);
        }

        // The pay button's final visibility is decided here and overrides the status checks above.
        // It shows only when toBePrice is above zero and either the status is pick_sure or
        // payStatus is 0. For example, park_appoint with toBePrice 30 and payStatus 1 hides it.
        if (orderState.toBePrice > 0 && (orderState.orderStatus.equals("pick_sure") ||
                !orderState.orderStatus.equals("pick_sure") && orderState.payStatus == 0)){
            payButton.setVisibility(View.VISIBLE);
        }else {
            payButton.setVisibility(View.GONE);
        }

        // Orders whose orderVersion is the string 1.0 never show the pay button, whatever the
        // price test decided.
        if("1.0".equals(orderState.orderVersion)) {
            payButton.setVisibility(View.GONE);
        }
    }

    /**
     * Paints the four-step timeline from getStepIndex. For status park the index is 1. Step 0 gets
     * the done icon. Step 1 gets the highlighted icon, an orange bold label and actualParkTime.
     * Steps 2 and 3 get the pending icon and a grey line.
     */
    public final void updateStepViews() {
        int index;
        TextView[] textValues = new TextView[]{stepLabel1, stepLabel2, stepLabel3, stepLabel4};
        TextView[] textTimes = new TextView[]{stepTime1, stepTime2, stepTime3, stepTime4};
        ImageView[] textIcons = new ImageView[]{stepIcon1, stepIcon2, stepIcon3, stepIcon4};

        // One time per step, aligned with the view arrays. Only the current step's time is shown,
        // and the third and fourth steps both read actualPickTime.
        String[] times = new String[]{orderState.createTime,
                orderState.actualParkTime,
                orderState.actualPickTime,
                orderState.actualPickTime};
        View[] lineViews = new View[]{line1, line2, line3, line4};
        for (index=0; index<4; index++){
            if (getStepIndex(orderState.orderStatus)==index){
                textIcons[index].setImageResource(R.drawable.xc_check2);
                textValues[index].setTextColor(getContext().getResources().getColor(R.color.color_FF7A00));
                textValues[index].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                lineViews[index].setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_FF9A3C));
                // If DateUtils cannot parse a time, the step's time is left blank and the rest of
                // the timeline still draws.
                try {
                    Date date = DateUtils.parseDateTime(times[index]);
                    textTimes[index].setText(DateUtils.formatDate(date, "MM-dd HH:mm" ));
                } catch (Exception e) {
                    e.printStackTrace();
                    textTimes[index].setText("      ");
                }
            }else if (getStepIndex(orderState.orderStatus)>index){
                textIcons[index].setImageResource(R.drawable.xc_check1);
                textValues[index].setTextColor(getContext().getResources().getColor(R.color.color_555555));
                textValues[index].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textTimes[index].setText("      ");
                lineViews[index].setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_FF9A3C));
            }else{
                textIcons[index].setImageResource(R.drawable.xc_check3);
                textTimes[index].setText("      ");
                lineViews[index].setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_E0E0E0));
            }
        }

        // The second and third labels are rewritten per status. A status not named in these
        // checks, such as approve, keeps the layout's own label text.
        if (orderState.orderStatus.equals("park_appoint")){
            textValues[1].setText("已停车");
            textValues[2].setText("待取车");
        }
        if (orderState.orderStatus.equals("park") || orderState.orderStatus.equals("pick_appoint")){
            textValues[1].setText("已停车");
            textValues[2].setText("待取车");
        }
         if (orderState.orderStatus.equals("pick_sure") || orderState.orderStatus.equals("payment_sure")||
                orderState.orderStatus.equals("finish")){
             textValues[1].setText("已停车");
             textValues[2].setText("已取车");
         }



        noteText.setText(orderState.carLicenseNo);
    }

    /**
     * Fills the address row and the order-news line. For self orders the row always shows,
     * starting with the car park name. For other orders it starts hidden and shows only when a
     * meeting point or car park applies.
     */
    public final void updateAddressViews(){
        if (this.orderState.serviceType.equals("self")){
            addressRow.setVisibility(View.VISIBLE);
            extraText.setVisibility(View.GONE);
            addressLabel.setText("停车场：");
            addressText.setText(this.orderState.parkName);
            // extraText was just hidden, and it is shown again only when orderNews has text.
            if (this.orderState.orderNews.isEmpty())
                extraText.setVisibility(View.GONE);
            else{
                extraText.setVisibility(View.VISIBLE);
                extraText.setText(this.orderState.orderNews);
            }

            // In park_appoint a self order keeps the car park name. Later statuses replace it with
            // the return meeting point, if that point has an address.
            if (this.orderState.orderStatus.equals("park_appoint")){
                return; //显示停车场
            }
            if (!this.orderState.selfBackInflux.address.isEmpty()){
                addressLabel.setText("返程汇合点：");
                addressText.setText(this.orderState.selfBackInflux.address);
            }

        }else {
            addressRow.setVisibility(View.GONE);
            extraText.setVisibility(View.GONE);
            if (this.orderState.orderNews.isEmpty())
                extraText.setVisibility(View.GONE);
            else{
                extraText.setVisibility(View.VISIBLE);
                extraText.setText(this.orderState.orderNews);
            }

            // Before parking, a non-self order shows the outbound meeting point. If that address
            // is empty, it falls back to the car park name.
            if (this.orderState.orderStatus.equals("park_appoint")){
                if (!this.orderState.helpGoInflux.address.isEmpty()){
                    addressRow.setVisibility(View.VISIBLE);
                    addressLabel.setText("去程汇合点：");
                    addressText.setText(this.orderState.helpGoInflux.address);
                }else {
                    addressRow.setVisibility(View.VISIBLE);
                    addressLabel.setText("停车场：");
                    addressText.setText(this.orderState.parkName);
                }
            }
            else if (this.orderState.orderStatus.equals("pick_appoint")){
                // A backTerminalId of 0 returns at once, which leaves the row hidden as set at the
                // start of this branch.
                if (this.orderState.backTerminalId.equals("0"))
                    return;
                if (!this.orderState.helpBackInflux.address.isEmpty()){
                    addressRow.setVisibility(View.VISIBLE);
                    addressLabel.setText("返程汇合点：");
                    addressText.setText(this.orderState.helpBackInflux.address);
                }else{
                    addressRow.setVisibility(View.GONE);
                }
            }else{
                // Every status other than park_appoint and pick_appoint follows the same
                // return-meeting-point rule as pick_appoint.
                if (this.orderState.backTerminalId.equals("0"))
                    return;
                if (!this.orderState.helpBackInflux.address.isEmpty()){
                    addressRow.setVisibility(View.VISIBLE);
                    addressLabel.setText("返程汇合点：");
                    addressText.setText(this.orderState.helpBackInflux.address);
                }else {
                    addressRow.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Maps a status to a timeline step: approve and park_appoint give 0, park and pick_appoint
     * give 1, pick_sure and payment_sure give 2, and finish gives 3. Any other string also gives
     * 0. It calls equals on status, so status must not be null.
     */
    public final int getStepIndex(String status){
        if (status.equals("approve") || status.equals("park_appoint")){
            return 0;
        }else if (status.equals("park") || status.equals("pick_appoint")){
            return 1;
        }else if (status.equals("pick_sure") || status.equals("payment_sure")){
            return 2;
        }else if (status.equals("finish")){
            return 3;
        }else{
            return 0;
        }
    }

    /**
     * Looks up every child by id in the inflated layout. It must run after inflation, which the
     * constructors ensure.
     */
    public final void bindViews(){
        stepLabel1 = findViewById(R.id.stepLabel1);
        stepLabel2 = findViewById(R.id.stepLabel2);
        stepLabel3 = findViewById(R.id.stepLabel3);
        stepLabel4 = findViewById(R.id.stepLabel4);

        stepTime1 = findViewById(R.id.stepTime1);
        stepTime2 = findViewById(R.id.stepTime2);
        stepTime3 = findViewById(R.id.stepTime3);
        stepTime4 = findViewById(R.id.stepTime4);

        stepIcon1 = findViewById(R.id.stepIcon1);
        stepIcon2 = findViewById(R.id.stepIcon2);
        stepIcon3 = findViewById(R.id.stepIcon3);
        stepIcon4 = findViewById(R.id.stepIcon4);

        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        line3 = findViewById(R.id.line3);
        line4 = findViewById(R.id.line4);

        editButton = findViewById(R.id.editButton);
        payButton = findViewById(R.id.payButton);
        signInButton = findViewById(R.id.signInButton);
        noteText = findViewById(R.id.noteText);
        routeButton = findViewById(R.id.routeButton);
        detailLayout = findViewById(R.id.order_info_layout);

        addressRow = findViewById(R.id.addressRow);
        addressLabel = findViewById(R.id.addressLabel);
        addressText = findViewById(R.id.addressText);
        extraText = findViewById(R.id.extraText);

        editButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        routeButton.setOnClickListener(this);
        detailLayout.setOnClickListener(this);
        signInButton.setOnClickListener(this);
    }

    /**
     * Replies with a status other than 200 are dropped without any feedback to the user.
     */
    @Override
    public void onResult(int requestCode, int statusCode, JSONObject jsonObject) {
        if (statusCode != 200)
            return;
        // Reply to requestSignIn. An error field of 0 relabels the button 已签到, and that label
        // makes submitSignIn show a toast instead of sending.
        if (requestCode==10){
            int errorCode = jsonObject.optInt("error", -1);
            if (errorCode == 0){
                signInButton.setText("已签到");
            }
        }
        // Reply to submitSignIn, read from errcode rather than error. A value of 0 shows a success
        // toast. Any other value, including a missing field read as -1, shows a toast that the
        // order is already signed.
        if (requestCode==11){
            int errorCode = jsonObject.optInt("errcode", -1);
            if (errorCode == 0){
                ToastUtil.showText(getContext(), "签到成功");
            }else{
                ToastUtil.showText(getContext(), "已经签到");
            }
        }
    }
    /**
     * Asks the server about the order id and status under request code 10, so that onResult can
     * route the reply. It is called at the end of every refreshSignIn.
     */
    public final void requestSignIn(){
        UrlRequest request = new UrlRequest(10, "receptionv2/amap/if_signin");
        request.addParam("order_id", orderState.id);
        request.addParam("order_status", orderState.orderStatus);
        ApiClient.getInstance().send(request, getContext(), this);
    }

    /**
     * Builds the locations value from longitude, latitude and the current Unix time in whole
     * seconds, in that order, joined by commas without spaces. It sends this with the device id
     * and order id under request code 11.
     */
    public final void submitSignIn(LocationInfo location){
        long timestamp = System.currentTimeMillis()/1000L;
        String locations = location.longitude +","+ location.latitude +","+timestamp;
        String diu = CommonUtil.getDeviceId(getContext());
        UrlRequest request = new UrlRequest(11, "receptionv2/Amap/signIn");
        request.addParam("diu", diu);
        request.addParam("locations", locations);
        request.addParam("order_id", orderState.id);
        // The status sent is taken from the button label set in refreshSignIn. Any other label
        // sends nothing.
        if (signInButton.getText().equals("签到")){
            request.addParam("order_status", "park_appoint");
        }else if (signInButton.getText().equals("返程签到")){
            request.addParam("order_status", "pick_appoint");
        }else {
            ToastUtil.showText(getContext(), "已经签到");
            return;
        }
        ApiClient.getInstance().execute(request, this);
    }

    /**
     * Starts location updates and stops them on the first callback, so each call yields at most
     * one fix. A null fix changes nothing. A failed fix only shows a toast and leaves the button
     * as it was.
     */
    public final void checkLocationDistance(){
        LocationManager.start(getContext(), new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                LocationManager.stop();
                if (aMapLocation == null)
                    return;
                if (aMapLocation.getErrorCode() != 0) {

                    ToastUtil.showText(getContext(), "定位失败，请检查定位权限是否开启");
                } else {
                    lastLocation = LocationHelper.convert(aMapLocation);
                    LatLng locationLatLng = new LatLng(lastLocation.latitude, lastLocation.longitude);
                    // inRange means a meeting-point latitude exists for the current leg, and it
                    // decides whether the button is shown. The distance check sets inSignRange
                    // separately, and that decides whether the button works. Statuses other than
                    // park_appoint and pick_appoint keep inRange false, so the button is hidden.
                    boolean inRange = false;

                    // Before parking, self orders use selfGoInflux and other orders use
                    // helpGoInflux. An empty latitude clears inSignRange and hides the button.
                    if (orderState.orderStatus.equals("park_appoint")){
                        if (orderState.serviceType.equals("self")){
                            if (orderState.selfGoInflux.latitude.isEmpty()){
                                inSignRange = false;
                                refreshSignIn(false);
                                return;
                            }
                            inRange = !orderState.selfGoInflux.latitude.isEmpty();
                            LatLng l = new LatLng(Double.parseDouble(orderState.selfGoInflux.latitude),
                                    Double.parseDouble(orderState.selfGoInflux.longitude));
                            float distance = AMapUtils.calculateLineDistance(locationLatLng, l);
                            Log.i("distance", distance+"");
                            // With signRadius 500, a distance of 320 sets inSignRange true. A
                            // distance of 800 sets it false, and the button then shows at half
                            // opacity.
                            if (distance<signRadius){
                                inSignRange = true;
                            }else {
                                inSignRange = false;
                            }
                        }else{
                            if (orderState.helpGoInflux.latitude.isEmpty()){
                                inSignRange = false;
                                refreshSignIn(false);
                                return;
                            }
                            inRange = !orderState.helpGoInflux.latitude.isEmpty();
                            LatLng l = new LatLng(Double.parseDouble(orderState.helpGoInflux.latitude),
                                    Double.parseDouble(orderState.helpGoInflux.longitude));
                            float distance = AMapUtils.calculateLineDistance(locationLatLng, l);
                            Log.i("distance", distance+"");
                            if (distance<signRadius){
                                inSignRange = true;
                            }else {
                                inSignRange = false;
                            }
                        }
                    }
                    // After parking, the same check uses selfBackInflux or helpBackInflux. An
                    // empty latitude passes inRange, which is still false at that point, so the
                    // button is hidden.
                    if (orderState.orderStatus.equals("pick_appoint")){
                        if (orderState.serviceType.equals("self")){
                            if (orderState.selfBackInflux.latitude.isEmpty()){
                                inSignRange = false;
                                refreshSignIn(inRange);
                                return;
                            }
                            inRange = !orderState.selfBackInflux.latitude.isEmpty();
                            LatLng l = new LatLng(Double.parseDouble(orderState.selfBackInflux.latitude),
                                    Double.parseDouble(orderState.selfBackInflux.longitude));
                            float distance = AMapUtils.calculateLineDistance(locationLatLng, l);
                            Log.i("distance", distance+"");
                            if (distance<signRadius){
                                inSignRange = true;
                            }else {
                                inSignRange = false;
                            }
                        }else{
                            if (orderState.helpBackInflux.latitude.isEmpty()){
                                inSignRange = false;
                                refreshSignIn(inRange);
                                return;
                            }
                            inRange = !orderState.helpBackInflux.latitude.isEmpty();
                            LatLng l = new LatLng(Double.parseDouble(orderState.helpBackInflux.latitude),
                                    Double.parseDouble(orderState.helpBackInflux.longitude));
                            float distance = AMapUtils.calculateLineDistance(locationLatLng, l);
                            Log.i("distance", distance+"");
                            if (distance<signRadius){
                                inSignRange = true;
                            }else {
                                inSignRange = false;
                            }
                        }
                    }
                    refreshSignIn(inRange);
                }
            }
        });
    }

    /**
     * When inRange is false the button is hidden. Otherwise it shows only for park_appoint,
     * labelled 签到, or pick_appoint, labelled 返程签到. It is at full opacity when inSignRange is true
     * and half opacity when it is not. In every case the method then queries the server, whose
     * reply may relabel the button 已签到.
     */
    public final void refreshSignIn(boolean inRange){
        if (inRange){
            signInButton.setVisibility(View.GONE);
            if (orderState.orderStatus.equals("park_appoint")){
                signInButton.setVisibility(View.VISIBLE);
                signInButton.setText("签到");
            }
            if (orderState.orderStatus.equals("pick_appoint")){
                signInButton.setVisibility(View.VISIBLE);
                signInButton.setText("返程签到");
            }
            if (inSignRange)
                signInButton.setAlpha(1.0f);
            else
                signInButton.setAlpha(0.5f);
        }else {
            signInButton.setVisibility(View.GONE);
        }
        requestSignIn();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id==R.id.editButton){
            openOrderPage(1);
        }
        else if (id==R.id.payButton){
            openOrderPage(2);
        }
        else if (id==R.id.routeButton){
            // The route button dials a phone number: mapPhone for self orders and mapHelpPhone for
            // all others.
            String phone = orderState.mapPhone;
            if (this.orderState.serviceType.equals("self")){
                phone = orderState.mapPhone;
            }else {
                phone = orderState.mapHelpPhone;
            }
            CommonUtil.dialPhone(phone, getContext());
        }
        else if (id==R.id.order_info_layout){
            // The detail layout opens OrderInfo2Activity only for a pick_appoint order whose
            // isPicking is PICKING, and OrderInfo1Activity otherwise. A null orderVersion opens
            // neither.
            if (orderState.orderVersion==null)
                return;
            if (orderState.orderStatus.equals("pick_appoint") && orderState.isPicking.equals("PICKING")) {
                getContext().startActivity(new Intent(getContext(), OrderInfo2Activity.class)
                        .putExtra("orderID", orderState.id));
            }else{
                getContext().startActivity(new Intent(getContext(), OrderInfo1Activity.class)
                        .putExtra("orderID", orderState.id));
            }
        }
        else if (id==R.id.signInButton){
            // A tap submits only when the last distance check was inside the radius and a fix was
            // stored. Otherwise it shows a toast that gives the reason.
            if (inSignRange){
                if (lastLocation==null){
                    ToastUtil.showText(getContext(), "您的当前定位失败，请检查是否开启了定位权限");
                }else {
                    submitSignIn(lastLocation);
                }
            }else{
                ToastUtil.showText(getContext(), "当前不在签到范围");
            }
        }
    }

    /**
     * Entry point for new order data. Any exception from updateStepViews is swallowed, so the
     * buttons, address row and location check still run. The other three calls are not guarded.
     */
    public void setMainMenuOrderStateBean(MainMenuOrderStateBean orderState){
        this.orderState = orderState;
        try {
            updateStepViews();
        }catch (Exception e){}

        updateActionButtons();
        updateAddressViews();
        checkLocationDistance();
    }

}
