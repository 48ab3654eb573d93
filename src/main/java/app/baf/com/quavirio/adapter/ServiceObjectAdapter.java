/*
 * Read-only list of an order's added services: each row shows a title, a price and a remark, and
 * has no listeners. The price comes as fen in text and is shown in yuan, so "1500" reads "￥15.0".
 * A price that is not a whole number makes Integer.parseInt throw while the row is built.
 */
package app.baf.com.quavirio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.quavirio.bean.ServiceObject;

import java.util.List;

/**
 * 订单的增值服务：名称、价格和备注。
 */
public class ServiceObjectAdapter extends BaseAdapter {
    private Context context;
    private List<ServiceObject> services;

    public ServiceObjectAdapter(Context context, List<ServiceObject> services) {
        this.context = context;
        this.services = services;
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
            // Inflates only when no recycled view is offered; all three texts are set on every
            // binding, so old values never stay behind.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_service_line, parent, false);
        }
        ServiceObject service = services.get(position);
        ((TextView) convertView.findViewById(R.id.tv_service_title)).setText(service.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_service_price)).setText("￥" + Integer.parseInt(service.getPrice()) / 100f);
        ((TextView) convertView.findViewById(R.id.tv_service_remark)).setText(service.getRemark());
        return convertView;
    }
}
