/*
 * Tests the winners screen against the backend's campaign record, whose notice_stime and
 * notice_etime decide which view the screen shows. open() builds the screen and polls until both
 * the campaign detail and the winners list have arrived. The first test moves the notice window
 * around the current time, to get the winners list and the address form. It puts the stored values
 * back in finally, so later tests see the seeded record. The second test relies on the seeded
 * window, which its assertions treat as not yet begun.
 */
package app.baf.com.quavirio.campaign;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.FourthVersion.Anniversary.FillOutInfoActivity;
import app.baf.com.quavirio.FourthVersion.Anniversary.WinningListActivity;
import app.baf.com.quavirio.R;
import server.CampaignState;

/** The winners page: the ten with most campaign points and their prizes, shown in the notice period. */
@RunWith(RobolectricTestRunner.class)
public class WinningListActivityTest {

    /**
     * Reads the text of the TextView with the given id inside one list row.
     */
    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    public static WinningListActivity open() {
        WinningListActivity activity = Robolectric.buildActivity(WinningListActivity.class).setup().get();
        // The detail and the winners list arrive separately, so the test waits for both to be
        // non-empty before any assertion reads the screen.
        Backend.await(() -> activity.detailData.length() > 0 && activity.winners.size() > 0);
        return activity;
    }

    @Test
    public void inTheNoticePeriodListsWinnersByPointsAndLetsAWinnerFillInTheAddress() throws Exception {
        Backend.start();
        Backend.login(RuntimeEnvironment.getApplication(), "13800000002");
        // The test edits this object in place and restores it afterwards, so it relies on the
        // server answering later requests from the same object.
        JsonObject campaign = CampaignState.campaign(Backend.server);
        String start = campaign.get("notice_stime").getAsString(), end = campaign.get("notice_etime").getAsString();
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        try {
            // Starting the window one day back and ending it six days ahead puts the current
            // moment inside it. For example, a run at noon on day D gives a window from noon on
            // D-1 to noon on D+6.
            campaign.addProperty("notice_stime", LocalDateTime.now().minusDays(1).format(f));
            campaign.addProperty("notice_etime", LocalDateTime.now().plusDays(6).format(f));
            WinningListActivity activity = open();
            RecyclerView list = activity.findViewById(R.id.recyclerView);
            assertEquals(View.VISIBLE, list.getVisibility());
            // Robolectric does not lay out a RecyclerView on its own. Measuring it and laying it
            // out in a 1000 by 4000 box makes it bind rows, so getChildAt returns the first two
            // entries.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 4000);
            View first = list.getChildAt(0), second = list.getChildAt(1);
            // Rows come in order of points, highest first, and each phone number is shown with its
            // middle four digits masked by stars.
            assertEquals("139****3333", text(first, R.id.tv_phone));
            assertEquals("300积分", text(first, R.id.tv_integral));
            assertEquals("价值500元加油卡", text(first, R.id.tv_reward));
            assertEquals("138****0002", text(second, R.id.tv_phone));
            assertEquals("价值300元停车券", text(second, R.id.tv_reward));

            View fill = activity.findViewById(R.id.view_anniWinDesc_fillInfo);
            assertEquals(View.VISIBLE, fill.getVisibility());
            fill.performClick();
            // The click starts an activity, which the application shadow records, so the next
            // started intent names the address form screen.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(FillOutInfoActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            campaign.addProperty("notice_stime", start);
            campaign.addProperty("notice_etime", end);
        }
    }

    @Test
    public void beforeTheNoticePeriodShowsItsDatesAndNoForm() throws Exception {
        Backend.start();
        Backend.login(RuntimeEnvironment.getApplication(), "13966660002");
        WinningListActivity activity = open();
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerView).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_anniWinList_noWin).getVisibility());
        JsonObject campaign = CampaignState.campaign(Backend.server);
        // Builds the expected title from the stored timestamps. In a yyyy-MM-dd HH:mm:ss value,
        // substring(5, 7) is the month and substring(8, 10) is the day, so the title reads start
        // month, start day, a dash, then end month and end day.
        String title = campaign.get("notice_stime").getAsString().substring(5, 7) + "月" + campaign.get("notice_stime").getAsString().substring(8, 10) + "日-"
                + campaign.get("notice_etime").getAsString().substring(5, 7) + "月" + campaign.get("notice_etime").getAsString().substring(8, 10) + "日";
        assertEquals(title, ((TextView) activity.findViewById(R.id.view_anniNoWin_title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.view_anniWinDesc_fillInfo).getVisibility());
    }
}
