/*
 * Exercises the order edit screens against the test backend. open launches the self-park editor
 * and waits for its service and terminal lists, and pick drives the date-time popup. Each test
 * then submits and checks the order the server stores and the result page that follows. Self-park
 * orders come from OrderListActivityTest.book, parking on day 3 and picking on day 5. A valet
 * order goes through the separate help editor, which also needs a return flight number before it
 * submits.
 */
package app.baf.com.quavirio.orders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.thirdVersion.editOrder.view.EditHelpOrderActivity;
import app.baf.com.quavirio.thirdVersion.editOrder.view.EditSelfOrderActivity;
import app.baf.com.quavirio.thirdVersion.main.view.BAFMainActivity;
import app.baf.com.quavirio.thirdVersion.result.OrderResult2;
import app.popup.DateTimePickerPopup;
import server.OrderState;

import java.time.LocalDateTime;

/** Editing a self-park order's dates: the server prices it again and the result page shows what is due. */
@RunWith(RobolectricTestRunner.class)
public class EditOrderTest {

    /** Replies still on their way land on this test's screens, not on the next test's. */
    @After
    public void quiet() {
        Backend.quiet();
    }

    static EditSelfOrderActivity open(String id) {
        EditSelfOrderActivity activity = Robolectric.buildActivity(EditSelfOrderActivity.class,
                new Intent().putExtra("orderID", id).putExtra("version", "3.0")).setup().get();
        // Both lists are filled from server replies; until they arrive the screen is not ready to
        // edit.
        Backend.await(() -> activity.parkService.getMoreServices().size() > 0 && activity.airInfo.getCategories().size() > 0);
        return activity;
    }

    /** Picks the day that many days from today, at the first half hour of that day. */
    static void pick(DateTimePickerPopup picker, int day) {
        // The date list is clicked before the time list and confirm then reads both; time position
        // 0 is why the stored pick time checked later ends in 00:00:00.
        shadowOf(picker.dateList).performItemClick(day);
        shadowOf(picker.timeList).performItemClick(0);
        // The confirm button lives in the popup's content view, not in the activity's layout.
        picker.contentView.findViewById(R.id.picker_confirm).performClick();
    }

    static String text(EditSelfOrderActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aLaterPickTimeIsPricedAgainAndTheResultShowsTheNewAmountDue() throws Exception {
        String phone = OrderListActivityTest.newUser();
        String id = OrderListActivityTest.book(phone, "1", 3, 5);
        EditSelfOrderActivity activity = open(id);
        // Parking on day 3 and picking on day 5 shows 3 days, which counts both end days.
        Backend.await(() -> text(activity, R.id.tv_phone).equals("3天"));

        activity.findViewById(R.id.view_pick_time).performClick();
        pick(activity.pickTimePicker, 10);
        // Moving the pick to day 10 spans days 3 to 10, which is 8 days counting both ends.
        Backend.await(() -> text(activity, R.id.tv_phone).equals("8天"));
        activity.findViewById(R.id.btn_submit).performClick();
        JsonObject order = OrderState.order(Backend.server, id);
        // The stored pick time changes only once the submit reaches the server. The price is then
        // 40 + 6 × 35 = 250 yuan for days 1 to 7 plus 30 for day 8, so 280 yuan. That is stored in
        // hundredths as 28000 and shown as 280.0元.
        Backend.await(() -> order.get("plan_pick_time").getAsString().endsWith(" 00:00:00"));
        // Days 1 to 7 at 40, 35, 35, 35, 35, 35, 35 yuan, the eighth at 30.
        assertEquals(28000, order.getAsJsonObject("_price").get("order_last_total_price").getAsLong());

        // The started intent is awaited, then taken and used to build the result page, since
        // Robolectric records the start but does not run the page.
        Backend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderResult2.class.getName(), next.getComponent().getClassName());
        OrderResult2 result = Robolectric.buildActivity(OrderResult2.class, next).setup().get();
        TextView due = result.findViewById(R.id.park_money);
        Backend.await(() -> due.getText().toString().equals("280.0元"));
        assertEquals("8天", ((TextView) result.findViewById(R.id.park_day)).getText().toString());
    }

    @Test
    public void theResultPageLeadsToTheOrderWithoutTheOlderMainScreen() throws Exception {
        // Clearing the main screen's instance sets up the case with no main screen; the test has
        // no assertion and passes as long as the tap does not throw.
        BAFMainActivity.instance = null;
        String id = OrderListActivityTest.book(OrderListActivityTest.newUser(), "1", 3, 5);
        OrderResult2 result = Robolectric.buildActivity(OrderResult2.class, new Intent().putExtra("orderID", id)).setup().get();
        result.findViewById(R.id.view_order_button).performClick();
    }

    @Test
    public void aPickTimeBeforeTheParkTimeIsRefusedBeforeAnythingIsSent() throws Exception {
        String phone = OrderListActivityTest.newUser();
        String id = OrderListActivityTest.book(phone, "1", 3, 5);
        String pickBefore = OrderState.order(Backend.server, id).get("plan_pick_time").getAsString();
        EditSelfOrderActivity activity = open(id);

        activity.findViewById(R.id.view_pick_time).performClick();
        // Day 1 falls before the park time on day 3, so the editor itself must refuse the submit.
        pick(activity.pickTimePicker, 1);
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("取车时间要大于泊车时间", ShadowToast.getTextOfLatestToast());
        // The stored pick time is unchanged, showing that no edit request reached the server.
        assertEquals(pickBefore, OrderState.order(Backend.server, id).get("plan_pick_time").getAsString());
    }

    @Test
    public void aValetOrdersReturnTerminalNeedsItsFlightNumberAndThenTheEditGoesThrough() throws Exception {
        String phone = OrderListActivityTest.newUser();
        LocalDateTime now = LocalDateTime.now().withSecond(0).withNano(0);
        // A help order opens in EditHelpOrderActivity rather than in the self-park editor.
        String id = OrderState.book(Backend.server, phone, "1", "p", "help", now.plusDays(3), now.plusDays(5));
        EditHelpOrderActivity activity = Robolectric.buildActivity(EditHelpOrderActivity.class,
                new Intent().putExtra("orderID", id).putExtra("version", "3.0")).setup().get();
        Backend.await(() -> activity.parkServices.getMoreServices().size() > 0 && !activity.planPickTime.isEmpty());
        // On this screen the price_layout view holds the terminal name.
        assertEquals("首都机场T2航站楼", ((TextView) activity.findViewById(R.id.price_layout)).getText().toString());

        // Submitting with the flight field empty is refused with a prompt.
        activity.findViewById(R.id.footer_layout).performClick();
        assertEquals("请输入返程航班号", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_orderNumber)).setText("CA1234");
        activity.findViewById(R.id.footer_layout).performClick();
        // With the number filled in the submit goes through, the server stores it as
        // back_flight_no, and the result page is started.
        Backend.await(() -> OrderState.order(Backend.server, id).get("back_flight_no").getAsString().equals("CA1234"));
        Backend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(OrderResult2.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
