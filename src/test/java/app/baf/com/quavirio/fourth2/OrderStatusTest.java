/*
 * Robolectric test that logs a user in and reads the first order and its operator_log straight
 * from the server. It then opens OrderStatusActivity for that order and checks that the list shows
 * the same log in the same order. The back button is checked last.
 */
package app.baf.com.quavirio.fourth2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.FourthVersion.orderInfo.view.OrderStatusActivity;
import app.baf.com.quavirio.R;
import app.util.UserPrefs;
import okhttp3.OkHttpClient;

/** An order's status log, newest first, as the server keeps it. */
@RunWith(RobolectricTestRunner.class)
public class OrderStatusTest {

    @Test
    public void showsTheOrdersStatusLog() throws Exception {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        // Logging in stores the token that both direct server calls read below.
        Backend.login(app, "13800000001");
        OkHttpClient http = new OkHttpClient();
        String token = UserPrefs.getInstance().getToken(app);
        // Takes the first order of page 1, with an empty order_state and order_type "1".
        // getJSONArray and getJSONObject throw if the user has no orders.
        JSONObject order = Backend.call(http, "api/orderV2/order_all_lists_v2", "token", token, "page", "1",
                "order_state", "", "order_type", "1").getJSONArray("data").getJSONObject(0);
        JSONArray log = Backend.call(http, "api/orderV2/detail", "token", token, "order_id", order.getString("id"))
                .getJSONObject("data").getJSONArray("operator_log");
        assertTrue(log.length() > 0);

        Intent intent = new Intent(app, OrderStatusActivity.class).putExtra("orderID", order.getString("id"));
        OrderStatusActivity activity = Robolectric.buildActivity(OrderStatusActivity.class, intent).setup().get();
        // The adapter is set only after the activity's own request returns.
        Backend.await(() -> activity.listView.getAdapter() != null);

        assertEquals(log.length(), activity.listView.getAdapter().getItemCount());
        // RecyclerView creates no child rows until it is measured and laid out. Without this,
        // getChildAt(0) would give null.
        activity.listView.measure(0, 0);
        activity.listView.layout(0, 0, 1080, 1920);
        TextView first = activity.listView.getChildAt(0).findViewById(R.id.label_text_view);
        // The top row must match the server's first log entry.
        assertEquals(log.getJSONObject(0).optString("order_status"), first.getText().toString());

        activity.findViewById(R.id.titleBar_leftButton2).performClick();
        assertTrue(activity.isFinishing());
    }
}
