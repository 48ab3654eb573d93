/*
 * Drives three share screens under Robolectric against the test backend started by
 * Backend.start(). Each test builds its activity, checks the address its WebView last loaded, then
 * clicks the share controls. WeChat is not installed in the emulated device, so every
 * share-to-WeChat click is checked by its toast. Copy-link clicks are checked by reading the
 * system clipboard through clipboard(). Robolectric keeps only the latest toast, dialog and popup,
 * so each is read right after the click that produced it.
 */
package app.baf.com.quavirio.campaign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.FourthVersion.webview2.ShareWebActivity;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.control.ShareActivity;
import app.baf.com.quavirio.thirdVersion.self.view.GiftWebActivity;
import app.config.AppConfig;
import app.dialog.ShareDialog;
import app.popup.SharePopup;

/** The share pages: each shows its page and shares through WeChat, which is absent here, or copies the link. */
@RunWith(RobolectricTestRunner.class)
public class SharePagesTest {

    /**
     * Returns the text of the first item in the application's primary clip; getPrimaryClip() is
     * used without a null check, so this may only be called after a copy has happened.
     */
    public static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void shareAppShowsTheEventPageAndCopiesTheDownloadLink() throws Exception {
        // The backend is started before the activity is built so that requests made during setup
        // have a server to answer.
        Backend.start();
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
        assertEquals("分享APP", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        // setup() runs create, start and resume, so the page load has already been issued and the
        // shadow's last loaded URL can be read at once.
        assertEquals(AppConfig.baseUrl + "wap/Index/events/aid/50", shadowOf((WebView) activity.findViewById(R.id.share_webview)).getLastLoadedUrl());

        activity.findViewById(R.id.share_to_friend).performClick();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.copy_link).performClick();
        assertEquals(AppConfig.LinkAliases.downloadUrl, clipboard());
    }

    @Test
    public void campaignPageSharesWhatTheServerSaysOfTheBanner() throws Exception {
        Backend.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareWebActivity.class)
                .putExtra("id", "2").putExtra("title", "精诚服务，与你同启精彩车生活")
                .putExtra("url", AppConfig.baseUrl + "wap/index/events/aid/50");
        ShareWebActivity activity = Robolectric.buildActivity(ShareWebActivity.class, intent).setup().get();
        assertEquals(AppConfig.baseUrl + "wap/index/events/aid/50", shadowOf(activity.webView).getLastLoadedUrl());
        // The share details arrive from the server asynchronously, so the test polls until
        // shareDetailUrl is non-empty before it compares the title.
        Backend.await(() -> !activity.shareDetailUrl.isEmpty());
        assertEquals("精诚服务，与你同启精彩车生活", activity.shareTitle);

        activity.findViewById(R.id.share_tex).performClick();
        // The share button shows a dialog, and ShadowDialog keeps the latest one shown, so it is
        // fetched straight after the click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog && dialog.isShowing());
        dialog.findViewById(R.id.wechat_friend).performClick();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.copy_link).performClick();
        // On this screen the copied link is the page address passed in the intent, not the app
        // download link copied in the first test.
        assertEquals(AppConfig.baseUrl + "wap/index/events/aid/50", clipboard());
    }

    @Test
    public void giftPageShowsTheGiftAndOffersSharing() throws Exception {
        Backend.start();
        GiftWebActivity activity = Robolectric.buildActivity(GiftWebActivity.class).setup().get();
        assertEquals(AppConfig.AppLinks.appShareUrl, shadowOf(activity.webView).getLastLoadedUrl());
        activity.findViewById(R.id.share).performClick();
        // Robolectric records popup windows on the application shadow, so the latest popup is read
        // there and not from the activity.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup instanceof SharePopup && popup.isShowing());
        // The popup shares a different address from the one the page loaded: appShareUrl is shown,
        // but the activity index path is shared.
        assertEquals(AppConfig.baseUrl + "wap/activity/index", ((SharePopup) popup).shareUrl);
        popup.getContentView().findViewById(R.id.tv_share_wxtimeline).performClick();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }
}
