package common.core.app.base.service;

import org.json.JSONArray;

/**
 * Told when the value-added services of an order change: the whole service list, with each row's
 * isCheck set.
 */
public interface OrderServiceHandler {
    void onServicesChanged(JSONArray services);
}
