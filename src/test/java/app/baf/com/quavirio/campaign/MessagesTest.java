/*
 * Checks the message screen and the campaign's notice-reading task. `list` waits until the current
 * list shows an exact number of rows. The test opens an announcement, switches to the notices tab,
 * and then builds the announcement page from the captured intent, so the page gets the same
 * extras.
 */
package app.baf.com.quavirio.campaign;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.FourthVersion.message.MessageActivity;
import app.baf.com.quavirio.FourthVersion.webview2.MessageWebActivity;
import app.baf.com.quavirio.R;
import app.config.AppConfig;
import app.ui.dialog.ConfirmDialog;

/** The campaign's notice task: the announcements and notices, and reading one earns its points. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * The ListView is looked up again on every poll, and the wait needs an exact row count. This
     * lets the same helper serve the announcements (2 rows) and, after the tab switch, the notices
     * (1 row).
     */
    public static ListView list(MessageActivity activity, int count) {
        Backend.await(() -> {
            ListView l = activity.findViewById(R.id.listView);
            return l != null && l.getAdapter() != null && l.getAdapter().getCount() == count;
        });
        return activity.findViewById(R.id.listView);
    }

    @Test
    public void listsAnnouncementsAndNoticesAndReadingOneEarnsThePoints() throws Exception {
        Backend.start();
        Backend.login(RuntimeEnvironment.getApplication(), "13966660013");
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ListView announcements = list(activity, 2);
        // The red dot beside the first tab shows while there are announcements.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_red_yuan1).getVisibility());
        View first = announcements.getAdapter().getView(0, null, announcements);
        assertEquals("春节期间停车场营业安排", ((TextView) first.findViewById(R.id.newsTitle)).getText().toString());

        // A row click starts the web page screen with the announcement's URL as the `address`
        // extra.
        announcements.performItemClick(first, 0, 0);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MessageWebActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(AppConfig.baseUrl + "wap/index/news/aid/1", open.getStringExtra("address"));

        // This click switches to the notices tab, whose list holds one notice.
        activity.findViewById(R.id.rl_onclick2).performClick();
        ListView notices = list(activity, 1);
        View notice = notices.getAdapter().getView(0, null, notices);
        assertEquals("系统维护通知", ((TextView) notice.findViewById(R.id.newsTitle)).getText().toString());

        // The page is built from the intent captured above, so it gets the title and address the
        // list passed on.
        MessageWebActivity page = Robolectric.buildActivity(MessageWebActivity.class, open).setup().get();
        assertEquals("春节期间停车场营业安排", ((TextView) page.findViewById(R.id.title_text)).getText().toString());
        assertEquals(AppConfig.baseUrl + "wap/index/news/aid/1", shadowOf(page.webView).getLastLoadedUrl());
        // Opening the announcement page completes the reading task. The 5-point dialog arrives
        // asynchronously, so the test waits for it.
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        assertEquals("恭喜您完成“阅读公告”，获得5积分", ((ConfirmDialog) ShadowDialog.getLatestDialog()).messageView.getText().toString());
    }
}
