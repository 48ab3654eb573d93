package listener;

import a5.JsonItemAdapter;

import app.baf.com.quavirio.FourthVersion.home2.HomeSearchActivity;
import app.net.ApiCallback;

import o5.ItemSelectListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The park search's lists, picked by the index. 0 and 2: a hot station or a place searched before
 * was tapped, which the screen opens. 1: the parks most booked in the city came, which take the
 * place of the loading veil; a tap opens one.
 */
public class ItemClickListener implements ItemSelectListener, ApiCallback {

    public final HomeSearchActivity activity;
    public final int index;

    public ItemClickListener(HomeSearchActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onItemClick(int position, Object data) {
        JSONObject item = (JSONObject) data;
        if (index == 1) {
            // A park: opened by its id, as a search result without a city.
            JSONObject park = new JSONObject();
            utils.JsonUtils.put(park, "title", item.optString("map_title"));
            utils.JsonUtils.put(park, "map_id", item.optString("map_id"));
            activity.onItemClick(position, park);
            return;
        }
        activity.onItemClick(position, item);
    }

    @Override
    public void onResult(int code, int statusCode, JSONObject data) {
        if (statusCode != 200 || data == null || data.optInt("code") != 200) {
            activity.hotVeilView.unVeil();
            return;
        }
        JSONObject body = data.optJSONObject("data");
        JSONArray parks = body == null ? null : body.optJSONArray("park_list");
        JsonItemAdapter adapter = new JsonItemAdapter(parks == null ? new JSONArray() : parks, 7);
        adapter.listener = this;
        activity.hotVeilView.setAdapter(adapter);
        activity.hotVeilView.unVeil();
    }
}
