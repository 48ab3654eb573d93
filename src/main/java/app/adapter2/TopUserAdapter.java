/*
 * RecyclerView adapter for the prize winners list. Each RewardRecord is bound into a TopUserHolder
 * from item_anni_top_user. The rank shown is the row's position plus one. maskPhone is also used
 * by RankingAdapter.
 */
package app.adapter2;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.baf.com.quavirio.R;

import app.model.RewardRecord;

import java.util.ArrayList;

/**
 * 中奖名单：名次、手机号（中间四位隐藏）、积分、奖品。
 */
public class TopUserAdapter extends RecyclerView.Adapter {

    /**
     * Must already be in winning order, because the rank shown is derived from the index alone.
     */
    public ArrayList<RewardRecord> items;

    public TopUserAdapter(ArrayList<RewardRecord> items) {
        this.items = items;
    }

    /**
     * 138****0001; a number shorter than 11 digits is shown as given.
     */
    public static String maskPhone(String phone) {
        // A null value is returned as null rather than masked.
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        // Characters 3 to 6 are replaced. For an 11-digit number, "138" + "****" + the last four
        // digits. A longer string keeps everything from index 7 on, so a 12-character value keeps
        // its last five.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_anni_top_user, parent, false);
        return new TopUserHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TopUserHolder holder = (TopUserHolder) viewHolder;
        RewardRecord item = items.get(position);
        // Ranks are 1-based: the row at position 0 shows "1".
        holder.rankView.setText(String.valueOf(position + 1));
        holder.phoneView.setText(maskPhone(item.phone));
        // The integral is appended as text, so 120 shows as "120积分".
        holder.integralView.setText(item.integral + "积分");
        holder.rewardView.setText(item.reward);
    }

    public class TopUserHolder extends RecyclerView.ViewHolder {
        public TextView rankView;
        public TextView phoneView;
        public TextView integralView;
        public TextView rewardView;

        public TopUserHolder(View view) {
            super(view);
            rankView = view.findViewById(R.id.tv_rank);
            phoneView = view.findViewById(R.id.tv_phone);
            integralView = view.findViewById(R.id.tv_integral);
            rewardView = view.findViewById(R.id.tv_reward);
        }
    }
}
