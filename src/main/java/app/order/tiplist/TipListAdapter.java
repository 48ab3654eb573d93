/*
 * Shows a list of day and price text pairs in a RecyclerView, one row per DayPriceItem, colouring
 * each price by its sign.
 */
package app.order.tiplist;

import android.content.Context;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.model2.DayPriceItem;

import java.util.ArrayList;

public class TipListAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<DayPriceItem> tips;

    public TipListAdapter(Context context, ArrayList<DayPriceItem> tips) {
        this.context = context;
        this.tips = tips;
    }

    @Override
    public int getItemCount() {
        return tips.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The adapter is raw, so the holder must be cast. onCreateViewHolder only ever returns a
        // TipViewHolder, and this cast depends on that.
        TipViewHolder mHolder = (TipViewHolder) holder;
        // A price whose text contains "-" anywhere, such as "-20", is coloured red2. Any other
        // text, such as "20", is coloured green.
        if(tips.get(position).price.contains("-")) {
            mHolder.valueText.setTextColor(ContextCompat.getColor(context, R.color.red2));
        } else {
            mHolder.valueText.setTextColor(ContextCompat.getColor(context, R.color.green));
        }
        mHolder.titleText.setText(tips.get(position).day);
        mHolder.valueText.setText(tips.get(position).price);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false gives the row the list's layout params without attaching
        // it, since RecyclerView attaches rows itself.
        View root = LayoutInflater.from(context).inflate(R.layout.order_item_tips_detail_item, parent, false);
        return new TipViewHolder(root);
    }

    public class TipViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public TextView valueText;

        public TipViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.text_title);
            valueText = (TextView) itemView.findViewById(R.id.text_value);
        }
    }

}
