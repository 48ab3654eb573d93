/*
 * Opens the order detail page for orders booked through Orders and checks what it shows, its
 * buttons by order state, cancelling, and the result it returns. The page gets the order id in the
 * orderID extra. Each test waits until orderInfo holds that id, because the detail arrives from
 * the server after setup. State changes are made on the server with OrderState, and the fixed
 * phone screen size gives the on-screen visibility check its meaning.
 */
package app.baf.com.quavirio.fourthorder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.FourthVersion.orderInfo.view.OrderInfo1Activity;
import app.baf.com.quavirio.R;
import server.OrderState;

/** The order detail of this version, on a phone's screen: the booked order, its fees and buttons, and cancelling it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderInfo1ActivityTest {

    /**
     * Builds the page visible at the configured screen size and returns it only once its loaded
     * order carries the requested id.
     */
    static OrderInfo1Activity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderInfo1Activity.class).putExtra("orderID", id);
        OrderInfo1Activity activity = Robolectric.buildActivity(OrderInfo1Activity.class, intent).setup().visible().get();
        Backend.await(() -> id.equals(activity.orderInfo.getParkInfo().getOrderId()));
        return activity;
    }

    /** Keeps the result as it stood when finish first ran: Android hands the caller that one. */
    public static class ResultAtFinish extends OrderInfo1Activity {
        /**
         * Starts as cancelled, so a page that never finishes reports that.
         */
        int result = RESULT_CANCELED;

        @Override
        public void finish() {
            // Only the first call records, because later calls see isFinishing true and keep the
            // earlier code.
            if (!isFinishing()) result = shadowOf(this).getResultCode();
            super.finish();
        }
    }

    @Test
    public void showsTheBookedOrderAndCancelsIt() throws Exception {
        String phone = Orders.newUser();
        // Park 1, parked three days from now and picked up five days from now; the fee rows below
        // expect 110 for it.
        String id = Orders.book(phone, "1", 3, 5);
        OrderInfo1Activity activity = open(id);

        assertEquals("首都机场A区停车场", activity.parkDaoHangView.titleText.getText().toString());
        assertEquals("自助泊车", activity.parkDaoHangView.typeText.getText().toString());
        // The park's picture loaded, its name and the order's times are still on the first screen.
        Backend.await(() -> activity.parkDaoHangView.iconImage.getDrawable() != null
                && activity.parkDaoHangView.titleText.getGlobalVisibleRect(new Rect())
                && activity.parkDaoHangView.parkTimeView.getGlobalVisibleRect(new Rect()));
        assertEquals("联系人", activity.userInfoView.nameView.leftText.getText().toString());
        assertEquals("车牌号", activity.userInfoView.licenseView.leftText.getText().toString());
        assertEquals("订单费用=¥110;停车服务=¥110;应支付=¥110;", Orders.rows(activity.feeView.container));
        assertEquals("修改", Orders.text(activity.bottomStatus, R.id.btn0));
        assertEquals("取消", Orders.text(activity.bottomStatus, R.id.btn1));
        assertEquals(View.VISIBLE, activity.bottomStatus.thirdButton.getVisibility());

        // The second button is the one labelled 取消 above; it opens the reason dialog that
        // chooseReason answers.
        activity.bottomStatus.secondButton.performClick();
        Orders.chooseReason(0);
        // Cancelling is checked on the server's record, not on the page.
        Backend.await(() -> OrderState.order(Backend.server, id).get("order_state").getAsString().equals("cancel"));
    }

    @Test
    public void theButtonsFollowTheOrdersState() throws Exception {
        String phone = Orders.newUser();
        // Parked and picked up already, and paid: the order is finished and not yet reviewed.
        String finished = Orders.book(phone, "1", 3, 5);
        LocalDateTime now = LocalDateTime.now();
        // Moving park and pick-up times into the past, then funding the account and paying from
        // it, gives the finished state before the page opens.
        OrderState.move(Backend.server, finished, now.minusDays(3), now.minusDays(1));
        OrderState.credit(Backend.server, phone, 50000);
        OrderState.payFromBalance(Backend.server, finished);
        OrderInfo1Activity done = open(finished);
        assertEquals("再次预订", done.bottomStatus.firstButton.getText().toString());
        assertEquals("评价", done.bottomStatus.secondButton.getText().toString());
        assertEquals(View.GONE, done.bottomStatus.thirdButton.getVisibility());

        // Parked meanwhile: the server no longer lets it be cancelled, and says why.
        String parked = Orders.book(phone, "1", 3, 5);
        // Opened before the times move, so the page still offers cancelling and the refusal must
        // come from the server.
        OrderInfo1Activity activity = open(parked);
        OrderState.move(Backend.server, parked, now.minusHours(1), now.plusDays(2));
        activity.bottomStatus.secondButton.performClick();
        Orders.chooseReason(0);
        Backend.await(() -> "订单已开始服务，不可取消".equals(ShadowToast.getTextOfLatestToast()));
        // The refused cancel leaves the server's state at normal.
        assertEquals("normal", OrderState.order(Backend.server, parked).get("order_state").getAsString());
    }

    @Test
    public void theBackArrowHandsTheCallerOk() throws Exception {
        String id = Orders.book(Orders.newUser(), "1", 3, 5);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultAtFinish.class).putExtra("orderID", id);
        // Built without visible(); the back arrow only needs the loaded order.
        ResultAtFinish activity = Robolectric.buildActivity(ResultAtFinish.class, intent).setup().get();
        Backend.await(() -> id.equals(activity.orderInfo.getParkInfo().getOrderId()));

        activity.findViewById(R.id.imgBack).performClick();
        // Reads the code captured at the first finish, the one the caller receives.
        assertEquals(Activity.RESULT_OK, activity.result);
    }
}
