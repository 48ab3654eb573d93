/*
 * Opens the confirm page with an order given as JSON in the jsonObject extra, checks the park,
 * contact line, passenger count and fee rows, then submits it. Prices in the JSON are in
 * hundredths of a yuan, so 11000 shows as 110.0元 for park_day 3. Placing is checked twice: the
 * success page must start with an orderID, and the server's record under that id must carry the
 * plate sent.
 */
package app.baf.com.quavirio.fourthorder;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.FourthVersion.order.SubmitOrderActivity;
import app.baf.com.quavirio.neworder.Forms;
import app.baf.com.quavirio.thirdVersion.result.view.success.BAFOrderSuccessActivity;
import app.util.UserPrefs;
import server.OrderState;

/** The confirm page of this version's booking form shows the order it is given and places it. */
@RunWith(RobolectricTestRunner.class)
public class SubmitOrderActivityTest {

    @Test
    public void showsTheOrderAndPlacesIt() throws Exception {
        String phone = Orders.newUser();
        // client_id comes from the preferences of the user newUser just logged in, tying the order
        // to that user.
        JSONObject order = new JSONObject()
                .put("map_title", "首都机场A区停车场").put("city_id", "1").put("park_id", "1").put("business_id", "1")
                .put("park_lot_type", "P").put("service_type", "self").put("charge_type", "DAY")
                .put("plan_park_time", Forms.day(41, 10)).put("plan_pick_time", Forms.day(43, 10))
                .put("leave_terminal_id", "101").put("leave_terminal_title", "T2航站楼").put("back_terminal_id", "101")
                .put("leave_passenger_number", "2").put("contact_name", "王先生").put("contact_phone", phone)
                .put("car_license_no", "京Q12345").put("client_id", UserPrefs.getInstance().getClientId(RuntimeEnvironment.getApplication()))
                .put("park_day", 3).put("basic_total_price", 11000).put("total_money", 11000)
                .put("is_member_able", "unable").put("service", new JSONArray());
        SubmitOrderActivity page = Forms.open(SubmitOrderActivity.class, new Intent().putExtra("jsonObject", order.toString()));
        assertEquals("首都机场A区停车场", page.mapTitleText.getText().toString());
        // Name, phone and plate are joined with two spaces between each.
        assertEquals("王先生  " + phone + "  京Q12345", page.contactInfoText.getText().toString());
        assertEquals("2人", page.passengerOrFlightText.getText().toString());
        assertEquals("车位费(3天)=110.0元;", Orders.rows(page.feeListLayout));

        page.costView.submitButton.performClick();
        // Polls until some page has started, since Forms.started reads the started intent only
        // once.
        Backend.await(() -> org.robolectric.Shadows.shadowOf(page).peekNextStartedActivity() != null);
        Intent placed = Forms.started(page);
        assertEquals(BAFOrderSuccessActivity.class.getName(), placed.getComponent().getClassName());
        assertEquals("京Q12345", OrderState.order(Backend.server, placed.getStringExtra("orderID")).get("car_license_no").getAsString());
    }
}
