/*
 * Builds and submits a "help" airport-parking reservation: it seeds an order object from the
 * launching intent, fetches the city's airport menu, the parks for a chosen airport, that park's
 * extra services, the user's cars and coupons, and re-prices the order through a preview request
 * whenever a choice changes. Most network replies come back through onResult, which branches on
 * the request tag (1 menu, 2 parks, 3 services, 4 preview, 7 cars). Each branch writes into
 * orderParameter and the form views and often starts the next request, so a menu reply can lead to
 * parks, parks to services and coupons, and services to a preview. Sub-screens for services,
 * coupons and car management return through onActivityResult with request codes 1, 3 and 4.
 * Submitting runs a server tips check before opening the order-info screen. orderParameter,
 * parkServices, selectedCar and carList are shared state that listeners, replies and the submit
 * path all read and write.
 */
package app.baf.com.quavirio.thirdVersion.newOrder.help.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.View;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.FourthVersion.carManagement.CarManagementActivity;
import app.baf.com.quavirio.FourthVersion.carManagement.bean.CarManageBean;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.bean.OrderParkService;
import app.baf.com.quavirio.bean.ParkListBean;
import app.baf.com.quavirio.thirdVersion.main.model.BAFNewOrder;
import app.baf.com.quavirio.thirdVersion.newOrder.Reservation;
import app.baf.com.quavirio.thirdVersion.newOrder.coupon.OrderCouponActivity;
import app.baf.com.quavirio.thirdVersion.newOrder.orderinfo.ReservationOrderInfoActivity;
import app.baf.com.quavirio.thirdVersion.editOrder.service.EditorServiceActivity;
import app.baf.com.quavirio.thirdVersion.newOrder.self.NextOrderParameter;
import app.baf.com.quavirio.thirdVersion.newOrder.self.subView.OrderServiceView;
import app.baf.com.quavirio.weiget.TitleBarView;

import app.config.AppConfig;
import app.config.AnalyticsInitializer;
import app.dialog.CallServiceDialog;
import app.dialog.ConfirmDialog;
import app.dialog.LotListDialog;
import app.model2.CategoryResponse;
import app.model2.CouponResponse;
import app.model2.DayPriceItem;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.net.UrlRequest;
import app.order.tips.OrderTipsApi;
import app.order.form.OrderFormViews;
import app.popup.DateTimePickerPopup;
import app.popup.ItemListPopup;
import app.util.DateUtils;
import app.util.StatusBarStyle;
import app.util.ToastUtil;
import app.util.UserPrefs;

import com.flyco.roundview.RoundTextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the callback for its own requests: calls that pass this land in onResult, while the
 * coupon and tips requests use their own anonymous callbacks.
 */
public class HelpNewOrderActivity extends BaseActivity implements View.OnClickListener, ApiCallback {

    //导航栏
    public TitleBarView titleBar;
    /**
     * Optional and may be null. When present, the tag-1 reply picks the first airport, and the
     * tag-2 reply picks the park whose id equals reservation.parkId, along with that park's lot
     * type and member and coupon flags.
     */
    public Reservation reservation;
    /**
     * Read without a null check in onCreate and fillOrderInfo, so the launching intent must supply
     * it; its cityId, times, parkId, parkName and dayCount seed the form.
     */
    public BAFNewOrder newOrder;
    /**
     * Wraps the form's views; other methods reach every label, layout, input and car button
     * through it.
     */
    public OrderFormViews orderViews;

    //下单数据
    public NextOrderParameter orderParameter;

    /**
     * Separate pickers for park and take-car time, so each keeps its own callback and state.
     */
    public DateTimePickerPopup parkTimePicker;
    public DateTimePickerPopup takeCarTimePicker;
    /**
     * Filled by the tag-1 reply; both terminal pickers list its categories and do nothing while it
     * is empty.
     */
    public CategoryResponse airportMenu;
    /**
     * Filled by the tag-2 reply with the parks of the chosen airport.
     */
    public ParkListBean parkList;
    /**
     * Holds the park's extra services and their selected flags. The services editor result
     * replaces its list and the tag-3 reply refills it; preview, price detail and submit read the
     * selected entries.
     */
    public OrderParkService parkServices;
    /**
     * Found in bindListeners; the tag-3 reply shows or hides it depending on how many visible
     * services there are.
     */
    public OrderServiceView serviceView;


    /**
     * Reads both parcelables before any setup, because loadAirMenu and fillOrderInfo dereference
     * newOrder.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarStyle.setTranslucentStatusBar(this);
        setContentView(R.layout.activity_new_order_help);
        AnalyticsInitializer.init(this);

        // getParcelableExtra returns null when the extra is absent, which is fine for reservation
        // but not for newOrder.
        reservation = getIntent().getParcelableExtra("reservation");
        newOrder = getIntent().getParcelableExtra("newOrder");

        titleBar = (TitleBarView) findViewById(R.id.help_new_order_title_bar);

        // Back closes the screen; the right-hand action does nothing.
        titleBar.setTitleOnClickListener(new TitleBarView.TitleClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });

        // Order matters here. initData creates orderParameter and orderViews, which the later
        // calls write to. fillOrderInfo runs after bindListeners so that newOrder.startTime
        // replaces the default park time set there.
        initData();
        bindListeners();
        // The reply to this request can start the park request, which in turn can start the
        // service and coupon requests.
        loadAirMenu(newOrder.cityId, this);
        fillOrderInfo();
        // Its tag-7 reply fills carList, picks selectedCar and shows the quick car buttons.
        loadCarList();
    }





    /**
     * airportMenu, parkList and parkServices start empty rather than null, so the picker guards
     * and the service loops see zero items until a reply arrives.
     */
    public final void initData() {
        orderParameter = new NextOrderParameter();
        orderViews = new OrderFormViews(this);
        parkTimePicker = new DateTimePickerPopup(this);
        takeCarTimePicker = new DateTimePickerPopup(this);
        airportMenu = new CategoryResponse();
        parkList = new ParkListBean();
        parkServices = new OrderParkService();
    }

