/*
 * Renders an order's transport details as a service label, up to four title and content rows split
 * into go and back groups, and optional self-park, no-park and car-button panels. Each constructor
 * inflates the layout into this view, then initViews binds the child views to fields. setOrderInfo
 * is the entry point: it resets the optional panels, builds arrowIcon, reads three chargeid flags
 * and walks a decision tree over park type, car orders and the shuttle and ferry flags. It fills
 * rows itself or through bindCarpoolLayout and bindSelfParkLayout, and each leaf attaches click
 * listeners carrying an int code.
 */
package app.baf.com.quavirio.FourthVersion.orderInfo.subview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;

import androidx.core.content.ContextCompat;

import app.net.ApiClient;
import app.net.UrlRequest;
import app.util.DateUtils;
import app.util.UserPrefs;

import o3.OrderInfoBean;
import o5.AccountHelper;
import bean.OrderItem;

import listener.CaoCaoCallback;
import listener.OrderActionListener;
import listener.OrderNavListener;

import app.model2.OrderInfo;

/**
 * Acts as the parent passed to inflate with attachToRoot true, so the inflated children become
 * children of this RelativeLayout and findViewById on this view finds them.
 */
public class BanCheAndZhuanCheView2 extends RelativeLayout {

    public static final int DEFAULT_MODE = 0;

    public TextView serviceText;
    public TextView ccOrderText;
    public TextView title1Text;
    public TextView title2Text;
    public TextView title3Text;
    public TextView title4Text;
    public TextView context1Text;
    public TextView context2Text;
    public TextView context3Text;
    public TextView context4Text;
    public TextView caoCaoDesc1Text;
    public TextView caoCaoDesc2Text;


    public RoundTextView submitButton;
    public RoundRelativeLayout noParkView;
    public RoundLinearLayout selfParkView;

    /**
     * leftView and rightView are the click targets rebound on every setOrderInfo call; a view
     * holds a single OnClickListener, so each bind replaces the one left by the previous order.
     */
    public LinearLayout leftView;
    public LinearLayout rightView;
    public LinearLayout go1View;
    public LinearLayout go2View;
    public LinearLayout back1View;
    public LinearLayout back2View;
    /**
     * Its visibility is set at the top of setOrderInfo and, for self-park orders only, by the
     * final flag check in that branch.
     */
    public RelativeLayout caoCaoButtonView;
    /**
     * Set only through setBackCaoCaoUI; setOrderInfo neither reads nor requires it, so binding
     * works while it is still null.
     */
    public CaoCaoCallback caoCaoCallback;
    public int mode;

    /**
     * Rebuilt at the start of every setOrderInfo call, before any branch runs. bindCarpoolLayout
     * and bindSelfParkLayout read it, so calling them directly before the first setOrderInfo
     * passes null to setCompoundDrawables and the rows show no arrow.
     */
    public Drawable arrowIcon;
    /**
     * Gap in pixels passed to setCompoundDrawablePadding between a row's text and its arrow;
     * unlike the arrow's size, it is used without any dp conversion.
     */
    public final int drawablePadding = 16;

    public BanCheAndZhuanCheView2(Context context) {
        super(context);
        // Inflation must come before initViews, because findViewById finds the children only once
        // they are attached here; every other method dereferences the fields that initViews sets.
        LayoutInflater.from(context).inflate(R.layout.banche_and_zhuanche_view2, this, true);
        initViews();
    }

