/*
 * Shows a paged list of the user's orders, with pull-to-refresh, load-more and tab filters,
 * fetched from an order-list API and parsed into OrderItem objects. onCreate wires up the views
 * and listeners and picks the starting tab from the "index" extra. The first fetch happens in
 * onResume, which clears the shared list, resets to page 1 and veils placeholder rows.
 * requestOrderList sends the current page, orderState and orderType, and ApiClient answers through
 * onResult, which appends parsed items to orderItems (the same list the adapter renders) and
 * toggles the empty view. onActivityResult reloads after a successful result for request code 1
 * and sets a flag so that the following onResume skips its own reload.
 */
package app.baf.com.quavirio.FourthVersion.orderList;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.baf.com.quavirio.FourthVersion.order3.view.ButtonTextView2;
import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.control.NoValueView;
import app.baf.com.quavirio.weiget.veil.VeilRecyclerFrameView;

import listeners.RadioCheckListener;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.util.UserPrefs;

import network.DialogClickListener;

import java.util.ArrayList;
import java.util.Iterator;

import adapter.OrderListAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import orderlist.OrderTabClickListener;
import orderlist.RefreshListener;

import model.OrderItem;

/**
 * Implements ApiCallback so that ApiClient delivers each response to onResult on this instance.
 */
public class OrderListActivity extends BaseActivity implements ApiCallback {
    /**
     * Value used when the launching intent carries no "index" extra; it also selects the
     * all-orders tab.
     */
    public static final int DEFAULT_TAB = 0;
    public int initialIndex;

    public VeilRecyclerFrameView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public ButtonTextView2 selectAllButton;
    public ButtonTextView2 unfinishedButton;
    public ButtonTextView2 tab2Button;
    public ButtonTextView2 tab3Button;
    public RadioGroup radioGroup;
    public RadioButton radioButton1;
    public RadioButton radioButton2;
    public RadioButton radioButton3;
    public NoValueView emptyView;
    /**
     * Shared by reference with the adapter, so every clear or add here changes what the list shows
     * once the adapter is notified.
     */
    public final ArrayList orderItems = new ArrayList<>();
    public final OrderListAdapter adapter;
    /**
     * Page number sent with each request; it starts at 1 and is reset to 1 before any full reload.
     */
    public int page;
    /**
     * Sent as order_state; it is empty for the all-orders tab and "unfinished" when the activity
     * opens on tab 1.
     */
    public String orderState;
    public String orderType;
    /**
     * Set by onActivityResult and consumed by the next onResume, so exactly one reload is skipped.
     */
    private boolean reloadedOnResult;

    /**
     * The adapter is built here so that the final field can hold it; it receives this activity as
     * context and the very same list object as orderItems.
     */
    public OrderListActivity() {
        OrderListAdapter adapter = new OrderListAdapter(7);
        adapter.context = this;
        adapter.items = orderItems;
        this.adapter = adapter;
        this.page = 1;
        this.orderState = "";
        this.orderType = "1";
        this.initialIndex = DEFAULT_TAB;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list4);

        // Only index 1 changes the starting filter below; any other value, such as 2 or 3, shows
        // the all-orders tab with no state filter.
        this.initialIndex = getIntent().getIntExtra("index", DEFAULT_TAB);

        TitleBarView2 titleBarView = findViewById(R.id.titleBar2);
        titleBarView.setTitleOnClickListener(new DialogClickListener(this, 20));

        this.recyclerView = findViewById(R.id.recyclerView);
        this.refreshLayout = findViewById(R.id.refreshLayout);
        this.selectAllButton = findViewById(R.id.viewSelectAll);
        this.unfinishedButton = findViewById(R.id.viewSelect1);
        this.tab2Button = findViewById(R.id.viewSelect2);
        this.tab3Button = findViewById(R.id.viewSelect3);
        this.radioGroup = findViewById(R.id.radioGroup);
        this.radioButton1 = findViewById(R.id.button1);
        this.radioButton2 = findViewById(R.id.button2);
        this.radioButton3 = findViewById(R.id.button3);

        NoValueView noValueView = findViewById(R.id.noView);
        this.emptyView = noValueView;
        noValueView.setText("当前暂无订单");
        this.emptyView.setImage(R.drawable.img_order_empty);

        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Adds four placeholder rows, which veil() shows while a full reload is in flight.
        this.recyclerView.addVeiledItems(4);
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.listener = this;

