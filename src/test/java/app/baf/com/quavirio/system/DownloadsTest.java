/*
 * Runs the app's two download paths against the test server and checks the files they leave
 * behind. DownloadService gets a URL and file name and must write the served bytes whole. The test
 * fetches the same URL with OkHttp and polls the file until both match. DownAPKService and Upate
 * run with the package version forced to "2.9.0" and external storage mounted. Both must download
 * the update yet leave no app.apk behind, since the served file is not signed like the app.
 */
package app.baf.com.quavirio.system;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.DownloadService;
import app.baf.com.quavirio.update.DownAPKService;
import app.baf.com.quavirio.update.Upate;
import app.config.AppConfig;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The file downloads the system runs: the ranged download, and the older update download. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    @BeforeClass
    public static void server() throws Exception {
        Backend.start();
    }

    static byte[] served(String url) throws Exception {
        // Fetches with a fresh client. Try-with-resources closes the response once the body is
        // read.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().bytes();
        }
    }

    static byte[] read(File file) {
        // Any failure, such as a file not written yet, yields an empty array, so the polling in
        // the test keeps going instead of throwing.
        try {
            return Files.readAllBytes(file.toPath());
        } catch (Exception e) {
            return new byte[0];
        }
    }

    @Test
    public void rangedDownloadWritesTheServedFileWhole() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String url = AppConfig.baseUrl + "download/app-release.apk";
        Robolectric.buildService(DownloadService.class, new Intent(app, DownloadService.class)
                .putExtra("url", url).putExtra("fileName", "app-release.apk")).create().startCommand(0, 1);

        // The reference bytes are fetched separately, so the check is against what the server
        // serves, not a stored copy.
        byte[] whole = served(url);
        File file = new File(app.getExternalFilesDir(null), "app-release.apk");
        // The service writes in the background, so the comparison is polled until the file matches
        // in full.
        Backend.await(() -> java.util.Arrays.equals(whole, read(file)));
        assertArrayEquals(whole, read(file));
    }

    @Test
    public void tooOldAppDownloadsTheUpdateAndRefusesAnUnsignedFile() {
        Application app = RuntimeEnvironment.getApplication();
        // older than the server's lowest supported version: the update is forced
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.9.0";
        // Mounted external storage is needed for the appupdate directory under the storage root
        // that the checks below look in.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DownAPKService service = Robolectric.buildService(DownAPKService.class).create().startCommand(0, 1).get();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Backend.await(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        // The first notification is the download's progress notice, titled with the file name.
        Notification progress = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("正在下载app.apk", shadowOf(progress).getContentTitle().toString());

        // the whole file came; it is no package signed like the app, so it is deleted
        Backend.await(() -> shadowOf(service).isStoppedBySelf());
        // isStoppedBySelf marks the end of the service's work, and only then is the file's absence
        // meaningful.
        assertFalse(new File(Environment.getExternalStorageDirectory() + "/appupdate", "app.apk").exists());
    }

    @Test
    public void olderUpdateCheckOffersTheUpdateAndRefusesAnUnsignedFile() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.9.0";
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A plain Activity is enough as the host Upate shows its dialog on.
        Activity menu = Robolectric.buildActivity(Activity.class).setup().get();
        new Upate(menu, "");

        Backend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("提示", shadowOf(offer).getTitle().toString());
        assertTrue(shadowOf(offer).getMessage().toString().startsWith("1. 新增会员每日签到领积分"));
        // Accepting the offer starts the download. A failed signature check ends in a toast and a
        // deleted file.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Backend.await(() -> "安装失败,安装包异常,请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(Environment.getExternalStorageDirectory() + "/appupdate", "app.apk").exists());
    }
}
