/*
 * Checks the annual card screens against the server's starting data and what the server records
 * when a screen acts. Each test first calls Session.as with a phone whose data fits the case, then
 * opens a screen with Robolectric. Backend.await runs the looper until the screen's reply has
 * arrived. Rows reads lists laid out as on a phone. Only the pay summary test needs no server,
 * because its data comes from the intent.
 */
package app.baf.com.quavirio.annual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.FourthVersion.AnnualCard.AnnualCardActivity;
import app.baf.com.quavirio.FourthVersion.AnnualCard.AnnualListActivity;
import app.baf.com.quavirio.FourthVersion.AnnualCard.AnnualPaySuccessActivity;
import app.baf.com.quavirio.FourthVersion.AnnualCard.CardFailureActivity;
import app.baf.com.quavirio.FourthVersion.AnnualCard.CouponAndAnnualActivity;
import app.baf.com.quavirio.FourthVersion.AnnualCard.RequestRefundActivity;
import app.baf.com.quavirio.R;
import fragments.AnnualFragment;
import fragments.CouponFragment;
import server.OtherScreensState;

/** The annual card screens: cards on sale, buying one (which WeChat leaves unpaid), the user's cards, refunds. */
@RunWith(RobolectricTestRunner.class)
public class AnnualCardTest {

    @Test
    public void failedCardsAreListedAndWithoutAnyTheNoticeShows() throws Exception {
        Session.as("13800000001");
        CardFailureActivity screen = Robolectric.buildActivity(CardFailureActivity.class).setup().get();
        // The adapter is set only when the reply arrives, so its presence shows that the list is
        // loaded.
        Backend.await(() -> screen.cardRecyclerView.getAdapter() != null);
        List<String> rows = Rows.of(screen.cardRecyclerView);
        assertEquals(1, rows.size());
        // startsWith, because each row also carries texts after the name, price and plate; the row
        // is the failure message.
        assertTrue(rows.get(0), rows.get(0).startsWith("北京畅停卡 ¥199 京B67890"));
        assertEquals(View.GONE, screen.noCouponText.getVisibility());

        Session.as("13900130001");
        CardFailureActivity none = Robolectric.buildActivity(CardFailureActivity.class).setup().get();
        // This phone has no failed cards, so the wait ends when the notice shows.
        Backend.await(() -> none.noCouponText.getVisibility() == View.VISIBLE);
        assertEquals("暂无失效卡券", none.noCouponText.getText().toString());
    }

    @Test
    public void aPickedCardIsRefundedOnlyAfterOneIsPicked() throws Exception {
        Session.as("13800000001");
        RequestRefundActivity screen = Robolectric.buildActivity(RequestRefundActivity.class).setup().get();
        Backend.await(() -> screen.adapter != null);
        // Submitting before any card is picked only shows a toast and leaves the screen open.
        screen.submitButton.performClick();
        assertEquals("请选择需要退款的年卡", ShadowToast.getTextOfLatestToast());

        Rows.row(screen.recyclerList, 0).performClick();
        // Picking a row fills in the amount that will be refunded.
        assertEquals("999", screen.moneyText.getText().toString());
        screen.submitButton.performClick();
        Backend.await(screen::isFinishing);
        assertEquals("退款申请已提交", ShadowToast.getTextOfLatestToast());
        // The first row shown is the card stored under id 3, which the refund request moves to
        // refunding.
        assertEquals("refunding", OtherScreensState.row(Backend.server, "annual_cards", "id", "3").get("order_status").getAsString());
    }

