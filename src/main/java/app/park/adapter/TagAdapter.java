/*
 * Shows FloatingDeck items as keyword tags, each labelled with the item's title. A checked item is
 * styled with the checked color, the selected background drawable and fake-bold text; any other
 * item gets checked_gray text, the plain keyword background and normal weight. Styling is read
 * from the checked flag at each bind, so the caller changes flags and rebinds to update it. A tap
 * passes the tag's item to the OnPlaceSelectListener set through setListener; with no listener,
 * taps do nothing.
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
import app.parking.data.OnPlaceSelectListener;

import java.util.ArrayList;

public class TagAdapter extends RecyclerView.Adapter {

    public ArrayList<FloatingDeck> tags;
    public OnPlaceSelectListener listener;

    public TagAdapter(ArrayList<FloatingDeck> tags) {
        this.tags = tags;
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final TagHolder viewHolder = (TagHolder) holder;
        viewHolder.label.setText(tags.get(position).title);
        // Color, background and bold are reset to the unchecked look on every bind, since a
        // recycled holder may still carry a checked tag's styling.
        viewHolder.label.setTextColor(ContextCompat.getColor(viewHolder.context, R.color.checked_gray));
        viewHolder.label.setBackgroundResource(R.drawable.shape_keyword_background);
        TextPaint paint = viewHolder.label.getPaint();
        paint.setFakeBoldText(false);
        // Checked styling overrides all three defaults set just above.
        if (tags.get(position).checked) {
            viewHolder.label.setTextColor(ContextCompat.getColor(viewHolder.context, R.color.checked));
            viewHolder.label.setBackgroundResource(R.drawable.shape_keyword_selected_background);
            paint.setFakeBoldText(true);
        }
        // The listener field is read when the tap happens, so a listener set after binding still
        // receives clicks.
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    // The item is looked up by the position captured at bind time.
                    listener.onPlaceSelected(tags.get(position));
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each tag uses item_tags, inflated with the parent's context and attached later by
        // RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tags, parent, false);

        return new TagHolder(view);
    }

    /**
     * Caches the tag label, its clickable container and the context used for color lookups.
     */
    public class TagHolder extends RecyclerView.ViewHolder {
        public TextView label;
        public RelativeLayout container;
        public Context context;

        public TagHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tag);
            container = itemView.findViewById(R.id.container);
            context = itemView.getContext();
        }
    }

    /**
     * Replaces any earlier listener; passing null makes taps do nothing.
     */
    public void setListener(OnPlaceSelectListener listener){
        this.listener = listener;
    }

}
