/*
 * Renders one bookable parking-lot option as an expandable card and turns taps on it into order,
 * login, membership and detail actions. setJsonData keeps the lot object and the park object it is
 * given and fills every section from them: the title, services, photo, headline price, which
 * fee-detail subviews are shown and any order-lock banner. The click handler, the park-action
 * callback and the login callback all read those same two objects later, so setJsonData must run
 * before any of them. On an order, the park object itself gets the chosen lot and the park and
 * pick times before it is sent to OrderActivity as a string extra.
 */
package app.baf.com.quavirio.FourthVersion.park.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.FourthVersion.login.Login2Activity;
import app.baf.com.quavirio.FourthVersion.order3.OrderActivity;
import app.baf.com.quavirio.FourthVersion.park.ParkInfoActivity;
import app.baf.com.quavirio.FourthVersion.vip.Vip2Activity;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.thirdVersion.login.model.LoginBean;
import app.baf.com.quavirio.weiget.RoundImageView;
import app.config.AnalyticsInitializer;
import app.config.AppConfig;
import app.net.ApiCallback;
import app.util.DateUtils;
import app.util.ImageLoader2;
import app.util.OneKeyLogin;
import app.util.ToastUtil;
import app.util.UserPrefs;

import c5.ChargeDetailDialog;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
import com.google.android.flexbox.FlexboxLayout;

import g5.ParkActionListener;

import java.util.Date;

import o5.PriceFormatter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.umeng.analytics.MobclickAgent;

import parktime.ParkTimeManager;

import parking.LotDetailDialog;

import s4.ClickAction;

/**
 * Acts as its own click listener, as a ParkActionListener whose "park" success leads to an order,
 * and as an ApiCallback for the one-key login reply.
 */
public class ParkOrderItemView extends RoundRelativeLayout implements View.OnClickListener,ParkActionListener,ApiCallback{

    public MemberTitleView memberTitleView;
    public TextView lotText, moneyText,vipMoneyText,dayUnitText,dayUnitText2;
    public RoundTextView submitButton,buyVipButton;
    public TextView timerText, serviceText, sixDayText;
    public LotDayFeeView dayFeeView;
    public LotDayFeeView2 dayFeeView2;
    public LinearLayout checkUpDownLayout;
    public RelativeLayout downLayout,vipButtonLayout;
    public ImageView iconImage,vipTitleImage;

    public LotTimeFeeView2 timeFeeView;
    public LotTimeFeeView3 timeFeeView3;
    public LotServiceView lotServiceView;
    public NoMoneyView noMoneyView;

    public LotHelpView helpView;
    public LotHelpView2 helpView2;

    /**
     * True while the lower detail section is expanded; flipped by taps on checkUpDown and set
     * directly by setCheck.
     */
    public boolean checked = false;
    /**
     * Copied from setJsonData's isDirect; when true, submit skips the map_air check and the time
     * fields and only attaches the lot.
     */
    public boolean directOrder = false;
    /**
     * Overwritten on each setJsonData with the lot's diff_price (false when absent); true picks
     * dayFeeView and false picks dayFeeView2.
     */
    public boolean diffPrice = true;
    /**
     * The park's is_distal; 1 together with a priceValue of exactly "0" shows noMoneyView in place
     * of the fee tables.
     */
    public int isDistal = 0;

    public FlexboxLayout moneyLayout;
    public LinearLayout noOrderLayout;
    public static final int ZERO = 0;
    public TextView noParkText, zuanshiFullText, fullTimeText,fullRemarkText;

    public RoundImageView backImage;
    public RoundLinearLayout computeLayout;
    /**
     * Held by reference, not copied: ordering writes park_time, pick_time and map_lot_info into
     * parkJson, and the lock check may write show_limit_time into lotInfo.
     */
    public JSONObject lotInfo, parkJson,serviceCharge;
    /**
     * chargeType is the resolved charge type; priceValue is the raw price string before
     * formatting, so only the literal "0" counts as zero in the fee-section checks.
     */
    public String chargeType = "",priceValue = "0";

    public ParkOrderItemView(Context context) {
        super(context);
        // The layout is attached to this view, so initViews can look up its children right after.
        LayoutInflater.from(context).inflate(R.layout.park_order_item_view, this, true);
        initViews();
    }

