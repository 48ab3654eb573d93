/*
 * Runs one booking screen for self-service parking. It gathers the terminal, park, times,
 * passenger count, car and coupon into a shared NextOrderParameter, and asks the server for a new
 * price preview after every change. onCreate reads the incoming newOrder and optional reservation
 * extras, then sends the terminal menu and car list requests. Replies to request codes 1, 2, 3, 4,
 * 5 and 8 all come back through the single onResult dispatcher, while the coupon count uses its
 * own callback. The usual chain runs from the terminal menu (1) to the park list (2) to
 * onParkSelected, which then requests return terminals (4), park services (3), a preview (5) and
 * the coupon count (7).
 */
package app.baf.com.quavirio.thirdVersion.newOrder.self.view;

import android.app.Activity;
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
import app.baf.com.quavirio.thirdVersion.newOrder.help.view.HelpNewOrderActivity;
import app.baf.com.quavirio.thirdVersion.newOrder.orderinfo.ReservationOrderInfoActivity;
import app.baf.com.quavirio.thirdVersion.editOrder.service.EditorServiceActivity;
import app.baf.com.quavirio.thirdVersion.newOrder.self.NextOrderParameter;
import app.baf.com.quavirio.thirdVersion.newOrder.self.subView.OrderServiceView;
import app.baf.com.quavirio.thirdVersion.park.view.BAFParkListActivity;
import app.baf.com.quavirio.weiget.TitleBarView;

import app.config.AnalyticsInitializer;
import app.config.AppConfig;
import app.dialog.CallServiceDialog;
import app.dialog.CloseDialog;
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
import app.order.view.OrderDetailViewHolder;
import app.popup.DateTimePickerPopup;
import app.popup.ItemListPopup;
import app.util.DateUtils;
import app.util.StatusBarStyle;
import app.util.ToastUtil;
import app.util.UserPrefs;

import com.flyco.roundview.RoundTextView;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener, network callback and registry change listener, so every
 * handler below runs on this instance and reads or writes the same fields.
 */
public class SelfNewOrderActivity extends BaseActivity implements View.OnClickListener, ApiCallback, ChangeListener {
    public TitleBarView titleBar;
    /**
     * View holder created in onCreate over the inflated layout; all view access goes through it,
     * so it must exist before bindListeners or initParkTime run.
     */
    public OrderDetailViewHolder binding;
    /**
     * Order state built up across the screen: previewOrder reads it, the preview reply writes
     * prices and durations back into it, and submitOrder passes it whole to the order info screen.
     */
    public NextOrderParameter orderParameter;

    /**
     * Incoming request from the launching intent; its startTime, endTime, parkId, cityId and
     * businessId seed the form, and it is read without null checks, so the extra must be present.
     */
    public BAFNewOrder newOrder;
    /**
     * Departure terminals from request 1; it starts as an empty response in initParkTime, so the
     * terminal picker has an object before the reply arrives.
     */
    public CategoryResponse terminalList;
    /**
     * Return terminals from request 4; it stays null until that reply, and showAirSelector does
     * nothing while it is null.
     */
    public CategoryResponse airInfoList;
    /**
     * Parks for the chosen terminal, replaced on every request 2 reply.
     */
    public ParkListBean parkList;

    public OrderServiceView orderServiceView;
    /**
     * Optional preset from the intent; while set, replies 1 and 2 pick its terminal and park
     * instead of defaults, and picking a terminal by hand sets it back to null.
     */
    public Reservation reservation;

    public DateTimePickerPopup parkTimePicker;  //停车时间
    public DateTimePickerPopup pickTimePicker;   //取车时间

    /**
     * Lot price text shown in brackets after the park name; an empty value means the name is shown
     * alone, which is what happens when a park has a single lot size.
     */
    public String lotTitle = "";
    /**
     * Service list from request 3; it is null until the first reply, and submitOrder and
     * showPriceDetail return early while it is null.
     */
    public OrderParkService parkService;
    /**
     * Member level id from UserPrefs; in the preview reply, "1" shows one price, while any other
     * value shows the full price and the member price side by side.
     */
    public String userType;
    /**
     * Car and contact used by previewOrder and copied into orderParameter by submitOrder; the
     * placeholder bean is replaced by the default car from request 8 or by the car management
     * result.
     */
    public CarManageBean selectedCar = new CarManageBean();
    public ArrayList<CarManageBean> carList = new ArrayList<>();
    /**
     * Chip i stands for carList entry i; only three chips exist, so any car after the third gets
     * no chip.
     */
    public ArrayList<RoundTextView> carChipViews = new ArrayList<>(); // 车辆标签视图数组
    /**
     * Notice text from the chosen park; when it is non-empty, submitOrder shows it in a dialog and
     * only goes on if the user confirms.
     */
    public String noFerryBus = "";


    /**
     * Sets all five passenger options back to the default gray, so the checked-change listener can
     * then highlight just the checked one.
     */
    public final void applyDefaultRadioColors() {
        binding.option1.setTextColor(ContextCompat.getColor(this, R.color.theme_bold_color_gray));
        binding.option2.setTextColor(ContextCompat.getColor(this, R.color.theme_bold_color_gray));
        binding.option3.setTextColor(ContextCompat.getColor(this, R.color.theme_bold_color_gray));
        binding.option4.setTextColor(ContextCompat.getColor(this, R.color.theme_bold_color_gray));
        binding.option5.setTextColor(ContextCompat.getColor(this, R.color.theme_bold_color_gray));
    }

    /**
     * Applies a chosen park: shows its name, points orderParameter at it, and sends the return
     * terminal, service, preview and coupon count requests. Callers set lotTitle and parkLotType
     * first, because the name label and the coupon query read them.
     */
    public void onParkSelected(ParkListBean.DataBean item) {
        // An empty lotTitle shows the bare map title; otherwise the lot text is appended in
        // brackets, e.g. title A with lot text B shows "A[B]".
        if (lotTitle.isEmpty()) {
            binding.parkNameText.setText(item.getMapTitle());
        } else
            binding.parkNameText.setText(item.getMapTitle() + "[" + lotTitle + "]");
        binding.parkNameText.setTextColor(ContextCompat.getColor(this, R.color.theme_bold_color_gray));

        loadAirInfo(item.getMapId());
        orderParameter.parkId = item.getMapId();
        orderParameter.parkName = item.getMapTitle();
        // The previous park's selected extra services are dropped, so the preview sent below
        // carries an empty service object until request 3 delivers this park's list.
        if (null != parkService) parkService.getMoreServices().clear();
        loadParkServices(item.getMapId());

        // The coupon chosen for the earlier selection is cleared before the new preview;
        // loadCouponCount then refreshes the count of usable coupons.
        orderParameter.couponCode = "";
        orderParameter.couponTitle = "";
        orderParameter.couponPrice = 0;

        // The park's car remark, when present, is shown in the notice bar; an empty remark hides
        // the bar.
        if (item.carRemark.isEmpty()) binding.noticeLayout.setVisibility(View.GONE);
        else {
            binding.noticeLayout.setVisibility(View.VISIBLE);
            binding.noticeText.setText(item.carRemark);
        }

        previewOrder();
        loadCouponCount();
    }

