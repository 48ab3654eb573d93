/*
 * Feeds a home-page RecyclerView in one of two modes chosen by type. With type 5 each item is a
 * Boolean drawn as a small round dot, coloured color_1478f0 when true. With type 4 each item is a
 * JSONObject whose view_type picks either a full-span header listing hot stations or an inflated
 * park card. getItemViewType drives both onCreateViewHolder and the header check in
 * onBindViewHolder.
 */
package a2;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;

import app.baf.com.quavirio.R;
import app.config.AppConfig;
import app.util.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页的列表，type 选内容：4 热门车场（首项 view_type 1 为热门站点，其余 view_type 2 为车场卡片，
 * 限时车位的车场带 show_limit_time 标记），5 轮播的指示点（true 为当前页）。
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.Holder> {

    public final int type;
    /**
     * Untyped list that is public and reassignable; getItemCount treats null as empty.
     */
    public List items = new ArrayList<>();

    public RecyclerAdapter(int type) {
        this.type = type;
    }

    public RecyclerAdapter(int type, List items) {
        this.type = type;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        if (type == 4) {
            // Items without view_type count as park cards (2), and only type 4 has more than one
            // view type.
            return ((JSONObject) items.get(position)).optInt("view_type", 2);
        }
        return 0;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (type == 5) {
            View dot = new View(parent.getContext());
            // Dots are 6 dp square, with half that as left and right margin; at density 2 that is
            // 12 px with 6 px on each side.
            int size = dp(parent, 6);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            dot.setLayoutParams(params);
            return new Holder(dot);
        }
        if (viewType == 1) {
            LinearLayout header = new LinearLayout(parent.getContext());
            header.setOrientation(LinearLayout.VERTICAL);
            header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new Holder(header);
        }
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_park_card, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        if (type == 5) {
            // Anything other than Boolean.TRUE, including null, draws the inactive colour.
            boolean current = Boolean.TRUE.equals(items.get(position));
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(holder.itemView.getResources().getColor(current ? R.color.color_1478f0 : R.color.color_dddddd));
            holder.itemView.setBackground(dot);
            return;
        }
        JSONObject item = (JSONObject) items.get(position);
        if (getItemViewType(position) == 1) {
            // 热门站点占满两列
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // Full span applies only under a staggered grid; under another layout manager the
            // header is laid out as that manager decides.
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
            LinearLayout header = (LinearLayout) holder.itemView;
            // Holders are recycled, so station rows from an earlier bind are cleared before new
            // ones are added.
            header.removeAllViews();
            JSONArray stations = item.optJSONArray("type1");
            for (int i = 0; stations != null && i < stations.length(); i++) {
                JSONObject station = stations.optJSONObject(i);
                TextView text = new TextView(header.getContext());
                // A station titled T1 with park_nums 12 shows as "T1  12个车场".
                text.setText(station.optString("title") + "  " + station.optInt("park_nums") + "个车场");
                header.addView(text);
            }
            return;
        }
        ((TextView) holder.itemView.findViewById(R.id.tvTitle)).setText(item.optString("map_title"));
        ((TextView) holder.itemView.findViewById(R.id.tvPrice)).setText(item.optString("map_price"));
        // tvLimit is shown only when show_limit_time is true; otherwise it is hidden without
        // taking space.
        holder.itemView.findViewById(R.id.tvLimit).setVisibility(item.optBoolean("show_limit_time") ? View.VISIBLE : View.GONE);
        String pic = item.optString("map_pic");
        if (!pic.isEmpty()) {
            // Relative picture paths are prefixed with AppConfig.baseUrl, and values starting with
            // http are used as given.
            ImageLoader2.getInstance().loadImageWithPlaceholder(holder.itemView.getContext(),
                    pic.startsWith("http") ? pic : AppConfig.baseUrl + pic, (ImageView) holder.itemView.findViewById(R.id.ivImg), R.drawable.img_baf_logo);
        } else {
            // Cancels a load still running for the park this holder showed before.
            ImageView image = holder.itemView.findViewById(R.id.ivImg);
            Glide.with(image.getContext()).clear(image);
            image.setImageResource(R.drawable.img_baf_logo);
        }
    }

    public static int dp(View view, float dp) {
        // Rounds to the nearest pixel: 6 dp at density 2.75 is 16.5, and adding 0.5 then
        // truncating gives 17.
        return (int) (dp * view.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View view) {
            super(view);
        }
    }
}
