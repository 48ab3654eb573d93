/*
 * Lets the user edit an existing order. onCreate binds the form views, shows a loading dialog and
 * requests the order detail, and onResult then handles each network response by its index. The
 * index 1 branch stores the detail, fee items and coupon codes, then sends the park service
 * request, so the index 2 branch can rely on orderDetail, feeItems and hasAirportCharge being set.
 * The index 2 branch builds serviceItems, checks the services whose charge id appears among the
 * order's fees, fills the form and decides which optional views show. onItemClick later edits that
 * same serviceItems list, keeping charge 13 exclusive with 11 and 12. isBanCheVisible reads
 * openShuttleBus, the service type and the checked items; before the detail arrives openShuttleBus
 * is 0, so it returns false.
 */
package app.baf.com.quavirio.FourthVersion.editOrder;

import insets.InsetsListener;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.HostTextWatcher;
import androidx.core.view.ViewCompat;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.weiget.OrderItemView3;
import app.baf.com.quavirio.weiget.OrderItemView4;
import app.baf.com.quavirio.weiget.OrderItemView5;

import app.dialog.LoadingDialog;
import app.net.ApiCallback;
import app.net.UrlRequest;
import app.ui.dialog.ConfirmDialog;
import app.util.DateUtils;
import app.util.ToastUtil;
import app.util.UserPrefs;
import dialog.ShuttleBusDialog;

import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import adapter.OrderListAdapter;

import o5.ItemSelectListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.JsonUtils;

import app.config.AnalyticsInitializer;
import app.net.ApiClient;

import callback.BackListener;
import callback.ResultListener;
import callback.ViewClickListener;

/**
 * Receives every network response through onResult and every service-row tap through onItemClick.
 * All form state lives in the public fields below, and onResult fills most of them.
 */
public class EditOrderActivity extends BaseActivity implements ApiCallback, ItemSelectListener {
    public static final int INITIAL_INDEX = 0;

    /**
     * Read from the orderID intent extra in onCreate and sent as order_id with the detail request;
     * it is also the message of the confirm dialog after a successful index 3 response.
     */
    public String orderId = "";

    public OrderItemView3 pickTimeView;

    public OrderItemView3 parkTimeView;

    public EditText remarkEditText;

    /**
     * Replaced by the data object of a successful index 1 response. Until then it is empty, so
     * optString calls on it return empty strings.
     */
    public JSONObject orderDetail = new JSONObject();

    public RecyclerView recyclerView;

    public OrderListAdapter orderItemAdapter;

    /**
     * Fee entries taken from order_fee_detail.order_price.single, in the key iteration order of
     * that object. The index 2 branch matches their chargeid against each service's charge_id to
     * pre-check services.
     */
    public final ArrayList<JSONObject> feeItems = new ArrayList<>();

    public RoundTextView submitButton;

    /**
     * Service rows from more_service2. The adapter is given this same list object, so isCheck and
     * back_flight_no changes made here appear once the adapter is notified.
     */
    public final ArrayList<JSONObject> serviceItems = new ArrayList<>();

    public String parkTime = "";

    public String pickTime = "";

    public String contactPhone = "";

    public String contactName = "";

    public String carLicenseNo = "";

    /**
     * Taken from the detail's shuttle_bus object; only the value 1 lets shuttle times be written
     * and lets isBanCheVisible return true.
     */
    public int openShuttleBus;

    public String banCheGoTime = "";

    public String banCheBackTime = "";

    public TextView banCheGoTimeView;

    public TextView banCheBackTimeView;

    public String carColor = "";

    public String carBrand = "";

    public String carType = "";

    public String backFlightNo = "";
    public int backTerminalId;

    /**
     * Both are set in the index 1 branch when a fee has chargeid 3. While the flag is true, the
     * return terminal view is forced visible after the index 2 layout pass.
     */
    public JSONObject airportChargeItem = null;

    public boolean hasAirportCharge = false;

    public RoundRelativeLayout banCheLayout;

    public OrderItemView3 carInfoView;

