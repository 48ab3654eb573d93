/*
 * Runs the self-park booking in Robolectric against the stub backend. It starts from a draft built
 * like the home card's and goes through the confirm screen, the order stored on the server, and
 * the success page with its pay button. Each change on the form is followed by a wait for the
 * re-priced total: a later pick-up day, a ticked service and a coupon. A second test feeds the
 * success page's upgrade dialog a reply with no ad.
 */
package app.baf.com.quavirio.neworder;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.thirdVersion.newOrder.orderinfo.ReservationOrderInfoActivity;
import app.baf.com.quavirio.thirdVersion.newOrder.pay.view.NewOrderPayActivity;
import app.baf.com.quavirio.thirdVersion.newOrder.self.view.SelfNewOrderActivity;
import app.baf.com.quavirio.thirdVersion.result.view.success.BAFOrderSuccessActivity;
import app.dialog.LotListDialog;
import ui.order.dialog.OrderSuccessDialog;

/** A logged-in user with a car books a self-park order from the home card's draft. */
@RunWith(RobolectricTestRunner.class)
public class SelfNewOrderTest {

    @BeforeClass
    public static void server() throws Exception {
        Backend.start();
    }

    @Test
    public void booksSelfParkOrderWithPriceFollowingDatesServicesAndCoupon() throws Exception {
        Forms.login("13800000001");
        // Days 41 to 43 are three days at 40 + 35 + 35 = 110.
        SelfNewOrderActivity form = Forms.open(SelfNewOrderActivity.class, new Intent().putExtra("newOrder", Forms.homeDraft(41, 43)));
        TextView price = form.binding.bottomBar.costValue;
        // Park 1, open-air lot: 40 yuan the first day, 35 the next ones.
        Backend.await(() -> price.getText().toString().equals("110.0"));
        // The car line waits for its own server reply, separate from the price.
        Backend.await(() -> form.binding.carInfoText.getText().toString().equals("张先生  13800000001  京A12345"));

        // Opens the date-time popup. Row 45 moves pick-up to day 45, which makes five days: 40 + 4
        // × 35 = 180.
        form.findViewById(R.id.timePickL).performClick();
        Forms.pickDay(45);
        Backend.await(() -> price.getText().toString().equals("180.0"));

        // Ticking the wash in the service view adds 25: 180 + 25 = 205.
        Forms.tick(form.orderServiceView, "精致洗车");
        Backend.await(() -> price.getText().toString().equals("205.0"));

        form.findViewById(R.id.couponL).performClick();
        // The coupon screen is not run. Its reply is delivered straight to the form, and the
        // 10-yuan coupon brings 205 down to 195.
        Intent couponPicker = Forms.started(form);
        Shadows.shadowOf(form).receiveResult(couponPicker, Activity.RESULT_OK, new Intent()
                .putExtra("coupon_code", "C1000000001").putExtra("couponTitle", "新用户停车券").putExtra("is_all", "1"));
        Backend.await(() -> price.getText().toString().equals("195.0"));

        form.binding.bottomBar.descButton.performClick();
        LotListDialog detail = (LotListDialog) ShadowDialog.getLatestDialog();
        // The detail dialog fills its rows after the dialog opens, so the test settles the looper
        // before searching its views.
        Forms.settle();
        // find matches on the start of the text, so the full label is checked, including the five
        // days.
        assertEquals("车位费(5天)", Forms.find(detail.getWindow().getDecorView(), "车位费").getText().toString());
        assertEquals("精致洗车", Forms.find(detail.getWindow().getDecorView(), "精致").getText().toString());

        form.binding.bottomBar.submitButton.performClick();
        ReservationOrderInfoActivity confirm = Forms.open(ReservationOrderInfoActivity.class, Forms.started(form));
        // The confirm screen shows the lot's name in orderNoText.
        assertEquals("首都机场A区停车场", confirm.views.orderNoText.getText().toString());
        assertEquals("195.0", confirm.views.costView.costValue.getText().toString());

        confirm.views.costView.submitButton.performClick();
        Intent placed = Forms.started(confirm);
        assertEquals(BAFOrderSuccessActivity.class.getName(), placed.getComponent().getClassName());
        JSONObject order = Forms.order(placed.getStringExtra("orderID"));
        assertEquals("park_appoint", order.getString("order_status"));
        assertEquals("京A12345", order.getString("car_license_no"));
        // 19500 hundredths of a yuan is the 195.0 shown.
        assertEquals(19500, order.getInt("receive_money"));

        // The success page is built from the intent the confirm screen started, so it reads the
        // same order id.
        BAFOrderSuccessActivity page = Forms.open(BAFOrderSuccessActivity.class, placed);
        assertEquals("195.0元", ((TextView) page.findViewById(R.id.park_money)).getText().toString());
        // The upgrade offer tells what a gold member would have saved.
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof OrderSuccessDialog
                && ((OrderSuccessDialog) ShadowDialog.getLatestDialog()).priceText.getText().toString().equals("¥14.4"));
        // The await above expects ¥14.4, which is 8% of the 180-yuan parking fee. The pay button
        // then starts the pay screen for the same order id.
        page.findViewById(R.id.button_pay).performClick();
        Intent pay = Forms.started(page);
        assertEquals(NewOrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(placed.getStringExtra("orderID"), pay.getStringExtra("orderID"));
    }

    @Test
    public void theUpgradeOfferWithNoAdKeepsItsImageHidden() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Built on a bare activity so the dialog is tested on its own, outside any order flow.
        OrderSuccessDialog offer = new OrderSuccessDialog(host, "1");
        offer.show();
        // The server's answer when it has no ad for the phone: no data.
        offer.onResult(1, 200, new JSONObject("{\"code\":3,\"message\":\"暂无广告\"}"));
        // A reply without data must leave the ad image gone.
        assertEquals(View.GONE, offer.adImage.getVisibility());
    }
}