        this.refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        this.refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // One RefreshListener instance handles pull-to-refresh and a second handles load-more;
        // each receives this activity.
        this.refreshLayout.setOnRefreshListener(new RefreshListener(this));
        this.refreshLayout.setOnLoadMoreListener(new RefreshListener(this));

        // Each tab button gets its own listener carrying its tab index, from 0 to 3.
        this.selectAllButton.setOnClickListener(new OrderTabClickListener(this, 0));
        this.unfinishedButton.setOnClickListener(new OrderTabClickListener(this, 1));
        this.tab2Button.setOnClickListener(new OrderTabClickListener(this, 2));
        this.tab3Button.setOnClickListener(new OrderTabClickListener(this, 3));
        this.radioGroup.setOnCheckedChangeListener(new RadioCheckListener(this, 2));

        // All four tabs are unchecked first, so that exactly one is checked after the branch
        // below.
        clearTabSelection();
        if (this.initialIndex == 1) {
            this.unfinishedButton.setCheckButton(true);
            // No request is sent here; the filter takes effect when onResume performs the first
            // load.
            this.orderState = "unfinished";
        } else {
            this.selectAllButton.setCheckButton(true);
        }
    }

    /**
     * Unchecks every tab button and leaves the caller to check the chosen one, as onCreate does.
     */
    public final void clearTabSelection() {
        this.selectAllButton.setCheckButton(false);
        this.unfinishedButton.setCheckButton(false);
        this.tab2Button.setCheckButton(false);
        this.tab3Button.setCheckButton(false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // onActivityResult has just requested page 1, so a second request here would append it again.
        if (this.reloadedOnResult) {
            // Clearing the flag here lets later resumes, such as a return from another screen
            // without a result, reload normally.
            this.reloadedOnResult = false;
            return;
        }
        // The list must be cleared before page 1 is requested because onResult appends rather than
        // replaces; without the clear, the first page would appear twice.
        this.orderItems.clear();
        this.page = 1;
        // The placeholder rows stay until onResult unveils them, whatever the result.
        this.recyclerView.veil();
        requestOrderList();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result is left to onResume, which reloads anyway because the
        // flag stays false.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            this.orderItems.clear();
            this.page = 1;
            requestOrderList();
            // The flag is set after the request is sent. When the activity returns,
            // onActivityResult runs before onResume, so onResume sees the flag and skips its own
            // clear, veil and request.
            this.reloadedOnResult = true;
            // Show the footer's loading animation while the list reloads
            // The animation starts only when the layout is idle and may load more. Otherwise the
            // reload runs without it.
            this.refreshLayout.autoLoadMore();
        }
    }

    /**
     * Sends the page, orderState and orderType as they stand and never changes them, so callers
     * must set these fields, and clear the list for page 1, before calling.
     */
    public final void requestOrderList() {
        // A stale empty message stays hidden while the request is in flight.
        this.emptyView.setVisibility(View.GONE);
        String clientId = UserPrefs.getInstance().getClientId(this);
        String token = UserPrefs.getInstance().getToken(this);

        // The 1 is the request id that onResult checks before it parses anything.
        JsonParams request = new JsonParams(1, "apiv2/orderV2/order_all_lists_v2", token);
        request.putString("client_id", clientId);
        request.putInt("page", this.page);
        request.putString("is_time", "1");
        request.putString("order_state", this.orderState);
        request.putString("order_type", this.orderType);
        // The reply arrives later through onResult on this activity, because the activity is
        // passed as the ApiCallback.
        ApiClient.getInstance().executeJson(request, this);
    }

    @Override
    public final void onResult(int requestId, int errorCode, JSONObject response) {
        // Both finish calls and the unveil run before the error check, so the spinners and
        // placeholder rows end even when the request fails.
        this.refreshLayout.finishRefresh();
        this.refreshLayout.finishLoadMore();
        this.recyclerView.unVeil();

        // On any other code the list and the empty view are left untouched; the empty view stays
        // hidden because requestOrderList hid it.
        if (errorCode == 200) {
            ArrayList items = this.orderItems;
            if (requestId == 1) {
                // A missing or non-array "data" skips parsing and the adapter notification, but
                // the empty check below still runs.
                JSONArray dataArray = response.optJSONArray("data");
                if (dataArray != null) {
                    for (int index = 0; index < dataArray.length(); index++) {
                        JSONObject orderJson = dataArray.optJSONObject(index);
                        OrderItem item = new OrderItem();
                        // These defaults hold when the response lacks the matching objects: no
                        // coupon, a stay of one day, zero hours and zero minutes, and editing
                        // disabled.
                        item.couponCode = "";
                        item.parkDay = 1;
                        item.parkHour = 0;
                        item.parkMinute = 0;
                        item.allowEditing = 0;
                        // A true "order_type" marks a parking order, otherwise it is a ride order
                        if (item.orderType = orderJson.optBoolean("order_type")) {
                            item.id = orderJson.optString("id");
                            item.orderNo = orderJson.optString("order_no");
                            orderJson.optString("order_source");
                            orderJson.optString("xq_order_source");
                            orderJson.optString("partner");
                            orderJson.optString("xq_pay_detail");
                            orderJson.optString("partner_state");
                            item.orderState = orderJson.optString("order_state");
                            item.orderStatus = orderJson.optString("order_status");
                            item.serviceType = orderJson.optString("service_type");
                            orderJson.optString("city_id");
                            item.parkId = orderJson.optString("park_id");
                            orderJson.optString("is_indoor");
                            orderJson.optString("park_car_number");
                            orderJson.optString("xqpark_fee");
                            orderJson.optString("bill_money");
                            orderJson.optString("leave_terminal_id");
                            orderJson.optString("back_terminal_id");
                            item.clientId = orderJson.optString("client_id");
                            orderJson.optString("contact_id");
                            orderJson.optString("contact_name");
                            item.contactPhone = orderJson.optString("contact_phone");
                            orderJson.optString("contact_gender");
                            item.carLicenseNo = orderJson.optString("car_license_no");
                            orderJson.optString("plan_park_day");
                            orderJson.optString("actual_park_day");
                            orderJson.optString("receive_money");
                            orderJson.optString("total_money");
                            orderJson.optString("is_settle_clear");
                            orderJson.optString("is_migration_finish");
                            item.planParkTime = orderJson.optString("plan_park_time");
                            item.actualParkTime = orderJson.optString("actual_park_time");
                            item.planPickTime = orderJson.optString("plan_pick_time");
                            item.actualPickTime = orderJson.optString("actual_pick_time");
                            orderJson.optString("create_time");
                            orderJson.optString("update_time");
                            orderJson.optString("park_manager_phone");
                            orderJson.optString("pick_manager_phone");
                            orderJson.optString("leave_flight_no");
                            orderJson.optString("back_flight_no");
                            orderJson.optString("park_manager_name");
                            orderJson.optString("pick_manager_name");
                            orderJson.optString("leave_passenger_number");
                            orderJson.optString("back_passenger_number");
                            orderJson.optString("car_color");
                            orderJson.optString("car_brand");
                            orderJson.optString("park_place");
                            orderJson.optString("hang_reason");
                            orderJson.optString("close_reason");
                            orderJson.optString("lock_waiter");
                            orderJson.optString("waiter_remark");
                            orderJson.optString("customer_remark");
                            orderJson.optString("manager_remark");
                            orderJson.optString("fee_remark");
                            orderJson.optString("payee_remark");
                            orderJson.optString("pc_operator_id");
                            orderJson.optString("pc_distribute_remark");
                            orderJson.optString("refund_reason");
                            orderJson.optString("staff_id");
                            orderJson.optString("park_staff_id");
                            orderJson.optString("xq_is_park");
                            orderJson.optString("xq_is_pick");
                            orderJson.optString("is_send_sms");
                            orderJson.optString("is_del");
                            item.parkName = orderJson.optString("park_name");
                            orderJson.optString("map_price");
                            item.isComment = orderJson.optString("is_comment");
                            orderJson.optString("city_name");
                            item.issetCity = orderJson.optString("isset_city");
                            item.replaceService = orderJson.optString("replace_service");
                            orderJson.optString("business_id", "1");
                            orderJson.optString("park_lot_type");
                            item.orderVersion = orderJson.optString("order_version");
                            orderJson.optString("charge_type");
                            orderJson.optString("is_coupon_able");
                            orderJson.optString("is_member_able");
                            orderJson.optString("is_pull");
                            orderJson.optString("is_picking");

                            // These fields are assigned only when park_info exists; otherwise
                            // allowEditing keeps its default of 0 and the map fields are not
                            // assigned.
                            JSONObject parkInfo = orderJson.optJSONObject("park_info");
                            if (parkInfo != null) {
                                item.mapPhone = parkInfo.optString("map_phone");
                                item.mapHelpPhone = parkInfo.optString("map_help_phone");
                                item.allowEditing = parkInfo.optInt("allow_editing");
                                item.mapIsShow = parkInfo.optInt("map_is_show");
                                item.mapStart = parkInfo.optInt("map_start");
                            }

                            orderJson.optInt("pay_status");
                            orderJson.optString("charge_method");
                            orderJson.optBoolean("open_an_account");
                            // A missing pay_btn reads as false.
                            item.payBtn = orderJson.optBoolean("pay_btn");

                            JSONObject feeDetail = orderJson.optJSONObject("order_fee_detail");
                            if (feeDetail != null) {
                                JSONObject priceDetail = feeDetail.optJSONObject("order_price");
                                if (priceDetail != null) {
                                    // optInt turns a missing or non-numeric price into 0. Both
                                    // prices are skipped entirely when order_price is absent.
                                    item.beforeDiscountTotalPrice = priceDetail.optInt("before_discount_total_price");
                                    priceDetail.optInt("to_be_price");
                                    item.actualAlreadyPayPrice = priceDetail.optInt("actual_already_pay_price");
                                }

                                // Once order_fee_detail exists, these lines overwrite the defaults
                                // even when the keys are missing: for {"park_hour": 3} the item
                                // gets 0 days, 3 hours and 0 minutes, not the default 1 day.
                                item.parkDay = feeDetail.optInt("park_day");
                                item.parkHour = feeDetail.optInt("park_hour");
                                item.parkMinute = feeDetail.optInt("park_minute");

                                JSONObject paymentDetail = feeDetail.optJSONObject("payment_detail");
                                if (paymentDetail != null) {
                                    // Keys are scanned until "coupon_code" is reached, and the
                                    // loop stops there even when its value is not an object, in
                                    // which case couponCode stays "". For {"balance": {...},
                                    // "coupon_code": {"code": "A1"}}, couponCode becomes "A1".
                                    Iterator<String> keys = paymentDetail.keys();
                                    while (keys.hasNext()) {
                                        String key = keys.next();
                                        JSONObject paymentItem = paymentDetail.optJSONObject(key);
                                        if (key.equals("coupon_code")) {
                                            if (paymentItem != null) {
                                                item.couponCode = paymentItem.optString("code");
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        } else {
                            // For ride orders the id goes into rideId rather than id, and
                            // order_status goes into rideOrderStatus rather than orderStatus.
                            item.rideId = orderJson.optString("id");
                            orderJson.optString("startServiceTime");
                            orderJson.optString("orderId");
                            item.beginChargeTime = orderJson.optString("beginChargeTime");
                            item.departureTime = orderJson.optString("departureTime");
                            orderJson.optString("callerPhone");
                            item.startAddress = orderJson.optString("startAddress");
                            orderJson.optString("realStartAddress");
                            item.endAddress = orderJson.optString("endAddress");
                            orderJson.optString("realEndAddress");
                            orderJson.optString("finishTime");
                            orderJson.optString("payTime");
                            orderJson.optString("canceledTime");
                            orderJson.optString("normalTime");
                            orderJson.optString("orderTime");
                            orderJson.optString("passengerName");
                            orderJson.optString("passengerPhone");
                            orderJson.optString("requireLevel");
                            item.striveTime = orderJson.optString("striveTime");
                            orderJson.optString("status");
                            orderJson.optString("arrivedTime");
                            orderJson.optString("callbackInfo");
                            orderJson.optString("estimatePrice");
                            // totalFee is read as an int, so a missing or non-numeric value
                            // becomes 0.
                            item.totalFee = orderJson.optInt("totalFee");
                            orderJson.optString("personalPayAmount");
                            orderJson.optString("companyPayAmount");
                            orderJson.optString("bafIsPay");
                            item.travelUrl = orderJson.optString("travel_url");
                            item.rideOrderStatus = orderJson.optString("order_status");
                            item.isPaid = orderJson.optBoolean("is_paid");
                            item.driverPhone = orderJson.optString("driverPhone");

                        }
                        // Each entry is appended in response order after any pages already loaded.
                        items.add(item);
                    }
                    // One notification after the whole page is parsed redraws the list; it runs
                    // only when a data array was present.
                    this.adapter.notifyDataSetChanged();
                }
            }

            // The empty view shows only when no items exist across all loaded pages.
            if (items.isEmpty()) {
                this.emptyView.setVisibility(View.VISIBLE);
            } else {
                // The empty view is hidden again once a reload or later page brings items.
                this.emptyView.setVisibility(View.GONE);
            }
        }
    }
}
