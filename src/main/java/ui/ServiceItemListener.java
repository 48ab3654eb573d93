package ui;

import java.util.ArrayList;

import app.baf.com.quavirio.FourthVersion.editOrder.EditHelpOrderActivity;
import app.baf.com.quavirio.bean.OrderParkService;

/**
 * A service taken off the valet order being edited: it is no longer asked for, and the list and
 * the price follow.
 */
public class ServiceItemListener {

    public final EditHelpOrderActivity activity;
    public final ArrayList<OrderParkService.MoreService> services;
    public final ServiceListAdapter adapter;

    public ServiceItemListener(EditHelpOrderActivity activity, ArrayList<OrderParkService.MoreService> services,
                               ServiceListAdapter adapter) {
        this.activity = activity;
        this.services = services;
        this.adapter = adapter;
    }

    public void onItemClick(int position) {
        services.get(position).selected = false;
        activity.refreshServiceList();
        activity.requestPreview();
    }
}
