/*
 * Lists account transactions in striped rows, each showing a status label, a signed amount
 * converted from cents and a formatted time. getView reuses the row through a TransactionHolder on
 * the view tag and picks the background from whether the position is even or odd. It then fills
 * the three texts from the order item, using typeLabel to turn the status code into its label.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.model2.OrderListResponse;
import app.util.DateUtils;

import java.util.List;

public class TransactionAdapter extends BaseAdapter {

    public Context context;
    public List<OrderListResponse.OrderItem> items;

    public TransactionAdapter(Context context, List<OrderListResponse.OrderItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TransactionHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_transaction, null);
            holder = new TransactionHolder();
            holder.amountView = (TextView) convertView.findViewById(R.id.txt_money);
            holder.typeView = (TextView) convertView.findViewById(R.id.txt_type);
            holder.timeView = (TextView) convertView.findViewById(R.id.txt_time);
            holder.rowLayout = (RelativeLayout) convertView.findViewById(R.id.layout_row);
            convertView.setTag(holder);
        } else {
            holder = (TransactionHolder) convertView.getTag();
        }

        if (position % 2 == 0) {
            holder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.return_list));
        } else {
            holder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.list_row_background));
        }

        final OrderListResponse.OrderItem item = items.get(position);

        // The label comes from the item's status, not its type; the type only decides the sign
        // below.
        holder.typeView.setText(typeLabel(item.getStatus()));
        // Amount is stored in cents
        float amount = Float.parseFloat(item.getMoney()) / 100;
        // Float division keeps the fraction, e.g. money "1550" gives 15.5 and "1500" gives 15.0.
        // Type "1" is shown with a plus sign and every other type with a minus.
        if (item.getType().equals("1")) {
            holder.amountView.setText("+￥" + String.valueOf(amount));
        } else {
            holder.amountView.setText("-￥" + String.valueOf(amount));
        }

        // Times are in seconds, so appending three zeros gives the millisecond string that
        // DateUtils formats, as in the coupon list.
        String timestamp = item.getTime() + "000";
        holder.timeView.setText(DateUtils.formatTimestamp(timestamp));

        return convertView;
    }

    /**
     * Maps status codes "1" to "7" to fixed labels; any other code, including an empty one, yields
     * the empty string. A null code throws, because equals is called on it.
     */
    public final String typeLabel(String type) {
        String typeLabel = "";
        if (type.equals("1")) {
            typeLabel = "充值";
        } else if (type.equals("2")) {
            typeLabel = "充值活动";
        } else if (type.equals("3")) {
            typeLabel = "账户余额支付";
        } else if (type.equals("4")) {
            typeLabel = "充值卡充值";
        } else if (type.equals("5")) {
            typeLabel = "推荐奖励";
        } else if (type.equals("6")) {
            typeLabel = "提现";
        } else if (type.equals("7")) {
            typeLabel = "退款";
        }

        return typeLabel;
    }

    /**
     * Caches the row's views so lookups run only once per inflated row.
     */
    public class TransactionHolder {
        public TextView amountView;
        public TextView typeView;
        public TextView timeView;
        public RelativeLayout rowLayout;
    }

}
