package app.order.park.callback;

import app.baf.com.quavirio.bean.OrderParkService;

/**
 * Receives the extra service picked for a parking order.
 */
public interface MoreServiceCallback {

    /**
     * Called with the extra service the user picked for the parking order.
     */
    public void onMoreService(OrderParkService.MoreService moreService);
}
