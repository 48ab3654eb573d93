/*
 * Tests SettingActivity against a backend started once for the class. One test logs out and checks
 * the result code, the emptied token and client id, and that a newly opened settings screen hides
 * the logout row. Another lowers the installed version so the server offers an update, starts the
 * download from the dialog's progress bar and waits for the install-failure toast. The last clicks
 * each web entry, builds the activity it starts, finds that activity's WebView and checks both the
 * loaded address and the page the server returns for it.
 */
package app.baf.com.quavirio.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.control.SettingActivity;
import app.config.AppConfig;
import app.baf.com.quavirio.weiget.progress.CustomProgressBar;
import app.util.UserPrefs;

/** Settings: logging out, the update check with its download from the server, and the server's pages. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Backend.start();
    }

    /**
     * Each call builds a new activity, so calling open() after logout shows the screen as a
     * logged-out user would see it.
     */
    private static SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).setup().get();
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        Backend.login(RuntimeEnvironment.getApplication(), "13911110004");
        SettingActivity settings = open();
        View logout = settings.findViewById(R.id.logout);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_text).performClick();
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        // After logout, both values read back as empty strings, not null.
        assertEquals("", UserPrefs.getInstance().getToken(settings));
        assertEquals("", UserPrefs.getInstance().getClientId(settings));
        assertEquals(View.GONE, open().findViewById(R.id.logout).getVisibility());
    }

    @Test
    public void anOlderAppIsOfferedTheUpdateAndDownloadsIt() {
        // the installed app is older than the server's version
        PackageInfo installed = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        // Changing Robolectric's package info for the app sets the version the screen reports,
        // 3.5.0. The server's version has to be newer than this for the update dialog to appear.
        installed.versionName = "3.5.0";
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SettingActivity settings = open();
        assertEquals("当前版本：3.5.0", ((TextView) settings.findViewById(R.id.version)).getText().toString());

        settings.findViewById(R.id.rl_check_update).performClick();
        // The check for an update is answered later, so the test waits until the latest dialog
        // exists and is showing.
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) update.findViewById(R.id.message)).getText().toString().startsWith("1. 新增会员每日签到领积分"));

        CustomProgressBar progress = update.findViewById(R.id.custom_progressbar);
        progress.performClick();
        // the file comes whole from the server; it is no package signed like the app, so it is refused
        Backend.await(() -> "安装失败,安装包异常,请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // The progress reads 100 even though the install failed, so the whole download finished
        // before the package was refused.
        assertEquals(100, progress.progress);
    }

    @Test
    public void theWebEntriesOpenTheServersPages() throws Exception {
        SettingActivity settings = open();
        // This array runs parallel to pages and titles: index i of each belongs to the same entry.
        // The agreement path is written with a capital "Index" and is compared exactly as written.
        int[] entries = {R.id.about, R.id.help, R.id.problem, R.id.user_agreement, R.id.tv_privacy};
        String[] pages = {"wap/index/about", "wap/index/help", "wap/index/problems", "wap/Index/agreement", "wap/index/privacy"};
        String[] titles = {"关于我们", "使用帮助", "常见问题", "用户协议", "隐私政策"};
        for (int i = 0; i < entries.length; i++) {
            settings.findViewById(entries[i]).performClick();
            Intent intent = shadowOf(settings).getNextStartedActivity();
            // classOf turns the started component's name back into a class, so the test can build
            // whichever page activity the click chose.
            Activity page = Robolectric.buildActivity(classOf(intent), intent).setup().get();
            WebView web = findWebView(page.getWindow().getDecorView());
            assertEquals(AppConfig.baseUrl + pages[i], shadowOf(web).getLastLoadedUrl());
            // what the page shows: its title and text from the server
            Request get = new Request.Builder().url(shadowOf(web).getLastLoadedUrl()).build();
            try (Response answer = new OkHttpClient().newCall(get).execute()) {
                // The page must hold its title in an h3 element followed directly by a p element.
                assertTrue(answer.body().string().contains("<h3>" + titles[i] + "</h3><p>"));
            }
        }
    }

    /**
     * Converts a missing class into an AssertionError so the test fails with the cause attached.
     * The cast is unchecked, so a class that is not an Activity would only fail later, when it is
     * used.
     */
    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Searches depth-first in child order and returns the first WebView it finds, or null if the
     * tree has none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
