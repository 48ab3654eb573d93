/*
 * Binds a list of comment JSON objects to rows showing the phone, the score with a unit suffix,
 * the remark text and the creation time. Each field is read with optString, so a missing field
 * shows as empty text instead of failing. A tap hands the row's position and its JSON object to
 * itemClickListener, and only when one has been set.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.baf.com.quavirio.R;

import java.util.List;

import o5.ItemSelectListener;

import org.json.JSONObject;

/**
 * A park's comments (20): who wrote each (the phone as the server masks it), its score, its words
 * and when; a tap goes to the listener.
 */
public class DiscussAdapter extends RecyclerView.Adapter<DiscussAdapter.Holder> {

    public final List<JSONObject> comments;
    public final int type;
    public ItemSelectListener itemClickListener;

    public DiscussAdapter(List<JSONObject> comments, int type) {
        this.comments = comments;
        this.type = type;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_park_discuss, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final JSONObject comment = comments.get(position);
        holder.phoneView.setText(comment.optString("contact_phone"));
        // A missing score still gets the suffix, so the row then shows the unit alone.
        holder.scoreView.setText(comment.optString("score") + "分");
        holder.contentView.setText(comment.optString("remark"));
        holder.timeView.setText(comment.optString("create_time"));
        // The lambda captures this binding's position and object, so a recycled row reports the
        // comment it was last bound to.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position, comment);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty; the list is kept by reference, so a caller that changes it
        // must notify the adapter to redraw.
        return comments == null ? 0 : comments.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView phoneView;
        public final TextView scoreView;
        public final TextView contentView;
        public final TextView timeView;

        public Holder(View view) {
            super(view);
            phoneView = view.findViewById(R.id.tvPhone);
            scoreView = view.findViewById(R.id.tvScore);
            contentView = view.findViewById(R.id.tvContent);
            timeView = view.findViewById(R.id.tvTime);
        }
    }
}
