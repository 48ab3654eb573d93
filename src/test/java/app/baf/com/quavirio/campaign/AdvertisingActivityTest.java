/*
 * Checks the ad page with the server's seeded ads: tapping the ad opens its target, and the page
 * closes when there is no ad. `open` builds the screen and `tapAd` clicks the ad and returns the
 * next started screen. Tests that change the server's ad rows in place restore them in `finally`,
 * so later tests see the seeded ads again.
 */
package app.baf.com.quavirio.campaign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.FourthVersion.login.Login2Activity;
import app.baf.com.quavirio.FourthVersion.vip.Vip2Activity;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.control.PromotionActivity;
import app.baf.com.quavirio.thirdVersion.adv.AdvertisingActivity;
import app.config.AppConfig;
import server.CampaignState;

/** The ad page: the server's ad, tapped open in the promotion page; no ad closes it. */
@RunWith(RobolectricTestRunner.class)
public class AdvertisingActivityTest {

    /**
     * `atLogin` is passed as the `isPageInto` extra and the phone as `ctel`. `setup()` runs
     * create, start and resume before the activity is returned.
     */
    public static AdvertisingActivity open(boolean atLogin, String phone) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvertisingActivity.class)
                .putExtra("ctel", phone).putExtra("isPageInto", atLogin);
        return Robolectric.buildActivity(AdvertisingActivity.class, intent).setup().get();
    }

    /**
     * Clicking is only useful once the screen has attached a click listener to the image, so the
     * method waits for that first.
     */
    public static Intent tapAd(AdvertisingActivity activity) {
        Backend.await(() -> activity.findViewById(R.id.add_image).hasOnClickListeners());
        activity.findViewById(R.id.add_image).performClick();
        Intent[] next = new Intent[1];
        // Lambdas may only use effectively final locals, so the started intent is stored in a
        // one-element array; the wait polls until a start is recorded.
        Backend.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void theLaunchAdOpensItsPage() throws Exception {
        Backend.start();
        Intent next = tapAd(open(true, "13966660010"));
        assertEquals(PromotionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(AppConfig.baseUrl + "wap/index/events/aid/60", next.getStringExtra("address"));
        assertEquals("新用户专享停车券", next.getStringExtra("title"));
    }

    @Test
    public void afterAnOrderAMemberGetsNoMembershipAdAndNoAdClosesThePage() throws Exception {
        Backend.start();
        // A phone that has already ordered gets the share ad rather than the membership ad.
        Intent next = tapAd(open(false, "13800000002"));
        assertEquals("邀请好友一起停车", next.getStringExtra("title"));
        assertEquals(AppConfig.baseUrl + "wap/index/app_share", next.getStringExtra("address"));

        // `rows` returns the server's own list, so clearing it empties the ads the server serves.
        // `kept` is copied first so the `finally` block can put them back.
        List<JsonObject> ads = CampaignState.rows(Backend.server, "screen_ads");
        List<JsonObject> kept = new ArrayList<>(ads);
        try {
            ads.clear();
            AdvertisingActivity activity = open(true, "13966660010");
            // With no ad, the page finishes itself with `RESULT_OK` instead of waiting for a tap.
            Backend.await(activity::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        } finally {
            ads.addAll(kept);
        }
    }

    @Test
    public void theMembershipAdWithoutAPageOpensTheMembershipScreen() throws Exception {
        Backend.start();
        JsonObject ad = CampaignState.rows(Backend.server, "screen_ads").get(0);
        String url = ad.get("app_url").getAsString();
        try {
            // A blank `app_url` makes the membership ad open the membership screen instead of a
            // web page; the seeded URL is put back afterwards.
            ad.addProperty("app_url", "");
            Intent next = tapAd(open(true, "13966660010"));
            assertEquals(Vip2Activity.class.getName(), next.getComponent().getClassName());
        } finally {
            ad.addProperty("app_url", url);
        }
    }

    @Test
    public void anAdForSignedInUsersSendsAGuestToLogIn() throws Exception {
        Backend.start();
        JsonObject ad = CampaignState.rows(Backend.server, "screen_ads").get(0);
        try {
            // An empty phone opens the page as a guest, so an ad that needs login sends the user
            // to the login screen. The flag is reset to 0 afterwards.
            ad.addProperty("is_need_login", 1);
            Intent next = tapAd(open(true, ""));
            assertEquals(Login2Activity.class.getName(), next.getComponent().getClassName());
        } finally {
            ad.addProperty("is_need_login", 0);
        }
    }
}
