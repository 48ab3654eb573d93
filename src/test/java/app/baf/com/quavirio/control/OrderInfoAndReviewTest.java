/*
 * Checks an order's detail screen and its review screen against orders the test puts on the server
 * through OrderState. The detail test books an order for the coming days and compares the screen's
 * number, status, park, terminal and first history entry with the server record. It then opens the
 * cost popup, compares the shown price with the server's stored total, and toggles the popup to
 * check the dimming. The review test moves an order into the past, pays it from a credited
 * balance, and then checks that a review is refused without a tag and is stored once a tag is
 * picked.
 */
package app.baf.com.quavirio.control;

import app.baf.com.quavirio.Ui;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;
import java.util.List;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.R;
import app.quavirio.popwindows.PayDetailed4;
import server.OrderState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** An order's details on the older screen with its cost popup, and reviewing a finished order. */
@RunWith(RobolectricTestRunner.class)
public class OrderInfoAndReviewTest {

    @BeforeClass
    public static void server() throws Exception {
        Backend.start();
    }

    @Test
    public void theOrderShowsItsParkTimesHistoryAndCost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String phone = "13900140101";
        Backend.login(app, phone);
        LocalDateTime now = LocalDateTime.now();
        // The park window runs from one to three days ahead, so the order is still in its booked
        // state. The status text and the first history entry both show that state.
        String id = OrderState.book(Backend.server, phone, "1", "p", "self", now.plusDays(1), now.plusDays(3));
        Intent intent = new Intent(app, OrderInfoActivity.class).putExtra("orderID", id);
        OrderInfoActivity info = Robolectric.buildActivity(OrderInfoActivity.class, intent).setup().get();
        // A non-null history adapter marks the order as loaded. The text fields below are only
        // read after this point.
        Backend.await(() -> ((ListView) info.findViewById(R.id.lv_state)).getAdapter() != null);
        String orderNo = OrderState.order(Backend.server, id).get("order_no").getAsString();
        assertEquals(orderNo, ((TextView) info.findViewById(R.id.tv_order_no)).getText().toString());
        assertEquals("预约成功", ((TextView) info.findViewById(R.id.tv_order_staus)).getText().toString());
        assertEquals("首都机场A区停车场", ((TextView) info.findViewById(R.id.tv_map)).getText().toString());
        assertEquals("首都机场T2航站楼", ((TextView) info.findViewById(R.id.tv_go_terminal)).getText().toString());
        assertEquals("预约成功", ((ListView) info.findViewById(R.id.lv_state)).getAdapter().getItem(0));

        info.findViewById(R.id.mingxi).performClick();
        PopupWindow cost = Shadows.shadowOf(app).getLatestPopupWindow();
        TextView money = cost.getContentView().findViewById(R.id.tv_order_money);
        Backend.await(() -> money.getText().length() > 0);
        // The total is kept in cents, and the screen shows it as yuan through a float division.
        // For example, a stored 12000 is expected as "￥120.0".
        long total = OrderState.order(Backend.server, id).getAsJsonObject("_price").get("order_last_total_price").getAsLong();
        assertEquals("￥" + total / 100f, money.getText().toString());
        assertEquals("预计费用：", ((TextView) cost.getContentView().findViewById(R.id.tv_status)).getText().toString());

        // closed and opened again, the popup still dims the order behind it
        ((PayDetailed4) cost).toggle(info.findViewById(R.id.mingxi));
        // Closing puts the order window's alpha back to 1. The second toggle must then set it to
        // 0.5 again.
        assertEquals(1f, info.getWindow().getAttributes().alpha, 0f);
        ((PayDetailed4) cost).toggle(info.findViewById(R.id.mingxi));
        assertEquals(0.5f, info.getWindow().getAttributes().alpha, 0f);
    }

    @Test
    public void aReviewNeedsATagAndIsStoredOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String phone = "13900140102";
        Backend.login(app, phone);
        LocalDateTime now = LocalDateTime.now();
        String id = OrderState.book(Backend.server, phone, "1", "p", "self", now.plusDays(1), now.plusDays(2));
        // The order is moved to a park time three days ago and a pick time yesterday, then paid
        // from a balance credited with 100000. That completes the order, which is what a review
        // needs.
        OrderState.move(Backend.server, id, now.minusDays(3), now.minusDays(1));
        OrderState.credit(Backend.server, phone, 100000);
        OrderState.payFromBalance(Backend.server, id);

        // the review screen comes from the order list, which it returns to
        TripActivity trips = Robolectric.buildActivity(TripActivity.class).setup().get();
        Intent intent = new Intent(app, AppraiseActivity.class).putExtra("orderID", id).putExtra("parkID", "1")
                .putExtra("phone", phone).putExtra("parkName", "首都机场A区停车场").putExtra("parkTime", OrderState.time(now.minusDays(3)));
        AppraiseActivity review = Robolectric.buildActivity(AppraiseActivity.class, intent).setup().get();
        // One of the tag labels appearing means the tag list has loaded from the server. Only then
        // is the first submit meaningful.
        Backend.await(() -> Ui.find(review.getWindow().getDecorView(), "环境整洁") != null);
        review.findViewById(R.id.btn_submit).performClick();
        // The refusal is asserted straight after the click, with no wait. That means the missing
        // tag is caught on the screen before any request is made.
        assertEquals("请选择标签", ShadowToast.getTextOfLatestToast());
        assertFalse(review.isFinishing());

        ((RatingBar) review.findViewById(R.id.rb_star)).setRating(5);
        Ui.tap(review, "服务热情");
        review.findViewById(R.id.btn_submit).performClick();
        Backend.await(review::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("评价成功"));
        // The stored tags field holds exactly the one tag that was tapped, with nothing else
        // appended.
        assertEquals("服务热情", OrderState.comment(Backend.server, id).get("tags").getAsString());
    }
}
