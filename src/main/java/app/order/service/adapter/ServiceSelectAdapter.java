/*
 * Shows services in a selection list where each row carries up to four tag chips taken from the
 * service's comma-separated remark. Clicking a chip stores its text as the service's note,
 * highlights the chip and notifies an optional OnServiceSelectListener. getView reuses rows
 * through a holder. bindView then redraws every chip from the service's note and selected flag, so
 * the model, not the view, carries the choice across recycling.
 */
package app.order.service.adapter;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.bean.OrderParkService;

import java.util.List;

public class ServiceSelectAdapter extends BaseAdapter {

    public Context context;
    public List<OrderParkService.MoreService> services;
    public OnServiceSelectListener selectListener;

    public interface OnServiceSelectListener {
        void onSelect(OrderParkService.MoreService service, String note);
    }

    public ServiceSelectAdapter(Context context, List<OrderParkService.MoreService> services){
        this.context = context;
        this.services = services;
    }

    public void setOnServiceSelectListener(OnServiceSelectListener listener){
        this.selectListener = listener;
    }

    @Override
    public int getCount() {
        return services.size();
    }

    @Override
    public Object getItem(int position) {
        return services.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final OrderParkService.MoreService service = services.get(position);
        int type = getItemViewType(position);
        ServiceSelectViewHolder holder = null;

        if (convertView == null){

            convertView = LayoutInflater.from(context).inflate(R.layout.dialog_select_service_layout, null);
            holder = new ServiceSelectViewHolder();

            holder.titleView = (TextView)convertView.findViewById(R.id.serviceName_wash);
            holder.priceView = (TextView)convertView.findViewById(R.id.servicePrice_wash);
            holder.tagView1 = (TextView)convertView.findViewById(R.id.TextView01_wash);
            holder.tagView2 = (TextView)convertView.findViewById(R.id.TextView02_wash);
            holder.tagView3 = (TextView)convertView.findViewById(R.id.TextView03_wash);
            holder.tagView4 = (TextView)convertView.findViewById(R.id.TextView04_wash);
            holder.selectCheckBox = (CheckBox)convertView.findViewById(R.id.checkbox_wash);
            holder.descriptionView = (TextView)convertView.findViewById(R.id.serviceDescribe_wash);

            convertView.setTag(holder);
        }else{
            holder = (ServiceSelectViewHolder)convertView.getTag();
        }

        // Rebuilt on every bind from the holder's four fields, so the array always has length
        // four.
        holder.tagViews = new TextView[]{
                holder.tagView1,
                holder.tagView2,
                holder.tagView3,
                holder.tagView4,
        };

        bindView(holder, service);

        return convertView;
    }

    public final void bindView(final ServiceSelectViewHolder holder, final OrderParkService.MoreService service){

        holder.titleView.setText(service.getTitle());

        int price = Integer.parseInt(service.getStrikePrice());
        holder.priceView.setText(String.valueOf(price / 100) + "元");
        holder.descriptionView.setText(service.getRemark());

        // The remark must split into at most four parts, because each part indexes tagViews
        // directly and a fifth throws ArrayIndexOutOfBoundsException. An empty remark still yields
        // one empty part, so the first chip shows blank.
        final String tags[] = service.getRemark().split(",");

        for (int i = 0; i < tags.length; i++){

            // A final copy of i, so the click listener below captures this chip's own position.
            final int index = i;
            holder.tagViews[i].setVisibility(View.VISIBLE);
            holder.tagViews[i].setText(tags[i]);
            holder.tagViews[i].setTextColor(ContextCompat.getColor(context, R.color.tagTextColor));

            // getNote must not return null. A chip whose text matches the saved note gets the
            // orange stroke: a note "A" with remark "A,B" marks only the first chip.
            if (service.getNote().equals(tags[i])){
                holder.tagViews[index].setBackgroundResource(R.drawable.orange_stroke_bg);
            } else {
                holder.tagViews[index].setBackgroundResource(R.drawable.round_grayty);
            }

            holder.tagViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // reset every tag before highlighting the clicked one
                    for (int j = 0; j < (tags.length); j++){
                        holder.tagViews[j].setBackgroundResource(R.drawable.round_grayty);
                    }
                    selectService(index, service, tags[index], holder.tagViews[index]);
                }
            });
        }

        // Chips past the tag count are hidden and lose their listeners, so a recycled row keeps no
        // clicks bound to a previous service.
        for (int i = tags.length; i < holder.tagViews.length; i++){
            holder.tagViews[i].setVisibility(View.GONE);
            holder.tagViews[i].setOnClickListener(null);
        }

        // For an unselected service the note highlight drawn above is cleared again, so only
        // selected services show their chosen tag.
        if ( service.isSelected() ){
            holder.selectCheckBox.setChecked(true);
        }else{
            holder.selectCheckBox.setChecked(false);
            for (int i = 0; i < tags.length; i++){
                holder.tagViews[i].setBackgroundResource(R.drawable.round_grayty);
            }
        }
    }

    /**
     * Called from a chip click after every visible chip was reset to gray, so only tagView ends up
     * highlighted, with tag_bg rather than the stroke drawn on rebind. The note is written before
     * the listener runs, so the listener reads the new value.
     */
    public final void selectService(int position,
                               final OrderParkService.MoreService service,
                               final String note,
                               TextView tagView){

        service.setNote(note);
        tagView.setBackgroundResource(R.drawable.tag_bg);

        if (selectListener != null){
            selectListener.onSelect(service, note);
        }
    }

    public class ServiceSelectViewHolder {

        public TextView titleView;
        public TextView priceView;
        public TextView tagView1, tagView2, tagView3, tagView4;
        public CheckBox selectCheckBox;
        public TextView descriptionView;

        public TextView tagViews[];
    }
}
