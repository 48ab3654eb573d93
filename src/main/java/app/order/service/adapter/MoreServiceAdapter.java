/*
 * Lists extra services for an order, each row showing a title, a price and an action icon. A click
 * on the icon may first clear the service's selected flag. The click is then passed, with the row
 * position, to an optional listener set through setOnServiceClickListener. Service objects from
 * the caller's list are changed in place, not copied.
 */
package app.order.service.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.bean.OrderParkService;

import java.util.ArrayList;

public class MoreServiceAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<OrderParkService.MoreService> services;
    /**
     * May stay null; a click then only changes the flag below.
     */
    public OnServiceClickListener selectListener;

    public interface OnServiceClickListener{
        void onServiceClick(OrderParkService.MoreService service, int position);
    }

    public MoreServiceAdapter(Context context, ArrayList<OrderParkService.MoreService> services){
        this.context = context;
        this.services = services;
    }

    public void setOnServiceClickListener(OnServiceClickListener listener){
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

        MoreServiceViewHolder holder = null;

        if (convertView == null){

            convertView = LayoutInflater.from(context).inflate(R.layout.item_more_service_layout,null);
            holder = new MoreServiceViewHolder();

            holder.nameView = (TextView)convertView.findViewById(R.id.servicePrice_wash);
            holder.actionView = (ImageView)convertView.findViewById(R.id.service_action_view);

            convertView.setTag(holder);
        }else{
            holder = (MoreServiceViewHolder)convertView.getTag();
        }

        final OrderParkService.MoreService service = services.get(position);
        // The strike price string is in hundredths and is divided with integer division, so "1999"
        // shows as 19元 and the remainder is dropped. A non-integer string throws
        // NumberFormatException.
        int price = Integer.parseInt(service.getStrikePrice());
        holder.nameView.setText(service.getTitle() + "  " + price / 100 + "元");

        // A new listener is set on every bind, so a recycled row acts on the service now at its
        // position, captured through the final locals.
        holder.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // only services whose extra flag is "1" stay selected
                if (!(service.getExtra().equals("1"))){
                    service.setSelected(false);
                }
                // The listener runs after the flag change, so it sees the updated selected state.
                if (selectListener != null){
                    selectListener.onServiceClick(service,position);
                }

            }
        });

        return convertView;
    }

    public class MoreServiceViewHolder{
        public TextView nameView;
        public ImageView actionView;
    }
}
