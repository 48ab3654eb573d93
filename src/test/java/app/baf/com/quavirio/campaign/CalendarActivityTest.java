/*
 * Checks the sign-in calendar: opening it signs the user in, and a second open on the same day
 * adds nothing. `open` waits for the sign-in result, `todayCell` builds today's grid cell, and
 * `points` reads the user's total from the server. Expected totals are deltas from `points()` read
 * before the first open, because the seeded total is not fixed here.
 */
package app.baf.com.quavirio.campaign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.FourthVersion.calendarview.CalendarActivity;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.control.PromotionActivity;
import app.ui.common.dialog.IntegralTipDialog;
import server.CampaignState;

/** The sign-in calendar: opening it signs the user in once a day, marks the day and adds the points. */
@RunWith(RobolectricTestRunner.class)
public class CalendarActivityTest {

    /**
     * Used both to log in and by `points()`, so both refer to the same server user.
     */
    public static final String PHONE = "13966660001";

    public static CalendarActivity open() {
        // `visible()` attaches the views to a window. `assertReachable` needs this for
        // `getGlobalVisibleRect`.
        CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class).setup().visible().get();
        TextView tip = activity.findViewById(R.id.signin_tip);
        TextView member = activity.findViewById(R.id.memberinfo);
        // The wait needs the tip, the member level and at least one checked day in `days2`, which
        // all come from the server.
        Backend.await(() -> tip.getText().length() > 0 && member.getText().length() > 0
                && activity.calendar.days2.stream().anyMatch(d -> d.checked));
        return activity;
    }

    /** The calendar cell of today as the screen draws it. */
    public static View todayCell(CalendarActivity activity) {
        // `LocalDate.toString()` gives `yyyy-MM-dd`, the form matched against each day's `text`.
        // The cell is built from the adapter at that index.
        String today = LocalDate.now().toString();
        GridView grid = activity.findViewById(R.id.calendar_grid);
        for (int i = 0; i < activity.calendar.days2.size(); i++) {
            if (activity.calendar.days2.get(i).text.equals(today)) {
                return grid.getAdapter().getView(i, null, grid);
            }
        }
        throw new AssertionError("today is not in the calendar");
    }

    /** Scrolls to the view as a user would and checks that it then shows on the screen. */
    static void assertReachable(View v) {
        // With `immediate` set to true, the parents are asked to scroll the whole view into sight
        // at once. Idling the main looper runs any layout this queues before visibility is
        // checked.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        ShadowLooper.idleMainLooper();
        assertTrue(v.getHeight() > 0 && v.getGlobalVisibleRect(new Rect()));
    }

    public static long points() {
        return CampaignState.user(Backend.server, PHONE).get("integral").getAsLong();
    }

    @Test
    public void signsInOnceADayMarksTheDayAndAddsThePoints() throws Exception {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        Backend.login(app, PHONE);
        long before = points();

        CalendarActivity first = open();
        assertEquals("恭喜您，签到成功", ((TextView) first.findViewById(R.id.signin_tip)).getText().toString());
        assertEquals("5", ((TextView) first.findViewById(R.id.integral_text)).getText().toString());
        assertEquals("普通会员", ((TextView) first.findViewById(R.id.memberinfo)).getText().toString());
        View cell = todayCell(first);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.calendar_day_signed).getVisibility());
        assertEquals("+5", ((TextView) cell.findViewById(R.id.calendar_day_hint)).getText().toString());
        // the campaign's sign-in task adds its points too, and says so
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof IntegralTipDialog);
        IntegralTipDialog tip = (IntegralTipDialog) ShadowDialog.getLatestDialog();
        assertEquals("恭喜您完成“每日签到”，获得10积分", tip.messageView.getText().toString());
        // The total grows by 15: 5 for the calendar sign-in and 10 for the campaign task.
        assertEquals(before + 5 + 10, points());

        // the month is a week-wide grid; the result, the rules and the records are on the screen or scrolled to
        assertEquals(7, ((GridView) first.findViewById(R.id.calendar_grid)).getNumColumns());
        for (int id : new int[] {R.id.signin_tip, R.id.integral_text, R.id.rules, R.id.memberinfo, R.id.exchange}) {
            assertReachable(first.findViewById(id));
        }

        // the rules, and the points exchange records page
        first.findViewById(R.id.rules).performClick();
        app.dialog.ConfirmDialog rules = (app.dialog.ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("签到规则", rules.titleView.getText().toString());
        first.findViewById(R.id.exchange).performClick();
        Intent exchange = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PromotionActivity.class.getName(), exchange.getComponent().getClassName());
        assertEquals("积分兑换记录", exchange.getStringExtra("title"));

        // the same day again: today's sign-in is shown, nothing is added
        Dialog shown = ShadowDialog.getLatestDialog();
        CalendarActivity second = open();
        assertEquals("5", ((TextView) second.findViewById(R.id.integral_text)).getText().toString());
        assertEquals(View.VISIBLE, todayCell(second).findViewById(R.id.calendar_day_signed).getVisibility());
        assertEquals(before + 15, points());
        // Only one `signs` row exists for this client, matched through the client id stored with
        // the user.
        assertEquals(1, CampaignState.rows(Backend.server, "signs").stream()
                .filter(s -> s.get("clientid").getAsString().equals(CampaignState.user(Backend.server, PHONE).get("clientid").getAsString())).count());
        assertTrue(ShadowDialog.getLatestDialog() == shown);
    }

    @Test
    public void theThirdDayInARowGivesTheSeededThirdDayPoints() throws Exception {
        Backend.start();
        JSONObject client = Backend.login(RuntimeEnvironment.getApplication(), "13966660011");
        // Seeds sign-ins two days ago and yesterday at 5 points each. That makes today the third
        // day in a row, which gives 10 points.
        for (int daysAgo = 2; daysAgo >= 1; daysAgo--) {
            JsonObject sign = new JsonObject();
            sign.addProperty("clientid", client.getString("clientid"));
            sign.addProperty("create_time", LocalDate.now().minusDays(daysAgo) + " 09:00:00");
            sign.addProperty("integral", 5);
            CampaignState.rows(Backend.server, "signs").add(sign);
        }
        CalendarActivity activity = open();
        assertEquals("10", ((TextView) activity.findViewById(R.id.integral_text)).getText().toString());
        assertEquals("+10", ((TextView) todayCell(activity).findViewById(R.id.calendar_day_hint)).getText().toString());
    }
}
