/*
 * Holds the time and terminal part of a next order, plus the selection state that the child
 * SelfParkView and HelpParkView both read and write. setNextObject seeds the park and pick times
 * from the order, hands this view to both children, switches to self-park mode and requests the
 * terminal menu (code 21). The menu response picks a terminal and asks whichever child is active
 * for its parks. The help selector toggles between the two children, re-requesting the menu each
 * time. The time pickers update the shown times and refresh the ParkManager price, and setParkDay
 * renders the duration.
 */
package app.baf.com.quavirio.FourthVersion.order.subView;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;

import common.app.core.lib.order.park.manager.ParkManager;
import app.dialog.LoadingDialog;
import common.app.core.lib.dialog.TimePicker;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.UrlRequest;
import app.util.DateUtils;
import app.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 停车时长界面
 */
public class SelfTimeParkView extends LinearLayout implements View.OnClickListener,ApiCallback {
    public TextView parkTimeSummaryView, parkDurationView;
    /**
     * Date-time text taken from the order's park_time, or built by the picker as start + " " + end
     * + ":00"; empty until set.
     */
    public String parkTime = "";
    public String pickTime = "";
    public LinearLayout parkTimeLayout, pickTimeLayout;
    public SelectHelpView helpSelectView;
    public TimePicker parkTimePicker, pickTimePicker;
    public TextView parkTimeView, pickTimeView;
    public TextView pickTimeSummaryView;
    public TextView outboundStationView;
    public LoadingDialog loadingDialog;
    public int parkDays, parkHours, parkMinutes;
    public TextView terminalNameView;
    public JSONArray airMenuArray, lotListArray;
    public String selectedParkId = "";
    public String terminalId = "";
    /**
     * Shared selection values written by both child views and this one; all start empty.
     */
    public String lotType = "",couponAble="",memberAble="",chargeType="",returnStationId = "",noFerryBus="",parkTitle="",terminalTitle="",returnStationTitle="";
    public String pullFlag = "";
    public JSONObject orderJson;
    public SelfParkView selfParkView;//自泊
    public HelpParkView helpParkView;//代泊
    public String helpRemark = "";
    /**
     * Value 1 means the current terminal allows help parking and shows the selector; any other
     * value hides it.
     */
    public int hasHelp = 0;
    /**
     * Chooses which child gets the park request after a menu response.
     */
    public boolean helpSelected = false;
    public CheckHelpListener checkHelpListener;

