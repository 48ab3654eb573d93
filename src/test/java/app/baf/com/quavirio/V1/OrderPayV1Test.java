/*
 * Drives paying a picked-up order across the version 1 details and pay screens, checking both what
 * the pay page shows and what the server recorded. Each test uses its own phone, so orders and
 * funds don't overlap within the class. pickedUp logs in, books an order and moves its times into
 * the past so that it is due. payPage then opens the details, follows the pay button to the pay
 * page and waits for its price to load. Amounts on the server are in hundredths of a yuan, while
 * the page shows whole yuan, hence the division by 100.
 */
package app.baf.com.quavirio.V1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.V1.orderInfo.OrderInfoV1Activity;
import app.baf.com.quavirio.V1.orderPay.OrderPayV1Activity;
import app.baf.com.quavirio.control.CashPayActivity;
import server.Funds;
import server.OrderState;

/** Paying a picked-up order from the version 1 details on the version 1 pay page. */
@RunWith(RobolectricTestRunner.class)
public class OrderPayV1Test {

    /**
     * Whole minutes, taken once when the class loads, so every order booked here is placed
     * relative to the same instant.
     */
    static final LocalDateTime NOW = LocalDateTime.now().withSecond(0).withNano(0);

    @BeforeClass
    public static void server() throws Exception {
        Backend.start();
    }

    /**
     * Fails with ClassCastException if the id is not a TextView on this page.
     */
    static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** A self-park order at park 1, parked three days ago and picked up yesterday: it owes its price. */
    static String pickedUp(String phone) throws Exception {
        Backend.login(RuntimeEnvironment.getApplication(), phone);
        // The booking must lie in the future to be accepted; the move that follows puts it in the
        // past.
        String id = OrderState.book(Backend.server, phone, "1", "p", "self", NOW.plusDays(2), NOW.plusDays(4));
        // Parked three days ago and picked up yesterday, so the server prices three days of
        // parking as due.
        OrderState.move(Backend.server, id, NOW.minusDays(3), NOW.minusDays(1));
        return id;
    }

    /** Opens the details, taps 支付 and opens the page it starts, loaded. */
    static OrderPayV1Activity payPage(String id) {
        OrderInfoV1Activity details = Robolectric.buildActivity(OrderInfoV1Activity.class,
                new Intent().putExtra("orderID", id)).setup().get();
        // The pay button's label is set only once the order has loaded, so the label check has to
        // wait for orderData.
        Backend.await(() -> details.orderData != null);
        assertEquals("支付", details.view.btn2.getText().toString());
        details.view.btn2.performClick();
        Intent pay = shadowOf(details).getNextStartedActivity();
        assertEquals(OrderPayV1Activity.class.getName(), pay.getComponent().getClassName());
        OrderPayV1Activity page = Robolectric.buildActivity(OrderPayV1Activity.class, pay).setup().get();
        // Both are needed: the price is set before the progress dialog closes, and the other
        // amounts fill in once it is closed.
        Backend.await(() -> page.payParams.actualPayMoney != null && !page.progressHud.isShowing());
        return page;
    }

    @Test
    public void balancePaysTheOrder() throws Exception {
        String phone = "13900000190";
        String id = pickedUp(phone);
        OrderState.credit(Backend.server, phone, 100000);
        // Read back from the server after the move, so it is the same price the page will load.
        long due = OrderState.order(Backend.server, id).getAsJsonObject("_price").get("order_last_total_price").getAsLong();

        OrderPayV1Activity page = payPage(id);
        // Integer division: a due of 3000 shows as "30".
        assertEquals(String.valueOf(due / 100), text(page, R.id.tv_actual_money));
        assertEquals("首都机场A区停车场", text(page, R.id.tv_room_name));
        assertEquals(View.VISIBLE, page.findViewById(R.id.rg_group).getVisibility());

        // Using the balance here covers the whole price: the credit of 100000 exceeds the due, so
        // nothing is left to pay.
        page.findViewById(R.id.cb_account).performClick();
        assertEquals("0", text(page, R.id.tv_actual_money));
        assertEquals("-¥" + due / 100, text(page, R.id.tv_user_money));
        // With nothing left to pay, the group of other payment methods is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.rg_group).getVisibility());

        page.findViewById(R.id.btn_pay).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("支付成功，实付¥0", ((TextView) result.findViewById(R.id.tvMessage)).getText().toString());
        assertEquals(1, OrderState.order(Backend.server, id).get("pay_status").getAsInt());
        assertEquals("finish", OrderState.order(Backend.server, id).get("order_status").getAsString());
        // Only the due is deducted from the 100000 credited.
        assertEquals(100000 - due, OrderState.balance(Backend.server, phone));

        // The dialog's button closes the pay page.
        result.findViewById(R.id.tvButton).performClick();
        assertTrue(page.isFinishing());
    }

