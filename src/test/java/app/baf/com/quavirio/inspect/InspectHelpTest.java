/*
 * Opens the handover page for order "1" while a session for one phone is active. It waits until
 * the page has loaded its order, then checks the contact name, phone and plate shown. It also
 * checks that the order's status is "finish" and that both the park section and the pick-up
 * section are visible.
 */
package app.baf.com.quavirio.inspect;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.FourthVersion.inspectImage.InspectHelpActivity;
import app.baf.com.quavirio.annual.Session;

/** The handover page of an order: who parked and picked up which car, and the sections its state has reached. */
@RunWith(RobolectricTestRunner.class)
public class InspectHelpTest {

    @Test
    public void aFinishedOrderShowsItsContactCarAndBothHandovers() throws Exception {
        Session.as("13800000001");
        InspectHelpActivity screen = Robolectric.buildActivity(InspectHelpActivity.class,
                new Intent().putExtra("orderID", "1")).setup().get();
        // The page fills its fields only after orderData arrives, so reading the views before this
        // point would see empty text.
        Backend.await(() -> screen.orderData != null);
        assertEquals("张先生", screen.nameView.getText().toString());
        assertEquals("13800000001", screen.phoneView.getText().toString());
        assertEquals("京A12345", screen.carNumberView.getText().toString());
        assertEquals("finish", screen.orderData.optString("order_status"));
        assertEquals(View.VISIBLE, screen.parkLayout.getVisibility());
        assertEquals(View.VISIBLE, screen.pickLayout.getVisibility());
    }
}
