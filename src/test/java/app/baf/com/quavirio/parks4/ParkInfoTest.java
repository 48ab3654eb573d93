/*
 * Tests ParkInfoActivity: its header, its lot cards priced by the user's member level, booking
 * into OrderActivity, a locked lot, and an unknown park id. open builds the page for a park id and
 * waits until the veil is lifted and at least one lot card exists; card() reads the i-th card from
 * the order view's container. Each test calls Backend.start itself, and the user it logs in, or
 * does not log in, decides the price and where booking leads.
 */
package app.baf.com.quavirio.parks4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.FourthVersion.login.Login2Activity;
import app.baf.com.quavirio.FourthVersion.order3.OrderActivity;
import app.baf.com.quavirio.FourthVersion.park.ParkInfoActivity;
import app.baf.com.quavirio.FourthVersion.park.view.ParkOrderItemView;

/** A park's page: its header and lot cards at the user's prices, booking a lot, and a park that isn't there. */
@RunWith(RobolectricTestRunner.class)
public class ParkInfoTest {

    static ParkInfoActivity open(String parkId) {
        ParkInfoActivity page = Robolectric.buildActivity(ParkInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ParkInfoActivity.class).putExtra("parkID", parkId)).setup().get();
        // The veil also lifts when loading fails, as the last test shows, so the card count is
        // what confirms a loaded park.
        Backend.await(() -> !page.veilLayout.isVeiled && page.orderView.itemContainer.getChildCount() > 0);
        return page;
    }

    static ParkOrderItemView card(ParkInfoActivity page, int i) {
        return (ParkOrderItemView) page.orderView.itemContainer.getChildAt(i);
    }

    @Test
    public void showsTheParkAndBooksALot() throws Exception {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        Backend.login(app, "13800000001");
        ParkInfoActivity page = open("1");

        assertEquals("首都机场A区停车场", page.titleView.titleView.getText().toString());
        assertEquals("北京市顺义区机场南线A区停车场", page.titleView.mapTitleView.getText().toString());
        assertEquals(2, page.orderView.itemContainer.getChildCount());
        assertEquals("普通车位", card(page, 0).lotText.getText().toString());
        // A level-1 user pays the ordinary price; the member price is shown beside it.
        assertEquals("40", card(page, 0).moneyText.getText().toString());
        assertEquals("35.2", card(page, 0).vipMoneyText.getText().toString());
        // Only the first card shows its lower section; the second keeps it hidden.
        assertEquals(View.VISIBLE, card(page, 0).downLayout.getVisibility());
        assertEquals(View.GONE, card(page, 1).downLayout.getVisibility());

        // Booking opens the order form with the park and the lot of the card that handles the button.
        page.submitButton.performClick();
        // parkJson holds the park with map_lot_info narrowed to a single lot, and that lot is
        // 经济车位, not card 0's 普通车位.
        Intent order = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        JSONObject park = new JSONObject(order.getStringExtra("parkJson"));
        assertEquals("1", park.getString("map_id"));
        assertEquals(1, park.getJSONArray("map_lot_info").length());
        assertEquals("经济车位", park.getJSONArray("map_lot_info").getJSONObject(0).getString("park_type_title"));
    }

    @Test
    public void aGoldMemberSeesTheGoldPrice() throws Exception {
        Backend.start();
        Backend.login(RuntimeEnvironment.getApplication(), "13800000002");
        ParkInfoActivity page = open("1");
        // This gold user's card shows the gold price, 36.8 instead of 40, and hides the member
        // upsell.
        assertEquals("36.8", card(page, 0).moneyText.getText().toString());
        assertEquals(View.GONE, card(page, 0).vipButtonLayout.getVisibility());
    }

    @Test
    public void bookingWithoutLoginOpensTheLogin() throws Exception {
        Backend.start();
        ParkInfoActivity page = open("1");
        page.submitButton.performClick();
        // The switch to login can be posted to the main thread, so the looper is run before
        // reading the next started activity.
        ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(Login2Activity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aLockedLotSaysWhenItCantBeBooked() throws Exception {
        Backend.start();
        ParkInfoActivity page = open("3");
        // In park 3 the first lot is bookable, while the second, 商务车位, shows a notice that ends
        // with its closure reason.
        assertEquals(View.GONE, card(page, 0).noOrderLayout.getVisibility());
        ParkOrderItemView locked = card(page, 1);
        assertEquals("商务车位", locked.lotText.getText().toString());
        assertEquals(View.VISIBLE, locked.noOrderLayout.getVisibility());
        assertTrue(locked.noParkText.getText().toString().endsWith("新能源车位检修"));
    }

    @Test
    public void aParkThatIsntThereIsToldAndThePageShows() throws Exception {
        Backend.start();
        ParkInfoActivity page = Robolectric.buildActivity(ParkInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ParkInfoActivity.class).putExtra("parkID", "999")).setup().get();
        // Only the veil is awaited, because no lot cards come for an unknown id.
        Backend.await(() -> !page.veilLayout.isVeiled);
        assertEquals("车场获取失败，请联系客服处理", ShadowToast.getTextOfLatestToast());
        // The failure toast is shown and the page stays open with no lot cards.
        assertFalse(page.orderView.itemContainer.getChildCount() > 0);
    }
}
