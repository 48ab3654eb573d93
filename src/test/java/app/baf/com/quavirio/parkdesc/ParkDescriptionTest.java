/*
 * Robolectric tests of the park description page, of its VIP entry for a guest and for a logged-in
 * user, and of the terminal's park list that leads back to it. Every test starts the Backend
 * server and opens the page through open, which passes the park id as the parkID extra. The
 * booking test then plays the calendar's reply through receiveResult and checks both
 * ParkTimeManager and the reloaded time text.
 */
package app.baf.com.quavirio.parkdesc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.FourthVersion.login.Login2Activity;
import app.baf.com.quavirio.FourthVersion.parkInfo.ParkDescriptionActivity;
import app.baf.com.quavirio.FourthVersion.parkList.ParkList2Activity;
import app.baf.com.quavirio.FourthVersion.vip.Vip2Activity;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.control.CalendarSelectActivity;
import parktime.ParkTimeManager;

/** The park description page: the park from the server, booking through the calendar, the VIP entry, a park that isn't there. */
@RunWith(RobolectricTestRunner.class)
public class ParkDescriptionTest {

    static ParkDescriptionActivity open(String parkId) {
        // The park id goes in the intent before setup, so the page's first load already asks for
        // this park.
        ParkDescriptionActivity page = Robolectric.buildActivity(ParkDescriptionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ParkDescriptionActivity.class).putExtra("parkID", parkId)).setup().get();
        // Control returns only once the veil over the page is lifted, so every test starts from a
        // loaded page.
        Backend.await(() -> !page.veilLayout.isVeiled);
        return page;
    }

    @Test
    public void showsTheParkAndBooksThroughTheCalendar() throws Exception {
        Backend.start();
        // The user logs in with a fixed phone number before the page opens, so the page loads for
        // a logged-in user.
        Backend.login(RuntimeEnvironment.getApplication(), "13800000001");
        ParkDescriptionActivity page = open("1");
        assertEquals("首都机场A区停车场", page.titleText.getText().toString());
        assertEquals("北京市顺义区机场南线A区停车场", page.mapTitleText.getText().toString());
        assertEquals("40", page.moneyText.getText().toString());
        assertEquals("元/天", page.dayHourText.getText().toString());
        assertTrue(page.serviceRecycler.getAdapter().getItemCount() > 0);
        // The other park of its terminal is recommended; tapping it opens that park's page.
        Backend.await(() -> page.recommendRecycler.getAdapter() != null);
        // Exactly one park is recommended. Its id is checked on parkData and not on the row, and
        // it matches the "2" that the terminal list test opens.
        assertEquals(1, page.recommendRecycler.getAdapter().getItemCount());
        assertEquals("2", page.parkData.recommendArray.getJSONObject(0).getString("map_id"));

        // Booking opens the calendar with this park; the times picked there reload the page for them.
        page.submitButton.performClick();
        Intent calendar = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(CalendarSelectActivity.class.getName(), calendar.getComponent().getClassName());
        // orderJson holds the order as a JSON string, so it is parsed before its fields are
        // compared.
        JSONObject order = new JSONObject(calendar.getStringExtra("orderJson"));
        assertEquals("1", order.getString("park_id"));
        assertEquals("p", order.getString("park_lot_type"));
        // receiveResult hands the page this intent as if the calendar had returned RESULT_OK with
        // these two times.
        Shadows.shadowOf(page).receiveResult(calendar, Activity.RESULT_OK, new Intent()
                .putExtra("park_time", "2030-05-01 08:00:00").putExtra("pick_time", "2030-05-03 20:00:00"));
        // The chosen park time is stored in the ParkTimeManager singleton, which is read here
        // straight after the result.
        assertEquals("2030-05-01 08:00:00", ParkTimeManager.getInstance().parkTime);
        Backend.await(() -> !page.veilLayout.isVeiled);
        // The text drops the year and the seconds: 2030-05-01 08:00:00 becomes 05-01 08:00, joined
        // to the pick time by 至.
        assertEquals("05-01 08:00 至 05-03 20:00", page.parkTimeText.getText().toString());
    }

    @Test
    public void theVipEntryAsksAGuestToLogIn() throws Exception {
        Backend.start();
        // No login here, so the page is opened as a guest.
        ParkDescriptionActivity page = open("1");
        page.buyVipButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // One-key login can't be had here, so going on opens the SMS login.
        dialog.findViewById(R.id.confirm_text).performClick();
        // Running the main looper's queued work lets the login activity be started before the
        // shadow is asked for it.
        ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(Login2Activity.class.getName(), next.getComponent().getClassName());

        Backend.login(RuntimeEnvironment.getApplication(), "13800000001");
        page.buyVipButton.performClick();
        // Once logged in, the same button goes straight to Vip2Activity, and no dialog is checked
        // on this path.
        assertEquals(Vip2Activity.class.getName(), Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aParkThatIsntThereIsTold() throws Exception {
        Backend.start();
        ParkDescriptionActivity page = open("999");
        assertEquals("车场不存在", ShadowToast.getTextOfLatestToast());
        // The title stays empty, so a missing park shows nothing but the toast.
        assertFalse(page.titleText.getText().length() > 0);
    }

    @Test
    public void theTerminalsOtherParksOpenTheirPage() throws Exception {
        Backend.start();
        // parkID 1 is the park the user came from, and the expected count of one shows that it is
        // left out of this terminal's list.
        ParkList2Activity list = Robolectric.buildActivity(ParkList2Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), ParkList2Activity.class)
                        .putExtra("terminalID", "101").putExtra("parkID", "1")).setup().get();
        Backend.await(() -> list.recyclerView.getAdapter() != null);
        // Running the main looper here gives the list a chance to attach its rows before
        // getChildAt(0) reads the first one.
        ShadowLooper.idleMainLooper();
        // The park the user came from is left out.
        assertEquals(1, list.recyclerView.getAdapter().getItemCount());
        View row = list.recyclerView.getChildAt(0);
        assertEquals("首都机场代泊中心", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        row.performClick();
        Intent next = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(ParkDescriptionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("parkID"));
    }
}
