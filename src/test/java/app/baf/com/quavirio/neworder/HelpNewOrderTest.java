/*
 * Drives the valet booking flow in Robolectric against the stub backend, which is started once for
 * the class. The first test goes from a self-park form to the valet form through that form's own
 * offer. It then passes the confirm and success screens and reads the stored order back from the
 * server. The second test opens the valet form directly and prices an extra service picked on the
 * service screen. The third runs the service screen alone with a hand-built list. The two form
 * tests log their phone in first, because the forms read the session from UserPrefs.
 */
package app.baf.com.quavirio.neworder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.bean.OrderParkService;
import app.baf.com.quavirio.thirdVersion.editOrder.service.EditorServiceActivity;
import app.baf.com.quavirio.thirdVersion.newOrder.help.view.HelpNewOrderActivity;
import app.baf.com.quavirio.thirdVersion.newOrder.orderinfo.ReservationOrderInfoActivity;
import app.baf.com.quavirio.thirdVersion.newOrder.self.view.SelfNewOrderActivity;
import app.baf.com.quavirio.thirdVersion.result.view.success.BAFOrderSuccessActivity;
import app.dialog.CloseDialog;

import java.util.ArrayList;

/** A gold member books a valet order, reached from the self-park form's valet offer. */
@RunWith(RobolectricTestRunner.class)
public class HelpNewOrderTest {

    @BeforeClass
    public static void server() throws Exception {
        // Starts the stub backend before any test; the forms below make real round trips to it.
        Backend.start();
    }

    @Test
    public void goldMemberBooksValetOrderAtMemberPrice() throws Exception {
        Forms.login("13800000002");
        // Days 51 to 53 give a three-day draft (dayCount 3), the stay the price checks below
        // assume.
        SelfNewOrderActivity self = Forms.open(SelfNewOrderActivity.class, new Intent().putExtra("newOrder", Forms.homeDraft(51, 53)));
        // The valet offer may not be shown at once, so the test waits for it rather than clicking
        // straight away.
        Backend.await(() -> self.binding.helpLayout.isShown());
        // The tip button opens a CloseDialog, and its close button must dismiss it before the
        // offer's help button is used.
        self.binding.helpLayout.tipButton.performClick();
        CloseDialog tip = (CloseDialog) ShadowDialog.getLatestDialog();
        tip.closeButton.performClick();
        assertFalse(tip.isShowing());
        self.binding.helpLayout.helpButton.performClick();
        // The help button starts the valet form. Forms.started waits for that intent, and the form
        // is built from it, so it runs with whatever extras the self form put in.
        HelpNewOrderActivity form = Forms.open(HelpNewOrderActivity.class, Forms.started(self));

        // 3 days of park 1 (110 yuan) and the valet service (30); gold members save 8% of the parking fee.
        // The member price is asked for the car the user taps.
        TextView privilege = form.orderViews.costView.privilegeValue;
        // The member price is only asked once a car is tapped. The wait needs both the discounted
        // value and parkServices before the checks and the submit below.
        Backend.await(() -> form.orderViews.carButton1.isShown());
        form.orderViews.carButton1.performClick();
        // 140 less 8% of the 110 parking fee is 140 − 8.8 = 131.2.
        Backend.await(() -> privilege.getText().toString().equals("131.2") && form.parkServices != null);
        // costValue keeps the undiscounted total, 110 + 30 = 140.0; the gold saving shows only in
        // the privilege line.
        assertEquals("140.0", form.orderViews.costView.costValue.getText().toString());
        assertEquals("金牌特权:", form.orderViews.costView.privilegeLabel.getText().toString());
        // The car line is name, phone and plate, each separated by two spaces.
        assertEquals("李女士  13800000002  沪B88888", form.orderViews.carInfoText.getText().toString());

        form.orderViews.costView.submitButton.performClick();
        // Submit starts the confirm screen, which is built from that intent to go on with the
        // booking.
        ReservationOrderInfoActivity confirm = Forms.open(ReservationOrderInfoActivity.class, Forms.started(form));
        assertEquals("代客泊车", confirm.views.remarkText.getText().toString());
        assertTrue(confirm.views.detailLayout.isShown());
        confirm.views.costView.submitButton.performClick();
        Intent placed = Forms.started(confirm);
        // Placing the order from the confirm screen starts the success screen, whose intent
        // carries the new order's id.
        assertEquals(BAFOrderSuccessActivity.class.getName(), placed.getComponent().getClassName());

        // Reads the order back over the API by the id in the success intent.
        JSONObject order = Forms.order(placed.getStringExtra("orderID"));
        assertEquals("help", order.getString("service_type"));
        assertEquals("沪B88888", order.getString("car_license_no"));
        // Money is stored in hundredths of a yuan, so 131.2 yuan is 13120.
        assertEquals(13120, order.getInt("receive_money"));
    }

