/*
 * RecyclerView adapter for the anniversary task list. Each AnniServiceBean is bound into a
 * ServiceHolder: title, description, reward points, icon, and an action label. A tap on the action
 * label is handed to the optional ValueCallback listener together with the row's position and
 * bean; the adapter itself starts nothing.
 */
package app.adapter2;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.baf.com.quavirio.FourthVersion.Anniversary.bean.AnniServiceBean;
import app.baf.com.quavirio.R;

import app.config.AppConfig;
import app.util.ImageLoader2;
import app.util.ValueCallback;

import java.util.ArrayList;

/**
 * 周年活动任务列表。点“去完成”把该任务交给 listener。
 */
public class ServiceAdapter extends RecyclerView.Adapter {

    public ArrayList<AnniServiceBean> items;
    /**
     * Optional; it is read at click time, so setting it after rows are bound still takes effect.
     */
    public ValueCallback listener;

    public ServiceAdapter(ArrayList<AnniServiceBean> items) {
        this.items = items;
    }

    public void setListener(ValueCallback listener) {
        this.listener = listener;
    }

    /**
     * Rebinds every row, which also replaces the click handlers and their captured positions after
     * items changes.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_anni_service, parent, false);
        return new ServiceHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ServiceHolder holder = (ServiceHolder) viewHolder;
        final AnniServiceBean bean = items.get(position);
        holder.titleView.setText(bean.title);
        holder.descView.setText(bean.describe);
        holder.integralView.setText("+" + bean.integral + "积分");
        // Only the exact string "1" counts as finished; an empty or any other value shows the
        // "去完成" label.
        holder.actionView.setText("1".equals(bean.isFinish) ? "已完成" : "去完成");
        // pic is relative, so it is joined to AppConfig.baseUrl. The placeholder shows until the
        // image arrives.
        ImageLoader2.getInstance().loadImageWithPlaceholder(holder.iconView.getContext(), AppConfig.baseUrl + bean.pic,
                holder.iconView, R.mipmap.image_holder);
        // The handler forwards finished tasks too; the listener decides what a tap on a finished
        // task does.
        holder.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // position is the one captured at bind time, so it stays correct only while
                    // items is not changed without a refresh.
                    listener.onValue(position, bean);
                }
            }
        });
    }

    public class ServiceHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView titleView;
        public TextView descView;
        public TextView integralView;
        public TextView actionView;

        public ServiceHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.iv_icon);
            titleView = view.findViewById(R.id.tv_title);
            descView = view.findViewById(R.id.tv_desc);
            integralView = view.findViewById(R.id.tv_integral);
            actionView = view.findViewById(R.id.tv_action);
        }
    }
}
