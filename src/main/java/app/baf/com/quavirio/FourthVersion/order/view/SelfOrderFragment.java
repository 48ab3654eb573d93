/*
 * Collects a self-parking reservation: departure and return terminal, park and lot type, park and
 * pickup times, car and contact, extra services, coupon and pay type, all gathered into the shared
 * orderParameter. Nearly every user change ends in previewOrder, whose reply (request type 5)
 * writes prices, discounts and durations back into orderParameter and the cost button. Loading
 * runs as a chain of typed requests: the terminal menu (1) leads to a park lookup (2), which calls
 * applyPark; that in turn asks for return terminals (4), park services (3), a price preview (5)
 * and the coupon count (7). All typed replies except the coupon count arrive in the single
 * onResult, which branches on the type. Screens opened for a result come back through
 * onActivityResult by request code, and the park list may also answer through onChanged.
 * Submitting copies the selected car into orderParameter, checks for a contact, asks the tips
 * endpoint and then opens the order-info screen with the order and services.
 */
package app.baf.com.quavirio.FourthVersion.order.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.FourthVersion.carManagement.CarManagementActivity;
import app.baf.com.quavirio.FourthVersion.carManagement.bean.CarManageBean;
import app.baf.com.quavirio.bean.OrderParkService;
import app.baf.com.quavirio.bean.ParkListBean;
import app.baf.com.quavirio.thirdVersion.main.model.BAFNewOrder;
import app.baf.com.quavirio.thirdVersion.newOrder.Reservation;
import app.baf.com.quavirio.thirdVersion.newOrder.coupon.OrderCouponActivity;
import app.baf.com.quavirio.thirdVersion.newOrder.orderinfo.ReservationOrderInfoActivity;
import app.baf.com.quavirio.thirdVersion.editOrder.service.EditorServiceActivity;
import app.baf.com.quavirio.thirdVersion.newOrder.self.NextOrderParameter;
import app.baf.com.quavirio.thirdVersion.newOrder.self.subView.OrderServiceView;
import app.baf.com.quavirio.thirdVersion.park.view.BAFParkListActivity;

import app.config.AppConfig;
import app.dialog.CallServiceDialog;
import app.dialog.ConfirmDialog;
import app.dialog.ContentDialog;
import app.dialog.LotListDialog;
import app.model2.CategoryResponse;
import app.model2.CouponResponse;
import app.model2.DayPriceItem;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.net.UrlRequest;
import app.notify.ChangeListener;
import app.notify.ListenerRegistry;
import app.order.tips.OrderTipsApi;
import app.popup.DateTimePickerPopup;
import app.popup.ItemListPopup;
import app.ui.order.OrderViewHolder;
import app.util.DateUtils;
import app.util.ToastUtil;
import app.util.UserPrefs;

import com.flyco.roundview.RoundTextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click handler for the form rows, as the ApiCallback for request types 1 to 5 and 8,
 * and as the ChangeListener that openParkList registers to receive a park choice.
 */
public class SelfOrderFragment extends Fragment implements View.OnClickListener, ApiCallback, ChangeListener {

    /**
     * Bundle keys written by newInstance and read back in onCreate; the two must stay the same.
     */
    private static final String ARG_PARAM1 = "reservation";
    private static final String ARG_PARAM2 = "newOrder";

    /**
     * When non-null, onResult uses its terminalId and parkId to preselect the departure terminal
     * and the park. chooseDepartureTerminal sets it to null so that later park lists fall back to
     * their first entry.
     */
    public Reservation reservation; //预约信息，非预约为null
    /**
     * Read without null checks by fillFromNewOrder, loadAirMenu, isInternational and openParkList,
     * so the fragment expects newInstance to have been given an order.
     */
    public BAFNewOrder newOrder;
    /**
     * Stays null until the first park-service reply (type 3). While it is null, submitReservation
     * and showPriceDetail return at once, and previewOrder sends no service key.
     */
    public OrderParkService services;

    /**
     * The single record of the order being built. It is filled from newOrder, the pickers, the
     * selected car and the preview reply, then sent to the tips request and the order-info screen.
     */
    public NextOrderParameter orderParameter;
    /**
     * Member level from preferences; the price reply treats "1" as a single-price display and any
     * other value as a two-price display.
     */
    public String userLevel;
    public OrderViewHolder viewHolder;
    public OrderServiceView serviceView;

    /**
     * Filled by the terminal-menu reply (type 1). initPickers sets an empty placeholder so
     * chooseDepartureTerminal has a list before the reply arrives.
     */
    public CategoryResponse departureTerminals;
    /**
     * Set only by the air_info reply (type 4) for the chosen park; chooseArrivalTerminal does
     * nothing while it is null.
     */
    public CategoryResponse arrivalTerminals;
    public ParkListBean parkList;

    public DateTimePickerPopup pickupTimePicker;
    public DateTimePickerPopup parkTimePicker;

    /**
     * Lot label shown in brackets after the park name. An empty value means only the name is
     * shown; for example, title "A" gives "A", while parkTitle "B" gives "A[B]".
     */
    public String parkTitle = "";

    /**
     * Starts as an empty bean so its fields can be read before the vehicle list arrives. An empty
     * contactName is what submitReservation treats as having no contact.
     */
    public CarManageBean selectedCar = new CarManageBean();
    /**
     * Replaced by the vehicle-list reply (type 8) or by the car-management result (code 5); its
     * first three entries back the three car tag buttons by index.
     */
    public ArrayList<CarManageBean> carList = new ArrayList<>();
    /**
     * Holds the three tag buttons in the order one, two, three, so index i of carList maps to
     * button i.
     */
    public ArrayList<RoundTextView> carButtons = new ArrayList<>();

    /**
     * Notice text taken from the chosen park (no_ferry_bus). When it is non-empty,
     * submitReservation shows it in a dialog before continuing.
     */
    public String tipMessage = "";

    /**
     * Packs the reservation (which may be null) and the new order as parcelables under the two
     * argument keys.
     */
    public static SelfOrderFragment newInstance(Reservation reservation, BAFNewOrder newOrder) {
        SelfOrderFragment fragment = new SelfOrderFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM1, reservation);
        args.putParcelable(ARG_PARAM2, newOrder);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, both reservation and newOrder stay null, and the later methods that
        // read newOrder would fail.
        if (getArguments() != null) {
            reservation = getArguments().getParcelable(ARG_PARAM1);
            newOrder = getArguments().getParcelable(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.baf_fragment_selfpark, container, false);
    }

