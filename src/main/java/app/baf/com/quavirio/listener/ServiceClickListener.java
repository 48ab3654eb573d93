package app.baf.com.quavirio.listener;

import org.json.JSONObject;

/**
 * Told when a service row is picked or dropped: the service, with its isCheck (and option) set.
 */
public interface ServiceClickListener {

    void onServiceClick(JSONObject service);
}
