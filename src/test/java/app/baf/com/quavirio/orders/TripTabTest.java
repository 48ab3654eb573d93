/*
 * Robolectric tests of the trip tab (Trip2Fragment), hosted in a bare FragmentActivity and run
 * against the Backend test server. Each test sets up a user and orders through the
 * OrderListActivityTest helpers, attaches the tab, and then reads the hot-order card, the no-order
 * layout and the intents the host's shadow records. The app.location system property sets the
 * device position for the sign-in test, and it is cleared after every test.
 */
package app.baf.com.quavirio.orders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.FourthVersion.trip2.Trip2Fragment;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.thirdVersion.order.OrderListActivity;
import app.baf.com.quavirio.thirdVersion.orderInfo.view.OrderInfo1Activity;
import server.OrderState;

/** The trips tab: the user's next order with its actions (none once cancelled) and the arrival sign-in, and the way to all orders. */
@RunWith(RobolectricTestRunner.class)
public class TripTabTest {

    @After
    public void defaultLocation() {
        // Without this, the position set in the sign-in test would carry over and put later tests
        // at the meeting point.
        System.clearProperty("app.location");
    }

    static Trip2Fragment open(FragmentActivity host) {
        // commitNow attaches the fragment at once, so the tab's views exist before the await below
        // reads them.
        Trip2Fragment tab = Trip2Fragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // The condition needs both a loaded orderState and a visible card, so open only suits a
        // user who has an order the tab can show.
        Backend.await(() -> tab.orderState != null && tab.hotOrderView.getVisibility() == View.VISIBLE);
        return tab;
    }

    static String text(View root, int id) {
        // A view with this id that is not a TextView fails here with a ClassCastException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theNextOfTwoOrdersIsShownWithItsActionsAndOpensItsDetailsOrTheList() throws Exception {
        String phone = OrderListActivityTest.newUser();
        // The order booked first is the one the tab must show; the second booking checks that the
        // tab picks between two orders.
        String next = OrderListActivityTest.book(phone, "1", 2, 4);
        OrderListActivityTest.book(phone, "5", 6, 8);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Trip2Fragment tab = open(host);

        View card = tab.hotOrderView;
        assertEquals(next, tab.orderState.id);
        // The expected plate is read back from the server's record of the order rather than
        // written out here.
        assertEquals(OrderState.order(Backend.server, next).get("car_license_no").getAsString(), text(card, R.id.noteText));
        assertEquals("停车场：", text(card, R.id.addressLabel));
        assertEquals("首都机场A区停车场", text(card, R.id.addressText));
        assertEquals("修改", text(card, R.id.editButton));
        assertEquals(View.VISIBLE, card.findViewById(R.id.payButton).getVisibility());
        assertEquals(View.GONE, tab.noOrderLayout.getVisibility());

        card.findViewById(R.id.order_info_layout).performClick();
        // getNextStartedActivity removes the intent it returns, so the later call for the list
        // sees only the list's intent.
        Intent details = shadowOf(host).getNextStartedActivity();
        assertEquals(OrderInfo1Activity.class.getName(), details.getComponent().getClassName());
        assertEquals(next, details.getStringExtra("orderID"));

        tab.getView().findViewById(R.id.orderListLayout).performClick();
        assertEquals(OrderListActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anOrderCancelledLeavesNoCardToPay() throws Exception {
        String phone = OrderListActivityTest.newUser();
        String id = OrderListActivityTest.book(phone, "1", 2, 4);
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        Trip2Fragment tab = open(host.get());
        // The cancel goes straight to the server with its own client, so the tab only learns of it
        // when it reloads.
        Backend.call(new OkHttpClient(), "api/orderV2/cancel", "order_id", id, "reason", "行程有变");
        // back on the tab, it asks for the latest order again
        host.pause().resume();
        Backend.await(() -> tab.hotOrderView.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, tab.noOrderLayout.getVisibility());
    }

    @Test
    public void aServiceSlotWithNoServiceDoesNothingWhenTapped() throws Exception {
        // The tab is attached by hand instead of through open, because this test waits only for
        // tripData and not for an order card.
        Backend.start();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Trip2Fragment tab = Trip2Fragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        Backend.await(() -> tab.tripData != null);
        // The server lists two main services, so the third slot is empty.
        tab.topIcon3.performClick();
        // A null intent means the tap started no activity.
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void signingInWorksOnlyAtTheMeetingPointAndOnce() throws Exception {
        String phone = OrderListActivityTest.newUser();
        String id = OrderListActivityTest.book(phone, "1", 1, 3);
        FragmentActivity away = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Trip2Fragment tab = open(away);
        // This first host is built while app.location is unset, so the tap is expected to be
        // refused with the out-of-range toast.
        View signIn = tab.hotOrderView.findViewById(R.id.signInButton);
        Backend.await(() -> signIn.getVisibility() == View.VISIBLE);
        signIn.performClick();
        assertEquals("当前不在签到范围", ShadowToast.getTextOfLatestToast());

        // At the park, the self-park meeting point on the way out.
        System.setProperty("app.location", "40.0799,116.5871,北京市");
        // A fresh host and tab are built after the property is set, so the new position applies
        // from the first load.
        FragmentActivity there = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Trip2Fragment atPark = open(there);
        View button = atPark.hotOrderView.findViewById(R.id.signInButton);
        Backend.await(() -> atPark.hotOrderView.inSignRange);
        assertEquals("签到", ((TextView) button).getText().toString());
        button.performClick();
        Backend.await(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        // A non-empty go_sign on the server's copy of the order shows that the sign-in reached the
        // backend.
        assertEquals(false, OrderState.order(Backend.server, id).get("go_sign").getAsString().isEmpty());
        // Tapping again on the same card has to be refused with the already-signed-in toast.
        button.performClick();
        Backend.await(() -> "已经签到".equals(ShadowToast.getTextOfLatestToast()));
    }
}
