/*
 * Shows the return side of a next order's self-park choice: the park title with its lot type, a
 * car remark and a return station picked from a dialog. Nearly every selection value is read from
 * and written to the SelfTimeParkView given by setNextOrder, so both views share terminal, park,
 * lot type and return-station state. Picking a terminal calls requestParkByAir. Its response (code
 * 31) takes the first park, runs setParkJson, asks for air info (code 32) that later fills the
 * return-station dialog, and hands price and park loading to ParkManager. A park chosen elsewhere
 * arrives in onChanged as a JSON string and takes the same path, without the park request.
 */
package app.baf.com.quavirio.FourthVersion.order.subView;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.thirdVersion.park.view.BAFParkListActivity;

import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.UrlRequest;
import app.notify.ChangeListener;
import app.notify.ListenerRegistry;
import app.util.CommonUtil;

import common.app.core.lib.dialog.ListDialog;
import common.app.core.lib.order.park.manager.ParkManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Self-park section of a next order. Most state lives in the shared SelfTimeParkView, so
 * setNextOrder must run before any click, dialog or response touches timeParkView. The constructor
 * registers on ListenerRegistry, and unregisterListener must be called to leave it.
 */
public class SelfParkView extends LinearLayout implements View.OnClickListener,ApiCallback ,ChangeListener{
    public TextView orderTypeView, returnStationView;
    public TextView mapTitleView, carRemarkView, resetReturnStation;
    public RelativeLayout carRemarkLayout;
    /**
     * Return-station choices from the latest successful air_info response (code 32); null until
     * one arrives, and showReturnStationDialog passes whatever is held at that moment.
     */
    public JSONArray airInfoArray;
    /**
     * Owner of the shared selection fields; every read and write of terminal, park, lot and
     * station values here goes through it.
     */
    public SelfTimeParkView timeParkView;
    /**
     * Kept so onChanged can send the order's city_id with the price request.
     */
    public JSONObject nextOrderJson;

