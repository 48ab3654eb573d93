/*
 * RecyclerView adapter for the day's ranking rows. Each row is inflated from item_anni_ranking
 * into a RankHolder and bound from one RankItem. The rank comes from the item's own rowNum, not
 * from its position in the list. The phone number is masked with TopUserAdapter.maskPhone.
 */
package app.adapter2;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.baf.com.quavirio.R;

import app.model.RankItem;

import java.util.ArrayList;

/**
 * 今日战况：名次、手机号（中间四位隐藏）、完成项数、积分。
 */
public class RankingAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied. A caller that changes this list must notify the adapter so
     * the rows are bound again.
     */
    public ArrayList<RankItem> items;

    public RankingAdapter(ArrayList<RankItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list is not handled here, so the constructor needs a real list, even an empty
        // one.
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_anni_ranking, parent, false);
        return new RankHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RankHolder holder = (RankHolder) viewHolder;
        RankItem item = items.get(position);
        // The server-sent rank is shown as given, so the list order need not match the rank
        // numbers.
        holder.rankView.setText(item.rowNum);
        // The shared mask keeps this screen consistent with the winners list: for example, an
        // 11-digit number shows as 138****0001.
        holder.phoneView.setText(TopUserAdapter.maskPhone(item.phone));
        // Suffixes are appended after plain string conversion, so counts 3 and integral 40 show as
        // "3项" and "40分".
        holder.countView.setText(item.counts + "项");
        holder.scoreView.setText(item.integral + "分");
    }

    public class RankHolder extends RecyclerView.ViewHolder {
        public TextView rankView;
        public TextView phoneView;
        public TextView countView;
        public TextView scoreView;

        public RankHolder(View view) {
            super(view);
            rankView = view.findViewById(R.id.tv_rank);
            phoneView = view.findViewById(R.id.tv_phone);
            countView = view.findViewById(R.id.tv_count);
            scoreView = view.findViewById(R.id.tv_score);
        }
    }
}
