/*
 * Follows an order past payment. A picked-up order is paid on the pay page, the success page is
 * built from the intent the pay page started, and the review page is built from the success page's
 * intent. Users and orders come from PayPageTest's helpers against the same backend, and the
 * server's comment, client and order replies are checked after the steps. Other tests cover a
 * review the server refuses, the checks the review page makes before submitting, and the success
 * page's menu button.
 */
package app.baf.com.quavirio.pay;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.FourthVersion.judgment.JudgmentActivity;
import app.baf.com.quavirio.FourthVersion.payResult.PaySuccessActivity;
import app.baf.com.quavirio.thirdVersion.newOrder.pay.view.NewOrderPayActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Paying a picked-up order with balance and its coupon, the success page, and the review that
 * follows.
 */
@RunWith(RobolectricTestRunner.class)
public class PaySuccessReviewTest {

    @BeforeClass
    public static void server() throws Exception {
        Backend.start();
    }

    /**
     * Takes the next intent the activity started, checks its target class and builds that activity
     * from the same intent, so its extras arrive as they would in the app.
     */
    static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void paidOrderIsReviewedAndTheReviewShows() throws Exception {
        String phone = "13900070101";
        String clientId = PayPageTest.user(phone, 50000, 0);
        String coupon = PayPageTest.firstCoupon(clientId);
        // Parked three days ago and picked up an hour ago: four days at park 1, less the coupon.
        String orderId = PayPageTest.book(clientId, phone, -3, -1 / 24.0, coupon);
        NewOrderPayActivity page = PayPageTest.openPay(orderId);
        // Three days back to one hour back spans four days, 40 + 35 + 35 + 35 = 145, and the 10
        // yuan coupon brings it to 135.0.
        assertEquals("135.0", PayPageTest.cost(page));
        // The balance toggle takes all 135 yuan, 13500 fen, so the page finishes after submitting.
        page.viewHolder.checkIcon.performClick();
        page.viewHolder.costView.submitButton.performClick();
        Backend.await(page::isFinishing);
        assertEquals(1, PayPageTest.order(orderId).getInt("pay_status"));
        assertEquals(50000 - 13500, PayPageTest.client(clientId).getLong("account"));

        PaySuccessActivity success = next(page, PaySuccessActivity.class);
        // The banner becomes visible once the success page has loaded, and only then is the review
        // button used.
        Backend.await(() -> success.banner.getVisibility() == android.view.View.VISIBLE);
        success.appraiseButton.performClick();
        JudgmentActivity review = next(success, JudgmentActivity.class);
        // Tags load from the server; the wait makes sure some exist before a star count is chosen.
        Backend.await(() -> review.overallView.tagArray != null && review.overallView.tagArray.length() > 0);

        // Five stars for the park, a tag of the five-star list and a remark.
        ((ViewGroup) review.overallView.ratingBar).getChildAt(4).performClick();
        // Child 4 of the rating bar is the fifth star; the tag list for that star count is filled
        // afterward, so it is awaited before a tag is tapped.
        Backend.await(() -> review.overallView.tagList.getChildCount() > 0);
        review.overallView.tagList.getChildAt(0).performClick();
        review.overallView.commentEdit.setText("停车方便");
        review.submitButton.performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog done = ShadowDialog.getLatestDialog();
        // Confirming the finished dialog is what closes the review page.
        done.findViewById(R.id.confirm_text).performClick();
        assertTrue(review.isFinishing());

        JSONObject saved = PayPageTest.api("api/comment/view_comment", "order_id", orderId).getJSONObject("data");
        assertEquals(5, saved.getInt("score"));
        // The stored tags carry a comma after each tag, including the last.
        assertEquals("环境整洁,", saved.getString("tags"));
        assertEquals("停车方便", saved.getString("remark"));
        // 135 points for the finished order, 50 for the review.
        assertEquals(135 + 50, PayPageTest.client(clientId).getLong("integral"));

        // The order's details open the review read-only.
        JudgmentActivity shown = Robolectric.buildActivity(JudgmentActivity.class, new Intent()
                .putExtra("orderID", orderId).putExtra("parkID", "1").putExtra("isAlreadyAppraise", true)).setup().get();
        // Opened with isAlreadyAppraise, the page shows the saved review; the remark appearing
        // marks that it has loaded.
        Backend.await(() -> shown.overallView.commentEdit.getText().toString().equals("停车方便"));
        assertEquals(5f, shown.overallView.score, 0);
        assertTrue(shown.overallView.tagArray.getJSONObject(0).getBoolean("isCheck"));
    }

    @Test
    public void aRefusedReviewShowsTheServersMessageAndStays() throws Exception {
        String phone = "13900070103";
        String orderId = PayPageTest.book(PayPageTest.user(phone, 0, 0), phone, -3, -1 / 24.0, "");
        // A review is created through the API first, so the one sent from the page is a second
        // review of the same order.
        PayPageTest.api("api/comment/create_comment", "order_id", orderId, "park_id", "1", "contact_phone", phone, "score", "5");
        JudgmentActivity review = Robolectric.buildActivity(JudgmentActivity.class, new Intent()
                .putExtra("orderID", orderId).putExtra("parkID", "1")).setup().get();
        Backend.await(() -> review.overallView.tagArray != null && review.overallView.tagArray.length() > 0);
        ((ViewGroup) review.overallView.ratingBar).getChildAt(4).performClick();
        Backend.await(() -> review.overallView.tagList.getChildCount() > 0);
        review.overallView.tagList.getChildAt(0).performClick();
        review.submitButton.performClick();
        // The server's refusal is shown as a toast, and the page stays open.
        Backend.await(() -> "该订单已评价".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(review.isFinishing());
    }

    /** Back to the menu closes the page when the main screen is not there, as after a restart. */
    @Test
    public void menuClosesThePageWithoutTheMainScreen() throws Exception {
        PaySuccessActivity success = Robolectric.buildActivity(PaySuccessActivity.class, new Intent()
                .putExtra("orderID", "1").putExtra("parkID", "1")).setup().get();
        success.menuButton.performClick();
        assertTrue(success.isFinishing());
    }

    @Test
    public void reviewNeedsStarsThenATag() throws Exception {
        String phone = "13900070102";
        String clientId = PayPageTest.user(phone, 0, 0);
        String orderId = PayPageTest.book(clientId, phone, -3, -1 / 24.0, "");
        JudgmentActivity review = Robolectric.buildActivity(JudgmentActivity.class, new Intent()
                .putExtra("orderID", orderId).putExtra("parkID", "1")).setup().get();
        Backend.await(() -> review.overallView.tagArray != null && review.overallView.tagArray.length() > 0);
        // Submitting with no stars, and then with stars but no tag, is each stopped on the page
        // with its own toast.
        review.submitButton.performClick();
        assertEquals("请选择服务星级", ShadowToast.getTextOfLatestToast());
        ((ViewGroup) review.overallView.ratingBar).getChildAt(1).performClick();
        review.submitButton.performClick();
        assertEquals("请选择服务标签", ShadowToast.getTextOfLatestToast());
        assertEquals(3, PayPageTest.api("api/comment/view_comment", "order_id", orderId).getInt("code"));
    }
}
