/*
 * Displays MemberLevel records as text-only rows showing the level name, an optional validity
 * hint, the validity text and the source name. It keeps no Context, so onCreateViewHolder inflates
 * from the parent's context.
 */
package app.ui.adapter2;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.baf.com.quavirio.R;

import app.vip.model.MemberLevel;

import java.util.ArrayList;

public class RecordAdapter extends RecyclerView.Adapter {

   /**
    * Read on each bind and for the item count; callers own the list and must notify the adapter of
    * changes.
    */
   public ArrayList<MemberLevel> items;

   public RecordAdapter(ArrayList<MemberLevel> data) {
      this.items = data;
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

      RecordHolder holder = (RecordHolder)viewHolder;
      MemberLevel data = this.items.get(position);
      holder.titleView.setText(data.levelName);
      // An empty validity hides the hint entirely; otherwise the hint is made visible again, which
      // matters when a recycled holder was hidden for an earlier record.
      if (data.validity.isEmpty()){
         holder.hintView.setVisibility(View.GONE);
      } else {
         holder.hintView.setVisibility(View.VISIBLE);
         holder.hintView.setText(data.validity);
      }
      holder.subtitleView.setText(data.validityText);
      holder.detailView.setText(data.sourceName);
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

      View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.self_record_item, viewGroup, false);
      return new RecordHolder(itemView);
   }

   public class RecordHolder extends RecyclerView.ViewHolder {
      public TextView titleView;
      public TextView hintView;
      public TextView subtitleView;
      public TextView detailView;

      public RecordHolder(View itemView) {
         super(itemView);
         this.titleView = (TextView)itemView.findViewById(R.id.tv_title);
         this.subtitleView = (TextView)itemView.findViewById(R.id.tv_subtitle);
         // The hint text goes into the tv_time view, while subtitleView holds validityText.
         this.hintView = (TextView)itemView.findViewById(R.id.tv_time);
         this.detailView = (TextView)itemView.findViewById(R.id.tv_des);
      }
   }
}