    public LoadingDialog loadingDialog;
    public OrderItemView3 backTerminalView;
    public OrderItemView4 peopleView;
    public OrderItemView5 backTerminalNumberView;
    public String couponCode = "";

    public String singleCouponCode = "";

    /**
     * Upper bound for peopleView: number_persons of a matched or tapped charge 13 service,
     * otherwise 4.
     */
    public int personCount = 4;

    /**
     * Filled only when the park stock info has order_lock_state 9; otherwise both stay empty.
     */
    public String stockStartTime = "";

    public String stockEndTime = "";

    /**
     * Set to true on any service tap, including taps refused by the status checks, and not reset
     * in this class.
     */
    public boolean userChangedSelection = false;

    public int selectedCount = 0;

    /**
     * Registered in onCreate with ResultListener tags 1 and 2.
     */
    public ActivityResultLauncher parkLauncher;
    public ActivityResultLauncher terminalLauncher;

    /**
     * Stores the flight number and copies it into every service item under back_flight_no, so the
     * rows hold the current value. A JSONException from put is rethrown unchecked.
     */
    public final void setBackFlightNo(String flightNo) {
        backFlightNo = flightNo;
        Iterator it = serviceItems.iterator();
        while (it.hasNext()) {
            JSONObject item = (JSONObject) it.next();
            try {
                item.put("back_flight_no", backFlightNo);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_edit_order);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new InsetsListener(15));
        AnalyticsInitializer.init(this);
        // The dialog is shown before the detail request is sent and closed by the index 2 or 3
        // handlers, or when the detail request fails.
        this.loadingDialog = new LoadingDialog(this);
        this.orderId = getIntent().getStringExtra("orderID");
        ((TitleBarView2) findViewById(R.id.title_bar)).setTitleOnClickListener(new BackListener(this));
        this.parkTimeView = (OrderItemView3) findViewById(R.id.viewParkTime);
        this.pickTimeView = (OrderItemView3) findViewById(R.id.viewPickTime);
        this.banCheLayout = (RoundRelativeLayout) findViewById(R.id.viewBanChe);
        this.carInfoView = (OrderItemView3) findViewById(R.id.vieCarInfo);
        this.peopleView = (OrderItemView4) findViewById(R.id.viewPeople);
        this.backTerminalNumberView = (OrderItemView5) findViewById(R.id.viewBackTerminalNumber);
        this.remarkEditText = (EditText) findViewById(R.id.tvRemark);
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        this.banCheGoTimeView = (TextView) findViewById(R.id.tvBancheGoTime);
        this.banCheBackTimeView = (TextView) findViewById(R.id.tvBancheBackTime);
        this.submitButton = (RoundTextView) findViewById(R.id.tvSubmit);
        this.backTerminalView = (OrderItemView3) findViewById(R.id.viewBackTerminal);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each clickable view gets its own ViewClickListener, told apart by an integer tag from 0
        // to 5.
        this.submitButton.setOnClickListener(new ViewClickListener(this, 1));
        this.parkTimeView.setOnClickListener(new ViewClickListener(this, 2));
        this.pickTimeView.setOnClickListener(new ViewClickListener(this, 3));
        this.banCheLayout.setOnClickListener(new ViewClickListener(this, 4));
        this.carInfoView.setOnClickListener(new ViewClickListener(this, 5));
        this.backTerminalView.setOnClickListener(new ViewClickListener(this, 0));
        this.loadingDialog.show();
        // The detail request carries the user's token and is tagged 1, the index whose onResult
        // branch parses the order detail.
        UrlRequest request = new UrlRequest(1, "apiv2/orderV2/detail", UserPrefs.getInstance().getToken(this));
        request.addParam("order_id", this.orderId);
        ApiClient.getInstance().send(request, this, this);
        // registerForActivityResult has to be called before the activity reaches STARTED, so both
        // launchers are registered here in onCreate rather than when they are first needed.
        this.parkLauncher = (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultListener(this, 1));
        this.terminalLauncher = (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultListener(this, 2));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Clears focus from the flight number field each time the activity comes back to the
        // foreground.
        this.backTerminalNumberView.getEditText().clearFocus();
    }

