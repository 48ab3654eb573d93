/*
 * Binds a list of DayPriceItem entries to rows, each showing a price and two tappable options, A
 * and B. onBindViewHolder paints which option looks chosen, using the item's day field and the
 * singleChoice flag. Each tap writes day back into the items list, repaints that row in place, and
 * passes the position and item to the ResultListener. The constructor keeps the caller's list
 * reference rather than a copy, so the caller and the adapter read and change the same items.
 */
package app.ui.adapter;

import android.content.Context;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.R;
import app.model2.DayPriceItem;
import app.util.ResultListener;

import java.util.ArrayList;

public class SwitchAdapter extends RecyclerView.Adapter {

    public ArrayList<DayPriceItem> items;
    public ResultListener listener; //适配器子元素点击监听
    /**
     * When false, every row is drawn with A chosen, whatever day holds. When true, day "1" draws A
     * chosen and any other value draws B chosen.
     */
    public boolean singleChoice = false;

    public SwitchAdapter(ArrayList<DayPriceItem> results) {
        this.items = results;
    }

    /*
    设置事件
     */
    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public void setSingleChoice(boolean singleChoice) {
        this.singleChoice = singleChoice;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        DayPriceItem item = items.get(position);

        final SwitchViewHolder viewHolder = (SwitchViewHolder) holder;
        viewHolder.titleView.setText(item.price);

        //默认初始化
        if (singleChoice && !item.day.equals("1")) {
            // B is painted as chosen only in single-choice mode when day is anything other than
            // "1". Because && stops early, day is read only when singleChoice is true, so it must
            // be non-null in that mode.
            viewHolder.iconB.setImageResource(R.drawable.icon_choice_b);
            viewHolder.textB.setTextColor(ContextCompat.getColor(viewHolder.context, R.color.color_red_2));

            viewHolder.iconA.setImageResource(R.drawable.icon_not_choice_a);
            viewHolder.textA.setTextColor(ContextCompat.getColor(viewHolder.context, R.color.color_dark));
        } else {
            viewHolder.iconA.setImageResource(R.drawable.icon_choice_a);
            viewHolder.textA.setTextColor(ContextCompat.getColor(viewHolder.context, R.color.color_red_2));

            viewHolder.iconB.setImageResource(R.drawable.icon_not_choice_b);
            viewHolder.textB.setTextColor(ContextCompat.getColor(viewHolder.context, R.color.color_dark));
        }

        // Both click handlers use the position this bind received. While no listener is set they
        // do nothing at all, not even update day.
        viewHolder.layoutA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    //选择
                    items.get(position).day = "1";
                    //显示
                    viewHolder.iconA.setImageResource(R.drawable.icon_choice_a);
                    // The row is repainted directly on the holder instead of through a notify
                    // call, so the new choice shows at once without a rebind.
                    viewHolder.textA.setTextColor(ContextCompat.getColor(viewHolder.context, R.color.color_red_2));
                    //B
                    viewHolder.iconB.setImageResource(R.drawable.icon_not_choice_b);
                    viewHolder.textB.setTextColor(ContextCompat.getColor(viewHolder.context, R.color.color_dark));
                    //sender
                    listener.onResult(position, items.get(position));
                }
            }
        });

        viewHolder.layoutB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Writes "0", so a later bind in single-choice mode draws B as chosen. The
                    // views are then repainted as in the A handler, with the colors swapped.
                    items.get(position).day = "0";
                    viewHolder.iconB.setImageResource(R.drawable.icon_choice_b);
                    viewHolder.textB.setTextColor(ContextCompat.getColor(viewHolder.context, R.color.color_red_2));
                    //A
                    viewHolder.iconA.setImageResource(R.drawable.icon_not_choice_a);
                    viewHolder.textA.setTextColor(ContextCompat.getColor(viewHolder.context, R.color.color_dark));
                    //sender
                    listener.onResult(position, items.get(position));
                }
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_switch, parent, false);
        return new SwitchViewHolder(view);
    }

    /**
     * Looks up the row's views once per inflated layout, so binding and clicks reuse them without
     * searching the view tree.
     */
    public class SwitchViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public RelativeLayout layoutA;
        public RelativeLayout layoutB;

        //A
        public ImageView iconA;
        public TextView textA;

        //B
        public ImageView iconB;
        public TextView textB;

        /**
         * Kept so ContextCompat.getColor can resolve color resources during binding and inside the
         * click handlers.
         */
        public Context context;

        public SwitchViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_tv);

            layoutA = (RelativeLayout) itemView.findViewById(R.id.rl_a);
            layoutB = (RelativeLayout) itemView.findViewById(R.id.rl_b);

            iconA = (ImageView) itemView.findViewById(R.id.iv_not_choice_a);
            iconB = (ImageView) itemView.findViewById(R.id.iv_not_choice_b);

            textA = (TextView) itemView.findViewById(R.id.tv_text_a);
            textB = (TextView) itemView.findViewById(R.id.tv_text_b);

            context = itemView.getContext();
        }
    }

}
