/*
 * Robolectric tests of the lot sheet that opens from a park's details page, which is opened
 * through ParkDetailsTest.open, with the Backend server started once per class. Most tests open
 * the sheet with openLots and read its texts and the day-price segments through Ui helpers, and
 * tapping a lot label switches the lot shown. The booking test checks that a guest is sent to
 * login, then logs in and checks the extras passed to the order form. The last test parses a lot
 * list directly through ParkMapData.
 */
package app.baf.com.quavirio.parks;

import app.baf.com.quavirio.Ui;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.FourthVersion.login.Login2Activity;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.thirdVersion.main.model.BAFNewOrder;
import app.baf.com.quavirio.thirdVersion.newOrder.Reservation;
import app.baf.com.quavirio.thirdVersion.park.view.ReservedParking;
import app.parking.data.ParkMapData;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The lot sheet of a park's details (ParkLotDialog): its lots with the prices of each day, then booking one. */
@RunWith(RobolectricTestRunner.class)
public class LotDialogTest {

    private static final String LOGIN = Login2Activity.class.getName();

    @BeforeClass
    public static void server() throws Exception {
        Backend.start();
    }

    private static View openLots(Activity details, String firstLot) {
        // Tapping 立即预约 opens the sheet. The await is for the given first lot's label to appear in
        // the latest dialog before that dialog's view is returned.
        Ui.tap(details, "立即预约");
        Backend.await(() -> Ui.find(Ui.dialogView(), firstLot) != null);
        return Ui.dialogView();
    }

    private static List<String> dayPrices(View sheet) {
        // The texts inside segment_container are returned in view order, one for each day segment
        // shown.
        return Ui.texts(sheet.findViewById(R.id.segment_container));
    }

    @Test
    public void theLotsOfADailyParkWithThePriceOfEachDay() {
        View sheet = openLots(ParkDetailsTest.open("1", "首都机场A区停车场"), "普通车位");
        assertTrue(Ui.texts(sheet).containsAll(List.of("首都机场A区停车场", "普通车位", "经济车位", "5.3", "2.5", "不限",
                "¥ 40 /天", "| 会员 / ¥35.2", "自然日计费", "自第8天起，每天30元", "露天标准车位")));
        assertEquals(4, ((RecyclerView) sheet.findViewById(R.id.dialog_lot_list_items)).getAdapter().getItemCount());
        // the first day costs more, the next six the same
        assertEquals(List.of("¥40", "¥35", "¥35", "¥35", "¥35", "¥35", "¥35"), dayPrices(sheet));

        Ui.tap(sheet, "经济车位");
        // The economy lot shows a single ¥45 segment, and its weight of 7 gives it the width of
        // all seven days.
        assertEquals(List.of("¥45"), dayPrices(sheet));
        assertEquals(7f, ((LinearLayout.LayoutParams) ((LinearLayout) sheet.findViewById(R.id.segment_container))
                .getChildAt(0).getLayoutParams()).weight, 0f);
        assertTrue(Ui.texts(sheet).containsAll(List.of("¥ 45 /天", "| 会员 / ¥39.6", "自第8天起，每天45元", "2.2")));
    }

    @Test
    public void theLotsOfAnHourlyParkWithTheirHourPrice() {
        View sheet = openLots(ParkDetailsTest.open("3", "大兴机场南停车场"), "商务车位");
        // business lots come before ordinary ones; this one has no member price
        assertEquals("商务车位", ((RadioButton) sheet.findViewById(R.id.dialog_lot_list_radio_button_1)).getText());
        assertTrue(Ui.texts(sheet).containsAll(List.of("¥ 30/24小时", "00:00-24:00", "4.0元/60分钟",
                "· 该车位不享受会员折扣", "· 该车位不可使用优惠券")));
        // The member row is hidden for a lot that has no member price.
        assertEquals(View.GONE, sheet.findViewById(R.id.dialog_lot_time_view).findViewById(R.id.member_rl).getVisibility());

        Ui.tap(sheet, "普通车位");
        assertTrue(Ui.texts(sheet).containsAll(List.of("¥ 40/24小时", "| 会员 / ¥35.2", "5.0元/60分钟")));
    }

    @Test
    public void bookingALotOrJoiningTheMembershipNeedsALogin() throws Exception {
        Activity details = ParkDetailsTest.open("1", "首都机场A区停车场");
        View sheet = openLots(details, "普通车位");
        Ui.tap(sheet, "开通会员 >");
        // A guest is sent to login both by the membership link and by the confirm button.
        assertEquals(LOGIN, Ui.started(details).getComponent().getClassName());
        Ui.tap(sheet, "确定");
        assertEquals(LOGIN, Ui.started(details).getComponent().getClassName());

        Backend.login(RuntimeEnvironment.getApplication(), "13900050003");
        // The sheet is opened again after login, so the test reads a fresh sheet instead of the
        // one opened as a guest.
        sheet = openLots(details, "普通车位");
        Ui.tap(sheet, "开通会员 >");
        Intent vip = Ui.started(details);
        assertEquals("app.baf.com.quavirio.FourthVersion.vip.Vip2Activity", vip.getComponent().getClassName());
        // isMain is read with false as its default, so true here shows that the sheet set it.
        assertTrue(vip.getBooleanExtra("isMain", false));
        Ui.tap(sheet, "经济车位");
        // The confirm button is looked up in the latest dialog and not in the sheet variable.
        Ui.tap(Ui.dialogView(), "确定");
        Intent form = Ui.started(details);
        assertEquals("app.baf.com.quavirio.thirdVersion.newOrder.self.view.SelfNewOrderActivity", form.getComponent().getClassName());
        // The form gets the city and business from the new order, and the park, terminal, park
        // type, lot size and charge type from the reservation.
        BAFNewOrder order = form.getParcelableExtra("newOrder");
        assertEquals("北京", order.cityName);
        assertEquals("1", order.businessId);
        Reservation lot = form.getParcelableExtra("reservation");
        assertEquals("1", lot.parkId);
        assertEquals("101", lot.terminalId);
        assertEquals("T", lot.parkType);
        assertEquals(2, lot.lotSize);
        assertEquals("DAY", lot.chargeType);
    }

    @Test
    public void confirmingBeforeTheLotsArriveJustClosesTheSheet() {
        // The details page is cast to ReservedParking to reach its views field.
        ReservedParking details = (ReservedParking) ParkDetailsTest.open("1", "首都机场A区停车场");
        // the sheet is opened and confirmed before the lots' answer reaches the screen
        details.views.distanceText.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.dialog_lot_submit).performClick();
        assertFalse(sheet.isShowing());
    }

    @Test
    public void aLotWithoutPhotosStillHasItsDayPrices() throws Exception {
        // The lot has only park_type and one day's meal price and carries no photos.
        JSONObject lot = new JSONObject().put("park_type", "p").put("meal", new JSONObject().put("day1", "4000"));
        ParkMapData lots = new ParkMapData();
        lots.parse(new JSONObject().put("data", new JSONArray().put(lot)), false);
        // The day price is kept as the string from the JSON, with no conversion.
        assertEquals(List.of("4000"), lots.places.get(0).meals);
    }
}
