/*
 * Shows refund rows in a RecyclerView. Each row is a JSON object: its "title" fills one text view,
 * and its integer "money", counted in fen, fills the other in yuan behind a "¥" sign. The rows
 * live in the public list field, which callers fill or replace.
 */
package f2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.baf.com.quavirio.R;

import java.util.ArrayList;
import java.util.List;

import o5.AccountHelper;

import org.json.JSONObject;

/**
 * 退款明细列表（构造参数 2：订单详情的退款去向，每行去向和金额，金额以分计）。
 */
public class RefundAdapter extends RecyclerView.Adapter<RefundAdapter.Holder> {

    public List<JSONObject> list = new ArrayList<>();
    public final int type;

    public RefundAdapter(int type) {
        this.type = type;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_refund_amount, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        JSONObject item = list.get(position);
        holder.titleText.setText(item.optString("title"));
        // Dividing by 100f turns fen into yuan before AccountHelper formats the value, so 1250
        // becomes 12.5. A missing "money" key reads as 0.
        holder.moneyText.setText("¥" + AccountHelper.formatAmount(item.optInt("money") / 100f));
    }

    @Override
    public int getItemCount() {
        // A null list, which the public field allows, counts as no rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public final TextView moneyText;

        public Holder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tvTitle);
            moneyText = itemView.findViewById(R.id.tvMoney);
        }
    }
}
