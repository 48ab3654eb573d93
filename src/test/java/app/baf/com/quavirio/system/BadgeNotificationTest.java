/*
 * Starts BadgeIntentService with a badge count, title and content, then checks the notification it
 * posts under id 999. It then follows the notification's content intent into MessageActivity. The
 * message list is filled from the server for the user logged in at the start, so the test waits
 * for two rows before reading the first.
 */
package app.baf.com.quavirio.system;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.BadgeIntentService;
import app.baf.com.quavirio.FourthVersion.message.MessageActivity;
import app.baf.com.quavirio.R;

/** The badge notification, and its tap opening the message centre with the server's messages. */
@RunWith(RobolectricTestRunner.class)
public class BadgeNotificationTest {

    @Test
    public void notificationTapOpensTheServersMessages() throws Exception {
        Backend.start();
        Context app = RuntimeEnvironment.getApplication();
        // The message centre loads this user's messages, so the login comes before anything is
        // started.
        Backend.login(app, "13966660021");
        Intent start = new Intent(app, BadgeIntentService.class)
                .putExtra("badgeCount", 3).putExtra("title", "停车提醒").putExtra("content", "您有3条新消息");
        // startCommand(0, 1) passes no flags and start id 1, as a first start would.
        Robolectric.buildService(BadgeIntentService.class, start).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The check for id 999 is polled, since the notification need not be posted by the time
        // startCommand returns.
        Backend.await(() -> shadowOf(manager).getNotification(999) != null);
        Notification notification = shadowOf(manager).getNotification(999);
        assertEquals("停车提醒", shadowOf(notification).getContentTitle().toString());
        assertEquals("您有3条新消息", shadowOf(notification).getContentText().toString());

        // The PendingIntent's saved intent is what a tap would fire, so building the activity from
        // it stands in for the tap.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MessageActivity.class.getName(), tap.getComponent().getClassName());
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, tap).setup().get();
        Backend.await(() -> {
            ListView list = messages.findViewById(R.id.listView);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == 2;
        });
        ListView list = messages.findViewById(R.id.listView);
        // getView with no convertView builds a fresh row, so the ListView needs no layout.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("春节期间停车场营业安排", ((TextView) first.findViewById(R.id.newsTitle)).getText().toString());
        assertEquals(View.VISIBLE, messages.findViewById(R.id.view_red_yuan1).getVisibility());
    }
}
