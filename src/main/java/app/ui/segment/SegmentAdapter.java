/*
 * Renders scene options as a segmented control in a RecyclerView. Binding styles each title by
 * whether its option is selected and whether it is first, last or in the middle. It shows the icon
 * only when the option has a picture path, and it shows the container only for selected options.
 * Clicks on a title go to the callback from setClickListener with the position and the option. The
 * adapter never changes selection itself, so callers update the selected flags and notify it to
 * restyle.
 */
package app.ui.segment;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.config.AppConfig;
import app.model2.SceneOption;
import app.util.ImageLoader2;
import app.util.ValueCallback;

import com.flyco.roundview.RoundRelativeLayout;

import java.util.ArrayList;

public class SegmentAdapter extends RecyclerView.Adapter {

    public ArrayList<SceneOption> items = null;
    public ValueCallback clickListener = null;

    public SegmentAdapter(ArrayList<SceneOption> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_sgment, parent, false);
        return new SegmentHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        SegmentHolder vh = (SegmentHolder) holder;
        SceneOption item = items.get(position);
        vh.titleView.setText(item.title);
        // The picture must be non-null. An empty path hides the icon; any other path is loaded
        // from AppConfig.baseUrl plus the path.
        if (item.picture.isEmpty()) {
            vh.icon.setVisibility(View.GONE);
        } else {
            vh.icon.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().loadImage(vh.context, AppConfig.baseUrl + item.picture, vh.icon);
        }

        if (item.selected) {
            vh.divider.setVisibility(View.VISIBLE);
            // With three options, index 0 takes the start drawable, index 2 the end and index 1
            // the center. A single option is index 0 and gets start, because that test comes
            // first.
            if (position == 0) {
                vh.divider.setBackgroundResource(R.drawable.indicator_line_start);
            } else if (position == items.size() - 1) {
                vh.divider.setBackgroundResource(R.drawable.indicator_line_end);
            } else {
                vh.divider.setBackgroundResource(R.drawable.indicator_line_center);
            }

            // The selected title gets a flat color, which replaces any segment drawable that a
            // recycled view kept from an earlier unselected bind.
            vh.titleView.setBackgroundColor(ContextCompat.getColor(vh.context, R.color.colorSegBg));
            vh.titleView.getPaint().setFakeBoldText(true);
            vh.container.setVisibility(View.VISIBLE);
        } else {
            // The unselected branch resets divider visibility, title background, bold text and
            // container visibility, the same properties the selected branch sets, so a recycled
            // view keeps no selected styling.
            vh.divider.setVisibility(View.GONE);
            if (position == 0) {
                vh.titleView.setBackgroundResource(R.drawable.segment_item_start);
            } else if (position == items.size() - 1) {
                vh.titleView.setBackgroundResource(R.drawable.segment_item_end);
            } else {
                vh.titleView.setBackgroundResource(R.drawable.segment_item_center);
            }
            vh.titleView.getPaint().setFakeBoldText(false);
            vh.container.setVisibility(View.GONE);
        }

        // Replaced on each bind. The item and position are captured here, while clickListener is
        // read only when the click happens.
        vh.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onValue(position, item);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Keeps per row the title, the selection divider, the icon and the container that is shown
     * only when the option is selected.
     */
    public class SegmentHolder extends RecyclerView.ViewHolder {
        public TextView titleView = null;
        public View divider = null;
        public Context context = null;
        public ImageView icon = null;
        public RoundRelativeLayout container = null;

        public SegmentHolder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.title);
            this.context = view.getContext();
            this.divider = view.findViewById(R.id.divider);
            this.icon = view.findViewById(R.id.icon);
            this.container = view.findViewById(R.id.container);
        }
    }

    public void setClickListener(ValueCallback clickListener) {
        this.clickListener = clickListener;
    }
}
