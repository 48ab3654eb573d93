/*
 * Fills the two booking forms only partly, taps send, and checks the message that stops each one.
 * The valet form is tried first with only the text in nameInput, then with a return terminal
 * picked from its popup but nameInput cleared. Each attempt must produce its own toast and start
 * no activity. The self-park form, for a phone whose form shows the add-car layout, answers send
 * with a dialog. Confirming that dialog opens car management in select mode.
 */
package app.baf.com.quavirio.neworder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.FourthVersion.carManagement.CarManagementActivity;
import app.baf.com.quavirio.thirdVersion.newOrder.help.view.HelpNewOrderActivity;
import app.baf.com.quavirio.thirdVersion.newOrder.self.view.SelfNewOrderActivity;
import app.dialog.ConfirmDialog;

/** A form sent with a field left empty stops with the app's own message and sends nothing on. */
@RunWith(RobolectricTestRunner.class)
public class EmptyFieldsTest {

    @BeforeClass
    public static void server() throws Exception {
        Backend.start();
    }

    @Test
    public void valetFormAsksForTheReturnFlightOrTerminal() throws Exception {
        Forms.login("13800000001");
        HelpNewOrderActivity form = Forms.open(HelpNewOrderActivity.class, new Intent().putExtra("newOrder", Forms.homeDraft(61, 62)));
        // The form counts as ready only when the cost shows 105.0, the car info has text and the
        // park services are loaded. Sending earlier could be refused for another reason.
        Backend.await(() -> form.orderViews.costView.costValue.getText().toString().equals("105.0")
                && form.orderViews.carInfoText.getText().length() > 0 && form.parkServices != null);

        form.orderViews.nameInput.setText("CA1234");
        // With text in nameInput but no terminal chosen, the terminal check is the one that
        // answers.
        form.orderViews.costView.submitButton.performClick();
        assertEquals("请选择航站楼", ShadowToast.getTextOfLatestToast());

        form.orderViews.nameInput.setText("");
        form.orderViews.returnTerminalText.performClick();
        PopupWindow terminals = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = terminals.getContentView().findViewById(app.R.id.item_list);
        // Picks the popup's row at position 1, whose text the next assertion expects in the
        // terminal field.
        list.performItemClick(null, 1, 1);
        assertEquals("首都机场T3航站楼", form.orderViews.returnTerminalText.getText().toString());
        form.orderViews.costView.submitButton.performClick();
        // With the terminal now set and nameInput empty, the refusal moves on to the flight-number
        // field.
        assertEquals("请添写航班号", ShadowToast.getTextOfLatestToast());
        // Queued work is run before checking, so a start posted after the toast would still be
        // seen.
        Forms.settle();
        assertNull(Shadows.shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void selfFormWithoutACarAsksToAddOne() throws Exception {
        Forms.login("13900005555");
        SelfNewOrderActivity form = Forms.open(SelfNewOrderActivity.class, new Intent().putExtra("newOrder", Forms.homeDraft(63, 64)));
        // Waiting for the add-car layout to show means this phone has no car on the form when send
        // is tapped.
        Backend.await(() -> form.parkService != null && form.binding.addCarLayout.isShown());

        form.binding.bottomBar.submitButton.performClick();
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("添加联系人", dialog.titleView.getText().toString());
        dialog.confirmView.performClick();
        Intent cars = Shadows.shadowOf(form).getNextStartedActivity();
        assertEquals(CarManagementActivity.class.getName(), cars.getComponent().getClassName());
        // The car page is asked to open in select mode, via the isSelect extra.
        assertTrue(cars.getBooleanExtra("isSelect", false));
    }
}
