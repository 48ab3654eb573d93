/*
 * One adapter serves several list kinds chosen by type, casting each element of the raw items list
 * to what that type expects: ProofPhoto for 1, PrivilegeItem for 5, OrderItem for 7 and JSONObject
 * for every other type. For type 7 the view type splits parking orders from rides by orderType,
 * and binding goes to bindParkOrder or bindRide, which start other screens through context. Photo
 * and tile taps go to itemClickListener, service taps to apiListener. Statuses and times come from
 * the static helpers statusText and time.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.baf.com.quavirio.FourthVersion.caocao.CaoCaoDetailActivity;
import app.baf.com.quavirio.FourthVersion.caocao.CaoCaoPayActivity;
import app.baf.com.quavirio.FourthVersion.editOrder.EditOrderActivity;
import app.baf.com.quavirio.FourthVersion.judgment.JudgmentActivity;
import app.baf.com.quavirio.FourthVersion.orderInfo.view.OrderInfo1Activity;
import app.baf.com.quavirio.FourthVersion.pay.view.NewOrderPayActivity;
import app.baf.com.quavirio.R;
import app.net.ApiCallback;
import app.util.CommonUtil;
import app.util.DateUtils;
import app.util.ImageLoader2;

import com.flyco.roundview.RoundTextView;

import model.OrderItem;
import model.PrivilegeItem;

import o5.ItemSelectListener;

import org.json.JSONObject;

import photo.ProofPhoto;

/**
 * A list over an order's items; type picks what a row shows: 1 a handover photo (tapped to look at
 * it), 2 an extra service of the order with its price, ticked while isCheck (tapped to change),
 * 5 a member privilege tile (icon and title, a lock mark while locked; tapped to read about it),
 * 7 a row of the order list: a parking order (park, times, plate, price and the buttons its state
 * allows; tapped to open its detail) or a ride (its route, time and fare; tapped to open it).
 */
