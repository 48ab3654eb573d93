/*
 * Shows one parking order's details, loaded by order id, and sets up the actions the user can take
 * on it. onCreate reads the "orderID" extra, inflates the layout, builds the presenter and the
 * view holder, binds click listeners and shows a loading HUD. Each onResume asks the presenter to
 * load the order again. The result arrives in showOrderData, which stores it in orderData, fills
 * the screen, and then calls setupHhd, showPaymentLines and setupOrderButtons in turn. The click
 * listeners receive this activity, so they can reach its public fields such as orderData,
 * goServiceInfo and bakServiceInfo.
 */
package app.baf.com.quavirio.thirdVersion.orderInfo.view;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import android.view.View;
import android.widget.ScrollView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.adapter.OrderInfoAdapter;
import app.baf.com.quavirio.adapter.PaymentListAdapter;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.bean.FareInfo;
import app.baf.com.quavirio.bean.MeetingPoint;
import app.baf.com.quavirio.bean.OrderInfo;
import app.baf.com.quavirio.bean.ParkingInfo;
import app.baf.com.quavirio.bean.PaymentItem;
import app.baf.com.quavirio.bean.VipInfo;
import app.baf.com.quavirio.model.PaymentLine;
import app.baf.com.quavirio.thirdVersion.orderInfo.adapter.OrderItemAdapter;
import app.baf.com.quavirio.thirdVersion.orderInfo.bean.OrderDetail;
import app.baf.com.quavirio.thirdVersion.orderInfo.presenter.OrderInfoPresenter;
import app.baf.com.quavirio.widget.SpaceItemDecoration;

import app.config.AnalyticsInitializer;
import app.config.AppConfig;
import app.dialog.ConfirmDialog;
import app.util.ImageLoader2;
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
 * Implements the presenter's Callback, so it passes itself to OrderInfoPresenter and to
 * loadOrderInfo and receives the loaded order through showOrderData.
 */
public class OrderInfoActivity extends BaseActivity implements OrderInfoPresenter.Callback {

    /**
     * Holder for every widget used here. It is built in onCreate and must exist before
     * bindClickListeners, initScrollView or any data callback runs.
     */
    public OrderInfoViews view;

    /**
     * Taken from the "orderID" intent extra and sent to the presenter on every onResume. It stays
     * null if the extra is absent.
     */
    public String orderId;
    public OrderInfoPresenter presenter;

    public SVProgressHUD progressHud;

    /**
     * Both meeting points start as empty objects, so they are non-null before any data arrives.
     * setupHhd replaces them only when at least one point image exists.
     */
    public MeetingPoint goServiceInfo;
    public MeetingPoint bakServiceInfo;

    /**
     * Stays null until the first showOrderData call. setupHhd dereferences it and must not run
     * earlier.
     */
    public OrderDetail orderData;

    /**
     * Payment type keys compared with PaymentItem.getPayType in showPaymentLines. A payment whose
     * type matches none of these keys produces no line.
     */
    public String couponCode = "coupon_code";
    public String personalAccount = "personal_account";
    public String cash = "cash";
    public String wechat = "wechat";
    public String integral = "integral";
    public String memberDiscount = "member_discount";
    public String selfPrepay = "self_prepay";

    /**
     * 格式化解析时间
     */
    public final Date parseDate(String time) throws ParseException {
        // Accepts only text in the form yyyy-MM-dd HH:mm:ss and throws ParseException for anything
        // else. Callers catch it. A new formatter is created on every call because
        // SimpleDateFormat instances are not thread-safe.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.parse(time);
    }

    /**
     * Each listener is constructed with this activity. This has to run after OrderInfoViews is
     * built, or every view reference would be null.
     */
    public final void bindClickListeners() {

        view.tv_close.setOnClickListener(new CloseClickListener(this));

        view.tv_call.setOnClickListener(new CallClickListener(this));
        view.tvDaoHang.setOnClickListener(new NavigationClickListener(this));
        view.rl_order_info.setOnClickListener(new OrderInfoClickListener(this));
        view.tvBuxingGo.setOnClickListener(new WalkGoClickListener(this));
        view.tvBuxingBack.setOnClickListener(new WalkBackClickListener(this));
        view.ivGoHHD.setOnClickListener(new GoImageClickListener(this));
        view.ivBakHHD.setOnClickListener(new BackImageClickListener(this));
    }