    /**
     * Fills the fixed order fields and copies times and the leave terminal from newOrder.
     * passengerCount and parkDay start at "1", and parkDay is replaced by park_day from the first preview.
     */
    public void fillOrderInfo() {
        // Any value other than "1", including an empty string, maps to female below; equals on a
        // null value would throw.
        String csex = UserPrefs.getInstance().getCsex(this);
        String clientId = UserPrefs.getInstance().getClientId(this);

        // passengerCount, businessId, orderSource and serviceType are fixed here and travel with
        // the order to the tips check and the order-info screen.
        orderParameter.cityId = newOrder.cityId;
        orderParameter.passengerCount = "1";
        orderParameter.parkDay = "1";
        orderParameter.clientId = clientId;

        orderParameter.orderSource = "user_android";
        orderParameter.serviceType = "help";
        orderParameter.businessId = "1";

        if (csex.equals("1")) {
            orderParameter.gender = "male";
        } else {
            orderParameter.gender = "female";
        }


        // isEmpty requires startTime to be non-null; an empty start keeps the default park time
        // that bindListeners wrote.
        if (!newOrder.startTime.isEmpty()) {
            try {
                orderViews.parkTimeText.setText(DateUtils.formatShortFromString(newOrder.startTime));
                orderViews.parkWeekText.setText(DateUtils.getWeekdayFromString(newOrder.startTime) + "/停车");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Set outside the try, so planParkTime is stored even if formatting throws.
            orderParameter.planParkTime = newOrder.startTime;
        }


        // An empty end time leaves planPickTime unset until the user picks a take-car time.
        if (!newOrder.endTime.isEmpty()) {
            try {
                orderViews.pickTimeText.setText(DateUtils.formatShortFromString(newOrder.endTime));
                orderViews.pickWeekText.setText(DateUtils.getWeekdayFromString(newOrder.endTime) + "/取车");

                // Set inside the try, so a formatting failure leaves planPickTime without the end
                // time.
                orderParameter.planPickTime = newOrder.endTime;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // The incoming parkId is shown as the leave terminal and passed to loadParkByAirport as
        // air_id; the tag-2 reply then chooses a park and lot type.
        if (!newOrder.parkId.isEmpty()) {
            orderViews.leaveTerminalText.setText(newOrder.parkName);
            orderParameter.leaveTerminalId = newOrder.parkId;
            orderParameter.leaveTerminalName = newOrder.parkName;
            loadParkByAirport(newOrder.parkId);
        }
        // Shows newOrder.dayCount, while orderParameter.parkDay stays "1" until a preview returns
        // park_day.
        orderViews.parkDaysText.setText(newOrder.dayCount+"天");
    }

    /**
     * Routes the form's tappable views to onClick, which dispatches by view id; the cost bar's
     * detail and submit actions get their own listeners.
     */
    public final void bindListeners() {
        orderViews.couponLayout.setOnClickListener(this);
        orderViews.leaveTerminalText.setOnClickListener(this);
        orderViews.moreServiceLayout.setOnClickListener(this);
        orderViews.returnTerminalText.setOnClickListener(this);
        orderViews.parkTimeLayout.setOnClickListener(this);
        orderViews.pickTimeLayout.setOnClickListener(this);
        orderViews.addCarLayout.setOnClickListener(this);
        orderViews.carInfoLayout.setOnClickListener(this);
        orderViews.carButton1.setOnClickListener(this);
        orderViews.carButton2.setOnClickListener(this);
        orderViews.carButton3.setOnClickListener(this);
        orderViews.costView.setOnClickDesc(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelpNewOrderActivity.openPriceDetail(HelpNewOrderActivity.this);
            }
        });
        orderViews.costView.setOnClickSubmit(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOrder();
            }
        });
        orderViews.costView.setSubmitText("确认预约");

        // Seeds a park time 15 minutes ahead so a preview has a start before the user picks one; a
        // formatting failure skips the assignment, since it comes last in the try.
        try {
            orderViews.parkTimeText.setText(DateUtils.formatShortFromString(DateUtils.getTimeAfter15Minutes()));
            orderViews.parkWeekText.setText(DateUtils.getWeekdayFromString(DateUtils.getTimeAfter15Minutes()) + "/停车");
            orderParameter.planParkTime = DateUtils.getTimeAfter15Minutes();
        } catch (Exception e) {
            e.printStackTrace();
        }

