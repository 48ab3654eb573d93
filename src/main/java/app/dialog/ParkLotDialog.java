/*
 * Lets the user pick one of the space categories of a park and submit that choice. onCreate
 * inflates the sheet, binds the views and sends request 1 for the park's spaces. onResult parses
 * the reply into lotData, and fillRadioButtons labels one radio button per space and checks the
 * first one. That makes onCheckedChanged call showItem, which fills the detail views from the
 * chosen ParkInfo and keeps it in currentSlot for onSubmit to hand to the SlotListener. The VIP
 * button opens the membership screen, or, when no client id is stored, runs one-key login and
 * posts the token as request 2.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.config.AppConfig;
import app.adapter.ImageListAdapter;
import app.baf.com.quavirio.FourthVersion.login.Login2Activity;
import app.baf.com.quavirio.FourthVersion.vip.Vip2Activity;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.thirdVersion.login.model.LoginBean;
import app.baf.com.quavirio.weiget.parkLot.LotDayFeeView;
import app.baf.com.quavirio.weiget.parkLot.LotTimeFeeView;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.net.UrlRequest;
import app.parking.data.ParkMapData;
import app.parking.data.ParkMapData.ParkInfo;
import app.util.Analytics;
import app.util.AuthCallback;
import app.util.CommonUtil;
import app.util.DateUtils;
import app.util.ImageLoader2;
import app.util.OneKeyLogin;
import app.util.ToastUtil;
import app.util.UserPrefs;

import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.json.JSONObject;

public class ParkLotDialog extends Dialog implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, ApiCallback {
    public String parkId,parkName;
    public RadioGroup radioGroup;
    public RadioButton firstRadio, secondRadio, thirdRadio,fourthRadio;
    public TextView titleText, nameText, hintText;
    public TextView firstInfo, secondInfo, thirdInfo;
    public TextView vipButton;
    public ImageView closeButton;
    public ImageView parkImage, typeIcon;
    public TextView dateText, submitButton;
    public RelativeLayout backgroundLayout;
    public RecyclerView itemList;
    public LinearLayout memberLayout;
    public ParkMapData lotData;
    /**
     * Holds the space showItem displayed last. onSubmit reports it, so it stays null until a
     * category has been shown.
     */
    public ParkInfo currentSlot;
    public SlotListener listener;
    public String mode;//时租类型
    public LotDayFeeView dayFeeView;
    public LotTimeFeeView timeFeeView;
    public LinearLayout prepayLayout,reserveLayout,ruleLayout;
    public TextView memberTipText,noticeText;
    /**
     * The four radio buttons in order, so radioButtons[i] is labelled from lotData.places.get(i),
     * and checking it shows index i.
     */
    public RadioButton [] radioButtons;
    /**
     * Shown while the one-key login page is being prepared, and dismissed by each of the login
     * callbacks.
     */
    public LoadingDialog loadingDialog;

    /**
     * parkId goes with the space request, and parkName is written to the name view once the data
     * arrives. mode is compared with "TIME" to pick the fee view and the parsing style.
     */
    public ParkLotDialog(Context context, String parkId, String parkName, String mode) {
        super(context, R.style.ActionSheetDialogStyle);
        this.parkId = parkId;
        this.parkName = parkName;
        this.mode=mode;
    }


    public interface SlotListener {
        /**
         * Receives the submitted space and the total number of categories in the park.
         */
        void onSlotSelected(ParkInfo slot,int size);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up views. The request is sent last, so the
        // views are already bound whenever onResult runs.
        setContentView(R.layout.dialog_lot_selection);
        getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(false);
        loadingDialog = new LoadingDialog(getContext());
        initViews();
        loadParkLot(getContext());
    }

    /**
     * index must be a valid position in lotData.places, so this can only run after request 1 has
     * been parsed.
     */
    public final void showItem(int index) {
        currentSlot = lotData.places.get(index);
        titleText.setText(currentSlot.parkTypeTitle);

        // Only one fee view is visible at a time. The chosen one receives the slot, its index and
        // the mode.
        if (mode.equals("TIME")) {
            timeFeeView.setVisibility(View.VISIBLE);
            dayFeeView.setVisibility(View.GONE);
            timeFeeView.setBean(currentSlot,index,mode);
        } else {
            timeFeeView.setVisibility(View.GONE);
            dayFeeView.setVisibility(View.VISIBLE);
            dayFeeView.setBean(currentSlot,index,mode);
        }

        // When isPull is "YES", the member section and its tip are shown instead of the hint. Any
        // other value shows the hint.
        if (currentSlot.isPull.equals("YES")) {
            memberLayout.setVisibility(View.VISIBLE);
            memberTipText.setVisibility(View.VISIBLE);

            hintText.setVisibility(View.GONE);
        } else {
            memberLayout.setVisibility(View.GONE);
            memberTipText.setVisibility(View.GONE);

            hintText.setVisibility(View.VISIBLE);
        }

        // The rule section is hidden only when coupon and member use are both "able" and there is
        // no intro text. Otherwise its three rows are first hidden and then shown one by one, so
        // rows from a category shown earlier do not stay visible. For example, memberAble
        // "unable", couponAble "able" and an empty mapIntro leave only the prepay row visible.
        if(currentSlot.couponAble.equals("able")&&currentSlot.memberAble.equals("able")&&currentSlot.mapIntro.isEmpty()){
            ruleLayout.setVisibility(View.GONE);
        }else{
            ruleLayout.setVisibility(View.VISIBLE);

            prepayLayout.setVisibility(View.GONE);
            reserveLayout.setVisibility(View.GONE);
            noticeText.setVisibility(View.GONE);

            if(currentSlot.memberAble.equals("unable")){
                prepayLayout.setVisibility(View.VISIBLE);
            }

            if(currentSlot.couponAble.equals("unable")){
                reserveLayout.setVisibility(View.VISIBLE);
            }

            if(!currentSlot.mapIntro.isEmpty()){
                noticeText.setVisibility(View.VISIBLE);
                noticeText.setText(currentSlot.mapIntro);
            }
        }

        firstInfo.setText(currentSlot.parkSize.length);
        secondInfo.setText(currentSlot.parkSize.breadth);
        thirdInfo.setText(currentSlot.parkSize.height);

        // An empty service list hides the grid. Otherwise a new adapter replaces the one from the
        // previous category.
        if (currentSlot.services.size() == 0) {
            itemList.setVisibility(View.GONE);
        } else {
            itemList.setVisibility(View.VISIBLE);
            itemList.setAdapter(new ImageListAdapter(getContext(), currentSlot.services));
        }

        // The picture path is relative, so the upload base URL is put in front of it. The default
        // parking image is the placeholder.
        ImageLoader2.getInstance().loadImageWithPlaceholder(getContext(), AppConfig.uploadUrl + currentSlot.mapPic, parkImage, R.drawable.img_parking_default);

        // Types "t" and "f" share the family icon. Any other type code keeps whatever icon the
        // previously shown category set.
        if (currentSlot.parkType.equals("p")) {
            typeIcon.setImageResource(R.drawable.icon_common_lot);
        } else if (currentSlot.parkType.equals("s")) {
            typeIcon.setImageResource(R.drawable.icon_disabled_lot);
        } else if (currentSlot.parkType.equals("t") || currentSlot.parkType.equals("f")) {
            typeIcon.setImageResource(R.drawable.icon_family_lot);
        }

        // A lock is shown when either lock state is "9". The times are in seconds, so appending
        // "000" turns them into milliseconds; for example "1000" becomes 1000000. A startTime of
        // "0" keeps the plain lock text.
        if (currentSlot.orderLockState.equals("9") || currentSlot.level3OrderLock.equals("9")) {
            dateText.setText(currentSlot.orderLockText);
            dateText.setVisibility(View.VISIBLE);

            // The level-3 lock shows the date range followed by the lock text, and the other lock
            // adds an extra suffix after it. A parse failure is swallowed and leaves the plain
            // lock text in place.
            if(currentSlot.level3OrderLock.equals("9")){
                if(!currentSlot.startTime.equals("0")){
                    try {
                        String startDate = DateUtils.formatDate(DateUtils.parseDateTime(DateUtils.formatMillis(Long.parseLong(currentSlot.startTime+"000"))),"MM月dd日");
                        String endDate = DateUtils.formatDate(DateUtils.parseDateTime(DateUtils.formatMillis(Long.parseLong(currentSlot.endTime+"000"))),"MM月dd日");
                        dateText.setText(" ("+startDate+" - "+endDate+currentSlot.orderLockText+")  ");
                    }catch (Exception e){

                    }
                }
            }else{
                if(!currentSlot.startTime.equals("0")){
                    try {
                        String startDate = DateUtils.formatDate(DateUtils.parseDateTime(DateUtils.formatMillis(Long.parseLong(currentSlot.startTime+"000"))),"MM月dd日");
                        String endDate = DateUtils.formatDate(DateUtils.parseDateTime(DateUtils.formatMillis(Long.parseLong(currentSlot.endTime+"000"))),"MM月dd日");
                        dateText.setText(" ("+startDate+" - "+endDate+currentSlot.orderLockText+"/钻石可预约)  ");
                    }catch (Exception e){

                    }
                }

            }

            // Hides the date again when DateUtils.isBetween reports that the current time is not
            // between start and end. If parsing fails, the date stays visible.
            try {
                if(!DateUtils.isBetween(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(DateUtils.getCurrentDateTime()),
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(DateUtils.formatTimestamp(currentSlot.startTime+"000")),
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(DateUtils.formatTimestamp(currentSlot.endTime+"000")))){
                    dateText.setVisibility(View.GONE);

                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else {
            dateText.setVisibility(View.GONE);
        }
    }

    /**
     * Expects at most four places, one per radio button. Buttons beyond the number of places keep
     * the visibility set in the layout. Checking the first button fires onCheckedChanged, which
     * shows index 0.
     */
    public final void fillRadioButtons() {
        for (int i = 0; i < lotData.places.size(); i++) {
            radioButtons[i].setVisibility(View.VISIBLE);
            radioButtons[i].setText(lotData.places.get(i).parkTypeTitle);
        }

        firstRadio.setChecked(true);

        nameText.setText(parkName);
    }

    public final void initViews() {
        // The hint view is looked up under the coupon confirm id, and onClick sends that id to
        // onSubmit, just like the submit button.
        hintText = findViewById(R.id.dialog_coupon_confirm);
        radioGroup = findViewById(R.id.dialog_lot_list_radio_group);
        titleText = findViewById(R.id.dialog_lot_title);
        nameText = findViewById(R.id.dialog_lot_name);

        firstRadio = findViewById(R.id.dialog_lot_list_radio_button_1);
        secondRadio = findViewById(R.id.dialog_lot_list_radio_button_2);
        thirdRadio = findViewById(R.id.dialog_lot_list_radio_button_3);
        fourthRadio = findViewById(R.id.dialog_lot_list_radio_button_4);

        firstInfo = findViewById(R.id.dialog_lot_list_info_1);
        secondInfo = findViewById(R.id.dialog_lot_list_info_2);
        thirdInfo = findViewById(R.id.dialog_lot_list_info_3);

        parkImage = findViewById(R.id.dialog_lot_list_pak_image);
        typeIcon = findViewById(R.id.dialog_lot_list_type_icon);

        dateText = findViewById(R.id.dialog_lot_date);
        backgroundLayout = findViewById(R.id.dialog_lot_background);

        itemList = findViewById(R.id.dialog_lot_list_items);
        memberLayout = findViewById(R.id.dialog_lot_member_layout);
        vipButton = findViewById(R.id.dialog_lot_list_vip);
        submitButton = findViewById(R.id.dialog_lot_submit);
        prepayLayout=findViewById(R.id.dialog_lot_list_rule_submit_member_price);
        reserveLayout=findViewById(R.id.dialog_lot_list_rule_submit_coupon_price);
        memberTipText=findViewById(R.id.dialog_lot_member_url);

        ruleLayout=findViewById(R.id.dialog_lot_list_rule_submit_layout);
        noticeText=findViewById(R.id.dialog_lot_notice);

        dayFeeView=findViewById(R.id.dialog_lot_day_view);
        timeFeeView=findViewById(R.id.dialog_lot_time_view);
        closeButton=findViewById(R.id.dialog_lot_list_close_icon);


        itemList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // The buttons are unchecked before the listener is attached. This makes the later
        // setChecked(true) in fillRadioButtons a real change, so the callback fires, and it keeps
        // these calls from reaching showItem before lotData exists.
        firstRadio.setChecked(false);
        secondRadio.setChecked(false);
        thirdRadio.setChecked(false);

        radioButtons = new RadioButton[]{firstRadio, secondRadio, thirdRadio, fourthRadio};

        hintText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        vipButton.setOnClickListener(this);

        radioGroup.setOnCheckedChangeListener(this);
        backgroundLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    public final void onSubmit(){
        // Dismisses first, then reports the current space and the category count. If no data has
        // loaded, the dialog still closes but nothing is reported.
        dismiss();
        if(listener!=null&&lotData!=null&&lotData.places!=null){
            listener.onSlotSelected(currentSlot,lotData.places.size());
        }
    }

    public void loadParkLot(Context context) {
        // Request id 1 is the key onResult uses to send the reply to the space parser.
        UrlRequest urlRequest = new UrlRequest(1, "api/parkV2/park_lot_all");
        urlRequest.addParam("park_id", parkId);

        ApiClient.getInstance().send(urlRequest, context, this);
    }

    /**
     * Posts the one-key login token together with this device's id as request 2; onResult handles
     * the reply.
     */
    public final void login(String accessToken) {
        String deviceId = CommonUtil.getDeviceId(getContext());
        JsonParams jsonParams = new JsonParams(2, "api/LocalLogin/login");
        jsonParams.putString("accessToken", accessToken);
        jsonParams.putString("device", deviceId);

        ApiClient.getInstance().executeJson(jsonParams, this);
    }

    public void setListener(SlotListener listener){
        this.listener=listener;
    }

    @Override
    public void onResult(int requestId, int resultCode, JSONObject response) {
        // Only a resultCode of 200 is routed by request id. 404 and any other code just show a
        // toast.
        if (resultCode == 200) {
            switch (requestId) {
                case 1:
                    // A fresh ParkMapData is parsed on each reply, in time mode when mode is
                    // "TIME", and then the radio buttons are filled again.
                    lotData = new ParkMapData();
                    boolean isTimeMode=mode.equals("TIME");
                    lotData.parse(response,isTimeMode);
                    fillRadioButtons();
                    break;
                case 2:
                    // The login reply carries its own code. Only 200 stores the profile; any other
                    // value is ignored without a message.
                    if (response.optInt("code") == 200) {
                        LoginBean responseBean = new LoginBean();
                        responseBean.parseJson(response);

                        // Copies the returned client fields and token into UserPrefs. The stored
                        // client id is what the VIP button checks to decide whether the user is
                        // logged in.
                        UserPrefs.getInstance().setCtel(getContext(), responseBean.getData().getClient().getTel());
                        UserPrefs.getInstance().setCname(getContext(), responseBean.getData().getClient().getName());
                        UserPrefs.getInstance().setCsex(getContext(), responseBean.getData().getClient().getSex());
                        UserPrefs.getInstance().setCarNum(getContext(), responseBean.getData().getClient().getCarNum());
                        UserPrefs.getInstance().setCityName(getContext(), responseBean.getData().getClient().getCityName());
                        UserPrefs.getInstance().setToken(getContext(), responseBean.getData().getToken());
                        UserPrefs.getInstance().setClientId(getContext(), responseBean.getData().getClient().getClientId());

                        UserPrefs.getInstance().setCityId(getContext(), responseBean.getData().getClient().getCityId());
                        UserPrefs.getInstance().setAccount(getContext(), responseBean.getData().getClient().getAccount());
                        UserPrefs.getInstance().setLevelId(getContext(), responseBean.getData().getClient().getLevelId());
                        UserPrefs.getInstance().setOpenId(getContext(),responseBean.getData().getClient().getOpenId());

                        // Links the analytics profile to the phone number and logs the account
                        // event.
                        MobclickAgent.onProfileSignIn(responseBean.getData().getClient().getTel());
                        Analytics.getInstance(getContext()).onEvent("register_account", null);

                        ToastUtil.showText(getContext(), "登录成功");
                    }
                    break;
            }
        } else if (resultCode == 404) {
            ToastUtil.showText(getContext(), "网络异常");
        } else {
            ToastUtil.showText(getContext(), "异常码：" + resultCode);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps each of the four radio button ids to its position in lotData.places.
        if (checkedId == R.id.dialog_lot_list_radio_button_1) {
            showItem(0);
        }

        if (checkedId == R.id.dialog_lot_list_radio_button_2) {
            showItem(1);
        }

        if (checkedId == R.id.dialog_lot_list_radio_button_3) {
            showItem(2);
        }

        if (checkedId == R.id.dialog_lot_list_radio_button_4) {
            showItem(3);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_lot_list_close_icon:
            case R.id.dialog_lot_background:
                dismiss();
                break;
            case R.id.dialog_coupon_confirm:
            case R.id.dialog_lot_submit:
                onSubmit();
                break;

            case R.id.dialog_lot_list_vip:
                // An empty stored client id means the user is not logged in. The loading dialog
                // covers the wait until the one-key login page opens or returns.
                if (UserPrefs.getInstance().getClientId(getContext()).isEmpty()) {
                    loadingDialog.show();
                    new OneKeyLogin(getContext()).startLogin(new AuthCallback() {
                        @Override
                        public void onPageOpened() {
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onTokenReceived(String token) {
                            loadingDialog.dismiss();
                            login(token);
                        }

                        @Override
                        public void onTokenError(String error) {
                            loadingDialog.dismiss();

                            // Error "600007", and any error other than "700000", falls back to the
                            // login screen. "700000" only closes the loading dialog.
                            if(error.equals("600007")){
                                getContext().startActivity(new Intent(getContext(), Login2Activity.class));
                            }else if(error.equals("700000")){

                            }else{
                                getContext().startActivity(new Intent(getContext(), Login2Activity.class));
                            }
                        }
                    });
                } else {
                    // Logged-in users go straight to the membership screen, with isMain set to
                    // true.
                    getContext().startActivity(new Intent(getContext(), Vip2Activity.class).putExtra("isMain", true));

                }
                break;
        }
    }
}
