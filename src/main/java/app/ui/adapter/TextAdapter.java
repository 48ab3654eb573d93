/*
 * Shows each DayPriceItem's price as a selectable text cell. The item's flag picks between the
 * choice and not-choice backgrounds and between gold and dark text. Taps are reported to a
 * ValueCallback with the position and the item. Like the tag adapter, it leaves flag unchanged, so
 * the caller decides which cell is selected and rebinds the list.
 */
package app.ui.adapter;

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

public class TextAdapter extends RecyclerView.Adapter {

    public ArrayList<DayPriceItem> items;
    public ValueCallback listener; //适配器子元素点击监听

    public TextAdapter(ArrayList<DayPriceItem> results) {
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final TextViewHolder viewHolder = (TextViewHolder) holder;

        //赋值
        viewHolder.titleView.setText(items.get(position).price);

        //判断flag
        if (items.get(position).flag) {
            // flag true gives the choice background with gold text. flag false gives the
            // not-choice background with dark text.
            viewHolder.titleView.setBackgroundResource(R.drawable.shape_choice);
            viewHolder.titleView.setTextColor(ContextCompat.getColor(viewHolder.context, R.color.color_gold));
        } else {
            viewHolder.titleView.setBackgroundResource(R.drawable.shape_not_choice);
            viewHolder.titleView.setTextColor(ContextCompat.getColor(viewHolder.context, R.color.color_dark));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text, parent, false);
        return new TextViewHolder(view);
    }

    public class TextViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public Context context;

        public TextViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_tv);
            context = itemView.getContext();

            // The click listener is attached once per holder rather than on every bind. It
            // therefore reads the row's current position at tap time through getAdapterPosition.
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        int position = getAdapterPosition();
                        // NO_POSITION means the row is not tied to an adapter position, for
                        // example right after it was removed and before the layout catches up. The
                        // tap is then ignored instead of indexing items with -1.
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        listener.onValue(position, items.get(position));
                    }
                }
            });
        }
    }

}