    /**
     * The order of setup steps matters: the status bar style and the layout come first, then the
     * view holder, then anything that touches the views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarStyle.setTranslucentStatusBar(this);
        setContentView(R.layout.activity_order_info);

        AnalyticsInitializer.init(this);

        // The order itself is not loaded here. Loading happens in onResume, which always follows
        // onCreate.
        orderId = getIntent().getStringExtra("orderID");

        presenter = new OrderInfoPresenter(this);

        bakServiceInfo = new MeetingPoint();
        goServiceInfo = new MeetingPoint();

        // Built after setContentView, so the inflated layout is already available to the holder.
        view = new OrderInfoViews(this);
        bindClickListeners();

        initScrollView();


        // Shown only on first creation and dismissed in showOrderData. Reloads triggered by later
        // resumes run without a HUD.
        progressHud = new SVProgressHUD(OrderInfoActivity.this);
        progressHud.showWithStatus("正在加载...");

        // Four-column grid with 10/10 spacing for the order images. Its adapter is set in
        // showOrderData once the image list is known.
        view.recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(10, 10);
        view.recyclerView.addItemDecoration(itemDecoration);

    }


    /**
     * Maps a one-letter parking type code, case-insensitively, to a display label. For example "t"
     * or "T" gives the economy-space label. Any other code, including an empty string, returns "".
     * A null code throws NullPointerException.
     */
    public String parkTypeName(String parkType) {
        String parkTypeName = "";
        if (parkType.equals("p") || parkType.equals("P")) {
            parkTypeName = "普通车位";
        } else if (parkType.equals("t") || parkType.equals("T")) {
            parkTypeName = "经济车位";
        } else if (parkType.equals("s") || parkType.equals("S")) {
            parkTypeName = "商务车位";
        } else if (parkType.equals("f") || parkType.equals("F")) {
            parkTypeName = "特价车位";
        }
        return parkTypeName;
    }