public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.Holder> {

    /** Told which photo or privilege tile was tapped. */
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /**
     * The type-only constructor leaves context and items null; with items null the list is empty,
     * and context must be set before type 7 rows can start screens.
     */
    public Context context;
    /**
     * Raw list: its element class must match type, or binding throws ClassCastException.
     */
    public List items;
    public int type;
    public ItemClickListener itemClickListener;
    public ApiCallback itemSelectListener;
    public ItemSelectListener apiListener;
    public ApiCallback listener;

    public OrderListAdapter(int type) {
        this.type = type;
    }

    public OrderListAdapter(Context context, List items, int type) {
        this.context = context;
        this.items = items;
        this.type = type;
    }

    @Override
    public int getItemViewType(int position) {
        // Only type 7 has two view types, 1 for a ride (orderType false) and 0 for a parking
        // order; all other types report 0.
        return type == 7 && !((OrderItem) items.get(position)).orderType ? 1 : 0;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (type == 7) {
            return new Holder(LayoutInflater.from(parent.getContext())
                    .inflate(viewType == 1 ? R.layout.item_order_ride4 : R.layout.item_order_record, parent, false));
        }
        // Types other than 1, 5 and 7, including 2, fall back to the service layout.
        int layout = type == 1 ? R.layout.item_proof_photo : type == 5 ? R.layout.item_icon_grid : R.layout.item_order_service;
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        if (type == 7) {
            OrderItem item = (OrderItem) items.get(position);
            // The row's layout was chosen by orderType in getItemViewType, so the same flag picks
            // the binder here to match it.
            if (item.orderType) {
                bindParkOrder(holder.itemView, item);
            } else {
                bindRide(holder.itemView, item);
            }
            return;
        }
        if (type == 1) {
            ProofPhoto photo = (ProofPhoto) items.get(position);
            ImageLoader2.getInstance().loadImageWithPlaceholder(holder.itemView.getContext(), photo.url(),
                    (ImageView) holder.itemView.findViewById(R.id.ivPhoto), R.drawable.img_baf_logo);
            holder.itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            });
            return;
        }
        if (type == 5) {
            PrivilegeItem tile = (PrivilegeItem) items.get(position);
            ((ImageView) holder.itemView.findViewById(R.id.iv_icon)).setImageResource(tile.iconRes);
            ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(tile.title);
            holder.itemView.findViewById(R.id.iv_selected).setVisibility(tile.locked ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            });
            return;
        }
        // Every type not handled above reads JSON service entries.
        final JSONObject item = (JSONObject) items.get(position);
        // Prices in fen; a remark (e.g. the fuel grade) follows the title.
        String remark = item.optString("remark");
        ((TextView) holder.itemView.findViewById(R.id.tvTitle)).setText(item.optString("title")
                + (remark.isEmpty() ? "" : "（" + remark + "）"));
        ((TextView) holder.itemView.findViewById(R.id.tvPrice)).setText("¥" + CommonUtil.formatPrice(item.optInt("strike_price") / 100f));
        // The row shows whatever isCheck holds at bind time; a change made by the listener appears
        // only after the row is rebound.
        holder.itemView.findViewById(R.id.ivCheck).setSelected(item.optBoolean("isCheck"));
        ((TextView) holder.itemView.findViewById(R.id.ivCheck)).setText(item.optBoolean("isCheck") ? "已选" : "未选");
        holder.itemView.setOnClickListener(v -> {
            if (apiListener != null) {
                apiListener.onItemClick(position, item);
            }
        });
    }

    /**
     * The order state is checked first: cancel, close or hang override whatever orderStatus says.
     * Otherwise orderStatus maps to a label, and an unknown status shows empty text. Both fields
     * must be non-null, because a switch on a null String throws.
     */
    static String statusText(OrderItem item) {
        switch (item.orderState) {
            case "cancel":
                return "已取消";
            case "close":
                return "已关闭";
            case "hang":
                return "挂起";
        }
        switch (item.orderStatus) {
            case "park_appoint":
                return "预约成功";
            case "pick_appoint":
                return "停车完成";
            case "pick_sure":
                return "待支付";
            case "payment_sure":
                return "支付待确认";
            case "finish":
                return "已完成";
            default:
                return "";
        }
    }

    /** The actual time when there is one, else the planned one, as "MM-dd HH:mm"; unset is "". */
    static String time(String actual, String plan) {
        // An empty or zeroed actual time means the event has not happened, so the plan is used; if
        // that is empty or zeroed too the result is "". Example: a zeroed actual park time with a
        // set plan formats the plan as "MM-dd HH:mm".
        String t = actual.isEmpty() || actual.contains("0000-00-00") ? plan : actual;
        return t.isEmpty() || t.contains("0000-00-00") ? "" : DateUtils.formatTime(t, "MM-dd HH:mm");
    }

    public final void bindParkOrder(View view, final OrderItem item) {
        ((TextView) view.findViewById(R.id.service_tag)).setText(item.serviceType.equals("help") ? "代泊" : "自泊");
        ((TextView) view.findViewById(R.id.title_view)).setText(item.parkName);
        ((TextView) view.findViewById(R.id.status_view)).setText(statusText(item));
        // Plates longer than two characters split into a head of the first two characters and the
        // rest; shorter plates go whole into the head and the suffix is empty.
        String plate = item.carLicenseNo;
        ((TextView) view.findViewById(R.id.plate_head_view)).setText(plate.length() > 2 ? plate.substring(0, 2) : plate);
        ((TextView) view.findViewById(R.id.plate_suffix_view)).setText(plate.length() > 2 ? plate.substring(2) : "");
        ((TextView) view.findViewById(R.id.park_time_view)).setText(time(item.actualParkTime, item.planParkTime));
        // An empty pick time is shown as a prompt text instead of a blank; the price below is in
        // hundredths, so 2350 becomes 23.5 before formatting.
        String pick = time(item.actualPickTime, item.planPickTime);
        ((TextView) view.findViewById(R.id.pick_time_view)).setText(pick.isEmpty() ? "未填写取车时间" : pick);
        ((TextView) view.findViewById(R.id.price_view)).setText(CommonUtil.formatPrice(item.beforeDiscountTotalPrice / 100f) + "元");
        StringBuilder sb = new StringBuilder("合计");
        // Zero parts are skipped, so 1 day, 0 hours and 30 minutes reads 合计1天30分钟; if all three
        // are zero only the prefix remains.
        if (item.parkDay != 0) sb.append(item.parkDay).append("天");
        if (item.parkHour != 0) sb.append(item.parkHour).append("小时");
        if (item.parkMinute != 0) sb.append(item.parkMinute).append("分钟");
        ((TextView) view.findViewById(R.id.total_duration_view)).setText(sb.toString());
        // The navigate button is hidden on every parking row.
        view.findViewById(R.id.navigate_button).setVisibility(View.GONE);

        // The buttons the state allows, right to left: pay, edit, review.
        int[] buttons = {R.id.third_action_button, R.id.second_action_button, R.id.first_action_button};
        // Actions fill buttons in array order, so the first action goes to third_action_button.
        // Any buttons beyond the action count are hidden, which also clears buttons left on a
        // recycled row.
        java.util.List<String> actions = new java.util.ArrayList<>();
        if (item.payBtn) actions.add("支付");
        if (item.allowEditing == 1) actions.add("修改");
        if (item.orderState.equals("normal") && item.orderStatus.equals("finish")) {
            // A review action appears only for normal finished orders; isComment of "1" turns it
            // into viewing the existing review.
            actions.add(item.isComment.equals("1") ? "查看评价" : "评价");
        }
        for (int i = 0; i < buttons.length; i++) {
            RoundTextView button = view.findViewById(buttons[i]);
            if (i < actions.size()) {
                final String action = actions.get(i);
                button.setVisibility(View.VISIBLE);
                button.setText(action);
                // Each button captures its own label, which onParkAction matches by text.
                button.setOnClickListener(v -> onParkAction(action, item));
            } else {
                button.setVisibility(View.GONE);
            }
        }
        // startActivityForResult with request code 1 returns the detail's result to the hosting
        // Activity; context must be an Activity here, or the cast throws.
        view.setOnClickListener(v -> ((Activity) context).startActivityForResult(new Intent(context, OrderInfo1Activity.class)
                .putExtra("orderID", item.id).putExtra("isOrderListUI", true), 1));
    }

    /**
     * Dispatches by button label. Any label other than pay or edit opens the review screen, with
     * isAlreadyAppraise true only for the view-review label. The labels must stay in step with
     * those added in bindParkOrder.
     */
    public final void onParkAction(String action, OrderItem item) {
        if (action.equals("支付")) {
            context.startActivity(new Intent(context, NewOrderPayActivity.class).putExtra("orderID", item.id));
        } else if (action.equals("修改")) {
            context.startActivity(new Intent(context, EditOrderActivity.class)
                    .putExtra("orderID", item.id).putExtra("service_type", item.serviceType));
        } else {
            context.startActivity(new Intent(context, JudgmentActivity.class).putExtra("orderID", item.id)
                    .putExtra("parkID", item.parkId).putExtra("isAlreadyAppraise", action.equals("查看评价")));
        }
    }

    /**
     * A ride has no actual departure time, so only the planned time is formatted, or shown as ""
     * when unset; the fee is in hundredths.
     */
    public final void bindRide(View view, final OrderItem item) {
        ((TextView) view.findViewById(R.id.tvStatus)).setText(item.rideOrderStatus);
        ((TextView) view.findViewById(R.id.tvTime)).setText(time("", item.departureTime));
        ((TextView) view.findViewById(R.id.tvStart)).setText(item.startAddress);
        ((TextView) view.findViewById(R.id.tvEnd)).setText(item.endAddress);
        ((TextView) view.findViewById(R.id.tvPrice)).setText(CommonUtil.formatPrice(item.totalFee / 100f) + "元");
        View pay = view.findViewById(R.id.tvPay);
        // The pay view shows only for an unpaid ride with a positive fee; its listener is set
        // either way, but a hidden view gets no taps.
        pay.setVisibility(!item.isPaid && item.totalFee > 0 ? View.VISIBLE : View.GONE);
        pay.setOnClickListener(v -> context.startActivity(new Intent(context, CaoCaoPayActivity.class).putExtra("orderID", item.rideId)));
        view.setOnClickListener(v -> context.startActivity(new Intent(context, CaoCaoDetailActivity.class).putExtra("id", item.rideId)));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View view) {
            super(view);
        }
    }
}
