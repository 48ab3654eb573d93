/*
 * Tests the order3 booking form, reached by building a park page and pressing its submit button as
 * a user would. The helpers open that path and feed back the calendar screen's result. pickDates
 * clears orderInfo.priceJson first, so each wait sees a new price preview. The main test re-prices
 * for dates, a ticked service and a coupon, then books after choosing a shuttle time and reads the
 * order from server state. It then has a duplicate refused. Other tests book a valet-only park and
 * check missing dates, a full lot and leaving by back.
 */
package app.baf.com.quavirio.order3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import java.time.LocalDate;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.Ui;
import app.baf.com.quavirio.FourthVersion.order3.OrderActivity;
import app.baf.com.quavirio.FourthVersion.park.ParkInfoActivity;
import app.baf.com.quavirio.control.CalendarSelectActivity;
import app.baf.com.quavirio.thirdVersion.newOrder.coupon.OrderCouponActivity;
import app.baf.com.quavirio.thirdVersion.result.view.success.BAFOrderSuccessActivity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.google.gson.JsonObject;

import app.util.UserPrefs;
import okhttp3.OkHttpClient;

import dialog.CancelOrderDialog;
import dialog.ConfirmDialog;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import parktime.ParkTimeManager;
import server.OrderState;
import server.ThirdState;

/** This version's booking form, opened from a park page's lot: dates, price preview, booking, a duplicate. */
@RunWith(RobolectricTestRunner.class)
public class OrderFormTest {

