/*
 * RecyclerView adapter for the user's activity points history. Each PointsRecord is bound into a
 * RecordHolder built from item_points_record, showing where the points came from, when, and how
 * many.
 */
package app.adapter2;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.baf.com.quavirio.R;

import app.model.PointsRecord;

import java.util.ArrayList;

/**
 * 我的活动积分记录：来源、时间、积分。
 */
public class RecordAdapter extends RecyclerView.Adapter {

    /**
     * Shared with the caller by reference; after the caller edits it, the adapter has to be
     * notified.
     */
    public ArrayList<PointsRecord> items;

    public RecordAdapter(ArrayList<PointsRecord> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_points_record, parent, false);
        return new RecordHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RecordHolder holder = (RecordHolder) viewHolder;
        PointsRecord item = items.get(position);
        holder.sourceView.setText(item.source);
        // createTime is shown exactly as received, with no date formatting applied here.
        holder.timeView.setText(item.createTime);
        // A plus sign is always prefixed, so an integral of 5 shows as "+5". Every record is shown
        // as a gain.
        holder.integralView.setText("+" + item.integral);
    }

    public class RecordHolder extends RecyclerView.ViewHolder {
        public TextView sourceView;
        public TextView timeView;
        public TextView integralView;

        public RecordHolder(View view) {
            super(view);
            sourceView = view.findViewById(R.id.tv_source);
            timeView = view.findViewById(R.id.tv_time);
            integralView = view.findViewById(R.id.tv_integral);
        }
    }
}
