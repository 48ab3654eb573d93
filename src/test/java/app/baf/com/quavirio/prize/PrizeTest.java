/*
 * Exercises the prize draw page and the prize address form with a logged-in user. It covers what
 * the page shows for a running campaign, the draw refused or taken, the page for an ended
 * campaign, and the checks the address form makes. Campaign data comes from the backend's state,
 * and page text is compared with the server's own replies, such as the winners list. One test
 * moves the campaign's end time in that shared state and puts it back in a finally block, so later
 * tests see the original campaign.
 */
package app.baf.com.quavirio.prize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.JsonObject;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.FourthVersion.prizeUI.PrizeActivity;
import app.baf.com.quavirio.FourthVersion.prizeUI.PrizeAddressActivity;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.Ui;
import server.CampaignState;

/** The prize draw: the campaign's time left and winners, the draw refused without chances or taken with them, and the prize address form. */
@RunWith(RobolectricTestRunner.class)
public class PrizeTest {

    @Test
    public void theDrawShowsTheWinnersAndRefusesAUserWithNoDrawsLeft() throws Exception {
        Backend.start();
        Backend.login(RuntimeEnvironment.getApplication(), "13800000001");
        PrizeActivity activity = Robolectric.buildActivity(PrizeActivity.class).setup().get();
        // The list adapter and the campaign view both appear only after the server replies, so
        // waiting on both means the winners and the time left are shown.
        Backend.await(() -> activity.recordList.getAdapter() != null && activity.actView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.actFinishText.getVisibility());
        assertTrue(Integer.parseInt(activity.endDayText.getText().toString()) >= 19);

        JSONArray winners = Backend.call(new OkHttpClient(), "api/activity/ann_top_ten").getJSONArray("data");
        assertEquals(winners.length(), activity.recordList.getAdapter().getItemCount());
        String phone = winners.getJSONObject(0).getString("phone");
        // A row shows the phone masked, with the first three digits, four asterisks and then
        // everything from the eighth digit on, followed by the reward.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7) + "  获得" + winners.getJSONObject(0).getString("reward"),
                firstRow(activity));

        // The remaining draw count loads on its own, so it is awaited before a draw is tried.
        Backend.await(() -> "剩余0次".equals(activity.drawButton.selectView.getText().toString()));
        activity.drawButton.performClick();
        assertEquals("您暂无抽奖次数", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aUserWithDrawsLeftSeesThemAndDraws() throws Exception {
        Backend.login(RuntimeEnvironment.getApplication(), "13800000002");
        PrizeActivity activity = Robolectric.buildActivity(PrizeActivity.class).setup().get();
        Backend.await(() -> activity.actView.getVisibility() == View.VISIBLE
                && "剩余3次".equals(activity.drawButton.selectView.getText().toString()));
        // Tapping the draw button's text starts a draw, and no toast means it was accepted.
        Ui.tap(activity, "剩余3次");
        assertNull(ShadowToast.getLatestToast());
        // the wheel spins and lights the cell drawn
        int lit = ContextCompat.getColor(activity, R.color.color_FFA889);
        Backend.await(() -> activity.prizeItemView0.backView.getBackground() instanceof GradientDrawable
                && ((GradientDrawable) activity.prizeItemView0.backView.getBackground()).getColor().getDefaultColor() == lit);
    }

    @Test
    public void anEndedCampaignRefusesTheDraw() throws Exception {
        Backend.start();
        JsonObject campaign = CampaignState.campaign(Backend.server);
        String end = campaign.get("endtime").getAsString();
        // The end time is moved into the past in the live server state, so the page loads an ended
        // campaign.
        campaign.addProperty("endtime", "2020-01-01 00:00:00");
        try {
            PrizeActivity activity = Robolectric.buildActivity(PrizeActivity.class).setup().get();
            Backend.await(() -> activity.actFinishText.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, activity.actView.getVisibility());
            activity.drawButton.performClick();
            assertEquals("活动已结束", ShadowToast.getTextOfLatestToast());
        } finally {
            // Restores the end time even when an assertion fails, because other tests read the
            // same campaign.
            campaign.addProperty("endtime", end);
        }
    }

    @Test
    public void theAddressFormNeedsEveryFieldAndIsKeptByTheServer() throws Exception {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        Backend.login(app, "13966660005");
        Intent intent = new Intent(app, PrizeAddressActivity.class).putExtra("records_id", "7");
        PrizeAddressActivity activity = Robolectric.buildActivity(PrizeAddressActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.etName)).setText("李四");
        ((EditText) activity.findViewById(R.id.etPhone)).setText("13966660005");
        // The address is still empty, so the submit is refused with a toast.
        activity.findViewById(R.id.tvSubmit).performClick();
        assertEquals("请填写完整的收货信息", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.etAddress)).setText("北京市朝阳区机场路2号");
        activity.findViewById(R.id.tvSubmit).performClick();
        Backend.await(activity::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JsonObject stored = null;
        // Scans the stored addresses for this phone; if several match, the last one is kept.
        for (JsonObject a : CampaignState.rows(Backend.server, "ann_addresses")) {
            if (a.get("phone").getAsString().equals("13966660005")) stored = a;
        }
        assertEquals("李四", stored.get("name").getAsString());
        assertEquals("北京市朝阳区机场路2号", stored.get("address").getAsString());
    }

    static String firstRow(PrizeActivity a) {
        // Exact measure specs give the list a real size so it lays out its rows, and
        // findViewHolderForAdapterPosition finds row 0 only after that layout.
        a.recordList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        a.recordList.layout(0, 0, 1080, 2000);
        return ((TextView) a.recordList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvTitle)).getText().toString();
    }
}