    static OrderActivity formFromParkPage(String parkId) {
        // Builds the park page for the id. The veil lifting and the order view gaining rows mark
        // that its data is in.
        ParkInfoActivity page = Robolectric.buildActivity(ParkInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ParkInfoActivity.class).putExtra("parkID", parkId)).setup().get();
        Backend.await(() -> !page.veilLayout.isVeiled && page.orderView.itemContainer.getChildCount() > 0);
        page.submitButton.performClick();
        // The form is built from the intent the page's submit started, so it gets what the page
        // hands over.
        OrderActivity form = Robolectric.buildActivity(OrderActivity.class, Shadows.shadowOf(page).getNextStartedActivity()).setup().get();
        // The form is returned only once contextText has text.
        Backend.await(() -> form.contextText.getText().length() > 0);
        return form;
    }

    /** The dates as the calendar screen gives them back. */
    static void pickDates(OrderActivity form, int fromDay, int toDay) {
        // Cleared so that the wait below sees the preview for these dates, not the previous one.
        form.orderInfo.priceJson = null;
        form.parkTimeText.performClick();
        Intent calendar = Shadows.shadowOf(form).getNextStartedActivity();
        assertEquals(CalendarSelectActivity.class.getName(), calendar.getComponent().getClassName());
        // The dates are sent as yyyy-MM-dd HH:mm, at 10:00 on each day.
        Shadows.shadowOf(form).receiveResult(calendar, Activity.RESULT_OK, new Intent()
                .putExtra("park_time", LocalDate.now().plusDays(fromDay) + " 10:00")
                .putExtra("pick_time", LocalDate.now().plusDays(toDay) + " 10:00"));
        Backend.await(() -> form.orderInfo.priceJson != null);
    }

    @Test
    public void booksTheLotAtThePreviewedPriceAndRefusesADuplicate() throws Exception {
        Backend.start();
        Backend.login(RuntimeEnvironment.getApplication(), "13800000001");
        OrderActivity form = formFromParkPage("1");
        assertEquals("首都机场A区停车场", form.parkTitleText.getText().toString());
        // Days 20 to 22 cost 135.0, and one more day brings 180.0, which is 45 more.
        pickDates(form, 20, 22);
        assertEquals("135.0", form.costView.costValue.getText().toString());
        // Another day costs another day's rate.
        pickDates(form, 20, 23);
        assertEquals("180.0", form.costView.costValue.getText().toString());

        // The park's valet service ticked in the panel adds its 30 yuan.
        RecyclerView services = form.hotParkView.serviceList;
        // Robolectric does no layout pass here, so the list is measured and laid out by hand;
        // otherwise it has no child rows to click.
        services.measure(0, 0);
        services.layout(0, 0, 1080, 600);
        // Cleared so the wait sees the preview that follows the tick.
        form.orderInfo.priceJson = null;
        services.getChildAt(0).performClick();
        Backend.await(() -> form.orderInfo.priceJson != null);
        // 180 + 30 = 210.
        assertEquals("210.0", form.costView.costValue.getText().toString());

        // A 10-yuan coupon of the user's chosen on the coupon screen comes off the price.
        String coupon = ThirdState.grantCoupon(Backend.server, "13800000001", "1");
        form.findViewById(app.baf.com.quavirio.R.id.viewCoupon).performClick();
        Intent coupons = Shadows.shadowOf(form).getNextStartedActivity();
        assertEquals(OrderCouponActivity.class.getName(), coupons.getComponent().getClassName());
        form.orderInfo.priceJson = null;
        Shadows.shadowOf(form).receiveResult(coupons, Activity.RESULT_OK, new Intent()
                .putExtra("coupon_code", coupon).putExtra("ischeck", true).putExtra("couponTitle", "停车券"));
        Backend.await(() -> form.orderInfo.priceJson != null);
        // 210 − 10 = 200.
        assertEquals("200.0", form.costView.costValue.getText().toString());

        // The park runs a shuttle: it must be chosen before booking.
        Backend.await(() -> form.orderInfo.orderParams.needShuttleTime);
        // Submitting without a shuttle time is stopped by a toast. Item 0 of the time list then
        // sets the go time to 10:00.
        form.costView.submitButton.performClick();
        Backend.await(() -> "请选择班车时间".equals(ShadowToast.getTextOfLatestToast()));
        form.banCheStyle.clickLayout.performClick();
        Backend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("10:00", form.banCheStyle.goTimeText.getText().toString());

        form.costView.submitButton.performClick();
        // peek leaves the intent in place so getNextStartedActivity can take it below.
        Backend.await(() -> Shadows.shadowOf(form).peekNextStartedActivity() != null);
        Intent placed = Shadows.shadowOf(form).getNextStartedActivity();
        assertEquals(BAFOrderSuccessActivity.class.getName(), placed.getComponent().getClassName());
        BAFOrderSuccessActivity success = Robolectric.buildActivity(BAFOrderSuccessActivity.class, placed).setup().get();
        assertTrue(Ui.texts(success).containsAll(List.of("预约成功", "200.0元", "去支付")));
        // loadingDialog holds the new order's id, which is used to read the order from server
        // state.
        assertTrue(form.loadingDialog.hasOrder);
        JsonObject order = OrderState.order(Backend.server, form.loadingDialog.orderId);
        assertEquals("1", order.get("park_id").getAsString());
        // 20000 hundredths of a yuan is the 200.0 shown.
        assertEquals(20000, order.get("receive_money").getAsLong());
        assertEquals("park_appoint", order.get("order_status").getAsString());
        // The shuttle goes on day 20, the park day, at the chosen 10:00.
        assertEquals(LocalDate.now().plusDays(20) + " 10:00", order.get("shuttle_go_time").getAsString());

        // The same car at the same time again: the server's refusal shows with its message.
        OrderActivity again = formFromParkPage("1");
        // Days 21 to 22 fall inside the booked days 20 to 23.
        pickDates(again, 21, 22);
        // Reset so the wait keys on a dialog this submit opens, not one left from earlier.
        ShadowDialog.reset();
        again.costView.submitButton.performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof CancelOrderDialog);
        CancelOrderDialog refusal = (CancelOrderDialog) ShadowDialog.getLatestDialog();
        assertEquals("当前已存在相同车牌号、手机号的订单，不可重复预约", ((TextView) refusal.messageView).getText().toString());
        // Nothing is started after the refusal.
        assertNull(Shadows.shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void pricesAndBooksAValetOnlyPark() throws Exception {
        Backend.start();
        // A fixed phone given a car in the test, so the valet form has a car to book with.
        String phone = "13900022001";
        Backend.login(RuntimeEnvironment.getApplication(), phone);
        Backend.call(new OkHttpClient(), "api/client/vehicle_add", "client_id", UserPrefs.getInstance().getClientId(RuntimeEnvironment.getApplication()),
                "cname", "钱先生", "ctel", phone, "carnum", "京H22001", "is_default", "1");
        OrderActivity form = formFromParkPage("2");
        assertEquals("首都机场代泊中心", form.parkTitleText.getText().toString());
        pickDates(form, 30, 32);
        // Days 30 to 32 at the valet park cost 180.0.
        assertEquals("180.0", form.costView.costValue.getText().toString());

        // There is no shuttle step here, so the first submit books.
        form.costView.submitButton.performClick();
        Backend.await(() -> Shadows.shadowOf(form).peekNextStartedActivity() != null);
        assertEquals(BAFOrderSuccessActivity.class.getName(), Shadows.shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertEquals("help", OrderState.order(Backend.server, form.loadingDialog.orderId).get("service_type").getAsString());
    }

    @Test
    public void missingDatesALockedLotAndLeaving() throws Exception {
        // as the app starts: no times picked on another screen yet
        ParkTimeManager.instance = null;
        // The form below opens with no times because the shared ParkTimeManager was just cleared.
        Backend.start();
        Backend.login(RuntimeEnvironment.getApplication(), "13800000002");
        OrderActivity form = formFromParkPage("3");
        // No dates yet: the form says so and asks nothing of the server.
        form.costView.submitButton.performClick();
        // The toast comes straight from the click, so no wait is needed.
        assertEquals("请选择停车时间和取车时间", ShadowToast.getTextOfLatestToast());

        // The lot the park page hands over is the new-energy lot, locked in two days: refused with the form's own text.
        assertEquals("s", form.orderInfo.orderParams.contactInfo.parkLotType);
        // Days 1 to 3 run into the lock described above, so the submit is refused.
        pickDates(form, 1, 3);
        // Reset so that only a dialog from this submit can satisfy the wait.
        ShadowDialog.reset();
        form.costView.submitButton.performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof CancelOrderDialog);
        assertEquals("很抱歉，您所选的时段车位已满，请选择其他时间或车场",
                ((TextView) ((CancelOrderDialog) ShadowDialog.getLatestDialog()).messageView).getText().toString());

        // Back asks first; giving up the booking closes the form.
        form.onBackPressed();
        // Back shows a ConfirmDialog instead of leaving at once.
        ConfirmDialog leave = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("暂不预订", leave.leftView.getText().toString());
        leave.leftView.performClick();
        assertTrue(form.isFinishing());
    }
}
