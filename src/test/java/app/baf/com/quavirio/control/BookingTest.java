/*
 * Drives the older booking flow under Robolectric against one backend that server() starts for the
 * whole class. chooseParkAndTimes walks ParkActivity through terminal, park, park and pick times
 * and return terminal, then returns the CacheOrder from the intent it starts. Each test builds the
 * next screen from an intent with the extras the screen before produced. The first test follows
 * that order to the server's orders table, the result screen and a refused second booking. The
 * second test checks the two-hour rule for valet service, and the third checks a cancelled return
 * from the confirm screen.
 */
package app.baf.com.quavirio.control;

import app.baf.com.quavirio.Ui;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;

import java.time.LocalTime;
import java.util.List;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.R;
import app.quavirio.bean.CacheOrder;
import server.Rows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Booking on the older screens: terminal, park and times (ParkActivity), contact and services
 * (ParkingActivity), confirming (SubmitOrderInfoActivity) and the result (OrderResult).
 */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    /**
     * Runs once before any test of the class, so all tests share one backend; each test uses its
     * own phone number and plate so that its rows can be told apart.
     */
    @BeforeClass
    public static void server() throws Exception {
        Backend.start();
    }

    /** Picks the row of the popup list now showing. */
    static void pick(int listId, int row) {
        // Robolectric keeps the popups shown by the application, so the latest one is the list
        // that the preceding click opened; call this straight after that click, before any other
        // popup appears.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", popup);
        ListView list = popup.getContentView().findViewById(listId);
        // getChildAt returns null for a row that has no laid-out view, so row should be one of the
        // rows on screen.
        list.performItemClick(list.getChildAt(row), row, row);
        // Lets work that the click posted to the main looper run before the caller looks at the
        // screen.
        ShadowLooper.idleMainLooper();
    }

    /** Picks a day (0 today) and the first offered time in the date-time popup now showing, and confirms. */
    static void pickTime(int day) {
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        ListView dates = content.findViewById(R.id.picker_dates);
        // The date list is clicked by position with no view, so whatever reacts to it must go by
        // position alone.
        dates.performItemClick(null, day, day);
        // No time row is clicked, so confirm keeps the time the picker has selected for that day.
        content.findViewById(R.id.picker_confirm).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Opens ParkActivity for city "1" and fills in departure terminal, the first park, and the
     * park and pick times parkDay and pickDay days ahead. It checks that submit is refused until a
     * return terminal is chosen, then returns the CacheOrder handed to ParkingActivity together
     * with parkID "1".
     */
    static CacheOrder chooseParkAndTimes(Application app, int parkDay, int pickDay) {
        Intent intent = new Intent(app, ParkActivity.class).putExtra("cityID", "1").putExtra("cityName", "北京");
        ParkActivity park = Robolectric.buildActivity(ParkActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        // The terminal list comes from the server, so the click sits inside the condition and is
        // repeated each time it is checked, until a popup shows at least one row; one click alone
        // could open the popup before its rows arrive.
        Backend.await(() -> {
            park.findViewById(R.id.tv_go_terminal).performClick();
            return Shadows.shadowOf(app).getLatestPopupWindow() != null
                    && ((ListView) Shadows.shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.item_list)).getCount() > 0;
        });
        pick(R.id.item_list, 0);
        // Choosing the first terminal loads its parks; the time fields are used only after the
        // first park's name is on screen.
        Backend.await(() -> Ui.find(park.getWindow().getDecorView(), "首都机场A区停车场") != null);

        park.findViewById(R.id.et_park_time).performClick();
        pickTime(parkDay);
        park.findViewById(R.id.et_pick_time).performClick();
        pickTime(pickDay);
        park.findViewById(R.id.btn_submit).performClick();
        // Both times are set but the return terminal is not, so submit is refused with a toast
        // asking for it.
        assertEquals("请选择返程航站楼", ShadowToast.getTextOfLatestToast());
        park.findViewById(R.id.tv_back_terminal).performClick();
        pick(R.id.item_list, 0);
        assertTrue(Ui.texts(park).contains("首都机场T2航站楼"));

        // With every field filled, submit starts ParkingActivity.
        park.findViewById(R.id.btn_submit).performClick();
        Intent next = Ui.started(park);
        assertEquals(ParkingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("parkID"));
        return (CacheOrder) next.getSerializableExtra("cacheOrder");
    }

    @Test
    public void aValetBookingGoesFromTheFormToTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String phone = "13900140071";
        Backend.login(app, phone);
        // Parking in two days and picking up in four gives a two-day stay, which the result screen
        // later shows as 2天.
        CacheOrder order = chooseParkAndTimes(app, 2, 4);
        assertEquals("101", order.getLeaveTerminalId());
        assertEquals("1", order.getParkId());

        // A fresh intent with the same two extras, so ParkingActivity gets only parkID and
        // cacheOrder.
        Intent parkingIntent = new Intent(app, ParkingActivity.class).putExtra("parkID", "1").putExtra("cacheOrder", order);
        ParkingActivity parking = Robolectric.buildActivity(ParkingActivity.class, parkingIntent).setup().get();
        ListView services = parking.findViewById(R.id.lv_list_1);
        // The service list is filled from the server, so the form is used only once its adapter is
        // set.
        Backend.await(() -> services.getAdapter() != null);
        assertTrue(Ui.texts(parking).containsAll(List.of("代泊服务", "摆渡车接送", phone)));
        ((EditText) parking.findViewById(R.id.et_input_name)).setText("李女士");
        ((EditText) parking.findViewById(R.id.et_input_license)).setText("京Q12345");
        // Choosing valet service; the stored order later shows service_type help and the flight
        // number under service "3".
        Ui.tap(parking, "代泊服务");
        ((EditText) parking.findViewById(R.id.et_flight)).setText("CA1234");
        parking.findViewById(R.id.btn_submit).performClick();
        Intent confirm = Ui.started(parking);
        assertEquals(SubmitOrderInfoActivity.class.getName(), confirm.getComponent().getClassName());

        SubmitOrderInfoActivity submit = Robolectric.buildActivity(SubmitOrderInfoActivity.class, confirm).setup().get();
        // The confirm screen shows name, phone and plate joined by two spaces on one line, and the
        // park and flight from the order it was given.
        assertTrue(Ui.texts(submit).containsAll(List.of("李女士  " + phone + " 京Q12345", "首都机场A区停车场", "CA1234")));
        submit.findViewById(R.id.btn_submit).performClick();
        // Submitting sends the order; the screen finishes only after the server answers, and the
        // result screen has been started by then.
        Backend.await(submit::isFinishing);
        Intent result = Ui.started(submit);
        assertEquals(OrderResult.class.getName(), result.getComponent().getClassName());

        // Looked up by plate, which only this test uses in the shared backend.
        JsonObject booked = Rows.where(Backend.server, "orders", "car_license_no", "京Q12345").get(0);
        assertEquals("help", booked.get("service_type").getAsString());
        assertEquals("CA1234", booked.getAsJsonObject("_services").get("3").getAsString());
        assertEquals("李女士", booked.get("contact_name").getAsString());

        OrderResult shown = Robolectric.buildActivity(OrderResult.class, result).setup().get();
        assertTrue(Ui.texts(shown).contains("2天"));
        shown.findViewById(R.id.btn_check).performClick();
        assertEquals(TripActivity.class.getName(), Ui.started(shown).getComponent().getClassName());

        // the same car at the same time again
        SubmitOrderInfoActivity again = Robolectric.buildActivity(SubmitOrderInfoActivity.class, confirm).setup().get();
        // The confirm intent is reused unchanged, so the same plate and times reach the server
        // again; the refusal toast comes only with the server's answer, so it is waited for and
        // not checked at once.
        again.findViewById(R.id.btn_submit).performClick();
        Backend.await(() -> "订单已经存在,请检查订单".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void valetTooSoonIsSentBackToChangeTheTime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Backend.login(app, "13900140072");
        // parked at the first time offered today, or from 23:30 on, when today offers none, at
        // tomorrow's first: within two hours
        int day = LocalTime.now().isBefore(LocalTime.of(23, 30)) ? 0 : 1;
        // pickDay is day + 1, so the pick time is still after the park time.
        CacheOrder order = chooseParkAndTimes(app, day, day + 1);
        Intent intent = new Intent(app, ParkingActivity.class).putExtra("parkID", "1").putExtra("cacheOrder", order);
        ParkingActivity parking = Robolectric.buildActivity(ParkingActivity.class, intent).setup().get();
        Backend.await(() -> ((ListView) parking.findViewById(R.id.lv_list_1)).getAdapter() != null);
        ((EditText) parking.findViewById(R.id.et_input_name)).setText("赵先生");
        ((EditText) parking.findViewById(R.id.et_input_license)).setText("京Q12346");
        Ui.tap(parking, "代泊服务");
        parking.findViewById(R.id.btn_submit).performClick();
        // The two-hour check happens on this form, before any confirm screen opens, and a dialog
        // asks the user to change the park time.
        assertTrue(Ui.texts(Ui.dialogView()).contains("代泊服务需要提前2小时预约,请返回预约泊车页面修改泊车时间"));
        Ui.tap(Ui.dialogView(), "确定");
        // Confirming the dialog closes the form, sending the user back to the time screen.
        assertTrue(parking.isFinishing());
    }

    @Test
    public void theBackKeyOnTheConfirmScreenReturnsToTheContactForm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Backend.login(app, "13900140073");
        Intent intent = new Intent(app, ParkingActivity.class).putExtra("parkID", "1").putExtra("cacheOrder", chooseParkAndTimes(app, 2, 4));
        ParkingActivity parking = Robolectric.buildActivity(ParkingActivity.class, intent).setup().get();
        ((EditText) parking.findViewById(R.id.et_input_name)).setText("钱先生");
        ((EditText) parking.findViewById(R.id.et_input_license)).setText("京Q12347");
        // Only name and plate are given and no service is chosen; submit still starts the confirm
        // screen.
        parking.findViewById(R.id.btn_submit).performClick();
        // the back key closes the confirm screen with no result
        Shadows.shadowOf(parking).receiveResult(Ui.started(parking), Activity.RESULT_CANCELED, null);
        // A cancelled result must leave the form as it was, with the typed name still in place.
        assertTrue(Ui.texts(parking).contains("钱先生"));
    }

}