    public ParkOrderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.park_order_item_view, this, true);
        initViews();
    }

    /**
     * Binds the children and makes this view the listener for five of its own views and for the
     * host activity's submit button. ParkInfoActivity.instance and its submitButton must already
     * exist when this view is built.
     */
    public final void initViews(){
        checkUpDownLayout = findViewById(R.id.checkUpDown);
        downLayout = findViewById(R.id.viewDown);
        lotText = findViewById(R.id.tvLot);
        moneyText = findViewById(R.id.tvMoney);
        serviceText = findViewById(R.id.tvService);
        backImage = findViewById(R.id.imgBack);
        dayFeeView = findViewById(R.id.dayFeeView);
        dayFeeView2 = findViewById(R.id.dayFeeView2);
        timeFeeView = findViewById(R.id.lotTimeFeeView);
        vipMoneyText = findViewById(R.id.tvVipMoney);
        submitButton = findViewById(R.id.tvSubmit2);
        iconImage = findViewById(R.id.ivIcon);
        dayUnitText = findViewById(R.id.tvDay);
        noParkText = findViewById(R.id.tvNoPark);
        buyVipButton =  findViewById(R.id.tvBuyVip);
        noMoneyView = findViewById(R.id.noMoneyView);
        vipTitleImage = findViewById(R.id.tvVipTitle);
        sixDayText = findViewById(R.id.tvSix);
        moneyLayout = findViewById(R.id.viewMoney);
        noOrderLayout = findViewById(R.id.viewNoOrder);
        fullRemarkText = findViewById(R.id.tvFullRemark);
        fullTimeText = findViewById(R.id.tvFullTime);
        zuanshiFullText = findViewById(R.id.tvZuanshiFull);
        dayUnitText2 = findViewById(R.id.tvDay2);
        vipButtonLayout = findViewById(R.id.viewVIPButton);

        TextView lotText2 = findViewById(R.id.tv2);
        timeFeeView3 = findViewById(R.id.lotTimeFeeView3);
        computeLayout = findViewById(R.id.tvCompute);
        timerText = findViewById(R.id.tvTimer);

        memberTitleView = findViewById(R.id.memberTitleView);
        helpView = findViewById(R.id.lotHelpView);
        helpView2 = findViewById(R.id.lotHelpView2);

        lotServiceView = findViewById(R.id.lotService);
        checkUpDownLayout.setOnClickListener(this);
        buyVipButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        lotText.setOnClickListener(this);
        computeLayout.setOnClickListener(this);
        // setOnClickListener replaces the previous listener, so when several cards exist, the last
        // one constructed is the one that receives the activity's submit taps.
        ParkInfoActivity.instance.submitButton.setOnClickListener(this);
    }

    /**
     * Only a successful "park" action does anything. The action must not be null, since equals is
     * called on it. The steps match the non-direct submit path in onClick.
     */
    @Override
    public final void onParkAction(String action, boolean success) {

        if(action.equals("park")) {
            if(success) {

                AnalyticsInitializer.finishAll();

                String parkTime = ParkTimeManager.getInstance().parkTime;
                String pickTime = ParkTimeManager.getInstance().pickTime;

                try {
                    int index = 0;
                    // The park needs a map_air array holding at least one object. That first
                    // object is only checked for presence, and when it is missing, ordering stops
                    // with a notice.
                    JSONArray mapairArray = parkJson.optJSONArray("map_air");
                    if(mapairArray == null) {
                        ToastUtil.showText(getContext(), "暂停下单，给您带来的不便敬请谅解");
                        return;
                    }
                    JSONObject thisAirlot = null;
                    for(int i = 0;i < mapairArray.length();i ++){
                        if(mapairArray.optJSONObject(i) != null){
                            thisAirlot = mapairArray.optJSONObject(i);
                            break;
                        }
                    }
                    if(thisAirlot == null) {
                        ToastUtil.showText(getContext(), "暂停下单，给您带来的不便敬请谅解");
                        return;
                    }
                    // The times come from the ParkTimeManager singleton and are written into the
                    // shared parkJson, so they stay there after this call.
                    parkJson.put("park_time", parkTime);
                    parkJson.put("pick_time", pickTime);

                    JSONArray mapLotArray = new JSONArray();
                    try {
                        // The lot becomes the only element of map_lot_info at index 0, which
                        // replaces any list set before.
                        mapLotArray.put(index, lotInfo);
                        parkJson.put("map_lot_info", mapLotArray);
                    }catch (JSONException e) {
                        e.printStackTrace();
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }

                // This is also reached after a JSONException from the puts above, because both
                // catch blocks only log and then fall through.
                getContext().startActivity(new Intent(getContext(), OrderActivity.class).putExtra("parkJson",parkJson.toString()));

            }
        }

    }

    @Override
    public final void onResult(int type, int code, JSONObject json) {
        // The callback code must be 200 first. Then, for type 4 (the one-key login's reply), the
        // response body's own code decides between storing the user and reopening login.
        if(code != 200)
            return;
        if(type == 4){
            if(json.optInt("code") == 200){

                //刷新用户信息
                LoginBean loginBean = new LoginBean();
                loginBean.parseJson(json);

                // Every user field comes from the parsed bean's client object, as the login
                // screen keeps them.
                UserPrefs.getInstance().setClientId(getContext(), loginBean.getData().getClient().getClientId());
                UserPrefs.getInstance().setToken(getContext(), loginBean.getData().getToken());
                UserPrefs.getInstance().setCname(getContext(), loginBean.getData().getClient().getName());
                UserPrefs.getInstance().setCtel(getContext(), loginBean.getData().getClient().getTel());
                UserPrefs.getInstance().setLevelId(getContext(), loginBean.getData().getClient().getLevelId());
                UserPrefs.getInstance().setOpenId(getContext(), loginBean.getData().getClient().getOpenId());

                // Uses the phone number as the analytics account id for this sign-in.
                MobclickAgent.onProfileSignIn(loginBean.getData().getClient().getTel());
            }else{
                getContext().startActivity(new Intent(getContext(), Login2Activity.class));
            }
        }
    }

    @Override
    public final void onClick(View v) {
        // A user counts as logged in when the stored client id is non-empty. It is read once per
        // tap and used by both the submit branch and the VIP branch.
        String openid = UserPrefs.getInstance().getClientId(getContext());

        if(v.getId() == R.id.checkUpDown){
            // Same effect as setCheck, but flips the current state instead of setting it.
            checked = !checked;
            if(checked){
                downLayout.setVisibility(VISIBLE);
                iconImage.setImageResource(R.drawable.jf_2);
            }else{
                downLayout.setVisibility(GONE);
                iconImage.setImageResource(R.drawable.jf_1);
            }
        }
        // The activity's submit button is matched by its id, because initViews registered this
        // card as its listener.
        if(v.getId() == ParkInfoActivity.instance.submitButton.getId()){

            //车场是否关闭
            if(parkJson != null && parkJson.optInt("map_start") == 1){
                ToastUtil.showText(getContext(),"车场已经关闭，请更改其他车场");
                return;
            }

            if(openid.isEmpty()) {

                // Not logged in: one-key login starts with this view and the code 7 as the click
                // action, and no order starts on this tap.
                new OneKeyLogin(getContext()).startLogin(new ClickAction(this,7));

            }else{

                // A missing park object is only checked after login, so a user who is not logged
                // in reaches one-key login even before any data has loaded.
                if(parkJson == null) {
                    ToastUtil.showText(getContext(),"网络加载，请重新刷新后进入");
                    return;
                }

                if(directOrder){
                    // The direct path attaches the lot but adds no park or pick time and does not
                    // check map_air.
                    JSONArray mapLotArray = new JSONArray();
                    try {
                        mapLotArray.put(0, lotInfo);
                        parkJson.put("map_lot_info", mapLotArray);
                    }catch (JSONException e) {
                        e.printStackTrace();
                    }

                    AnalyticsInitializer.finishAll();
                    getContext().startActivity(new Intent(getContext(), OrderActivity.class).putExtra("parkJson",parkJson.toString()));

                }else{
                    // The non-direct path repeats onParkAction's steps: check map_air, write both
                    // times, attach the lot, then open the order screen.
                    String parkTime = ParkTimeManager.getInstance().parkTime;
                    String pickTime = ParkTimeManager.getInstance().pickTime;


                    try {
                        int index = 0;
                        JSONArray mapairArray = parkJson.optJSONArray("map_air");
                        if(mapairArray == null) {
                            ToastUtil.showText(getContext(), "暂停下单，给您带来的不便敬请谅解");
                            return;
                        }
                        JSONObject thisAirlot = null;
                        for(int i = 0;i < mapairArray.length();i ++){
                            if(mapairArray.optJSONObject(i) != null){
                                thisAirlot = mapairArray.optJSONObject(i);
                                break;
                            }
                        }
                        if(thisAirlot == null) {
                            ToastUtil.showText(getContext(), "暂停下单，给您带来的不便敬请谅解");
                            return;
                        }
                        parkJson.put("park_time", parkTime);
                        parkJson.put("pick_time", pickTime);

                        JSONArray mapLotArray = new JSONArray();
                        try {
                            mapLotArray.put(index, lotInfo);
                            parkJson.put("map_lot_info", mapLotArray);
                        }catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }catch (JSONException e) {
                        e.printStackTrace();
                    }

                    AnalyticsInitializer.finishAll();
                    getContext().startActivity(new Intent(getContext(), OrderActivity.class).putExtra("parkJson",parkJson.toString()));
                }
            }
        }

        if(v.getId() == R.id.tvBuyVip){
            // The VIP button sends users who are not logged in to the full login screen rather
            // than to one-key login.
            if(openid.isEmpty()){
                getContext().startActivity(new Intent(getContext(), Login2Activity.class));
            }else {
                getContext().startActivity(new Intent(getContext(), Vip2Activity.class).putExtra("isMain", true));
            }
        }

        if(v.getId() == R.id.tvLot){

            // The dialog is shown first and filled afterwards. lotInfo is null if setJsonData has
            // not run yet.
            LotDetailDialog dialog = new LotDetailDialog(getContext(),0);
            dialog.show();
            dialog.setData(lotInfo);
        }

        if(v.getId() == R.id.tvCompute) {
            if(parkJson != null){
                // Opens the charge breakdown for the whole park with empty times, source "self"
                // and type "1". Nothing happens until park data has been set.
                ChargeDetailDialog chargeDetailDialog = new ChargeDetailDialog(getContext(), R.style.dialog_3);
                chargeDetailDialog.parkTime = "";
                chargeDetailDialog.pickTime = "";
                chargeDetailDialog.source = "self";
                chargeDetailDialog.type = "1";
                chargeDetailDialog.parkJson = parkJson;
                chargeDetailDialog.show();
            }
        }

    }

    /**
     * Sets the expanded state and its icon without toggling, using the same visuals as a tap on
     * checkUpDown.
     */
    public void setCheck(boolean check){
        checked = check;
        if(check){
            downLayout.setVisibility(VISIBLE);
            iconImage.setImageResource(R.drawable.jf_2);
        }else{
            downLayout.setVisibility(GONE);
            iconImage.setImageResource(R.drawable.jf_1);
        }
    }

    /**
     * json is one lot entry and data is the whole park. With a null park, only the title, services
     * and photo are filled, and the method returns before the price, fee, lock and member sections
     * are touched.
     */
    public void setJsonData(JSONObject json, JSONObject data,boolean isDirect){
        parkJson = data;
        directOrder = isDirect;
        lotInfo = json;
        lotText.setText(lotInfo.optString("park_type_title"));

        JSONArray jsonArray = lotInfo.optJSONArray("map_service");
        // Service titles are joined with a full-width bar and the trailing bar is removed: "A",
        // "B" becomes "A｜B｜" and then "A｜B". An empty array leaves the text blank but still
        // visible.
        if(jsonArray != null) {
            serviceText.setVisibility(VISIBLE);
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < jsonArray.length(); i++) {
                stringBuffer.append(jsonArray.optJSONObject(i).optString("title"));
                stringBuffer.append("｜");
            }
            if(stringBuffer.length() > 0)
                stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length());
            serviceText.setText(stringBuffer.toString());
        }else{
            serviceText.setVisibility(INVISIBLE);
        }

        if(parkJson != null){

            // charge_type2 is preferred. When it is absent (optString returns "") or holds the
            // literal "null", charge_type is used instead.
            chargeType = data.optString("charge_type2");
            if(chargeType.equals("null") || chargeType.isEmpty())
                chargeType = data.optString("charge_type");

            // This is a substring test, so "HOUR_TIME" also gets the per-day unit and hides the
            // timer. Only types with neither word get "/小时" and a visible timer.
            if(chargeType.contains("DAY") || chargeType.contains("HOUR")){
                sixDayText.setVisibility(VISIBLE);
                dayUnitText.setText("/天");
                sixDayText.setText("6天均价");
                sixDayText.setVisibility(GONE);
                dayUnitText2.setText("/天");
                timerText.setVisibility(GONE);
            }else {
                sixDayText.setVisibility(GONE);
                dayUnitText.setText("/小时");
                dayUnitText2.setText("/小时");
                timerText.setVisibility(VISIBLE);
            }

            String memberAbleType = lotInfo.optString("member_able");

            String money = "";
            String vipMoney = "";
            // A park-level service charge takes precedence over any member pricing by level.
            serviceCharge = parkJson.optJSONObject("service_charge");
            if(serviceCharge != null){
                // strike_price is in cents and keeps them: 1999 gives 19.99.
                money = PriceFormatter.format(serviceCharge.optInt("strike_price") / 100f);
                vipMoney = "";
                vipTitleImage.setVisibility(GONE);
            }else {

                // For member-priced lots, the level decides the pair. Level "1" shows the standard
                // price with the member price beside it, level "2" shows the gold price, and any
                // other level pays the member price. Exact "TIME" or "TIME2" reads the time_
                // fields.
                if (memberAbleType.equals("able")) {

                    String memberLevel = UserPrefs.getInstance().getLevelId(getContext());
                    if(chargeType.equals("TIME") || chargeType.equals("TIME2")){

                        if (memberLevel.equals("1")) {
                            money = lotInfo.optString("time_jun_jia", "0");
                            vipMoney = lotInfo.optString("time_member_jia", "0");
                            vipTitleImage.setVisibility(GONE);
                        } else if (memberLevel.equals("2")) {
                            money = lotInfo.optString("time_gold_jia", "0");
                            vipMoney = lotInfo.optString("time_member_jia", "0");
                            vipTitleImage.setVisibility(VISIBLE);
                        } else {
                            // Levels other than "1" and "2" pay the member price for both amounts,
                            // and level "3" gets the huiy2 badge.
                            money = lotInfo.optString("time_member_jia", "0");
                            vipMoney = lotInfo.optString("time_member_jia", "0");
                            if (UserPrefs.getInstance().getLevelId(getContext()).equals("3")) {
                                vipTitleImage.setImageResource(R.drawable.huiy2_icon);
                                vipTitleImage.setVisibility(VISIBLE);
                            } else if (UserPrefs.getInstance().getLevelId(getContext()).equals("2")) {
                                vipTitleImage.setImageResource(R.drawable.huiy_icon);
                                vipTitleImage.setVisibility(VISIBLE);
                            } else {
                                vipTitleImage.setVisibility(GONE);
                            }
                        }

                    }else{

                        if (memberLevel.equals("1")) {
                            money = lotInfo.optString("jun_jia", "0");
                            vipMoney = lotInfo.optString("member_jia", "0");
                            vipTitleImage.setVisibility(GONE);
                        } else if (memberLevel.equals("2")) {
                            money = lotInfo.optString("gold_jia", "0");
                            vipMoney = lotInfo.optString("member_jia", "0");
                            vipTitleImage.setVisibility(VISIBLE);
                            vipTitleImage.setImageResource(R.drawable.huiy_icon);
                        } else {
                            money = lotInfo.optString("member_jia", "0");
                            vipMoney = lotInfo.optString("member_jia", "0");
                            vipTitleImage.setVisibility(VISIBLE);
                            vipTitleImage.setImageResource(R.drawable.huiy2_icon);
                        }
                    }
                } else {

                    // Lots that are not member-priced show the standard price with no badge. Here
                    // money has no default, so a missing key leaves it empty, Float.parseFloat
                    // throws below, and the catch hides the price and the submit button.
                    vipTitleImage.setVisibility(GONE);
                    if(chargeType.equals("TIME") || chargeType.equals("TIME2")) {
                        money = lotInfo.optString("time_jun_jia");
                        vipMoney = lotInfo.optString("time_jun_jia","0");
                    }else {
                        vipMoney = lotInfo.optString("jun_jia", "0");
                        money = lotInfo.optString("jun_jia");
                    }
                }
            }
            // Captured before the distal fallback below can change money, so the fee sections
            // later see the lot's own price.
            priceValue = money;
            try {
                if (serviceCharge != null) {

                    String chargeMode = serviceCharge.optString("charge_mode");
                    // With a service charge, charge_mode "day" gives "/天" and any other mode gives
                    // "/次". Both price texts show the same amount, and the service title replaces
                    // the six-day label.
                    if (chargeMode.equals("day")) {
                        dayUnitText.setText("/天");
                        dayUnitText2.setText("/天");
                    } else {
                        dayUnitText.setText("/次");
                        dayUnitText2.setText("/次");
                    }

                    moneyText.setText(PriceFormatter.format(money));
                    vipMoneyText.setText(String.valueOf(PriceFormatter.format(money)));
                    moneyLayout.setVisibility(VISIBLE);
                    submitButton.setVisibility(VISIBLE);
                    sixDayText.setVisibility(VISIBLE);
                    sixDayText.setText(serviceCharge.optString("title"));

                } else {
                    // A positive price shows both amounts and the submit button. A non-numeric
                    // string throws and reaches the catch.
                    if(Float.parseFloat(money) > 0) {

                        moneyText.setText(PriceFormatter.format(money));
                        vipMoneyText.setText(PriceFormatter.format(vipMoney));
                        moneyLayout.setVisibility(VISIBLE);
                        submitButton.setVisibility(VISIBLE);

                    }else{
                        // A price of zero on a distal park still keeps ordering open. If daibo
                        // exists, its strike_price is taken as cents (5000 gives 50 before
                        // formatting) and shown per use under the daibo label.
                        if(parkJson.optInt("is_distal") == 1){
                            submitButton.setVisibility(VISIBLE);
                            moneyLayout.setVisibility(VISIBLE);
                            JSONObject daiboObject = parkJson.optJSONObject("daibo");
                            if(daiboObject != null){
                                money = PriceFormatter.format(daiboObject.optInt("strike_price") / 100f);

                                dayUnitText.setText("/次");
                                dayUnitText2.setText("/次");
                                moneyText.setText(PriceFormatter.format(money));
                                vipMoneyText.setText(PriceFormatter.format(vipMoney));
                                moneyLayout.setVisibility(VISIBLE);
                                submitButton.setVisibility(VISIBLE);
                                sixDayText.setVisibility(VISIBLE);
                                sixDayText.setText("代泊费");
                                timerText.setVisibility(GONE);
                            }
                        }else {
                            // A price of zero on a park that is not distal hides the price area
                            // and the submit button.
                            submitButton.setVisibility(GONE);
                            moneyLayout.setVisibility(GONE);
                            moneyText.setText(PriceFormatter.format(money));
                            vipMoneyText.setText(PriceFormatter.format(vipMoney));
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure while showing the price leaves the card with no price and no submit
                // button.
                submitButton.setVisibility(GONE);
                moneyLayout.setVisibility(GONE);
            }

            // The VIP button shows only for level "1" with no service charge and any member_able
            // other than "unable", which includes a missing value.
            if(UserPrefs.getInstance().getLevelId(getContext()).equals("1")){
                if(serviceCharge != null){
                    vipButtonLayout.setVisibility(GONE);
                } else if(memberAbleType.equals("unable")){
                    vipButtonLayout.setVisibility(GONE);
                }else
                    vipButtonLayout.setVisibility(VISIBLE);

            }else
                vipButtonLayout.setVisibility(GONE);
        }

        // Only the first photo is used, appended to the server address.
        JSONArray array = lotInfo.optJSONArray("map_photo");
        if(array != null){
            String url = AppConfig.baseUrl;
            url = url + array.optString(0);
            ImageLoader2.getInstance().loadImageWithPlaceholder(getContext(),url,backImage,R.drawable.loadiong_logo);
            backImage.setVisibility(VISIBLE);
        }else
            backImage.setVisibility(GONE);

        // Without park data, the fee views, lock banner and member title keep whatever a previous
        // call left in them.
        if(parkJson == null)
            return;
        isDistal = parkJson.optInt("is_distal");
        diffPrice = lotInfo.optBoolean("diff_price");

        // Every fee subview is hidden first, so only the ones the branch below picks end up
        // visible.
        dayFeeView.setVisibility(GONE);
        dayFeeView2.setVisibility(GONE);
        timeFeeView.setVisibility(GONE);
        timeFeeView3.setVisibility(GONE);
        noMoneyView.setVisibility(GONE);
        lotServiceView.setVisibility(GONE);

        // The branch order matters because "TIME2" also contains "TIME". For example, "DAY_TIME2"
        // takes this first branch and uses timeFeeView3. The subviews get the raw charge_type and
        // charge_type2, not the resolved chargeType.
        if(chargeType.contains("DAY") && chargeType.contains("TIME")){
            computeLayout.setVisibility(VISIBLE);
            if(diffPrice){
                dayFeeView.setJsonData(lotInfo,parkJson.optString("charge_type"),parkJson.optString("charge_type2"),parkJson);
                dayFeeView.setVisibility(VISIBLE);
            }else {
                dayFeeView2.setJsonData(lotInfo,parkJson.optString("charge_type"),parkJson.optString("charge_type2"),parkJson);
                dayFeeView2.setVisibility(VISIBLE);
            }
            if(chargeType.contains("TIME2")){
                timeFeeView.setVisibility(GONE);
                timeFeeView3.setVisibility(VISIBLE);
                timeFeeView3.setJsonData(lotInfo,parkJson,parkJson.optString("charge_type2"));
            }else {
                timeFeeView.setJsonData(lotInfo,parkJson,parkJson.optString("charge_type2"));
                timeFeeView.setVisibility(VISIBLE);
                timeFeeView3.setVisibility(GONE);
            }

            // Parks with a daibo object show both help views in this branch.
            if(parkJson.optJSONObject("daibo") != null){
                helpView.setVisibility(VISIBLE);
                helpView.setJsonData(parkJson);
                helpView2.setVisibility(VISIBLE);
                helpView2.setJsonData(parkJson);
            }else {
                helpView.setVisibility(GONE);
                helpView2.setVisibility(GONE);
            }
            if(serviceCharge != null){
                lotServiceView.setVisibility(VISIBLE);
                lotServiceView.setJsonData(serviceCharge);
            }
        }else if(chargeType.contains("HOUR") && chargeType.contains("TIME")){
            computeLayout.setVisibility(VISIBLE);

            if(isDistal == 1 && priceValue.equals("0")){
                timeFeeView.setVisibility(GONE);
                timeFeeView3.setVisibility(GONE);
                dayFeeView.setVisibility(GONE);
                noMoneyView.setVisibility(VISIBLE);
            }else {
                if(diffPrice){
                    dayFeeView.setJsonData(lotInfo,parkJson.optString("charge_type"),parkJson.optString("charge_type2"),parkJson);
                    dayFeeView.setVisibility(VISIBLE);
                }else {
                    dayFeeView2.setJsonData(lotInfo,parkJson.optString("charge_type"),parkJson.optString("charge_type2"),parkJson);
                    dayFeeView2.setVisibility(VISIBLE);
                }
                if(chargeType.contains("TIME2")){
                    timeFeeView.setVisibility(GONE);
                    timeFeeView3.setVisibility(VISIBLE);
                    timeFeeView3.setJsonData(lotInfo,parkJson,parkJson.optString("charge_type2"));
                }else {
                    timeFeeView.setJsonData(lotInfo,parkJson,parkJson.optString("charge_type2"));
                    timeFeeView.setVisibility(VISIBLE);
                    timeFeeView3.setVisibility(GONE);
                }
            }
            if(parkJson.optJSONObject("daibo") != null){
                helpView.setVisibility(VISIBLE);
                helpView.setJsonData(parkJson);
                helpView2.setVisibility(VISIBLE);
                helpView2.setJsonData(parkJson);
            }else {
                helpView.setVisibility(GONE);
                helpView2.setVisibility(GONE);
            }
            if(serviceCharge != null){
                lotServiceView.setVisibility(VISIBLE);
                lotServiceView.setJsonData(serviceCharge);
            }
        }else if(chargeType.contains("TIME")){
            computeLayout.setVisibility(GONE);

            if(isDistal == 1 && priceValue.equals("0")){
                timeFeeView.setVisibility(GONE);
                timeFeeView3.setVisibility(GONE);
                dayFeeView.setVisibility(GONE);
                noMoneyView.setVisibility(VISIBLE);
            }else {
                if(chargeType.contains("TIME2")){
                    timeFeeView.setVisibility(GONE);
                    timeFeeView3.setVisibility(VISIBLE);
                    timeFeeView3.setJsonData(lotInfo,parkJson,parkJson.optString("charge_type2"));
                }else {
                    timeFeeView.setJsonData(lotInfo,parkJson,parkJson.optString("charge_type2"));
                    timeFeeView.setVisibility(VISIBLE);
                    timeFeeView3.setVisibility(GONE);
                }
            }

            if(parkJson.optJSONObject("daibo") != null){
                helpView.setVisibility(GONE);
                helpView2.setVisibility(VISIBLE);
                helpView2.setJsonData(parkJson);
            }else {
                helpView.setVisibility(GONE);
                helpView2.setVisibility(GONE);
            }
            if(serviceCharge != null){
                lotServiceView.setVisibility(VISIBLE);
                lotServiceView.setJsonData(serviceCharge);
            }
        }else {
            // Types with no TIME, such as day-only or empty, show only the day table, and only
            // helpView for daibo.
            computeLayout.setVisibility(VISIBLE);
            if(isDistal == 1 && priceValue.equals("0")){
                timeFeeView.setVisibility(GONE);
                timeFeeView3.setVisibility(GONE);
                dayFeeView.setVisibility(GONE);
                noMoneyView.setVisibility(VISIBLE);
            }else {
                if(diffPrice){
                    dayFeeView.setJsonData(lotInfo,parkJson.optString("charge_type"),parkJson.optString("charge_type2"),parkJson);
                    dayFeeView.setVisibility(VISIBLE);
                }else {
                    dayFeeView2.setJsonData(lotInfo,parkJson.optString("charge_type"),parkJson.optString("charge_type2"),parkJson);
                    dayFeeView2.setVisibility(VISIBLE);
                }
                timeFeeView.setVisibility(GONE);
                timeFeeView3.setVisibility(GONE);
            }
            if(parkJson.optJSONObject("daibo") != null){
                helpView.setVisibility(VISIBLE);
                helpView.setJsonData(parkJson);
                helpView2.setVisibility(GONE);
            }else {
                helpView.setVisibility(GONE);
                helpView2.setVisibility(GONE);
            }
            if(serviceCharge != null){
                lotServiceView.setVisibility(VISIBLE);
                lotServiceView.setJsonData(serviceCharge);
            }
        }

        //车场订单 锁单
        long endTime = lotInfo.optLong("end_time") * 1000;//时间戳 转毫秒
        // Current time in milliseconds, found by formatting the current time and parsing it back.
        long startTime = DateUtils.parseToMillis(DateUtils.getCurrentTime());

        // A lock state of "9" with an end time still ahead marks the lot itself. Nothing here
        // clears the mark, so a show_limit_time that is already true also keeps the lock banner.
        if(lotInfo.optString("order_lock_state").equals("9") && endTime > startTime){
            try {
                lotInfo.put("show_limit_time",true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Reset before the lock decision so a recycled card does not keep an earlier banner.
        noOrderLayout.setVisibility(GONE);
        noParkText.setVisibility(GONE);

        if(lotInfo.optBoolean("show_limit_time")){
            if(lotInfo != null){
                // A locked lot dims its photo and shows the no-order banner, while the submit
                // button set above is left as it is.
                backImage.setAlpha(0.5f);
                noOrderLayout.setVisibility(VISIBLE);
                noParkText.setVisibility(VISIBLE);

                try {
                    // start_time and end_time are seconds as strings, and appending "000" makes
                    // milliseconds ("12" becomes "12000"). A parse failure only logs and leaves
                    // the range texts as they were.
                    Date startDate = DateUtils.parseDateTime(DateUtils.formatMillis(Long.parseLong(lotInfo.optString("start_time") + "000")));
                    String Begintime1 = DateUtils.formatDate(startDate, "yyyy.MM.dd");
                    String Begintime2 = DateUtils.formatDate(startDate, "MM.dd");

                    Date endDate = DateUtils.parseDateTime(DateUtils.formatMillis(Long.parseLong(lotInfo.optString("end_time") + "000")));
                    String endTime1 = DateUtils.formatDate(endDate, "yyyy.MM.dd");
                    String endTime2 = DateUtils.formatDate(endDate, "MM.dd");

                    // The short range without the year goes under the photo. The full range,
                    // followed by the lock text, goes in the banner.
                    fullTimeText.setText(Begintime2 + "-" + endTime2 + "  ");

                    String full_time_txt = Begintime1 + "-" + endTime1 + lotInfo.optString("order_lock_text");
                    noParkText.setText(full_time_txt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String level3LockState = lotInfo.optString("level3_order_lock");
                // A level3_order_lock of "9" shows one extra notice line.
                if(level3LockState.equals("9")){
                    zuanshiFullText.setVisibility(VISIBLE);
                }else
                    zuanshiFullText.setVisibility(GONE);

                fullRemarkText.setText(lotInfo.optString("order_lock_text"));
            }
        }else{

            noOrderLayout.setVisibility(GONE);
            noParkText.setVisibility(GONE);
            backImage.setAlpha(1.0f);
        }

        // The member title is hidden for level "1" users or lots with member_able "unable", and
        // otherwise filled from the lot and the park.
        if(UserPrefs.getInstance().getLevelId(getContext()).equals("1") || lotInfo.optString("member_able").equals("unable")){
            memberTitleView.setVisibility(GONE);
        }else {
            memberTitleView.setVisibility(VISIBLE);
            memberTitleView.setJson(lotInfo,parkJson);
        }
    }
}
