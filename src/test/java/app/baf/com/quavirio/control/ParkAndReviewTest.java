/*
 * Checks a park's detail screen and the read-only view of a written review, both filled from the
 * server. The park test compares the park's texts, the two reviews shown, and the review count
 * with the server's comment rows, then follows the button to the full review list. The review test
 * completes and pays an order, posts a review for it straight to the comment endpoint, and checks
 * the screen's tag, star score and remark.
 */
package app.baf.com.quavirio.control;

import app.baf.com.quavirio.Ui;
import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RatingBar;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDateTime;
import java.util.List;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.R;
import okhttp3.OkHttpClient;
import server.OrderState;
import server.Rows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A park's details with its reviews, and an order's review as its owner reads it back. */
@RunWith(RobolectricTestRunner.class)
public class ParkAndReviewTest {

    @BeforeClass
    public static void server() throws Exception {
        Backend.start();
    }

    @Test
    public void theParkShowsItsDetailsAndTwoReviewsAndOpensTheRest() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReservedParking.class).putExtra("parkID", "1");
        ReservedParking park = Robolectric.buildActivity(ReservedParking.class, intent).setup().get();
        ListView comments = park.findViewById(R.id.lv_list_1);
        Backend.await(() -> comments.getAdapter() != null);
        assertTrue(Ui.texts(park).containsAll(List.of("停车场详情", "首都机场A区停车场", "北京市顺义区机场南线A区停车场")));
        // However many reviews the park has, the detail screen's list holds exactly two.
        assertEquals(2, comments.getAdapter().getCount());
        // the count is of the first page of the park's reviews (other tests may have added some)
        int reviews = Math.min(10, Rows.where(Backend.server, "comments", "park_id", "1").size());
        assertTrue(Ui.texts(park).contains(reviews + "条评论"));

        park.findViewById(R.id.btn_submit).performClick();
        Intent all = Ui.started(park);
        // The button opens the full review list and hands it the same park id through the "parkID"
        // extra.
        assertEquals(AllDiscussActivity.class.getName(), all.getComponent().getClassName());
        assertEquals("1", all.getStringExtra("parkID"));
    }

    @Test
    public void aFinishedOrdersReviewShowsItsScoreTagAndRemark() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String phone = "13900140021";
        Backend.login(app, phone);
        LocalDateTime now = LocalDateTime.now();
        String order = OrderState.book(Backend.server, phone, "1", "p", "self", now.plusDays(1), now.plusDays(2));
        OrderState.move(Backend.server, order, now.minusDays(3), now.minusDays(1));
        OrderState.credit(Backend.server, phone, 100000);
        OrderState.payFromBalance(Backend.server, order);
        // The review is written through the API rather than the review screen. The score, tag and
        // remark are therefore known exactly for the checks that follow.
        Backend.call(new OkHttpClient(), "api/comment/create_comment", "order_id", order, "park_id", "1",
                "contact_phone", phone, "score", "4", "tags", "摆渡准时", "remark", "车场离航站楼很近");

        Intent intent = new Intent(app, CheckAppraiseActivity.class).putExtra("orderID", order)
                .putExtra("parkName", "首都机场A区停车场").putExtra("parkTime", OrderState.time(now.minusDays(3))).putExtra("parkID", "1");
        CheckAppraiseActivity review = Robolectric.buildActivity(CheckAppraiseActivity.class, intent).setup().get();
        CheckBox second = review.findViewById(R.id.cb_2);
        // Waiting on the second tag box being checked shows the review has loaded. The tag given
        // in the API call is expected in that second slot.
        Backend.await(second::isChecked);
        assertEquals("摆渡准时", second.getText().toString());
        // The score sent as the string "4" must show as four stars on the rating bar.
        assertEquals(4f, ((RatingBar) review.findViewById(R.id.rb_star)).getRating(), 0f);
        assertTrue(Ui.texts(review).containsAll(List.of("首都机场A区停车场", "车场离航站楼很近")));
    }
}
