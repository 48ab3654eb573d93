/*
 * parse first fills the inherited order detail from the response, then works out showPay and
 * isSupplementPay from its prices and status. After that it copies the extra fields the
 * fourth-version screens read from the data object. The list fields are cleared before they are
 * refilled, so parse can be run again on the same object. A missing data object returns early and
 * leaves all those extra fields unchanged.
 */
package o3;

import app.order.ui.detail.OrderDetailResponse;

import bean.OrderItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 第四版订单详情：订单详情接口的解析结果，另外带上第四版页面读的几项（退款金额、专车入口、班车时间、
 * 车场的摆渡车和班车间隔）。
 */
public class OrderInfoBean extends OrderDetailResponse {

    public int refundAmount;
    public boolean showCaoCao;
    public int shuttleFlag;
    public String goShuttleTime = "";
    public String backShuttleTime = "";
    public int ferryFlag;
    public String shuttleInterval = "";
    public String payRemark = "";
    public String arrivalNote = "";
    public String notice = "";
    public String beijingLimit = "";
    public int copyFlag;
    public List<JSONObject> refundList = new ArrayList<>();
    public boolean showPay;
    public int editSupport;
    public String openStatus = "";
    public int closeStatus;
    public String caoCaoDesc = "";
    public List<OrderItem> carOrders = new ArrayList<>();
    public String chargeMethod = "";
    public String createTime = "";
    public String isIntegralAble = "";
    public int parkingMode;
    public int valetFee;
    public boolean isSupplementPay;

    public void parse(JSONObject response) {
        parseOrderDetail(response);
        // 还有待付金额，且待取车或尚未付过款时可以去支付
        showPay = getOrderPrice().getToBePrice() > 0
                && (getParkInfo().getOrderStatus().equals("pick_sure") || getParkInfo().getPayStatus() == 0);
        // 已付过一部分、还要补交的订单
        isSupplementPay = getOrderPrice().getActualAlreadyPayPrice() > 0 && getOrderPrice().getToBePrice() > 0;
        // showPay and isSupplementPay are set before this check, so they are updated even when
        // data is missing.
        JSONObject data = response.optJSONObject("data");
        if (data == null) {
            return;
        }
        isIntegralAble = data.optString("is_integral_able");
        parkingMode = data.optInt("parking_mode");
        JSONObject feeDetail = data.optJSONObject("order_fee_detail");
        // The valet fee sits two levels down, under order_fee_detail and then order_price; if
        // either level is missing the fee is 0.
        JSONObject orderPrice = feeDetail == null ? null : feeDetail.optJSONObject("order_price");
        valetFee = orderPrice == null ? 0 : orderPrice.optInt("daijia_money");
        refundAmount = data.optInt("refund_money");
        chargeMethod = data.optString("charge_method");
        createTime = data.optString("create_time");
        payRemark = data.optString("payee_remark");
        // The list is cleared so that a second parse replaces the entries instead of appending to
        // them, and null array entries are skipped.
        refundList.clear();
        JSONArray refunds = data.optJSONArray("refund_list");
        for (int i = 0; refunds != null && i < refunds.length(); i++) {
            if (refunds.optJSONObject(i) != null) {
                refundList.add(refunds.optJSONObject(i));
            }
        }
        showCaoCao = data.optBoolean("cc_travel");
        caoCaoDesc = data.optString("caocao_desc");
        carOrders.clear();
        JSONArray rides = data.optJSONArray("car_orders");
        for (int i = 0; rides != null && i < rides.length(); i++) {
            if (rides.optJSONObject(i) != null) {
                // Each ride object is turned into its own OrderItem through that item's parse.
                OrderItem item = new OrderItem();
                item.parse(rides.optJSONObject(i));
                carOrders.add(item);
            }
        }
        JSONObject shuttleBus = data.optJSONObject("shuttle_bus");
        // Without a shuttle_bus object the shuttle flag is 0, while the go and back shuttle times
        // are still read directly from data.
        shuttleFlag = shuttleBus == null ? 0 : shuttleBus.optInt("open_shuttle_bus");
        goShuttleTime = data.optString("shuttle_go_time");
        backShuttleTime = data.optString("shuttle_back_time");
        JSONObject park = data.optJSONObject("park");
        // Without a park object, every field read from the park keeps its earlier value.
        if (park != null) {
            ferryFlag = park.optInt("is_ferry");
            // 班车间隔，例如 "15分钟"
            shuttleInterval = park.optString("interval_time").isEmpty() ? "" : park.optString("interval_time") + "分钟";
            // 无摆渡车时到航站楼的说明
            arrivalNote = park.optString("no_ferry_text");
            notice = park.optString("notice");
            beijingLimit = park.optString("beijing_limit");
            copyFlag = park.optInt("copy_flag");
            editSupport = park.optInt("allow_editing");
            openStatus = park.optString("map_is_show");
            closeStatus = park.optInt("close");
        }
    }
}
