/*
 * Checks the paging of the campaign points dialog. `earnTwelve` writes twelve rows straight into
 * the server's `ann_points` list, which is two pages at ten rows a page. The dialog is hosted by a
 * FillOutInfoActivity, and the tests read its `items`, `page` and `refreshLayout` directly.
 */
package app.baf.com.quavirio.campaign;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.FourthVersion.Anniversary.FillOutInfoActivity;
import app.net.ApiClient;
import app.ui.dialog.AnnouncementDialog;
import server.CampaignState;

/** My campaign points come ten a page, latest first; loading more adds the next page. */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementDialogTest {

    /** Logs the phone in and gives it twelve campaign points rows, 1 to 12 points, ids after idBase. */
    private static void earnTwelve(String phone, int idBase) throws Exception {
        // Each test passes its own `idBase` (9000 or 9100), so the two tests' rows get different
        // ids. All rows share one `create_time`.
        Backend.login(RuntimeEnvironment.getApplication(), phone);
        for (int i = 1; i <= 12; i++) {
            JsonObject p = new JsonObject();
            p.addProperty("id", String.valueOf(idBase + i));
            p.addProperty("phone", phone);
            p.addProperty("integral", i);
            p.addProperty("source", "share");
            p.addProperty("create_time", "2024-05-01 10:00:00");
            CampaignState.rows(Backend.server, "ann_points").add(p);
        }
    }

    @Test
    public void loadingMoreAddsTheNextPage() throws Exception {
        Backend.start();
        String phone = "13966660012";
        earnTwelve(phone, 9000);
        FillOutInfoActivity host = Robolectric.buildActivity(FillOutInfoActivity.class).setup().get();
        AnnouncementDialog dialog = new AnnouncementDialog(host);
        dialog.show();
        Backend.await(() -> dialog.items.size() == 10);
        // The first page holds ten rows and starts with the 12-point row.
        assertEquals("12", dialog.items.get(0).integral);

        dialog.refreshLayout.autoLoadMore();
        Backend.await(() -> dialog.items.size() == 12);
        assertEquals("1", dialog.items.get(11).integral);
        // After one successful load-more, the dialog is on page 2 and ends with the 1-point row.
        assertEquals(2, dialog.page);
    }

    @Test
    public void aFailedLoadMoreIsAskedAgain() throws Exception {
        Backend.start();
        String phone = "13966660014";
        earnTwelve(phone, 9100);
        FillOutInfoActivity host = Robolectric.buildActivity(FillOutInfoActivity.class).setup().get();
        AnnouncementDialog dialog = new AnnouncementDialog(host);
        dialog.show();
        Backend.await(() -> dialog.items.size() == 10);

        // the second page fails: nothing listens there
        String server = ApiClient.baseUrl;
        // Nothing listens on port 1 of the loopback address, so the request fails. The wait ends
        // once the refresh layout returns to `None`, and the real base URL is restored in
        // `finally`.
        ApiClient.baseUrl = "http://127.0.0.1:1/";
        try {
            dialog.refreshLayout.autoLoadMore();
            Backend.await(() -> dialog.refreshLayout.getState() == RefreshState.None);
        } finally {
            ApiClient.baseUrl = server;
        }
        // The failed page adds nothing. The retry below still loads the second page, which shows
        // the failure did not advance the page.
        assertEquals(10, dialog.items.size());

        dialog.refreshLayout.autoLoadMore();
        Backend.await(() -> dialog.refreshLayout.getState() == RefreshState.None);
        assertEquals(12, dialog.items.size());
        assertEquals("1", dialog.items.get(11).integral);
    }
}