    /**
     * The order of the steps matters: viewHolder and orderParameter are created first because
     * every following step writes into them, and fillFromNewOrder runs after initPickers so a
     * preset park time in newOrder replaces the default one.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Read once here; later level changes are not seen until the view is created again.
        userLevel = UserPrefs.getInstance().getLevelId(getContext());

        viewHolder = new OrderViewHolder(view);
        orderParameter = new NextOrderParameter();

        // The service list view is looked up separately from viewHolder because bindListeners and
        // the type-3 reply drive it directly.
        serviceView = view.findViewById(R.id.spark_service_view);

        bindListeners();

        initPickers();

        updateRouteLabels();

        loadAirMenu();

        fillFromNewOrder();

        loadVehicleList();
    }

    //根据业务类型刷新出发/返程标签
    public void updateRouteLabels() {
        // International means any businessId other than "1". For those orders the captions switch
        // to the station wording and the phone input row is hidden.
        String departText = isInternational() ? "出发场站" : "出发航站楼";
        viewHolder.priceView.setText(departText);

        String returnText = isInternational() ? "返程场站" : "返程航站楼";
        viewHolder.costView.setText(returnText);

        viewHolder.phoneRow.setVisibility(isInternational() ? View.GONE : View.VISIBLE);
    }

    //绑定点击事件
    public void bindListeners() {
        // Every form row and tag routes to this fragment's onClick, which branches on the view id.
        viewHolder.extrasBoxTwo.setOnClickListener(this);
        viewHolder.extrasBox.setOnClickListener(this);

        viewHolder.dateRow.setOnClickListener(this);
        viewHolder.carRow.setOnClickListener(this);
        viewHolder.plateRow.setOnClickListener(this);
        viewHolder.timeRow.setOnClickListener(this);
        viewHolder.insuranceRow.setOnClickListener(this);
        viewHolder.parkingRow.setOnClickListener(this);

        viewHolder.tagOne.setOnClickListener(this);
        viewHolder.tagTwo.setOnClickListener(this);
        viewHolder.tagThree.setOnClickListener(this);

        // The cost button has two actions: its description opens the price breakdown and its
        // submit button starts the reservation.
        viewHolder.costButton.setOnClickDesc(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPriceDetail();
            }
        });
        viewHolder.costButton.setOnClickSubmit(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitReservation();
            }
        });
        viewHolder.costButton.setSubmitText("确认预约");

        // Starts with the first pay option checked and highlighted, matching the payType "1" that
        // fillFromNewOrder sets.
        viewHolder.radioOption1.setChecked(true);
        viewHolder.radioOption1.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        viewHolder.payGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // All five labels are reset to the neutral color first, then the checked one is
                // highlighted. The independent ifs map radio ids to payType strings "1" to "5"; an
                // id that matches none, such as the -1 RadioGroup reports on clear, leaves payType
                // unchanged.
                refreshTabColors(SelfOrderFragment.this);
                if (checkedId == viewHolder.radioOption1.getId()){
                    orderParameter.payType = "1";
                    viewHolder.radioOption1.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                }if (checkedId == viewHolder.radioOption2.getId()) {
                    orderParameter.payType = "2";
                    viewHolder.radioOption2.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                }if (checkedId == viewHolder.radioOption3.getId()){
                    orderParameter.payType = "3";
                    viewHolder.radioOption3.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                }if (checkedId == viewHolder.radioOption4.getId()) {
                    orderParameter.payType = "4";
                    viewHolder.radioOption4.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                }if (checkedId == viewHolder.radioOption5.getId()){
                    orderParameter.payType = "5";
                    viewHolder.radioOption5.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                }
            }
        });


        //预约服务
        serviceView.setOrderServiceViewHandler(new OrderServiceView.ViewListener() {
            @Override
            public void onMoreClicked() {
                Intent intent = new Intent(getContext(), EditorServiceActivity.class);
                intent.putExtra("service", services.getMoreServices());
                startActivityForResult(intent, 2);
            }
        });

        // An inline change to the extras is copied into services and the price is asked for again,
        // so the preview always carries the current selection.
        serviceView.setOrderServiceUpdateHandler(new OrderServiceView.UpdateListener() {
            @Override
            public void onServiceUpdated(OrderParkService bean) {
                services.setMoreServices(bean.getMoreServices());
                previewOrder();
            }
        });

        // Cleared first so that calling bindListeners again does not append the same three buttons
        // twice and break the index mapping.
        carButtons.clear();
        carButtons.add(viewHolder.tagOne);
        carButtons.add(viewHolder.tagTwo);
        carButtons.add(viewHolder.tagThree);
    }

    /**
     * Static bridge that lets the anonymous radio listener reset the colors on this fragment.
     */
    public static void refreshTabColors(SelfOrderFragment fragment) {
        fragment.resetTabColors();
    }

    /**
     * Sets all five pay labels to the neutral color; callers then highlight the checked one.
     */
    public final void resetTabColors() {
        viewHolder.radioOption1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        viewHolder.radioOption2.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        viewHolder.radioOption3.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        viewHolder.radioOption4.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        viewHolder.radioOption5.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            ParkListBean.DataBean bean = (ParkListBean.DataBean) data.getSerializableExtra("bean");
            String parkLot = data.getStringExtra("parkLot");
            String title = data.getStringExtra("title");
            // size defaults to 1; a size of 1 clears parkTitle so the park name appears without a
            // bracketed lot label.
            int size = data.getIntExtra("size", 1);

            // The lot type is stored before applyPark runs, so the preview and coupon requests
            // sent from inside applyPark use the new lot.
            orderParameter.parkLotType = parkLot;
            if (size == 1){
                parkTitle = "";
            }else{
                parkTitle = title;
            }

            applyPark(bean);
        }

        if (requestCode == 2 && resultCode == Activity.RESULT_OK){
            // Request code 2 returns the edited extras from the service editor. The list replaces
            // the current one and the price is fetched again.
            ArrayList<OrderParkService.MoreService> moreServices = (ArrayList<OrderParkService.MoreService>)data.getSerializableExtra("service");
            // The returned list replaces the extras wholesale; refreshServiceView redraws it
            // before the price is requested again.
            services.setMoreServices(moreServices);
            refreshServiceView();

            previewOrder();
        }

        if (requestCode == 4) { // 优惠券回调
            if (resultCode == Activity.RESULT_OK) {
                String coupon_code = data.getStringExtra("coupon_code");
                String couponTitle = data.getStringExtra("couponTitle");
                // ischeck defaults to true when the extra is missing. Only the chosen branch keeps
                // the code, title and is_all flag; couponPrice is left for the next preview reply
                // to fill from coupon_price.
                boolean ischeck = data.getBooleanExtra("ischeck", true);
                if (ischeck) {
                    orderParameter.couponCode = coupon_code;
                    orderParameter.couponIsAll = data.getStringExtra("is_all");
                    orderParameter.couponTitle = couponTitle;
                    viewHolder.couponView.setText(couponTitle);
                    viewHolder.couponView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
                } else {
                    //不使用优惠券
                    orderParameter.couponCode = "";
                    orderParameter.couponIsAll = "";
                    orderParameter.couponPrice = 0;
                    orderParameter.couponTitle = "";
                    viewHolder.couponView.setText("");
                }
            } else {
                // Cancelling the picker clears the coupon exactly as "no coupon" does, so an empty
                // coupon_code goes out in the next preview.
                orderParameter.couponCode = "";
                orderParameter.couponIsAll = "";
                orderParameter.couponPrice = 0;
                orderParameter.couponTitle = "";
                viewHolder.couponView.setText("");
            }
            previewOrder();
        }