    /** Without balance the rest goes to WeChat, which can't be paid here: the order stays unpaid. */
    @Test
    public void wechatLeavesTheOrderUnpaid() throws Exception {
        String phone = "13900000191";
        String id = pickedUp(phone);
        OrderPayV1Activity page = payPage(id);
        // WeChat is checked by default when nothing else is chosen.
        assertTrue(((android.widget.CheckBox) page.findViewById(R.id.rb_weixin)).isChecked());

        page.findViewById(R.id.btn_pay).performClick();
        // The toast is read through String.valueOf because it is null until a toast has shown.
        Backend.await(() -> "微信支付暂不可用，未完成支付".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, OrderState.order(Backend.server, id).get("pay_status").getAsInt());
        // Unpaid, the order keeps its picked-up state.
        assertEquals("pick_sure", OrderState.order(Backend.server, id).get("order_status").getAsString());
        assertTrue(!page.isFinishing());
    }

    /** Points (100 a yuan, at most 5 yuan) go first, then the balance; the rest waits for WeChat. */
    @Test
    public void pointsAndPartOfTheBalanceAreTaken() throws Exception {
        String phone = "13900000192";
        String id = pickedUp(phone);
        // The checks below bear out 1000 as balance (¥10) and 800 as points.
        Funds.give(Backend.server, phone, 1000, 800);
        long due = OrderState.order(Backend.server, id).getAsJsonObject("_price").get("order_last_total_price").getAsLong();

        OrderPayV1Activity page = payPage(id);
        // 800 points would make 8 yuan, but the cap is 5 yuan, i.e. 500 points.
        assertEquals("5元", text(page, R.id.tv_point_sell));
        page.findViewById(R.id.switch_point).performClick();
        page.findViewById(R.id.cb_account).performClick();
        assertEquals("-¥10", text(page, R.id.tv_user_money));
        // For a due of 3000: 30 - 5 points - 10 balance leaves 15 for WeChat.
        assertEquals(String.valueOf(due / 100 - 15), text(page, R.id.tv_actual_money));

        page.findViewById(R.id.btn_pay).performClick();
        Backend.await(() -> "微信支付暂不可用，未完成支付".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The balance part is taken even though the WeChat part then fails.
        assertEquals(0, OrderState.balance(Backend.server, phone));
        // 800 points less the 500 that make up the 5 yuan leaves 300.
        assertEquals(300, server.Rows.where(Backend.server, "users", "ctel", phone).get(0).get("integral").getAsLong());
        assertEquals(0, OrderState.order(Backend.server, id).get("pay_status").getAsInt());
    }

    /** Cash leaves the order to be paid at the park and hands over to the cash page. */
    @Test
    public void cashGoesToTheCashPage() throws Exception {
        String id = pickedUp("13900000193");
        OrderPayV1Activity page = payPage(id);
        // Choosing cash unchecks WeChat; the two are separate CheckBoxes.
        page.findViewById(R.id.rb_xianjin).performClick();
        assertTrue(!((android.widget.CheckBox) page.findViewById(R.id.rb_weixin)).isChecked());

        page.findViewById(R.id.btn_pay).performClick();
        // The pay page closes itself as it hands over to the cash page.
        Backend.await(page::isFinishing);
        Intent cash = shadowOf(page).getNextStartedActivity();
        assertEquals(CashPayActivity.class.getName(), cash.getComponent().getClassName());
        // The cash page shows the amount due, in yuan.
        CashPayActivity cashPage = Robolectric.buildActivity(CashPayActivity.class, cash).setup().get();
        // The cash page shows the same whole-yuan amount with one decimal place, e.g. "30" becomes
        // "30.0".
        assertEquals(page.tv_actual_money.getText() + ".0", text(cashPage, R.id.tv_money));
        // Choosing cash records no payment.
        assertEquals("pick_sure", OrderState.order(Backend.server, id).get("order_status").getAsString());
    }
}
