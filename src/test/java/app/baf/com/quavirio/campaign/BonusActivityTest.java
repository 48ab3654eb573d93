/*
 * Checks the points page after a sign-in: the balance, the first history row and the URL of the
 * rules tab. The sign-in is made with a direct server call before the activity is built, so the
 * page loads that state when it opens.
 */
package app.baf.com.quavirio.campaign;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.thirdVersion.bonus.view.BonusActivity;
import app.config.AppConfig;

/** The points page: the balance, the history of points and the rules page. */
@RunWith(RobolectricTestRunner.class)
public class BonusActivityTest {

    @Test
    public void showsThePointsTheirHistoryAndTheRules() throws Exception {
        Backend.start();
        JSONObject client = Backend.login(RuntimeEnvironment.getApplication(), "13966660003");
        // One daily sign-in gives this client 5 points and a "每日签到" history row.
        Backend.call(new okhttp3.OkHttpClient(), "api/client/sign_interests", "client_id", client.getString("clientid"));

        BonusActivity activity = Robolectric.buildActivity(BonusActivity.class).setup().get();
        TextView points = activity.findViewById(R.id.accountView);
        // The balance is filled in asynchronously, so the test waits for any text before comparing
        // it.
        Backend.await(() -> points.getText().length() > 0);
        assertEquals("5", points.getText().toString());

        ListView history = activity.findViewById(R.id.listView2);
        Backend.await(() -> history.getAdapter() != null && history.getAdapter().getCount() > 0);
        // Builds the first row from the adapter, so the test does not depend on the ListView
        // having laid out its children.
        View row = history.getAdapter().getView(0, null, history);
        assertEquals("+ 5", ((TextView) row.findViewById(R.id.tv_integral_record_amount)).getText().toString());
        assertEquals("每日签到", ((TextView) row.findViewById(R.id.tv_integral_record_status)).getText().toString());

        ((TabHost) activity.findViewById(R.id.tabHost)).setCurrentTab(1);
        // The rules WebView is only looked up after switching to tab 1. The test waits until
        // `findViewById` returns it before reading its loaded URL.
        Backend.await(() -> activity.findViewById(R.id.webView2) != null);
        WebView rules = activity.findViewById(R.id.webView2);
        assertEquals(AppConfig.baseUrl + "wap/index/integral_rule", shadowOf(rules).getLastLoadedUrl());
    }
}
