/*
 * Shows tags from raw JSON objects: each label takes its text from "txt" and its colors from the
 * "bg_color" and "color" strings, parsed with Color.parseColor.
 */
package app.ui.tag;

import android.content.Context;
import android.graphics.Color;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.baf.com.quavirio.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class JsonTagAdapter extends RecyclerView.Adapter {

    public ArrayList<JSONObject> tags = null;

    public JsonTagAdapter(ArrayList<JSONObject> tags) {
        this.tags = tags;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_tag, parent, false);
        return new JsonTagHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        JsonTagHolder vh = (JsonTagHolder) holder;
        // optString gives an empty label when "txt" is missing.
        vh.label.setText(tags.get(position).optString("txt"));

        // Both colors are parsed in one try block. A missing key yields an empty string that
        // parseColor cannot parse, so control jumps to the catch. If the background parses but the
        // text color fails, the background stays set and only the text color falls back.
        try {
            vh.label.setBackgroundColor(Color.parseColor(tags.get(position).optString("bg_color")));
            vh.label.setTextColor(Color.parseColor(tags.get(position).optString("color")));
        } catch (Exception e) {
            // The fallback sets only the text color to white; the background is not touched here.
            vh.label.setTextColor(ContextCompat.getColor(vh.context,R.color.whiteColor));
        }
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    /**
     * Keeps the label and its context, which the fallback color lookup needs.
     */
    public class JsonTagHolder extends RecyclerView.ViewHolder {
        public TextView label = null;
        public Context context = null;

        public JsonTagHolder(View view) {
            super(view);
            label = view.findViewById(R.id.label);
            context = view.getContext();
        }
    }
}
