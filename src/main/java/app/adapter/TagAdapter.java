/*
 * Displays a list of tag strings, one RoundTextView per item, and serves as the inner grid adapter
 * of review rows. It takes no Context and inflates through the parent's context, so it needs only
 * the tag list.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.baf.com.quavirio.R;

import com.flyco.roundview.RoundTextView;

import java.util.ArrayList;

public class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<String> tags;

    public TagAdapter(ArrayList<String> tags) {
        this.tags = tags;
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TagHolder h = (TagHolder) holder;
        String tag = tags.get(position);
        // Binding only sets the text, so each recycled holder fully takes on the new tag.
        h.tagView.setText(tag);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView add the view itself while the parent's
        // layout params still apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_tag, parent, false);
        return new TagHolder(view);
    }

    public class TagHolder extends RecyclerView.ViewHolder {

        public RoundTextView tagView;

        public TagHolder(View v) {
            super(v);
            this.tagView = (RoundTextView) v.findViewById(R.id.txt_tag_label);
        }
    }
}
