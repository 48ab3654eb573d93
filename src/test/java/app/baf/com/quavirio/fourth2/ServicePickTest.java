/*
 * Robolectric tests of the extra-service pickers, fed with park 1's services fetched from the
 * local backend. OrderService2Activity in order3 returns the list as a JSON string in the result
 * intent. The order2 activity of the same name stores it in the OrderCache singleton.
 * OrderServiceActivity takes the whole service object, gives refuelling its oil-grade choice and
 * returns that object. In each picker, cancel finishes with RESULT_CANCELED.
 */
package app.baf.com.quavirio.fourth2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import a3.OrderCache;
import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.FourthVersion.order.OrderServiceActivity;
import app.baf.com.quavirio.FourthVersion.order.subView.adapter.ServiceViewItem5;
import app.baf.com.quavirio.R;
import okhttp3.OkHttpClient;

/** Picking a park's extra services: a tap toggles one, OK hands the list back, cancel hands nothing. */
@RunWith(RobolectricTestRunner.class)
public class ServicePickTest {

    /**
     * Starts the backend and returns park 1's more_service2 array. getJSONObject and getJSONArray
     * throw if the reply lacks them.
     */
    private static JSONArray services() throws Exception {
        Backend.start();
        return Backend.call(new OkHttpClient(), "api/parkV2/park_service", "park_id", "1")
                .getJSONObject("data").getJSONArray("more_service2");
    }

