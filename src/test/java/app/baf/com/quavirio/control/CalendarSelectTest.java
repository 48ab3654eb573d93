/*
 * Checks CalendarSelectActivity opened with an order as JSON whose plan times are empty. It offers
 * sixty days and refuses to submit before two days are tapped. After two taps it fills both times
 * at 10:00, shows the stay and the price from the server's order preview, and returns both times
 * as its result. The expected price text comes from a separate call to the same preview endpoint,
 * so the test holds for whatever tariff the server has.
 */
package app.baf.com.quavirio.control;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.R;
import app.util.UserPrefs;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Picking the park and pick-up days of an order in the park's calendar, with the price the server foresees. */
@RunWith(RobolectricTestRunner.class)
public class CalendarSelectTest {

    /**
     * Scrolls first because the RecyclerView has holders only for positions it has laid out.
     * Idling the main looper after each step lets the scroll and then the click's effects run
     * before the next step.
     */
    private static void tapDay(RecyclerView days, int index) {
        days.scrollToPosition(index);
        ShadowLooper.idleMainLooper();
        days.findViewHolderForAdapterPosition(index).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void twoDaysTappedGiveTheTimesAndTheForeseenPrice() throws Exception {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        Backend.login(app, "13900140121");
        JSONObject order = new JSONObject().put("park_id", "1").put("service_type", "self").put("charge_type", "DAY")
                .put("city_id", "1").put("leave_terminal_id", "101").put("park_lot_type", "p")
                .put("plan_park_time", "").put("plan_pick_time", "").put("charge_method", "before");
        // The order reaches the screen only as the JSON string extra orderJson.
        Intent intent = new Intent(app, CalendarSelectActivity.class).putExtra("orderJson", order.toString());
        CalendarSelectActivity calendar = Robolectric.buildActivity(CalendarSelectActivity.class, intent).setup().get();
        RecyclerView days = calendar.dateView.recyclerView;
        Backend.await(() -> days.getAdapter() != null && days.getChildCount() > 0);
        // Sixty days counted from today at index 0, so index 2 below is today plus two days.
        assertEquals(60, days.getAdapter().getItemCount());

        calendar.submitLayout.performClick();
        assertEquals("请选择泊车和取车时间", ShadowToast.getTextOfLatestToast());

        // The first tap sets the park day and the second tap sets the pick day; both get 10:00.
        tapDay(days, 2);
        tapDay(days, 5);
        String parkDay = LocalDate.now().plusDays(2).toString();
        String pickDay = LocalDate.now().plusDays(5).toString();
        assertEquals(parkDay + " 10:00", ((TextView) calendar.findViewById(R.id.tvEditParkTime)).getText().toString());
        assertEquals(pickDay + " 10:00", ((TextView) calendar.findViewById(R.id.tvEditPickTime)).getText().toString());
        // the days and price the server foresees for these times
        JSONObject foreseen = Backend.call(new OkHttpClient(), "api/orderV2/preview_order", "park_id", "1", "park_lot_type", "p",
                "service_type", "self", "plan_park_time", parkDay + " 10:00:00", "plan_pick_time", pickDay + " 10:00:00",
                "client_id", UserPrefs.getInstance().getClientId(app)).getJSONObject("data");
        // The price comes in cents and is divided by 100f, so 12345 becomes the float 123.45 and
        // the text reads like 预计N天 ￥123.45, using the float's own string form.
        String expected = "预计" + foreseen.getInt("park_day") + "天 ￥"
                + foreseen.getJSONObject("order_price").getLong("after_discount_total_price") / 100f;
        // The preview is fetched asynchronously, so the text is waited for.
        Backend.await(() -> calendar.parkDayText.getText().toString().equals(expected));

        calendar.submitLayout.performClick();
        assertTrue(calendar.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(calendar).getResultCode());
        Intent result = Shadows.shadowOf(calendar).getResultIntent();
        // The result adds seconds to the times shown on screen.
        assertEquals(parkDay + " 10:00:00", result.getStringExtra("park_time"));
        assertEquals(pickDay + " 10:00:00", result.getStringExtra("pick_time"));
    }
}