    @Test
    public void servicesTickedOnTheServiceScreenArePriced() throws Exception {
        Forms.login("13800000001");
        // A two-day draft (days 65 and 66) opened straight on the valet form, logged in as the
        // other test phone.
        HelpNewOrderActivity form = Forms.open(HelpNewOrderActivity.class, new Intent().putExtra("newOrder", Forms.homeDraft(65, 66)));
        TextView price = form.orderViews.costView.costValue;
        // 105.0 is the price before any extra service; the wait lets the form's price request
        // finish.
        Backend.await(() -> price.getText().toString().equals("105.0"));

        form.orderViews.moreServiceLayout.performClick();
        // The intent is kept, because the service screen's result is delivered against it below.
        Intent pick = Forms.started(form);
        EditorServiceActivity services = Forms.open(EditorServiceActivity.class, pick);
        ListView extras = services.secondaryServiceListView;
        // Item clicks go by position, so the loop looks up the row whose title matches and clicks
        // it.
        for (int i = 0; i < extras.getAdapter().getCount(); i++)
            if (((OrderParkService.MoreService) extras.getAdapter().getItem(i)).getTitle().equals("精致洗车"))
                extras.performItemClick(null, i, i);
        // The confirm button only sets the service screen's result. Robolectric does not hand it
        // back to the form by itself, so the next line delivers it.
        services.findViewById(R.id.order_editor_service_bt).performClick();
        Shadows.shadowOf(form).receiveResult(pick, Activity.RESULT_OK, Shadows.shadowOf(services).getResultIntent());
        // The wash adds 25 yuan: 105 + 25 = 130.
        Backend.await(() -> price.getText().toString().equals("130.0"));
    }

    @Test
    public void aCompletedPrimaryServiceStaysWhenAnotherIsPicked() throws Exception {
        // Two copies of one fuel service that differ only in extra, "1" and "0". The first is
        // pre-chosen with note 92#, so the screen starts with a completed entry.
        ArrayList<OrderParkService.MoreService> list = new ArrayList<>();
        for (String extra : new String[]{"1", "0"}) {
            OrderParkService.MoreService fuel = new OrderParkService.MoreService().setExtra(extra);
            fuel.chargeId = "5";
            fuel.title = "代加油";
            fuel.strikePrice = "3000";
            fuel.remark = "92#,95#";
            list.add(fuel);
        }
        list.get(0).setSelected(true);
        list.get(0).setNote("92#");
        EditorServiceActivity services = Forms.open(EditorServiceActivity.class, new Intent().putExtra("service", list));
        ListView primary = services.primaryServiceListView;
        // Picking row 1 of the primary list must leave the already completed entry 0 selected.
        primary.performItemClick(null, 1, 1);
        assertTrue(services.serviceList.get(0).isSelected());
        // Builds row 1's view fresh from the adapter and clicks its option text. The assertions
        // expect this to set that entry's note to 95#, the second option in its remark.
        primary.getAdapter().getView(1, null, primary).findViewById(R.id.TextView02_wash).performClick();
        services.findViewById(R.id.order_editor_service_bt).performClick();

        // The result carries the list back under the same "service" key it came in with.
        ArrayList<?> picked = (ArrayList<?>) Shadows.shadowOf(services).getResultIntent().getSerializableExtra("service");
        assertTrue(((OrderParkService.MoreService) picked.get(0)).isSelected());
        assertEquals("95#", ((OrderParkService.MoreService) picked.get(1)).getNote());
    }
}
