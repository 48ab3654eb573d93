package system;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * The app's notifications as the system allows them.
 */
public class NotificationHelper {

    public final NotificationManagerCompat notificationManager;

    public NotificationHelper(Context context) {
        notificationManager = NotificationManagerCompat.from(context);
    }
}
