/*
 * Exercises the order list screen with its tab host handled by the RealTabHost shadows. The tests
 * create orders on the server, read the in-progress and finished tabs, and cancel an order through
 * its confirm dialog. They also open the review and change screens, and send a changed pick time
 * and passenger count back to the server. Two further tests feed TripBean with literal JSON and
 * check a recycled list row and the change-fee screen directly.
 */
package app.baf.com.quavirio.control;

import app.baf.com.quavirio.Ui;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import org.json.JSONObject;

import java.time.LocalDateTime;
import java.util.List;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.adapter.TripListAdapter;
import app.baf.com.quavirio.vip.RealTabHost;
import app.quavirio.bean.TripBean;
import server.OrderState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The older order list: orders in progress with their buttons, cancelling one, finished orders to review, and changing an order. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class TripsTest {

    @BeforeClass
    public static void server() throws Exception {
        Backend.start();
    }

    private static ListView list(TripActivity trips, int tab) {
        // The list view is looked up inside the given tab's view, since each tab has its own list
        // under the same id. The helper returns only once that list has rows laid out.
        ListView list = trips.findViewById(tab).findViewById(R.id.lv_list);
        Backend.await(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    @Test
    public void anOrderInProgressIsCancelledAndAFinishedOneOffersAReview() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String phone = "13900140081";
        Backend.login(app, phone);
        LocalDateTime now = LocalDateTime.now();
        String open = OrderState.book(Backend.server, phone, "1", "p", "self", now.plusDays(1), now.plusDays(2));
        String done = OrderState.book(Backend.server, phone, "3", "p", "self", now.plusDays(5), now.plusDays(6));
        // The second order is moved into the past and paid from a credited balance, so it is
        // finished. Only the first order remains in progress, which makes the count below exactly
        // one.
        OrderState.move(Backend.server, done, now.minusDays(4), now.minusDays(2));
        OrderState.credit(Backend.server, phone, 100000);
        OrderState.payFromBalance(Backend.server, done);

        TripActivity trips = Robolectric.buildActivity(TripActivity.class).setup().get();
        ListView doing = list(trips, R.id.tab1);
        assertEquals(1, doing.getAdapter().getCount());
        assertTrue(Ui.texts(doing).containsAll(List.of("首都机场A区停车场", "预约成功", "修改", "取消")));
        doing.performItemClick(doing.getChildAt(0), 0, 0);
        Intent detail = Ui.started(trips);
        assertEquals(OrderInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(open, detail.getStringExtra("orderID"));

        Ui.tap(doing, "取消");
        Ui.tap(Ui.dialogView(), "确定");
        // The server's order_state must become "cancel" first. Only then does the tab show its
        // empty view.
        Backend.await(() -> OrderState.order(Backend.server, open).get("order_state").getAsString().equals("cancel"));
        Backend.await(() -> trips.findViewById(R.id.tab1).findViewById(R.id.tv_no_order).isShown());

        ((TabHost) trips.findViewById(R.id.th_host)).setCurrentTab(1);
        // After switching to the second tab, the main looper is idled so that tab's list can be
        // created and filled.
        ShadowLooper.idleMainLooper();
        ListView finished = list(trips, R.id.tab2);
        assertTrue(Ui.texts(finished).containsAll(List.of("大兴机场南停车场", "已完成", "评价")));
        Ui.tap(finished, "评价");
        Intent review = Ui.started(trips);
        assertEquals(AppraiseActivity.class.getName(), review.getComponent().getClassName());
        assertEquals(done, review.getStringExtra("orderID"));
        // The review intent carries both the order id and its park "3", taken from the finished
        // order.
        assertEquals("3", review.getStringExtra("parkID"));
    }

    @Test
    public void changingThePickUpTimeAndPassengersReachesTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String phone = "13900140082";
        Backend.login(app, phone);
        // Minutes and smaller fields are zeroed, so the booked park and pick times sit on whole
        // hours.
        LocalDateTime now = LocalDateTime.now().withMinute(0).withSecond(0).withNano(0);
        String id = OrderState.book(Backend.server, phone, "1", "p", "self", now.plusDays(2), now.plusDays(3));
        TripActivity trips = Robolectric.buildActivity(TripActivity.class).setup().get();
        ListView doing = list(trips, R.id.tab1);
        Ui.tap(doing, "修改");
        Intent change = Ui.started(trips);
        assertEquals(SaveParkActivity.class.getName(), change.getComponent().getClassName());
        assertEquals(id, ((TripBean.DataBean) change.getSerializableExtra("dataBean")).getId());

        SaveParkActivity save = Robolectric.buildActivity(SaveParkActivity.class, change).setup().get();
        Backend.await(() -> Ui.find(save.getWindow().getDecorView(), "首都机场T2航站楼") != null);
        save.findViewById(R.id.et_pick_time).performClick();
        // The time picker is moved five steps. The stored plan_pick_time is then expected to fall
        // on the date five days from now.
        BookingTest.pickTime(5);
        save.findViewById(R.id.et_people_number).performClick();
        // Picking position 2 in the passenger list is expected to store "3" passengers on the
        // server.
        BookingTest.pick(R.id.item_list, 2);
        save.findViewById(R.id.btn_submit).performClick();
        Backend.await(save::isFinishing);
        assertEquals(OrderResult2.class.getName(), Ui.started(save).getComponent().getClassName());
        assertEquals("3", OrderState.order(Backend.server, id).get("leave_passenger_number").getAsString());
        assertTrue(OrderState.order(Backend.server, id).get("plan_pick_time").getAsString()
                .startsWith(now.plusDays(5).toLocalDate().toString()));
    }

    @Test
    public void aParkedOrderInARecycledRowOffersNoCancel() throws Exception {
        TripBean trips = new TripBean();
        trips.parseJson(new JSONObject("{\"code\":200,\"message\":\"\",\"data\":["
                + "{\"id\":\"1\",\"order_status\":\"approve\",\"actual_park_time\":\"0000-00-00 00:00:00\",\"plan_park_time\":\"2030-01-01 08:00:00\"},"
                + "{\"id\":\"2\",\"order_status\":\"park\",\"actual_park_time\":\"2030-01-01 08:00:00\"}]}"));
        TripListAdapter adapter = new TripListAdapter(RuntimeEnvironment.getApplication(), trips.getDataList(), "doing", "", "");
        View row = adapter.getView(0, null, null);
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_cancel).getVisibility());
        // The row built for position 0 is passed back as the recycled view for position 1. A
        // parked order must hide the cancel button that the approved order left visible.
        adapter.getView(1, row, null);
        assertEquals(View.GONE, row.findViewById(R.id.btn_cancel).getVisibility());
    }

    @Test
    public void aChangedOrderShowsAFeeOfAHundredYuanOrMore() throws Exception {
        TripBean trips = new TripBean();
        trips.parseJson(new JSONObject("{\"code\":200,\"message\":\"\",\"data\":[{\"plan_park_time\":\"2030-01-01 08:00:00\",\"map_price\":\"每天120元\"}]}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderResult2.class)
                .putExtra("tripBean", trips.getDataList().get(0)).putExtra("pickTime", "2030-01-02 08:00");
        OrderResult2 result = Robolectric.buildActivity(OrderResult2.class, intent).setup().get();
        // The plan park time is one day before the given pick time, and map_price reads 120 a day.
        // The expected fee shown is "120元".
        assertEquals("120元", ((TextView) result.findViewById(R.id.tv_money)).getText().toString());
    }
}