        if (requestCode == 5){
            if (resultCode == Activity.RESULT_OK){
                if (data != null){
                    // The list is replaced by the returned one, which may be null; the loop below
                    // checks for that.
                    carList.clear();
                    CarManageBean car = data.getParcelableExtra("carManager");
                    carList = data.getParcelableArrayListExtra("lists");

                    // A null car means nothing was selected, so selectedCar is reset to an empty
                    // bean and the add-contact row is shown instead of the car summary.
                    if (car == null){
                        selectedCar = new CarManageBean();
                        viewHolder.parkingRow.setVisibility(View.GONE);
                        viewHolder.insuranceRow.setVisibility(View.VISIBLE);
                    }else {
                        selectedCar = car;
                        viewHolder.parkingRow.setVisibility(View.VISIBLE);
                        viewHolder.insuranceRow.setVisibility(View.GONE);
                        viewHolder.remarkView.setText(selectedCar.contactName + "  " + selectedCar.contactPhone + "  " + selectedCar.carLicenseNo);
                    }

                    // All three tags are hidden first, then one is shown per returned car up to
                    // three; cars past the third get no button.
                    viewHolder.tagOne.setVisibility(View.GONE);
                    viewHolder.tagTwo.setVisibility(View.GONE);
                    viewHolder.tagThree.setVisibility(View.GONE);

                    if (carList != null){
                        for (int i=0; i<carList.size(); i++){
                            if (i < 3){
                                carButtons.get(i).setVisibility(View.VISIBLE);
                                carButtons.get(i).setText(carList.get(i).contactName);
                            }
                        }
                    }

                }else{
                    //data == null
                    selectedCar = new CarManageBean();
                    // An OK result with no data is treated like no car selected.
                    viewHolder.parkingRow.setVisibility(View.GONE);
                    viewHolder.insuranceRow.setVisibility(View.VISIBLE);
                }

                //更新车牌信息
                orderParameter.carLicenseNo = selectedCar.carLicenseNo;
                orderParameter.contactName = selectedCar.contactName;
                orderParameter.contactPhone = selectedCar.contactPhone;

                //更新价格
                previewOrder();
            }
        }
    }

    //刷新预约服务
    public void refreshServiceView() {
        // Pushes the current services object into the list view; it does not fetch anything.
        serviceView.setServiceBean(services);
    }

    //点击确认预约按钮
    public void submitReservation() {
        // Nothing happens until the park services have loaded, so a reservation cannot start
        // before a park is applied.
        if (services == null){
            return;
        }
        //做最终的赋值
        orderParameter.contactName = selectedCar.contactName;
        orderParameter.contactPhone = selectedCar.contactPhone;
        orderParameter.carLicenseNo = selectedCar.carLicenseNo; //车牌号

        orderParameter.phoneInput = viewHolder.phoneInput.getText().toString();
        orderParameter.carBrand = selectedCar.carBrand;
        orderParameter.carColor = selectedCar.carColor;

        // Without a contact name the request is not sent. The dialog offers car management under
        // request code 5, whose result fills selectedCar and requotes.
        if(orderParameter.contactName.isEmpty()) {
            ConfirmDialog dialog = new ConfirmDialog(getContext());
            dialog.show();
            dialog.showTitleAndMessage("添加联系人", "预订车位需要添加联系人信息，请填写");
            dialog.showButtons("取消", "去添加");
            dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    Intent add = new Intent(getContext(), CarManagementActivity.class).putExtra("isSelect", true).putExtra("carId", selectedCar.carId);
                    startActivityForResult(add, 5);
                }

                @Override
                public void onCancel() {

                }
            });

            return ;
        }

        //请求提示接口
        OrderTipsApi.requestOrderTips(orderParameter, getContext(), new ApiCallback() {
            @Override
            public void onResult(int type, int code, JSONObject response) {
                int bodyCode = response.optInt("code");
                String msg = response.optString("message");

                if (bodyCode == 200){

                    // With no park notice, the order-info screen opens at once with the order and
                    // services under request code 3. Otherwise the notice is shown, and only its
                    // confirm button opens the same screen.
                    if (tipMessage.isEmpty()){
                        Intent intent = new Intent(getContext(), ReservationOrderInfoActivity.class);
                        intent.putExtra("order", orderParameter);
                        if (services != null) {
                            intent.putExtra("service", services);
                        }
                        startActivityForResult(intent, 3);
                    }else{
                        ContentDialog dialog = new ContentDialog(getContext());
                        dialog.show();
                        dialog.loadContent(tipMessage);
                        dialog.showTitle("温馨提示");
                        dialog.showButtons("关闭", "知道了，继续预约");
                        dialog.setListener(new ContentDialog.ContentDialogListener() {
                            @Override
                            public void onConfirm() {
                                Intent intent = new Intent(getContext(), ReservationOrderInfoActivity.class);
                                intent.putExtra("order", orderParameter);
                                if (services != null) {
                                    intent.putExtra("service", services);
                                }
                                startActivityForResult(intent, 3);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                } else {
                    // Three known body codes map to call-service dialogs: 1001 gets the
                    // duplicate-order text, 30 and 101 share the dialog's default text, and 2001
                    // gets the lot-full text. Any other code shows the server message as a 1500 ms
                    // toast and returns before d.show, so d is always assigned when it is shown.
                    Dialog d;
                    switch (bodyCode) {
                        case 1001:
                            d = new CallServiceDialog(getContext(), "当前已存在相同车牌号、手机号的订单，不可重复预约，请取消原订单后重新预约，或找到已存在订单修改预约信息。");
                            break;
                        case 30:
                        case 101:
                            d = new CallServiceDialog(getContext());
                            break;
                        case 2001:
                            d = new CallServiceDialog(getContext(),
                                    "抱歉，您当前预约的机场停车服务，由于停车场车位已预约满，当前没有剩余资源可预约，如有疑问，请联系客服咨询。给您带来的不便，请您谅解!");
                            break;
                        default:
                            ToastUtil.showToast(getContext(), msg, 1500);
                            return;
                    }
                    d.show();
                }
            }
        });
    }

    /**
     * Two separate picker popups keep the park and pickup selections apart.
     */
    public void initPickers() {
        parkTimePicker = new DateTimePickerPopup(getContext());
        pickupTimePicker = new DateTimePickerPopup(getContext());

        departureTerminals = new CategoryResponse();

        // The default park time from DateUtils is shown and stored. If formatting throws,
        // planParkTime is left as it was.
        try {
            String str = DateUtils.getTimeAfter15Minutes();
            viewHolder.title.setText(DateUtils.formatShortFromString(str));
            viewHolder.plateView.setText(DateUtils.getWeekdayFromString(str) + "/停车");

            orderParameter.planParkTime = str;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //根据新预约订单刷新界面
    public void fillFromNewOrder() {
        // Fixed defaults are set before the preset fields: pay type "1", park days "1", source
        // user_android and service type self.
        String sex = UserPrefs.getInstance().getCsex(getContext());
        String clientId = UserPrefs.getInstance().getClientId(getContext());
        orderParameter.cityId = newOrder.cityId;
        orderParameter.payType = "1";
        orderParameter.parkDay = "1";//默认一天
        orderParameter.clientId = clientId; //client_id
        orderParameter.orderSource = "user_android"; //order_source
        orderParameter.serviceType = "self";//service_type
        orderParameter.businessId = newOrder.businessId;  //business_id 业务ID
        // Only the stored value "1" maps to male; any other value, including an empty one, maps to
        // female.
        if (sex.equals("1")){
            orderParameter.gender = "male";
        }else{
            orderParameter.gender = "female";
        }

        // An empty parkTime keeps the default from initPickers. planParkTime is assigned outside
        // the try, so it is stored even when formatting fails.
        if (!newOrder.parkTime.isEmpty()) {  //停车时间
            try {
                viewHolder.title.setText(DateUtils.formatShortFromString(newOrder.parkTime));
                viewHolder.plateView.setText(DateUtils.getWeekdayFromString(newOrder.parkTime) + "/停车");
            }catch (Exception e){
                e.printStackTrace();
            }

            orderParameter.planParkTime = newOrder.parkTime;
        }

        // Unlike the park time, planPickTime is assigned inside the try, so a pickup time that
        // fails to format is not stored.
        if (!newOrder.pickTime.isEmpty()) {
            try {
                viewHolder.dateView.setText(DateUtils.formatShortFromString(newOrder.pickTime));
                viewHolder.hintView.setText(DateUtils.getWeekdayFromString(newOrder.pickTime)+ "/取车");

                orderParameter.planPickTime = newOrder.pickTime ;//提车时间
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // Both branches show the preset terminal and store it as the departure terminal; only
        // hasTerminal also starts the park lookup for it.
        if (!newOrder.terminalId.isEmpty()) {
            if (newOrder.hasTerminal) {
                viewHolder.timeView.setText(newOrder.terminalName);

                orderParameter.leaveTerminalId = newOrder.terminalId;
                orderParameter.leaveTerminalName = newOrder.terminalName;

                //发送get_park_by_aid
                loadParkByAir(newOrder.terminalId);
            }else{
                viewHolder.timeView.setText(newOrder.terminalName);

                orderParameter.leaveTerminalId = newOrder.terminalId;
                orderParameter.leaveTerminalName = newOrder.terminalName;
            }
        }

        // Preset day count for the duration label; the first successful price reply overwrites it.
        viewHolder.actionButton.setText(newOrder.parkDays + "天");
    }

    /**
     * Any businessId other than "1" counts as international, including an empty one.
     */
    public boolean isInternational() {
        return !newOrder.businessId.equals("1");
    }

    //查看详情
    public void showPriceDetail() {
        // Builds one row per price component. All amounts are in cents and divided by 100 for
        // display; for example, basicTotalPrice "12000" shows as "120.0元".
        if (services == null){
            return;
        }
        ArrayList<DayPriceItem> list = new ArrayList<>();

        // TIME charging adds hours to the label, for example "(2天5小时)"; other charge types show
        // days only.
        if(orderParameter.chargeType.equals("TIME")) {
            list.add(new DayPriceItem("车位费(" + orderParameter.parkDay + "天" + orderParameter.parkHour + "小时)", (Float.parseFloat(orderParameter.basicTotalPrice) / 100) + "元"));
        } else {
            list.add(new DayPriceItem("车位费(" + orderParameter.parkDay + "天)", (Float.parseFloat(orderParameter.basicTotalPrice) / 100) + "元"));
        }

        // The coupon row depends on the title, not the amount; couponPrice 500 shows as "-5.0元".
        if (!orderParameter.couponTitle.isEmpty()) {  //加入优惠券信息
            list.add(new DayPriceItem("优惠券", "-" + String.valueOf(orderParameter.couponPrice / 100f) + "元"));
        }

        // memberDiscountPrice holds the float string written by the price reply, so "0.0" parses
        // to 0 and adds no row.
        if (Float.parseFloat(orderParameter.memberDiscountPrice) > 0) {
            list.add(new DayPriceItem("会员优惠", "-" + Float.valueOf(orderParameter.memberDiscountPrice) / 100 + "元"));
        }

        /*
        base_activity / week_activity：0表示无，负数表示减价，正数表示加价
         */
        if (orderParameter.baseActivity != 0) {
            //活动价格
            if (orderParameter.baseActivity > 0) {
                // A positive activity value is a surcharge shown as is. A negative one keeps its
                // own sign, so -300 shows as "-3.0元" under the reduction label.
                list.add(new DayPriceItem("节日加价", Float.valueOf(orderParameter.baseActivity) / 100 + "元"));
            } else {
                list.add(new DayPriceItem("活动减价", Float.valueOf(orderParameter.baseActivity) / 100 + "元"));
            }
        }

        if (orderParameter.weekActivity != 0) {
            if (orderParameter.weekActivity > 0) {
                list.add(new DayPriceItem("节日加价", Float.valueOf(orderParameter.weekActivity) / 100 + "元"));
            } else {
                list.add(new DayPriceItem("活动减价", Float.valueOf(orderParameter.weekActivity) / 100 + "元"));
            }
        }

        if (orderParameter.vipDiscount != 0) {
            // vipDiscount is a positive amount from discount_total, so the minus sign is added
            // here.
            list.add(new DayPriceItem("年卡VIP", "-" + Float.valueOf(orderParameter.vipDiscount) / 100 + "元"));
        }

        // Only selected extras are listed, each at its strike price; for example, "2000" shows as
        // "20.0元".
        for(int i = 0; i < services.getMoreServices().size(); i ++) {
            OrderParkService.MoreService m = services.getMoreServices().get(i);
            if (m.isSelected()) {
                list.add(new DayPriceItem(m.getTitle(), (Float.parseFloat(m.getStrikePrice()) / 100) + "元"));
            }
        }

        LotListDialog dialog = new LotListDialog(getContext());
        dialog.show();
        dialog.setItems(list);
    }

    //选择返程航站楼
    public void chooseArrivalTerminal(){
        // Works only after air_info has returned a return-terminal list for the chosen park. The
        // current return terminal is passed so it appears preselected.
        if (arrivalTerminals != null) {
            final ItemListPopup popup = new ItemListPopup(getContext(), arrivalTerminals.getCategories(), orderParameter.returnTerminalId);
            popup.setListener(true, new ItemListPopup.ItemChosenListener() {
                @Override
                public void onItemChosen(boolean success,  String key, String title, String extra) {
                    // Choosing a return terminal updates its label and ids and then requotes,
                    // since the return terminal is part of the order.
                    viewHolder.totalView.setText(title);
                    viewHolder.totalView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));

                    orderParameter.returnTerminalId = key;
                    orderParameter.returnTerminalName = title;

                    previewOrder();
                }
            });
            popup.show(viewHolder.plateRow);
        }
    }

    //选择出发航站楼
    public void chooseDepartureTerminal(){
        // Offers the terminals from the menu reply, with the current departure terminal
        // preselected.
        final ItemListPopup popup = new ItemListPopup(getContext(), departureTerminals.getCategories(), orderParameter.leaveTerminalId);
        popup.setListener(true, new ItemListPopup.ItemChosenListener() {
            @Override
            public void onItemChosen(boolean success,  String key, String title, String extra) {
                // Dropping the reservation makes the coming park-list reply pick its first park
                // instead of matching the reservation's park.
                reservation = null;

                //选择航站楼后根据航站楼ID查询周边停车场
                loadParkByAir(key);

                // The price is not requested here; it follows from applyPark once the park-list
                // reply for this terminal picks a park.
                viewHolder.timeView.setText(title);
                orderParameter.leaveTerminalId = key;
                orderParameter.leaveTerminalName = title;
            }
        });
        popup.show(viewHolder.priceView);
    }

    /**
     * Sends request type 5 from the current state; its reply is handled in the type-5 branch of
     * onResult. The contact phone and plate come from selectedCar rather than orderParameter, so a
     * tag change is priced before submit copies the car.
     */
    public void previewOrder(){
        JsonParams p = new JsonParams(5, "api/orderV2/preview_order");
        p.putString("contact_phone", selectedCar.contactPhone);
        p.putString("plan_park_time", orderParameter.planParkTime);
        p.putString("plan_pick_time", orderParameter.planPickTime);
        p.putString("order_source", orderParameter.orderSource);

        p.putString("car_license_no", selectedCar.carLicenseNo);
        p.putString("city_id", orderParameter.cityId);

        p.putString("park_id", orderParameter.parkId);
        p.putString("leave_terminal_id", orderParameter.leaveTerminalId);  //出发航站楼

        p.putString("service_type", "self");

        // The lot type is sent in lower case, while orderParameter keeps it as set, for example
        // "P".
        p.putString("park_lot_type", orderParameter.parkLotType.toLowerCase());

        p.putString("coupon_code", orderParameter.couponCode);

        p.putString("create_time", DateUtils.getCurrentDateTime());

        p.putString("is_coupon_able", orderParameter.couponAble); //是否能用优惠券
        p.putString("is_member_able", orderParameter.memberAble);
        p.putString("charge_type", orderParameter.chargeType); //计费标准

        p.putString("order_version", orderParameter.orderVersion);

        // Selected extras are sent as an object keyed by charge id with the note as the value.
        // When services is null the service key is left out; when the list has just been cleared
        // it is sent as an empty object.
        JSONObject object = new JSONObject();
        if(services != null) {
            for(int i = 0; i < services.getMoreServices().size(); i ++) {
                OrderParkService.MoreService m = services.getMoreServices().get(i);
                if(m.isSelected()) {
                    try {
                        object.put(m.getChargeId(), m.getNote());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            p.putJson("service", object);
        }
        ApiClient.getInstance().sendJson(p, getContext(), this);
    }

    //请求停车场的接口
    //发送get_park_by_aid
    public void loadParkByAir(String terminalId){
        // Until applyPark stores a real park, parkId holds the terminal id as a placeholder (the
        // comment marks it as temporary).
        orderParameter.parkId = terminalId; //暂存

        UserPrefs.getInstance().getToken(getContext());
        // Request type 2: parks served from this terminal, handled in onResult.
        UrlRequest request = new UrlRequest(2, "api/parkV2/get_park_by_aid");
        request.addParam("air_id", terminalId);
        request.addParam("is_help", "");
        request.addParam("is_time", "1");
        ApiClient.getInstance().send(request, getContext(), this);
    }

    //加载航站楼
    public void loadAirMenu(){
        UserPrefs.getInstance().getToken(getContext());
        // Request type 1: departure terminals for the order's city and business.
        UrlRequest request = new UrlRequest(1, "api/parkV2/get_airmenu_v2");
        request.addParam("city_id", newOrder.cityId);
        request.addParam("business_id", newOrder.businessId);
        ApiClient.getInstance().send(request, getContext(), this);
    }

    public void loadParkServices(String park_id) {
        String cid = UserPrefs.getInstance().getClientId(getContext());
        // Request type 3: the extra services offered by this park, filtered and shown in onResult.
        UrlRequest request = new UrlRequest(3, "api/parkV2/park_service");
        request.addParam("park_id", park_id);
        request.addParam("client_id", cid);
        request.addParam("order_source", "user_android");
        ApiClient.getInstance().send(request, getContext(), this);
    }

    //获取优惠券列表
    public void loadCouponList() {
        String clientId = UserPrefs.getInstance().getClientId(getContext());

        // Request type 7 with its own callback, not onResult, so the coupon count never passes
        // through the main branching.
        JsonParams params = new JsonParams(7, "api/coupon/get_coupon_list");
        params.putString("client_id", clientId);
        params.putInt("status", 1);
        params.putString("service_type", "self");
        params.putString("park_lot_type", orderParameter.parkLotType.toLowerCase());
        params.putString("park_id", orderParameter.parkId);
        params.putString("city_id", orderParameter.cityId);
        ApiClient.getInstance().sendJson(params, getContext(), new ApiCallback() {
            @Override
            public void onResult(int type, int code, JSONObject object) {
                // Only transport status 200 and type 7 are handled; anything else leaves the
                // labels unchanged.
                if (code != 200) return;
                if (type != 7) return;

                CouponResponse response = new CouponResponse();
                response.parseJson(object);

                // Only the count of returned coupons is shown. For example, 0 coupons gives the
                // zero count and the "none available" text, and 2 coupons gives the "not chosen"
                // text.
                viewHolder.discountView.setText(response.getCoupons().size() + "张可用");

                if (response.getCoupons().size() == 0) {
                    viewHolder.couponView.setText("无可用");
                } else {
                    viewHolder.couponView.setText("未选择");
                }
            }
        });
    }

    //选定停车场后刷新界面与参数
    public void applyPark(ParkListBean.DataBean bean){
        //更改ui
        if (parkTitle.isEmpty())
            viewHolder.durationView.setText(bean.getMapTitle());
        else
            viewHolder.durationView.setText(bean.getMapTitle() + "[" + parkTitle + "]");

        // Common step for every chosen park, whether from the park list, the automatic first pick
        // or a reservation match. It asks air_info (type 4) for return terminals, then stores the
        // park id and name.
        viewHolder.durationView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));

        //加载航站楼
        loadAirInfo(bean.getMapId());

        //更新参数
        orderParameter.parkId = bean.getMapId();
        orderParameter.parkName = bean.getMapTitle();

        //加载停车场信息
        if (services != null){
            // Extras from the previous park are cleared before the new list arrives, so the
            // preview sent below carries no stale services.
            services.getMoreServices().clear();
        }

        // Request type 3 for this park's services. The preview below is sent right away and does
        // not wait for the services reply.
        loadParkServices(bean.getMapId());

        //清空优惠券数据
        orderParameter.couponCode = "";
        orderParameter.couponTitle = "";
        orderParameter.couponPrice = 0;

        //更新ui
        if (bean.carRemark.isEmpty()){
            // The footer note shows only when the park has a car remark; an empty remark hides the
            // row.
            viewHolder.footerRow.setVisibility(View.GONE);
        }else{
            viewHolder.footerRow.setVisibility(View.VISIBLE);
            viewHolder.noteView.setText(bean.carRemark);
        }

        // The coupon code and title were just cleared, so the preview and coupon count reflect the
        // new park without a coupon.
        previewOrder();

        //加载优惠券
        loadCouponList();
    }

    public void loadAirInfo(String parkId) {
        // Request type 4: the return terminals for the given park, stored as arrivalTerminals.
        UserPrefs.getInstance().getToken(getContext());
        UrlRequest request = new UrlRequest(4, "api/parkV2/air_info");
        request.addParam("park_id", parkId);
        ApiClient.getInstance().send(request, getContext(), this);
    }


    /**
     * Drops any reply whose transport status is not 200, then handles each request type in its own
     * independent block.
     */
    @Override
    public void onResult(int requestType, int statusCode, JSONObject response) {
        if (statusCode != 200) return;

        //航站楼信息
        if (requestType == 1) {
            // A new list replaces the placeholder from initPickers, so later terminal popups show
            // the server menu.
            departureTerminals = new CategoryResponse();
            departureTerminals.parseJson(response);

            // For a reservation, only a terminal whose id matches is applied and its parks
            // requested; with no match, nothing is chosen.
            if (reservation != null){ //预约信息
                for (CategoryResponse.Category air : departureTerminals.getCategories()){
                    if (reservation.terminalId.equals(air.getId())){
                        //更新本地
                        viewHolder.timeView.setText(air.getTitle());
                        orderParameter.leaveTerminalId = air.getId();
                        orderParameter.leaveTerminalName = air.getTitle();

                        //请求停车场
                        loadParkByAir(air.getId());
                        break;
                    }
                }
            }else{
                // Without a reservation, the first terminal is auto-selected only when the order
                // has no preset terminal; a preset one was already applied in fillFromNewOrder.
                if (departureTerminals.getCategories().size() > 0) {
                    //未选过出发航站楼时，直接显示第一个航站楼
                    if (newOrder.terminalId.isEmpty()) {
                        CategoryResponse.Category air = departureTerminals.getCategories().get(0);

                        //更新本地
                        viewHolder.timeView.setText(air.getTitle());
                        orderParameter.leaveTerminalId = air.getId();
                        orderParameter.leaveTerminalName = air.getTitle();

                        //hide 不为 "0" 时不请求停车场
                        if(!air.getHide().equals("0")) {
                            // A first terminal whose hide value is not "0" is shown but gets no
                            // park lookup: the park is cleared and the label asks the user to
                            // choose. The return ends the whole onResult, which is harmless
                            // because no other block handles type 1.
                            orderParameter.parkId = "";//停车场ID
                            orderParameter.parkName = "";
                            viewHolder.durationView.setText("请选择");
                            return;
                        }

                        //请求停车场
                        loadParkByAir(air.getId());
                    }
                }
            }
        }

        //返程航站楼
        if (requestType == 4) {
            // Return terminals come only from this reply; a later chooseArrivalTerminal uses them.
            arrivalTerminals = new CategoryResponse();
            arrivalTerminals.parseJson(response);
        }

        //获取服务的停车场
        if (requestType == 2){
            // The park list is kept in parkList, but only the park chosen below is applied.
            parkList = new ParkListBean();
            parkList.parseFromJson(response);

            // For a reservation, only the park matching its parkId is used; if none matches, no
            // park is applied.
            if (reservation != null){ //预约信息
                for (ParkListBean.DataBean bean : parkList.getDataList()){
                    if (reservation.parkId.equals(bean.getMapId())){
                        //选择车位库parkTitle
                        if (reservation.lotType.equals("P")){
                            // The lot types P, T and S select the matching price label; any other
                            // value falls back to P.
                            parkTitle = bean.mapLot.priceP; //普通车位库
                            orderParameter.parkLotType = "P";
                        }else if (reservation.lotType.equals("T")){
                            parkTitle = bean.mapLot.priceT; //优选车位库
                            orderParameter.parkLotType = "T";
                        }else if (reservation.lotType.equals("S")){
                            parkTitle = bean.mapLot.priceS; //绿色车位库
                            orderParameter.parkLotType = "S";
                        }else{
                            //默认普通车位库
                            parkTitle = bean.mapLot.priceP;
                            orderParameter.parkLotType = "P";
                        }

                        // singleLot 1 clears the label so the park name shows without a lot
                        // bracket.
                        if (reservation.singleLot == 1){
                            //单停
                            parkTitle = "";
                        }

                        //设置charge_type
                        orderParameter.chargeType = bean.getChargeType();
                        // The charge type and notice are taken from the park before applyPark, so
                        // its preview request already uses the right charge type.
                        tipMessage = bean.noFerryBus;

                        // An empty memberAble on the reservation means the flags come from the
                        // park's lot info for the chosen type. The server value is compared both
                        // upper-cased and as is, so "p" matches "P". If no entry matches, the
                        // previous flags stay.
                        if (reservation.memberAble.isEmpty()){
                            //按车位库类型从mapLotInfos中取
                            for (ParkListBean.DataBean.MapLotInfo info : bean.mapLotInfos){
                                if (info.parkType.toUpperCase().equals(orderParameter.parkLotType) || info.parkType.equals(orderParameter.parkLotType)){
                                    orderParameter.memberAble = info.memberAble;
                                    orderParameter.couponAble = info.couponAble;
                                    orderParameter.isPull = info.isPull;
                                    break;
                                }
                            }
                        }else{
                            orderParameter.memberAble = reservation.memberAble;
                            orderParameter.couponAble = reservation.couponAble;
                            orderParameter.isPull = reservation.isPull;
                        }

                        applyPark(bean);
                        break;
                    }
                }

            }else{
                // Without a reservation, the first park in the list is applied; an empty list
                // applies nothing.
                if (parkList.getDataList().size() > 0){
                    ParkListBean.DataBean bean = parkList.getDataList().get(0);

                    tipMessage = bean.noFerryBus;

                    //选择车位库：普通 > 优选 > 绿色
                    if (bean.mapLot.priceP.isEmpty()) {
                        // Lot preference is P, then T, then S, chosen by which price label is
                        // non-empty. For example, an empty P and a T of "X" gives lot T with title
                        // "X"; if all three are empty, lot P is kept with an empty title.
                        if (!bean.mapLot.priceT.isEmpty()) {
                            parkTitle = bean.mapLot.priceT;
                            orderParameter.parkLotType = "T";
                        }else if (!bean.mapLot.priceS.isEmpty()) {
                            parkTitle = bean.mapLot.priceS;
                            orderParameter.parkLotType = "S";
                        }else{
                            parkTitle = bean.mapLot.priceP;
                            orderParameter.parkLotType = "P";
                        }
                    } else {
                        parkTitle = bean.mapLot.priceP;
                        orderParameter.parkLotType = "P";
                    }

                    //设置charge_type
                    orderParameter.chargeType = bean.getChargeType();

                    //优惠券与会员优惠取第一条车位库信息
                    if (bean.mapLotInfos.size() > 0) {
                        // The member, coupon and pull flags come from the first lot info entry
                        // whatever lot type was picked above.
                        orderParameter.memberAble = bean.mapLotInfos.get(0).memberAble;
                        orderParameter.couponAble = bean.mapLotInfos.get(0).couponAble;
                        orderParameter.isPull = bean.mapLotInfos.get(0).isPull;
                    }

                    applyPark(bean);
                }
            }
        }

        //服务接口
        if (requestType == 3){
            // Each reply replaces services with a new object, which also drops the list cleared by
            // applyPark.
            services = new OrderParkService();
            services.parseResponse(response, false);

            // Two charge ids from AppConfig do not count toward showing the list. For example,
            // three extras of which two carry those ids leave a count of 1, so the view stays
            // visible; a count of 0 hides it.
            int count = services.getMoreServices().size();
            for (int i=0; i<services.getMoreServices().size(); i++){
                if (services.getMoreServices().get(i).getChargeId().equals(AppConfig.StatusCodes.statusCode3)
                        || services.getMoreServices().get(i).getChargeId().equals(AppConfig.StatusCodes.statusCode2)){
                    --count;
                }
            }

            if (count <= 0){
                serviceView.setVisibility(View.GONE);
            }else{
                serviceView.setVisibility(View.VISIBLE);
            }

            serviceView.setServiceBean(services); //更新ui
        }

        //预览价格
        if (requestType == 5){
            // The body code is separate from the transport status already checked; a body code
            // other than 200 resets the button to a zero price.
            int code = response.optInt("code");
            if (code == 200) {
                JSONObject data = response.optJSONObject("data");
                JSONObject obj = data.optJSONObject("order_price");

                // Reset on every reply so a VIP discount from an earlier quote does not carry over
                // when discount_price is missing.
                orderParameter.vipDiscount = 0; //默认没有vip

                /*
                年卡Vip
                 */
                JSONObject vipObj = data.optJSONObject("discount_price");

                if (vipObj != null){
                    int discountTotal = vipObj.optInt("discount_total");
                    orderParameter.vipDiscount = discountTotal;
                }

                if (obj != null) {
                    // Prices arrive as strings in cents and are parsed as floats; they are divided
                    // by 100 only for display.
                    float order_last_total_price = Float.parseFloat(obj.optString("order_last_total_price")); //应付价格
                    float after_discount_total_price = Float.parseFloat(obj.optString("after_discount_total_price")); //打折后的价格

                    Float.parseFloat(obj.optString("before_discount_total_price"));

                    // optInt returns 0 when coupon_price is missing, which clears any earlier
                    // coupon amount in orderParameter.
                    int couponPrice = obj.optInt("coupon_price");

                    int park_day = data.optInt("park_day");
                    int park_hour = data.optInt("park_hour");

                    // An explicit JSON null here leaves both the base price and the member
                    // discount at zero, as the comment below notes.
                    String basicTotalPrice = obj.optString("basic_total_price");
                    float memberDiscountPrice = 0;


                    // optString returns the text "null" when the server sends JSON null. In that
                    // case basicTotalPrice becomes "0" and the member discount stays 0.
                    if (!basicTotalPrice.equals("null")) {
                        basicTotalPrice = obj.optString("basic_total_price", "0");
                        memberDiscountPrice = Float.parseFloat(obj.optString("member_discount_price"));
                    } else {
                        basicTotalPrice = "0";
                    }

                    // Values are stored as strings because showPriceDetail parses them back and
                    // the order-info screen receives orderParameter.
                    orderParameter.afterDiscountPrice = String.valueOf(after_discount_total_price);
                    orderParameter.basicTotalPrice = String.valueOf(basicTotalPrice);  //原车位价格
                    orderParameter.memberDiscountPrice = String.valueOf(memberDiscountPrice);  //会员优惠的钱
                    orderParameter.parkDay = String.valueOf(park_day);  //停车天数
                    orderParameter.couponPrice = couponPrice;  //优惠券减的钱
                    orderParameter.parkHour = "" + park_hour;  //hour

                    // The duration label follows the charge type; for example, park_day 2 and
                    // park_hour 5 give "2天5小时" under TIME and "2天" otherwise.
                    if (orderParameter.chargeType.equals("TIME")){
                        viewHolder.actionButton.setText(park_day + "天" + park_hour + "小时");
                    }else{
                        viewHolder.actionButton.setText(park_day + "天");
                    }

                    //支付类型
                    if (orderParameter.memberAble.equals("unable")) {
                        // When member pricing is not allowed, the after-discount price is charged
                        // and shown as level "1" whatever the user's level.
                        viewHolder.costButton.setLevel("1", after_discount_total_price / 100f, 0);
                        orderParameter.payPrice = after_discount_total_price;
                    } else if (userLevel.equals("1")){
                        // A level "1" user pays and sees only the after-discount price.
                        orderParameter.payPrice = after_discount_total_price;
                        viewHolder.costButton.setLevel(userLevel, after_discount_total_price / 100f, 0);
                    }else{
                        // Other levels pay the last total and see it next to the after-discount
                        // price. For example, 9000 and 10000 cents show as 90.0 and 100.0.
                        orderParameter.payPrice = order_last_total_price;
                        orderParameter.afterDiscountTotal = after_discount_total_price;
                        viewHolder.costButton.setLevel(userLevel, order_last_total_price / 100f, after_discount_total_price / 100f);
                    }
                }

                // If activity_price is missing, baseActivity and weekActivity keep the values from
                // the previous quote.
                JSONObject a_obj = data.optJSONObject("activity_price");

                if (a_obj != null) {
                    orderParameter.baseActivity = a_obj.optInt("base_activity");
                    orderParameter.weekActivity = a_obj.optInt("week_activity");
                }

            }else{
                // Shows a zero price at level "1" while orderParameter keeps its previous price
                // fields.
                viewHolder.costButton.setLevel("1", 0f, 0);
            }
        }

        //车辆列表
        if (requestType == 8){
            // Request type 8: the body code 200 rebuilds the list and tags, and any other code
            // shows the add-contact row.
            int code = response.optInt("code");
            if (code == 200){
                viewHolder.tagOne.setVisibility(View.GONE);
                viewHolder.tagTwo.setVisibility(View.GONE);
                viewHolder.tagThree.setVisibility(View.GONE);
                carList.clear();

                // A missing data array returns with the tags hidden, carList empty and the rows
                // left as they were.
                JSONArray array = response.optJSONArray("data");
                if (array == null){
                    return;
                }
                for (int i=0; i<array.length(); i++){
                    JSONObject obj = array.optJSONObject(i);
                    CarManageBean carBean = new CarManageBean();
                    carBean.parseJson(obj);
                    carList.add(carBean);

                    // A car flagged as default replaces selectedCar; if several are flagged, the
                    // last one wins.
                    if (carBean.isDefault.equals("1")){//默认车辆
                        selectedCar = carBean;
                    }

                    // Only the first three cars get a visible tag, named by contact.
                    if (i<3){
                        carButtons.get(i).setVisibility(View.VISIBLE);
                        carButtons.get(i).setText(carBean.contactName);
                    }

                }

                // With no default, the first car is used only when selectedCar has no contact
                // name, so a car chosen earlier is kept.
                if (selectedCar.contactName.isEmpty() && carList.size() > 0){
                    selectedCar = carList.get(0);
                }

                // The summary row is shown even when the list is empty, in which case selectedCar
                // may still be blank.
                viewHolder.remarkView.setText(selectedCar.contactName + "  " + selectedCar.contactPhone + "  " + selectedCar.carLicenseNo);
                viewHolder.parkingRow.setVisibility(View.VISIBLE);
                viewHolder.insuranceRow.setVisibility(View.GONE);
            }else{
                viewHolder.parkingRow.setVisibility(View.GONE);
                viewHolder.insuranceRow.setVisibility(View.VISIBLE);
            }
        }
    }

    //加载车辆列表
    public final void loadVehicleList() {
        // Request type 8 is sent without a context and answered in onResult like the other typed
        // requests.
        JsonParams request = new JsonParams(8, "Api/client/vehicle_list");
        request.putString("client_id", UserPrefs.getInstance().getClientId(getContext()));
        ApiClient.getInstance().executeJson(request, this);
    }

    @Override
    public void onClick(View view) {
        // Routes each row by view id to a picker, a terminal popup, the park list, the coupon
        // screen (code 4), a car tag or car management (code 5).
        switch (view.getId()) {
            case R.id.depose_et_date:
                pickParkTime(); //选择停车时间
                break;
            case R.id.depose_et_plate_time:
                pickPickupTime(); //选择取车时间
                break;
            case R.id.depose_et_plate:  //出发航站楼
                chooseDepartureTerminal();
                break;
            case R.id.depose_et_time: //停车场点击 请选择
                openParkList();
                break;

            case R.id.spark_coupon_row: { //优惠券选择
                // The current coupon, lot, park and city are passed so the coupon screen can
                // filter and preselect; its result returns under code 4.
                Intent saveIntent = new Intent(getContext(), OrderCouponActivity.class);
                saveIntent.putExtra("coupon_code", orderParameter.couponCode);//优惠券
                saveIntent.putExtra("service_type", "self");
                saveIntent.putExtra("park_lot_type", orderParameter.parkLotType);//车位库类型
                saveIntent.putExtra("park_id", orderParameter.parkId);  //停车场ID
                saveIntent.putExtra("city_id", orderParameter.cityId); //城市ID
                saveIntent.putExtra("couponTitle", orderParameter.couponTitle); //已经选择的优惠券
                startActivityForResult(saveIntent, 4);
            }
            break;

            case R.id.depose_et_price: {
                chooseArrivalTerminal();  //返程航站楼
            }
            break;

            case R.id.spark_tag_one:
                // Each tag checks that its car exists, then selects it and requotes.
                // orderParameter's contact fields are updated only at submit.
                if (carList.size() < 1){
                    return;
                }
                selectedCar = carList.get(0);
                viewHolder.remarkView.setText(selectedCar.contactName + "  " + selectedCar.contactPhone + "  " + selectedCar.carLicenseNo);

                previewOrder();
                break;
            case R.id.spark_tag_two:
                if (carList.size() < 2){
                    return;
                }
                selectedCar = carList.get(1);
                viewHolder.remarkView.setText(selectedCar.contactName + "  " + selectedCar.contactPhone + "  " + selectedCar.carLicenseNo);

                previewOrder();
                break;
            case R.id.spark_tag_three:
                if (carList.size() < 3){
                    return;
                }
                selectedCar = carList.get(2);
                viewHolder.remarkView.setText(selectedCar.contactName + "  " + selectedCar.contactPhone + "  " + selectedCar.carLicenseNo);

                previewOrder();
                break;

            // Both car rows open car management in selection mode with the current car id; the
            // result returns under code 5.
            case R.id.spark_car_row:
            case R.id.od_car_rl: {
                Intent saveIntent = new Intent(getContext(), CarManagementActivity.class).putExtra("isSelect", true).putExtra("carId", selectedCar.carId);
                startActivityForResult(saveIntent, 5);
            }
            break;
        }
    }

    //停车时间
    public void pickParkTime() {
        // Picker type 1 is anchored on the park time label; the reply feeds planParkTime and a new
        // quote.
        parkTimePicker.setDateText("请选择停车时间");
        parkTimePicker.show(1, viewHolder.title, new DateTimePickerPopup.DateTimeCallback() {
            @Override
            public void onPicked(int type, String date, String time) {
                // The picked date and time get ":00" added, so the time "09:30" becomes "date
                // 09:30:00". planParkTime is stored only if formatting succeeds, but the preview
                // is sent either way.
                String str = date + " " + time + ":00";
                try {
                    viewHolder.title.setText(DateUtils.formatShortFromString(str));
                    viewHolder.plateView.setText(DateUtils.getWeekdayFromString(str) + "/停车");

                    orderParameter.planParkTime = str;
                }catch (Exception e){
                    e.printStackTrace();
                }

                //请求服务价格
                previewOrder();
            }
        });
    }

    public void pickPickupTime() { //取车时间
        pickupTimePicker.setDateText("请选择取车时间");
        pickupTimePicker.show(2, viewHolder.dateView, new DateTimePickerPopup.DateTimeCallback() {
            @Override
            public void onPicked(int type, String date, String time) {
                String str = date + " " + time + ":00";
                // The pickup time is stored before formatting, so it is kept even when the labels
                // fail to update.
                orderParameter.planPickTime = str;//取车时间提交
                try {
                    viewHolder.dateView.setText(DateUtils.formatShortFromString(str));
                    viewHolder.hintView.setText(DateUtils.getWeekdayFromString(str)+ "/取车");
                }catch (Exception e){
                    e.printStackTrace();
                }
                previewOrder();
            }
        });
    }

    /**
     * Opens the park list with the current terminal, park, times and day count so it can preselect
     * and price; the result comes back under code 1.
     */
    public void openParkList() {
        Intent saveIntent = new Intent(getContext(), BAFParkListActivity.class);
        saveIntent.putExtra("terminalID", orderParameter.leaveTerminalId); //航站楼ID
        saveIntent.putExtra("selectParkID", orderParameter.parkId); // 默认选中的
        saveIntent.putExtra("isParkInto", false);
        saveIntent.putExtra("curCityName", newOrder.cityName);
        saveIntent.putExtra("isMainInto", true);
        saveIntent.putExtra("parkTime", orderParameter.planParkTime); //停车时间
        saveIntent.putExtra("pickTime", orderParameter.planPickTime);  //取车时间
        saveIntent.putExtra("parkDay", orderParameter.parkDay); // 停车天数

        startActivityForResult(saveIntent, 1);

        // Also registers for the park-list broadcast; onChanged unregisters on its first
        // notification.
        ListenerRegistry.getInstance().addListener(this);
    }

    /**
     * Handles a park choice sent as a broadcast: it unregisters first, so one registration serves
     * exactly one notification.
     */
    @Override
    public void onChanged(String body, boolean isCallback) {
        //选择了该停车场
        ListenerRegistry.getInstance().removeListener(this);  //移除通知

        // A notification with isCallback false only unregisters and changes nothing.
        if (isCallback){
            try {
                // Only the JSONObject constructor can throw here, because the opt getters return
                // defaults; a malformed body therefore changes nothing and is just printed.
                JSONObject object = new JSONObject(body);
                String parkID = object.optString("parkID");
                int size = object.optInt("size");
                String lotType = object.optString("lotType");
                String title = object.optString("title");
                String lotTitle = object.optString("lotTitle");
                String couponAble = object.optString("coupon_able");
                String memberAble = object.optString("member_able");
                String chargeType = object.optString("charge_type");
                String isPull = object.optString("is_pull");
                tipMessage = object.optString("no_ferry_bus");

                //加载航站楼
                loadAirInfo(parkID);

                //加载停车场信息
                if (services != null){
                    // Follows the same steps as applyPark, but the lot type, flags, charge type
                    // and notice come straight from the broadcast rather than from a park bean.
                    services.getMoreServices().clear();
                }
                loadParkServices(parkID);

                //更新订单参数
                orderParameter.parkId = parkID;
                orderParameter.parkName = title;
                orderParameter.parkLotType = lotType;
                orderParameter.couponAble = couponAble;
                orderParameter.memberAble = memberAble;
                orderParameter.chargeType = chargeType;
                orderParameter.isPull = isPull;

                //更新ui
                parkTitle = lotTitle;
                // A size of 1 shows only the park name; otherwise the lot title is added in
                // brackets, as in applyPark.
                if (size == 1){
                    viewHolder.durationView.setText(title);
                }else{
                    viewHolder.durationView.setText(title + "[" + parkTitle + "]");
                }
                viewHolder.durationView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));

                //清空优惠券数据
                orderParameter.couponCode = "";
                orderParameter.couponTitle = "";
                orderParameter.couponPrice = 0;

                // Coupon fields were cleared just above, so this preview and the coupon count that
                // follows reflect the new park without a coupon.
                previewOrder();

                //加载优惠券
                loadCouponList();
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
    }
}
