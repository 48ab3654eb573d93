package edit;

import java.util.ArrayList;

import app.baf.com.quavirio.FourthVersion.editOrder.EditSelfOrderActivity;
import app.baf.com.quavirio.bean.OrderParkService;

/**
 * A service taken off the self-park order being edited: it is no longer asked for, and the list and
 * the price follow.
 */
public class ServiceCheckListener {

    public final EditSelfOrderActivity activity;
    public final ArrayList<OrderParkService.MoreService> services;
    public final ServiceAdapter adapter;

    public ServiceCheckListener(EditSelfOrderActivity activity, ArrayList<OrderParkService.MoreService> services,
                               ServiceAdapter adapter) {
        this.activity = activity;
        this.services = services;
        this.adapter = adapter;
    }

    public void onItemClick(int position) {
        services.get(position).selected = false;
        activity.refreshServiceList();
    }
}
