/*
 * A RecyclerView adapter that shows a list of parking orders, each as a card with plate, park
 * name, times, price, duration, a status icon and up to three action buttons. onCreateViewHolder
 * inflates the card, onBindViewHolder fills its text, and bindActionButtons picks which buttons
 * show and what they say. The button click handlers read that label text back and handleAction
 * dispatches on it, so the labels are the contract between binding and acting. Delete and cancel
 * go through a dialog and a network request, then call the optional listener's onRefresh so the
 * host can reload the list.
 */
package app.baf.order.list;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.baf.com.quavirio.FourthVersion.appraise.Appraise2Activity;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.thirdVersion.editOrder.view.EditHelpOrderActivity;
import app.baf.com.quavirio.thirdVersion.editOrder.view.EditSelfOrderActivity;
import app.baf.com.quavirio.thirdVersion.main.model.BAFNewOrder;
import app.baf.com.quavirio.thirdVersion.newOrder.Reservation;
import app.baf.com.quavirio.thirdVersion.newOrder.help.view.HelpNewOrderActivity;
import app.baf.com.quavirio.thirdVersion.newOrder.pay.view.NewOrderPayActivity;
import app.baf.com.quavirio.thirdVersion.newOrder.self.view.SelfNewOrderActivity;
import app.baf.com.quavirio.weiget.shadowView.ShadowLayout;

import app.dialog.ConfirmDialog;
import app.dialog.ListDialog;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.order.data.OrderDetail;
import app.util.Analytics;
import app.util.CommonUtil;
import app.util.DateUtils;
import app.util.ToastUtil;
import app.util.UserPrefs;

