/*
 * Drives the review screen against the test backend. finishedOrder books an order in the past and
 * pays it until the server reports it finished. open launches the review screen for that order and
 * waits for its tags and order detail. The tests then submit a review, read one back, or race two
 * reviews of one order. The first test reads its own review back by opening the same order again
 * with the reviewed flag set.
 */
package app.baf.com.quavirio.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.FourthVersion.appraise.Appraise2Activity;
import app.baf.com.quavirio.R;
import server.OrderState;

/** Reviewing a finished order once, and reading the review back. */
@RunWith(RobolectricTestRunner.class)
public class AppraiseTest {

    /** A finished, paid order of a new user: booked in the past, paid from the balance. */
    static String finishedOrder(String phone) {
        // Seconds and nanos are dropped so the booked times fall on whole minutes.
        LocalDateTime now = LocalDateTime.now().withSecond(0).withNano(0);
        // Both times lie in the past, five and two days ago, so once the order is paid the
        // assertion below expects it finished rather than waiting for service.
        String id = OrderState.book(Backend.server, phone, "1", "p", "self", now.minusDays(5), now.minusDays(2));
        // The credit is in hundredths, so 50000 is 500 yuan, ample for the order that is paid from
        // the balance next.
        OrderState.credit(Backend.server, phone, 50000);
        OrderState.payFromBalance(Backend.server, id);
        assertEquals("finish", OrderState.order(Backend.server, id).get("order_status").getAsString());
        return id;
    }

    static Appraise2Activity open(String id, boolean reviewed) {
        // The reviewed flag travels as the isAlreadyAppraise extra; with true the screen shows the
        // saved review instead of taking a new one.
        Appraise2Activity activity = Robolectric.buildActivity(Appraise2Activity.class, new Intent()
                .putExtra("orderID", id).putExtra("parkID", "1").putExtra("isAlreadyAppraise", reviewed)).setup().get();
        // Both the park's tags and the order detail come from server replies, so no test touches
        // the screen before each has landed.
        Backend.await(() -> activity.parkTags.size() > 0 && activity.orderInfo != null);
        return activity;
    }

    @Test
    public void aFinishedOrderIsReviewedWithItsTagAndRemarkAndTheReviewReadsBack() throws Exception {
        String phone = OrderListActivityTest.newUser();
        String id = finishedOrder(phone);
        Appraise2Activity activity = open(id, false);
        assertEquals("自泊服务", ((TextView) activity.findViewById(R.id.service_type)).getText().toString());

        RecyclerView tags = activity.findViewById(R.id.tag_grid);
        // Robolectric does not lay views out by itself, so the grid is measured and laid out by
        // hand; otherwise it has no child rows to click.
        tags.measure(0, 0);
        tags.layout(0, 0, 1080, 400);
        // The tag at position 1 is the one the server later stores as the review's tags value.
        tags.getChildAt(1).findViewById(R.id.tv_tv).performClick();
        ((EditText) activity.findViewById(R.id.remark_edit)).setText("摆渡车很准时");
        // No score is touched, yet a score of 5 is asserted below, so the submitted review carries
        // that value without any input.
        activity.findViewById(R.id.button).performClick();
        Backend.await(activity::isFinishing);
        assertEquals("评价成功，50积分已放置账户", ShadowToast.getTextOfLatestToast());
        JsonObject review = OrderState.comment(Backend.server, id);
        assertEquals("5", review.get("score").getAsString());
        assertEquals("摆渡准时", review.get("tags").getAsString());
        assertEquals("摆渡车很准时", review.get("remark").getAsString());
        assertEquals("满意", review.getAsJsonObject("satisfied").get("停车场环境").getAsString());

        // Reopening with the reviewed flag must load the saved review: the remark comes back
        // read-only, tag 1 marked, and the button relabelled.
        Appraise2Activity reading = open(id, true);
        EditText remark = reading.findViewById(R.id.remark_edit);
        Backend.await(() -> remark.getText().toString().equals("摆渡车很准时"));
        assertFalse(remark.isEnabled());
        assertTrue(reading.parkTags.get(1).flag);
        assertEquals("已评价", ((TextView) reading.findViewById(R.id.button)).getText().toString());
    }

    @Test
    public void submittingBeforeTheOrderDetailArrivesWaitsForIt() throws Exception {
        String id = finishedOrder(OrderListActivityTest.newUser());
        // Only create runs, not the full setup, and the first tap comes before the order detail
        // can have arrived. The test passes if that tap does no harm and a tap after the detail
        // arrives finishes the screen.
        Appraise2Activity activity = Robolectric.buildActivity(Appraise2Activity.class, new Intent()
                .putExtra("orderID", id).putExtra("parkID", "1")).create().get();
        activity.findViewById(R.id.button).performClick();
        Backend.await(() -> activity.orderInfo != null);
        activity.findViewById(R.id.button).performClick();
        Backend.await(activity::isFinishing);
    }

    @Test
    public void aSecondReviewOfTheSameOrderIsRefusedWithTheServersMessage() throws Exception {
        String phone = OrderListActivityTest.newUser();
        String id = finishedOrder(phone);
        Appraise2Activity first = open(id, false);
        // Both screens load the same unreviewed order before either submits, so the second still
        // offers submitting once the server already holds a review.
        Appraise2Activity second = open(id, false);
        first.findViewById(R.id.button).performClick();
        Backend.await(first::isFinishing);

        second.findViewById(R.id.button).performClick();
        // The refusal text comes from the server, and the screen must stay open after showing it.
        Backend.await(() -> "该订单已评价".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(second.isFinishing());
    }
}