        serviceView = (OrderServiceView) findViewById(R.id.order_new_service_view);
        // More opens the services editor with request code 1; onActivityResult's first branch
        // takes the edited list back.
        serviceView.setOrderServiceViewHandler(new OrderServiceView.ViewListener() {
            @Override
            public void onMoreClicked() {
                EditorServiceActivity detailActivity = new EditorServiceActivity();
                Intent intent = new Intent(HelpNewOrderActivity.this, EditorServiceActivity.class);
                intent.putExtra("service", parkServices.getMoreServices());

                startActivityForResult(intent, 1);
            }

        });
        // Toggles made inside the service view copy the services back and re-price at once,
        // without the editor round trip.
        serviceView.setOrderServiceUpdateHandler(new OrderServiceView.UpdateListener() {
            @Override
            public void onServiceUpdated(OrderParkService service) {
                parkServices.setMoreServices(service.getMoreServices());
                loadOrderPreview();
            }
        });
        // Index i of carButtons stands for carList.get(i); the tag-7 reply and the car-manager
        // result show buttons by this index, and onClick's per-button cases use the same order.
        carButtons.clear();
        carButtons.add(orderViews.carButton1);
        carButtons.add(orderViews.carButton2);
        carButtons.add(orderViews.carButton3);
    }

    /**
     * Builds the price breakdown from the last preview's values in orderParameter. Amounts are in
     * hundredths and divided by 100 for display, so basicPrice "2500" shows as 25.0元.
     * Float.parseFloat throws on an empty or non-numeric string, so basicPrice and memberDiscount
     * must already hold numbers.
     */
    public final void showPriceDetail() {
        if (parkServices == null) {
            return;
        }
        ArrayList<DayPriceItem> items = new ArrayList<>();

        DayPriceItem item = new DayPriceItem("车位费(" + orderParameter.parkDay + "天)", Float.parseFloat(orderParameter.basicPrice) / 100 + "元");
        items.add(item);

        // A coupon row appears whenever a coupon title is set; couponPrice 500 shows as -5.0元.
        if (!orderParameter.couponTitle.isEmpty()) {
            items.add(new DayPriceItem("优惠券", "-" + String.valueOf(orderParameter.couponPrice / 100f) + "元"));
        }

        // The member discount row appears only for a positive amount, for example "800" shows as
        // -8.0元.
        if (Float.parseFloat(orderParameter.memberDiscount) > 0) {
            items.add(new DayPriceItem("会员优惠", "-" + Float.valueOf(orderParameter.memberDiscount) / 100 + "元"));
        }

        // The sign chooses the label: a positive baseActivity is a surcharge row, and a negative
        // one is a reduction whose own minus sign shows in the text, so -300 becomes -3.0元.
        if (orderParameter.baseActivity != 0) {
            if (orderParameter.baseActivity > 0) {
                items.add(new DayPriceItem("节日加价", Float.valueOf(orderParameter.baseActivity) / 100 + "元"));
            } else {
                items.add(new DayPriceItem("活动减价", Float.valueOf(orderParameter.baseActivity) / 100 + "元"));
            }

        }

        // The weekly activity amount follows the same sign rule as the base activity amount above.
        if (orderParameter.weekActivity != 0) {
            if (orderParameter.weekActivity > 0) {
                items.add(new DayPriceItem("节日加价", Float.valueOf(orderParameter.weekActivity) / 100 + "元"));
            } else {
                items.add(new DayPriceItem("活动减价", Float.valueOf(orderParameter.weekActivity) / 100 + "元"));
            }
        }

        // Any nonzero vipDiscount becomes a reduction row, for example 1000 shows as -10.0元.
        if (orderParameter.vipDiscount != 0) {
            items.add(new DayPriceItem("年卡VIP", "-" + Float.valueOf(orderParameter.vipDiscount) / 100 + "元"));
        }
        // Each selected service adds a row with its strike price, which must parse as a number.
        for (int i = 0; i < parkServices.getMoreServices().size(); i++) {
            OrderParkService.MoreService moreService = parkServices.getMoreServices().get(i);
            if (moreService.isSelected()) {
                DayPriceItem itemservice = new DayPriceItem(moreService.getTitle(), Float.parseFloat(moreService.getStrikePrice()) / 100 + "元");
                items.add(itemservice);
            }
        }


        LotListDialog dialog = new LotListDialog(this);
        dialog.show();
        dialog.setItems(items);

    }

    /**
     * Picks the return terminal from the same airport menu as departure, passing the current
     * returnTerminalId to the popup. A choice updates the label and the order fields and
     * re-prices; nothing happens while the menu is empty.
     */
    public final void showTerminalPicker() {
        if (airportMenu.getCategories().size() > 0) {
            ItemListPopup theTerminalPopup = new ItemListPopup(this, airportMenu.getCategories(), orderParameter.returnTerminalId);
            theTerminalPopup.setListener(true, new ItemListPopup.ItemChosenListener() {
                @Override
                public void onItemChosen(boolean provider, String code, String msg, String extra) {
                    orderViews.returnTerminalText.setText(msg);
                    orderParameter.returnTerminalId = code;
                    orderParameter.returnTerminalName = msg;
                    loadOrderPreview();
                }
            });
            theTerminalPopup.show(orderViews.returnTerminalText);
        }
    }

    /**
     * A departure choice first fetches that airport's parks. The tag-2 reply picks a park and can
     * then load services, whose reply re-prices, so no preview is sent here directly.
     */
    public final void showAirportPicker() {
        if (airportMenu.getCategories().size() > 0) {
            ItemListPopup theAirportPopup = new ItemListPopup(this, airportMenu.getCategories(), orderParameter.leaveTerminalId);
            theAirportPopup.setListener(true, new ItemListPopup.ItemChosenListener() {
                @Override
                public void onItemChosen(boolean provider, String code, String msg, String extra) {
                    orderViews.leaveTerminalText.setText(msg);
                    loadParkByAirport(code);
                    orderParameter.leaveTerminalId = code;
                    orderParameter.leaveTerminalName = msg;
                }
            });
            theAirportPopup.show(orderViews.leaveTerminalText);
        }
    }

    /**
     * The callback joins the picked date, a space, the hour-minute string and ":00", so a date D
     * with time "08:30" becomes "D 08:30:00", then stores it and re-prices.
     */
    public final void showParkTimePicker() {
        parkTimePicker.setDateText("请选择停车时间");
        parkTimePicker.show(1, orderViews.parkTimeText, new DateTimePickerPopup.DateTimeCallback() {
            @Override
            public void onPicked(int type, String datetime, String time) {
                String chosenDate = datetime + " " + time + ":00";
                orderParameter.planParkTime = chosenDate;
                try {
                    orderViews.parkTimeText.setText(DateUtils.formatShortFromString(chosenDate));
                    orderViews.parkWeekText.setText(DateUtils.getWeekdayFromString(chosenDate) + "/停车");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                loadOrderPreview();
            }
        });
        // Only the park picker is scrolled to its default time after showing.
        parkTimePicker.scrollToDefaultTime();
    }

    /**
     * Sets planPickTime before formatting, so the picked value is stored even if formatting
     * throws.
     */
    public final void showTakeCarTimePicker() {
        takeCarTimePicker.setDateText("请选择取车时间");
        takeCarTimePicker.show(2, orderViews.pickTimeText, new DateTimePickerPopup.DateTimeCallback() {
            @Override
            public void onPicked(int type, String datetime, String time) {
                String chosenDate = datetime + " " + time + ":00";
                orderParameter.planPickTime = chosenDate;
                try {
                    orderViews.pickTimeText.setText(DateUtils.formatShortFromString(chosenDate));
                    orderViews.pickWeekText.setText(DateUtils.getWeekdayFromString(chosenDate) + "/取车");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                loadOrderPreview();
            }
        });
    }

    /**
     * Opens the editor only when the park has at least one service, passing the list under
     * "service"; the edited list returns with request code 1.
     */
    public void openParkServices() {
        if (parkServices.getMoreServices().size() > 0) {
            EditorServiceActivity detailActivity = new EditorServiceActivity();
            Intent intent = new Intent(HelpNewOrderActivity.this, EditorServiceActivity.class);
            intent.putExtra("service", parkServices.getMoreServices());
            startActivityForResult(intent, 1);
        } else {
            ToastUtil.showText(this, "该车场没有服务选项");
        }

    }

    /**
     * Copies the selected car and the two text inputs into orderParameter, validates them, then
     * asks the server whether the order may be placed. backFlightNo is read from nameInput and
     * inputPhone from phoneInput.
     */
    public void submitOrder() {
        if (parkServices == null) {
            return;
        }

        // selectedCar starts as an empty bean, so these copies hold its defaults until a car list
        // or the car manager supplies a real car.
        orderParameter.contactName = selectedCar.contactName;
        orderParameter.contactPhone = selectedCar.contactPhone;
        orderParameter.carLicenseNo = selectedCar.licenseNo;
        orderParameter.backFlightNo = orderViews.nameInput.getText().toString();
        orderParameter.inputPhone = orderViews.phoneInput.getText().toString();
        orderParameter.carBrand = selectedCar.carBrand;
        orderParameter.carColor = selectedCar.carColor;
        orderParameter.carType = selectedCar.carModel;

        // An empty contact opens a confirm dialog; confirming opens car management in select mode
        // with request code 4, the same path as tapping the car row.
        if (orderParameter.contactName.isEmpty()) {
            ConfirmDialog confirmDialog = new ConfirmDialog(this);
            confirmDialog.show();
            confirmDialog.showTitleAndMessage("添加联系人", "预订车位需要添加联系人信息，请填写");
            confirmDialog.showButtons("取消", "去添加");
            confirmDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    Intent intent = new Intent(HelpNewOrderActivity.this, CarManagementActivity.class).putExtra("isSelect", true).putExtra("carId", selectedCar.id);
                    startActivityForResult(intent, 4);
                }

                @Override
                public void onCancel() {

                }
            });
            return;
        }

        // The flight number and the return terminal go together: a chosen return terminal needs a
        // flight number, and a flight number without a return terminal asks for the terminal.
        // Leaving both empty passes.
        if (!orderParameter.returnTerminalId.isEmpty()) {
            if (orderParameter.backFlightNo.isEmpty()) {
                ToastUtil.showText(this, "请添写航班号");
                return;
            }
        } else {
            if (!orderParameter.backFlightNo.isEmpty() && orderParameter.returnTerminalId.isEmpty()) {
                ToastUtil.showText(this, "请选择航站楼");
                return;
            }
        }


        OrderTipsApi.requestOrderTips(orderParameter, HelpNewOrderActivity.this, new ApiCallback() {
            @Override
            public void onResult(int important, int resultCode, JSONObject response) {
                // optInt gives 0 when "code" is missing, which falls through to the toast with the
                // server message.
                int code = response.optInt("code");
                String message = response.optString("message");

                // Code 200 passes the whole orderParameter, and parkServices when present, to the
                // order-info screen.
                if (code == 200) {
                    Intent intent = new Intent(HelpNewOrderActivity.this, ReservationOrderInfoActivity.class);

                    intent.putExtra("order", orderParameter);
                    if (parkServices != null) {
                        intent.putExtra("service", parkServices);
                    }
                    startActivityForResult(intent, 2);

                } else if (code == 1001) {
                    CallServiceDialog dialog = new CallServiceDialog(HelpNewOrderActivity.this, "当前已存在相同车牌号、手机号的订单，不可重复预约，请取消原订单后重新预约，或找到已存在订单修改预约信息。");
                    dialog.show();
                } else if (code == 2001) {
                    CallServiceDialog dialog = new CallServiceDialog(HelpNewOrderActivity.this, "抱歉，您当前预约的机场停车服务，由于停车场车位已预约满，当前没有剩余资源可预约，如有疑问，请联系客服咨询。给您带来的不便，请您谅解!");
                    dialog.show();
                } else if (code == 30 || code == 101) {
                    CallServiceDialog dialog = new CallServiceDialog(HelpNewOrderActivity.this);
                    dialog.show();
                } else {
                    ToastUtil.showToast(HelpNewOrderActivity.this, message, 1500);
                }
            }
        });
    }






    /**
     * Static entry used by the cost view's detail listener; it only forwards to showPriceDetail on
     * the given activity.
     */
    public static void openPriceDetail(HelpNewOrderActivity helpNewOrderActivity) {
        helpNewOrderActivity.showPriceDetail();
    }

    /**
     * Dispatches by request code: 1 services editor, 3 coupon picker, 4 car manager. Each branch
     * that changes the order ends with a new preview.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // Branches 1 and 3 call methods on data without a null check, so those screens
                // must return an intent along with RESULT_OK.
                ArrayList<OrderParkService.MoreService> moreServices = (ArrayList<OrderParkService.MoreService>) data.getSerializableExtra("service");
                parkServices.setMoreServices(moreServices);
                updateServiceView();
                loadOrderPreview();
            }
        }

        if (requestCode == 3) {
            // ischeck defaults to true, so a result without it counts as a chosen coupon.
            if (resultCode == RESULT_OK) {
                String couponCode = data.getStringExtra("coupon_code");
                String couponTitle = data.getStringExtra("couponTitle");
                boolean ischeck = data.getBooleanExtra("ischeck", true);
                // A checked coupon stores its code, scope, title and label colour; the server sets
                // the coupon's price in the next preview.
                if (ischeck) {
                    orderParameter.couponCode = couponCode;
                    orderParameter.isAll = data.getStringExtra("is_all");
                    orderParameter.couponTitle = couponTitle;
                    orderViews.couponText.setText(couponTitle);
                    orderViews.couponText.setTextColor(ContextCompat.getColor(this, R.color.colorCurrency));
                } else {
                    orderParameter.couponCode = "";
                    orderParameter.isAll = "";
                    orderParameter.couponPrice = 0;
                    orderViews.couponText.setText("");
                }
            } else {
                // Any result other than RESULT_OK, back included, drops the coupon completely,
                // title included.
                orderParameter.couponCode = "";
                orderParameter.isAll = "";
                orderParameter.couponPrice = 0;
                orderParameter.couponTitle = "";
                orderViews.couponText.setText("");
            }
            // Runs after every coupon result so the server recomputes couponPrice and the totals.
            loadOrderPreview();
        }

        if (requestCode == 4) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // carList is cleared and then replaced by the returned list, which can be
                    // null; the button loop below checks for that.
                    carList.clear();
                    CarManageBean carSelect = data.getParcelableExtra("carManager");
                    carList = data.getParcelableArrayListExtra("lists");
                    // A missing selection shows the add-car layout and resets selectedCar to an
                    // empty bean.
                    if (carSelect == null) {
                        selectedCar = new CarManageBean();
                        orderViews.carInfoLayout.setVisibility(View.GONE);
                        orderViews.addCarLayout.setVisibility(View.VISIBLE);
                    } else {
                        selectedCar = carSelect;
                        orderViews.carInfoLayout.setVisibility(View.VISIBLE);
                        orderViews.addCarLayout.setVisibility(View.GONE);
                        orderViews.carInfoText.setText(selectedCar.contactName + "  " + selectedCar.contactPhone + "  " + selectedCar.licenseNo);
                    }
                    // Buttons are hidden, then the first three cars of the returned list are shown
                    // in list order.
                    orderViews.carButton1.setVisibility(View.GONE);
                    orderViews.carButton2.setVisibility(View.GONE);
                    orderViews.carButton3.setVisibility(View.GONE);

                    if (carList != null) {
                        for (int i = 0; i < carList.size(); i++) {
                            if (i < 3) {
                                carButtons.get(i).setVisibility(View.VISIBLE);
                                carButtons.get(i).setText(carList.get(i).contactName);
                            }
                        }
                    }
                } else {
                    // RESULT_OK without data also clears the selection.
                    selectedCar = new CarManageBean();
                    orderViews.carInfoLayout.setVisibility(View.GONE);
                    orderViews.addCarLayout.setVisibility(View.VISIBLE);
                }
                // Keeps orderParameter's contact fields matching the new selection before
                // re-pricing.
                orderParameter.carLicenseNo = selectedCar.licenseNo;
                orderParameter.contactName = selectedCar.contactName;
                orderParameter.contactPhone = selectedCar.contactPhone;
                loadOrderPreview();
            }
        }
    }

    /**
     * Dispatches on view id. Each car button selects carList entry 0, 1 or 2 only when the list is
     * long enough, so tapping a button with no car behind it does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.car_select_car1:
                if (carList.size() >= 1) {
                    selectedCar = carList.get(0);
                    orderViews.carInfoText.setText(selectedCar.contactName + "  " + selectedCar.contactPhone + "  " + selectedCar.licenseNo);
                    loadOrderPreview();
                }
                break;
            case R.id.car_select_car2:
                if (carList.size() >= 2) {
                    selectedCar = carList.get(1);
                    orderViews.carInfoText.setText(selectedCar.contactName + "  " + selectedCar.contactPhone + "  " + selectedCar.licenseNo);
                    loadOrderPreview();
                }
                break;
            case R.id.car_select_car3:
                if (carList.size() >= 3) {
                    selectedCar = carList.get(2);
                    orderViews.carInfoText.setText(selectedCar.contactName + "  " + selectedCar.contactPhone + "  " + selectedCar.licenseNo);
                    loadOrderPreview();
                }
                break;

            case R.id.order_new_more_service:
                openParkServices();
                break;
            // The view order_new_terminal_value opens the departure picker and
            // order_new_airport_value opens the return picker.
            case R.id.order_new_terminal_value:
                showAirportPicker();
                break;
            case R.id.order_new_airport_value:
                showTerminalPicker();
                break;

            // Opens the coupon screen with the current code, lot type, park and city; its result
            // returns with request code 3.
            case R.id.order_coupon_rel:
                Intent intentCoupon = new Intent(this, OrderCouponActivity.class);
                intentCoupon.putExtra("coupon_code", orderParameter.couponCode);
                intentCoupon.putExtra("service_type", "help");
                intentCoupon.putExtra("park_lot_type", orderParameter.parkLotType);
                intentCoupon.putExtra("park_id", orderParameter.parkId);
                intentCoupon.putExtra("city_id", orderParameter.cityId);
                intentCoupon.putExtra("couponTitle", orderParameter.couponTitle);
                startActivityForResult(intentCoupon, 3);
                break;

            case R.id.order_new_time_value_in:
                showParkTimePicker();
                break;
            case R.id.order_new_time_value_out:
                showTakeCarTimePicker();
                break;
            // Opens car management in select mode with the current car's id; the result returns
            // with request code 4.
            case R.id.car_manager_ima:
            case R.id.car_manager_value:
                startActivityForResult(new Intent(this, CarManagementActivity.class).putExtra("isSelect", true).putExtra("carId", selectedCar.id), 4);
                break;

            default:
                break;
        }
    }

    /**
     * Cars from the tag-7 reply or the car manager, in the order received; entries 0 to 2 back the
     * three quick buttons.
     */
    public ArrayList<CarManageBean> carList = new ArrayList<>();
    /**
     * Starts as an empty bean rather than null, so its fields can be read before any car loads;
     * preview and submit read it directly.
     */
    public CarManageBean selectedCar = new CarManageBean();
    /**
     * Filled in bindListeners with the three car buttons in order.
     */
    public ArrayList<RoundTextView> carButtons = new ArrayList<>();

    /**
     * Pushes parkServices, with its selected flags, into the service view after the editor result
     * or after the default service is switched on.
     */
    public final void updateServiceView() {
        ArrayList<OrderParkService.MoreService> moreServices = new ArrayList<>();
        for (int i = 0; i < parkServices.getMoreServices().size(); i++) {
            OrderParkService.MoreService moreService = parkServices.getMoreServices().get(i);
            if (!moreService.getChargeId().equals(AppConfig.StatusCodes.defaultService)) {
                if (moreService.isSelected()) {
                    moreServices.add(moreService);
                }
            }
        }
        serviceView.setServiceBean(parkServices);

    }

    /**
     * 请求获取车辆列表
     */
    public final void loadCarList() {
        // Tag 7 is the value that onResult's car-list branch tests for.
        JsonParams params = new JsonParams(7,"Api/client/vehicle_list");
        String client_id = UserPrefs.getInstance().getClientId(this);
        params.putString("client_id", client_id);
        ApiClient.getInstance().executeJson(params, this);
    }

    /**
     * 加载优惠券列表
     */
    public void loadCouponList(Context context) {
        // Counts the coupons usable for the current park, lot type and city, and only updates the
        // count and placeholder labels; it never chooses a coupon. It runs after each park reply,
        // so the park fields are set by then.
        String token = UserPrefs.getInstance().getToken(this);
        String client_id = UserPrefs.getInstance().getClientId(this);
        JsonParams params = new JsonParams(10,"/api/coupon/get_coupon_list");
        params.putString("client_id", client_id);
        params.putInt("status", 1);
        params.putString("service_type", "help");
        params.putString("park_lot_type", orderParameter.parkLotType);
        params.putString("park_id", orderParameter.parkId);
        params.putString("city_id", orderParameter.cityId);
        ApiClient.getInstance().sendJson(params, context, new ApiCallback() {
            @Override
            public void onResult(int important, int resultCode, JSONObject response) {
                if (resultCode == 200) {
                    CouponResponse couponResponse = new CouponResponse();
                    couponResponse.parseJson(response);
                    orderViews.couponCountText.setText(couponResponse.getCoupons().size() + "张可用");

                    // Zero coupons shows "无可用" (none available), otherwise "未选择" (not selected).
                    if (couponResponse.getCoupons().size() == 0) {
                        orderViews.couponText.setText("无可用");
                    } else {
                        orderViews.couponText.setText("未选择");
                    }
                }
            }
        });
    }


    /**
     * Requests the city's airports with the help and business flags; onResult handles the reply
     * under tag 1.
     */
    public void loadAirMenu(String city, Context context) {
        String token = UserPrefs.getInstance().getToken(this);
        String tempUrl = "api/parkV2/get_airmenu_v2";
        UrlRequest urlRequest = new UrlRequest(1,tempUrl);
        urlRequest.addParam("city_id", city);
        urlRequest.addParam("business_id", "1");
        urlRequest.addParam("is_help",  "1");
        ApiClient.getInstance().send(urlRequest,context, this);
    }

    /**
     * Requests the parks of one airport with the help and time flags; onResult handles the reply
     * under tag 2.
     */
    public void loadParkByAirport(String air_id) {
        String token = UserPrefs.getInstance().getToken(this);
        String tempUrl = "api/parkV2/get_park_by_aid";
        UrlRequest urlRequest = new UrlRequest(2,tempUrl);
        urlRequest.addParam("air_id", air_id);
        urlRequest.addParam("is_help", "1");
        urlRequest.addParam("is_time", "1");
        ApiClient.getInstance().execute(urlRequest, this);

    }

    /**
     * Asks the server to price the current choices. Phone and plate come from selectedCar rather
     * than orderParameter, so a newly picked car is priced before submit copies it. onResult
     * handles the reply under tag 4.
     */
    public void loadOrderPreview() {
        String token = UserPrefs.getInstance().getToken(this);
        JsonParams params = new JsonParams(4,"api/orderV2/preview_order");
        params.putString("contact_phone", selectedCar.contactPhone);
        params.putString("plan_park_time", orderParameter.planParkTime);
        params.putString("plan_pick_time", orderParameter.planPickTime);
        params.putString("order_source", orderParameter.orderSource);
        params.putString("car_license_no", selectedCar.licenseNo);
        params.putString("city_id", orderParameter.cityId);
        params.putString("park_id", orderParameter.parkId);
        params.putString("leave_terminal_id", orderParameter.leaveTerminalId);
        // parkLotType is set as "P", "T" or "S" in the tag-2 reply and sent lower-case; a null lot
        // type would throw here.
        params.putString("park_lot_type", orderParameter.parkLotType.toLowerCase());
        params.putString("coupon_code", orderParameter.couponCode);
        params.putString("service_type", "help");
        params.putString("create_time", DateUtils.getCurrentDateTime());
        params.putString("is_coupon_able", orderParameter.couponAble);
        params.putString("is_member_able", orderParameter.memberAble);
        params.putString("charge_type", orderParameter.chargeType);
        params.putString("order_version", orderParameter.orderVersion);

        // Selected services become one JSON object keyed by charge id with the note as value, e.g.
        // {"<chargeId>": "<note>"}. An empty object is sent when nothing is selected.
        JSONObject json = new JSONObject();
        if (parkServices != null) {
            for (int i = 0; i < parkServices.getMoreServices().size(); i++) {
                OrderParkService.MoreService moreService = parkServices.getMoreServices().get(i);
                if (moreService.isSelected()) {
                    try {
                        json.put(moreService.getChargeId(), moreService.getNote());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            params.putJson("service", json);
        }
        ApiClient.getInstance().sendJson(params, this, this);
    }

    /**
     * Requests the park's extra services for this client; onResult handles the reply under tag 3.
     */
    public void loadParkServices(String park_id) {
        String client_id = UserPrefs.getInstance().getClientId(this);
        UrlRequest urlRequest = new UrlRequest(3,"api/parkV2/park_service");
        urlRequest.addParam("park_id", park_id);
        urlRequest.addParam("client_id", client_id);
        urlRequest.addParam("order_source", "user_android");
        ApiClient.getInstance().execute(urlRequest, this);

    }

    /**
     * Handles replies by their important tag. Any result code other than 200 shows a network-error
     * toast, whatever the tag.
     */
    @Override
    public void onResult(int important, int resultCode, JSONObject response) {
        if (resultCode == 200) {

            // Without a reservation nothing is chosen here. The leave terminal then comes only
            // from newOrder.parkId or from the user's pick.
            if (important == 1) {
                airportMenu.parseJson(response);
                if (reservation != null) {
                    // The loop breaks after its first pass, so only the first category is taken,
                    // and it goes on to load that airport's parks.
                    for (CategoryResponse.Category category : airportMenu.getCategories()) {
                        orderViews.leaveTerminalText.setText(category.getTitle());
                        orderParameter.leaveTerminalId = category.getId();
                        orderParameter.leaveTerminalName = category.getTitle();
                        loadParkByAirport(category.getId());
                        break;
                    }
                }
            }

            if (important == 2) {
                parkList.parseFromJson(response);
                if (reservation != null) {

                    // Takes the park whose id equals reservation.parkId. If none matches, nothing
                    // is chosen, but the coupon count below still loads.
                    for (ParkListBean.DataBean aData : parkList.getDataList()) {
                        if (aData.getMapId().equals(reservation.parkId)) {
                            orderViews.parkNameText.setText(aData.getMapTitle());
                            loadParkServices(aData.getMapId());
                            orderParameter.parkId = aData.getMapId();
                            orderParameter.parkName = aData.getMapTitle();

                            orderParameter.parkLotType = reservation.parkType;
                            orderViews.lotNameText.setText(aData.getMapTypeName());

                            // The activity banner reads mapLotInfos.get(0), so the list must be
                            // non-empty here; get on an empty list throws.
                            if (aData.mapLotInfos.get(0).activity.toString().isEmpty()) {
                                orderViews.activityLayout.setVisibility(View.GONE);
                            } else {
                                orderViews.activityLayout.setVisibility(View.VISIBLE);
                                orderViews.activityText.setText(aData.mapLotInfos.get(0).activity.toString());
                            }

                            if (aData.carRemark.isEmpty()) {
                                orderViews.remarkLayout.setVisibility(View.GONE);
                            } else {
                                orderViews.remarkLayout.setVisibility(View.VISIBLE);
                                orderViews.remarkText.setText(aData.carRemark);
                            }

                            orderParameter.chargeType = aData.getChargeType();
                            // An empty memberAble on the reservation means the lot's own flags are
                            // used: the first lot info whose upper-cased parkType equals
                            // parkLotType, so "p" matches "P".
                            if (reservation.memberAble.isEmpty()) {
                                for (ParkListBean.DataBean.MapLotInfo mapLotInfo : aData.mapLotInfos) {
                                    if (mapLotInfo.parkType.toUpperCase().equals(orderParameter.parkLotType)) {
                                        orderParameter.memberAble = mapLotInfo.memberAble;
                                        orderParameter.couponAble = mapLotInfo.couponAble;
                                        orderParameter.isPull = mapLotInfo.isPull;
                                        break;
                                    }
                                }
                            } else {
                                orderParameter.memberAble = reservation.memberAble;
                                orderParameter.couponAble = reservation.couponAble;
                                orderParameter.isPull = reservation.isPull;
                            }
                            break;
                        }
                    }
                } else if (parkList.getDataList().size() > 0) {
                    // Without a reservation the first park is used. The lot type is the first of
                    // P, T, S with a non-empty price, and P if none has one; an empty priceP with
                    // priceT "3000" gives "T".
                    ParkListBean.DataBean aData = parkList.getDataList().get(0);
                    orderViews.parkNameText.setText(aData.getMapTitle());
                    loadParkServices(aData.getMapId());
                    orderParameter.parkId = aData.getMapId();
                    orderParameter.parkName = aData.getMapTitle();
                    if (!aData.mapLot.priceP.isEmpty()) {
                        orderParameter.parkLotType = "P";
                        String price = aData.mapLot.priceP;
                    } else if (!aData.mapLot.priceT.isEmpty()) {
                        orderParameter.parkLotType = "T";
                        String price = aData.mapLot.priceT;
                    } else if (!aData.mapLot.priceS.isEmpty()) {
                        orderParameter.parkLotType = "S";
                        String price = aData.mapLot.priceS;
                    } else {
                        orderParameter.parkLotType = "P";
                    }
                    orderViews.lotNameText.setText(aData.getMapTypeName());

                    if (aData.mapLotInfos.get(0).activity.toString().isEmpty()) {
                        orderViews.activityLayout.setVisibility(View.GONE);
                    } else {
                        orderViews.activityLayout.setVisibility(View.VISIBLE);
                        orderViews.activityText.setText(aData.mapLotInfos.get(0).activity.toString());
                    }

                    if (aData.carRemark.isEmpty()) {
                        orderViews.remarkLayout.setVisibility(View.GONE);
                    } else {
                        orderViews.remarkLayout.setVisibility(View.VISIBLE);
                        orderViews.remarkText.setText(aData.carRemark);
                    }

                    orderParameter.chargeType = aData.getChargeType();
                    // Member, coupon and pull flags come from the first lot info when there is
                    // one.
                    if (aData.mapLotInfos.size() > 0) {
                        orderParameter.memberAble = aData.mapLotInfos.get(0).memberAble;
                        orderParameter.couponAble = aData.mapLotInfos.get(0).couponAble;
                        orderParameter.isPull = aData.mapLotInfos.get(0).isPull;
                    }

                } else {
                    // No parks clears the lot name and leaves the earlier park fields as they
                    // were.
                    orderViews.lotNameText.setText("");
                }
                // The coupon count reloads after every park reply, whichever branch ran.
                loadCouponList(this);
            }

            if (important == 3) {
                // Cleared before parsing so a new park's services don't mix with the previous
                // park's list.
                parkServices.getMoreServices().clear();
                parkServices.parseResponse(response, true);
                // The first service whose charge id equals defaultService is switched on so it is
                // always priced; the others keep their parsed selection.
                for (int i = 0; i < parkServices.getMoreServices().size(); i++) {
                    OrderParkService.MoreService moreService = parkServices.getMoreServices().get(i);
                    if (moreService.getChargeId().equals(AppConfig.StatusCodes.defaultService)) {
                        moreService.setSelected(true);
                        updateServiceView();
                        break;
                    }
                }

                // Counts the services a user can see: for example 3 services with one default and
                // one hidden leave 1, so the view is shown. Only default and hidden services leave
                // 0, so it is hidden.
                int chageNumberService = parkServices.getMoreServices().size();
                for (int i = 0; i < parkServices.getMoreServices().size(); i++) {
                    if (parkServices.getMoreServices().get(i).getChargeId().equals(AppConfig.StatusCodes.defaultService) || parkServices.getMoreServices().get(i).getChargeId().equals(AppConfig.StatusCodes.hiddenService)) {
                        chageNumberService -= 1;
                    }
                }

                if (chageNumberService <= 0) {
                    serviceView.setVisibility(View.GONE);
                } else {
                    serviceView.setVisibility(View.VISIBLE);

                }
                serviceView.setServiceBean(parkServices);

                // Re-prices once the services, and so the service JSON in the preview, are known.
                loadOrderPreview();
            }


            if (important == 4) {
                int code = response.optInt("code");
                if (code == 200) {
                    JSONObject jsonObject = response.optJSONObject("data");
                    // A code-200 reply must carry "data", because jsonObject is read without a
                    // null check.
                    JSONObject order_price = jsonObject.optJSONObject("order_price");

                    // Reset first, so a reply without discount_price does not keep an earlier VIP
                    // discount.
                    orderParameter.vipDiscount = 0f;
                    JSONObject discountPrice = jsonObject.optJSONObject("discount_price");
                    if (discountPrice != null) {
                        orderParameter.vipDiscount = discountPrice.optInt("discount_total");
                    }

                    if (order_price != null) {
                        // Prices arrive as strings in hundredths and default to "0" when absent.
                        float other = Float.parseFloat(order_price.optString("order_last_total_price", "0"));
                        float total = Float.parseFloat(order_price.optString("after_discount_total_price", "0"));
                        float beforeTotal = Float.parseFloat(order_price.optString("before_discount_total_price", "0"));
                        int days = jsonObject.optInt("park_day");
                        int couponPrice = order_price.optInt("coupon_price");

                        // A JSON null basic price comes through optString as the text "null"; then
                        // the basic and after-discount prices are zeroed and memberDiscount keeps
                        // its earlier value. Otherwise both fields must be whole numbers for
                        // parseInt.
                        if (!order_price.optString("basic_total_price").equals("null")) {
                            int basic = Integer.parseInt(order_price.optString("basic_total_price", "0"));
                            int disCount = Integer.parseInt(order_price.optString("member_discount_price", "0"));
                            orderParameter.basicPrice = String.valueOf(basic);
                            orderParameter.afterDiscountPrice = String.valueOf(total);
                            orderParameter.memberDiscount = String.valueOf(disCount);
                        } else {
                            orderParameter.basicPrice = String.valueOf(0);
                            orderParameter.afterDiscountPrice = String.valueOf(0);
                        }

                        // The server's day count replaces the starting "1" and the label.
                        orderParameter.parkDay = String.valueOf(days);
                        orderParameter.couponPrice = couponPrice;
                        orderViews.parkDaysText.setText(days + "天");
                        // "unable" membership pays total at level 1. Otherwise a user whose level
                        // is not "1" pays the last total and records total as member price, so
                        // 9000 and 10000 pass 90.0 and 100.0 to setLevel.
                        if (orderParameter.memberAble.equals("unable")) {
                            orderParameter.payPrice = total;
                            orderViews.costView.setLevel("1", total / 100, 0);
                        } else {
                            String userLevel = UserPrefs.getInstance().getLevelId(this);
                            if (!userLevel.equals("1")) {
                                orderParameter.payPrice = other;
                                orderParameter.memberPrice = total;
                                orderViews.costView.setLevel(userLevel, other / 100, total / 100);
                            } else {
                                orderParameter.payPrice = total;
                                orderViews.costView.setLevel("1", total / 100, 0);
                            }

                        }
                    }
                    // Activity amounts change only when activity_price is present; otherwise the
                    // earlier values stay.
                    JSONObject activityPrice = jsonObject.optJSONObject("activity_price");
                    if (activityPrice != null) {
                        orderParameter.baseActivity = activityPrice.optInt("base_activity");
                        orderParameter.weekActivity = activityPrice.optInt("week_activity");
                    }


                } else {
                    // A failed preview shows a zero cost at level 1 and leaves the earlier price
                    // fields in orderParameter.
                    orderViews.costView.setLevel("1", 0, 0);
                }
            }

            if (important == 7) {
                int code = response.optInt("code");
                if (code == 200) {
                    // Buttons are hidden and carList emptied before rebuilding, so a reply
                    // replaces the earlier list rather than adding to it.
                    orderViews.carButton1.setVisibility(View.GONE);
                    orderViews.carButton2.setVisibility(View.GONE);
                    orderViews.carButton3.setVisibility(View.GONE);
                    carList.clear();
                    JSONArray jsonArray = response.optJSONArray("data");
                    if (jsonArray == null) {
                        // Null data returns with the buttons hidden and carList empty, but
                        // selectedCar and the layouts unchanged.
                        return;
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        CarManageBean car = new CarManageBean();
                        car.parseJson(jsonObject);
                        carList.add(car);

                        // The loop keeps going after a match, so when several cars are marked
                        // default the last one wins.
                        if (car.isDefault.equals("1")) {
                            selectedCar = car;
                        }
                        if (i < 3) {
                            carButtons.get(i).setVisibility(View.VISIBLE);
                            carButtons.get(i).setText(car.contactName);
                        }
                    }

                    // With no default car and no earlier selection holding a license number, the
                    // first car, if any, is selected.
                    if (selectedCar.licenseNo.isEmpty() && carList.size() > 0) {
                        selectedCar = carList.get(0);
                    }

                    // The car row is shown even when selectedCar is still the empty bean, for
                    // example when data is an empty array.
                    orderViews.carInfoText.setText(selectedCar.contactName + "  " + selectedCar.contactPhone + "  " + selectedCar.licenseNo);
                    orderViews.carInfoLayout.setVisibility(View.VISIBLE);
                    orderViews.addCarLayout.setVisibility(View.GONE);
                } else {
                    // A non-200 code shows the add-car layout instead of the car row.
                    orderViews.carInfoLayout.setVisibility(View.GONE);
                    orderViews.addCarLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Covers every tag, so a failed preview or service request shows this toast as well.
            ToastUtil.showText(this, "网络异常，请查看网络");
        }
    }
}
