/*
 * Builds the list of extra services on the order screen from the more_service2 array in an order
 * JSON. setService replaces the stored array, rebuilds the item views and picks one of two item
 * layouts for each entry. Each item calls back onServiceClick, which passes the whole stored array
 * to the handler set with setOrderServiceHandler. The array object is shared with the items, so
 * changes the items make to their entries can be seen in what the handler gets.
 */
package app.baf.com.quavirio.FourthVersion.order.subView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.baf.com.quavirio.FourthVersion.order.subView.adapter.ServiceViewItem3;
import app.baf.com.quavirio.FourthVersion.order.subView.adapter.ServiceViewItem4;
import app.baf.com.quavirio.R;

import app.baf.com.quavirio.listener.ServiceClickListener;
import app.config.AppConfig;

import common.core.app.base.service.OrderServiceHandler;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderServiceView2 extends LinearLayout implements ServiceClickListener {

    public LinearLayout serviceContainer;
    public RelativeLayout bottomBar;
    public OrderServiceHandler serviceHandler;
    /**
     * This starts as an empty array, so onServiceClick has something to pass even before
     * setService runs.
     */
    public JSONArray moreServices = new JSONArray();
    /**
     * This holds single_service["202"] when setService is called with isSingle, and null
     * otherwise. Nothing in this class reads it.
     */
    public JSONObject singleService;

    public OrderServiceView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.order_service_view2, this, true);
        bindViews();
    }

    public OrderServiceView2(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.order_service_view2, this, true);
        bindViews();
    }

    public final void addServiceItemFour(JSONObject oneService) {
        ServiceViewItem4 item = new ServiceViewItem4(getContext());
        item.setMoreService(oneService);
        // The item is added to the container before its click listener is set, so clicks go to
        // onServiceClick.
        serviceContainer.addView(item);
        item.setServiceOnClick(this);
    }

    public final void addServiceItemThree(JSONObject oneService) {
        ServiceViewItem3 item = new ServiceViewItem3(getContext());
        item.setMoreService(oneService);
        serviceContainer.addView(item);
        item.setServiceOnClick(this);
    }

    public final void bindViews() {
        serviceContainer = (LinearLayout) findViewById(R.id.view_service_container);
        bottomBar = (RelativeLayout) findViewById(R.id.view_bottom_bar);
    }

    @Override
    public void onServiceClick(JSONObject oneService) {
        if (serviceHandler != null) {
            // The handler gets the full stored array, not only the clicked entry, and nothing
            // happens if no handler has been set.
            serviceHandler.onServicesChanged(moreServices);
        }
    }

    public void setOrderServiceHandler(OrderServiceHandler serviceHandler) {
        this.serviceHandler = serviceHandler;
    }

    public void setService(JSONObject jo, boolean isSingle) {
        if (isSingle) {
            this.moreServices = jo.optJSONArray("more_service2");
            // With isSingle, jo must contain a single_service object. A missing "202" entry just
            // leaves singleService null.
            this.singleService = jo.optJSONObject("single_service").optJSONObject("202");
        } else {
            this.moreServices = jo.optJSONArray("more_service2");
            this.singleService = null;
        }
        if (this.moreServices == null) {
            // A missing more_service2 key becomes an empty array, so the loops below and
            // onServiceClick always have an array to use.
            this.moreServices = new JSONArray();
        }
        // Old item views are removed first, so calling setService again rebuilds the list instead
        // of adding to it.
        serviceContainer.removeAllViews();

        for (int i = 0; i < moreServices.length(); i++) {
            // Only the first three positions are checked: a match there is moved to the end of the
            // array, so the display loop below, which also shows only three, skips it.
            if (i < 3) {
                JSONObject oneJson = moreServices.optJSONObject(i);
                if (oneJson.optString("charge_id").equals(AppConfig.StatusCodes.hiddenService)) {
                    moreServices.remove(i);
                    moreServices.put(oneJson);
                }
            }
        }
        for (int i = 0; i < moreServices.length(); i++) {
            if (i < 3) {
                JSONObject oneJson = moreServices.optJSONObject(i);
                // Entries with the statusCode5 charge id use the ServiceViewItem3 layout, and all
                // others use ServiceViewItem4.
                if (oneJson.optString("charge_id").equals(AppConfig.StatusCodes.statusCode5)) {
                    addServiceItemThree(oneJson);
                }else{
                    addServiceItemFour(oneJson);
                }
            }
        }
    }
}