    public SelfTimeParkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.item_time_park, this, true);
        initViews();
    }

    public SelfTimeParkView(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.item_time_park, this, true);
        initViews();
    }

    /**
     * Shows exactly one of the two children and sets selector button 1 for help, 0 for self, then
     * notifies the listener if one is set. helpSelected is not changed here, so callers set it
     * first.
     */
    private void setCheckHelp(boolean isChecked) {
        if (isChecked){
            selfParkView.setVisibility(View.GONE);
            helpParkView.setVisibility(View.VISIBLE);
            helpSelectView.setSelectButton(1);
            if (checkHelpListener != null){
                checkHelpListener.onCheckHelpChanged(true);
            }
        }else {
            selfParkView.setVisibility(View.VISIBLE);
            helpParkView.setVisibility(View.GONE);
            helpSelectView.setSelectButton(0);
            if (checkHelpListener != null){
                checkHelpListener.onCheckHelpChanged(false);
            }
        }
    }

    /**
     * The two child park views are inflated from this layout, so they are already built, and
     * SelfParkView already registered, when they are looked up. The pickers and the loading dialog
     * are created once and reused. The text watcher keeps helpRemark equal to the help input's
     * text after every change.
     */
    public final void initViews() {
        parkTimeLayout = (LinearLayout) findViewById(R.id.park_time_view);
        pickTimeLayout = (LinearLayout) findViewById(R.id.pick_time_view);

        parkTimeView = (TextView) findViewById(R.id.park_time);
        parkTimeSummaryView = (TextView) findViewById(R.id.park_time_summary);
        parkDurationView = (TextView) findViewById(R.id.park_duration);

        pickTimeView = (TextView) findViewById(R.id.pick_time);
        pickTimeSummaryView = (TextView) findViewById(R.id.pick_time_summary);

        helpSelectView = (SelectHelpView)findViewById(R.id.selectHelpView);
        outboundStationView = (TextView) findViewById(R.id.outboundStationView);
        terminalNameView = (TextView) findViewById(R.id.air_name);
        terminalNameView.setOnClickListener(this);

        selfParkView = (SelfParkView) findViewById(R.id.selfParkView);
        helpParkView = (HelpParkView) findViewById(R.id.helpParkView);

        parkTimeLayout.setOnClickListener(this);
        pickTimeLayout.setOnClickListener(this);
        helpSelectView.firstOptionRow.setOnClickListener(this);
        helpSelectView.secondOptionRow.setOnClickListener(this);
        parkTimePicker = new TimePicker(getContext());
        pickTimePicker = new TimePicker(getContext());
        loadingDialog = new LoadingDialog(getContext());
        helpParkView.inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable paramEditable) {
                helpRemark = paramEditable.toString();
            }

            @Override
            public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
            }

            @Override
            public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
            }
        });
    }

    /**
     * Needed because SelfParkView registers on ListenerRegistry when constructed.
     */
    public void unregisterSelfPark(){
        selfParkView.unregisterListener();
    }

    /**
     * The listener is set after show. A formatting failure of the label is only printed; parkTime
     * is still stored and the price refreshed.
     */
    public final void showParkTimePicker() {
        parkTimePicker.show();
        parkTimePicker.setTitle("请选择停车时间");
        parkTimePicker.setOnTimeSelectedListener(new TimePicker.OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(int day, String start, String end) {
                String str = start + " " + end + ":00";

                try {
                    parkTimeView.setText(DateUtils.formatShortFromString(str));
                    parkTimeSummaryView.setText(DateUtils.getWeekdayFromString(str) + "/停车");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                parkTime = str;
                ParkManager.getInstance().refreshPrice();
            }
        });
    }

    /**
     * Works like the park-time picker but writes pickTime and the pick labels.
     */
    public final void showPickTimePicker() {
        pickTimePicker.show();
        pickTimePicker.setTitle("请选择取车时间");

        pickTimePicker.setOnTimeSelectedListener(new TimePicker.OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(int day, String start, String end) {
                String dateTimeStr = start + " " + end + ":00";
                try {
                    pickTimeView.setText(DateUtils.formatShortFromString(dateTimeStr));
                    pickTimeSummaryView.setText(DateUtils.getWeekdayFromString(dateTimeStr) + "/取车");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                pickTime = dateTimeStr;
                ParkManager.getInstance().refreshPrice();
            }
        });
    }

    public final void requestAirMenu(String cityID, String businessID) {
        // The loading dialog is dismissed in onResult for any response delivered to this callback.
        loadingDialog.show();
        UrlRequest apiRequest = new UrlRequest(21, "api/parkV2/get_airmenu_v2");
        apiRequest.addParam("city_id", cityID);
        apiRequest.addParam("business_id", businessID);
        ApiClient.getInstance().send(apiRequest, getContext(), this);
    }

    @Override
    public void onResult(int requestCode, int statusCode, JSONObject json) {
        // Dismissed before the status check, so failed responses also close the dialog.
        loadingDialog.dismiss();

        if (statusCode == 200) {
            if (requestCode == 21) {
                if (json.optInt("code") == 200) {
                    airMenuArray = json.optJSONArray("data");

                    // orderJson must already be set by setNextObject. A nonzero go_terminal_id
                    // that is not in the menu leaves terminalId, terminalTitle and hasHelp at
                    // their previous values; zero selects the first entry, if there is one.
                    int goTerminalId = orderJson.optInt("go_terminal_id");
                    if (goTerminalId != 0) {
                        for (int i = 0; i < airMenuArray.length(); i++) {
                            if (airMenuArray.optJSONObject(i).optInt("id") == goTerminalId) {
                                terminalId = airMenuArray.optJSONObject(i).optString("id");
                                terminalTitle = airMenuArray.optJSONObject(i).optString("title");
                                hasHelp = airMenuArray.optJSONObject(i).optInt("has_help");
                                break;
                            }
                        }
                    } else if (airMenuArray.length() > 0) {
                        terminalId = airMenuArray.optJSONObject(0).optString("id");
                        terminalTitle = airMenuArray.optJSONObject(0).optString("title");
                        hasHelp = airMenuArray.optJSONObject(0).optInt("has_help");
                    }

                    // Sets selector visibility from hasHelp, but unlike showTerminalDialog it
                    // leaves helpSelected as it is.
                    if (hasHelp == 1){
                        helpSelectView.setHelpEnabled(true);
                        helpSelectView.setVisibility(View.VISIBLE);
                    }else {
                        helpSelectView.setHelpEnabled(false);
                        helpSelectView.setVisibility(View.GONE);
                    }

                    // Routes park loading for the chosen terminal to the help child or the self
                    // child, according to the current mode.
                    if (helpSelected){
                        helpParkView.loadParkByAirId(terminalId);
                    }else {
                        selfParkView.requestParkByAir(terminalId);
                    }
                    terminalNameView.setText(terminalTitle);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.park_time_view:
                showParkTimePicker();
                break;
            case R.id.pick_time_view:
                showPickTimePicker();
                break;
            // Help mode is entered only when the terminal allows it; otherwise a toast is shown
            // and the mode stays. helpSelected is set before the menu request so that the response
            // sends parks to the help child.
            case R.id.view_second_option_layout:
                if (hasHelp == 1){
                    helpSelected = true;
                    setCheckHelp(true);
                    requestAirMenu(orderJson.optString("city_id"), orderJson.optString("business_id"));
                    selfParkView.resetReturnStation();
                }else {
                    ToastUtil.showText(getContext(), "车场不支持代泊服务，请选择自泊停车");
                }
                Log.i("hasHelp", hasHelp + "");
                break;
            // Self mode re-requests the menu, which sends parks to the self child, and also
            // refreshes the air info for the currently selected park.
            case R.id.view_first_option_layout:
                helpSelected = false;
                setCheckHelp(false);
                requestAirMenu(orderJson.optString("city_id"), orderJson.optString("business_id"));
                selfParkView.resetReturnStation();
                selfParkView.requestAirInfo(selectedParkId);
                break;
            // The terminal label opens the park dialog in help mode and the terminal dialog in
            // self mode.
            case R.id.air_name:
                if (helpSelected){
                    helpParkView.showParkDialog();
                }else {
                    selfParkView.showTerminalDialog();
                }
                break;
            default:
                break;
        }
    }

    public void setCheckHelpOnClickHandler(CheckHelpListener listener){
        checkHelpListener = listener;
    }

    public interface CheckHelpListener{
        void onCheckHelpChanged(boolean checked);
    }

    /**
     * Must run before any click or menu response, since both read orderJson. pick_time is applied
     * only when non-empty. A failure while formatting park_time skips the rest of the block, pick
     * time included. Both children receive the order and this view before requestAirMenu, because
     * its response calls selfParkView.requestParkByAir, which reads the shared view.
     */
    public void setNextObject(JSONObject jsonObject) {
        orderJson = jsonObject;
        try {
            parkTime = orderJson.optString("park_time");
            parkTimeView.setText(DateUtils.formatShortFromString(parkTime));
            parkTimeSummaryView.setText(DateUtils.getWeekdayFromString(parkTime) + "/停车");

            if (!orderJson.optString("pick_time").isEmpty()){
                pickTime = orderJson.optString("pick_time");
                pickTimeView.setText(DateUtils.formatShortFromString(pickTime));
                pickTimeSummaryView.setText(DateUtils.getWeekdayFromString(pickTime) + "/取车");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (jsonObject.optInt("business_id") == 1) {
            outboundStationView.setText("出发航站楼");
        } else if (jsonObject.optInt("business_id") == 2) {
            outboundStationView.setText("出发场站");
        } else {
            outboundStationView.setText("出发站点");
        }

        selfParkView.setNextOrder(jsonObject, this);
        helpParkView.setNextOrder(jsonObject, this);
        // Every new order starts in self-park mode.
        helpSelected = false;
        setCheckHelp(false);
        requestAirMenu(jsonObject.optString("city_id"), jsonObject.optString("business_id"));
    }

    /**
     * Stores the day, hour and minute counts and joins the non-zero parts. For example, 2 days, 0
     * hours and 30 minutes gives "2天30分钟"; all zero gives empty text. parkDays is also sent to the
     * park list as the parkDay extra.
     */
    public void setParkDay(JSONObject paramJSONObject) {
        parkDays = paramJSONObject.optInt("park_day");
        parkHours = paramJSONObject.optInt("park_hour");
        parkMinutes = paramJSONObject.optInt("park_minute");

        StringBuffer localStringBuffer = new StringBuffer();
        if (parkDays != 0) {
            localStringBuffer.append(parkDays);
            localStringBuffer.append("天");
        }
        if (parkHours != 0) {
            localStringBuffer.append(parkHours);
            localStringBuffer.append("小时");
        }
        if (parkMinutes != 0) {
            localStringBuffer.append(parkMinutes);
            localStringBuffer.append("分钟");
        }
        parkDurationView.setText(localStringBuffer.toString());
    }
}