import com.flyco.roundview.RoundTextView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class OrderAdapter extends RecyclerView.Adapter {

    /**
     * Optional host callback set through setOrderActionListener; each use checks it for null, so
     * an adapter with no listener still binds and acts but never asks the host to refresh.
     */
    public OrderActionListener listener;
    public Context context;
    /**
     * Held by reference, not copied. Changes the caller makes to this list become visible here,
     * and the caller must notify the adapter as RecyclerView requires.
     */
    public ArrayList<OrderDetail> orders;

    public OrderAdapter(Context context, ArrayList<OrderDetail> detailArrayList) {
        this.context = context;
        this.orders = detailArrayList;
    }

    /**
     * Picks the edit screen by service type. Only "self" opens the self-order editor, and any
     * other value, including "help", opens the help-order editor. type must be non-null because
     * equals is called on it.
     */
    public final void openEditOrder(String orderID, String type, String version) {
        Intent editOrderIntent;
        if (type.equals("self")) {
            editOrderIntent = new Intent(context, EditSelfOrderActivity.class);
        } else {
            editOrderIntent = new Intent(context, EditHelpOrderActivity.class);
        }
        editOrderIntent.putExtra("orderID", orderID);
        editOrderIntent.putExtra("version", version);
        context.startActivity(editOrderIntent);
    }

    /**
     * Deletion only happens after the user confirms in the dialog. onConfirm posts the order id to
     * the delete endpoint, and onCancel does nothing. The reply callback calls onRefresh without
     * reading statusCode or result, so the list reloads after any reply.
     */
    public final void deleteOrder(String orderID) {
        ConfirmDialog confirmDialog = new ConfirmDialog(context);
        confirmDialog.show();
        confirmDialog.showTitleAndMessage("删除订单", "订单删除后无法恢复，确定删除吗？");
        confirmDialog.showButtons("取消", "确定");
        confirmDialog.setAlignment(false);
        confirmDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                JsonParams params = new JsonParams(1, "api/order/del");
                params.putString("order_id", orderID);
                ApiClient.getInstance().sendJson(params, context, new ApiCallback() {
                    @Override
                    public void onResult(int callbackID, int statusCode, JSONObject result) {
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    }
                });
            }

            @Override
            public void onCancel() {
            }
        });
    }

    // Shows the action buttons and status icon that fit the order's state and status.
    public final void bindActionButtons(OrderDetail data, OrderViewHolder viewHolder) {
        // Holders are recycled, so every action button and the status icon start hidden here and the
        // navigate button starts shown. Otherwise a button shown for the previous order bound to
        // this holder would stay visible.
        viewHolder.firstActionButton.setVisibility(View.GONE);
        viewHolder.secondActionButton.setVisibility(View.GONE);
        viewHolder.thirdActionButton.setVisibility(View.GONE);
        viewHolder.statusImage.setVisibility(View.GONE);
        viewHolder.navigateButton.setVisibility(View.VISIBLE);
        int topDialogAlertPrice = data.toBePrice / 100;

        // In the normal state the status checks below are separate ifs that run in order, so a
        // later block can override an earlier one. For example, the finish block hides the pay
        // button that the price block may have shown.
        if (data.orderState.equals("normal")) {
            if (data.orderStatus.equals("park_appoint")) {
                viewHolder.firstActionButton.setVisibility(View.VISIBLE);
                viewHolder.secondActionButton.setVisibility(View.VISIBLE);
                viewHolder.firstActionButton.setText("取消");
                viewHolder.secondActionButton.setText("修改");
            }

            // The second button reads "取车" while the planned pick time still holds the
            // "0000-00-00" placeholder, and "修改" once a pick time is set.
            if (data.orderStatus.equals("pick_appoint")) {
                viewHolder.secondActionButton.setVisibility(View.VISIBLE);
                viewHolder.secondActionButton.setText(
                        (data.planPickTime.contains("0000-00-00") ? "取车" : "修改")
                );
            }

            // Pay shows when an amount is still owed and either the status is pick_sure or
            // payStatus is 0. Example: toBePrice 1500 with status park and payStatus 0 shows pay,
            // but the same order with payStatus 1 keeps it hidden.
            if (data.toBePrice > 0) {
                if (data.orderStatus.equals("pick_sure") || (!data.orderStatus.equals("pick_sure") && data.payStatus == 0)) {
                    viewHolder.thirdActionButton.setVisibility(View.VISIBLE);
                    viewHolder.thirdActionButton.setText("支付");
                } else {
                    viewHolder.thirdActionButton.setVisibility(View.GONE);
                }
            } else {
                viewHolder.thirdActionButton.setVisibility(View.GONE);
            }

            // Finished orders get three buttons: rebook, review and delete. The middle label
            // depends on isComment, where "0" gives "评价" to write a review and any other value
            // gives "查看评价" to view one. Rebook is hidden when issetCity is "1" or replaceService
            // is "0".
            if (data.orderStatus.equals("finish")) {
                viewHolder.statusImage.setVisibility(View.VISIBLE);
                viewHolder.statusImage.setImageResource(R.mipmap.icon_order_status_completed);
                viewHolder.thirdActionButton.setVisibility(View.GONE);
                if (data.isComment.equals("0")) {
                    viewHolder.firstActionButton.setVisibility(View.VISIBLE);
                    viewHolder.secondActionButton.setVisibility(View.VISIBLE);
                    viewHolder.thirdActionButton.setVisibility(View.VISIBLE);
                    viewHolder.thirdActionButton.setText("删除订单");
                    viewHolder.firstActionButton.setText("再次预约");
                    viewHolder.secondActionButton.setText("评价");
                    if (data.issetCity.equals("1") || data.replaceService.equals("0")) {
                        viewHolder.firstActionButton.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.firstActionButton.setVisibility(View.VISIBLE);
                    viewHolder.secondActionButton.setVisibility(View.VISIBLE);
                    viewHolder.thirdActionButton.setVisibility(View.VISIBLE);
                    viewHolder.thirdActionButton.setText("删除订单");
                    viewHolder.firstActionButton.setText("再次预约");
                    viewHolder.secondActionButton.setText("查看评价");
                    if (data.issetCity.equals("1") || data.replaceService.equals("0")) {
                        viewHolder.firstActionButton.setVisibility(View.GONE);
                    }
                }
            }
        } else if (data.orderState.equals("cancel") || data.orderState.equals("close")) {
            viewHolder.firstActionButton.setVisibility(View.VISIBLE);
            viewHolder.secondActionButton.setVisibility(View.VISIBLE);
            viewHolder.statusImage.setVisibility(View.VISIBLE);
            viewHolder.thirdActionButton.setVisibility(View.GONE);
            viewHolder.navigateButton.setVisibility(View.GONE);
            viewHolder.firstActionButton.setText("再次预约");
            viewHolder.secondActionButton.setText("删除订单");
            if (data.orderState.equals("cancel")) {
                viewHolder.statusImage.setImageResource(R.mipmap.icon_order_status_cancel);
            } else if (data.orderState.equals("close")) {
                viewHolder.statusImage.setImageResource(R.mipmap.icon_order_status_closed);
            }
        } else if (data.orderState.equals("hang")) {
            viewHolder.firstActionButton.setVisibility(View.VISIBLE);
            viewHolder.secondActionButton.setVisibility(View.VISIBLE);
            viewHolder.thirdActionButton.setVisibility(View.GONE);
            viewHolder.navigateButton.setVisibility(View.GONE);
            viewHolder.firstActionButton.setText("再次预约");
            viewHolder.secondActionButton.setText("删除订单");
            viewHolder.statusImage.setVisibility(View.VISIBLE);
            viewHolder.statusImage.setImageResource(R.mipmap.icon_order_status_closed);
        }
    }

    public void setOrderActionListener(OrderActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // orders must be non-null here, since size() is called on it directly.
        return orders.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // The cast holds because onCreateViewHolder only ever creates an OrderViewHolder.
        OrderViewHolder viewHolder = (OrderViewHolder) holder;
        OrderDetail data = orders.get(position);

        // Only "help" gets the "代泊" tag; every other service type is tagged "自泊".
        viewHolder.serviceTag.setText(data.serviceType.equals("help") ? "代泊" : "自泊");
        // The first character of the plate is shown apart from the rest, so a 7-character plate
        // splits into 1 and 6. An empty plate string makes substring(0, 1) throw
        // StringIndexOutOfBoundsException.
        String plateHead = data.carLicenseNo.substring(0, 1);
        String plateSuffix = data.carLicenseNo.substring(1);

        viewHolder.plateHeadView.setText(plateHead);
        viewHolder.plateSuffixView.setText(plateSuffix);
        // Status text shows only in the normal state. getStatusText returns null for a status
        // missing from its map.
        viewHolder.statusView.setText(data.orderState.equals("normal") ? getStatusText(data.orderStatus) : "");

        // An unknown lot type adds no label, because getParkTypeLabel returns "" for it.
        viewHolder.titleView.setText((data.parkName) + getParkTypeLabel(data.parkLotType));

        viewHolder.parkTimeView.setText(formatTime(true, data));
        viewHolder.pickTimeView.setText(formatTime(false, data));

        // The price is stored in cents and shown in yuan as a float. For example, 12550 becomes
        // 125.5 and shows "125.5元", while 12500 shows "125.0元".
        float subtotal = (float) data.beforeDiscountTotalPrice / 100;
        viewHolder.priceView.setText(subtotal + "元");

        // Each zero part of the duration is skipped. For example, 1 day, 0 hours and 30 minutes
        // gives "合计1天30分钟", and all zeros gives just "合计".
        StringBuffer sb = new StringBuffer();
        sb.append("合计");

        if (data.parkDay != 0) {
            sb.append(data.parkDay);
            sb.append("天");
        }
        if (data.parkHour != 0) {
            sb.append(data.parkHour);
            sb.append("小时");
        }
        if (data.parkMinute != 0) {
            sb.append(data.parkMinute);
            sb.append("分钟");
        }
        viewHolder.totalDurationView.setText(sb.toString());

        bindActionButtons(data, viewHolder);

        // The listener is replaced on every bind and reads the order at the position captured when
        // this row was bound. It dials the self-parking map phone for "self" orders and the help
        // phone for every other type.
        viewHolder.navigateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = orders.get(position).serviceType.equals("self") ? orders.get(position).mapPhone : orders.get(position).mapHelpPhone;
                CommonUtil.dialPhone(mobile, context);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself; the parent is
        // passed only so the layout params resolve.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_order_record, parent, false);
        return new OrderViewHolder(itemView);
    }

    /**
     * A non-static inner class, so its click handlers can reach the adapter's orders, context,
     * listener and dialog methods.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder {

        public RoundTextView serviceTag;
        public TextView titleView;
        public TextView parkTimeView;
        public TextView pickTimeView;
        public ImageView statusImage;
        public TextView totalDurationView;
        public TextView statusView;
        public TextView priceView;
        public RoundTextView firstActionButton;
        public RoundTextView secondActionButton;
        public RoundTextView thirdActionButton;
        public ShadowLayout cardLayout;
        public TextView plateHeadView;
        public TextView plateSuffixView;
        public RoundTextView navigateButton;

        public OrderViewHolder(View itemView) {
            super(itemView);

            serviceTag = itemView.findViewById(R.id.service_tag);
            titleView = itemView.findViewById(R.id.title_view);
            parkTimeView = itemView.findViewById(R.id.park_time_view);
            pickTimeView = itemView.findViewById(R.id.pick_time_view);
            totalDurationView = itemView.findViewById(R.id.total_duration_view);
            statusView = itemView.findViewById(R.id.status_view);
            priceView = itemView.findViewById(R.id.price_view);

            firstActionButton = itemView.findViewById(R.id.first_action_button);
            secondActionButton = itemView.findViewById(R.id.second_action_button);
            plateSuffixView = itemView.findViewById(R.id.plate_suffix_view);
            statusImage = itemView.findViewById(R.id.status_image);
            cardLayout = itemView.findViewById(R.id.card_layout);

            thirdActionButton = itemView.findViewById(R.id.third_action_button);
            navigateButton = itemView.findViewById(R.id.navigate_button);
            plateHeadView = itemView.findViewById(R.id.plate_head_view);

            // Button listeners are set once per holder, not on each bind. They read the label and
            // the adapter position at click time, so they stay correct after the holder is
            // recycled for another order.
            firstActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty list and a row with no position are guarded so a click arriving
                    // after the data was cleared or changed does not index into nothing.
                    if (orders.size() > 0 && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        String buttonText = firstActionButton.getText().toString();
                        handleAction(buttonText, orders.get(getAdapterPosition()));
                    }
                }
            });

            secondActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orders.size() > 0 && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        String buttonText = secondActionButton.getText().toString();
                        handleAction(buttonText, orders.get(getAdapterPosition()));
                    }
                }
            });

            thirdActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orders.size() > 0 && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        String buttonText = thirdActionButton.getText().toString();
                        handleAction(buttonText, orders.get(getAdapterPosition()));
                    }
                }
            });

            cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Card clicks go to the host with the current position and order, and only
                    // when a listener is set.
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onItemAction(getAdapterPosition(), orders.get(getAdapterPosition()));
                    }
                }
            });
        }

        /**
         * Dispatches on the visible label, which must match the strings set in bindActionButtons
         * exactly. The checks are separate ifs, but the labels are distinct, so at most one branch
         * runs per click.
         */
        public final void handleAction(String action, OrderDetail data) {

            if (action.equals("删除订单")) {
                deleteOrder(data.orderId);
            }

            if (action.equals("支付")) {
                Intent pageIntent = new Intent(context, NewOrderPayActivity.class);
                pageIntent.putExtra("orderID", data.orderId);
                ((Activity) context).startActivity(pageIntent);
            }

            if (action.equals("取消")) {
                // Orders at version "1.0" are cancelled with an empty coupon code; every other
                // version passes the order's own coupon code.
                if (data.orderVersion.equals("1.0")) {
                    showCancelDialog(data.orderNo, data.orderId, data.contactPhone, data.actualAlreadyPayPrice, "", data.clientId);
                } else {
                    showCancelDialog(data.orderNo, data.orderId, data.contactPhone, data.actualAlreadyPayPrice, data.couponCode, data.clientId);
                }
            }

            if (action.equals("修改")) {
                openEditOrder(data.orderId, data.serviceType, data.orderVersion);
            }

            if (action.equals("评价")) {
                Intent intent = new Intent(context, Appraise2Activity.class);
                intent.putExtra("orderID", data.orderId);
                intent.putExtra("parkID", data.parkId);
                intent.putExtra("isAlreadyAppraise", false);
                context.startActivity(intent);
            }

            if (action.equals("查看评价")) {
                Intent intent = new Intent(context, Appraise2Activity.class);
                intent.putExtra("orderID", data.orderId);
                intent.putExtra("parkID", data.parkId);
                intent.putExtra("isAlreadyAppraise", true);
                context.startActivity(intent);
            }

            if (action.equals("再次预约")) {


                // Rebooking needs issetCity to be exactly "0". bindActionButtons hides the button
                // only for "1", so any other value still shows it and ends here with a toast.
                if (!data.issetCity.equals("0")) {
                    ToastUtil.showToast(context, "该城市暂未开通，如有疑问请联系客服", 1500);
                    return;
                }

                if (data.serviceType.equals("help")) {

                    // Help rebooking also needs replaceService to be "1". Because the button is
                    // hidden only for "0", other values reach this toast.
                    if (!data.replaceService.equals("1")) {
                        ToastUtil.showToast(context, "暂未开通代泊，如有疑问请联系客服", 1500);
                        return;
                    }

                    Intent nextBookIntent = new Intent(context, HelpNewOrderActivity.class);

                    // The new order is prefilled with the old city and business, and the
                    // reservation with the old terminal, park and lot type. The lot type is
                    // uppercased, so "p" becomes "P". The times and remark are left blank for the
                    // user to fill in.
                    BAFNewOrder _order = new BAFNewOrder();
                    _order.cityName = data.cityName;
                    _order.cityId = data.cityId;
                    _order.typeName = "代泊";
                    _order.businessId = data.businessId;

                    Reservation _reservation = new Reservation();
                    _reservation.terminalId = data.leaveTerminalId;
                    _reservation.parkType = data.parkLotType.toUpperCase();
                    _reservation.parkId = data.parkId;
                    _reservation.parkTime = "";
                    _reservation.pickTime = "";
                    _reservation.remark = "";
                    nextBookIntent.putExtra("newOrder", _order);
                    nextBookIntent.putExtra("reservation", _reservation);
                    context.startActivity(nextBookIntent);

                } else {
                    // Self rebooking follows the same prefill as the help branch but opens the
                    // self booking screen with a different type name and no replaceService check.
                    Intent nextBookIntent = new Intent(context, SelfNewOrderActivity.class);

                    Reservation _reservation = new Reservation();
                    _reservation.terminalId = data.leaveTerminalId;
                    _reservation.parkType = data.parkLotType.toUpperCase();
                    _reservation.parkId = data.parkId;
                    _reservation.parkTime = "";
                    _reservation.pickTime = "";
                    _reservation.remark = "";

                    BAFNewOrder _order = new BAFNewOrder();
                    _order.cityName = data.cityName;
                    _order.cityId = data.cityId;
                    _order.businessId = data.businessId;
                    _order.typeName = "机场";

                    nextBookIntent.putExtra("newOrder", _order);
                    nextBookIntent.putExtra("reservation", _reservation);
                    context.startActivity(nextBookIntent);
                }

            }
        }
    }

    /**
     * onItemAction reports a card tap with its position. onRefresh asks the host to reload after a
     * delete reply or a successful cancel.
     */
    public interface OrderActionListener {
        void onItemAction(int position, OrderDetail orderDetail);

        void onRefresh();
    }

    /**
     * Matches the single-letter lot type case-insensitively, so "s" and "S" both give the same
     * label; any other value, including an empty one, gives "". type must be non-null.
     */
    public String getParkTypeLabel(String type) {
        if (type.equals("p") || type.equals("P")) {
            return "[普通车位]";
        } else if (type.equals("t") || type.equals("T")) {
            return "[经济车位]";
        } else if (type.equals("s") || type.equals("S")) {
            return "[商务车位]";
        } else if (type.equals("f") || type.equals("F")) {
            return "[特价车位]";
        }
        return "";
    }


    /**
     * Rebuilds the map on every call. Several statuses map to "", so no text shows for them, and
     * an unlisted status returns null.
     */
    public final String getStatusText(String statusName) {
        HashMap<String, String> statusMap = new HashMap<>();
        statusMap.put("approve", "预约成功");
        statusMap.put("park_appoint", "预约成功");
        statusMap.put("park", "停车完成");
        statusMap.put("pick_appoint", "停车完成");
        statusMap.put("pick_sure", "待支付");
        statusMap.put("payment_sure", "支付待确认");
        statusMap.put("finish", "");
        statusMap.put("cancel", "");
        statusMap.put("hang", "挂起");
        statusMap.put("close", "");
        return statusMap.get(statusName);
    }

    /**
     * _park selects the park time when true and the pick time when false. Finished orders always
     * show actual times. Otherwise the actual time is used unless it holds the "0000-00-00"
     * placeholder, in which case the planned time is used. When both are placeholders, the park
     * side shows "" and the pick side shows a "not filled in" prompt. A ParseException is printed
     * and yields "".
     */
    public final String formatTime(boolean _park, OrderDetail data) {
        try {
            if (data.orderStatus.equals("finish")) {
                return _park ? DateUtils.reformatDateTime(data.actualParkTime, "MM-dd HH:mm") : DateUtils.reformatDateTime(data.actualPickTime, "MM-dd HH:mm");
            } else {
                if (_park) {
                    if (data.actualParkTime.contains("0000-00-00")) {
                        return (data.planParkTime.contains("0000-00-00")) ? "" : DateUtils.reformatDateTime(data.planParkTime, "MM-dd HH:mm");
                    } else {
                        return DateUtils.reformatDateTime(data.actualParkTime, "MM-dd HH:mm");
                    }
                } else {
                    if (data.actualPickTime.contains("0000-00-00")) {
                        // The pick side also treats an empty planned time as unset; the park side
                        // checks only for the placeholder.
                        return (data.planPickTime.contains("0000-00-00") || data.planPickTime.equals("")) ? "未填写取车时间" : DateUtils.reformatDateTime(data.planPickTime, "MM-dd HH:mm");
                    } else {
                        return DateUtils.reformatDateTime(data.actualPickTime, "MM-dd HH:mm");
                    }
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Shows a reason list; an empty reason only raises a toast and sends nothing. A chosen reason
     * first logs an analytics event with the order id and the stored user name and phone, then
     * posts the cancel request. The paid amount is sent as the decimal string of the int.
     */
    public final void showCancelDialog(String orderNo, String order_id, String mobile, int payPrice, String couponCode, String clientID) {
        final ListDialog listDialog = new ListDialog(context);
        listDialog.setListener(new ListDialog.ListDialogListener() {
            @Override
            public void cancel() {
            }

            @Override
            public void onSelect(String reason) {
                if (reason.isEmpty()) {
                    ToastUtil.showToast(context, "请选择原因", 1000);
                } else {

                    HashMap<String, String> param = new HashMap<>();
                    param.put("order_id", order_id);
                    param.put("name", UserPrefs.getInstance().getCname(context));
                    param.put("phone", UserPrefs.getInstance().getCtel(context));
                    Analytics.getInstance(context).onEventMap("cancel_order", param);

                    String token = UserPrefs.getInstance().getToken(context);
                    JsonParams params = new JsonParams(2, "api/orderV2/cancel");
                    params.putString("order_no", orderNo);
                    params.putString("client_id", clientID);
                    params.putString("contact_phone", mobile);
                    params.putString("order_id", order_id);
                    params.putString("reason", reason);
                    params.putString("actual_payment", String.valueOf(payPrice));
                    params.putString("coupon_code", couponCode);

                    ApiClient.getInstance().executeJson(params, new ApiCallback() {
                        @Override
                        public void onResult(int callbackID, int statusCode, JSONObject result) {
                            // The list refreshes only when both the HTTP status and the body's
                            // code are 200. A body code other than 200 shows a failure toast, and
                            // a non-200 HTTP status does nothing.
                            if (statusCode == 200) {
                                int code = result.optInt("code");
                                String message = result.optString("message");
                                if (code == 200) {
                                    if (listener != null) {
                                        listener.onRefresh();
                                    }
                                } else {
                                    ToastUtil.showToast(context, "订单取消失败", 1500);
                                }
                            }
                        }
                    });
                }

            }
        });
        // The dialog is shown only after its listener is set, so the first selection already
        // reaches onSelect.
        listDialog.show();
    }
}
