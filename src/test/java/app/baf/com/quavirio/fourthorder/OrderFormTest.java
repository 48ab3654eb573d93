/*
 * Drives the self-park booking tab from start to finish. A fresh user gets a default car, and a
 * draft with terminal and dates opens the order page. The test then waits for the tab to price the
 * draft before submitting. Price, services and selected car are awaited together because each is
 * checked separately. The submit click must then start the confirm page.
 */
package app.baf.com.quavirio.fourthorder;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.FourthVersion.order.OrderActivity;
import app.baf.com.quavirio.FourthVersion.order.view.SelfOrderFragment;
import app.baf.com.quavirio.neworder.Forms;
import app.baf.com.quavirio.thirdVersion.main.model.BAFNewOrder;
import app.baf.com.quavirio.thirdVersion.newOrder.orderinfo.ReservationOrderInfoActivity;

/** The booking form of this version: the self-park tab takes the draft's terminal and dates, prices them and goes on to the confirm page. */
@RunWith(RobolectricTestRunner.class)
public class OrderFormTest {

    @Test
    public void selfParkTabPricesTheDraftAndGoesOnToConfirm() throws Exception {
        String phone = Orders.newUser();
        // The phone is 137 plus eight digits, so substring(6) keeps its last five and each new
        // user gets a plate of its own.
        String plate = "京F" + phone.substring(6);
        // The car is added with is_default 1, and the wait below expects the form's selected car
        // to carry this plate.
        Backend.call(new okhttp3.OkHttpClient(), "api/client/vehicle_add", "client_id",
                app.util.UserPrefs.getInstance().getClientId(org.robolectric.RuntimeEnvironment.getApplication()),
                "cname", "赵先生", "ctel", phone, "carnum", plate, "is_default", "1");
        BAFNewOrder draft = Forms.homeDraft(41, 43);
        draft.terminalId = "101";
        draft.terminalName = "首都机场T2航站楼";
        draft.hasTerminal = true;
        draft.parkTime = Forms.day(41, 10);
        draft.pickTime = Forms.day(43, 10);
        // Three days match the 110.0 awaited below: 40 for the first day plus 35 and 35.
        draft.parkDays = "3";
        OrderActivity page = Forms.open(OrderActivity.class, new Intent().putExtra("newOrder", draft));
        SelfOrderFragment form = (SelfOrderFragment) page.getSupportFragmentManager().findFragmentById(app.baf.com.quavirio.R.id.frame_container);
        // Park 1, open-air lot: 40 yuan the first day, 35 the next ones.
        Backend.await(() -> form.viewHolder.costButton.costValue.getText().toString().equals("110.0")
                && form.services != null && plate.equals(form.selectedCar.carLicenseNo));

        form.viewHolder.costButton.submitButton.performClick();
        // Polls until some page has started, since Forms.started reads the started intent only
        // once.
        Backend.await(() -> org.robolectric.Shadows.shadowOf(page).peekNextStartedActivity() != null);
        Intent confirm = Forms.started(page);
        assertEquals(ReservationOrderInfoActivity.class.getName(), confirm.getComponent().getClassName());
    }
}
