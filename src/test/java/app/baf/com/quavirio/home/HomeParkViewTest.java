package app.baf.com.quavirio.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import a2.RecyclerAdapter;
import app.baf.com.quavirio.FourthVersion.home.subview2.HomeParkView2;

/** The home page's park list: parks under a running limited-time lock go after the others. */
@RunWith(RobolectricTestRunner.class)
public class HomeParkViewTest {

    static JSONObject park(String id, boolean limited) throws Exception {
        JSONObject lot = new JSONObject().put("park_type", "p").put("order_lock_state", limited ? "9" : "0")
                .put("end_time", System.currentTimeMillis() / 1000 + 3600);
        return new JSONObject().put("map_id", id).put("map_lot_info", new JSONArray().put(lot));
    }

    /** The park ids in the order the list shows them; an id ending in * is a park under a running lock. */
    static List<String> order(String... parks) throws Exception {
        JSONArray list = new JSONArray();
        for (String id : parks) {
            list.put(park(id.replace("*", ""), id.endsWith("*")));
        }
        HomeParkView2 view = new HomeParkView2(Robolectric.buildActivity(Activity.class).setup().get());
        view.onResult(4, 200, new JSONObject().put("code", 200)
                .put("data", new JSONObject().put("park_list", list).put("hot_station", new JSONArray())));
        List<?> items = ((RecyclerAdapter) view.recyclerView.getAdapter()).items;
        List<String> ids = new ArrayList<>();
        for (Object item : items.subList(1, items.size())) {
            ids.add(((JSONObject) item).optString("map_id"));
        }
        return ids;
    }

    @Test
    public void limitedParksGoAfterTheOthers() throws Exception {
        assertEquals(List.of("3", "1", "2", "4"), order("1*", "2*", "3", "4*"));
        // a park the list holds twice, the second time at the end
        assertEquals(List.of("2", "1", "1"), order("1*", "2", "1*"));
    }

    @Test
    public void aFailedRequestClosesTheLoadingDialog() {
        HomeParkView2 view = new HomeParkView2(Robolectric.buildActivity(Activity.class).setup().get());
        view.progressDialog.show();
        // how the client reports a request that got no reply
        view.onResult(4, 404, null);
        assertFalse(view.progressDialog.isShowing());
    }
}
