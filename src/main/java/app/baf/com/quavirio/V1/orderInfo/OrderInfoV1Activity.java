/*
 * Shows the details of one parking order and the actions allowed on it. onCreate reads the
 * "orderID" extra, builds the presenter and the widget holder, wires the listeners and scroll
 * fading, and shows a loading HUD. Each onResume asks the presenter to load the order.
 * showOrderData, the callback this activity implements, fills every section from the OrderDetail
 * and ends with bindButtons, which picks the bottom buttons from the order state and status. back
 * returns RESULT_OK to the caller.
 */
package app.baf.com.quavirio.V1.orderInfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import android.view.View;
import android.widget.ScrollView;

import app.baf.com.quavirio.Constants;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.adapter.OrderInfoAdapter;
import app.baf.com.quavirio.adapter.PaymentListAdapter;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.bean.FareInfo;
import app.baf.com.quavirio.bean.OrderInfo;
import app.baf.com.quavirio.bean.ParkingInfo;
import app.baf.com.quavirio.bean.PaymentItem;
import app.baf.com.quavirio.model.PaymentLine;
import app.baf.com.quavirio.thirdVersion.orderInfo.adapter.OrderItemAdapter;
import app.baf.com.quavirio.thirdVersion.orderInfo.bean.OrderDetail;
import app.baf.com.quavirio.thirdVersion.orderInfo.presenter.OrderInfoPresenter;
import app.baf.com.quavirio.thirdVersion.orderInfo.view.OrderInfoViews;

import app.config.AnalyticsInitializer;
import app.dialog.ConfirmDialog;
import app.util.StatusBarStyle;
import app.util.UserPrefs;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The fields are public and each listener is built with this activity. presenter, orderId and view
 * are set in onCreate, while orderData is set by showOrderData.
 */
public class OrderInfoV1Activity extends BaseActivity implements OrderInfoPresenter.Callback {

    public OrderInfoPresenter presenter;
    /**
     * Holds the "orderID" intent extra, or null if the extra is missing. It is passed unchanged to
     * every load.
     */
    public String orderId;
    private SVProgressHUD progressHud;
    public OrderInfoViews view;
    /**
     * This is null until the first showOrderData call, and each later reload replaces it.
     */
    public OrderDetail orderData;


    /**
     * onResume runs after onCreate, so the first load happens here rather than in onCreate. Each
     * return to this screen then reloads and rebinds the whole order.
     */
    @Override
    public void onResume() {
        super.onResume();

        // The page name must match the one passed to onPageEnd in onPause so the analytics page
        // span pairs up.
        MobclickAgent.onPageStart("订单详情");

        presenter.loadOrderInfo(orderId, this);
    }


    /**
     * The text must match "yyyy-MM-dd HH:mm:ss" exactly, or this throws ParseException. Both
     * callers catch it and show an empty string instead.
     */
    private Date parseDate(String time) throws ParseException {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.parse(time);
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("订单详情");
    }


    /**
     * This only forwards to the superclass. No result from a started screen is handled here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarStyle.setTranslucentStatusBar(this);
        setContentView(R.layout.activity_order_info);

        AnalyticsInitializer.init(this);

        orderId = getIntent().getStringExtra("orderID");

        // view must exist before initListeners and initScrollView run, because both dereference
        // its widgets.
        presenter = new OrderInfoPresenter(this);
        view = new OrderInfoViews(this);

        initListeners();
        initScrollView();

        progressHud = new SVProgressHUD(this);
        // The HUD is dismissed only in showOrderData, so it stays up until the first load is
        // delivered.
        progressHud.showWithStatus("正在加载...");
    }


    /**
     * Each listener gets this activity rather than a captured order, since no order is loaded yet
     * when these are set.
     */
    private void initListeners() {
        view.tv_close.setOnClickListener(new CloseListener(this));

        view.tv_call.setOnClickListener(new CallListener(this));

        view.tv_navi.setOnClickListener(new NavigateListener(this));

        view.rl_order_info.setOnClickListener(new OrderInfoClickListener(this));
    }

