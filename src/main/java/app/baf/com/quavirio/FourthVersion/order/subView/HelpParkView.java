/*
 * Handles the valet-parking part of an order: choosing a terminal, loading the park for that
 * terminal, and choosing the return station. setNextOrder must run first, because it supplies the
 * shared SelfTimeParkView whose public fields hold every id, title, list and flag used here; it
 * also asks for the return-station list. Picking a terminal in showParkDialog sends a park
 * request, and onResult tells the two replies apart by request code (61 for the park, 62 for the
 * return stations) and writes them into the shared view. The price and park loading are then
 * passed to the ParkManager singleton.
 */
package app.baf.com.quavirio.FourthVersion.order.subView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.baf.com.quavirio.R;

import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.UrlRequest;
import app.util.ToastUtil;

import common.app.core.lib.dialog.ListDialog;
import common.app.core.lib.order.park.manager.ParkManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 代泊选择返程地点
 */
public class HelpParkView extends LinearLayout implements View.OnClickListener, ApiCallback {

    /**
     * These views come from help_park_view and are set once in bindViews.
     */
    public TextView titleView, ferryNameView, helpPriceView, returnLabelView;
    /**
     * This view is shared with the caller and set in setNextOrder. Each method that reads it needs
     * that call to have happened first.
     */
    public SelfTimeParkView selfTimeParkView;
    public EditText inputEdit;