    /**
     * Inflates item_self_park into this view and wires it in initViews, which also registers the
     * view on the listener registry; each instance built this way must later be removed with
     * unregisterListener.
     */
    public SelfParkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.item_self_park, this, true);
        initViews();
    }


    public SelfParkView(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.item_self_park, this, true);
        initViews();
    }

    /**
     * Uses only the first park of the array: its title with the car type name of the already
     * chosen lotType, its remark, id, title, ferry-bus flag and the is_pull of its first lot info.
     * For example, map_title "A" with lotType "t" shows "A[" + getCarTypeName("t") + "]". It then
     * requests air info for the park, refreshes the price and clears the return station.
     */
    private void setParkJson(JSONArray jsonArray) {
        String str = CommonUtil.getCarTypeName(timeParkView.lotType);
        mapTitleView.setText(jsonArray.optJSONObject(0).optString("map_title") + "[" + str + "]");
        mapTitleView.setTextColor(ContextCompat.getColor(getContext(), R.color.list_group_color));
        // optString gives an empty string for a missing key as well, so an absent remark also
        // hides the whole remark row.
        if (jsonArray.optJSONObject(0).optString("car_remark").isEmpty()){
            carRemarkLayout.setVisibility(View.GONE);
        }else {
            carRemarkLayout.setVisibility(View.VISIBLE);
            carRemarkView.setText(jsonArray.optJSONObject(0).optString("car_remark"));
        }
        timeParkView.selectedParkId = jsonArray.optJSONObject(0).optString("map_id");
        timeParkView.parkTitle = jsonArray.optJSONObject(0).optString("map_title");
        requestAirInfo(timeParkView.selectedParkId);
        timeParkView.noFerryBus = jsonArray.optJSONObject(0).optString("no_ferry_bus");
        timeParkView.pullFlag = (jsonArray.optJSONObject(0)
                .optJSONArray("map_lot_info")).optJSONObject(0)
                .optString("is_pull");
        ParkManager.getInstance().refreshPrice();
        // The return-station list is tied to the park, so a station picked for the previous park
        // is cleared.
        resetReturnStation();
    }

    /**
     * Clears the shared return-station id and title and shows the hint text in the hint colour. It
     * runs after every park or terminal change here and when SelfTimeParkView switches mode.
     */
    public void resetReturnStation(){
        timeParkView.returnStationId = "";
        timeParkView.returnStationTitle = "";
        returnStationView.setText("请选择返程航站楼");
        returnStationView.setTextColor(ContextCompat.getColor(getContext(), R.color.more_pickHintColor));
    }

    /**
     * Only the return-station label and the park title get this view as click listener here; the
     * terminal label's clicks are wired in SelfTimeParkView.
     */
    public final void initViews() {
        resetReturnStation = (TextView) findViewById(R.id.resetReturnStation);
        mapTitleView = (TextView) findViewById(R.id.map_title);
        orderTypeView = (TextView) findViewById(R.id.orderTypeView);
        returnStationView = (TextView) findViewById(R.id.returnStationView);
        carRemarkView = (TextView) findViewById(R.id.car_remark);
        carRemarkLayout = (RelativeLayout) findViewById(R.id.remarkLayout);
        returnStationView.setOnClickListener(this);
        mapTitleView.setOnClickListener(this);
        ListenerRegistry.getInstance().addListener(this);
    }

    public void unregisterListener(){
        ListenerRegistry.getInstance().removeListener(this);
    }

    /**
     * Opens the list with the current returnStationId preselected. A pick stores the item's id and
     * title in the shared view and switches the label from hint colour to the normal list colour.
     */
    public final void showReturnStationDialog() {
        ListDialog listDialog = new ListDialog(getContext(), airInfoArray, timeParkView.returnStationId);
        listDialog.show();
        listDialog.setOnItemSelectListener(new ListDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(JSONObject jsonObject) {
                timeParkView.returnStationId = jsonObject.optString("id");
                timeParkView.returnStationTitle = jsonObject.optString("title");
                returnStationView.setText(timeParkView.returnStationTitle);
                returnStationView.setTextColor(ContextCompat.getColor(getContext(), R.color.list_group_color));
            }
        });
    }

    /**
     * Starts the park list screen with copies of the current terminal, park, park and pick times
     * and park days as extras, plus fixed flags isParkInto false and isMainInto true; nothing is
     * read back here.
     */
    public final void openParkList() {
        Intent intent = new Intent(getContext(), BAFParkListActivity.class);
        intent.putExtra("terminalID", timeParkView.terminalId);
        intent.putExtra("selectParkID", timeParkView.selectedParkId);
        intent.putExtra("isParkInto", false);
        intent.putExtra("isMainInto", true);
        intent.putExtra("parkTime", timeParkView.parkTime);
        intent.putExtra("pickTime", timeParkView.pickTime);
        intent.putExtra("parkDay", timeParkView.parkDays);
        getContext().startActivity(intent);
    }

    /**
     * A picked terminal updates the shared terminalId, the terminal label and hasHelp. With
     * has_help 1 the help selector is shown and its second option icon set unchecked; otherwise
     * helpSelected is forced false and the selector is hidden. The parks for the new terminal are
     * then requested and the return station cleared.
     */
    public void showTerminalDialog() {
        ListDialog listDialog = new ListDialog(getContext(), timeParkView.airMenuArray, timeParkView.terminalId);
        listDialog.show();
        listDialog.setOnItemSelectListener(new ListDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(JSONObject paramJSONObject) {
                timeParkView.terminalId = paramJSONObject.optString("id");
                timeParkView.terminalNameView.setText(paramJSONObject.optString("title"));
                timeParkView.hasHelp = paramJSONObject.optInt("has_help");
                if (timeParkView.hasHelp == 1) {
                    timeParkView.helpSelectView.setHelpEnabled(true);
                    timeParkView.helpSelectView.setVisibility(View.VISIBLE);
                    timeParkView.helpSelectView.secondOptionIcon.setImageResource(R.drawable.icon_radio_unchecked);
                }else {
                    timeParkView.helpSelected = false;
                    timeParkView.helpSelectView.setHelpEnabled(false);
                    timeParkView.helpSelectView.setVisibility(View.GONE);
                }
                requestParkByAir(timeParkView.terminalId);
                resetReturnStation();
            }
        });
    }

    public void requestAirInfo(String parkID) {
        // Request code 32 routes the response to the air-info branch of onResult.
        UrlRequest apiRequest = new UrlRequest(32, "api/parkV2/air_info");
        apiRequest.addParam("park_id", parkID);
        ApiClient.getInstance().send(apiRequest, getContext(), this);
    }

    public void requestParkByAir(String airID) {
        // Request code 31 routes the response to the park branch of onResult; is_time is sent as
        // "1".
        UrlRequest apiRequest = new UrlRequest(31, "api/parkV2/get_park_by_aid");
        apiRequest.addParam("air_id", airID);
        apiRequest.addParam("is_time", "1");
        ApiClient.getInstance().send(apiRequest, getContext(), this);
    }

    /**
     * Responses whose HTTP status is not 200 are dropped. The two request codes are checked one
     * after the other, and each also needs body code 200.
     */
    @Override
    public void onResult(int requestCode, int statusCode, JSONObject json) {
        if (statusCode == 200) {
            if (requestCode == 31 && json.optInt("code") == 200) {
                JSONArray array = json.optJSONArray("data");
                // Only the first park is used; an empty data array returns before any shared state
                // changes.
                JSONObject park = array.optJSONObject(0);
                if (park == null) {
                    return;
                }

                timeParkView.selectedParkId = park.optString("map_id");
                String cityID=park.optString("map_city");

                timeParkView.chargeType = park.optString("charge_type");
                JSONObject lotObject = park.optJSONObject("map_lot");
                // first non-empty lot type wins; "p" stays when all are empty
                timeParkView.lotType = "p";
                if (lotObject.optString("p", "").equals("")) {
                    if (!lotObject.optString("t", "").equals("")) {
                        timeParkView.lotType = "t";
                    } else if (!lotObject.optString("s", "").equals("")) {
                        timeParkView.lotType = "s";
                    } else if (!lotObject.optString("f", "").equals("")) {
                        timeParkView.lotType = "f";
                    }
                }
                JSONArray lotInfoArray = park.optJSONArray("map_lot_info");
                // member_able and coupon_able come from the first lot info whose park_type equals
                // the chosen lotType. For example, lotType "t" with infos of types p and t takes
                // the second one. If none matches, both keep their previous values.
                for (int i = 0; i < lotInfoArray.length(); i++) {
                    JSONObject infoJsonObject = lotInfoArray.optJSONObject(i);
                    if (infoJsonObject.optString("park_type").equals(timeParkView.lotType)) {
                        timeParkView.memberAble = infoJsonObject.optString("member_able");
                        timeParkView.couponAble = infoJsonObject.optString("coupon_able");
                        break;
                    }
                }
                // Passes the same data array, so setParkJson sets selectedParkId again from the
                // same map_id and then requests its air info.
                setParkJson(json.optJSONArray("data"));

                ParkManager manager = ParkManager.getInstance();
                // The price is requested with the city from the park's map_city and the current
                // help choice, and then the park is loaded.
                manager.requestPrice(timeParkView.lotType, timeParkView.selectedParkId, cityID, timeParkView.helpSelected);
                ParkManager.getInstance().loadPark(timeParkView.selectedParkId);
            }

            if (requestCode == 32) {
                if (json.optInt("code") == 200) {
                    airInfoArray = json.optJSONArray("data");
                }
            }

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.air_name:
                showTerminalDialog();
                break;
            case R.id.returnStationView:
                showReturnStationDialog();
                break;
            case R.id.map_title:
                openParkList();
                break;
            default: break;
        }
    }

    /**
     * Stores the order and the shared view. business_id 1 and 2 each choose their own return
     * label, and any other value, missing included, gets the third.
     */
    public void setNextOrder(JSONObject jsonObject, SelfTimeParkView field) {
        nextOrderJson = jsonObject;
        timeParkView = field;
        if (jsonObject.optInt("business_id") == 1) {
            orderTypeView.setText("返程航站楼");
        } else if (jsonObject.optInt("business_id") == 2) {
            orderTypeView.setText("返程场站");
        } else {
            orderTypeView.setText("返程站点");
        }
    }

    /**
     * Any action other than "hasHelp" is parsed as a park JSON. If parsing fails, the exception is
     * printed before any field changes.
     */
    @Override
    public void onChanged(String action, boolean isShow) {
        if (!action.equals("hasHelp")) {
            try {
                JSONObject park = new JSONObject(action);

                String parkID = park.optString("parkID");
                int size = park.optInt("size");
                timeParkView.lotType = park.optString("lotType");
                timeParkView.couponAble = park.optString("coupon_able");
                timeParkView.memberAble = park.optString("member_able");
                timeParkView.chargeType = park.optString("charge_type");
                timeParkView.pullFlag = park.optString("is_pull");
                timeParkView.noFerryBus = park.optString("no_ferry_bus");
                timeParkView.parkTitle = park.optString("title");
                String remark = park.optString("car_remark");

                if (remark.isEmpty()){
                    carRemarkLayout.setVisibility(View.GONE);
                }else {
                    carRemarkLayout.setVisibility(View.VISIBLE);
                    carRemarkView.setText(remark);
                }

                // The park id is stored only after all other park fields, and before the title
                // label and the requests that read it.
                timeParkView.selectedParkId = parkID;
                mapTitleView.setText(timeParkView.parkTitle + "[" + CommonUtil.getCarTypeName(timeParkView.lotType) + "]");
                requestAirInfo(timeParkView.selectedParkId);
                ParkManager.getInstance().loadPark(timeParkView.selectedParkId);
                // Order-parameter start and end times are cleared before the price request for the
                // new park. That request uses the order's city_id rather than a park city, and a
                // refresh and a return-station reset follow it.
                ParkManager.getInstance().orderParams.startTime = "";
                ParkManager.getInstance().orderParams.endTime = "";
                ParkManager.getInstance().requestPrice(timeParkView.lotType, parkID, nextOrderJson.optString("city_id"), timeParkView.helpSelected);
                ParkManager.getInstance().refreshPrice();
                resetReturnStation();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
