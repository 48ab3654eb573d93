/*
 * Drives the first booking form's park card against a backend started once for the class. card()
 * logs in, hosts a SelfTimeParkView in a bare Activity and hands it an order JSON holding city,
 * business, park time and outbound terminal id. The card then loads the terminal, its park and the
 * return terminals asynchronously, so tests poll until the park title ends with "]". The card sits
 * on the app-wide ListenerRegistry, which lets a test deliver a park choice through notifyChanged.
 * leave() takes the latest card off that registry after each test. findList walks a dialog's views
 * to reach its ListView.
 */
package app.baf.com.quavirio.cards;

import android.app.Activity;
import android.view.View;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.widget.ListView;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.R;
import app.notify.ListenerRegistry;
import app.util.DateUtils;
import app.baf.com.quavirio.FourthVersion.order.subView.SelfTimeParkView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The first booking form's park card: terminal, park, return terminal and the self/valet switch. */
@RunWith(RobolectricTestRunner.class)
public class TimeParkCardTest {

    @BeforeClass
    public static void server() throws Exception {
        Backend.start();
    }

    /**
     * Holds the most recently built card so leave() can unregister it; each test builds a single
     * card.
     */
    private SelfTimeParkView shown;

    // the self-park section stays on the app-wide listener list until it is taken off
    @After
    public void leave() {
        if (shown != null) {
            shown.unregisterSelfPark();
        }
    }

    private SelfTimeParkView card(String goTerminal) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Backend.login(host, "13800000001");
        SelfTimeParkView card = new SelfTimeParkView(host);
        host.setContentView(card);
        JSONObject order = new JSONObject().put("city_id", "1").put("business_id", 1)
                .put("park_time", "2030-05-01 09:30:00").put("go_terminal_id", goTerminal);
        card.setNextObject(order);
        // The card is recorded before returning, so teardown can unregister it even when a later
        // assertion fails.
        shown = card;
        return card;
    }

    @Test
    public void aNewOrderShowsTheTerminalItsParkAndTheReturnTerminalPicked() throws Exception {
        SelfTimeParkView card = card("0");
        // The map title ends in a bracketed lot type once the park has loaded, so the closing
        // bracket is the readiness signal.
        Backend.await(() -> card.selfParkView.mapTitleView.getText().toString().endsWith("]"));
        assertEquals("首都机场T2航站楼", card.terminalNameView.getText().toString());
        assertEquals("05月01日 09:30", card.parkTimeView.getText().toString());
        assertEquals("返程航站楼", card.selfParkView.orderTypeView.getText().toString());
        assertTrue(card.selfParkView.mapTitleView.getText().toString().contains("[普通车位]"));
        assertEquals(View.VISIBLE, card.helpSelectView.getVisibility());

        // The return-terminal picker is built from airInfoArray, so the test waits for that array
        // before clicking.
        Backend.await(() -> card.selfParkView.airInfoArray != null);
        card.selfParkView.returnStationView.performClick();
        ListView items = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Picks list position 1. The card's label and returnStationId then come from entry 1 of
        // airInfoArray, so both are compared against that entry.
        items.performItemClick(null, 1, 1);
        assertEquals(card.selfParkView.airInfoArray.optJSONObject(1).optString("title"), card.selfParkView.returnStationView.getText().toString());
        assertEquals(card.selfParkView.airInfoArray.optJSONObject(1).optString("id"), card.returnStationId);
    }

    @Test
    public void valetSwitchesToTheValetParkWhereTheTerminalOffersIt() throws Exception {
        SelfTimeParkView card = card("0");
        Backend.await(() -> card.selfParkView.mapTitleView.getText().toString().endsWith("]"));
        // The second option row is the valet choice. Selecting it hides the self-park section,
        // shows the valet section and clears returnStationId.
        card.helpSelectView.secondOptionRow.performClick();
        assertTrue(card.helpSelected);
        assertEquals(View.VISIBLE, card.helpParkView.getVisibility());
        assertEquals(View.GONE, card.selfParkView.getVisibility());
        // The valet park's title loads asynchronously after the switch, so the test waits for it
        // before checking the price.
        Backend.await(() -> !card.helpParkView.titleView.getText().toString().isEmpty());
        // the valet park's price shows; the return station of the earlier park is cleared
        assertFalse(card.helpParkView.helpPriceView.getText().toString().isEmpty());
        assertEquals("", card.returnStationId);
    }

    @Test
    public void valetIsRefusedWhereTheTerminalHasNone() throws Exception {
        SelfTimeParkView card = card("103");
        // The waited-for terminal name shows that terminal "103" has loaded. For that terminal the
        // valet switch is hidden, and a click on it is refused with a toast, leaving helpSelected
        // false.
        Backend.await(() -> card.terminalNameView.getText().toString().equals("大兴机场航站楼"));
        assertEquals(View.GONE, card.helpSelectView.getVisibility());
        card.helpSelectView.secondOptionRow.performClick();
        assertFalse(card.helpSelected);
        assertEquals("车场不支持代泊服务，请选择自泊停车", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aParkPickedOnTheParkPageReplacesTheFormsPark() throws Exception {
        SelfTimeParkView card = card("0");
        Backend.await(() -> card.selfParkView.mapTitleView.getText().toString().endsWith("]"));
        // as the park page tells the form which park and lot were chosen
        JSONObject park = new JSONObject().put("parkID", "2").put("size", 1).put("lotType", "t")
                .put("title", "测试停车场").put("coupon_able", "able").put("member_able", "able")
                .put("charge_type", "TIME").put("is_pull", "YES").put("no_ferry_bus", "").put("car_remark", "");
        // The JSON string stands in for the park page's message. The registry delivers it to the
        // card without any waiting, so the assertions follow at once.
        ListenerRegistry.getInstance().notifyChanged(park.toString(), true);
        // The given park title is shown followed by the lot label in brackets, which the card
        // derives from size and lotType.
        assertEquals("测试停车场[经济车位]", card.selfParkView.mapTitleView.getText().toString());
        assertEquals("2", card.selectedParkId);
        assertEquals(View.GONE, card.selfParkView.carRemarkLayout.getVisibility());
        // Changing the park resets the return terminal to its prompt, and an empty car_remark
        // hides the remark row.
        assertEquals("请选择返程航站楼", card.selfParkView.returnStationView.getText().toString());
    }

    @Test
    public void thePickTimeIsChosenInTheTimePicker() throws Exception {
        SelfTimeParkView card = card("0");
        card.pickTimeLayout.performClick();
        assertTrue(card.pickTimePicker.isShowing());
        // Taps the fourth date (index 3) and then confirms. No time is tapped, so the first time
        // (index 0) is used, and pickTime becomes that date, a space, the time and ":00".
        card.pickTimePicker.dateList.performItemClick(null, 3, 3);
        card.pickTimePicker.getContentView().findViewById(R.id.picker_confirm).performClick();
        String picked = card.pickTimePicker.dates.get(3) + " " + card.pickTimePicker.times.get(0) + ":00";
        assertEquals(picked, card.pickTime);
        // The short text and the weekday summary are worked out through DateUtils, so the
        // assertions hold whatever day the test runs on.
        assertEquals(DateUtils.formatShortFromString(picked), card.pickTimeView.getText().toString());
        assertEquals(DateUtils.getWeekdayFromString(picked) + "/取车", card.pickTimeSummaryView.getText().toString());
    }

    /**
     * A depth-first search that returns the first ListView under the given view, or null if there
     * is none; the dialog's decor view serves as the root.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ListView found = findList(g.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