    /**
     * Chooses the go/back meeting-point pair by service type: the help pair when the type is
     * "help", otherwise the self pair. If neither point has an image, the section is hidden and
     * the method returns early, leaving goServiceInfo and bakServiceInfo as they were.
     */
    public final void setupHhd() {
        MeetingPoint service;
        if (orderData.order.getServiceType().equals("help")) {
            if (orderData.helpGoPoint.image.isEmpty() && orderData.helpBackPoint.image.isEmpty()) {
                view.viewHHD.setVisibility(View.GONE);
                return;
            } else {

                view.viewHHD.setVisibility(View.VISIBLE);

                // Both URLs are built even when one image path is empty. Only a non-empty path is
                // actually loaded, with the avatar drawable as placeholder.
                String url_go = AppConfig.baseUrl + orderData.helpGoPoint.image;
                String url_back = AppConfig.baseUrl + orderData.helpBackPoint.image;

                if (!orderData.helpGoPoint.image.isEmpty()) {
                    ImageLoader2.getInstance().loadImageWithPlaceholder(this, url_go, view.ivGoHHD, R.drawable.bg_touxiang);
                }
                if (!orderData.helpBackPoint.image.isEmpty()) {
                    ImageLoader2.getInstance().loadImageWithPlaceholder(this, url_back, view.ivBakHHD, R.drawable.bg_touxiang);
                    // The info text shows only when the back image is missing, so it takes the
                    // place of that image.
                    view.tvHHDInfo.setVisibility(View.GONE);
                } else {
                    view.tvHHDInfo.setVisibility(View.VISIBLE);
                }

                if (orderData.helpGoPoint.walkRoute.isEmpty()) {
                    // INVISIBLE rather than GONE keeps the walk-route button's space, so the
                    // layout does not shift when there is no route.
                    view.tvBuxingGo.setVisibility(View.INVISIBLE);
                } else {
                    view.tvBuxingGo.setVisibility(View.VISIBLE);
                }
                if (orderData.helpBackPoint.walkRoute.isEmpty()) {
                    view.tvBuxingBack.setVisibility(View.INVISIBLE);
                } else {
                    view.tvBuxingBack.setVisibility(View.VISIBLE);
                }

                // The chosen pair becomes the shared state that the go and back image listeners
                // and walk listeners can read.
                goServiceInfo = orderData.helpGoPoint;
                service = orderData.helpBackPoint;
            }


        } else {
            if (orderData.selfGoPoint.image.isEmpty() && orderData.selfBackPoint.image.isEmpty()) {
                view.viewHHD.setVisibility(View.GONE);
                return;
            } else {

                view.viewHHD.setVisibility(View.VISIBLE);

                String url_go = AppConfig.baseUrl + orderData.selfGoPoint.image;
                String url_back = AppConfig.baseUrl + orderData.selfBackPoint.image;
                if (!orderData.selfGoPoint.image.isEmpty()) {
                    ImageLoader2.getInstance().loadImageWithPlaceholder(this, url_go, view.ivGoHHD, R.drawable.bg_touxiang);
                }
                if (!orderData.selfBackPoint.image.isEmpty()) {
                    ImageLoader2.getInstance().loadImageWithPlaceholder(this, url_back, view.ivBakHHD, R.drawable.bg_touxiang);
                    view.tvHHDInfo.setVisibility(View.GONE);
                } else {
                    view.tvHHDInfo.setVisibility(View.VISIBLE);
                }

                if (orderData.selfGoPoint.walkRoute.isEmpty()) {
                    view.tvBuxingGo.setVisibility(View.INVISIBLE);
                } else {
                    view.tvBuxingGo.setVisibility(View.VISIBLE);
                }
                if (orderData.selfBackPoint.walkRoute.isEmpty()) {
                    view.tvBuxingBack.setVisibility(View.INVISIBLE);
                } else {
                    view.tvBuxingBack.setVisibility(View.VISIBLE);
                }

                goServiceInfo = orderData.selfGoPoint;
                service = orderData.selfBackPoint;
            }

        }
        // Reached only when an image exists. Both branches assign service, so bakServiceInfo
        // always receives the back point of the chosen pair.
        bakServiceInfo = service;
    }


