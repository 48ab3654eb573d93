/*
 * Lists the extra services already chosen and always ends with one more row inviting the user to
 * add services. Only that last row is clickable, and it forwards the tap to a listener set after
 * construction.
 */
package app.baf.com.quavirio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.quavirio.bean.ServiceyType;

import java.util.List;

/**
 * 已选的更多服务，最后一行“添加更多服务”交给监听者。
 */
public class ParkServiceAdapter extends BaseAdapter {

    public interface ServiceSelectListener {
        void onMoreServiceClick();
    }

    private Context context;
    private List<ServiceyType> services;
    private ServiceSelectListener serviceSelectListener;

    public ParkServiceAdapter(Context context, List<ServiceyType> services) {
        this.context = context;
        this.services = services;
    }

    public void setServiceSelectListener(ServiceSelectListener serviceSelectListener) {
        this.serviceSelectListener = serviceSelectListener;
    }

    @Override
    public int getCount() {
        // One row more than the services, so an empty list still shows the add-more row and the
        // count is 1.
        return services.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The add-more row has no data item, so getItem returns null for position services.size().
        return position < services.size() ? services.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_service_line, parent, false);
        }
        TextView titleView = convertView.findViewById(R.id.tv_service_title);
        TextView priceView = convertView.findViewById(R.id.tv_service_price);
        TextView remarkView = convertView.findViewById(R.id.tv_service_remark);
        // Positions below services.size() show a service. With three services, positions 0 to 2
        // are services and position 3 is the add-more row.
        if (position < services.size()) {
            ServiceyType service = services.get(position);
            titleView.setText(service.title);
            // secondaryText holds the price as integer fen, so "1500" shows ￥15.0; tertiaryText is
            // shown as the remark.
            priceView.setText("￥" + Integer.parseInt(service.secondaryText) / 100f);
            remarkView.setText(service.tertiaryText);
            // Clears the handler that a recycled add-more row may still carry, so service rows
            // never trigger it.
            convertView.setOnClickListener(null);
        } else {
            titleView.setText("添加更多服务");
            // Blanks the price and remark that a recycled service row may still show.
            priceView.setText("");
            remarkView.setText("");
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (serviceSelectListener != null) {
                        serviceSelectListener.onMoreServiceClick();
                    }
                }
            });
        }
        return convertView;
    }
}