    /**
     * @return return empty string if "0000-00-00"
     */
    private String formatParkTime(OrderInfo detail) {
        // A "0000-00-00" date means the time is not set. The actual park time is preferred, and
        // the appointment time is the fallback. For example, an actual time of "0000-00-00
        // 00:00:00" with a valid appointment timestamp returns the appointment as "MM-dd HH:mm". A
        // null time throws NullPointerException, which showOrderData catches.
        if (!detail.getParkTime().contains("0000-00-00")) {
            try {
                return formatDate(parseDate(detail.getParkTime()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (detail.getAppointParkTime().contains("0000-00-00"))
                return "";
            else {
                try {
                    return formatDate(parseDate(detail.getAppointParkTime()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return "";
    }


    /**
     * @return return formatted date like 09-23 11:22
     */
    private String formatDate(Date date) {
        SimpleDateFormat ft =
                new SimpleDateFormat("MM-dd HH:mm");

        return ft.format(date);
    }

    /**
     * This follows formatParkTime but also returns "" for an empty appointment string. Without
     * that check, the empty string would reach parseDate and throw, giving the same "" through the
     * catch.
     */
    private String formatPickTime(OrderInfo detail) {
        if (!detail.getPickTime().contains("0000-00-00")) {
            try {
                return formatDate(parseDate(detail.getPickTime()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (detail.getAppointPickTime().contains("0000-00-00"))
                return "";
            else {
                if (detail.getAppointPickTime().equals(""))
                    return "";

                try {
                    return formatDate(parseDate(detail.getAppointPickTime()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return "";
    }



    /**
     * All three button views are hidden first, so a reload never keeps buttons from an earlier
     * state. The branches are tested in order and the first match wins. A state none of them
     * covers leaves everything hidden. The "finish" branches do not check status, so a finished
     * order with status "cancel" still takes a "finish" branch.
     */
    private void bindButtons(final OrderInfo orderDetail, final OrderDetail orderData) {
        view.btn1.setVisibility(View.GONE);
        view.btn2.setVisibility(View.GONE);
        view.rl_btn_back.setVisibility(View.GONE);

        if (orderDetail.getOrderState().equals("pick_sure") && orderDetail.getStatus().equals("normal")) {
            view.rl_btn_back.setVisibility(View.VISIBLE);
            view.btn2.setVisibility(View.VISIBLE);
            view.btn2.setText("支付");
            view.btn2.setOnClickListener(new PayListener(this, orderDetail));
        }
        else if (orderDetail.getOrderState().equals("park_appoint") && orderDetail.getStatus().equals("normal")) {

            view.rl_btn_back.setVisibility(View.VISIBLE);
            view.btn1.setVisibility(View.VISIBLE);
            view.btn2.setVisibility(View.VISIBLE);
            view.btn1.setText("取消");
            view.btn2.setText("修改");

            view.btn1.setOnClickListener(new CancelOrderListener(this, orderDetail));
            view.btn2.setOnClickListener(new ModifyOrderListener(this, orderDetail, orderData));
        }
        else if (orderDetail.getOrderState().equals("pick_appoint") && orderDetail.getStatus().equals("normal")) {
            view.rl_btn_back.setVisibility(View.VISIBLE);
            view.btn2.setVisibility(View.VISIBLE);

            // The label depends on whether an appointment pick time exists, but both labels use
            // the same PickupListener.
            if (orderDetail.getAppointPickTime().contains("0000-00-00"))
                view.btn2.setText("取车");
            else
                view.btn2.setText("修改");

            view.btn2.setOnClickListener(new PickupListener(this, orderDetail, orderData));
        }
        else if (orderDetail.getOrderState().equals("finish") && orderDetail.getCommentStatus().equals("0")) {
            view.rl_btn_back.setVisibility(View.VISIBLE);
            view.btn1.setVisibility(View.VISIBLE);
            view.btn1.setText("评价");
            view.btn1.setOnClickListener(new EvaluateListener(this, orderDetail, orderData));
            view.btn2.setVisibility(View.VISIBLE);
            view.btn2.setText("再次预约");

            // Rebooking is hidden when noRebook is "1" or canRebook is "0". Its listener is still
            // attached below.
            if (orderDetail.getNoRebook().equals("1") || orderDetail.getCanRebook().equals("0")) {
                view.btn2.setVisibility(View.GONE);
            }

            view.btn2.setOnClickListener(new RebookListener(this, orderDetail));
        }

        else if (orderDetail.getOrderState().equals("finish") && orderDetail.getCommentStatus().equals("1")) {
            view.rl_btn_back.setVisibility(View.VISIBLE);
            view.btn1.setVisibility(View.VISIBLE);
            view.btn1.setText("查看评价");
            view.btn1.setOnClickListener(new ViewEvaluateListener(this, orderDetail, orderData));
            view.btn2.setVisibility(View.VISIBLE);
            view.btn2.setText("再次预约");

            if (orderDetail.getNoRebook().equals("1") || orderDetail.getCanRebook().equals("0")) {
                view.btn2.setVisibility(View.GONE);
            }

            view.btn2.setOnClickListener(new RebookFinishedListener(this, orderDetail));
        }
        else if (orderDetail.getStatus().equals("cancel") ||
                orderDetail.getStatus().equals("hang") ||
                orderDetail.getStatus().equals("close"))
        {
            view.rl_btn_back.setVisibility(View.VISIBLE);
            view.btn2.setVisibility(View.VISIBLE);

            if (orderDetail.getNoRebook().equals("1") || orderDetail.getCanRebook().equals("0")) {
                view.btn2.setVisibility(View.GONE);
            }

            view.btn2.setText("再次预约");
            view.btn2.setOnClickListener(new RebookClosedListener(this, orderDetail));
        }
    }



    @Override
    public void showOrderData(final OrderDetail orderData) {
        if (progressHud.isShowing())
            progressHud.dismiss();

        this.orderData = orderData;

        // Normal orders show a name for their state. Cancelled or closed orders show a name for
        // their status instead.
        if (orderData.order.getStatus().equals("normal"))
            view.tv_state.setText(getOrderStateName(orderData.getOrder().getOrderState()));
        else
            view.tv_state.setText(getOrderStatusName(orderData.getOrder().getStatus()));

        view.tv_order_no.setText(orderData.getOrder().getOrderNo());
        view.tv_title.setText(orderData.getParkLot().getName());

        // Each time formatter is wrapped again so that an exception, such as a null time, leaves
        // the default "" and binding continues.
        String parkTime = "";
        try {
            parkTime = formatParkTime(orderData.getOrder());
        } catch (Exception e) {
            e.printStackTrace();
        }

        String pickTime = "";
        try {
            pickTime = formatPickTime(orderData.getOrder());
        } catch (Exception e) {
            e.printStackTrace();
        }

        view.tv_park_time.setText(parkTime);

        // An empty pick time shows "----", while an empty park time is shown as blank.
        if (pickTime.equals(""))
            view.tv_pick_time.setText("----");
        else
            view.tv_pick_time.setText(pickTime);


        // The server sends the literal text "null" for a missing terminal. The park side shows ""
        // for it and the pick side shows "--".
        if (orderData.getOrder().getParkTerminal().equals("null")) {
            view.tv_park_terminal.setText("");
        }
        else
            view.tv_park_terminal.setText(orderData.getOrder().getParkTerminal());


        if (orderData.getOrder().getPickTerminal().equals("null"))
            view.tv_pick_terminal.setText("--");
        else
            view.tv_pick_terminal.setText(orderData.getOrder().getPickTerminal());

        // A null day count is shown as zero days. bindCarFee makes the same choice.
        if (orderData.getDuration().getDays() == null) {
            view.tv_day.setText("合计0天");
        }
        else {
            view.tv_day.setText("合计" + orderData.getDuration().getDays() + "天");
        }

        // The image is hidden when the flag is "0" or the URL is empty. Otherwise it is loaded on
        // every bind with the disk cache off, so each load fetches it again.
        if (orderData.getOrder().getImageFlag().equals("0") || orderData.getOrder().getImageUrl().equals("")) {
            view.iv_img.setVisibility(View.GONE);
        }
        else {
            view.iv_img.setVisibility(View.VISIBLE);

            com.bumptech.glide.RequestBuilder requestBuilder = (com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(this)
                    .load(orderData.getOrder().getImageUrl())
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE); //dont cache

            requestBuilder.into(view.iv_img);
        }



        // The member level only changes the fee title, and only for orders not yet in
        // payment_sure, finish or pick_sure. Level "2" gets the gold title, "3" the diamond title,
        // and any other value the estimated-fee title.
        String memberType = UserPrefs.getInstance().getLevelId(this);

        if (orderData.getOrder().getOrderState().equals("payment_sure") ||
                orderData.getOrder().getOrderState().equals("finish") ||
                orderData.getOrder().getOrderState().equals("pick_sure")) {
                view.tv_money_title.setText("订单费用");

        }
        else {
            if (memberType.equals("2"))
                view.tv_money_title.setText("金牌特权");
            else if (memberType.equals("3"))
                view.tv_money_title.setText("钻石特权");
            else
                view.tv_money_title.setText("预计费用");
        }


        ParkingInfo parkingInfo = orderData.parkingInfo;
        FareInfo fareInfo = orderData.fareInfo;

        // Finished orders show the fee from fareInfo, and all other states show the total from
        // priceInfo. Both are divided by 100 before display.
        if (orderData.order.getOrderState().equals("finish"))
            view.tv_money.setText("￥" + String.valueOf(orderData.fareInfo.getOrderFee() / 100));
        else
            view.tv_money.setText("￥" + orderData.priceInfo.totalPrice / 100);


        // The height is set right after the new adapter is attached. The same order is used for
        // lv_list_2.
        view.lv_list_1.setAdapter(new OrderInfoAdapter(this, orderData.getFeeDetails()));
        setListViewHeight(view.lv_list_1);


        bindCarFee(orderData);

        bindPaymentList(orderData.payments);


        view.tv_existing.setText("泊/取车图片");

        if (!orderData.getOrder().getOrderState().equals("payment_sure")) {
            orderData.getOrder().getOrderState().equals("finish");
        }


        //是否显示图片
        if (!orderData.getOrder().getServiceType().equals("help") || !orderData.getOrder().getStatus().equals("normal") || (!orderData.order.getOrderState().equals("pick_appoint") && !orderData.order.getOrderState().equals("pick_sure") && !orderData.order.getOrderState().equals("payment_sure") && !orderData.order.getOrderState().equals("finish"))) {
            view.part6.setVisibility(View.GONE);
        }
        else {
            view.part6.setVisibility(View.VISIBLE);
        }

        //是否显示乘机人
        if (!orderData.getOrder().getServiceType().equals("help")) {
            view.rl_fly_back.setVisibility(View.GONE);
        }
        else {
            view.rl_fly_back.setVisibility(View.VISIBLE);
        }

        //是否显示留机人
        if (orderData.getOrder().getServiceType().equals("help")) {
            view.rl_leave_number.setVisibility(View.GONE);
        }





        List<String> photoItems = orderData.getImages();
        // A new 4-column layout manager and adapter are created on each load, replacing the
        // previous grid.
        view.gv_layout.setLayoutManager(new GridLayoutManager(this, 4));
        view.gv_layout.setAdapter(new OrderItemAdapter(this, photoItems));


        view.tv_name.setText(orderData.getOrder().getName());
        view.tv_tel.setText(orderData.getOrder().getTel());
        view.tv_license.setText(orderData.getOrder().getLicense());
        // Only "help" maps to the valet label. Every other service type gets the self-parking
        // label.
        view.tv_service_type.setText(orderData.getOrder().getServiceType().equals("help")? "代客泊车" : "自助泊车");
        view.tv_number_people.setText(orderData.getOrder().getNumberPeople() + "人");
        view.tv_flight_number.setText(orderData.getOrder().getFlightNumber());



        // Buttons are bound last and get both the order and the full detail, because some
        // listeners need the detail as well.
        bindButtons(orderData.getOrder(), orderData);
    }


    /**
     * The caller's message and leftBtn are passed to ConfirmListener in the opposite order, as
     * leftBtn then message. Keep that order in step if either signature changes.
     */
    private void showConfirmDialog(String rightBtn, String title, String message, String leftBtn)
    {
        ConfirmDialog dialog = new ConfirmDialog(this);
        ConfirmListener listener = new ConfirmListener(this, rightBtn, title, leftBtn, message);
        dialog.setListener(listener);
        dialog.show();
    }


    @Override
    public void onBackPressed() {
        back();
    }


    /**
     * This always reports RESULT_OK with the extra "1"="1", whether or not anything changed on
     * this screen.
     */
    @Override
    public void back() {
        Intent intent = new Intent();
        intent.putExtra("1", "1");
        setResult(Activity.RESULT_OK, intent);
        finish();

    }



    /**
     * A fresh list is built on every bind. Pay types not matched below are skipped, and the order
     * of items is kept. A null items list throws here.
     */
    private void bindPaymentList(List<PaymentItem> items) {
        List<PaymentLine> paymentLines = new ArrayList<>();

        paymentLines.clear();

        for (int i = 0; i < items.size(); i++) {

            if (items.get(i).getPayType().equals("coupon_code")) {
                String price = items.get(i).getMoney();
                // Reparsing normalises the coupon amount, for example "007" becomes "7". A
                // non-integer such as "12.5" throws NumberFormatException, which nothing here
                // catches.
                String instPrice = String.valueOf(Integer.parseInt(price));
                paymentLines.add(new PaymentLine("优惠券抵扣", instPrice));
            }
            if (items.get(i).getPayType().equals("personal_account")) {
                paymentLines.add(new PaymentLine("个人账户抵扣", items.get(i).getMoney()));
            }
            if (items.get(i).getPayType().equals("cash")) {
                paymentLines.add(new PaymentLine("现金支付", items.get(i).getMoney()));
            }
            if (items.get(i).getPayType().equals("wechat")) {
                paymentLines.add(new PaymentLine("微信支付", items.get(i).getMoney()));
            }
            if (items.get(i).getPayType().equals("integral")) {
                paymentLines.add(new PaymentLine("积分", items.get(i).getMoney()));
            }
            if (items.get(i).getPayType().equals("member_discount")) {
                paymentLines.add(new PaymentLine("会员优惠", items.get(i).getMoney()));
            }
            if (items.get(i).getPayType().equals("self_prepay")) {
                paymentLines.add(new PaymentLine("预支付", items.get(i).getMoney()));
            }

        }


        view.lv_list_2.setAdapter(new PaymentListAdapter(this, paymentLines));
        setListViewHeight(view.lv_list_2);
    }

    //绑定车位费
    private void bindCarFee(OrderDetail orderData) {
        // A missing day count counts as 0. A non-numeric count throws NumberFormatException.
        int dayCount = 0;
        if (orderData.getDuration().getDays() != null) {
            dayCount = Integer.parseInt(orderData.getDuration().getDays());
        }

        // The car type is null-checked before equals. Orders that are not VALET leave both fee
        // views as the layout set them.
        if (orderData.getParkingInfo().getCarType() != null && orderData.getParkingInfo().getCarType().equals(Constants.VALET)) {

            ParkingInfo parkingInfo = orderData.getParkingInfo();
            String firstDayFee = parkingInfo.getFirstDayFee();
            String extraDayFee = parkingInfo.getExtraDayFee();

            if (dayCount == 0) {
                view.tv_car_money_title.setText("车位费(0元)");
            }
            else if (dayCount == 1) {
                int money = Integer.parseInt(firstDayFee) / 100;
                view.tv_car_money_title.setText("车位费(首日" + money + "元)");
            }
            else {
                int firstDayMoney = Integer.parseInt(firstDayFee) / 100;
                int extraDayMoney = Integer.parseInt(extraDayFee) / 100;
                view.tv_car_money_title.setText("车位费(首日" + firstDayMoney + "元+" + extraDayMoney + "元x" + (dayCount - 1) + "天)");
            }



            // The amount shown comes from fareInfo.parkFee, not from the per-day fees above.
            // getParkFee returns an integer type, since the result is assigned to an int, so 11050
            // shows as "¥ 110".
            int money = orderData.getFareInfo().getParkFee()/100;
            view.tv_car_money.setText("\u00A5 " + money);
        }
    }


    /**
     * The screen starts scrolled to the top with the title bar fully transparent. rl_title_back is
     * given to the scroll view both as the view to fade and as the height reference, and
     * ScrollListener handles the scroll events.
     */
    private void initScrollView() {
        view.scroll_view.scrollTo(0, 0);
        view.scroll_view.fullScroll(ScrollView.FOCUS_UP);
        view.rl_title_back.setAlpha(0f);

        view.scroll_view.setFadingView(view.rl_title_back);
        view.scroll_view.setFadingHeightView(view.rl_title_back);

        view.scroll_view.setIScorllViewHandler(new ScrollListener(this));
    }

}
