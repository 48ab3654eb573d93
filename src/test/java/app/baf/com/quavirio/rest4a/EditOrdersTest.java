/*
 * Drives the three order-edit screens against the test server. Each test books an order through
 * OrderListActivityTest or OrderState, opens an edit activity with that order's id as the
 * "orderID" extra, and acts on its views. It then checks both the screen and the order row the
 * server saved, read back through order(). Each step that depends on a server reply is preceded by
 * a Backend.await on a visible sign of that reply. The self-park and valet tests end on
 * OrderResult2, which is built from the very intent the edit screen fired.
 */
package app.baf.com.quavirio.rest4a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.FourthVersion.editOrder.EditHelpOrderActivity;
import app.baf.com.quavirio.FourthVersion.editOrder.EditOrderActivity;
import app.baf.com.quavirio.FourthVersion.editOrder.EditSelfOrderActivity;
import app.baf.com.quavirio.FourthVersion.editOrder.OrderResult2;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.orders.OrderListActivityTest;
import app.baf.com.quavirio.thirdVersion.newOrder.pay.view.NewOrderPayActivity;
import app.popup.DateTimePickerPopup;
import app.ui.dialog.ConfirmDialog;
import server.OrderState;

/** Editing an order on this version's three edit screens, and the result page after it. */
@RunWith(RobolectricTestRunner.class)
public class EditOrdersTest {

    /** Picks the day that many days from today, at the first half hour of that day. */
    static void pick(DateTimePickerPopup picker, int day) {
        // The position indexes dateList directly, so it counts rows of the picker's list. Time row
        // 0 is what gives the " 00:00" the tests check later.
        shadowOf(picker.dateList).performItemClick(day);
        shadowOf(picker.timeList).performItemClick(0);
        // The confirm button lives in the popup's contentView, not in the activity, so it is
        // looked up there after both rows are clicked.
        picker.contentView.findViewById(R.id.picker_confirm).performClick();
    }

    /**
     * A missing id or a view that is not a TextView ends in a NullPointerException or
     * ClassCastException, not a failed assertion.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the row as the server holds it now, so assertions see what was saved rather than what
     * the screen shows.
     */
    static JsonObject order(String id) {
        return OrderState.order(Backend.server, id);
    }

