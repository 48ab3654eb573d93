/*
 * Lists services with name, price, description and a checkbox that mirrors each service's selected
 * flag. Rows are split into two view types by charge type, so the list view recycles each kind
 * only into rows of the same kind. Both kinds inflate the same layout. getView creates a holder or
 * reuses one from the tag, then bindData refills all of its views.
 */
package app.order.service.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import app.config.AppConfig;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.bean.OrderParkService;

import java.util.List;

public class ServiceTypeAdapter extends BaseAdapter {

    public Context context;
    public List<OrderParkService.MoreService> services;

    public ServiceTypeAdapter(Context context, List<OrderParkService.MoreService> services){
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
    public int getItemViewType(int position) {

        // A chargeType equal to statusCode204 maps to type 0 and anything else to 1. Every result
        // therefore stays within the two types declared below. A null chargeType throws here.
        String type = services.get(position).getChargeType();
        if (type.equals(AppConfig.StatusCodes.statusCode204))
            return 0;
        else
            return 1;
    }

    @Override
    public int getViewTypeCount() {
        // 根据chargeType区分两种收费类型的服务
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        OrderParkService.MoreService service = services.get(position);
        ServiceTypeViewHolder holder = null;

        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_service_type_layout,null);
            holder = new ServiceTypeViewHolder();

            initViews(holder, convertView);
            convertView.setTag(holder);
        }else{
            holder = (ServiceTypeViewHolder)convertView.getTag();
        }

        bindData(holder, service);

        return convertView;
    }

    /**
     * Runs only for newly inflated rows. The holder then lives on the view's tag for reuse.
     */
    public final void initViews(ServiceTypeViewHolder holder, View view){
        holder.nameView = (TextView)view.findViewById(R.id.serviceName_wash);
        holder.priceView = (TextView)view.findViewById(R.id.itemServiceType_price);
        holder.checkBox = (CheckBox)view.findViewById(R.id.itemServiceType_checkbox);
        holder.descriptionView = (TextView)view.findViewById(R.id.serviceDescribe_wash);
    }

    public final void bindData(ServiceTypeViewHolder holder, OrderParkService.MoreService service){

        holder.nameView.setText(service.getTitle());
        // Integer division by 100 drops the remainder: "2550" shows as 25元. A non-integer string
        // throws NumberFormatException.
        int price = Integer.parseInt(service.getStrikePrice());
        holder.priceView.setText(String.valueOf(price / 100) + "元");
        holder.descriptionView.setText(service.getRemark());
        boolean isSelected = service.isSelected();
        // Set on every bind, so a recycled row never keeps the check state of another service.
        holder.checkBox.setChecked(isSelected);
    }

    public class ServiceTypeViewHolder{
        public TextView nameView;
        public TextView priceView;
        public CheckBox checkBox;
        public TextView descriptionView;
    }
}