    /**
     * Used when the view is declared in XML; it keeps the same inflate-then-lookup order as the
     * one-argument constructor.
     */
    public BanCheAndZhuanCheView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.banche_and_zhuanche_view2, this, true);
        initViews();
    }

    /**
     * Puts caoCaoDesc into exactly one of the two description texts, prefixed with " | ", and
     * clears the other, so a rebind never leaves both filled. An empty value falls back to a fixed
     * phrase in caoCaoDesc1Text. A value containing 快速预约 also goes to caoCaoDesc1Text, and
     * anything else goes to caoCaoDesc2Text. For example, caoCaoDesc "A" gives caoCaoDesc1Text ""
     * and caoCaoDesc2Text " | A". caoCaoDesc must not be null, because isEmpty is called on it
     * directly.
     */
    public final void updateSubtitle(OrderInfoBean mData) {
        String s = mData.caoCaoDesc;
        if (s.isEmpty()) {
            caoCaoDesc1Text.setText(" | " + "快速预约专车服务");
            caoCaoDesc2Text.setText("");
        } else {
            if (s.contains("快速预约")) {
                caoCaoDesc1Text.setText(" | " + s);
                caoCaoDesc2Text.setText("");
            } else {
                caoCaoDesc1Text.setText("");
                caoCaoDesc2Text.setText(" | " + s);
            }
        }
    }

    /**
     * Shows all four rows with car-order content. The first entry of carOrders fills context1Text
     * and context2Text with its formatted use time and pickup place, and the second entry, if any,
     * fills context3Text and context4Text. With one order, context3Text and context4Text are not
     * written here. With none, no content text is written, but titles, the label and the arrow on
     * context1Text are still set. setOrderInfo calls it for two or more car orders, or for one
     * order with ferryFlag 0.
     */
    public final void bindCarpoolLayout(OrderInfoBean mData) {
        go1View.setVisibility(View.VISIBLE);
        go2View.setVisibility(View.VISIBLE);
        back1View.setVisibility(View.VISIBLE);
        back2View.setVisibility(View.VISIBLE);
        title1Text.setText("用车时间");
        title2Text.setText("乘车地点");
        title3Text.setText("用车时间");
        title4Text.setText("乘车地点");
        serviceText.setText("曹操专车");

        if(!mData.carOrders.isEmpty()) {
            OrderItem startOrder = mData.carOrders.get(0);
            updateSubtitle(mData);
            // MM-dd HH:mm is the display pattern for every time row; the window comparisons in
            // setOrderInfo use the full yyyy-MM-dd HH:mm:ss form instead.
            context1Text.setText(DateUtils.formatTime(startOrder.useTime, "MM-dd HH:mm"));
            context2Text.setText(startOrder.pickupPlace);
        }
        // Kept outside the emptiness check, so the first row gets its arrow even when carOrders is
        // empty.
        context1Text.setCompoundDrawables(null,null, arrowIcon, null);
        context1Text.setCompoundDrawablePadding(drawablePadding);
        // The second entry is read only when it exists, so get(1) cannot go out of range; only in
        // that case does context3Text get an arrow.
        if (mData.carOrders.size() > 1) {
            OrderItem endOrder = mData.carOrders.get(1);
            updateSubtitle(mData);
            context3Text.setText(DateUtils.formatTime(endOrder.useTime, "MM-dd HH:mm"));
            context4Text.setText(endOrder.pickupPlace);

            context3Text.setCompoundDrawables(null, null, arrowIcon, null);
            context3Text.setCompoundDrawablePadding(drawablePadding);
        }

        leftView.setOnClickListener(new OrderNavListener(this, mData, 5));

        rightView.setOnClickListener(new OrderActionListener(this, mData, 1));
    }


    /**
     * Lays out the self-park case with two visible rows. The first shows the fixed parking-exit
     * text, and the third shows selfBackInflux.address, or "— —" when it is empty. All four rows
     * are hidden, then go1View and back1View are shown again, so the second and fourth rows end
     * GONE whatever an earlier bind left. selfBackInflux must be non-null. serviceText is not set
     * here; setOrderInfo sets it right after every call.
     */
    public final void bindSelfParkLayout(OrderInfoBean mData) {
        selfParkView.setVisibility(View.VISIBLE);
        go1View.setVisibility(View.GONE);
        go2View.setVisibility(View.GONE);
        back1View.setVisibility(View.GONE);
        back2View.setVisibility(View.GONE);
        go1View.setVisibility(View.VISIBLE);
        title1Text.setText("去程乘车");
        context1Text.setText("停车场出口");
        context1Text.setCompoundDrawables(null, null, arrowIcon, null);
        context1Text.setCompoundDrawablePadding(drawablePadding);
        back1View.setVisibility(View.VISIBLE);
        title3Text.setText("回程乘车");
        context3Text.setText((mData.selfBackInflux.address).isEmpty() ? "— —" : mData.selfBackInflux.address);
        context3Text.setCompoundDrawables(null, null, arrowIcon, null);
        context3Text.setCompoundDrawablePadding(drawablePadding);
        leftView.setOnClickListener(new OrderActionListener(this, mData, 25));

        rightView.setOnClickListener(new OrderActionListener(this, mData, 26));

        updateSubtitle(mData);
    }

    /**
     * Binds each field to its child in the inflated layout and runs once from each constructor. An
     * id missing from the layout leaves its field null, and the bind methods would then fail when
     * they dereference it.
     */
    public final void initViews() {
        serviceText = findViewById(R.id.tvService);
        ccOrderText = findViewById(R.id.tvCCOrder);
        title1Text = findViewById(R.id.tvTitle1);
        title2Text = findViewById(R.id.tvTitle2);
        title3Text = findViewById(R.id.tvTitle3);
        title4Text = findViewById(R.id.tvTitle4);
        context1Text = findViewById(R.id.tvContext1);
        context2Text = findViewById(R.id.tvContext2);
        context3Text = findViewById(R.id.tvContext3);
        context4Text = findViewById(R.id.tvContext4);
        caoCaoDesc1Text = findViewById(R.id.tvCaoCaoDesc1);
        caoCaoDesc2Text = findViewById(R.id.tvCaoCaoDesc2);
        submitButton = findViewById(R.id.tvCCSubmit);
        noParkView = findViewById(R.id.viewCCNoPark);
        selfParkView = findViewById(R.id.vieSelfPark);

        leftView = findViewById(R.id.viewLeft);
        rightView = findViewById(R.id.viewRight);
        go1View = findViewById(R.id.viewGo1);
        go2View = findViewById(R.id.viewGo2);
        back1View = findViewById(R.id.viewBack1);
        back2View = findViewById(R.id.viewBack2);
        caoCaoButtonView = findViewById(R.id.caocaoButonView);
    }

    /**
     * Builds a request with code 111 for the apiv2/CarService/caocao_travel path. It is signed
     * with the token from UserPrefs and carries the client id and the park id from the order's
     * park info, and it is sent through the ApiClient instance. The result goes to a
     * PrivateCarServiceCallback built with this view, the order, type and the code 4. type is not
     * added to the request; it only reaches that callback. getParkInfo must be non-null.
     */
    public final void requestCaoCaoTravel(String type, OrderInfoBean mData) {
        String sign = UserPrefs.getInstance().getToken(getContext());
        UrlRequest request = new UrlRequest(111, "apiv2/CarService/caocao_travel", sign);
        request.addParam("client_id", UserPrefs.getInstance().getClientId(getContext()));
        request.addParam("park_id", mData.getParkInfo().getParkId());
        ApiClient.getInstance().send(request, getContext(), new com.huawei.hms.maps.auth.auth.PrivateCarServiceCallback(this, mData, type, 4));
    }

    /**
     * Only stores the callback in caoCaoCallback; no method of this class invokes it.
     */
    public void setBackCaoCaoUI(CaoCaoCallback cb) {
        caoCaoCallback = cb;
    }

    /**
     * Binds one order. It dispatches first on whether the park type is self, then on whether
     * carOrders is empty, then on the chargeid flags, car order count and shuttle and ferry flags,
     * in an order that differs between the two self branches. Each leaf sets row visibility,
     * titles, contents, arrows and the two side listeners, and the submit listener is wired last
     * for every order. mData, its park info, single items and carOrders must be non-null, and
     * getParkType too, since equals is called on it.
     */
    public void setOrderInfo(OrderInfoBean mData) {

        // Reset the three optional blocks and the service label first. Otherwise, when the view is
        // bound again for another order, a state set for the previous order would stay. The go and
        // back rows are not reset here; each branch sets them itself.
        noParkView.setVisibility(View.GONE);
        selfParkView.setVisibility(View.GONE);
        caoCaoButtonView.setVisibility(View.GONE);
        // The service label is made visible again because the branch for no car orders, no shuttle
        // and ferryFlag 0 hides it, and a later order must not inherit that.
        serviceText.setVisibility(View.VISIBLE);

        // Loaded on every call so that the bounds below are always applied. setCompoundDrawables
        // draws with the drawable's current bounds, so without setBounds the arrow would have zero
        // size; here both sides come from AccountHelper.dp2px(getContext(), 12f).
        arrowIcon = ContextCompat.getDrawable(getContext(), R.drawable.order_list_more);
        // getDrawable can return null; arrowIcon then stays null, and every row is bound without
        // an arrow.
        if (arrowIcon != null) {
            int width = AccountHelper.dp2px(getContext(), 12f);
            int height = AccountHelper.dp2px(getContext(), 12f);
            arrowIcon.setBounds(0, 0, width, height);
        }

        // Each flag records whether any single item has that chargeid, and the loop never stops
        // early, so duplicates and item order do not matter. For example, items with chargeids 11
        // and 12 set flag11 and flag12, which sends a self-park order to bindSelfParkLayout
        // whether or not it has car orders.
        boolean flag11 = false;
        boolean flag12 = false;
        boolean flag13 = false;

        for (int i = 0; i < mData.getSingleItems().size(); i++) {
            // equals is called on getChargeid, so a null chargeid throws; the literals must match
            // exactly, with no trimming or number parsing.
            if (mData.getSingleItems().get(i).getChargeid().equals("11")) {
                flag11 = true;
            }

            if (mData.getSingleItems().get(i).getChargeid().equals("12")) {
                flag12 = true;
            }

            if (mData.getSingleItems().get(i).getChargeid().equals("13")) {
                flag13 = true;
            }
        }

        // Holds mData.getParkInfo(). getParkType chooses between the self and valet layouts, and
        // getPlanParkTime and getPlanPickTime give the window for the isBetween checks below.
        OrderInfo orderInfo = mData.getParkInfo();

        // Any park type other than exactly "self", including a different letter case, falls
        // through to the valet layout at the end.
        if (orderInfo.getParkType().equals("self")) {
            // Everything inside this branch can rely on carOrders holding at least one entry, so
            // get(0) below cannot go out of range.
            if (!mData.carOrders.isEmpty()) {
                // flag13 takes priority over the other flags, then flag11 together with flag12;
                // both lead to the same self-park layout with the label set after the call.
                if (flag13) {
                    bindSelfParkLayout(mData);
                    serviceText.setText("专车服务");
                } else {
                    if (flag12 && flag11) {
                        bindSelfParkLayout(mData);
                        serviceText.setText("专车服务");
                    } else {
                        // Charge 11 without 12 or 13: context1Text and context2Text show the first
                        // car order, and context3Text shows the return boarding place from
                        // selfBackInflux, or "— —" when it is empty. The fourth row is hidden, and
                        // the sides use OrderActionListener codes 16 and 17.
                        if (flag11) {
                            go1View.setVisibility(View.VISIBLE);
                            go2View.setVisibility(View.VISIBLE);
                            back1View.setVisibility(View.VISIBLE);
                            back2View.setVisibility(View.GONE);
                            serviceText.setText("曹操专车+免费摆渡车");
                            title1Text.setText("用车时间");
                            title2Text.setText("乘车地点");

                            if(!mData.carOrders.isEmpty()) {
                                OrderItem startOrder = mData.carOrders.get(0);
                                updateSubtitle(mData);
                                context1Text.setText(DateUtils.formatTime(startOrder.useTime, "MM-dd HH:mm"));
                                context2Text.setText(startOrder.pickupPlace);
                                context1Text.setCompoundDrawables(null,null, arrowIcon, null);
                                context1Text.setCompoundDrawablePadding(drawablePadding);
                            }

                            leftView.setOnClickListener(new OrderActionListener(this, mData, 16));

                            title3Text.setText("回程乘车");
                            context3Text.setText((mData.selfBackInflux.address).isEmpty() ? "— —" : mData.selfBackInflux.address);
                            context3Text.setCompoundDrawables(null,null, arrowIcon, null);
                            context3Text.setCompoundDrawablePadding(drawablePadding);
                            rightView.setOnClickListener(new OrderActionListener(this, mData, 17));
                            serviceText.setText("专车服务");
                        } else {
                            // Charge 12 alone: the first row shows the fixed parking-exit text,
                            // and context3Text and context4Text show the first car order, with the
                            // second row hidden. Both sides use OrderNavListener, with codes 3 and
                            // 4.
                            if (flag12) {
                                selfParkView.setVisibility(View.VISIBLE);
                                go1View.setVisibility(View.VISIBLE);
                                go2View.setVisibility(View.GONE);
                                back1View.setVisibility(View.VISIBLE);
                                back2View.setVisibility(View.VISIBLE);
                                title1Text.setText("去程乘车");
                                context1Text.setText("停车场出口");
                                context1Text.setCompoundDrawables(null,null, arrowIcon, null);
                                context1Text.setCompoundDrawablePadding(drawablePadding);
                                leftView.setOnClickListener(new OrderNavListener(this, mData, 3));

                                title3Text.setText("用车时间");
                                title4Text.setText("乘车地点");

                                if (!mData.carOrders.isEmpty()) {
                                    OrderItem startOrder = mData.carOrders.get(0);
                                    updateSubtitle(mData);
                                    context3Text.setText(DateUtils.formatTime(startOrder.useTime, "MM-dd HH:mm"));
                                    context4Text.setText(startOrder.pickupPlace);
                                    context3Text.setCompoundDrawables(null, null, arrowIcon, null);
                                    context3Text.setCompoundDrawablePadding(drawablePadding);
                                }
                                rightView.setOnClickListener(new OrderNavListener(this, mData, 4));

                                serviceText.setText("专车服务");
                            } else {
                                // No charge flag: the self-park panel is shown, and the car order
                                // count with the shuttle and ferry flags chooses among the
                                // carpool, shuttle, ferry and no-park layouts.
                                selfParkView.setVisibility(View.VISIBLE);
                                // Two or more car orders are always shown as an outward and a
                                // return car, whatever shuttleFlag and ferryFlag hold.
                                if (mData.carOrders.size() >= 2) {
                                    bindCarpoolLayout(mData);
                                } else {
                                    // carOrders has exactly one entry here. The shuttle variant
                                    // needs shuttleFlag 1 and a goShuttleTime that does not
                                    // contain 0000-00-00; goShuttleTime must be non-null for
                                    // contains.
                                    if (mData.carOrders.size() == 1 && (mData.shuttleFlag == 1) && !mData.goShuttleTime.contains("0000-00-00")) {
                                        go1View.setVisibility(View.VISIBLE);
                                        go2View.setVisibility(View.VISIBLE);
                                        back1View.setVisibility(View.VISIBLE);
                                        back2View.setVisibility(View.VISIBLE);

                                        // Both window ends and the car's use time are reformatted
                                        // to the same yyyy-MM-dd HH:mm:ss pattern before
                                        // DateUtils.isBetween receives them, so the three strings
                                        // share one form.
                                        String pick_at = DateUtils.formatTime(orderInfo.getPlanParkTime(), "yyyy-MM-dd HH:mm:ss");
                                        String recovered_at = DateUtils.formatTime(orderInfo.getPlanPickTime(), "yyyy-MM-dd HH:mm:ss");
                                        boolean flag = DateUtils.isBetween(DateUtils.formatTime(mData.carOrders.get(0).useTime, "yyyy-MM-dd HH:mm:ss"), pick_at, recovered_at);
                                        // When isBetween is true for the car's use time, the car
                                        // takes the first two rows and the shuttle the last two.
                                        // Otherwise the shuttle comes first and the car second,
                                        // and the label and titles are swapped to match.
                                        if (flag) {
                                            title1Text.setText("用车时间");
                                            title2Text.setText("乘车地点");
                                            title3Text.setText("前往机场");
                                            title4Text.setText("乘车地点");

                                            serviceText.setText("曹操专车+班车服务");
                                            if (!mData.carOrders.isEmpty()) {
                                                OrderItem startOrder = mData.carOrders.get(0);
                                                updateSubtitle(mData);
                                                context1Text.setText(DateUtils.formatTime(startOrder.useTime, "MM-dd HH:mm"));
                                                context2Text.setText(startOrder.pickupPlace);
                                                context1Text.setCompoundDrawables(null, null, arrowIcon, null);
                                                context1Text.setCompoundDrawablePadding(drawablePadding);
                                            }
                                            // A back shuttle time containing 0000-00-00 shows "—
                                            // —" instead of a formatted time; context3Text still
                                            // gets its arrow from the lines after this check.
                                            if (mData.backShuttleTime.contains("0000-00-00")) {
                                                context3Text.setText("— —");
                                            } else {
                                                context3Text.setText(DateUtils.formatTime(mData.backShuttleTime, "MM-dd HH:mm"));
                                            }

                                            context4Text.setText((mData.selfBackInflux.address).isEmpty() ? "— —" : mData.selfBackInflux.address);
                                            context3Text.setCompoundDrawables(null,null, arrowIcon, null);
                                            context3Text.setCompoundDrawablePadding(drawablePadding);
                                            
                                            leftView.setOnClickListener(new OrderActionListener(this, mData, 10));

                                            rightView.setOnClickListener(new OrderActionListener(this, mData, 21));
                                        } else {
                                            title1Text.setText("前往机场");
                                            title2Text.setText("乘车地点");
                                            title3Text.setText("用车时间");
                                            title4Text.setText("乘车地点");
                                            serviceText.setText("班车服务+曹操专车");

                                            // The formatted go time and its arrow share one try.
                                            // If formatting throws, context1Text keeps the text it
                                            // had and gets no arrow. A time containing 0000-00-00
                                            // shows "— —", also without an arrow.
                                            if (mData.goShuttleTime.contains("0000-00-00")) {
                                                context1Text.setText("— —");
                                            } else {
                                                try {
                                                    context1Text.setText(DateUtils.formatTime(mData.goShuttleTime, "MM-dd HH:mm"));
                                                    context1Text.setCompoundDrawables(null, null, arrowIcon, null);
                                                    context1Text.setCompoundDrawablePadding(drawablePadding);
                                                } catch (Exception ignored) {
                                                }
                                            }
                                            context2Text.setText("停车场出口");

                                            if (!mData.carOrders.isEmpty()) {
                                                OrderItem startOrder = mData.carOrders.get(0);
                                                updateSubtitle(mData);
                                                context3Text.setText(DateUtils.formatTime(startOrder.useTime, "MM-dd HH:mm"));
                                                context4Text.setText(startOrder.pickupPlace);
                                                context3Text.setCompoundDrawables(null, null, arrowIcon, null);
                                                context3Text.setCompoundDrawablePadding(drawablePadding);
                                            }
                                            leftView.setOnClickListener(new OrderActionListener(this, mData, 29));

                                            rightView.setOnClickListener(new OrderNavListener(this, mData, 0));
                                        }
                                    } else {
                                        // Reached when the shuttle condition fails. With one car
                                        // order and ferryFlag 1, the ferry variant applies: it
                                        // shows shuttleInterval followed by /班 in place of a
                                        // shuttle time.
                                        if (mData.carOrders.size() == 1 && (mData.ferryFlag == 1)) {
                                            go1View.setVisibility(View.VISIBLE);
                                            go2View.setVisibility(View.VISIBLE);
                                            back1View.setVisibility(View.VISIBLE);
                                            back2View.setVisibility(View.VISIBLE);

                                            String pick_at = DateUtils.formatTime(orderInfo.getPlanParkTime(), "yyyy-MM-dd HH:mm:ss");
                                            String recovered_at = DateUtils.formatTime(orderInfo.getPlanPickTime(), "yyyy-MM-dd HH:mm:ss");

                                            // Uses the same window test as the shuttle variant.
                                            // True puts the car first and the ferry interval in
                                            // context3Text. False puts the interval in
                                            // context1Text and the car in context3Text and
                                            // context4Text.
                                            boolean flag = DateUtils.isBetween(DateUtils.formatTime(mData.carOrders.get(0).useTime, "yyyy-MM-dd HH:mm:ss"), pick_at, recovered_at);
                                            if (flag) {
                                                serviceText.setText("曹操专车+免费摆渡车");
                                                title1Text.setText("用车时间");
                                                title2Text.setText("乘车地点");
                                                title3Text.setText("前往机场");
                                                title4Text.setText("乘车地点");
                                                if (!mData.carOrders.isEmpty()) {
                                                    OrderItem startOrder = mData.carOrders.get(0);
                                                    updateSubtitle(mData);
                                                    context1Text.setText(DateUtils.formatTime(startOrder.useTime, "MM-dd HH:mm"));
                                                    context2Text.setText(startOrder.pickupPlace);
                                                    context1Text.setCompoundDrawables(null, null, arrowIcon, null);
                                                    context1Text.setCompoundDrawablePadding(drawablePadding);
                                                }
                                                // shuttleInterval is concatenated as it is; Java
                                                // string concatenation turns a null value into the
                                                // text null.
                                                context3Text.setText(mData.shuttleInterval + "/班");
                                                context3Text.setCompoundDrawables(null,null, arrowIcon, null);
                                                context3Text.setCompoundDrawablePadding(drawablePadding);
                                                context4Text.setText((mData.selfBackInflux.address).isEmpty() ? "— —" : mData.selfBackInflux.address);

                                                leftView.setOnClickListener(new OrderActionListener(this, mData, 12));
                                                rightView.setOnClickListener(new OrderActionListener(this, mData, 13));

                                            } else {
                                                title1Text.setText("前往机场");
                                                title2Text.setText("乘车地点");
                                                title3Text.setText("用车时间");
                                                title4Text.setText("乘车地点");

                                                serviceText.setText("免费摆渡车+曹操专车");

                                                context1Text.setText(mData.shuttleInterval + "/班");
                                                context1Text.setCompoundDrawables(null,null, arrowIcon, null);
                                                context1Text.setCompoundDrawablePadding(drawablePadding);
                                                context2Text.setText("停车场出口");

                                                if (!mData.carOrders.isEmpty()) {
                                                    OrderItem startOrder = mData.carOrders.get(0);
                                                    updateSubtitle(mData);
                                                    // Only the formatted time and its arrow are guarded;
                                                    // context4Text is set after the try, so the pickup
                                                    // place still shows when formatting fails.
                                                    try {
                                                        context3Text.setText(DateUtils.formatTime(startOrder.useTime, "MM-dd HH:mm"));
                                                        context3Text.setCompoundDrawables(null, null, arrowIcon, null);
                                                        context3Text.setCompoundDrawablePadding(drawablePadding);
                                                    } catch (Exception ignored) {
                                                    }
                                                    context4Text.setText(startOrder.pickupPlace);
                                                }

                                                leftView.setOnClickListener(new OrderActionListener(this, mData, 14));
                                                rightView.setOnClickListener(new OrderActionListener(this, mData, 15));

                                            }
                                        } else {
                                            // carOrders has exactly one entry here and the shuttle
                                            // condition has failed. The final else is therefore
                                            // reached only when ferryFlag is neither 0 nor 1, and
                                            // it shows the no-park panel with code 6 on
                                            // ccOrderText.
                                            if (mData.carOrders.size() == 1 && (mData.ferryFlag == 0)) {
                                                bindCarpoolLayout(mData);
                                            } else {
                                                noParkView.setVisibility(View.VISIBLE);
                                                updateSubtitle(mData);
                                                ccOrderText.setOnClickListener(new OrderActionListener(this, mData, 6));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // With no car orders, the same precedence applies first: flag13, then flag11
                // together with flag12.
                if (flag13) {
                    bindSelfParkLayout(mData);
                    serviceText.setText("专车服务");
                } else {
                    if (flag12 && flag11) {
                        bindSelfParkLayout(mData);
                        serviceText.setText("专车服务");
                    } else {
                        // Shuttle variants, for shuttleFlag 1 and a go shuttle time without
                        // 0000-00-00; flag11, flag12 or neither then decide which rows show a
                        // shuttle time.
                        if ((mData.shuttleFlag == 1) && !mData.goShuttleTime.contains("0000-00-00")) {
                            if (flag11) {
                                // go1View is hidden and then shown again, so it ends visible and
                                // go2View ends hidden. The first row shows the fixed exit text,
                                // and the third and fourth rows show the back shuttle time and
                                // return boarding place.
                                selfParkView.setVisibility(View.VISIBLE);
                                go1View.setVisibility(View.GONE);
                                go2View.setVisibility(View.GONE);
                                back1View.setVisibility(View.VISIBLE);
                                back2View.setVisibility(View.VISIBLE);

                                go1View.setVisibility(View.VISIBLE);
                                title1Text.setText("去程乘车");
                                context1Text.setText("停车场出口");
                                context1Text.setCompoundDrawables(null, null, arrowIcon, null);
                                context1Text.setCompoundDrawablePadding(drawablePadding);

                                title3Text.setText("返回车场");
                                title4Text.setText("乘车地点");

                                // A throw stops the try at the failing call. A formatting failure
                                // on backShuttleTime therefore also leaves context4Text unwritten
                                // and context3Text without an arrow.
                                try {
                                    if (mData.backShuttleTime.contains("0000-00-00")) {
                                        context3Text.setText("— —");
                                    } else {
                                        context3Text.setText(DateUtils.formatTime(mData.backShuttleTime, "MM-dd HH:mm"));
                                        context3Text.setCompoundDrawables(null, null, arrowIcon, null);
                                        context3Text.setCompoundDrawablePadding(drawablePadding);
                                    }
                                    context4Text.setText((mData.selfBackInflux.address).isEmpty() ? "— —" : mData.selfBackInflux.address);
                                } catch (Exception ignored) {

                                }
                                leftView.setOnClickListener(new OrderActionListener(this, mData, 27));

                                rightView.setOnClickListener(new OrderActionListener(this, mData, 28));

                                updateSubtitle(mData);
                            } else {
                                // Charge 12 with a shuttle: the first two rows show the go shuttle
                                // time and the exit, and the third row shows the return boarding
                                // place, with the fourth hidden. The first row's arrow is set
                                // after the try, so it appears even if formatting goShuttleTime
                                // fails.
                                if (flag12) {
                                    selfParkView.setVisibility(View.VISIBLE);
                                    go1View.setVisibility(View.VISIBLE);
                                    go2View.setVisibility(View.VISIBLE);
                                    back1View.setVisibility(View.VISIBLE);
                                    back2View.setVisibility(View.GONE);
                                    title1Text.setText("前往机场");
                                    title2Text.setText("乘车地点");
                                    title3Text.setText("回程乘车");
                                    try {
                                        context1Text.setText(DateUtils.formatTime(mData.goShuttleTime, "MM-dd HH:mm"));
                                        context2Text.setText("停车场出口");
                                    } catch (Exception ignored) {

                                    }
                                    context1Text.setCompoundDrawables(null, null, arrowIcon, null);
                                    context1Text.setCompoundDrawablePadding(drawablePadding);

                                    context3Text.setText((mData.selfBackInflux.address).isEmpty()? "— —" : mData.selfBackInflux.address);
                                    context3Text.setCompoundDrawables(null, null, arrowIcon, null);
                                    context3Text.setCompoundDrawablePadding(drawablePadding);
                                    rightView.setOnClickListener(new OrderActionListener(this, mData, 24));

                                    leftView.setOnClickListener(new OrderActionListener(this, mData, 23));
                                    updateSubtitle(mData);

                                } else {
                                    // No charge flag with a shuttle: all four rows show, with the
                                    // go shuttle first and the back shuttle second. A failure
                                    // while formatting goShuttleTime skips the rest of the try and
                                    // leaves the other three content texts unwritten. context1Text
                                    // still gets its arrow from the lines after the try.
                                    selfParkView.setVisibility(View.VISIBLE);
                                    go1View.setVisibility(View.VISIBLE);
                                    go2View.setVisibility(View.VISIBLE);
                                    back1View.setVisibility(View.VISIBLE);
                                    back2View.setVisibility(View.VISIBLE);
                                    title1Text.setText("前往机场");
                                    title2Text.setText("乘车地点");
                                    title3Text.setText("返回车场");
                                    title4Text.setText("乘车地点");
                                    try {
                                        context1Text.setText(DateUtils.formatTime(mData.goShuttleTime, "MM-dd HH:mm"));
                                        context2Text.setText("停车场出口");

                                        if (mData.backShuttleTime.contains("0000-00-00")) {
                                            context3Text.setText("— —");
                                        } else {
                                            context3Text.setText(DateUtils.formatTime(mData.backShuttleTime, "MM-dd HH:mm"));
                                            context3Text.setCompoundDrawables(null, null, arrowIcon, null);
                                            context3Text.setCompoundDrawablePadding(drawablePadding);
                                        }
                                        context4Text.setText((mData.selfBackInflux.address).isEmpty() ? "— —" : mData.selfBackInflux.address);
                                    } catch (Exception ignored) {

                                    }

                                    context1Text.setCompoundDrawables(null, null, arrowIcon, null);
                                    context1Text.setCompoundDrawablePadding(drawablePadding);
                                    leftView.setOnClickListener(new OrderActionListener(this, mData, 2));

                                    rightView.setOnClickListener(new OrderActionListener(this, mData, 3));
                                    updateSubtitle(mData);
                                }
                            }
                        } else {
                            // Ferry variants, reached with no car orders when the shuttle
                            // condition fails and ferryFlag is 1; the shuttleInterval text
                            // replaces the times.
                            if (mData.ferryFlag == 1) {
                                // Charge 11 with a ferry: the first row shows the fixed exit text,
                                // and the third and fourth rows show the ferry interval and the
                                // return boarding place; codes 18 and 19.
                                if (flag11) {
                                    selfParkView.setVisibility(View.VISIBLE);
                                    go1View.setVisibility(View.GONE);
                                    go2View.setVisibility(View.GONE);
                                    back1View.setVisibility(View.GONE);
                                    back2View.setVisibility(View.GONE);
                                    go1View.setVisibility(View.VISIBLE);
                                    title1Text.setText("去程乘车");
                                    context1Text.setText("停车场出口");
                                    context1Text.setCompoundDrawables(null, null, arrowIcon, null);
                                    context1Text.setCompoundDrawablePadding(drawablePadding);
                                    back1View.setVisibility(View.VISIBLE);
                                    back2View.setVisibility(View.VISIBLE);
                                    title3Text.setText("返回车场");
                                    title4Text.setText("乘车地点");

                                    context3Text.setCompoundDrawables(null, null, arrowIcon, null);
                                    context3Text.setCompoundDrawablePadding(drawablePadding);

                                    context3Text.setText(mData.shuttleInterval + "/班");
                                    context4Text.setText((mData.selfBackInflux.address).isEmpty() ? "— —" : mData.selfBackInflux.address);

                                    leftView.setOnClickListener(new OrderActionListener(this, mData, 18));

                                    rightView.setOnClickListener(new OrderActionListener(this, mData, 19));
                                    updateSubtitle(mData);
                                } else {
                                    // Charge 12 with a ferry: the interval and the exit fill the
                                    // first two rows and the return boarding place the third, with
                                    // the fourth hidden. Codes 4 and 5 go to OrderActionListener
                                    // here, while the car-order branch passes 3 and 4 to
                                    // OrderNavListener.
                                    if (flag12) {
                                        selfParkView.setVisibility(View.VISIBLE);
                                        go1View.setVisibility(View.VISIBLE);
                                        go2View.setVisibility(View.VISIBLE);
                                        back1View.setVisibility(View.VISIBLE);
                                        back2View.setVisibility(View.GONE);
                                        title1Text.setText("前往机场");
                                        title2Text.setText("乘车地点");

                                        context1Text.setCompoundDrawables(null, null, arrowIcon, null);
                                        context1Text.setCompoundDrawablePadding(drawablePadding);
                                        context1Text.setText(mData.shuttleInterval + "/班");

                                        context2Text.setText("停车场出口");

                                        title3Text.setText("回程乘车");
                                        context3Text.setText((mData.selfBackInflux.address).isEmpty() ? "— —" : mData.selfBackInflux.address);
                                        context3Text.setCompoundDrawables(null, null, arrowIcon, null);
                                        context3Text.setCompoundDrawablePadding(drawablePadding);

                                        leftView.setOnClickListener(new OrderActionListener(this, mData, 4));

                                        rightView.setOnClickListener(new OrderActionListener(this, mData, 5));
                                        updateSubtitle(mData);
                                    } else {
                                        // No charge flag with a ferry: the same interval text
                                        // appears in both context1Text and context3Text, with the
                                        // exit and the return boarding place below them.
                                        selfParkView.setVisibility(View.VISIBLE);
                                        go1View.setVisibility(View.VISIBLE);
                                        go2View.setVisibility(View.VISIBLE);
                                        back1View.setVisibility(View.VISIBLE);
                                        back2View.setVisibility(View.VISIBLE);

                                        title1Text.setText("前往机场");
                                        title2Text.setText("乘车地点");

                                        title3Text.setText("返回车场");
                                        title4Text.setText("乘车地点");

                                        context1Text.setCompoundDrawables(null, null, arrowIcon, null);
                                        context1Text.setCompoundDrawablePadding(drawablePadding);
                                        context1Text.setText(mData.shuttleInterval + "/班");

                                        context2Text.setText("停车场出口");
                                        context3Text.setCompoundDrawables(null, null, arrowIcon, null);
                                        context3Text.setCompoundDrawablePadding(drawablePadding);
                                        // 班车时间
                                        context3Text.setText(mData.shuttleInterval + "/班");
                                        // 乘车地点
                                        context4Text.setText((mData.selfBackInflux.address).isEmpty() ? "— —" : mData.selfBackInflux.address);

                                        leftView.setOnClickListener(new OrderActionListener(this, mData, 9));
                                        rightView.setOnClickListener(new OrderActionListener(this, mData, 11));
                                        updateSubtitle(mData);
                                    }
                                }
                            } else {
                                // With no car orders, no shuttle and ferryFlag 0, the service
                                // label is hidden. Any other ferryFlag value sets no rows, texts
                                // or listeners in this branch.
                                if (mData.ferryFlag == 0) {
                                    serviceText.setVisibility(View.GONE);
                                    // context3Text shows the "— —" placeholder rather than an
                                    // address, and both sides use OrderNavListener, with codes 1
                                    // and 2.
                                    if (flag11) {
                                        selfParkView.setVisibility(View.VISIBLE);
                                        go1View.setVisibility(View.GONE);
                                        go2View.setVisibility(View.GONE);
                                        back1View.setVisibility(View.GONE);
                                        back2View.setVisibility(View.GONE);

                                        go1View.setVisibility(View.VISIBLE);

                                        title1Text.setText("去程乘车");
                                        context1Text.setText("停车场出口");
                                        context1Text.setCompoundDrawables(null, null, arrowIcon, null);
                                        context1Text.setCompoundDrawablePadding(drawablePadding);

                                        back1View.setVisibility(View.VISIBLE);
                                        title3Text.setText("回程乘车");
                                        context3Text.setCompoundDrawables(null, null, arrowIcon, null);
                                        context3Text.setCompoundDrawablePadding(drawablePadding);
                                        context3Text.setText("— —");

                                        rightView.setOnClickListener(new OrderNavListener(this, mData, 1));
                                        leftView.setOnClickListener(new OrderNavListener(this, mData, 2));
                                        updateSubtitle(mData);
                                    } else {
                                        // context1Text shows a long dash line instead of the exit
                                        // text, context3Text shows the return boarding place, and
                                        // the second and fourth rows are hidden.
                                        if (flag12) {
                                            selfParkView.setVisibility(View.VISIBLE);
                                            go1View.setVisibility(View.VISIBLE);
                                            go2View.setVisibility(View.GONE);
                                            back1View.setVisibility(View.VISIBLE);
                                            back2View.setVisibility(View.GONE);

                                            title1Text.setText("去程乘车");
                                            context1Text.setCompoundDrawables(null, null, arrowIcon, null);
                                            context1Text.setCompoundDrawablePadding(drawablePadding);
                                            context1Text.setText("————");

                                            title3Text.setText("回程乘车");

                                            context3Text.setText((mData.selfBackInflux.address).isEmpty() ? "— —" : mData.selfBackInflux.address);
                                            context3Text.setCompoundDrawables(null, null, arrowIcon, null);
                                            context3Text.setCompoundDrawablePadding(drawablePadding);

                                            leftView.setOnClickListener(new OrderActionListener(this, mData, 7));
                                            rightView.setOnClickListener(new OrderActionListener(this, mData, 8));
                                            updateSubtitle(mData);

                                        } else {
                                            // With no flags, the no-park panel and its ccOrderText
                                            // listener appear only when showCaoCao is set;
                                            // otherwise only the resets at the top apply.
                                            if (mData.showCaoCao) {
                                                noParkView.setVisibility(View.VISIBLE);
                                                updateSubtitle(mData);
                                                ccOrderText.setOnClickListener(new OrderActionListener(this, mData, 6));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Runs after every self branch. The separate car button shows only when no charge flag
            // was found and showCaoCao is true; an order with only chargeid 11, for example, hides
            // it whatever showCaoCao holds. Valet orders skip this and keep the GONE set at the
            // top.
            if (flag11 || flag12 || flag13) {
                caoCaoButtonView.setVisibility(View.GONE);
            } else {
                if (mData.showCaoCao) {
                    caoCaoButtonView.setVisibility(View.VISIBLE);
                } else {
                    caoCaoButtonView.setVisibility(View.GONE);
                }
            }
        } else {
            // Valet layout for any non-self park type: two rows show the hand-over place from
            // helpGoInflux and the return place from helpBackInflux, each falling back to "— —"
            // when empty. Both objects must be non-null.
            serviceText.setText("代泊服务");

            selfParkView.setVisibility(View.VISIBLE);
            go1View.setVisibility(View.VISIBLE);
            go2View.setVisibility(View.GONE);
            back1View.setVisibility(View.VISIBLE);
            back2View.setVisibility(View.GONE);

            title1Text.setText("去程交车");
            title3Text.setText("回程还车");

            context1Text.setText((mData.helpGoInflux.address).isEmpty() ? "— —" : mData.helpGoInflux.address);
            context1Text.setCompoundDrawables(null, null, arrowIcon, null);
            context1Text.setCompoundDrawablePadding(drawablePadding);

            context3Text.setText((mData.helpBackInflux.address).isEmpty() ? "— —" : mData.helpBackInflux.address);
            context3Text.setCompoundDrawables(null, null, arrowIcon, null);
            context3Text.setCompoundDrawablePadding(drawablePadding);

            rightView.setOnClickListener(new OrderActionListener(this, mData, 20));
            leftView.setOnClickListener(new OrderActionListener(this, mData, 22));
        }

        // Wired outside both park-type branches, so the submit button gets a code-0 listener on
        // every call, replacing the previous order's listener.
        submitButton.setOnClickListener(new OrderActionListener(this, mData, 0));
    }

}
