/*
 * Toggles a value-added service in the service panel when it is tapped. It flips the item's
 * isCheck flag in the shared services array, which the order form later reads to build its service
 * parameter, then refreshes the list and asks the handler to reprice.
 */
package loader;

import a5.JsonItemAdapter;

import app.baf.com.quavirio.FourthVersion.order3.view.HotParkServiceView;

import o5.ItemSelectListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务与热门车场面板里点了一项服务：勾选或取消（isCheck 记在车场的服务列表上），刷新列表，告诉 handler 重算价格。
 */
public class MapDetailLoader implements ItemSelectListener {

    public final HotParkServiceView view;
    public final JSONArray services;
    public final JsonItemAdapter adapter;

    public MapDetailLoader(HotParkServiceView view, JSONArray services, JsonItemAdapter adapter) {
        this.view = view;
        this.services = services;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(int position, Object data) {
        // A position outside the array gives null, and the tap is then ignored.
        JSONObject item = services.optJSONObject(position);
        if (item == null) {
            return;
        }
        try {
            // A missing isCheck reads as false, so the first tap selects the item; a put failure
            // is only logged and the refresh below still runs.
            item.put("isCheck", !item.optBoolean("isCheck"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();
        if (view.handler != null) {
            // The handler is told after the flag has changed, so a reprice reads the new
            // selection.
            view.handler.onServiceChanged();
        }
    }
}
