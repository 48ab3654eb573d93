/*
 * Shows a list of parking orders. Each row displays the licence, park name, park and pick times, a
 * status label and action buttons chosen by the order status. Pay, change, comment and view
 * buttons start the matching activity with the order's fields. Cancel first asks for confirmation,
 * then submits through OrderManager with this adapter as handler; a type 2 result with code 200
 * calls the RefreshListener with statusKey. setListener must be called before a cancel can
 * succeed, or that call throws NullPointerException.
 */
package app.baf.com.quavirio.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import app.baf.com.quavirio.ModelHandler;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.api.OrderManager;
import app.quavirio.bean.TripBean;
import app.baf.com.quavirio.control.AppraiseActivity;
import app.baf.com.quavirio.control.CheckAppraiseActivity;
import app.baf.com.quavirio.control.OrderPayActivity;
import app.baf.com.quavirio.control.SaveParkActivity;
import app.baf.com.quavirio.weiget.ConfirmDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import app.util.UserPrefs;
import app.util.Analytics;

public class TripListAdapter extends BaseAdapter implements ModelHandler {
    /**
     * Rows read this list directly, so getCount and getView see whatever it holds when they run.
     */
    private List<TripBean.DataBean> trips;
    private Context context;
    private String userToken;
    private String userPhone;
    private OrderManager orderManager;
    /**
     * Maps order status codes to display labels, with some codes sharing a label. A status missing
     * from the map yields null, which leaves the state text empty.
     */
    private Map<String, String> stateLabels = new HashMap<>();
    /**
     * Returned unchanged through onRefresh so the owner can reload the same status list.
     */
    private String statusKey;
    /**
     * Null until setListener is called.
     */
    private RefreshListener listener;

    public TripListAdapter(Context context, List<TripBean.DataBean> trips, String statusKey, String userToken, String userPhone) {
        this.context = context;
        this.trips = trips;
        this.userToken = userToken;
        this.statusKey = statusKey;
        this.userPhone = userPhone;
        this.orderManager = new OrderManager(context);
        stateLabels.put("approve", "预约成功");
        stateLabels.put("park_appoint", "预约成功");
        stateLabels.put("park", "停车完成");
        stateLabels.put("pick_appoint", "停车完成");
        stateLabels.put("pick_sure", "待支付");
        stateLabels.put("payment_sure", "支付待确认");
        stateLabels.put("finish", "已完成");

    }

