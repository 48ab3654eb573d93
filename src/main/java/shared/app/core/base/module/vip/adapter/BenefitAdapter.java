package shared.app.core.base.module.vip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.baf.com.quavirio.R;

import java.util.ArrayList;

import shared.app.core.base.module.vip.model.BenefitItem;

/**
 * A grid of membership benefits, icon over name.
 */
public class BenefitAdapter extends RecyclerView.Adapter<BenefitAdapter.BenefitHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public Context context;
    public ArrayList<BenefitItem> items;
    public OnItemClickListener listener;

    public BenefitAdapter(Context context, ArrayList<BenefitItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public BenefitHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BenefitHolder(LayoutInflater.from(context).inflate(R.layout.item_icon_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(BenefitHolder holder, final int position) {
        BenefitItem item = items.get(position);
        holder.icon.setImageResource(item.iconRes);
        holder.name.setText(item.title);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class BenefitHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;

        public BenefitHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_icon);
            name = view.findViewById(R.id.tv_name);
        }
    }
}
