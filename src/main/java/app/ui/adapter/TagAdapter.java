/*
 * Shows each DayPriceItem's price as a tag whose background and text color follow the item's flag.
 * Taps are reported to a ValueCallback with the position and the item. The adapter never changes
 * flag itself, so a tag's look changes only when the caller updates flag in the shared list and
 * the rows are bound again.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.R;
import app.model2.DayPriceItem;
import app.util.ValueCallback;

import java.util.ArrayList;

public class TagAdapter extends RecyclerView.Adapter {

    public ArrayList<DayPriceItem> items;
    public ValueCallback listener; //适配器子元素点击监听

    public TagAdapter(ArrayList<DayPriceItem> results) {
        this.items = results;
    }

    /*
    设置事件
     */
    public void setListener(ValueCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        TagViewHolder viewHolder = (TagViewHolder) holder;

        //赋值
        viewHolder.titleView.setText(items.get(position).price);

        //判断flag
        if (items.get(position).flag) {
            // flag true draws the white-item background with white text. flag false draws the
            // blue-item background with dark text.
            viewHolder.titleView.setBackgroundResource(R.drawable.shape_switch_white_item);
            viewHolder.titleView.setTextColor(ContextCompat.getColor(viewHolder.context, R.color.white));
        } else {
            viewHolder.titleView.setBackgroundResource(R.drawable.shape_switch_blue_item);
            viewHolder.titleView.setTextColor(ContextCompat.getColor(viewHolder.context, R.color.color_dark));
        }

        // A new listener is attached on every bind, replacing the one from whatever item this row
        // showed before. It reports the position this bind received, and only when a listener is
        // set.
        viewHolder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onValue(position, items.get(position));
                }
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false; RecyclerView adds the row to the list itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag, parent, false);
        return new TagViewHolder(view);
    }

    public class TagViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public Context context;

        public TagViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_tv);
            context = itemView.getContext();
        }
    }

}