    /**
     * The whole dataBean goes in as an extra alongside its separate id fields, so
     * TripBean.DataBean must be Serializable or Parcelable for putExtra to accept it.
     */
    private void openSaveParkActivity(String parkId, String orderId, String cityId, String name, TripBean.DataBean dataBean) {
        Intent intent = new Intent(context, SaveParkActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("city_id", cityId);
        intent.putExtra("dataBean", dataBean);
        intent.putExtra("park_name", name);
        intent.putExtra("park_id", parkId);
        context.startActivity(intent);
    }

    /**
     * Holds each row's views in the row's tag so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView licenseView, parkingView, parkTimeView, pickTimeView, changeButton, cancelButton, stateView, commentButton, lookButton, payButton;
    }

    /**
     * Nothing is sent unless the dialog is confirmed; the dialog's cancel does nothing. The
     * analytics event is logged right after submitting, without waiting for the result in
     * onResponse.
     */
    private void cancelOrder(final int position, final String id) {
        new ConfirmDialog(context, "提示", "是否要取消订单", 3).setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void cancel() {

            }

            @Override
            public void onConfirm() {
                Map<String, Object> map = new HashMap<>();
                map.put("order_id", id);
                orderManager.submitCancel(map, userToken, userPhone, TripListAdapter.this);
                HashMap<String, String> eventMap = new HashMap<>();
                eventMap.put("order_id", id);
                eventMap.put("name", UserPrefs.getInstance().get(context, "cname"));
                eventMap.put("phone", UserPrefs.getInstance().get(context, "ctel"));
                Analytics.getInstance(context).onEventMap("cancel_order", eventMap);
            }
        });

    }

    public void setListener(RefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Only type 2 is handled. If "code" is missing, the exception is printed and code stays 0,
     * which falls to the last branch and shows an empty toast. A code of 200 without a message
     * still refreshes.
     */
    @Override
    public void onResponse(int type, JSONObject response) {
        if (type == 2) {
            int code = 0;
            String message = "";
            try {
                code = response.getInt("code");
                message = response.getString("message");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (code == 200) {
                listener.onRefresh(statusKey);
            } else if (code == 1) {
                Toast.makeText(context, "缺少参数", Toast.LENGTH_LONG).show();
            } else if (code == 2) {
                Toast.makeText(context, "订单取消失败", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public int getCount() {
        return trips.size();
    }

    @Override
    public Object getItem(int position) {
        return trips.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled, so each status branch below sets every button of the row; a status
        // that no branch names keeps the buttons of the row's previous item.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.trip_list_item_1, null);
            holder = new ViewHolder();
            holder.licenseView = (TextView) convertView.findViewById(R.id.tv_license);
            holder.stateView = (TextView) convertView.findViewById(R.id.tv_state);
            holder.parkingView = (TextView) convertView.findViewById(R.id.tv_parking);
            holder.parkTimeView = (TextView) convertView.findViewById(R.id.tv_park_time);
            holder.pickTimeView = (TextView) convertView.findViewById(R.id.tv_pick_time);
            holder.changeButton = (TextView) convertView.findViewById(R.id.btn_change);
            holder.cancelButton = (TextView) convertView.findViewById(R.id.btn_cancel);
            holder.commentButton = (TextView) convertView.findViewById(R.id.btn_comment);
            holder.lookButton = (TextView) convertView.findViewById(R.id.btn_look);
            holder.payButton = (TextView) convertView.findViewById(R.id.btn_pay);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Times are cut to their first 16 characters, so "yyyy-MM-dd HH:mm:ss" shows as
        // "yyyy-MM-dd HH:mm". Any shorter value makes substring throw.
        final TripBean.DataBean dataBean = trips.get(position);
        holder.licenseView.setText(dataBean.getCarLicenseNo());
        holder.parkingView.setText(dataBean.getParkName());
        if (dataBean.getOrderStatus().equals("finish")) {
            holder.parkTimeView.setText(dataBean.getActualParkTime().substring(0, 16));
            holder.pickTimeView.setText(dataBean.getActualPickTime().substring(0, 16));
        } else {
            // A value containing 0000-00-00 counts as unset. The planned time is then shown, but
            // its presence is tested on getPlanParkDay while the text comes from getPlanParkTime.
            if (dataBean.getActualParkTime().contains("0000-00-00")) {
                if (!dataBean.getPlanParkDay().contains("0000-00-00")) {
                    holder.parkTimeView.setText(dataBean.getPlanParkTime().substring(0, 16));
                } else {
                    holder.parkTimeView.setText("");
                }
            } else {
                holder.parkTimeView.setText(dataBean.getActualParkTime().substring(0, 16));
            }
            // An empty actual pick time blanks the field even when a planned time exists. Only a
            // zeroed actual time falls back to the planned one.
            if (dataBean.getActualPickTime().equals("")) {
                holder.pickTimeView.setText("");
            } else if (dataBean.getActualPickTime().contains("0000-00-00")) {
                if (dataBean.getPlanPickTime().contains("0000-00-00")) {
                    holder.pickTimeView.setText("");
                } else if (dataBean.getPlanPickTime().equals("")) {
                    holder.pickTimeView.setText("");
                } else {
                    holder.pickTimeView.setText(dataBean.getPlanPickTime().substring(0, 16));
                }
            } else {
                holder.pickTimeView.setText(dataBean.getActualPickTime().substring(0, 16));
            }

        }
        holder.stateView.setText(stateLabels.get(dataBean.getOrderStatus()));
        final String id = dataBean.getId();
        final String cityId = dataBean.getCityId();
        final String parkName = dataBean.getParkName();
        final String parkId = dataBean.getParkId();
        // pick_sure shows only the pay button; the click reads the id from dataBean again.
        if (dataBean.getOrderStatus().equals("pick_sure")) {
            holder.payButton.setVisibility(View.VISIBLE);
            holder.changeButton.setVisibility(View.GONE);
            holder.cancelButton.setVisibility(View.GONE);
            holder.commentButton.setVisibility(View.GONE);
            holder.lookButton.setVisibility(View.GONE);
            holder.payButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String id = dataBean.getId();
                    Intent intent = new Intent(context, OrderPayActivity.class);
                    intent.putExtra("orderID", id);
                    context.startActivity(intent);
                }
            });
        }
        // These four states show the change button. Cancel visibility is settled by the next check
        // and the later cancel branch.
        if (dataBean.getOrderStatus().equals("approve") || dataBean.getOrderStatus().equals("park_appoint") || dataBean.getOrderStatus().equals("park") || dataBean.getOrderStatus().equals("pick_appoint")) {
            holder.changeButton.setVisibility(View.VISIBLE);
            holder.payButton.setVisibility(View.GONE);
            holder.commentButton.setVisibility(View.GONE);
            holder.lookButton.setVisibility(View.GONE);
            // A pick_appoint order with no planned pick time, empty or containing 0000, turns the
            // button into the blue pick-up action. Every other case gets the edit style. Both
            // branches set text, background and colour, so a recycled row never keeps the other
            // style, and both open SaveParkActivity.
            if (dataBean.getOrderStatus().equals("pick_appoint") && (dataBean.getPlanPickTime().equals("") || dataBean.getPlanPickTime().contains("0000"))) {
                holder.changeButton.setText("取车");
                holder.changeButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_blue_background));
                holder.changeButton.setTextColor(context.getResources().getColor(R.color.color_white));
            }else{
                holder.changeButton.setText("修改");
                holder.changeButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.editview_background));
                holder.changeButton.setTextColor(context.getResources().getColor(R.color.color_black_1));
            }
            holder.changeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the ids captured when the row was bound, then logs edit_order with the
                    // order number.
                    openSaveParkActivity(parkId, id, cityId, parkName, dataBean);
                    HashMap<String,String> map=new HashMap<>();
                    map.put("order_no",dataBean.getOrderNo());
                    map.put("name",UserPrefs.getInstance().get(context, "cname"));
                    map.put("phone",UserPrefs.getInstance().get(context, "ctel"));
                    Analytics.getInstance(context).onEventMap("edit_order",map);
                }
            });
            // Park and pick_appoint orders can no longer be cancelled.
            if ((dataBean.getOrderStatus().equals("pick_appoint") || dataBean.getOrderStatus().equals("park")) && holder.cancelButton.getVisibility() == View.VISIBLE) {
                holder.cancelButton.setVisibility(View.GONE);
            }
        }
        // Runs after the change-button branch for approve and park_appoint, so those rows end with
        // both change and cancel visible.
        if (dataBean.getOrderStatus().equals("park_appoint") || dataBean.getOrderStatus().equals("approve")) {
            holder.cancelButton.setVisibility(View.VISIBLE);
            holder.payButton.setVisibility(View.GONE);
            holder.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelOrder(position, id);
                }
            });
        }
        // A finished order whose isComment is "0" can be rated; "1", handled next, can only have
        // its rating viewed.
        if (dataBean.getOrderStatus().equals("finish") && dataBean.getIsComment().equals("0")) {
            holder.commentButton.setVisibility(View.VISIBLE);
            holder.payButton.setVisibility(View.GONE);
            holder.cancelButton.setVisibility(View.GONE);
            holder.changeButton.setVisibility(View.GONE);
            holder.lookButton.setVisibility(View.GONE);
            holder.commentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, AppraiseActivity.class);
                    intent.putExtra("orderID", dataBean.getId());
                    intent.putExtra("parkID", dataBean.getParkId());
                    intent.putExtra("phone", dataBean.getContactPhone());
                    intent.putExtra("parkName", dataBean.getParkName());
                    intent.putExtra("parkTime", dataBean.getPlanParkTime());
                    context.startActivity(intent);
                }
            });
        }
        if (dataBean.getOrderStatus().equals("finish") && dataBean.getIsComment().equals("1")) {
            holder.lookButton.setVisibility(View.VISIBLE);
            holder.payButton.setVisibility(View.GONE);
            holder.cancelButton.setVisibility(View.GONE);
            holder.changeButton.setVisibility(View.GONE);
            holder.commentButton.setVisibility(View.GONE);
            holder.lookButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CheckAppraiseActivity.class);
                    intent.putExtra("orderID", dataBean.getId());
                    intent.putExtra("parkName", dataBean.getParkName());
                    intent.putExtra("parkTime", dataBean.getPlanParkTime());
                    intent.putExtra("parkID", dataBean.getParkId());
                    context.startActivity(intent);
                }
            });
        }
        // An order awaiting payment confirmation gets no action buttons.
        if (dataBean.getOrderStatus().equals("payment_sure")) {
            holder.lookButton.setVisibility(View.GONE);
            holder.payButton.setVisibility(View.GONE);
            holder.cancelButton.setVisibility(View.GONE);
            holder.changeButton.setVisibility(View.GONE);
            holder.commentButton.setVisibility(View.GONE);
        }
        return convertView;
    }


    /**
     * Called with the adapter's statusKey after a cancel returns code 200.
     */
    public interface RefreshListener {
        void onRefresh(String statusKey);
    }
}
