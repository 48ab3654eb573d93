/*
 * Shows a list of order log entries in a RecyclerView, with one inflated order_row_view row per
 * OrderLog. Each row's three text views hold the status, the operation text and the creation time.
 * onCreateViewHolder builds LogViewHolder instances that look up their views once, and
 * onBindViewHolder reuses them, choosing the icon and colours by position. The adapter reads the
 * caller's list directly, so changes to that list appear only after the caller notifies the
 * adapter.
 */
package app.order.ui.detail;

import android.content.Context;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.model2.OrderLog;

import java.util.List;

public class OperatorLogAdapter extends RecyclerView.Adapter {

    public List<OrderLog> operatorLogs;

    public Context context;


    public OperatorLogAdapter(Context context, List<OrderLog> operatorLogs){
        this.operatorLogs = operatorLogs;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder here only ever creates a LogViewHolder.
        LogViewHolder childHolder = (LogViewHolder)holder;

        OrderLog item = operatorLogs.get(position);
        // the first entry is highlighted
        if (position == 0) {
            childHolder.iconView.setImageResource(R.drawable.list_state_over);
            childHolder.labelView.setTextColor(ContextCompat.getColor(context, R.color.color_FF9A3C));
            childHolder.valueView.setTextColor(ContextCompat.getColor(context, R.color.color_FF8A3D));
        } else {
            childHolder.iconView.setImageResource(R.drawable.list_state);
            childHolder.labelView.setTextColor(ContextCompat.getColor(context, R.color.color_1A1A1A));
            childHolder.valueView.setTextColor(ContextCompat.getColor(context, R.color.color_B0B0B0));
        }
        childHolder.labelView.setText(item.getOrderStatus());
        childHolder.valueView.setText(item.getOrderOperate());
        // amountView sits on the row's date_text_view, so it carries the log's creation time, not
        // an amount.
        childHolder.amountView.setText(item.getCreateTime());

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.order_row_view, parent, false);
        return new LogViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // Returns the position itself, so an entry's id changes whenever the entry moves in the
        // list.
        return position;
    }

    @Override
    public int getItemCount() {
        return operatorLogs.size();
    }

    public class LogViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView labelView;
        public TextView valueView;
        public TextView amountView;


        public LogViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.icon_image_view);
            labelView = view.findViewById(R.id.label_text_view);
            valueView = view.findViewById(R.id.value_text_view);
            amountView = view.findViewById(R.id.date_text_view);

        }
    }

}
