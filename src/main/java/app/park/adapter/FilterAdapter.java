/*
 * Displays a list of FloatingDeck items as filter rows, each showing the item's title, with an
 * indicator view and fake-bold text only while its checked flag is set. The adapter keeps the list
 * reference it was given and reads title and checked on every bind, so styling follows whatever
 * flags the caller has set when rows are rebound. A tap on a row passes that row's item to the
 * OnPlaceClickListener set through setListener; with no listener, taps do nothing.
 */
package app.park.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.home.model.FloatingDeck;
import app.parking.data.OnPlaceClickListener;

import java.util.ArrayList;

public class FilterAdapter extends RecyclerView.Adapter {

    public ArrayList<FloatingDeck> tags;
    public OnPlaceClickListener listener;

    public FilterAdapter(ArrayList<FloatingDeck> tags) {
        this.tags = tags;
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final FilterHolder viewHolder = (FilterHolder) holder;
        viewHolder.label.setText(tags.get(position).title);
        // Indicator and bold are reset before the checked test because holders are recycled;
        // without the reset a row could keep a previous item's checked styling.
        viewHolder.indicator.setVisibility(View.INVISIBLE);
        // The text color is checked_gray whether or not the item is checked; only the indicator
        // and bold mark selection.
        viewHolder.label.setTextColor(ContextCompat.getColor(viewHolder.context, R.color.checked_gray));
        TextPaint paint = viewHolder.label.getPaint();
        paint.setFakeBoldText(false);
        if (tags.get(position).checked) {
            viewHolder.indicator.setVisibility(View.VISIBLE);
            paint.setFakeBoldText(true);
        }
        // The listener field is read when the tap happens, so a listener set after binding still
        // receives clicks.
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onPlaceClicked(tags.get(position));
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so the parent's layout params apply while RecyclerView
        // does the attaching itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false);

        return new FilterHolder(view);
    }

    /**
     * Looks up the row's views once per inflated layout; context is taken from the item view for
     * color lookups during binding.
     */
    public class FilterHolder extends RecyclerView.ViewHolder {
        public TextView label;
        public RelativeLayout container;
        public View indicator;
        public Context context;

        public FilterHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tag);
            container = itemView.findViewById(R.id.container);
            indicator = itemView.findViewById(R.id.indicator);
            context = itemView.getContext();
        }
    }

    public void setListener(OnPlaceClickListener listener){
        this.listener = listener;
    }

}