    @Test
    public void aCardBoughtStaysUnpaidAndTheListSaysSo() throws Exception {
        Session.as("13900130002");
        AnnualCardActivity page = Robolectric.buildActivity(AnnualCardActivity.class).setup().get();
        // The buy button asks for confirmation first; the purchase request goes out only after
        // confirm_text is tapped.
        page.findViewById(R.id.viewButton).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认购买畅停年卡吗？", ((TextView) confirm.findViewById(R.id.message_text)).getText().toString());
        confirm.findViewById(R.id.confirm_text).performClick();
        Backend.await(() -> "微信支付暂不可用，年卡未支付".equals(ShadowToast.getTextOfLatestToast()));
        String clientId = OtherScreensState.clientId(Backend.server, "13900130002");
        List<JsonObject> bought = OtherScreensState.rows(Backend.server, "purchases", "clientid", clientId);
        assertEquals(1, bought.size());
        // The purchase is recorded before payment and stays unpaid, since WeChat is unavailable
        // here.
        assertEquals("unpaid", bought.get(0).get("status").getAsString());

        AnnualListActivity list = Robolectric.buildActivity(AnnualListActivity.class,
                new Intent().putExtra("ctkCityID", "1")).setup().get();
        // The unpaid view is inflated only after the load, so the wait checks for null before
        // checking visibility.
        Backend.await(() -> list.unpaidYearCardView != null && list.unpaidYearCardView.getVisibility() == View.VISIBLE);
        List<String> rows = Rows.of(list.cardListView);
        // The cards on sale in city 1, in the order the server returns them.
        assertEquals(2, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("北京机场停车年卡 ¥999"));
        assertTrue(rows.get(1), rows.get(1).startsWith("北京畅停卡 ¥199"));
        assertEquals("北京", list.cityText.getText().toString());
        assertEquals("您有1张年卡待支付：北京机场停车年卡 ¥999", list.unpaidYearCardView.getText().toString());
        // Only the annual card notice shows; no PP card is unpaid.
        assertEquals(View.GONE, list.unpaidPpCardView.getVisibility());
    }

    @Test
    public void aCityWithoutCardsShowsTheRetryNotice() throws Exception {
        Session.as("13800000001");
        AnnualListActivity list = Robolectric.buildActivity(AnnualListActivity.class,
                new Intent().putExtra("ctkCityID", "3")).setup().get();
        // City 3 has no cards, so the no-data view replaces the list.
        Backend.await(() -> list.noDataView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.hasDataView.getVisibility());
        assertEquals("广州", list.cityText.getText().toString());
    }

    @Test
    public void aListOpenedAgainWithoutACityTakesTheFirstCachedCity() throws Exception {
        Session.as("13800000001");
        // Opened without a ctkCityID extra, as is the second screen.
        AnnualListActivity first = Robolectric.buildActivity(AnnualListActivity.class).setup().get();
        Backend.await(() -> first.unpaidYearCardView != null);
        AnnualListActivity again = Robolectric.buildActivity(AnnualListActivity.class).setup().get();
        Backend.await(() -> again.unpaidYearCardView != null);
        assertEquals("北京", again.cityText.getText().toString());
        // The second screen falls back to city 1, the first city the first screen loaded.
        assertEquals("1", again.cityId);
    }

    @Test
    public void thePaySummaryShowsTheCardBought() {
        // The screen reads everything from this JSON extra, so no server call is involved.
        String json = "{\"pa\":\"199\",\"car_license_no\":\"京A12345\",\"plan_park_time\":\"2024-05-01\","
                + "\"plan_pick_time\":\"2024-05-31\",\"portion\":\"2\"}";
        AnnualPaySuccessActivity screen = Robolectric.buildActivity(AnnualPaySuccessActivity.class, new Intent()
                .putExtra("jsonUrl", json).putExtra("ctk", true).putExtra("park_title", "首都机场A区停车场")).setup().get();
        // The pa field is shown as the WeChat amount.
        assertEquals("微信支付¥199", screen.priceText.getText().toString());
        assertEquals("恭喜您成功购买畅停卡", screen.typeText.getText().toString());
        // The two plan dates are joined into one range.
        assertEquals("2024-05-01至2024-05-31", screen.timeText.getText().toString());
        assertEquals("2份", screen.countText.getText().toString());
        // Passing a park_title makes the park row visible.
        assertEquals(View.VISIBLE, screen.parkView.getVisibility());
    }

    @Test
    public void theAnnualTabListsTheCardsInUse() throws Exception {
        Session.as("13800000001");
        CouponAndAnnualActivity screen = Robolectric.buildActivity(CouponAndAnnualActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        AnnualFragment tab = (AnnualFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment);
        Backend.await(() -> tab.recyclerView.getAdapter() != null);
        List<String> rows = Rows.of(tab.recyclerView);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("北京机场停车年卡 ¥999 京A12345"));

        screen.couponTab.performClick();
        // The tab switch is a fragment transaction that does not run at once; executing it here
        // makes the next lookup see the coupon tab.
        screen.getSupportFragmentManager().executePendingTransactions();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof CouponFragment);
        assertEquals(0, screen.currentTab);
    }
}
