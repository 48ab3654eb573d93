/*
 * Posts one notification that opens MessageActivity and, on devices whose manufacturer string is
 * Xiaomi, also carries an unread badge count. Callers start the service with an Intent holding the
 * extras badgeCount, title and content. onCreate caches the NotificationManager. onHandleIntent,
 * which IntentService runs on its worker thread, cancels the previous notification, builds a new
 * one on the "xiaomi" channel, tries to attach the count by reflection and posts it under the
 * fixed id.
 */
package app.baf.com.quavirio;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import app.baf.com.quavirio.FourthVersion.message.MessageActivity;

import badge.BadgeConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BadgeIntentService extends IntentService {
    public NotificationManager notificationManager;
    /**
     * Fixed id shared by cancel and notify, so each request replaces the notification already
     * shown instead of adding another one.
     */
    public final int notificationId = 999;

    public BadgeIntentService() {
        super("BadgeIntentService");
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        if (intent != null) {
            // A missing badgeCount extra defaults to 0; title and content are null when absent.
            int badgeCount = intent.getIntExtra("badgeCount",0);
            String title = intent.getStringExtra("title");
            String content = intent.getStringExtra("content");
            notificationManager.cancel(notificationId);

            Notification.Builder builder;
            Intent messageIntent = new Intent(this, MessageActivity.class);
            PendingIntent pendingIntent = null;
            // Android 12 (S) and later require every PendingIntent to declare mutability, so
            // FLAG_IMMUTABLE is used there; older versions use FLAG_ONE_SHOT, which lets the
            // intent launch only once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(this, 0, messageIntent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(this, 0, messageIntent, PendingIntent.FLAG_ONE_SHOT);
            }

                builder = new Notification.Builder(getApplicationContext())
                        .setContentTitle(title)
                        .setContentText(content)
                        .setContentIntent(pendingIntent)
                        .setSmallIcon(R.mipmap.ic_launcher);

            // Creating a channel whose id already exists only updates its name, so repeating this
            // on each intent is harmless; the builder must use the same id string.
            NotificationChannel channel = new NotificationChannel("xiaomi","ShortcutBadger Sample", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
            builder.setChannelId("xiaomi");

            Notification notification = builder.build();
            getApplicationContext();
            int code = BadgeConfig.code;

            // MIUI keeps the badge count on the notification's extraNotification object
            if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
                try {
                    // Reads the extraNotification field and calls its setMessageCount(int) by
                    // reflection; where either is absent the lookup throws and the notification is
                    // still posted, just without a count.
                    Field field = notification.getClass().getDeclaredField("extraNotification");
                    Object extraNotification = field.get(notification);
                    Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", Integer.TYPE);
                    method.invoke(extraNotification, badgeCount);
                } catch (Exception e) {
                    // Failures are logged only when DEBUG is enabled for the ShortcutBadger tag,
                    // so otherwise they pass silently.
                    if (Log.isLoggable("ShortcutBadger", Log.DEBUG)) {
                        Log.d("ShortcutBadger", "Unable to execute badge", e);
                    }
                }
            }
            notificationManager.notify(notificationId, notification);
        }
    }
}