    public HelpParkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.help_park_view, this, true);
        bindViews();
    }

    public HelpParkView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.help_park_view, this, true);
        bindViews();
    }

    // 清除所有已选择的内容
    public static void refresh(HelpParkView helpParkView) {
        // This is a static wrapper so that the anonymous listener in showParkDialog can clear this
        // instance through HelpParkView.this.
        helpParkView.clearSelection();
    }

    private void setParkJson(JSONArray dataArray) {

        // Only the first park in the array is used, so the array must have at least one element.
        titleView.setText(dataArray.optJSONObject(0).optString("map_title"));
        // The title is shown in grey, which matches the toast in onClick: in this mode the park
        // cannot be changed.
        titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
        selfTimeParkView.selectedParkId = dataArray.optJSONObject(0).optString("map_id");
        selfTimeParkView.parkTitle = dataArray.optJSONObject(0).optString("map_title");
        selfTimeParkView.noFerryBus = dataArray.optJSONObject(0).optString("no_ferry_bus");
        // pullFlag comes from the first lot entry of the first park, whatever its park_type, so
        // map_lot_info must not be empty.
        selfTimeParkView.pullFlag = dataArray.optJSONObject(0).optJSONArray("map_lot_info").optJSONObject(0).optString("is_pull");
        helpPriceView.setText(dataArray.optJSONObject(0).optString("map_help_price"));

        // The price is asked for the new park first. Then the return station and remark are cleared,
        // because they belonged to the previous park.
        ParkManager.getInstance().refreshPrice();
        clearSelection();
    }

    // 清除选项
    public final void clearSelection() {
        // The shown name and the shared id and title are cleared together, so the screen never
        // shows a station that is no longer selected.
        ferryNameView.setText("");
        selfTimeParkView.returnStationTitle = "";
        selfTimeParkView.returnStationId = "";
        inputEdit.setText("");
    }

    public final void bindViews() {
        titleView = (TextView) findViewById(R.id.view_park_title_view);
        ferryNameView = (TextView) findViewById(R.id.view_ferry_name_view);
        helpPriceView = (TextView) findViewById(R.id.view_help_price_view);
        inputEdit = (EditText) findViewById(R.id.view_input_edit);
        returnLabelView = (TextView) findViewById(R.id.help_ferry_label_view);

        ferryNameView.setOnClickListener(this);
        titleView.setOnClickListener(this);
    }

    // 展示返程站台选择框
    public final void showFerryDialog() {
        // The dialog is built from the list loaded by request 62, with the current returnStationId
        // passed in as the selection.
        ListDialog dialog = new ListDialog(getContext(), selfTimeParkView.lotListArray, selfTimeParkView.returnStationId);
        dialog.show();
        dialog.setOnItemSelectListener(new ListDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(JSONObject resultData) {
                // Both id and title are stored on the shared view, which is where the order reads
                // the chosen station.
                selfTimeParkView.returnStationId = resultData.optString("id");
                selfTimeParkView.returnStationTitle = resultData.optString("title");

                ferryNameView.setText(selfTimeParkView.returnStationTitle);
            }
        });
    }

    // 航站楼选择
    public void showParkDialog() {

        // The dialog offers the terminals in airMenuArray, with the current terminalId passed in
        // as the selection.
        ListDialog dialog = new ListDialog(getContext(), selfTimeParkView.airMenuArray, selfTimeParkView.terminalId);
        dialog.show();
        dialog.setOnItemSelectListener(new ListDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(JSONObject resultData) {
                selfTimeParkView.terminalId = resultData.optString("id");
                selfTimeParkView.terminalNameView.setText(resultData.optString("title"));
                // has_help equal to 1 shows the valet option. Any other value, including a missing
                // key read as 0, hides it and also clears helpSelected, so the order cannot keep
                // valet for a terminal that doesn't offer it.
                selfTimeParkView.hasHelp = resultData.optInt("has_help");
                if (selfTimeParkView.hasHelp == 1) {
                    selfTimeParkView.helpSelectView.setHelpEnabled(true);
                    selfTimeParkView.helpSelectView.setVisibility(VISIBLE);
                } else {
                    selfTimeParkView.helpSelected = false;
                    selfTimeParkView.helpSelectView.setHelpEnabled(false);
                    selfTimeParkView.helpSelectView.setVisibility(GONE);
                }
                // The park request runs in the background, and refresh on the next line clears the
                // old return station and remark at once, before the reply arrives.
                loadParkByAirId(selfTimeParkView.terminalId);
                refresh(HelpParkView.this);
            }
        });
    }

    /**
     * 代泊根据航站楼ID查询停车场
     */
    public void loadParkByAirId(String terminalId) {
        // Request code 61 tells onResult that this reply carries parks for one terminal. is_time
        // and is_help are both sent as "1".
        UrlRequest request = new UrlRequest(61, "api/parkV2/get_park_by_aid");
        request.addParam("air_id", terminalId);
        request.addParam("is_time", "1");
        request.addParam("is_help", "1");

        ApiClient.getInstance().send(request, getContext(), this);
    }

    /**
     * 代泊获取返程地点
     */
    public final void loadAirMenu(String cityId) {
        // Request code 62 tells onResult that this reply carries the return-station list.
        // business_id is always sent as "1" here.
        UrlRequest request = new UrlRequest(62, "api/parkV2/get_airmenu_v2");
        request.addParam("city_id", cityId);
        request.addParam("business_id", "1");

        ApiClient.getInstance().send(request, getContext(), this);
    }

    @Override
    public void onResult(int requestCode, int httpCode, JSONObject response) {
        // Replies with any HTTP status other than 200 are ignored, so the shared fields keep their
        // earlier values.
        if (httpCode == 200) {
            if (requestCode == 61) {

                int code = response.optInt("code");
                if (code == 200) {
                    // Only the first park in the data array is used. An empty array gives null and
                    // ends here with nothing changed.
                    JSONObject oneData = response.optJSONArray("data").optJSONObject(0);
                    if (oneData == null) {
                        return;
                    }
                    selfTimeParkView.selectedParkId = oneData.optString("map_id");
                    String cityId = oneData.optString("map_city");
                    selfTimeParkView.chargeType = oneData.optString("charge_type");
                    JSONObject lotJson = oneData.optJSONObject("map_lot");

                    // 取第一个非空的停车类型，都为空时保持 "p"
                    selfTimeParkView.lotType = "p";
                    if (lotJson.optString("p", "").equals("")) {
                        if (!lotJson.optString("t", "").equals("")) {
                            selfTimeParkView.lotType = "t";
                        } else if (!lotJson.optString("s", "").equals("")) {
                            selfTimeParkView.lotType = "s";
                        } else if (!lotJson.optString("f", "").equals("")) {
                            selfTimeParkView.lotType = "f";
                        }
                    }
                    JSONArray lotInfoJA = oneData.optJSONArray("map_lot_info");
                    // The loop stops at the first lot entry whose park_type matches lotType. If
                    // none matches, memberAble and couponAble keep their earlier values.
                    for (int i = 0; i < lotInfoJA.length(); i++) {
                        JSONObject lotInfoJO = lotInfoJA.optJSONObject(i);
                        if (lotInfoJO.optString("park_type").equals(selfTimeParkView.lotType)) {
                            selfTimeParkView.memberAble = lotInfoJO.optString("member_able");
                            selfTimeParkView.couponAble = lotInfoJO.optString("coupon_able");
                            break;
                        }
                    }

                    JSONArray parkLotList = response.optJSONArray("data");
                    // This runs before requestPrice. It refreshes the price and clears the selection
                    // while the park id is already set above.
                    setParkJson(parkLotList);
                    // Because setParkJson has already run, the price request uses the park id and
                    // lot type worked out above, together with the current valet flag.
                    ParkManager.getInstance().requestPrice(selfTimeParkView.lotType, selfTimeParkView.selectedParkId, cityId, selfTimeParkView.helpSelected);
                    ParkManager.getInstance().loadPark(selfTimeParkView.selectedParkId);

                }
            }
            if (requestCode == 62) {
                int code = response.optInt("code");
                if (code == 200) {
                    selfTimeParkView.lotListArray = response.optJSONArray("data");
                    // The first station is selected by default, so the order has a return station
                    // even if the user never opens the dialog.
                    selfTimeParkView.returnStationId = selfTimeParkView.lotListArray.optJSONObject(0).optString("id");
                    selfTimeParkView.returnStationTitle = selfTimeParkView.lotListArray.optJSONObject(0).optString("title");
                    ferryNameView.setText(selfTimeParkView.returnStationTitle);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the station name and the park title register this listener in bindViews, so only
        // these two ids can arrive here.
        switch (view.getId()) {
            case R.id.view_ferry_name_view:
                showFerryDialog();
                break;
            case R.id.view_park_title_view:
                ToastUtil.showText(getContext(), "代泊不能选择停车场");
                break;
        }
    }

    public void setNextOrder(JSONObject mainJson, SelfTimeParkView selfTimeParkView) {
        this.selfTimeParkView = selfTimeParkView;
        // The return-station list is requested at once, using the order's city_id.
        loadAirMenu(mainJson.optString("city_id"));
        if (mainJson.optInt("business_id") == 1) {
            // business_id 1 labels the row as a return terminal, 2 as a return station, and any
            // other value as a general return stop.
            returnLabelView.setText("返程航站楼");
        } else if (mainJson.optInt("business_id") == 2) {
            returnLabelView.setText("返程场站");
        } else {
            returnLabelView.setText("返程站点");
        }
    }
}
