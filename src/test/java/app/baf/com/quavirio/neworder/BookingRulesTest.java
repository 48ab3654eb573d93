package app.baf.com.quavirio.neworder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.thirdVersion.main.model.BAFNewOrder;
import app.baf.com.quavirio.thirdVersion.newOrder.Reservation;
import app.baf.com.quavirio.thirdVersion.newOrder.orderinfo.ReservationOrderInfoActivity;
import app.baf.com.quavirio.thirdVersion.newOrder.self.view.SelfNewOrderActivity;
import app.dialog.CallServiceDialog;
import app.dialog.ContentDialog;
import okhttp3.OkHttpClient;

/** The checks before booking: a full lot, locked lots and parks, and a second order for the same car and time. */
@RunWith(RobolectricTestRunner.class)
public class BookingRulesTest {

    @BeforeClass
    public static void server() throws Exception {
        Backend.start();
    }

    /** The self-park form as the park page opens it for one lot, with the pick-up day chosen in the form. */
    static SelfNewOrderActivity formFromParkPage(String cityId, String businessId, String terminalId, String parkId,
                                                 String lotType, int pickDay) {
        BAFNewOrder order = new BAFNewOrder();
        order.cityId = cityId;
        order.cityName = "";
        order.businessId = businessId;
        Reservation reservation = new Reservation();
        reservation.terminalId = terminalId;
        reservation.parkId = parkId;
        reservation.parkType = lotType;
        reservation.lotSize = 2;
        SelfNewOrderActivity form = Forms.open(SelfNewOrderActivity.class,
                new Intent().putExtra("newOrder", order).putExtra("reservation", reservation));
        Backend.await(() -> form.orderParameter.parkId.equals(parkId) && form.parkService != null
                && form.binding.carInfoText.getText().length() > 0);
        form.findViewById(R.id.timePickL).performClick();
        Forms.pickDay(pickDay);
        Forms.settle();
        return form;
    }

    static String refusal(SelfNewOrderActivity form) {
        ShadowDialog.reset();
        form.binding.bottomBar.submitButton.performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof CallServiceDialog);
        assertNull(Shadows.shadowOf(form).getNextStartedActivity());
        return ((CallServiceDialog) ShadowDialog.getLatestDialog()).contentText.getText().toString();
    }

    @Test
    public void fullLockedAndDuplicateBookingsAreRefused() throws Exception {
        Forms.login("13800000002");
        String locked = "该车场当前时段暂停预约，如有疑问，请联系客服咨询。";

        // Beijing South's east park has no shuttle: a free space passes the check after its notice.
        SelfNewOrderActivity station = formFromParkPage("1", "2", "104", "4", "P", 2);
        station.binding.bottomBar.submitButton.performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof ContentDialog);
        ContentDialog notice = (ContentDialog) ShadowDialog.getLatestDialog();
        assertEquals("温馨提示", notice.titleView.getText().toString());
        notice.confirmView.performClick();
        assertEquals(ReservationOrderInfoActivity.class.getName(), Forms.started(station).getComponent().getClassName());

        // Its one space taken tomorrow by another car, the lot is full (2001).
        Backend.call(new OkHttpClient(), "api/orderV2/add", "client_id", "1", "park_id", "4", "park_lot_type", "p",
                "car_license_no", "京B67890", "contact_phone", "13800000001", "contact_name", "张先生",
                "plan_park_time", Forms.day(1, 8), "plan_pick_time", Forms.day(1, 20));
        assertTrue(refusal(station).startsWith("抱歉，您当前预约的机场停车服务，由于停车场车位已预约满"));

        // Daxing south park's new-energy lot is locked two and three days on (30).
        assertEquals(locked, refusal(formFromParkPage("1", "1", "103", "3", "S", 3)));

        // The Pudong long-stay park takes no bookings ten to thirteen days on (101).
        assertEquals(locked, refusal(formFromParkPage("2", "1", "202", "6", "P", 11)));
    }

    @Test
    public void secondOrderForTheSameCarAndTimeIsRefused() throws Exception {
        Forms.login("13800000001");
        SelfNewOrderActivity form = Forms.open(SelfNewOrderActivity.class, new Intent().putExtra("newOrder", Forms.homeDraft(57, 58)));
        Backend.await(() -> form.binding.bottomBar.costValue.getText().toString().equals("75.0")
                && form.binding.carInfoText.getText().length() > 0 && form.parkService != null);
        form.binding.bottomBar.submitButton.performClick();
        ReservationOrderInfoActivity confirm = Forms.open(ReservationOrderInfoActivity.class, Forms.started(form));
        confirm.views.costView.submitButton.performClick();
        Forms.started(confirm);

        // Tapped again, the confirm page shows the server's refusal and stays.
        confirm.views.costView.submitButton.performClick();
        Backend.await(() -> "当前已存在相同车牌号、手机号的订单，不可重复预约".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Shadows.shadowOf(confirm).getNextStartedActivity());

        // Sent again from the form, the check answers 1001 and the form explains it.
        assertTrue(refusal(form).startsWith("当前已存在相同车牌号、手机号的订单，不可重复预约，请取消原订单后重新预约"));
    }
}