    /**
     * 停车时间
     */
    public final String formatParkTime(OrderInfo order) {
        // Prefers the actual park time. Any value containing "0000-00-00" counts as unset and
        // falls back to the appointed park time. Returns "" when both are unset or parsing fails.
        // Example: actual time unset and appointment "yyyy-MM-dd 08:30:00" gives "MM-dd 08:30".
        String parkTime = "";

        if (!order.getParkTime().contains("0000-00-00")) {
            //有停车日期，以停车日期为准
            try {
                Date date = parseDate(order.getParkTime());
                parkTime = formatDate(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (!order.getAppointParkTime().contains("0000-00-00")) {
                try {
                    Date parkStartTime = parseDate(order.getAppointParkTime());
                    parkTime = formatDate(parkStartTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return parkTime;
    }

    /**
     * Same fallback as formatParkTime, but an empty appointment string is also skipped rather than
     * parsed. An empty result makes showOrderData show a placeholder label instead of a time.
     */
    public final String formatPickTime(OrderInfo order) {
        String pickTime = "";

        if (!order.getPickTime().contains("0000-00-00")) {
            try {
                Date date = parseDate(order.getPickTime());
                pickTime = formatDate(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (!order.getAppointPickTime().contains("0000-00-00")) {
                if (!order.getAppointPickTime().equals("")) {
                    try {
                        Date parkEndTime = parseDate(order.getAppointPickTime());
                        pickTime = formatDate(parkEndTime);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return pickTime;
    }


    /**
     * 格式化时间
     */
    public final String formatDate(Date date) {
        // Drops the year and the seconds, so a full timestamp shrinks to month-day and
        // hour:minute.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");

        return simpleDateFormat.format(date);
    }

    /**
     * Hides every button first, because onResume reloads the order and the previous state's
     * buttons must not stay visible. Rules are checked in order; the three "normal" status
     * branches return as soon as one matches. A normal order in any other state ends with no
     * buttons.
     */
    public final void setupOrderButtons(final OrderInfo order, final OrderDetail orderData) {

        view.btn1.setVisibility(View.GONE);
        view.btn2.setVisibility(View.GONE);
        view.btn0.setVisibility(View.GONE);

        view.rl_btn_back.setVisibility(View.GONE);


        if (order.getOrderState().equals("pick_sure")
                && order.getStatus().equals("normal")) {
            view.rl_btn_back.setVisibility(View.VISIBLE);
            // The pay button shows only while an amount is still pending. Its listener is attached
            // either way.
            if (orderData.getFareInfo().getPendingPay() == 0) {
                view.btn2.setVisibility(View.GONE);
            } else {
                view.btn2.setVisibility(View.VISIBLE);
            }
            view.btn2.setText("支付");
            view.btn2.setOnClickListener(new PickSurePayListener(this, order));
            return;
        }
        if (order.getOrderState().equals("park_appoint")
                && order.getStatus().equals("normal")) {
            view.rl_btn_back.setVisibility(View.VISIBLE);
            view.btn1.setVisibility(View.VISIBLE);
            view.btn2.setVisibility(View.VISIBLE);

            // Pay is hidden only when there is no pick time and nothing is pending. Example: a
            // pick time is set and pending is 0, so pay stays visible.
            if (order.getPickTime().contains("0000-00-00") && orderData.getFareInfo().getPendingPay() == 0) {
                view.btn0.setVisibility(View.GONE);
            } else {
                view.btn0.setVisibility(View.VISIBLE);
            }

            view.btn1.setText("取消");
            view.btn2.setText("修改");
            view.btn0.setText("支付");


            view.btn0.setOnClickListener(new ParkAppointPayListener(this, order));
            view.btn1.setOnClickListener(new ParkCancelListener(this, orderData, order));
            view.btn2.setOnClickListener(new ParkModifyListener(this, order, orderData));


            return;
        }

        if (order.getOrderState().equals("pick_appoint")
                && order.getStatus().equals("normal")) {

            view.rl_btn_back.setVisibility(View.VISIBLE);
            view.btn2.setVisibility(View.VISIBLE);

            if (order.getPickTime().contains("0000-00-00") && orderData.getFareInfo().getPendingPay() == 0) {
                view.btn0.setVisibility(View.GONE);
            } else {
                view.btn0.setVisibility(View.VISIBLE);
            }
            view.btn0.setText("支付");

            // With no appointed pick time, btn2 offers "取车" (pick up the car); otherwise it offers
            // "修改" (modify). Both labels go to the same PickModifyListener.
            if (order.getAppointPickTime().contains("0000-00-00")) {
                view.btn2.setText("取车");
            } else {
                view.btn2.setText("修改");
            }
            view.btn0.setOnClickListener(new PickAppointPayListener(this, order));
            view.btn2.setOnClickListener(new PickModifyListener(this, order, orderData));
            return;
        }

        // Finished orders branch on comment status: "0" offers a comment and "1" offers viewing
        // the comment. The rebook button is hidden when noRebook is "1" or canRebook is "0",
        // though its listener is still attached.
        if (order.getOrderState().equals("finish")
                && order.getCommentStatus().equals("0")) {


            view.rl_btn_back.setVisibility(View.VISIBLE);

            view.btn1.setVisibility(View.VISIBLE);
            view.btn1.setText("评价");
            view.btn1.setOnClickListener(new CommentListener(this, order, orderData));


            view.btn2.setVisibility(View.VISIBLE);
            view.btn2.setText("再次预约");
            if (order.getNoRebook().equals("1") || order.getCanRebook().equals("0")) {
                view.btn2.setVisibility(View.GONE);
            }
            view.btn2.setOnClickListener(new RebookListener(this, order));


        } else if (order.getOrderState().equals("finish")
                && order.getCommentStatus().equals("1")) {

            view.rl_btn_back.setVisibility(View.VISIBLE);

            view.btn1.setVisibility(View.VISIBLE);
            view.btn1.setText("查看评价");
            view.btn1.setOnClickListener(new ViewCommentListener(this, order, orderData));


            view.btn2.setVisibility(View.VISIBLE);
            view.btn2.setText("再次预约");
            if (order.getNoRebook().equals("1") || order.getCanRebook().equals("0")) {
                view.btn2.setVisibility(View.GONE);
            }
            view.btn2.setOnClickListener(new CommentedRebookListener(this, order));
        } else if (order.getStatus().equals("cancel")
                ||
                order.getStatus().equals("hang") ||
                order.getStatus().equals("close")
                ) {

            // Reached for cancelled, hung or closed orders. The only button offered here is
            // rebook, with the same hiding rule as for finished orders.
            view.rl_btn_back.setVisibility(View.VISIBLE);

            view.btn2.setVisibility(View.VISIBLE);
            if (order.getNoRebook().equals("1") || order.getCanRebook().equals("0")) {
                view.btn2.setVisibility(View.GONE);
            }
            view.btn2.setText("再次预约");
            view.btn2.setOnClickListener(new ClosedRebookListener(this, order));
        }
    }


    @Override
    public void showOrderData(OrderDetail orderData) {

        // Dismisses the HUD shown by onCreate. The check avoids dismissing a HUD that is not
        // showing on later reloads.
        if (progressHud.isShowing()) {
            progressHud.dismiss();
        }

        // Stored before setupHhd runs, because setupHhd reads this field rather than taking a
        // parameter.
        this.orderData = orderData;
        String title = "";
        // Normal orders are titled by their workflow state. Any other status, such as cancelled or
        // closed, is titled by that status instead.
        if (orderData.order.getStatus().equals("normal")) {
            title = getOrderStateName(orderData.getOrder().getOrderState());
        } else {
            title = getOrderStatusName(orderData.getOrder().getStatus());
        }

        view.tv_state.setText(title);
        /**
         * 订单号
         */
        view.tv_order_no.setText(orderData.getOrder().getOrderNo());
        // The title joins the lot name and the parking type label with two spaces. An unknown type
        // leaves only the name and the trailing spaces.
        view.tv_title.setText(orderData.getParkLot().getName() + "  " + parkTypeName(orderData.getOrder().getParkType()));

        /**
         * 停车时间
         */
        String parkTime = "";
        // Guards against runtime failures such as a null time string. formatParkTime already
        // handles parse errors itself.
        try {
            parkTime = formatParkTime(orderData.getOrder());
        } catch (Exception e) {
            e.printStackTrace();
        }

        /**
         * 取车时间
         */
        String pickTime = "";
        try {
            pickTime = formatPickTime(orderData.getOrder());
        } catch (Exception e) {
            e.printStackTrace();
        }

        view.tv_park_time.setText(parkTime);
        if (pickTime.equals("")) {
            view.tv_pick_time.setText("取车时间");
        } else {
            view.tv_pick_time.setText(pickTime);
        }

        // The server's literal text "null" marks a missing terminal. The park terminal then shows
        // blank and the pick terminal shows a dash.
        if (orderData.getOrder().getParkTerminal().equals("null")) {
            view.tv_park_terminal.setText("");
        } else {
            view.tv_park_terminal.setText(orderData.getOrder().getParkTerminal());
        }
        if (orderData.getOrder().getPickTerminal().equals("null")) {
            view.tv_pick_terminal.setText("————");
        } else {
            view.tv_pick_terminal.setText(orderData.getOrder().getPickTerminal());
        }


        // A null day count is shown as a total of 0 days.
        if (orderData.getDuration().getDays() == null) {
            view.tv_day.setText("合计0天");
        } else {
            view.tv_day.setText("合计" + orderData.getDuration().getDays() + "天");
        }

        // Must follow the orderData assignment above.
        setupHhd();


        // The member level picks the fee heading while the order is unpaid: "2" gives the gold
        // heading, "3" the diamond heading, anything else the estimate heading. Paid, picked-up or
        // finished orders always use the plain order-fee heading.
        String levelId = UserPrefs.getInstance().getLevelId(this);

        String moneyTitle = "";
        if (orderData.getOrder().getOrderState().equals("payment_sure")
                ||
                orderData.getOrder().getOrderState().equals("finish")
                ||
                orderData.getOrder().getOrderState().equals("pick_sure")

            ) {
            moneyTitle = "订单费用";
        } else {
            if (levelId.equals("2")) {
                moneyTitle = "金牌特权";
            } else if (levelId.equals("3")) {
                moneyTitle = "钻石特权";
            } else {
                moneyTitle = "预计费用";
            }
        }
        view.tv_money_title.setText(moneyTitle);





        ParkingInfo parkingInfo = orderData.parkingInfo;
        FareInfo fareInfo = orderData.fareInfo;

        // Amounts arrive in cents and are divided by 100.0f. The float prints with at least one
        // decimal, so 12345 gives "￥123.45" and 1200 gives "￥12.0". Finished orders show the final
        // fee; all others show the priced total.
        if (orderData.order.getOrderState().equals("finish")) {
            view.tv_money.setText("￥" + orderData.fareInfo.getOrderFee() / 100.0f);
        } else {
            view.tv_money.setText("￥" + orderData.priceInfo.totalPrice / 100.0f);
        }


        /**
         * 订单费用详情
         */
        //绑定适配器
        view.lv_list_1.setAdapter(new OrderInfoAdapter(this, orderData.getFeeDetails()));
        //调用listView.setAdapter(adapter)之后，再执行这个方法
        setListViewHeight(view.lv_list_1);


        // Car service money and the pending amount use the same cents-to-yuan conversion.
        view.tv_car_money.setText("¥" + orderData.getCarService().getMoney() / 100.0f);
        view.tv_pending_pay.setText("¥" + (orderData.getFareInfo().getPendingPay() / 100.0f) + "");

        //如果待付是0，或订单已取消、关闭、挂起，则不需要显示
        if (orderData.getFareInfo().getPendingPay() == 0
                || orderData.getOrder().getStatus().equals("cancel")
                || orderData.getOrder().getStatus().equals("close")
                || orderData.getOrder().getStatus().equals("hang")
                ) {
            // The pending row is hidden here and shown again otherwise.
            view.rl_pending_money.setVisibility(View.GONE);
        } else {
            view.rl_pending_money.setVisibility(View.VISIBLE);
        }


        /**
         * 活动加价
         */
        //1 加价  2 减价
        findViewById(R.id.rl_activity_price).setVisibility(View.VISIBLE);
        // Type "1" is a surcharge and type "2" a discount. The discount amount is negated before
        // display, so -500 becomes 500 and shows as "-¥5.0". Any other type hides the row, which
        // was made visible just above so each reload resets it.
        if (orderData.activityPrice.activityType.equals("1")) {
            view.tv_activity_title.setText("节日加价");
            view.tv_activity_money.setText("¥" + orderData.activityPrice.activityMoney / 100.0f);
        } else if (orderData.activityPrice.activityType.equals("2")) {
            view.tv_activity_money.setText("-¥" + orderData.activityPrice.activityMoney * -1 / 100.0f);
            view.tv_activity_title.setText("活动减价");
        } else {
            findViewById(R.id.rl_activity_price).setVisibility(View.GONE);
        }

        /**
         * 周末活动
         */
        findViewById(R.id.rl_week_activity).setVisibility(View.VISIBLE);
        // Same rules as the activity price, applied to the weekend fields. Type "1" reuses the
        // holiday-surcharge title.
        if (orderData.activityPrice.weekType.equals("1")) {
            view.tv_week_activity_money.setText("¥" + orderData.activityPrice.weekMoney / 100.0f);
            view.tv_week_title.setText("节日加价");
        } else if (orderData.activityPrice.weekType.equals("2")) {
            view.tv_week_activity_money.setText("-¥" + orderData.activityPrice.weekMoney * -1 / 100.0f);
            view.tv_week_title.setText("活动减价");
        } else {
            findViewById(R.id.rl_week_activity).setVisibility(View.GONE);
        }


        /**
         * 支付详情
         */
        showPaymentLines(orderData.payments, orderData.getFareInfo(), orderData.vipInfo);
        if (!orderData.getOrder().getOrderState().equals("payment_sure")) {
            orderData.getOrder().getOrderState().equals("finish");
        }

        /**
         * 图文图片
         */
        view.tv_existing.setText("泊/取车图片");
        // The pick/park photo section shows only for help service with normal status and a state
        // from pick appointment onward.
        if (orderData.getOrder().getServiceType().equals("help")
                && orderData.getOrder().getStatus().equals("normal")
                &&
                (
                        orderData.order.getOrderState().equals("pick_appoint")
                                || orderData.order.getOrderState().equals("pick_sure")
                                || orderData.order.getOrderState().equals("payment_sure")
                                || orderData.order.getOrderState().equals("finish")
                )
            ) {
            view.part6.setVisibility(View.VISIBLE);
        } else {
            view.part6.setVisibility(View.GONE);
        }


        // Self-service hides the flight-back row but leaves the leave-number row's visibility
        // unchanged.
        if (orderData.getOrder().getServiceType().equals("help")) {
            view.rl_fly_back.setVisibility(View.VISIBLE);
            view.rl_leave_number.setVisibility(View.GONE);
        } else {
            view.rl_fly_back.setVisibility(View.GONE);
        }


        /**
         * 图片
         */
        List imageUrls = orderData.getImages();


        // A new adapter replaces the old one on every load. The click listener gets the same image
        // list the adapter displays.
        OrderItemAdapter imageAdapter = new OrderItemAdapter(this, imageUrls);
        view.recyclerView.setAdapter(imageAdapter);

        imageAdapter.setOnItemClickListener(new ItemClickListener(this, imageUrls));


        view.tv_name.setText(orderData.getOrder().getName());
        view.tv_tel.setText(orderData.getOrder().getTel());
        view.tv_license.setText(orderData.getOrder().getLicense());
        // Any service type other than "help" is labelled as self-service parking.
        view.tv_service_type.setText(orderData.getOrder().getServiceType().equals("help") ? "代客泊车" : "自助泊车");
        view.tv_number_people.setText(orderData.getOrder().getNumberPeople() + "人");
        view.tv_flight_number.setText(orderData.getOrder().getFlightNumber());
        view.tv_customer_remark.setText(orderData.getOrder().getRemark());


        /**
         * 底部按钮
         */
        setupOrderButtons(orderData.getOrder(), orderData);
    }

    /**
     * Creates a new dialog on each call. Every argument is handed to DialogConfirmListener, which
     * handles the confirm action.
     */
    public final void showConfirmDialog(final String content, String time, final String phone, final
    int type, final String firstTime, final String orderId) {
        ConfirmDialog confirmDialog = null;

        confirmDialog = new ConfirmDialog(OrderInfoActivity.this);
        confirmDialog.setListener(new DialogConfirmListener(this, content, time, firstTime,
                phone, type, orderId));

        confirmDialog.show();
    }

    /**
     * 支付详情
     */
    public final void showPaymentLines(List<PaymentItem> paymentList, FareInfo fareInfo, VipInfo
            vipInfo) {
        // Builds the payment display lines. The annual-card VIP amount comes first, then one line
        // per payment in list order, labelled by its type. Only amounts greater than zero appear.
        // Amounts keep their original text, except the VIP and coupon amounts, which are
        // converted.
        List<PaymentLine> paymentLineList = new ArrayList<>();
        paymentLineList.clear();

        // The VIP amount is shown as float text, so 30 becomes "30.0".
        if (vipInfo.vipMoney > 0) {
            paymentLineList.add(new PaymentLine("年卡VIP", String
                    .valueOf((float) vipInfo.vipMoney)));
        }


        for (int i = 0; i < paymentList.size(); i++) {
            if (paymentList.get(i).getPayType().equals(couponCode)) {
                // The coupon amount must be integer text. Decimal text makes Integer.parseInt
                // throw NumberFormatException, which is not caught here and stops the whole
                // method.
                int costPayment = Integer.parseInt(paymentList.get(i).getMoney());
                String costPaymentMoneyStr = String.valueOf(costPayment);
                PaymentLine costPaymentItem = new PaymentLine("优惠券抵扣",
                        costPaymentMoneyStr);
                if (Float.valueOf(costPaymentMoneyStr) > 0) {
                    paymentLineList.add(costPaymentItem);
                }
            }
            if (paymentList.get(i).getPayType().equals(personalAccount)) {
                // Compared as a float, but the line keeps the server's original text, so "8.50" is
                // displayed as "8.50".
                if (Float.valueOf(paymentList.get(i).getMoney()) > 0) {
                    paymentLineList.add(new PaymentLine("个人账户抵扣", paymentList.get(i)
                            .getMoney()));
                }
            }
            if (paymentList.get(i).getPayType().equals(cash)) {
                PaymentLine paymentLine = new PaymentLine("现金支付", paymentList.get(i)
                        .getMoney());
                if (Float.valueOf(paymentList.get(i).getMoney()) > 0) {
                    paymentLineList.add(paymentLine);
                }
            }
            if (paymentList.get(i).getPayType().equals(wechat)) {
                if (Float.valueOf(paymentList.get(i).getMoney()) > 0) {
                    paymentLineList.add(new PaymentLine("微信支付", paymentList.get(i)
                            .getMoney()));
                }
            }
            if (paymentList.get(i).getPayType().equals(integral)) {
                if (Float.valueOf(paymentList.get(i).getMoney()) > 0) {
                    paymentLineList.add(new PaymentLine("积分", paymentList.get(i)
                            .getMoney()));
                }
            }
            if (paymentList.get(i).getPayType().equals(memberDiscount)) {
                if (Float.valueOf(paymentList.get(i).getMoney()) > 0) {
                    paymentLineList.add(new PaymentLine("会员优惠", paymentList.get(i)
                            .getMoney()));
                }
            }
            if (paymentList.get(i).getPayType().equals(selfPrepay)) {
                if (Float.valueOf(paymentList.get(i).getMoney()) > 0) {
                    paymentLineList.add(new PaymentLine("预支付", paymentList.get(i)
                            .getMoney()));
                }
            }
        }
        // A new adapter replaces the previous one on each reload. The list height is recalculated
        // afterwards so the full list shows inside the scroll view.
        view.lv_list_2.setAdapter(new PaymentListAdapter(this, paymentLineList));

        //调用listView.setAdapter(adapter)之后，再执行这个方法
        setListViewHeight(view.lv_list_2);
    }

    @Override
    public void onResume() {
        // Reloads the order on every resume, so the screen is refreshed after returning from the
        // pay, modify or comment screens.
        super.onResume();
        // Page tracking starts here and ends in onPause, so each visible period is recorded as one
        // page view.
        MobclickAgent.onPageStart("订单详情");
        presenter.loadOrderInfo(orderId, this);
    }

    //关闭页面
    @Override
    public void back() {
        // Returns RESULT_OK with a marker extra, so the opening screen can tell the user came back
        // from this page.
        Intent intent = new Intent();
        intent.putExtra("1", "1");
        setResult(RESULT_OK, intent);
        this.finish();
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through back() too, so the result is set no matter how the page
        // is left.
        back();
    }

    /**
     * 上滑渐变标题栏
     */
    public final void initScrollView() {
        // Scrolls to the top first, so the title fade starts from a known position.
        view.scroll_view.scrollTo(0, 0);
        view.scroll_view.fullScroll(ScrollView.FOCUS_UP);

        // The title bar starts fully transparent and is registered as the scroll view's fading
        // view. ScrollViewHandler receives the scroll events.
        view.rl_title_back.setAlpha(0);
        view.scroll_view.setFadingView(view.rl_title_back);
        view.scroll_view.setFadingHeightView(view.rl_title_back);
        view.scroll_view.setIScorllViewHandler(new ScrollViewHandler(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates. Any refresh after a returned result comes from the reload in onResume.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the page-tracking period opened in onResume.
        MobclickAgent.onPageEnd("订单详情");
    }
}
