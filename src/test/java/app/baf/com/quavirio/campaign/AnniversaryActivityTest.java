/*
 * Checks the anniversary campaign screen: task rows, today's points ranking, the winner ticker,
 * the countdown and the user's own points records. `open` waits until the activity has loaded four
 * separate pieces of data from the server. `row` forces a layout so that RecyclerView rows exist
 * before they are read. The second test moves the server's campaign dates into the future and puts
 * them back in `finally`, so other tests see the seeded dates.
 */
package app.baf.com.quavirio.campaign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.FourthVersion.Anniversary.AnniversaryActivity;
import app.baf.com.quavirio.FourthVersion.Anniversary.WinningListActivity;
import app.baf.com.quavirio.FourthVersion.calendarview.CalendarActivity;
import app.baf.com.quavirio.R;
import app.ui.dialog.AnnouncementDialog;
import app.ui.dialog.TextDialog;
import server.CampaignState;

/** The anniversary campaign: its tasks, today's ranking from users' points, the winner ticker and my points. */
@RunWith(RobolectricTestRunner.class)
public class AnniversaryActivityTest {

    /**
     * Runs the activity through `setup()` and then waits on the same conditions as the overload
     * below.
     */
    public static AnniversaryActivity open() {
        return open(Robolectric.buildActivity(AnniversaryActivity.class).setup());
    }

    /**
     * Every field read in the wait is filled asynchronously. Reading any of them earlier could
     * find an empty list or a null adapter.
     */
    public static AnniversaryActivity open(ActivityController<AnniversaryActivity> controller) {
        AnniversaryActivity activity = controller.get();
        Backend.await(() -> activity.mServiceBeans.size() > 0 && activity.mRankingView.recyclerView.getAdapter() != null
                && activity.winnerList.size() > 0 && activity.mServiceListView.startTime != null);
        return activity;
    }

    /**
     * A RecyclerView creates no child views until it is measured and laid out. `measure(0, 0)`
     * passes unspecified specs, and the 1000×6000 layout is tall enough for the rows read here.
     * `getChildAt` returns null when index `i` has no laid-out row.
     */
    public static View row(RecyclerView list, int i) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 6000);
        return list.getChildAt(i);
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTasksTodaysRankingAndMyPoints() throws Exception {
        Backend.start();
        String phone = "13966660008";
        Backend.login(RuntimeEnvironment.getApplication(), phone);
        // Reports a share for this phone before the screen opens. That share gives the 20 points
        // and the "已完成" state of the share row asserted below.
        Backend.call(new okhttp3.OkHttpClient(), "api/activity/ann_integral", "phone", phone, "source", "share");

        ActivityController<AnniversaryActivity> controller = Robolectric.buildActivity(AnniversaryActivity.class).setup();
        AnniversaryActivity activity = open(controller);
        assertEquals("我的积分：20", ((TextView) activity.findViewById(R.id.my_points)).getText().toString());
        RecyclerView tasks = activity.mServiceListView.recyclerView;
        // One task row is expected per seeded `campaign_tasks` row.
        assertEquals(CampaignState.rows(Backend.server, "campaign_tasks").size(), tasks.getAdapter().getItemCount());
        View signIn = row(tasks, 0);
        assertEquals("每日签到", text(signIn, R.id.tv_title));
        assertEquals("+10积分", text(signIn, R.id.tv_integral));
        View share = row(tasks, 2);
        assertEquals("分享活动", text(share, R.id.tv_title));
        assertEquals("已完成", text(share, R.id.tv_action));

        // today's ranking: seeded users' points of today, then mine; I am among the ten, so no row of my own
        View top = row(activity.mRankingView.recyclerView, 0);
        assertEquals("1", text(top, R.id.tv_rank));
        assertEquals("139****1111", text(top, R.id.tv_phone));
        assertEquals("120分", text(top, R.id.tv_score));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.myRankLayout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.top_three_panel).getVisibility());
        assertTrue(((TextView) activity.winnerSwitcher.getCurrentView()).getText().toString().matches("用户\\d{4}刚刚获得了\\d+积分"));

        // a task opens its screen while the campaign runs
        share = row(tasks, 0);
        share.findViewById(R.id.tv_action).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CalendarActivity.class.getName(), next.getComponent().getClassName());
        activity.findViewById(R.id.rank_draw_time).performClick();
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WinningListActivity.class.getName(), next.getComponent().getClassName());

        // the countdown runs again when the page comes back from a task
        controller.pause().resume();
        TextView seconds = activity.findViewById(R.id.view_anniTime_second_ones);
        Backend.await(() -> seconds.getText().length() > 0);
        String before = seconds.getText().toString();
        Thread.sleep(1100);
        Backend.await(() -> !seconds.getText().toString().equals(before));

        // my campaign points, latest first
        activity.findViewById(R.id.ruleButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AnnouncementDialog);
        RecyclerView records = dialog.findViewById(R.id.rv_list);
        Backend.await(() -> records.getAdapter() != null);
        View record = row(records, 0);
        assertEquals("分享活动", text(record, R.id.tv_source));
        assertEquals("+20", text(record, R.id.tv_integral));
    }

    @Test
    public void outsideTheCampaignTasksAreClosedAndBeforeItsStartItsDateIsShown() throws Exception {
        Backend.start();
        Backend.login(RuntimeEnvironment.getApplication(), "13966660009");
        // `campaign` is the server's live row. Moving `starttime` three days ahead, with a 30-day
        // run, puts today before the campaign. The original strings are restored in `finally`.
        JsonObject campaign = CampaignState.campaign(Backend.server);
        String start = campaign.get("starttime").getAsString(), end = campaign.get("endtime").getAsString();
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        LocalDateTime opens = LocalDateTime.now().plusDays(3);
        try {
            campaign.addProperty("starttime", opens.format(f));
            campaign.addProperty("endtime", opens.plusDays(30).format(f));
            AnniversaryActivity activity = open();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof TextDialog);
            // The notice shows the start date in the `yyyy年MM月dd日` form of `opens`.
            assertEquals("活动将于" + opens.format(DateTimeFormatter.ofPattern("yyyy年MM月dd日")) + "开启，届时敬请期待～",
                    ((TextDialog) dialog).titleView.getText().toString());
            // Outside the campaign period, a task click only shows a toast and starts no screen.
            row(activity.mServiceListView.recyclerView, 0).findViewById(R.id.tv_action).performClick();
            assertEquals("不在活动期内，敬请期待～", ShadowToast.getTextOfLatestToast());
            assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            campaign.addProperty("starttime", start);
            campaign.addProperty("endtime", end);
        }
    }
}
