/*
 * Checks the invite-friends screen with one invite reward added straight to the server's
 * `invite_rewards` list. The reward is linked to the logged-in client through `inviter_id`. The
 * test then checks the summary and the reward row, and that the share and rules buttons each open
 * their popup.
 */
package app.baf.com.quavirio.campaign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static org.robolectric.Shadows.shadowOf;
import org.robolectric.shadows.ShadowToast;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.control.GiftActivity;
import app.popup.CenterPopup;
import app.popup.SharePopup;
import com.google.gson.JsonObject;
import server.CampaignState;

/** Invite friends: the invited people, the rewards, and sharing the invitation (WeChat is absent here). */
@RunWith(RobolectricTestRunner.class)
public class GiftActivityTest {

    @Test
    public void showsTheInvitationAndItsRewardsAndOffersSharing() throws Exception {
        Backend.start();
        String phone = "13966660005";
        JSONObject client = Backend.login(RuntimeEnvironment.getApplication(), phone);
        JsonObject reward = new JsonObject();
        reward.addProperty("id", "901");
        reward.addProperty("inviter_id", client.getString("clientid"));
        reward.addProperty("phone", "13912340000");
        // Amounts are stored in hundredths: 12000 is shown as 120元 and 1000 as 10元. The time is
        // shown cut to the minute, as "2024-05-01 10:20".
        reward.addProperty("order_money", 12000);
        reward.addProperty("reward", 1000);
        reward.addProperty("time", "2024-05-01 10:20:30");
        CampaignState.rows(Backend.server, "invite_rewards").add(reward);

        GiftActivity activity = Robolectric.buildActivity(GiftActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listView);
        // The list adapter is set only after the server's data arrives, so the summary fields are
        // read after this wait.
        Backend.await(() -> list.getAdapter() != null);
        // One reward row gives one invited person, and its 1000 gives a 10元 total bonus.
        assertEquals("1人", ((TextView) activity.findViewById(R.id.people_num)).getText().toString());
        assertEquals("10元", ((TextView) activity.findViewById(R.id.bonus)).getText().toString());
        assertEquals("泊主：" + phone, ((TextView) activity.findViewById(R.id.owner_phone)).getText().toString());
        // The row is built from the adapter, so the test does not need the ListView to be laid
        // out.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("13912340000", ((TextView) row.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("2024-05-01 10:20", ((TextView) row.findViewById(R.id.txt_time)).getText().toString());
        assertEquals("120元", ((TextView) row.findViewById(R.id.txt_income)).getText().toString());
        assertEquals("10元", ((TextView) row.findViewById(R.id.txt_money)).getText().toString());

        activity.findViewById(R.id.btn_share).performClick();
        // The most recently shown popup window must be the SharePopup, and it must still be
        // showing.
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share instanceof SharePopup && share.isShowing());
        share.getContentView().findViewById(R.id.tv_share_wxfriends).performClick();
        // The test environment has no WeChat app, so choosing WeChat friends only gives the
        // not-installed toast.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.tv_guize).performClick();
        PopupWindow rules = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The rules link opens a second popup, a CenterPopup, which is now the latest one.
        assertTrue(rules instanceof CenterPopup && rules.isShowing());
    }
}
