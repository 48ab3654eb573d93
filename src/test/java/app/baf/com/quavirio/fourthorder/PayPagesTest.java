/*
 * Covers the order pay page and the pending-pay page for booked orders, with balance and points
 * given on the server first. Server amounts are in hundredths of a yuan, so 50000 shows as 500.0元.
 * 100 points take off 1 yuan, in whole hundreds, up to 500 points. openPay waits for the order to
 * load; the tests then toggle balance and points, read tvMoney for what is still due, and confirm
 * paying on the server.
 */
package app.baf.com.quavirio.fourthorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.Ui;
import app.baf.com.quavirio.FourthVersion.order3.OrderFinishActivity;
import app.baf.com.quavirio.FourthVersion.orderInfo.view.OrderInfo1Activity;
import app.baf.com.quavirio.FourthVersion.pay.view.NewOrderPayActivity;
import app.baf.com.quavirio.FourthVersion.pay.view.PendingPayActivity;
import app.baf.com.quavirio.Ui;
import server.OrderState;

/** The pay pages of this version: the order's pay page and the pending-pay page. */
@RunWith(RobolectricTestRunner.class)
public class PayPagesTest {

    /**
     * Returns only once the loaded order's id matches, since the order arrives from the server
     * after setup.
     */
    static NewOrderPayActivity openPay(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewOrderPayActivity.class).putExtra("orderID", id);
        NewOrderPayActivity page = Robolectric.buildActivity(NewOrderPayActivity.class, intent).setup().get();
        Backend.await(() -> id.equals(page.orderData.getParkInfo().getOrderId()));
        return page;
    }

    @Test
    public void payPageTakesTheWholeAmountFromTheBalance() throws Exception {
        String phone = Orders.newUser();
        // 500 yuan of balance and 1200 points; the points line shows 5元 because at most 500 points
        // count.
        server.Funds.give(Backend.server, phone, 50000, 1200);
        String id = Orders.book(phone, "1", 3, 5);
        NewOrderPayActivity page = openPay(id);
        assertEquals("首都机场A区停车场", page.views.tvParkTitle.getText().toString());
        assertEquals("110", page.views.tvMoney.getText().toString());
        // Each value stands right after its own label.
        List<String> texts = Ui.texts(page);
        assertEquals("500.0元", texts.get(texts.indexOf("可用余额：") + 1));
        assertEquals("5元", texts.get(texts.indexOf("可用1200积分，可抵扣") + 1));

        page.views.ivAccountSelect.performClick();
        // The 500 yuan balance covers the whole 110, so nothing is left due.
        assertEquals("0", page.views.tvMoney.getText().toString());
        page.views.tvSubmit.performClick();
        Backend.await(() -> OrderState.order(Backend.server, id).get("pay_status").getAsInt() == 1);
        // 50000 less the 11000 paid leaves 39000.
        assertEquals(39000, OrderState.balance(Backend.server, phone));

        // A booked order that is paid goes on to the booking-success page.
        Backend.await(() -> page.isFinishing());
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(OrderFinishActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("orderID"));
        // Nothing was paid outside the balance; -1 is returned only if the extra is missing.
        assertEquals(0, next.getIntExtra("actual_money", -1));
    }

    @Test
    public void pointsGoInWholeHundredsUpToFiveHundred() throws Exception {
        String phone = Orders.newUser();
        // 350 points count as 300, taking off 3 yuan: 110 - 3 = 107.
        server.Funds.give(Backend.server, phone, 0, 350);
        NewOrderPayActivity few = openPay(Orders.book(phone, "1", 3, 5));
        few.views.ivScoreSelect.performClick();
        assertEquals("107", few.views.tvMoney.getText().toString());

        String rich = Orders.newUser();
        // 800 points are capped at 500, taking off 5 yuan: 110 - 5 = 105.
        server.Funds.give(Backend.server, rich, 0, 800);
        NewOrderPayActivity many = openPay(Orders.book(rich, "1", 3, 5));
        many.views.ivScoreSelect.performClick();
        assertEquals("105", many.views.tvMoney.getText().toString());
        // Taken off again, the whole amount is due once more.
        many.views.ivScoreSelect.performClick();
        assertEquals("110", many.views.tvMoney.getText().toString());
    }

    @Test
    public void pointsAddedAfterThePartBalanceTakeOnlyWhatIsStillDueFromIt() throws Exception {
        String phone = Orders.newUser();
        // 108 yuan of balance and 350 points.
        server.Funds.give(Backend.server, phone, 10800, 350);
        NewOrderPayActivity page = openPay(Orders.book(phone, "1", 3, 5));
        page.views.ivAccountSelect.performClick();
        page.views.ivScoreSelect.performClick();
        assertEquals("0", page.views.tvMoney.getText().toString());
        // 110 less the 108 of balance leaves 2, so points take 200, not 300 of their 350.
        assertEquals(200f, Float.parseFloat(page.payParams.integralDeduction), 0f);
        // The balance gives all of its 10800.
        assertEquals(10800f, Float.parseFloat(page.payParams.accountDeduction), 0f);
    }

    @Test
    public void pendingPayShowsWhatIsDueAndWeChatLeavesItUnpaid() throws Exception {
        String phone = Orders.newUser();
        String id = Orders.book(phone, "1", 3, 5);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PendingPayActivity.class).putExtra("orderID", id);
        // Made visible so the amount text is laid out and gets a height.
        PendingPayActivity page = Robolectric.buildActivity(PendingPayActivity.class, intent).setup().visible().get();
        Backend.await(() -> page.orderInfo != null);
        assertEquals("110", page.moneyText.getText().toString());
        assertTrue(page.moneyText.getHeight() > 0);
        // Ui.tap clicks the view showing this text.
        Ui.tap(page, "订单详情");
        assertEquals(OrderInfo1Activity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        Ui.tap(page, "确认支付");
        // The toast comes after the click has been handled, so it is awaited before being read.
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("微信支付暂不可用，未完成支付", ShadowToast.getTextOfLatestToast());
        // pay_status 0: the order stays unpaid.
        assertEquals(0, OrderState.order(Backend.server, id).get("pay_status").getAsInt());
    }
}
