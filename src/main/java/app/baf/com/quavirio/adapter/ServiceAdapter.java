/*
 * Lists the services chosen for an order, each with its title, its price in yuan and a remark,
 * plus a delete button. The button hands the service's title and type to the listener given at
 * construction. The adapter's own list is not changed here, so removing the row falls to the
 * listener.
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
 * 确认订单页的服务，每行可删除。
 */
public class ServiceAdapter extends BaseAdapter {

    public interface ServiceListener {
        void onServiceRemoved(String serviceName, String serviceId);
    }

    private Context context;
    private List<ServiceyType> services;
    /**
     * Required: clicks call it without a null check.
     */
    private ServiceListener listener;

    public ServiceAdapter(Context context, List<ServiceyType> services, ServiceListener listener) {
        this.context = context;
        this.services = services;
        this.listener = listener;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_submit_service, parent, false);
        }
        // secondaryText carries the price in fen, so "800" shows as "￥8.0". Integer.parseInt
        // throws on text that is not a whole number.
        final ServiceyType service = services.get(position);
        ((TextView) convertView.findViewById(R.id.tv_service_title)).setText(service.title);
        ((TextView) convertView.findViewById(R.id.tv_service_price)).setText("￥" + Integer.parseInt(service.secondaryText) / 100f);
        ((TextView) convertView.findViewById(R.id.tv_service_remark)).setText(service.tertiaryText);
        // A new click listener is set on each binding, so a recycled row deletes the service it
        // now shows rather than an earlier one.
        convertView.findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onServiceRemoved(service.title, service.type);
            }
        });
        return convertView;
    }
}