    /**
     * Dispatches on index: 1 is the order detail, 2 the park services, 3 a result shown as a toast
     * or a confirm dialog, and 4 a shuttle bus list. The branches are separate if statements, and
     * branch 2 depends on fields that branch 1 sets.
     */
    @Override
    public final void onResult(int index, int position, JSONObject data) {
        // Any response whose second argument is not 200 is dropped before any branch runs; the
        // loading dialog is closed and no fields change.
        if (position != 200) {
            if (this.loadingDialog.isShowing()) {
                this.loadingDialog.dismiss();
            }
            return;
        }
        // A failed detail response only closes the dialog. A successful one keeps it open, because
        // the index 2 branch closes it after the service list is built.
        if (index == 1 && data.optInt("code") != 200 && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
        if (index == 1 && data.optInt("code") == 200) {
            this.orderDetail = data.optJSONObject("data");
            try {
                // Cleared first so that a repeated detail response doesn't double the list. A
                // missing order_fee_detail throws inside the try, and the empty catch absorbs it,
                // leaving feeItems empty.
                this.feeItems.clear();
                JSONObject price = this.orderDetail.optJSONObject("order_fee_detail").optJSONObject("order_price");
                if (price != null) {
                    JSONObject single = price.optJSONObject("single");
                    Iterator keys = single.keys();
                    while (keys.hasNext()) {
                        this.feeItems.add(single.optJSONObject(String.valueOf(keys.next())));
                    }
                    // Stops at the first fee whose chargeid is the string 3. For example, fees
                    // with chargeid 5 and then 3 set airportChargeItem to the second entry.
                    for (int feeIndex = 0; feeIndex < this.feeItems.size(); feeIndex++) {
                        if (feeItems.get(feeIndex).optString("chargeid").equals("3")) {
                            airportChargeItem = feeItems.get(feeIndex);
                            hasAirportCharge = true;
                            break;
                        }
                    }

                }
            } catch (Exception e) {
            }

            // When shuttle_bus is absent, openShuttleBus keeps its previous value, which is 0 at
            // start.
            JSONObject shuttleData = this.orderDetail.optJSONObject("shuttle_bus");
            if (shuttleData != null) {
                this.openShuttleBus = shuttleData.optInt("open_shuttle_bus");
            }

            // Coupon codes are read only when the matching objects exist; otherwise the fields
            // keep their empty defaults.
            JSONObject paymentDetail = this.orderDetail.optJSONObject("payment_detail");
            if (paymentDetail != null) {
                JSONObject couponCodeObj = paymentDetail.optJSONObject("coupon_code");
                if (couponCodeObj != null) {
                    this.couponCode = couponCodeObj.optString("code");
                    if (!this.couponCode.isEmpty()) {
                    }
                }

                JSONObject singleCouponObj = paymentDetail.optJSONObject("single_coupon_code");
                if (singleCouponObj != null) {
                    this.singleCouponCode = singleCouponObj.optString("code");
                }
            }

            JSONObject parkData = this.orderDetail.optJSONObject("park");
            JSONObject stockInfo = parkData.optJSONObject("stock_info");
            if (stockInfo != null && stockInfo.optString("order_lock_state").equals("9")) {
                // 将时间戳转换为可读格式
                String startTimeStr = stockInfo.optString("start_time") + "000";
                String endTimeStr = stockInfo.optString("end_time") + "000";
                this.stockStartTime = DateUtils.formatTimestamp(startTimeStr);
                this.stockEndTime = DateUtils.formatTimestamp(endTimeStr);
            }
            String parkId = this.orderDetail.optString("park_id");
            // Sent only after a successful detail response and tagged 2, the index of the branch
            // that builds the service list.
            UrlRequest request = new UrlRequest(2, "apiv2/parkV2/park_service", UserPrefs.getInstance().getToken(this));
            request.addParam("park_id", parkId);
            request.addParam("client_id", this.orderDetail.optString("client_id"));
            request.addParam("order_source", "user_android");
            request.addParam("leave_terminal_id", this.orderDetail.optString("leave_terminal_id"));
            ApiClient.getInstance().send(request, this, this);
        }
        // The form filling and visibility code after the list block runs even when code is not
        // 200. In that case serviceItems keeps whatever it held before.
        if (index == 2) {
            if (data.optInt("code") == 200) {
                JSONObject resultData = data.optJSONObject("data");

                this.serviceItems.clear();
                // A missing more_service2 leaves serviceItems empty, and the adapter still gets
                // that empty list.
                JSONArray moreService = resultData.optJSONArray("more_service2");
                if (moreService != null) {
                    for (int i = 0; i < moreService.length(); ++i) {
                        if (!this.hasAirportCharge) {
                            this.serviceItems.add(moreService.optJSONObject(i));
                        } else {
                            // 订单含 chargeid 为 3 的费用时，不列出 11、12、13 服务
                            if (!moreService.optJSONObject(i).optString("charge_id").equals("11") && !moreService.optJSONObject(i).optString("charge_id").equals("12") && !moreService.optJSONObject(i).optString("charge_id").equals("13")) {
                                this.serviceItems.add(moreService.optJSONObject(i));
                            }
                        }
                    }
                }

                // For each fee, every service with the same numeric charge id is checked.
                // personCount is rewritten on each match, so the last match wins: fees 13 then 5
                // leave it at 4, while fees 5 then 13 leave it at 13's number_persons.
                for (int feeIndex = 0; feeIndex < this.feeItems.size(); ++feeIndex) {
                    int chargeId = this.feeItems.get(feeIndex).optInt("chargeid");
                    String title = this.feeItems.get(feeIndex).optString("title");
                    String remark = this.feeItems.get(feeIndex).optString("remark");

                    for (int serviceIndex = 0; serviceIndex < this.serviceItems.size(); ++serviceIndex) {
                        if (this.serviceItems.get(serviceIndex).optInt("charge_id") == chargeId) {
                            try {
                                // Only fees whose title contains the fixed keyword copy their
                                // remark onto the matching service.
                                if (title.contains("加油")) {
                                    this.serviceItems.get(serviceIndex).put("remark", remark);
                                }

                                this.serviceItems.get(serviceIndex).put("isCheck", true);
                                if (this.serviceItems.get(serviceIndex).optString("charge_id").equals("13")) {
                                    this.personCount = this.serviceItems.get(serviceIndex).optInt("number_persons");
                                } else {
                                    this.personCount = 4;
                                }
                            } catch (JSONException e) {
                                throw new RuntimeException(e);
                            }
                        }

                    }
                }

                // back_flight_no is written once to every service item, whether or not the order
                // has fee items.
                for (int serviceIndex = 0; serviceIndex < this.serviceItems.size(); ++serviceIndex) {
                    try {
                        this.serviceItems.get(serviceIndex).put("back_flight_no", this.orderDetail.optString("back_flight_no"));
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
                // The adapter gets a reference to serviceItems, not a copy, and reports back to
                // this activity through its two listener fields.
                this.orderItemAdapter = new OrderListAdapter(2);
                this.orderItemAdapter.items = serviceItems;
                this.recyclerView.setAdapter(this.orderItemAdapter);
                this.orderItemAdapter.itemSelectListener = this;
                this.orderItemAdapter.apiListener = this;
            }

            // Closed whatever the response code, ending the loading that started in onCreate.
            if (this.loadingDialog.isShowing()) {
                this.loadingDialog.dismiss();
            }

            // parkTime comes from plan_park_time for park_appoint and from actual_park_time for
            // pick_appoint. Any other status leaves its previous value, which is empty at first.
            String status = this.orderDetail.optString("order_status");
            if (status.equals("park_appoint")) {
                this.parkTime = this.orderDetail.optString("plan_park_time");
            }

            if (status.equals("pick_appoint")) {
                this.parkTime = this.orderDetail.optString("actual_park_time");
            }

            this.pickTime = this.orderDetail.optString("plan_pick_time");
            this.contactPhone = this.orderDetail.optString("contact_phone");
            this.contactName = this.orderDetail.optString("contact_name");
            this.carLicenseNo = this.orderDetail.optString("car_license_no");
            this.banCheGoTime = this.orderDetail.optString("shuttle_go_time");
            // A zero date means no shuttle time, so it is blanked, which keeps the go time from
            // being written below.
            if (this.banCheGoTime.contains("0000-00-00")) {
                this.banCheGoTime = "";
            }

            this.banCheBackTime = this.orderDetail.optString("shuttle_back_time");
            if (this.banCheBackTime.contains("0000-00-00")) {
                this.banCheBackTime = "";
            }

            this.carColor = this.orderDetail.optString("car_color");
            this.carBrand = this.orderDetail.optString("car_brand");
            this.carType = this.orderDetail.optString("car_type");
            this.backFlightNo = this.orderDetail.optString("back_flight_no");
            this.backTerminalId = this.orderDetail.optInt("back_terminal_id");
            this.parkTimeView.setRightText(DateUtils.formatTime(this.parkTime, "yyyy-MM-dd HH:mm"));
            this.pickTimeView.setRightText(DateUtils.formatTime(this.pickTime, "yyyy-MM-dd HH:mm"));
            if (!this.backFlightNo.isEmpty()) {
                this.backTerminalNumberView.setText(this.backFlightNo);

            }

            // Shuttle times are written only when a go time exists and the shuttle is open. The
            // back time view is set to an empty string when there is no back time, so no stale
            // text remains.
            if (!this.banCheGoTime.isEmpty() && this.openShuttleBus == 1) {
                this.banCheGoTimeView.setText(DateUtils.formatTime(this.banCheGoTime, "HH:mm"));
                if (this.banCheBackTime.isEmpty()) {
                    this.banCheBackTimeView.setText("");
                } else {
                    this.banCheBackTimeView.setText(DateUtils.formatTime(this.banCheBackTime, "HH:mm"));
                }
            }

            this.carInfoView.setRightText(this.carLicenseNo);
            this.peopleView.setNumber(this.orderDetail.optInt("leave_passenger_number"), this.personCount);
            this.remarkEditText.setText(this.orderDetail.optString("customer_remark"));
            // For a JSON null, org.json's optString returns the text null, so that case shows the
            // fixed prompt instead.
            this.backTerminalView.setRightText(this.orderDetail.optString("back_terminal_name").equals("null") ? "请选择" : this.orderDetail.optString("back_terminal_name"));
            // 如果是互助服务，隐藏接车载人数和班车安排
            boolean isHelpService = this.orderDetail.optString("service_type").equals("help");
            // Stays false for help services, because only the other branch scans the fees.
            boolean hasAirport = false;

            if (isHelpService) {
                this.peopleView.setVisibility(View.GONE);
                this.banCheLayout.setVisibility(View.GONE);
                this.backTerminalNumberView.setVisibility(View.VISIBLE);
                // Help orders use a typed flight number instead. A HostTextWatcher tagged 5 is
                // added each time this branch runs.
                this.backTerminalNumberView.getEditText().addTextChangedListener(new HostTextWatcher(this, 5));
            } else {
                // 检查费用明细中是否含 chargeid 为 11、12、13 的费用
                JSONObject orderFee = this.orderDetail.optJSONObject("order_fee_detail");
                if (orderFee != null) {
                    JSONObject orderPrice = orderFee.optJSONObject("order_price");
                    if (orderPrice != null) {
                        JSONObject singleFees = orderPrice.optJSONObject("single");
                        if (singleFees != null) {
                            Iterator it = singleFees.keys();
                            while (it.hasNext()) {
                                JSONObject fee = singleFees.optJSONObject((String) it.next());
                                if (fee.optString("chargeid").equals("11") || fee.optString("chargeid").equals("12") || fee.optString("chargeid").equals("13")) {
                                    hasAirport = true;
                                    break;
                                }
                            }
                        }
                    }
                }
                // For parks without ferry (is_ferry 0), people, terminal and shuttle views appear
                // or hide together. Otherwise people and terminal stay visible and only the
                // shuttle layout depends on isBanCheVisible.
                if (this.orderDetail.optJSONObject("park").optInt("is_ferry") == 0) {
                    if (isBanCheVisible()) {
                        this.backTerminalNumberView.setVisibility(View.GONE);
                        this.peopleView.setVisibility(View.VISIBLE);
                        this.backTerminalView.setVisibility(View.VISIBLE);
                        this.banCheLayout.setVisibility(View.VISIBLE);
                    } else {
                        this.peopleView.setVisibility(View.GONE);
                        this.backTerminalNumberView.setVisibility(View.GONE);
                        this.banCheLayout.setVisibility(View.GONE);
                        this.backTerminalView.setVisibility(View.GONE);
                    }

                } else {
                    this.backTerminalNumberView.setVisibility(View.GONE);
                    this.peopleView.setVisibility(View.VISIBLE);
                    this.backTerminalView.setVisibility(View.VISIBLE);

                    if (isBanCheVisible()) {
                        this.banCheLayout.setVisibility(View.VISIBLE);
                    } else {
                        this.banCheLayout.setVisibility(View.GONE);
                    }
                }
            }

            // These run after the branch above, so a fee with charge 11, 12 or 13 forces the
            // people and terminal views visible even where the ferry check hid them, and a
            // chargeid 3 fee forces the terminal view visible.
            if (hasAirport) {
                this.peopleView.setVisibility(View.VISIBLE);
                this.backTerminalView.setVisibility(View.VISIBLE);
            }

            if (this.hasAirportCharge) {
                this.backTerminalView.setVisibility(View.VISIBLE);
            }
        }

        // The dialog is closed before the code is checked. A non-200 code shows the server message
        // as a toast; a 200 code opens a confirm dialog whose listener is a BackListener.
        if (index == 3) {
            if (this.loadingDialog.isShowing()) {
                this.loadingDialog.dismiss();
            }

            int res = data.optInt("code");
            String mes = data.optString("message");
            if (res != 200) {
                ToastUtil.showText(this, mes);
            } else {
                ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.show();
                dialog.setMessage(this.orderId);
                dialog.listener = new BackListener(this);
            }
        }

        // A non-200 code for index 4 does nothing. On success, the dialog gets the list, the back
        // terminal id as text and two fixed arguments, and its result comes back through a
        // ResultListener tagged 3.
        if (index == 4 && data.optInt("code") == 200) {
            JSONArray array = data.optJSONArray("data");
            ShuttleBusDialog dialog = new ShuttleBusDialog(this, array, String.valueOf(backTerminalId), "1", true);
            dialog.show();
            dialog.callback = new ResultListener(this, 3);
        }

    }

    /**
     * Returns true only when openShuttleBus is 1, service_type is self and no checked service has
     * charge_id 13. The local hasAirportCharge shadows the field and tracks charge 13 only. For
     * example: open, self and checked 11 gives true; checked 13 instead gives false; service_type
     * help gives false.
     */
    public final boolean isBanCheVisible() {
        boolean hasAirportCharge = false;
        if (this.openShuttleBus == 1 && this.orderDetail.optString("service_type").equals("self")) {
            if (this.serviceItems != null) {
                Iterator it = this.serviceItems.iterator();
                while (it.hasNext()) {
                    JSONObject item = (JSONObject) it.next();
                    if (item.optBoolean("isCheck")) {
                        if (item.optString("charge_id").equals("11") || item.optString("charge_id").equals("12")) {

                        }
                        if (item.optString("charge_id").equals("13")) {
                            hasAirportCharge = true;
                        }
                    }
                }
            }
            return !hasAirportCharge;
        }
        return false;
    }

    /**
     * Changes the tapped service's isCheck flag. Charge 13 excludes 11 and 12: checking 13 clears
     * both, and checking 11 or 12 clears 13, while 11 and 12 may be checked together. Unchecking
     * never touches other rows, and any other charge simply flips. After that, the adapter is
     * refreshed and the shuttle, terminal and people views are updated.
     */
    @Override
    public final void onItemClick(int position, Object item) {
        userChangedSelection = true;

        // The item argument is not read; position selects the row directly from serviceItems.
        JSONObject selectedObj = serviceItems.get(position);
        boolean isChecked = selectedObj.optBoolean("isCheck");
        final String AIRPORT_ITEM_ID = "13";
        final List<String> CONFLICT_IDS = Arrays.asList("11", "12");
        String airportItemId = selectedObj.optString("charge_id");

        // 车辆已进场时 11、12、13 不可修改
        if (this.orderDetail.optString("order_status").equals("pick_appoint") && selectedObj.optString("charge_id").equals("11")) {
            ToastUtil.showText(this, "车辆已进场，不可修改");
            return;
        }
        if (this.orderDetail.optString("order_status").equals("pick_appoint") && selectedObj.optString("charge_id").equals("12")) {
            ToastUtil.showText(this, "车辆已进场，不可修改");
            return;
        }
        if (this.orderDetail.optString("order_status").equals("pick_appoint") && selectedObj.optString("charge_id").equals("13")) {
            ToastUtil.showText(this, "车辆已进场，不可修改");
            return;
        }
        // 13 与 11、12 互斥
        if (AIRPORT_ITEM_ID.equals(airportItemId)) {
            if (isChecked) {
                JsonUtils.put(selectedObj, "isCheck", false);
            }
            else {
                for (int i = 0; i < serviceItems.size(); i++) {
                    JSONObject serviceItem = serviceItems.get(i);
                    String id = serviceItem.optString("charge_id");

                    if (CONFLICT_IDS.contains(id))
                        JsonUtils.put(serviceItem, "isCheck", false);
                }
                JsonUtils.put(selectedObj, "isCheck", true);
            }
        }
        else {
            if (CONFLICT_IDS.contains(airportItemId)) {

                if (isChecked) {
                    JsonUtils.put(selectedObj, "isCheck", false);
                }
                else {

                    for (int i = 0; i < serviceItems.size(); i++) {
                        JSONObject serviceItem = serviceItems.get(i);
                        String id = serviceItem.optString("charge_id");

                        if (AIRPORT_ITEM_ID.equals(id))
                            JsonUtils.put(serviceItem, "isCheck", false);
                    }
                    JsonUtils.put(selectedObj, "isCheck", true);
                }
            } else {
                JsonUtils.put(selectedObj, "isCheck", !isChecked);
            }
        }

        // Null until a successful index 2 response creates the adapter.
        if (this.orderItemAdapter != null) {
            this.orderItemAdapter.notifyDataSetChanged();
        }
        // 显示/隐藏班车地址选择布局
        if (isBanCheVisible()) {
            this.banCheLayout.setVisibility(View.VISIBLE);
        } else {
            this.banCheLayout.setVisibility(View.GONE);
        }
        // The terminal view is shown after any tap that passes the status checks, whatever was
        // toggled.
        this.backTerminalView.setVisibility(View.VISIBLE);
        // Runs whether 13 was just checked or unchecked, so unchecking 13 still sets personCount
        // to its number_persons and passes it to peopleView as the maximum.
        if (selectedObj.optString("charge_id").equals("13")) {
            this.personCount = this.serviceItems.get(position).optInt("number_persons");
            this.peopleView.setMaxNumber(this.personCount);
        }
        // Only taps on 11 or 13 reveal the people view here; this method never hides it.
        if (selectedObj.optString("charge_id").equals("11") || selectedObj.optString("charge_id").equals("13")) {
            this.peopleView.setVisibility(View.VISIBLE);
        }

    }

}