    /**
     * Lays the list out at 1080 by 1920 so that rows exist as child views, then taps one. The row
     * index is a child index, so it only reaches rows that fit on that screen.
     */
    private static void tapRow(RecyclerView list, int row) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(row).performClick();
    }

    @Test
    public void tappedServiceComesBackChecked() throws Exception {
        JSONArray services = services();
        Application app = RuntimeEnvironment.getApplication();
        // This picker takes the service list as a JSON string under the "service" extra.
        Intent intent = new Intent(app, app.baf.com.quavirio.FourthVersion.order3.OrderService2Activity.class)
                .putExtra("service", services.toString());
        app.baf.com.quavirio.FourthVersion.order3.OrderService2Activity activity = Robolectric.buildActivity(
                app.baf.com.quavirio.FourthVersion.order3.OrderService2Activity.class, intent).setup().get();

        assertEquals(services.length(), activity.recyclerView.getAdapter().getItemCount());
        tapRow(activity.recyclerView, 0);
        activity.findViewById(R.id.btnOk).performClick();

        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        // The whole list comes back, with isCheck set on each picked row.
        JSONArray back = new JSONArray(Shadows.shadowOf(activity).getResultIntent().getStringExtra("service"));
        assertEquals(services.length(), back.length());
        assertTrue(back.getJSONObject(0).optBoolean("isCheck"));
        // Starts at 1, because only the first row was tapped.
        for (int i = 1; i < back.length(); i++) {
            assertFalse(back.getJSONObject(i).optBoolean("isCheck"));
        }
    }

    @Test
    public void refuellingComesBackWithItsOilGradeAndCancelHandsNothingBack() throws Exception {
        Backend.start();
        // Unlike the list pickers, this activity is given the whole data object.
        JSONObject data = Backend.call(new OkHttpClient(), "api/parkV2/park_service", "park_id", "1").getJSONObject("data");
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, OrderServiceActivity.class).putExtra("service", data.toString());
        OrderServiceActivity activity = Robolectric.buildActivity(OrderServiceActivity.class, intent).setup().get();
        // Looks for the service whose charge_id is "5". If several match, the last one wins. If
        // none matches, fuel stays -1 and the test fails at the row lookup.
        int fuel = -1;
        for (int i = 0; i < activity.moreServices.length(); i++) {
            if (activity.moreServices.getJSONObject(i).optString("charge_id").equals("5")) {
                fuel = i;
            }
        }
        // There is one child view per service in the same order, so the service index also finds
        // its row.
        assertEquals(activity.moreServices.length(), activity.serviceContainer.getChildCount());
        ServiceViewItem5 fuelRow = (ServiceViewItem5) activity.serviceContainer.getChildAt(fuel);
        fuelRow.clickArea.performClick();
        // Checking the second radio button sets the oil grade to "95#".
        fuelRow.radioTwo.setChecked(true);
        activity.findViewById(R.id.tv_service_enter).performClick();

        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        JSONObject back = new JSONObject(Shadows.shadowOf(activity).getResultIntent().getStringExtra("service"));
        // The result holds the whole data object, and the pick is read from more_service2 at the
        // same index.
        JSONObject picked = back.getJSONArray("more_service2").getJSONObject(fuel);
        assertTrue(picked.optBoolean("isCheck"));
        assertEquals("95#", picked.optString("selectOilType"));

        // A new activity built from the same intent starts with nothing picked.
        OrderServiceActivity cancelled = Robolectric.buildActivity(OrderServiceActivity.class, intent).setup().get();
        ((ServiceViewItem5) cancelled.serviceContainer.getChildAt(fuel)).clickArea.performClick();
        cancelled.findViewById(R.id.tv_service_cancel).performClick();
        assertTrue(cancelled.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(cancelled).getResultCode());
    }

    @Test
    public void orderFormPickerKeepsThePickInTheFormAndCancelLeavesIt() throws Exception {
        JSONArray services = services();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, app.baf.com.quavirio.FourthVersion.order2.OrderService2Activity.class)
                .putExtra("service", services.toString());
        app.baf.com.quavirio.FourthVersion.order2.OrderService2Activity activity = Robolectric.buildActivity(
                app.baf.com.quavirio.FourthVersion.order2.OrderService2Activity.class, intent).setup().get();
        // The second row is tapped twice, which checks it and then unchecks it. The first row is
        // tapped once, so only it ends up checked.
        tapRow(activity.recyclerView, 1);
        tapRow(activity.recyclerView, 1);
        tapRow(activity.recyclerView, 0);
        activity.findViewById(R.id.btnOk).performClick();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        // This picker writes the pick into the shared OrderCache rather than into the result
        // intent.
        JSONArray kept = OrderCache.getInstance().serviceList;
        assertTrue(kept.getJSONObject(0).optBoolean("isCheck"));
        assertFalse(kept.getJSONObject(1).optBoolean("isCheck"));

        // Clearing the cache lets the cancel path show that it writes nothing, because the field
        // must still be null afterwards.
        OrderCache.getInstance().serviceList = null;
        app.baf.com.quavirio.FourthVersion.order2.OrderService2Activity cancelled = Robolectric.buildActivity(
                app.baf.com.quavirio.FourthVersion.order2.OrderService2Activity.class, intent).setup().get();
        tapRow(cancelled.recyclerView, 0);
        cancelled.findViewById(R.id.btnCancel).performClick();
        assertTrue(cancelled.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(cancelled).getResultCode());
        assertEquals(null, OrderCache.getInstance().serviceList);
    }

    @Test
    public void parkWithoutExtraServicesOpensAnEmptyList() {
        Application app = RuntimeEnvironment.getApplication();
        // "{}" has no more_service2, so no rows are built.
        OrderServiceActivity activity = Robolectric.buildActivity(OrderServiceActivity.class,
                new Intent(app, OrderServiceActivity.class).putExtra("service", "{}")).setup().get();
        assertEquals(0, activity.serviceContainer.getChildCount());
    }

    @Test
    public void refuellingUnpickedCanBePickedAgainByItsGrade() throws Exception {
        Backend.start();
        JSONObject data = Backend.call(new OkHttpClient(), "api/parkV2/park_service", "park_id", "1").getJSONObject("data");
        Application app = RuntimeEnvironment.getApplication();
        OrderServiceActivity activity = Robolectric.buildActivity(OrderServiceActivity.class,
                new Intent(app, OrderServiceActivity.class).putExtra("service", data.toString())).setup().get();
        int fuel = -1;
        for (int i = 0; i < activity.moreServices.length(); i++) {
            if (activity.moreServices.getJSONObject(i).optString("charge_id").equals("5")) {
                fuel = i;
            }
        }
        ServiceViewItem5 fuelRow = (ServiceViewItem5) activity.serviceContainer.getChildAt(fuel);
        // The row changes this same JSONObject in place, which is why the checks read it directly.
        JSONObject service = activity.moreServices.getJSONObject(fuel);
        fuelRow.clickArea.performClick();
        // A second tap on the same area unchecks refuelling.
        fuelRow.clickArea.performClick();
        assertFalse(service.optBoolean("isCheck"));
        // Choosing a grade checks the service again and records "92#".
        fuelRow.radioOne.performClick();
        assertTrue(service.optBoolean("isCheck"));
        assertEquals("92#", service.optString("selectOilType"));
    }
}
