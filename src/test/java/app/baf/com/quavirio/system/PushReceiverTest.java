/*
 * Checks that the manifest routes the push service's message action to one receiver, and that
 * registration and each kind of delivery reach it without failing. The helper builds a message
 * with a fixed JSON title and at most one addressing route, so each delivery differs by topic,
 * alias, account or none.
 */
package app.baf.com.quavirio.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.baf.com.quavirio.DemoMessageReceiver;

/** The push service's registration result and messages of each kind reach the app's push receiver. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    /**
     * Arguments passed as null leave that field unset on the message.
     */
    static MiPushMessage message(String topic, String alias, String account) {
        MiPushMessage message = new MiPushMessage();
        message.setContent("{\"title\":\"停车提醒\"}");
        message.setTopic(topic);
        message.setAlias(alias);
        message.setUserAccount(account);
        return message;
    }

    @Test
    public void registrationAndEachKindOfMessageAreHandled() {
        Application app = RuntimeEnvironment.getApplication();
        // Restricting the intent to this package counts only the app's own receivers, so exactly
        // one may match.
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(
                new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(app.getPackageName()), 0);
        assertEquals(1, receivers.size());
        assertEquals(DemoMessageReceiver.class.getName(), receivers.get(0).activityInfo.name);

        MiPushClient.registerPush(app, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");
        MiPushClient.setUserAccount(app, "1", null);
        // Runs the registration and account callbacks queued on the main thread before any message
        // is delivered.
        shadowOf(Looper.getMainLooper()).idle();

        // One delivery per route: a topic as pass-through, an alias as arrived, an account as
        // clicked, and a message with no route as pass-through.
        assertTrue(MiPushClient.deliverMessage(app, message("news", null, null), MiPushClient.TYPE_PASS_THROUGH));
        assertTrue(MiPushClient.deliverMessage(app, message(null, "1", null), MiPushClient.TYPE_ARRIVED));
        assertTrue(MiPushClient.deliverMessage(app, message(null, null, "1"), MiPushClient.TYPE_CLICKED));
        assertTrue(MiPushClient.deliverMessage(app, message(null, null, null), MiPushClient.TYPE_PASS_THROUGH));
        // the receiver runs each on the main thread; a message it can't handle fails here
        shadowOf(Looper.getMainLooper()).idle();
    }
}