    /**
     * Pushes the current service list back into the service view after the editor screen has
     * replaced it.
     */
    public void refreshServiceView(){
        orderServiceView.setServiceBean(parkService);
    }

    /**
     * Submits in two stages: first a local contact check, then a server tips check whose body code
     * chooses between going on to the order info screen (result code 3) and one of several refusal
     * dialogs.
     */
    public void submitOrder() {
        // Does nothing until request 3 has filled parkService.
        if (parkService == null) return;
        // Contact, car and remark are copied at submit time, so orderParameter carries the current
        // selectedCar and the remark exactly as typed.
        orderParameter.contactName = selectedCar.contactName;
        orderParameter.contactPhone = selectedCar.phone;
        orderParameter.carLicenseNo = selectedCar.licenseNo;
        orderParameter.customerRemark = binding.remarkEdit.getText().toString();

        orderParameter.carBrand = selectedCar.carBrand;
        orderParameter.carColor = selectedCar.carColor;
        orderParameter.carType = selectedCar.carType;

        // Without a contact name the user is asked to add one; confirming opens car management in
        // select mode (result code 5), and this submission stops here until the user taps submit
        // again.
        if (orderParameter.contactName.isEmpty()) {
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.show();
            dialog.showTitleAndMessage("添加联系人", "预订车位需要添加联系人信息，请填写");
            dialog.showButtons("取消", "去添加");
            dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    startActivityForResult(new Intent(SelfNewOrderActivity.this, CarManagementActivity.class).putExtra("isSelect", true).putExtra("carId", selectedCar.id), 5);
                }

                @Override
                public void onCancel() {

                }
            });
            return;
        }

        // The tips check answers on its own callback, so its replies never reach onResult; only
        // the body code is inspected, not the HTTP status.
        OrderTipsApi.requestOrderTips(orderParameter, this, new ApiCallback() {
            @Override
            public void onResult(int requestCode, int statusCode, JSONObject obj) {
                int code = obj.optInt("code");
                String message = obj.optString("message");
                // Code 200 goes on to the order info screen; if the park has a no-ferry-bus
                // notice, the user must confirm the dialog first, and cancelling leaves the screen
                // as it is.
                if (code == 200) {
                    if (noFerryBus.isEmpty()) {
                        Intent intent = new Intent(SelfNewOrderActivity.this, ReservationOrderInfoActivity.class);
                        intent.putExtra("order", orderParameter);
                        if (null != parkService) intent.putExtra("service", parkService);
                        startActivityForResult(intent, 3);
                    } else {
                        ContentDialog dialog = new ContentDialog(SelfNewOrderActivity.this);
                        dialog.show();
                        dialog.loadContent(noFerryBus);
                        dialog.showTitle("温馨提示");
                        dialog.showButtons("关闭", "知道了，继续预约");
                        dialog.setListener(new ContentDialog.ContentDialogListener() {
                            @Override
                            public void onConfirm() {
                                Intent intent = new Intent(SelfNewOrderActivity.this, ReservationOrderInfoActivity.class);
                                intent.putExtra("order", orderParameter);
                                if (null != parkService) intent.putExtra("service", parkService);
                                startActivityForResult(intent, 3);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                } else if (code == 30 || code == 101) {
                    // Codes 30 and 101 open the default customer service dialog.
                    CallServiceDialog dialog = new CallServiceDialog(SelfNewOrderActivity.this);
                    dialog.show();
                } else if (code == 1001) {
                    // Code 1001: an order with the same plate number and phone already exists, so
                    // the user is told to cancel or edit that order instead.
                    CallServiceDialog dialog = new CallServiceDialog(SelfNewOrderActivity.this, "当前已存在相同车牌号、手机号的订单，不可重复预约，请取消原订单后重新预约，或找到已存在订单修改预约信息。");
                    dialog.show();
                } else if (code == 2001) {
                    // Code 2001: the park has no free spaces left for this booking.
                    CallServiceDialog dialog = new CallServiceDialog(SelfNewOrderActivity.this, "抱歉，您当前预约的机场停车服务，由于停车场车位已预约满，当前没有剩余资源可预约，如有疑问，请联系客服咨询。给您带来的不便，请您谅解!");
                    dialog.show();
                } else
                    ToastUtil.showToast(SelfNewOrderActivity.this, message, 1500);
            }
        });
    }

    /**
     * Without a preset time the park time defaults to 15 minutes from now. A parse failure is
     * swallowed, and orderParameter.planParkTime then stays unset because it is assigned after
     * formatting.
     */
    public void initParkTime() {
        // Both pickers are created here, before any tap can open them.
        parkTimePicker = new DateTimePickerPopup(this);
        pickTimePicker = new DateTimePickerPopup(this);
        // A blank terminal list, so openTerminalPicker has an object to read before request 1
        // replies; onResult replaces it.
        terminalList = new CategoryResponse();

        try {
            // Both branches show the time in short form, plus the weekday text followed by "/停车"
            // (park).
            if (newOrder.startTime.isEmpty()) {
                String parkTime = DateUtils.getTimeAfter15Minutes();
                binding.parkTimeText.setText(DateUtils.formatShortFromString(parkTime));
                String weekday = DateUtils.getWeekdayFromString(parkTime);
                binding.parkWeekText.setText(weekday + "/停车");
                orderParameter.planParkTime = parkTime;
            } else {
                String parkTime = newOrder.startTime;
                binding.parkTimeText.setText(DateUtils.formatShortFromString(parkTime));
                String weekday = DateUtils.getWeekdayFromString(parkTime);
                binding.parkWeekText.setText(weekday + "/停车");
                orderParameter.planParkTime = parkTime;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Copies the incoming newOrder into orderParameter and the form, and decides how the terminal
     * is resolved. It runs after initParkTime and shows the park time again when startTime is set.
     */
    public void fillFromNewOrder() {
        final String csex = UserPrefs.getInstance().getCsex(this);
        String cId = UserPrefs.getInstance().getClientId(this);

        orderParameter.cityId = newOrder.cityId;
        // These defaults match the first view: option1 (one passenger) is checked in
        // bindListeners, and one park day is assumed until a preview reply rewrites parkDay.
        orderParameter.passengerCount = "1";
        orderParameter.parkDay = "1";

        orderParameter.clientId = cId;
        orderParameter.orderSource = "user_android";
        orderParameter.serviceType = "self";

        // Any csex other than "1", including an empty one, maps to female.
        if (csex.equals("1")) orderParameter.gender = "male";
        else orderParameter.gender = "female";

        // planParkTime is assigned outside the try, so a preset start time is kept even when it
        // cannot be formatted for display.
        if (!newOrder.startTime.isEmpty()) {
            try {
                binding.parkTimeText.setText(DateUtils.formatShortFromString(newOrder.startTime));
                String weekday = DateUtils.getWeekdayFromString(newOrder.startTime);
                binding.parkWeekText.setText(weekday + "/停车");
            } catch (Exception e) {
                e.printStackTrace();
            }
            orderParameter.planParkTime = newOrder.startTime;
        }

        // Here planPickTime is assigned inside the try, so an end time that fails to format is not
        // stored; with no endTime, the pick time stays unset until the user picks one.
        if (!newOrder.endTime.isEmpty()) {
            try {
                binding.pickTimeText.setText(DateUtils.formatShortFromString(newOrder.endTime));
                String weekday = DateUtils.getWeekdayFromString(newOrder.endTime);
                binding.pickWeekText.setText(weekday + "/取车");
                orderParameter.planPickTime = newOrder.endTime;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Three cases. A preset terminal flagged selectedDefault loads its parks at once (request
        // 2). A preset terminal without the flag only sets names and labels, leaving the park load
        // to the request 1 reply. No preset only sets the labels.
        if (!newOrder.parkId.isEmpty() && newOrder.selectedDefault) {
            binding.terminalNameText.setText(newOrder.parkName);

            orderParameter.leaveTerminalId = newOrder.parkId;
            orderParameter.leaveTerminalName = newOrder.parkName;

            loadParkByAirId(orderParameter.leaveTerminalId);
        } else if (!newOrder.parkId.isEmpty()) {
            binding.terminalNameText.setText(newOrder.parkName);

            orderParameter.leaveTerminalId = newOrder.parkId;
            orderParameter.leaveTerminalName = newOrder.parkName;
            updateTerminalLabels();
        } else {
            updateTerminalLabels();
        }

        // Shows the incoming day count until a preview reply replaces it.
        binding.parkDayText.setText(newOrder.dayCount + "天");

    }

    /**
     * Sets the title and terminal wording from businessId: "1" is airport parking with a visible
     * return terminal row, "2" uses station wording, and any other id uses site wording; both
     * non-airport cases hide the return row.
     */
    public void updateTerminalLabels() {
        // businessId is copied from newOrder on every call, so the label choice always follows the
        // incoming order.
        orderParameter.businessId = newOrder.businessId;

        if (orderParameter.businessId.equals("1")) {
            titleBar.setTitle_text("预约机场停车");
            binding.terminalLabel.setText("出发航站楼");
            binding.returnTerminalLabel.setText("返程航站楼");
            binding.returnTerminalRow.setVisibility(View.VISIBLE);
        } else if (orderParameter.businessId.equals("2")) {
            titleBar.setTitle_text("预约停车");
            binding.terminalLabel.setText("出发场站");
            binding.returnTerminalLabel.setText("返程场站");
            binding.returnTerminalRow.setVisibility(View.GONE);
        } else {
            titleBar.setTitle_text("预约停车");
            binding.terminalLabel.setText("出发站点");
            binding.returnTerminalLabel.setText("返程站点");
            binding.returnTerminalRow.setVisibility(View.GONE);
        }
    }


    /**
     * Wires every control. It must run after binding exists and before any request 3 reply,
     * because orderServiceView is only looked up here.
     */
    public void bindListeners() {
        binding.parkTimeLayout.setOnClickListener(this);
        binding.pickTimeLayout.setOnClickListener(this);
        binding.terminalLayout.setOnClickListener(this);

        binding.parkLayout.setOnClickListener(this);
        binding.returnTerminalLayout.setOnClickListener(this);
        binding.couponLayout.setOnClickListener(this);

        binding.addCarLayout.setOnClickListener(this);
        binding.carLayout.setOnClickListener(this);
        binding.carChip1.setOnClickListener(this);
        binding.carChip2.setOnClickListener(this);
        binding.carChip3.setOnClickListener(this);

        // The help button passes the current newOrder, whose endTime the pick time picker keeps up
        // to date.
        binding.helpLayout.helpButton.setOnClickListener(v -> {
            Intent intent = new Intent(this, HelpNewOrderActivity.class);
            intent.putExtra("newOrder", newOrder);
            startActivity(intent);
        });


        binding.helpLayout.tipButton.setOnClickListener(v -> {
            CloseDialog dialog = new CloseDialog(this);
            dialog.show();
        });

        // Tapping the bottom bar's description opens the price breakdown; tapping its submit
        // button runs submitOrder.
        binding.bottomBar.setOnClickDesc(v -> {
            showPriceDetail();
        });

        binding.bottomBar.setOnClickSubmit(v -> {
            submitOrder();
        });
        binding.bottomBar.setSubmitText("确认预约");

        // Option1 is checked before the listener is attached, so the listener does not fire for
        // this first state, and its highlight is set by hand.
        binding.option1.setChecked(true);
        binding.option1.setTextColor(ContextCompat.getColor(this, R.color.main_theme_yellow_bold_color));
        // Each change resets all colors, then sets passengerCount to the checked option's number,
        // "1" to "5", and highlights that option; an id matching none of them keeps the previous
        // count.
        binding.optionGroup.setOnCheckedChangeListener((radioGroup, i) -> {
            applyDefaultRadioColors();
            if (i == binding.option1.getId()) {
                orderParameter.passengerCount = "1";
                binding.option1.setTextColor(ContextCompat.getColor(this, R.color.main_theme_yellow_bold_color));
            }
            if (i == binding.option2.getId()) {
                orderParameter.passengerCount = "2";
                binding.option2.setTextColor(ContextCompat.getColor(this, R.color.main_theme_yellow_bold_color));
            }
            if (i == binding.option3.getId()) {
                orderParameter.passengerCount = "3";
                binding.option3.setTextColor(ContextCompat.getColor(this, R.color.main_theme_yellow_bold_color));
            }
            if (i == binding.option4.getId()) {
                orderParameter.passengerCount = "4";
                binding.option4.setTextColor(ContextCompat.getColor(this, R.color.main_theme_yellow_bold_color));
            }
            if (i == binding.option5.getId()) {
                orderParameter.passengerCount = "5";
                binding.option5.setTextColor(ContextCompat.getColor(this, R.color.main_theme_yellow_bold_color));
            }
        });

        orderServiceView = findViewById(R.id.orderServiceView);
        // "More" opens the service editor with the current list (result code 2); parkService must
        // already be loaded, because its list is read directly.
        orderServiceView.setOrderServiceViewHandler(new OrderServiceView.ViewListener() {
            @Override
            public void onMoreClicked() {
                Intent intent = new Intent(SelfNewOrderActivity.this, EditorServiceActivity.class);
                intent.putExtra("service", parkService.getMoreServices());
                startActivityForResult(intent, 2);
            }
        });
        // Inline edits in the view replace the selected services and request a new price.
        orderServiceView.setOrderServiceUpdateHandler(new OrderServiceView.UpdateListener() {
            @Override
            public void onServiceUpdated(OrderParkService updatedService) {
                parkService.setMoreServices(updatedService.getMoreServices());
                previewOrder();
            }
        });

        // 初始化车辆标签视图数组
        carChipViews.clear();
        // Order matters: chip index i shows carList entry i, both in the request 8 reply and in
        // the car management result.
        carChipViews.add(binding.carChip1);
        carChipViews.add(binding.carChip2);
        carChipViews.add(binding.carChip3);
    }

    /**
     * Builds the price breakdown dialog from the last preview values stored in orderParameter. All
     * amounts are in hundredths and are divided by 100 for display, e.g. a basicPrice of "2500"
     * shows as "25.0元".
     */
    public void showPriceDetail() {
        if (null == parkService) return;

        ArrayList<DayPriceItem> allItems = new ArrayList<>();
        // TIME charging lists only the non-zero parts, e.g. parkDay "1", parkHour "2" and
        // parkMinute "0" give "车位费(1天2小时)"; other charge types always show the day count.
        if (orderParameter.chargeType.equals("TIME")) {
            //计算车位总费用, 包括时间和价格
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("车位费(");
            if (!orderParameter.parkDay.equals("0")) {
                stringBuffer.append(orderParameter.parkDay);
                stringBuffer.append("天");
            }

            if (!orderParameter.parkHour.equals("0")) {
                stringBuffer.append(orderParameter.parkHour);
                stringBuffer.append("小时");
            }
            if (!orderParameter.parkMinute.equals("0")) {
                stringBuffer.append(orderParameter.parkMinute);
                stringBuffer.append("分钟");
            }
            stringBuffer.append(")");
            allItems.add(new DayPriceItem(stringBuffer.toString(), (Float.parseFloat(orderParameter.basicPrice) / 100.0f) + "元"));
        } else allItems.add(new DayPriceItem("车位费(" + orderParameter.parkDay + "天)", (Float.parseFloat(orderParameter.basicPrice) / 100.0f) + "元"));

        // The coupon line appears whenever a coupon title is set, as the negative of couponPrice
        // from the last preview.
        if (!orderParameter.couponTitle.isEmpty()) allItems.add(new DayPriceItem("优惠券", "-" + (orderParameter.couponPrice / 100.0f) + "元"));
        // The member discount is shown only when it is positive, always with a leading minus.
        if (Float.parseFloat(orderParameter.memberDiscount) > 0)
            allItems.add(new DayPriceItem("会员优惠", "-" + (Float.valueOf(orderParameter.memberDiscount) / 100.0f) + "元"));
        // Activity adjustments keep their sign: a positive value is labeled as a holiday
        // surcharge, and a negative one as a promotion reduction that prints its own minus, e.g.
        // -500 shows "-5.0元"; zero adds no line. The week adjustment below follows the same rule.
        if (orderParameter.baseActivity != 0)
            if (orderParameter.baseActivity > 0)
                allItems.add(new DayPriceItem("节日加价", (Float.valueOf(orderParameter.baseActivity) / 100.0f) + "元"));
            else
                allItems.add(new DayPriceItem("活动减价", (Float.valueOf(orderParameter.baseActivity) / 100.0f) + "元"));
        if (orderParameter.weekActivity != 0)
            if (orderParameter.weekActivity > 0)
                allItems.add(new DayPriceItem("节日加价", (Float.valueOf(orderParameter.weekActivity) / 100.0f) + "元"));
            else
                allItems.add(new DayPriceItem("活动减价", (Float.valueOf(orderParameter.weekActivity) / 100.0f) + "元"));

        // The yearly VIP discount is shown for any non-zero value, with a leading minus.
        if (orderParameter.vipDiscount != 0)
            allItems.add(new DayPriceItem("年卡VIP", "-" + (Float.valueOf(orderParameter.vipDiscount) / 100.0f) + "元"));

        // Each selected extra service adds a line showing its strike price.
        for (int i = 0; i < parkService.getMoreServices().size(); i++) {
            OrderParkService.MoreService moreService = parkService.getMoreServices().get(i);
            if (moreService.isSelected()) allItems.add(new DayPriceItem(moreService.getTitle(), (Float.parseFloat(moreService.getStrikePrice())) / 100.0f + "元"));
        }
        LotListDialog dialog = new LotListDialog(this);
        dialog.show();
        dialog.setItems(allItems);
    }


    /**
     * Lets the user pick the return terminal from the request 4 list, with the current one
     * preselected, and requests a new price once a choice is made.
     */
    public void showAirSelector() {
        if (airInfoList != null) {
            ItemListPopup popup = new ItemListPopup(this, airInfoList.getCategories(), orderParameter.returnTerminalId);
            popup.setListener(true, (canceled, id, title, image_url) -> {
                binding.returnTerminalText.setText(title);
                binding.returnTerminalText.setTextColor(ContextCompat.getColor(this, R.color.theme_bold_color_gray));

                orderParameter.returnTerminalId = id;
                orderParameter.returnTerminalName = title;

                previewOrder();
            });
            popup.show(binding.returnTerminalLayout);
        }
    }

    /**
     * Opens the park list for the current terminal with the planned times and day count (result
     * code 1). It also registers this activity in ListenerRegistry, so a choice can arrive through
     * onChanged as well.
     */
    public void openParkList() {
        Intent intent = new Intent(this, BAFParkListActivity.class);
        intent.putExtra("terminalID", orderParameter.leaveTerminalId);
        intent.putExtra("selectParkID", orderParameter.parkId);
        intent.putExtra("isParkInto", false);
        intent.putExtra("curCityName", newOrder.cityName);
        intent.putExtra("isMainInto", true);

        intent.putExtra("parkTime", orderParameter.planParkTime);
        intent.putExtra("pickTime", orderParameter.planPickTime);
        intent.putExtra("parkDay", orderParameter.parkDay);
        startActivityForResult(intent, 1);

        ListenerRegistry.getInstance().addListener(this);
    }

    /**
     * Choosing a departure terminal sets reservation to null, so the next park reply (request 2)
     * takes the new terminal's first park instead of searching for the reservation's park.
     */
    public void openTerminalPicker() {
        ItemListPopup popup = new ItemListPopup(this, terminalList.getCategories(), orderParameter.leaveTerminalId);
        popup.setListener(true, (canceled, id, title, image_url) -> {
            reservation = null;
            loadParkByAirId(id);
            binding.terminalNameText.setText(title);
            orderParameter.leaveTerminalId = id;
            orderParameter.leaveTerminalName = title;
        });
        popup.show(binding.terminalLabel);
    }

    /**
     * The picked time gets ":00" appended, e.g. 09:30 is stored as 09:30:00 after the date.
     * planParkTime is only stored if that string formats, but the preview runs either way.
     */
    public void showParkTimePicker() {
        parkTimePicker.setDateText("请选择停车时间");
        parkTimePicker.show(1, binding.parkTimeText, (index, date, time) -> {
            String time_bt = date + " " + time + ":00";
            try {
                binding.parkTimeText.setText(DateUtils.formatShortFromString(time_bt));
                //星期几
                String weekday = DateUtils.getWeekdayFromString(time_bt);
                //控件显示
                binding.parkWeekText.setText(weekday + "/停车");
                orderParameter.planParkTime = time_bt;
            } catch (Exception e) {
                e.printStackTrace();
            }
            previewOrder();
        });
    }

    /**
     * Unlike the park time, the pick time is stored in orderParameter and newOrder before
     * formatting, so it is kept even if the display update fails; newOrder.endTime is also what
     * the help screen receives.
     */
    public void showPickTimePicker() {
        pickTimePicker.setDateText("请选择取车时间");
        pickTimePicker.show(2, binding.pickTimeText, (index, date, time) -> {
            String time_bt = date + " " + time + ":00";
            orderParameter.planPickTime = time_bt;
            newOrder.endTime = time_bt;

            try {
                binding.pickTimeText.setText(DateUtils.formatShortFromString(time_bt));
                String weekday = DateUtils.getWeekdayFromString(time_bt);
                binding.pickWeekText.setText(weekday + "/取车");
            } catch (Exception e) {
                e.printStackTrace();
            }
            previewOrder();
        });
    }

    //加载停车场的航站楼
    public void loadAirInfo(String pid) {
        UserPrefs.getInstance().init(this);
        UrlRequest request = new UrlRequest(4, "api/parkV2/air_info");
        request.addParam("park_id", pid);
        ApiClient.getInstance().send(request, this, this);
    }

    //加载车辆列表：
    public final void loadCarList() {
        String cId = UserPrefs.getInstance().getClientId(this);
        JsonParams params = new JsonParams(8, "Api/client/vehicle_list");
        params.putString("client_id", cId);
        ApiClient.getInstance().executeJson(params, this);
    }

    /**
     * Single dispatcher for requests 1, 2, 3, 4, 5 and 8; any reply whose HTTP status is not 200
     * is ignored and leaves the screen as it was.
     */
    @Override
    public void onResult(int requestCode, int statusCode, JSONObject obj) {
        if (statusCode == HttpURLConnection.HTTP_OK) {
            if (requestCode == 1) {
                // Request 1, departure terminals: with no reservation, the newOrder terminal is
                // looked up; with a reservation, its terminalId is.
                terminalList = new CategoryResponse();
                terminalList.parseJson(obj);
                if (reservation == null) {
                    // An empty menu changes nothing.
                    if (terminalList.getCategories().size() > 0) {
                        if (!newOrder.parkId.isEmpty()) {
                            for (int i = 0; i < terminalList.getCategories().size(); i++) {
                                // The first terminal whose id equals newOrder.parkId is used; if
                                // none matches, the park stays as it was.
                                if (newOrder.parkId.equals(terminalList.getCategories().get(i).getId())) {
                                    CategoryResponse.Category category = terminalList.getCategories().get(i);
                                    binding.terminalNameText.setText(category.getTitle());
                                    orderParameter.leaveTerminalId = category.getId();
                                    orderParameter.leaveTerminalName = category.getTitle();
                                    // A terminal with hide "0" is usable: its parks load and the
                                    // help bar follows hasHelp "1". Any other hide value keeps the
                                    // terminal name but clears the park and shows the choose
                                    // prompt.
                                    if(category.getHide().equals("0")) {
                                        loadParkByAirId(category.getId());
                                        updateTerminalLabels();
                                        if (category.getHasHelp().equals("1"))
                                            binding.helpLayout.setVisibility(View.VISIBLE);
                                        else binding.helpLayout.setVisibility(View.GONE);
                                    } else {
                                        orderParameter.parkId = "";
                                        orderParameter.parkName = "";
                                        binding.parkNameText.setText("请选择");
                                    }
                                    break;
                                }
                            }
                        }else{
                            // With no preset terminal, the park is cleared and the choose prompt
                            // is shown.
                            orderParameter.parkId = "";
                            orderParameter.parkName = "";
                            binding.parkNameText.setText("请选择");
                        }
                    }
                } else {
                    // With a reservation, its terminal is matched without checking hide, and its
                    // parks always load.
                    for (CategoryResponse.Category item : terminalList.getCategories()) {
                        if (reservation.terminalId.equals(item.getId())) {
                            binding.terminalNameText.setText(item.getTitle());
                            orderParameter.leaveTerminalId = item.getId();
                            orderParameter.leaveTerminalName = item.getTitle();
                            loadParkByAirId(item.getId());
                            updateTerminalLabels();
                            if (item.getHasHelp().equals("1"))
                                binding.helpLayout.setVisibility(View.VISIBLE);
                            else binding.helpLayout.setVisibility(View.GONE);
                            break;
                        }
                    }
                }
            }
            // Request 4: return terminals used by showAirSelector.
            if (requestCode == 4) {
                airInfoList = new CategoryResponse();
                airInfoList.parseJson(obj);
            }
            // Request 2, parks for a terminal: a reservation selects its own park and lot type;
            // otherwise the first park is used.
            if (requestCode == 2) {
                parkList = new ParkListBean();
                parkList.parseFromJson(obj);
                if (reservation != null) {
                    for (ParkListBean.DataBean item : parkList.getDataList()) {
                        if (reservation.parkId.equals(item.getMapId())) {
                            // Lot type P, T or S selects the matching price text; any other type
                            // falls back to P.
                            if (reservation.parkType.equals("P"))
                            {
                                lotTitle = item.mapLot.priceP;
                                orderParameter.parkLotType = "P";
                            }else if (reservation.parkType.equals("T")){
                                lotTitle = item.mapLot.priceT;
                                orderParameter.parkLotType = "T";
                            }
                            else if (reservation.parkType.equals("S")) {
                                lotTitle = item.mapLot.priceS;
                                orderParameter.parkLotType = "S";
                            } else {
                                lotTitle = item.mapLot.priceP;
                                orderParameter.parkLotType = "P";
                            }
                            // A park with a single lot size shows no bracketed lot text.
                            if (reservation.lotSize == 1) lotTitle = "";

                            orderParameter.chargeType = item.getChargeType();
                            noFerryBus = item.noFerryBus;
                            // An empty reservation memberAble means the flags come from the first
                            // lot info whose parkType matches parkLotType, compared upper-cased or
                            // as is, so "p" and "P" both match "P"; otherwise the reservation's
                            // own flags are used.
                            if (reservation.memberAble.isEmpty()) {
                                for (ParkListBean.DataBean.MapLotInfo info : item.mapLotInfos) {
                                    if (info.parkType.toUpperCase().equals(orderParameter.parkLotType) || info.parkType.equals(orderParameter.parkLotType)) {
                                        orderParameter.memberAble = info.memberAble;
                                        orderParameter.couponAble = info.couponAble;
                                        orderParameter.isPull = info.isPull;
                                        break;
                                    }
                                }
                            } else {
                                orderParameter.memberAble = reservation.memberAble;
                                orderParameter.couponAble = reservation.couponAble;
                                orderParameter.isPull = reservation.isPull;
                            }
                            // onParkSelected runs only when the reservation's park is in the list;
                            // otherwise no park is selected.
                            onParkSelected(item);
                            break;
                        }
                    }
                } else {
                    // With no reservation, the first park is taken. P is preferred, then T, then
                    // S; when all three price texts are empty it falls back to P with empty lot
                    // text, so the name shows without brackets.
                    if (parkList.getDataList().size() > 0) {
                        ParkListBean.DataBean item = parkList.getDataList().get(0);
                        noFerryBus = item.noFerryBus;
                        if (item.mapLot.priceP.isEmpty()){
                            if(!item.mapLot.priceT.isEmpty()) {
                                lotTitle = item.mapLot.priceT;
                                orderParameter.parkLotType = "T";
                            }else if(!item.mapLot.priceS.isEmpty()) {
                                lotTitle = item.mapLot.priceS;
                                orderParameter.parkLotType = "S";
                            } else {
                                lotTitle = item.mapLot.priceP;
                                orderParameter.parkLotType = "P";
                            }
                        }else {
                            lotTitle = item.mapLot.priceP;
                            orderParameter.parkLotType = "P";
                        }

                        orderParameter.chargeType = item.getChargeType();
                        // The flags come from the first lot info whatever its type; if there is
                        // none, the previous flags stay.
                        if(item.mapLotInfos.size()>0) {
                            orderParameter.memberAble = item.mapLotInfos.get(0).memberAble;
                            orderParameter.couponAble = item.mapLotInfos.get(0).couponAble;
                            orderParameter.isPull = item.mapLotInfos.get(0).isPull;
                        }
                        onParkSelected(item);
                    }
                }
            }
            // Request 3, park services: services whose charge id equals either of the two
            // AppConfig status codes are not counted, and the view hides when none remain. For
            // example, three services with two matching leave a count of one, so the view shows.
            if (requestCode == 3) {
                parkService = new OrderParkService();
                parkService.parseResponse(obj, false);
                int count = parkService.getMoreServices().size();
                for (int i = 0; i < parkService.getMoreServices().size(); i++) {
                    if (parkService.getMoreServices().get(i).getChargeId().equals(AppConfig.StatusCodes.statusCode3) || parkService.getMoreServices().get(i).getChargeId().equals(AppConfig.StatusCodes.statusCode2))
                        count--;
                }
                if (count <= 0) orderServiceView.setVisibility(View.GONE);
                else orderServiceView.setVisibility(View.VISIBLE);
                orderServiceView.setServiceBean(parkService);
            }
            // Request 5, price preview: amounts come in hundredths, which is why the bottom bar
            // receives them divided by 100.
            if (requestCode == 5) {
                int code = obj.optInt("code");
                if (code == 200) {
                    JSONObject data = obj.optJSONObject("data");
                    JSONObject price = data.optJSONObject("order_price");
                    // vipDiscount is reset first, so a reply without discount_price clears any
                    // earlier VIP discount.
                    orderParameter.vipDiscount = 0;
                    JSONObject d = data.optJSONObject("discount_price");
                    if (null != d) orderParameter.vipDiscount = d.optInt("discount_total");

                    if (price != null) {
                        float price_amount = Float.parseFloat(price.optString("order_last_total_price", "0"));
                        float paid_amount = Float.parseFloat(price.optString("after_discount_total_price", "0"));
                        int price_coupon = price.optInt("coupon_price");
                        int price_day = data.optInt("park_day");
                        int price_hour = data.optInt("park_hour", 0);
                        int price_minute = data.optInt("park_minute");
                        float price_vip = 0;
                        String price_basic = price.optString("basic_total_price");
                        // org.json returns the text "null" for a JSON null. In that case the
                        // member discount stays 0 and the basic price is stored as "0".
                        if (!price_basic.equals("null")) {
                            price_basic = price.optString("basic_total_price", "0");
                            price_vip = Float.parseFloat(price.optString("member_discount_price", "0"));
                        } else price_basic = "0";

                        orderParameter.afterDiscountPrice = String.valueOf(paid_amount);
                        orderParameter.basicPrice = String.valueOf(price_basic);
                        orderParameter.memberDiscount = String.valueOf(price_vip);
                        // The reply's park day, hour and minute overwrite orderParameter, so
                        // showPriceDetail and the day label use the durations the server computed.
                        orderParameter.parkDay = String.valueOf(price_day);

                        orderParameter.couponPrice = price_coupon;

                        orderParameter.parkHour = "" + price_hour;
                        orderParameter.parkMinute = "" + price_minute;

                        // TIME charging builds the label from non-zero parts, e.g. 0 days, 3 hours
                        // and 15 minutes give "3小时15分钟", and all zero gives an empty label; other
                        // types show whole days.
                        if (orderParameter.chargeType.equals("TIME")) {
                            StringBuffer timeBuffer = new StringBuffer();
                            if (price_day != 0) {
                                timeBuffer.append(price_day);
                                timeBuffer.append("天");
                            }

                            if (price_hour != 0) {
                                timeBuffer.append(price_hour);
                                timeBuffer.append("小时");
                            }
                            if (price_minute != 0) {
                                timeBuffer.append(price_minute);
                                timeBuffer.append("分钟");
                            }
                            binding.parkDayText.setText(timeBuffer.toString());
                        } else binding.parkDayText.setText(price_day + "天");

                        // When the lot does not allow member pricing, or the user level is "1", a
                        // single amount (paid_amount) is shown and charged. Other levels see the
                        // full price with the member price beside it, and payPrice takes the full
                        // price.
                        if (orderParameter.memberAble.equals("unable")) {
                            binding.bottomBar.setLevel("1", paid_amount / 100, 0);
                            orderParameter.payPrice = paid_amount;  //没有会员优惠
                        } else {
                            if (userType.equals("1")) {
                                orderParameter.payPrice = paid_amount;
                                binding.bottomBar.setLevel(userType, paid_amount / 100, 0);
                            } else {
                                orderParameter.payPrice = price_amount;
                                orderParameter.memberPrice = paid_amount;
                                binding.bottomBar.setLevel(userType, price_amount / 100, paid_amount / 100);
                            }
                        }

                    }
                    // Activity adjustments are only overwritten when this block is present;
                    // without it the previous values remain.
                    JSONObject activity = data.optJSONObject("activity_price");
                    if (null != activity) {
                        orderParameter.baseActivity = activity.optInt("base_activity");
                        orderParameter.weekActivity = activity.optInt("week_activity");
                    }
                }else{
                    // A body code other than 200 sets the bottom bar price to zero.
                    binding.bottomBar.setLevel("1", 0, 0);
                }
            }

            // Request 8, cars: the chips are hidden and the list cleared before parsing, so a
            // reply without a data array leaves no chips and an empty list.
            if (requestCode == 8) {
                if (obj.optInt("code") == 200) {
                    binding.carChip1.setVisibility(View.GONE);
                    binding.carChip2.setVisibility(View.GONE);
                    binding.carChip3.setVisibility(View.GONE);
                    carList.clear();

                    //填写车辆
                    JSONArray jarray = obj.optJSONArray("data");
                    if(null == jarray) return;
                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject object = jarray.optJSONObject(i);
                        CarManageBean carBean = new CarManageBean();
                        carBean.parseJson(object);
                        carList.add(carBean);
                        // A car flagged isDefault "1" becomes the selected car; if several are
                        // flagged, the last one wins.
                        if (carBean.isDefault.equals("1")) selectedCar = carBean;

                        // 设置车辆标签
                        if (i < 3) {
                            // Only the first three cars get chips.
                            carChipViews.get(i).setVisibility(View.VISIBLE);
                            carChipViews.get(i).setText(carBean.contactName);
                        }
                    }

                    // If no default car gave a contact name, the first car is selected; the car
                    // row is then shown even for an empty array.
                    if (selectedCar.contactName.isEmpty() && !carList.isEmpty()) selectedCar = carList.get(0);
                    binding.carInfoText.setText(selectedCar.contactName + "  " + selectedCar.phone + "  " + selectedCar.licenseNo);
                    binding.carLayout.setVisibility(View.VISIBLE);
                    binding.addCarLayout.setVisibility(View.GONE);
                } else {
                    // Any body code other than 200 hides the car row and shows the add-car row.
                    binding.carLayout.setVisibility(View.GONE);
                    binding.addCarLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    //加载优惠券的数量 api/coupon/get_coupon_list
    public void loadCouponCount() {
        String cId = UserPrefs.getInstance().getClientId(this);
        JsonParams params = new JsonParams(7, "api/coupon/get_coupon_list");
        params.putString("client_id", cId);
        params.putInt("status", 1);
        params.putString("service_type", "self");
        // parkLotType is sent lower-cased, so it must be set before this call.
        params.putString("park_lot_type", orderParameter.parkLotType.toLowerCase());
        params.putString("park_id", orderParameter.parkId);
        params.putString("city_id", orderParameter.cityId);
        ApiClient.getInstance().sendJson(params, this, new ApiCallback() {
            @Override
            public void onResult(int requestCode, int statusCode, JSONObject obj) {
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    if (requestCode == 7) {
                        CouponResponse couponResponse = new CouponResponse();
                        couponResponse.parseJson(obj);
                        binding.couponCountText.setText(couponResponse.getCoupons().size() + "张可用");
                        if (couponResponse.getCoupons().size() == 0) binding.couponText.setText("无可用");
                        else
                            binding.couponText.setText("未选择");
                    }
                }
            }
        });
    }

    /**
     * 加载机场停车信息
     */
    public void loadAirMenu() {
        UrlRequest request = new UrlRequest(1, "api/parkV2/get_airmenu_v2");
        request.addParam("city_id", newOrder.cityId);
        request.addParam("business_id", newOrder.businessId);
        ApiClient.getInstance().send(request, this, this);
    }

    /**
     * 加载停车场信息
     */
    public void loadParkByAirId(String airid) {
        orderParameter.parkId = "";
        UserPrefs.getInstance().init(this);
        UrlRequest request = new UrlRequest(2, "api/parkV2/get_park_by_aid");
        request.addParam("air_id", airid);
        request.addParam("is_help", "");
        request.addParam("is_time", "1");
        ApiClient.getInstance().send(request, this, this);
    }

    /**
     * Asks the server to price the current form as request 5. The contact phone and plate come
     * straight from selectedCar, and create_time is the current time when the request is sent.
     */
    public void previewOrder() {
        UserPrefs.getInstance().init(this);
        JsonParams params = new JsonParams(5, "api/orderV2/preview_order");
        params.putString("contact_phone", selectedCar.phone);
        params.putString("plan_park_time", orderParameter.planParkTime);
        params.putString("plan_pick_time", orderParameter.planPickTime);
        params.putString("order_source", orderParameter.orderSource);
        params.putString("car_license_no", selectedCar.licenseNo);
        params.putString("city_id", orderParameter.cityId);
        params.putString("park_id", orderParameter.parkId);
        params.putString("leave_terminal_id", orderParameter.leaveTerminalId);
        params.putString("service_type", "self");
        params.putString("park_lot_type", orderParameter.parkLotType.toLowerCase());
        params.putString("coupon_code", orderParameter.couponCode);
        params.putString("create_time", DateUtils.getCurrentDateTime());
        params.putString("is_coupon_able", orderParameter.couponAble);
        params.putString("is_member_able", orderParameter.memberAble);
        params.putString("charge_type",orderParameter.chargeType);
        params.putString("order_version",orderParameter.orderVersion);

        JSONObject object = new JSONObject();
        // Selected extra services are sent as an object keyed by charge id, with each service's
        // note as the value; the service key is left out entirely while parkService is null.
        if (parkService != null) {
            for (int i = 0; i < parkService.getMoreServices().size(); i++) {
                if (parkService.getMoreServices().get(i).isSelected()) {
                    try {
                        object.put(parkService.getMoreServices().get(i).getChargeId(), parkService.getMoreServices().get(i).getNote());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            params.putJson("service", object);
        }
        ApiClient.getInstance().sendJson(params, this, this);
    }

    /**
     * Request 3 for the park's extra services, answered in onResult.
     */
    public void loadParkServices(String pid) {
        String cId = UserPrefs.getInstance().getClientId(this);
        UrlRequest request = new UrlRequest(3, "api/parkV2/park_service");
        request.addParam("park_id", pid);
        request.addParam("client_id", cId);
        request.addParam("order_source", "user_android");
        ApiClient.getInstance().send(request, this, this);
    }

    /**
     * Handles results from the park list (1), service editor (2), coupon (4) and car management
     * (5) screens.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Park list result: the lot type is stored before onParkSelected so its coupon query and
        // preview use it; a size of 1, which is also the default when the extra is absent, clears
        // the lot text.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            ParkListBean.DataBean item = (ParkListBean.DataBean) data.getSerializableExtra("bean");
            String parkLot = data.getStringExtra("parkLot");
            String extral = data.getStringExtra("title");
            int size = data.getIntExtra("size", 1);
            orderParameter.parkLotType = parkLot;
            if (size == 1) lotTitle = "";
            else lotTitle = extral;

            onParkSelected(item);
        }
        // The service editor result replaces the service list, then redraws it and requests a new
        // price; parkService must already exist.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            ArrayList<OrderParkService.MoreService> serviceArrayList = (ArrayList<OrderParkService.MoreService>) data.getSerializableExtra("service");
            parkService.setMoreServices(serviceArrayList);
            refreshServiceView();
            previewOrder();
        }

        // Coupon screen: every result code ends in a new preview, and only OK with ischeck true
        // keeps a coupon.
        if (requestCode == 4) {
            if (resultCode == RESULT_OK) {
                String couponcode = data.getStringExtra("coupon_code");
                String title = data.getStringExtra("couponTitle");
                // ischeck false means the coupon was unselected. Cancelling clears the coupon,
                // and the next preview supplies the new couponPrice.
                boolean ischeck = data.getBooleanExtra("ischeck", true);
                if (ischeck) {
                    orderParameter.couponCode = couponcode;
                    orderParameter.isAll = data.getStringExtra("is_all");
                    orderParameter.couponTitle = title;
                    binding.couponText.setText(title);
                    binding.couponText.setTextColor(ContextCompat.getColor(this, R.color.theme_bold_color_gray));
                } else {
                    orderParameter.couponCode = "";
                    orderParameter.isAll = "";
                    orderParameter.couponPrice = 0;
                    orderParameter.couponTitle = "";
                    binding.couponText.setText("");
                }
            } else {
                orderParameter.couponCode = "";
                orderParameter.isAll = "";
                orderParameter.couponPrice = 0;
                orderParameter.couponTitle = "";
                binding.couponText.setText("");
            }
            previewOrder();
        }

        // Car management result: carList is replaced by the returned list, which may be null; a
        // null selected car resets to an empty bean and shows the add-car row.
        if (requestCode == 5 && resultCode == RESULT_OK) {
            if (null != data) {
                carList.clear();
                CarManageBean carBean = data.getParcelableExtra("carManager");
                carList = data.getParcelableArrayListExtra("lists");
                if (null == carBean) {
                    selectedCar = new CarManageBean();
                    binding.carLayout.setVisibility(View.GONE);
                    binding.addCarLayout.setVisibility(View.VISIBLE);
                } else {
                    selectedCar = carBean;
                    binding.carLayout.setVisibility(View.VISIBLE);
                    binding.addCarLayout.setVisibility(View.GONE);
                    binding.carInfoText.setText(selectedCar.contactName + "  " + selectedCar.phone + "  " + selectedCar.licenseNo);
                }

                binding.carChip1.setVisibility(View.GONE);
                binding.carChip2.setVisibility(View.GONE);
                binding.carChip3.setVisibility(View.GONE);

                // Chips are rebuilt from the returned list, at most three of them.
                if (carList != null) {
                    for (int i = 0; i < carList.size(); i++) {
                        if (i < 3) {
                            carChipViews.get(i).setVisibility(View.VISIBLE);
                            carChipViews.get(i).setText(carList.get(i).contactName);
                        }
                    }
                }
            } else {
                selectedCar = new CarManageBean();
                binding.carLayout.setVisibility(View.GONE);
                binding.addCarLayout.setVisibility(View.VISIBLE);
            }
            // The contact fields are copied here as well, so orderParameter matches selectedCar
            // even before submit.
            orderParameter.carLicenseNo = selectedCar.licenseNo;
            orderParameter.contactName = selectedCar.contactName;
            orderParameter.contactPhone = selectedCar.phone;
            previewOrder();
        }
    }

    /**
     * Handles taps by view id; the three chip cases select carList entries 0, 1 and 2 only when
     * the list is long enough, then request a new price.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apnB:
                showAirSelector();
                break;

            case R.id.timeParkL:
                showParkTimePicker();
                break;

            case R.id.timePickL:
                showPickTimePicker();
                break;

            case R.id.parkTerminalL:
                openTerminalPicker();
                break;

            case R.id.parkNameL:
                openParkList();
                break;

            // Opens the coupon screen with the current coupon and park details; the choice comes
            // back as result code 4.
            case R.id.couponL:
                Intent intent = new Intent(this, OrderCouponActivity.class);
                intent.putExtra("coupon_code", orderParameter.couponCode);
                intent.putExtra("service_type", "self");
                intent.putExtra("park_lot_type", orderParameter.parkLotType);
                intent.putExtra("park_id", orderParameter.parkId);
                intent.putExtra("city_id", orderParameter.cityId);
                intent.putExtra("couponTitle", orderParameter.couponTitle);
                startActivityForResult(intent, 4);
                break;

            // Both ids open car management in select mode (result code 5), passing the current car
            // id.
            case R.id.carL:
            case R.id.selCarTextView:
                //车辆信息
                startActivityForResult(new Intent(this, CarManagementActivity.class).putExtra("isSelect", true).putExtra("carId", selectedCar.id), 5);
                break;

            case R.id.carNumChip1:
                if(carList.size()>=1) {
                    selectedCar = carList.get(0);
                    binding.carInfoText.setText(selectedCar.contactName + "  " +
                            selectedCar.phone + "  " +
                            selectedCar.licenseNo);
                    previewOrder();
                }
                break;
            case R.id.carNumChip2:
                if(carList.size()>=2) {
                    selectedCar = carList.get(1);
                    binding.carInfoText.setText(selectedCar.contactName + "  " +
                            selectedCar.phone + "  " +
                            selectedCar.licenseNo);
                    previewOrder();
                }
                break;
            case R.id.carNumChip3:
                if(carList.size()>=3) {
                    selectedCar = carList.get(2);
                    binding.carInfoText.setText(selectedCar.contactName + "  " +
                            selectedCar.phone + "  " +
                            selectedCar.licenseNo);
                    previewOrder();
                }
                break;
        }
    }

    /**
     * Order matters: the intent extras and binding are read before bindListeners, and initParkTime
     * runs before fillFromNewOrder, so a preset start time replaces the default.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarStyle.setTranslucentStatusBar(this);
        setContentView(R.layout.activity_new_order_self);

        titleBar = findViewById(R.id.titleBar);
        titleBar.setTitleOnClickListener(new TitleBarView.TitleClickListener() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
        // When the intent has no reservation, reservation stays null and the default terminal and
        // park rules apply.
        reservation = getIntent().getParcelableExtra("reservation");
        newOrder = getIntent().getParcelableExtra("newOrder");
        // Member level that the preview reply uses to choose between one and two displayed prices.
        userType = UserPrefs.getInstance().getLevelId(this);
        binding = new OrderDetailViewHolder(this);
        orderParameter = new NextOrderParameter();

        AnalyticsInitializer.init(this);

        bindListeners();
        initParkTime();

        loadAirMenu();
        fillFromNewOrder();

        loadCarList();
    }

    /**
     * Registry callback for a park chosen in the park list. The listener is removed first, so each
     * openParkList registration delivers only one callback, even when finish is false.
     */
    @Override
    public void onChanged(String params, boolean finish) {
        ListenerRegistry.getInstance().removeListener(this);
        // params is a JSON object carrying the park id, lot size and type, titles, pricing flags
        // and the no-ferry-bus text; malformed JSON is caught before any field changes, so the
        // form stays as it was.
        if (finish) {
            try {
                JSONObject param = new JSONObject(params);
                String parkID = param.optString("parkID");
                int size = param.optInt("size");
                String lotType = param.optString("lotType");
                String title = param.optString("title");
                // This local lotTitle hides the field of the same name; it is stored into the
                // field below.
                String lotTitle = param.optString("lotTitle");
                String coupon_able = param.optString("coupon_able");
                String member_able = param.optString("member_able");
                String charge_type = param.optString("charge_type");
                String is_pull = param.optString("is_pull");
                noFerryBus = param.optString("no_ferry_bus");

                // Same follow-up as onParkSelected: return terminals, a cleared and reloaded
                // service list, a coupon reset, a preview and the coupon count.
                loadAirInfo(parkID);
                if (null != parkService) parkService.getMoreServices().clear();
                loadParkServices(parkID);

                orderParameter.parkId = parkID;
                orderParameter.parkName = title;
                orderParameter.parkLotType = lotType;
                orderParameter.couponAble = coupon_able;
                orderParameter.memberAble = member_able;
                orderParameter.chargeType = charge_type;
                orderParameter.isPull = is_pull;

                this.lotTitle = lotTitle;

                // One lot size shows the bare title; otherwise the name shows as "title[lot]".
                if (size == 1) binding.parkNameText.setText(title);
                else binding.parkNameText.setText(title + "[" + this.lotTitle + "]");
                binding.parkNameText.setTextColor(ContextCompat.getColor(this, R.color.theme_bold_color_gray));

                orderParameter.couponCode = "";
                orderParameter.couponTitle = "";
                orderParameter.couponPrice = 0;
                previewOrder();
                loadCouponCount();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
