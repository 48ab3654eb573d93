/*
 * Shows the state of an update download as a single notification. showProgress posts an ongoing
 * progress bar, and showComplete replaces it with a tappable entry that opens the downloaded
 * package for installation. Both post under NOTIFY_ID, so each call overwrites the previous
 * notification instead of adding one. On Android O and later the constructor creates the
 * low-importance channel that both use, so it must run before anything is posted.
 */
package app.baf.com.quavirio.update;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import app.baf.com.quavirio.R;

import java.io.File;

/**
 * 更新下载的通知：下载进度，下载完成后点击安装。
 */
public class DownloadNotifier {

    /**
     * A shared id, so every new notification from this class replaces the one before it.
     */
    public static final int NOTIFY_ID = 1001;
    public static final String CHANNEL_ID = "download";

    public Context context;
    public NotificationManager manager;

    public DownloadNotifier(Context context) {
        this.context = context;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26; on older versions the channel id given to
        // the builders has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "应用更新", NotificationManager.IMPORTANCE_LOW));
        }
    }

    public void showProgress(String saveDir, String fileName, int progress) {
        // progress is a percent of the fixed maximum 100, so 42 shows "42%" and fills 42/100 of
        // the bar. The ongoing flag keeps the user from swiping the notification away
        // mid-download.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("正在下载" + fileName)
                .setContentText(progress + "%")
                .setProgress(100, progress, false)
                .setOngoing(true);
        manager.notify(NOTIFY_ID, builder.build());
    }

    /** Replaces the progress; a tap hands the file to the package installer through the FileProvider. */
    public void showComplete(String saveDir, String fileName) {
        // The authority string must match a FileProvider declared in the manifest, or
        // getUriForFile throws. The content uri lets the installer read a file in the app's
        // storage.
        Uri uri = FileProvider.getUriForFile(context, "app.baf.com.quavirio.fileprovider", new File(saveDir, fileName));
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed because the activity starts from a notification rather than from an
        // activity; the read grant lets the installer open the content uri.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // FLAG_IMMUTABLE is required for PendingIntents when targeting Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, install, PendingIntent.FLAG_IMMUTABLE);
        // With auto-cancel, tapping the completed notification removes it as the installer opens.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("下载完成")
                .setContentText("点击安装" + fileName)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        manager.notify(NOTIFY_ID, builder.build());
    }
}
