/*
 * Pays a picked-up order on the pay screen in three ways and checks what the server records for
 * each. The pickedUp helper books a self-park order, moves it into the past, and returns its id.
 * The open helper starts the pay screen and waits until a balance line is shown. The first test
 * pays with an equity card plus the balance. The second leaves the order to be paid in cash. The
 * third takes a coupon from the coupon screen through a round trip by activity result.
 */
package app.baf.com.quavirio.control;

import app.baf.com.quavirio.Ui;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.LocalDateTime;
import java.util.List;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.fragment.ActiveNumberFragment;
import server.OrderState;
import server.Rows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Paying a picked-up order on the older pay page: with an equity card and the balance, in cash, or with a picked coupon. */
@RunWith(RobolectricTestRunner.class)
public class OrderPayTest {

    @BeforeClass
    public static void server() throws Exception {
        Backend.start();
    }

    /** A self-park order at park 3 (40 yuan a day) parked two days ago and picked up yesterday. */
    private static String pickedUp(String phone) {
        LocalDateTime now = LocalDateTime.now();
        // The booking window is in the future only so the booking is accepted. The move that
        // follows puts the park time just over two days back and the pick time one day back.
        String id = OrderState.book(Backend.server, phone, "3", "p", "self", now.plusDays(5), now.plusDays(6));
        OrderState.move(Backend.server, id, now.minusDays(2).minusHours(1), now.minusDays(1));
        return id;
    }

    private static OrderPayActivity open(String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderPayActivity.class).putExtra("orderID", orderId);
        OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, intent).setup().get();
        // Either form of the balance line counts as loaded: the zero form for an account never
        // credited, or any amount for a credited one.
        Backend.await(() -> Ui.find(pay.getWindow().getDecorView(), "余额：￥0") != null
                || Ui.texts(pay).stream().anyMatch(t -> t.startsWith("余额：￥")));
        return pay;
    }

    @Test
    public void anEquityCardAndTheBalanceCoverTheOrder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String phone = "13900140091";
        Backend.login(app, phone);
        String id = pickedUp(phone);
        OrderState.credit(Backend.server, phone, 10000);
        // The due amount comes from the server in cents. Each money check on screen compares
        // against that value divided by 100f.
        long due = OrderState.order(Backend.server, id).getAsJsonObject("_price").get("order_last_total_price").getAsLong();

        OrderPayActivity pay = open(id);
        // A credit of 10000 cents must show as "余额：￥100.0", and the due amount must appear in
        // yuan.
        assertTrue(Ui.texts(pay).containsAll(List.of("大兴机场南停车场", "余额：￥100.0", "￥" + due / 100f)));

        Ui.tap(pay, "权益账户");
        Backend.await(() -> pay.getSupportFragmentManager().findFragmentById(R.id.rl_activity_code) instanceof ActiveNumberFragment);
        ActiveNumberFragment chooser = (ActiveNumberFragment) pay.getSupportFragmentManager().findFragmentById(R.id.rl_activity_code);
        chooser.selectView.performClick();
        // The first card in the chooser is taken, and it removes 30 yuan, which is 3000 cents. For
        // example, a due of 8500 would then show as "￥55.0".
        chooser.popup.performItemClick(0);
        Backend.await(() -> Ui.texts(pay).contains("商旅权益卡        -￥30.0"));
        assertTrue(Ui.texts(pay).contains("￥" + (due - 3000) / 100f));

        // Ticking the balance checkbox must bring up this pay button. The test asserts that it is
        // shown before clicking it.
        pay.findViewById(R.id.cb_account_money).performClick();
        assertTrue(pay.findViewById(R.id.btn_pay_3).isShown());
        pay.findViewById(R.id.btn_pay_3).performClick();
        Backend.await(pay::isFinishing);
        assertEquals(CrashPaySuccessActivity.class.getName(), Ui.started(pay).getComponent().getClassName());
        // After payment the card's money is zero and the balance drops by what the card left. For
        // example, a due of 8500 leaves 10000 - 5500 = 4500 cents.
        assertEquals(0, Rows.where(Backend.server, "equity_cards", "card_no", "QY20240003").get(0).get("money").getAsLong());
        assertEquals(10000 - (due - 3000), OrderState.balance(Backend.server, phone));
        assertEquals("finish", OrderState.order(Backend.server, id).get("order_status").getAsString());
    }

    @Test
    public void cashLeavesTheOrderToBePaidAtThePark() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String phone = "13900140092";
        Backend.login(app, phone);
        String id = pickedUp(phone);
        OrderPayActivity pay = open(id);

        // The detail popup's item list must be non-empty. It is dismissed so the pay button below
        // isn't under the popup.
        pay.findViewById(R.id.order_detail).performClick();
        PopupWindow detail = Shadows.shadowOf(app).getLatestPopupWindow();
        ListView goods = detail.getContentView().findViewById(R.id.lv_list_1);
        Backend.await(() -> goods.getAdapter() != null);
        assertTrue(goods.getAdapter().getCount() > 0);
        detail.dismiss();

        pay.findViewById(R.id.btn_pay_2).performClick();
        Ui.tap(Ui.dialogView(), "确定");
        Backend.await(pay::isFinishing);
        Intent cash = Ui.started(pay);
        assertEquals(CashPayActivity.class.getName(), cash.getComponent().getClassName());
        // Choosing cash and confirming the dialog leaves the order in "pick_sure" rather than
        // "finish", because the money is still to be taken at the park.
        assertEquals("pick_sure", OrderState.order(Backend.server, id).get("order_status").getAsString());
        CashPayActivity shown = Robolectric.buildActivity(CashPayActivity.class, cash).setup().get();
        // The "money" extra carries cents as a string. It is parsed and divided by 100 to match
        // the figure the cash screen shows.
        assertTrue(Ui.texts(shown).contains(String.valueOf(Float.parseFloat(cash.getStringExtra("money")) / 100)));
    }

    @Test
    public void aPickedCouponComesOffTheTotal() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String phone = "13900140093";
        Backend.login(app, phone);
        String id = pickedUp(phone);
        long due = OrderState.order(Backend.server, id).getAsJsonObject("_price").get("order_last_total_price").getAsLong();
        OrderPayActivity pay = open(id);

        pay.findViewById(R.id.cb_coupon).performClick();
        // The coupon screen is started for a result. Its own result intent is handed back to the
        // pay screen through receiveResult, as the platform would do when the screen closes.
        Intent pick = Shadows.shadowOf(pay).getNextStartedActivityForResult().intent;
        UseCouponActivity coupons = Robolectric.buildActivity(UseCouponActivity.class, pick).setup().get();
        ListView list = coupons.findViewById(R.id.coupon_listView);
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        Shadows.shadowOf(list).performItemClick(0);
        Shadows.shadowOf(pay).receiveResult(pick, Activity.RESULT_OK, Shadows.shadowOf(coupons).getResultIntent());
        // The picked coupon takes off 10 yuan, so the total shown is (due - 1000) / 100f.
        assertTrue(Ui.texts(pay).containsAll(List.of("新用户停车券    -￥10.0", "￥" + (due - 1000) / 100f)));
    }
}