    @Test
    public void aLaterPickTimeAndACarWashAreSavedAndConfirmed() throws Exception {
        String phone = OrderListActivityTest.newUser();
        String id = OrderListActivityTest.book(phone, "1", 3, 5);
        EditOrderActivity activity = Robolectric.buildActivity(EditOrderActivity.class,
                new Intent().putExtra("orderID", id)).setup().get();
        // A non-null adapter is the sign that the order detail has loaded and the service list is
        // bound.
        Backend.await(() -> activity.orderItemAdapter != null);
        String pickBefore = order(id).get("plan_pick_time").getAsString();
        // The first 16 characters cut a "yyyy-MM-dd HH:mm:ss" value to "yyyy-MM-dd HH:mm", the
        // form the row shows.
        assertEquals(pickBefore.substring(0, 16), activity.pickTimeView.getRightText());
        assertEquals(3, activity.serviceItems.size());

        // The car wash (7) is ticked in the list.
        int wash = -1;
        // The loop keeps the last match. If no item has charge_id "7", wash stays -1, the holder
        // lookup below returns null and the click throws.
        for (int i = 0; i < activity.serviceItems.size(); i++) {
            if (activity.serviceItems.get(i).optString("charge_id").equals("7")) wash = i;
        }
        // RecyclerView binds view holders only during layout, and Robolectric lays nothing out by
        // itself, so the list is measured and laid out by hand. 3000 pixels is tall enough for all
        // three rows to get a holder.
        activity.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        activity.recyclerView.layout(0, 0, 1080, 3000);
        activity.recyclerView.findViewHolderForAdapterPosition(wash).itemView.performClick();
        assertTrue(activity.serviceItems.get(wash).optBoolean("isCheck"));

        activity.pickTimeView.performClick();
        // The picker is the application's latest popup window, the one pickTimeView's click just
        // opened.
        pick((DateTimePickerPopup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow(), 10);
        assertTrue(activity.pickTimeView.getRightText().endsWith(" 00:00"));
        activity.submitButton.performClick();

        // The confirm dialog appears only after the save reply, so the order row is read back only
        // after it.
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        JsonObject saved = order(id);
        assertEquals(activity.pickTime, saved.get("plan_pick_time").getAsString());
        assertTrue(saved.getAsJsonObject("_services").has("7"));
        // Eight days (280 yuan) and the wash (25 yuan).
        assertEquals(30500, saved.getAsJsonObject("_price").get("order_last_total_price").getAsLong());
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        // The dialog's message is the order id itself.
        assertEquals(id, dialog.messageView.getText().toString());
        dialog.confirmButton.performClick();
        // Confirming sets RESULT_OK and finishes the edit screen.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void oncePickedUpTheParkTimeCanNoLongerBeChanged() throws Exception {
        String phone = OrderListActivityTest.newUser();
        // Seconds and nanoseconds are zeroed so the booked times are whole minutes, like the
        // picker's times.
        LocalDateTime now = LocalDateTime.now().withSecond(0).withNano(0);
        String id = OrderState.book(Backend.server, phone, "1", "p", "self", now.plusDays(1), now.plusDays(3));
        // The car went in yesterday.
        OrderState.move(Backend.server, id, now.minusDays(1), now.plusDays(3));
        EditOrderActivity activity = Robolectric.buildActivity(EditOrderActivity.class,
                new Intent().putExtra("orderID", id)).setup().get();
        Backend.await(() -> activity.orderItemAdapter != null);
        // Moving the park time into the past puts the order in the "pick_appoint" state, where the
        // park time is locked.
        assertEquals("pick_appoint", activity.orderDetail.optString("order_status"));
        activity.parkTimeView.performClick();
        // Only the latest toast is compared and nothing is awaited, so the click must raise it
        // synchronously.
        assertEquals("已经停车不能修改", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSelfParkEditIsPricedAgainAndTheResultShowsWhatIsDue() throws Exception {
        String phone = OrderListActivityTest.newUser();
        String id = OrderListActivityTest.book(phone, "1", 3, 5);
        EditSelfOrderActivity activity = Robolectric.buildActivity(EditSelfOrderActivity.class,
                new Intent().putExtra("orderID", id).putExtra("version", "3.0")).setup().get();
        // The park-day count filling in with the booked three days is the sign the order has
        // loaded.
        Backend.await(() -> text(activity, R.id.tv_park_day).equals("3天"));
        assertEquals("首都机场A区停车场", text(activity, R.id.tv_park));

        activity.findViewById(R.id.viewPickTime).performClick();
        pick(activity.pickTimePicker, 10);
        // The screen recounts the days after a pick. Waiting for the new count makes sure the
        // submit sends the new time.
        Backend.await(() -> text(activity, R.id.tv_park_day).equals("8天"));
        activity.findViewById(R.id.btn_submit).performClick();
        // peek leaves the intent in place, so getNextStartedActivity below can still take it.
        Backend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Time row 0 was picked, so the saved pick time is on the hour with zero seconds.
        assertTrue(order(id).get("plan_pick_time").getAsString().endsWith(" 00:00:00"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderResult2.class.getName(), next.getComponent().getClassName());

        // The result page is built from the intent the edit screen fired, so it gets the same
        // extras a real start would.
        OrderResult2 result = Robolectric.buildActivity(OrderResult2.class, next).setup().get();
        Backend.await(() -> result.moneyView.getText().length() > 0);
        // Days 1 to 7 at 40, 35, 35, 35, 35, 35, 35 yuan, the eighth at 30.
        assertEquals("280.0元", result.moneyView.getText().toString());
        assertEquals("8天", result.dayView.getText().toString());
        assertEquals(View.VISIBLE, result.payButton.getVisibility());
        assertEquals("暂不支付，查看订单", result.orderButton.getText().toString());
        result.payButton.performClick();
        Intent pay = shadowOf(result).getNextStartedActivity();
        assertEquals(NewOrderPayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen gets the same order id under "orderID".
        assertEquals(id, pay.getStringExtra("orderID"));
    }

    @Test
    public void aValetEditNeedsTheReturnFlightForItsTerminal() throws Exception {
        String phone = OrderListActivityTest.newUser();
        LocalDateTime now = LocalDateTime.now().withSecond(0).withNano(0);
        String id = OrderState.book(Backend.server, phone, "1", "p", "help", now.plusDays(3), now.plusDays(5));
        EditHelpOrderActivity activity = Robolectric.buildActivity(EditHelpOrderActivity.class,
                new Intent().putExtra("orderID", id).putExtra("version", "3.0")).setup().get();
        // Waiting only for a non-empty count and then checking it makes a wrong count fail the
        // assertion instead of timing out.
        Backend.await(() -> !text(activity, R.id.tv_park_day).isEmpty());
        assertEquals("3天", text(activity, R.id.tv_park_day));
        assertEquals("首都机场A区停车场", text(activity, R.id.tv_park));

        activity.findViewById(R.id.btn_submit).performClick();
        // Without a return flight number, the submit stops at a toast raised synchronously, so it
        // is checked right away.
        assertEquals("请输入返程航班号", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_back_flynum)).setText("CA1234");
        activity.findViewById(R.id.btn_submit).performClick();
        Backend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The typed number reaches the saved order as back_flight_no.
        assertEquals("CA1234", order(id).get("back_flight_no").getAsString());
        assertEquals(OrderResult2.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
