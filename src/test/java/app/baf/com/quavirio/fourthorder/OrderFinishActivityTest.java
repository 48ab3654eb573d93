/*
 * Robolectric tests of the two booking-success pages, OrderFinishActivity in order3 and in order2.
 * Each test makes a new user and books an order through the Orders helper. It then opens the page
 * for that order id and waits until R.id.tvDelay has text, as the sign that the order has loaded.
 * It checks the amounts shown and the intents that the buttons start.
 */
package app.baf.com.quavirio.fourthorder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.FourthVersion.order3.OrderFinishActivity;
import app.baf.com.quavirio.FourthVersion.orderInfo.view.OrderInfo1Activity;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.bdnavi.MapViewActivity;

/** The booking-success pages: the booked times, the amounts and the next steps. */
@RunWith(RobolectricTestRunner.class)
public class OrderFinishActivityTest {

    @Test
    public void showsTheBookingAndLeadsToTheParkAndTheOrder() throws Exception {
        // Each test books for a new user.
        String phone = Orders.newUser();
        String id = Orders.book(phone, "1", 3, 5);
        // This page also takes isPayUI and actual_money. Here actual_money is 0, and the
        // paid-money area is expected to be hidden.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderFinishActivity.class)
                .putExtra("orderID", id).putExtra("isPayUI", true).putExtra("actual_money", 0);
        OrderFinishActivity page = Robolectric.buildActivity(OrderFinishActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        // The page loads the order asynchronously, so the text fields are read only after tvDelay
        // is filled.
        Backend.await(() -> !Orders.text(root, R.id.tvDelay).isEmpty());

        assertEquals("车位预订成功!", page.titleText.getText().toString());
        // The amount shows as a whole number followed by 元. The points text below expects the same
        // 110.
        assertEquals("110元", Orders.text(root, R.id.tvExpectPay));
        assertEquals(View.GONE, page.moneyLayout.getVisibility());
        assertEquals("订单完成后可获得110积分", Orders.text(root, R.id.tvDelay));

        // The submit button leads to the map screen and passes the booked park's title.
        page.submitButton.performClick();
        Intent map = shadowOf(page).getNextStartedActivity();
        assertEquals(MapViewActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("首都机场A区停车场", map.getStringExtra("parkTitle"));

        // The check button opens the order detail for this order id.
        page.findViewById(R.id.btnCheck).performClick();
        Intent order = shadowOf(page).getNextStartedActivity();
        assertEquals(OrderInfo1Activity.class.getName(), order.getComponent().getClassName());
        assertEquals(id, order.getStringExtra("orderID"));
    }

    @Test
    public void theOtherFormsSuccessPageShowsTheBookingAndLeadsToTheOrder() throws Exception {
        String phone = Orders.newUser();
        String id = Orders.book(phone, "1", 3, 5);
        // The order2 page is given only the order id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), app.baf.com.quavirio.FourthVersion.order2.OrderFinishActivity.class)
                .putExtra("orderID", id);
        app.baf.com.quavirio.FourthVersion.order2.OrderFinishActivity page =
                Robolectric.buildActivity(app.baf.com.quavirio.FourthVersion.order2.OrderFinishActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        Backend.await(() -> !Orders.text(root, R.id.tvDelay).isEmpty());
        // The same order shows here as "110.0元", with one decimal, and "--" stands in the money
        // field.
        assertEquals("110.0元", Orders.text(root, R.id.tvExpectPay));
        assertEquals("--", Orders.text(root, R.id.tv_money));

        // Like the order3 page, its check button opens the order detail for the same id.
        page.findViewById(R.id.btnCheck).performClick();
        Intent order = shadowOf(page).getNextStartedActivity();
        assertEquals(OrderInfo1Activity.class.getName(), order.getComponent().getClassName());
        assertEquals(id, order.getStringExtra("orderID"));
    }
}
