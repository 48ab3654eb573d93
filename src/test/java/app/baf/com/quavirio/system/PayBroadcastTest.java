/*
 * Drives the WeChat pay-success path end to end: a broadcast to the app's receiver, the activity
 * that receiver starts, and a rating submitted from that page to the backend. The helper paid
 * sends the broadcast and runs the main looper so the receiver acts. It then builds the started
 * activity from the captured intent and waits until its tags have loaded. The test reads the
 * comment back through the API to check what the server stored, so Backend.start must run first.
 */
package app.baf.com.quavirio.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.broad.MyBroadCastReciver;
import app.baf.com.quavirio.control.WeixinPaySuccessActivity;
import okhttp3.OkHttpClient;
import server.Rows;

/** The WeChat pay success broadcast opens the pay success page, where the order is rated. */
@RunWith(RobolectricTestRunner.class)
public class PayBroadcastTest {

    @BeforeClass
    public static void server() throws Exception {
        Backend.start();
    }

    /**
     * Returns the page only once its first tag box has text, so callers can read the tags without
     * a wait of their own.
     */
    static WeixinPaySuccessActivity paid(String orderId, String parkId, String money) {
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(app, MyBroadCastReciver.class).putExtra("orderNo", "NO" + orderId)
                .putExtra("money", money).putExtra("orderID", orderId).putExtra("parkID", parkId)
                .putExtra("phone", "13800000001"));
        // The receiver runs on the main looper; without idling it here, no activity would have
        // been started yet.
        ShadowLooper.idleMainLooper();
        // Takes the intent the receiver started; if it started none, this is null and the next
        // assertion throws.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WeixinPaySuccessActivity.class.getName(), opened.getComponent().getClassName());
        WeixinPaySuccessActivity page = Robolectric.buildActivity(WeixinPaySuccessActivity.class, opened).setup().get();
        Backend.await(() -> page.tagBox5.getText().length() > 0);
        return page;
    }

    @Test
    public void broadcastOpensThePaidAmountAndTheRatingIsSaved() throws Exception {
        JsonObject order = null;
        // Keeps the last finished order of client 1; with none, order stays null and the next line
        // throws.
        for (JsonObject o : Rows.where(Backend.server, "orders", "client_id", "1")) {
            if (o.get("order_status").getAsString().equals("finish")) order = o;
        }
        String orderId = order.get("id").getAsString(), parkId = order.get("park_id").getAsString();
        WeixinPaySuccessActivity page = paid(orderId, parkId, "1250");
        // The money extra is in fen: 1250 divided by 100 shows as ￥12.5.
        assertEquals("￥12.5", page.priceText.getText().toString());
        assertEquals("环境整洁", page.tagBox0.getText().toString());

        // no tag ticked: nothing is sent
        page.submitButton.performClick();
        assertEquals("请选择标签", ShadowToast.getTextOfLatestToast());

        // A four-star score, the second tag and a remark make a complete rating.
        page.ratingBar.setRating(4);
        page.tagBox1.performClick();
        page.remarkEdit.setText("摆渡车很准时");
        page.submitButton.performClick();
        Backend.await(() -> "发表成功，恭喜您获得50积分".equals(ShadowToast.getTextOfLatestToast()));
        // A saved rating closes the page.
        assertTrue(page.isFinishing());

        JSONObject saved = Backend.call(new OkHttpClient(), "api/comment/view_comment", "order_id", orderId).getJSONObject("data");
        assertEquals(4, saved.getInt("score"));
        // The tags are stored as the ticked box's label text.
        assertEquals(page.tagBox1.getText().toString(), saved.getString("tags"));
        assertEquals("摆渡车很准时", saved.getString("remark"));
    }
}
