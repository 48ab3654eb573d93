/*
 * Shows a park's extra services as checkboxes and pre-checks each one whose type is a key in the
 * cached order's service map. Each change goes to a toggle listener as a new ServiceyType built
 * from the service plus a remark. The refuel service also gets a radio group of oil types, rebuilt
 * on each binding and shown only while the box is checked. The chosen oil's text becomes that
 * service's remark, and a second listener is told whether an oil is currently chosen. Both
 * listeners are optional and are checked for null before use.
 */
package app.baf.com.quavirio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.baf.com.quavirio.AppConstants;
import app.baf.com.quavirio.R;
import app.quavirio.bean.CacheOrder;
import app.quavirio.bean.OrderParkService;
import app.quavirio.bean.ServiceyType;

import java.util.List;

/**
 * 更多服务：勾选的服务连同备注交给监听者；加油服务须选汽油型号，型号作为备注。已在订单里的服务预先勾选。
 */
public class ServiceListAdapter extends BaseAdapter {

    public interface ServiceToggleListener {
        void onServiceToggled(boolean select, ServiceyType type);
    }

    public interface FuelSelectListener {
        void onFuelSelected(boolean selected);
    }

    private Context context;
    private List<OrderParkService.SingleService> services;
    /**
     * Labels of the oil radio buttons, in display order; they are also matched against the saved
     * remark to restore the choice.
     */
    private List<String> oilTypes;
    /**
     * May be null, in which case no row starts checked. The adapter only reads it, so each row
     * shows whatever it holds when the row is bound.
     */
    private CacheOrder cacheOrder;
    private ServiceToggleListener serviceToggleListener;
    private FuelSelectListener fuelSelectListener;

    public ServiceListAdapter(Context context, List<OrderParkService.SingleService> services, List<String> oilTypes,
                              CacheOrder cacheOrder) {
        this.context = context;
        this.services = services;
        this.oilTypes = oilTypes;
        this.cacheOrder = cacheOrder;
    }

    public void setServiceToggleListener(ServiceToggleListener serviceToggleListener) {
        this.serviceToggleListener = serviceToggleListener;
    }

    public void setFuelSelectListener(FuelSelectListener fuelSelectListener) {
        this.fuelSelectListener = fuelSelectListener;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_more_service_check, parent, false);
        }
        final OrderParkService.SingleService service = services.get(position);
        final boolean fuel = service.getType().equals(AppConstants.CouponType.REFUEL_SERVICE);
        final CheckBox checkBox = convertView.findViewById(R.id.cb_service);
        final RadioGroup oilGroup = convertView.findViewById(R.id.rg_oil);
        // Both listeners come off before the saved state is applied, so neither setChecked nor the
        // restored oil button reports anything.
        checkBox.setOnCheckedChangeListener(null);
        oilGroup.setOnCheckedChangeListener(null);
        checkBox.setText(service.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_service_price)).setText("￥" + Integer.parseInt(service.getPrice()) / 100f);
        ((TextView) convertView.findViewById(R.id.tv_service_remark)).setText(fuel ? "" : service.getRemark());
        // Looked up by service type on each binding. A non-null entry means the service is already
        // in the order, and for refuel its tertiaryText is compared with the oil labels.
        final ServiceyType chosen = cacheOrder == null ? null : cacheOrder.getServiceTypes().get(service.getType());
        checkBox.setChecked(chosen != null);
        // Emptied first because a recycled view still carries the buttons from its last binding.
        oilGroup.removeAllViews();
        if (fuel) {
            for (String oil : oilTypes) {
                RadioButton oilButton = new RadioButton(context);
                // Each button needs its own id for the group to track which one is checked.
                oilButton.setId(View.generateViewId());
                oilButton.setText(oil);
                oilGroup.addView(oilButton);
                if (chosen != null && oil.equals(chosen.tertiaryText)) {
                    oilButton.setChecked(true);
                }
            }
        }
        oilGroup.setVisibility(fuel && chosen != null ? View.VISIBLE : View.GONE);
        // A restored oil choice is reported as selected on every binding of this row, not only the
        // first.
        if (fuel && chosen != null && !chosen.tertiaryText.isEmpty() && fuelSelectListener != null) {
            fuelSelectListener.onFuelSelected(true);
        }
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (fuel) {
                    oilGroup.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                    if (!isChecked) {
                        oilGroup.clearCheck();
                        if (fuelSelectListener != null) {
                            fuelSelectListener.onFuelSelected(false);
                        }
                    }
                }
                // Checking refuel reports whatever oil is checked, which is none right after an
                // uncheck cleared the group. The chosen oil then arrives through the radio group
                // listener as another select report.
                toggle(service, isChecked, fuel ? oilOf(oilGroup) : service.getRemark());
            }
        });
        oilGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                String oil = oilOf(group);
                if (fuelSelectListener != null) {
                    fuelSelectListener.onFuelSelected(!oil.isEmpty());
                }
                // Picking an oil while the box is unchecked only updates the fuel listener; the
                // service itself is not reported.
                if (checkBox.isChecked()) {
                    toggle(service, true, oil);
                }
            }
        });
        return convertView;
    }

    /**
     * Text of the checked button, or empty text when no button is checked, because the lookup then
     * finds no view.
     */
    private static String oilOf(RadioGroup group) {
        RadioButton checked = group.findViewById(group.getCheckedRadioButtonId());
        return checked == null ? "" : checked.getText().toString();
    }

    /**
     * Builds a fresh ServiceyType for each report; does nothing when no toggle listener is set.
     */
    private void toggle(OrderParkService.SingleService service, boolean select, String remark) {
        if (serviceToggleListener != null) {
            serviceToggleListener.onServiceToggled(select,
                    new ServiceyType(service.getType(), service.getType(), service.getTitle(), service.getPrice(), remark));
        }
    }
}
