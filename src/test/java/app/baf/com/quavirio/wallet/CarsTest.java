/*
 * Tests the car screens against a backend that is started once for the whole class. The main test
 * adds two cars through AddNewCarActivity opened from CarManagementActivity, edits one, makes it
 * the default and deletes the other. After each step it checks both the list rows and the server's
 * own vehicle list. The helpers share one flow: a click starts an intent, that intent is built
 * into the form, and reload pauses and resumes the list so it asks the server again. Two further
 * tests cover the brand side bar before any brands exist, and the brand, model and colour pickers.
 */
package app.baf.com.quavirio.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.FourthVersion.carManagement.AddNewCarActivity;
import app.baf.com.quavirio.FourthVersion.carManagement.CarManagementActivity;
import app.baf.com.quavirio.FourthVersion.carType.CarTypeActivity;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.Ui;
import app.baf.com.quavirio.weiget.listSideBar.SideBar;
import app.baf.com.quavirio.weiget.listSideBar.SortModel;
import okhttp3.OkHttpClient;

/** The user's cars: add (the app's own plate check first), edit, make default, delete. */
@RunWith(RobolectricTestRunner.class)
public class CarsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Backend.start();
    }

    /**
     * Queries the server directly with a fresh client rather than through the app, so the
     * assertions see what was stored, not what a screen shows. The result is null if the reply has
     * no data array.
     */
    private static JSONArray serverCars(String clientId) throws Exception {
        JSONObject reply = Backend.call(new OkHttpClient(), "Api/client/vehicle_list", "client_id", clientId);
        return reply.optJSONArray("data");
    }

    /**
     * A negative row means the clicked view is on the list screen itself, such as the add button.
     * Zero or more picks that child of the RecyclerView, which works only for rows currently
     * attached as children. The intent the click started is then built into a set-up form.
     */
    private static AddNewCarActivity openForm(CarManagementActivity list, int viewId, int row) {
        if (row < 0) {
            list.findViewById(viewId).performClick();
        } else {
            RecyclerView rows = list.findViewById(R.id.recyclerView);
            rows.getChildAt(row).findViewById(viewId).performClick();
        }
        Intent intent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(AddNewCarActivity.class, intent).setup().get();
    }

    private static void submit(AddNewCarActivity form, String name, String plate) {
        ((EditText) form.findViewById(R.id.et_cname)).setText(name);
        ((EditText) form.findViewById(R.id.et_cards)).setText(plate);
        Ui.tap(form, "保存");
    }

    /**
     * The pause and resume make the list screen load again. The wait needs both the adapter count
     * and the attached child count to equal rows. For example, reload(list, 2) returns only once
     * two rows are bound and attached, so callers can use getChildAt(0) and getChildAt(1).
     */
    private static RecyclerView reload(ActivityController<CarManagementActivity> list, int rows) {
        list.pause().resume();
        RecyclerView view = list.get().findViewById(R.id.recyclerView);
        Backend.await(() -> view.getAdapter() != null && view.getAdapter().getItemCount() == rows && view.getChildCount() == rows);
        return view;
    }

    /**
     * Checking the child count first guards getChildAt, because rows can still be rebinding right
     * after a reload.
     */
    private static void awaitRow(RecyclerView rows, int row, int viewId, String text) {
        Backend.await(() -> rows.getChildCount() > row
                && ((TextView) rows.getChildAt(row).findViewById(viewId)).getText().toString().equals(text));
    }

    @Test
    public void addTwoEditOneMakeItDefaultDeleteTheOther() throws Exception {
        String clientId = Backend.login(RuntimeEnvironment.getApplication(), "13911110001").optString("clientid");
        ActivityController<CarManagementActivity> list = Robolectric.buildActivity(CarManagementActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CarManagementActivity.class)).setup();
        reload(list, 0);
        assertTrue(Ui.texts(list.get()).contains("新增车辆"));

        AddNewCarActivity form = openForm(list.get(), R.id.bt_add, -1);
        submit(form, "张三", "");
        Backend.await(() -> "请输入正确的车牌号".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the toast makes the same message from the next attempt visible as a new toast.
        ShadowToast.reset();
        submit(form, "张三", "京A1");
        Backend.await(() -> "请输入正确的车牌号".equals(ShadowToast.getTextOfLatestToast()));
        // The short plate is refused as well, and the server still has no cars, so the plate check
        // runs in the app before any request.
        assertEquals(0, serverCars(clientId).length());
        submit(form, "张三", "京a12345");
        Backend.await(form::isFinishing);

        form = openForm(list.get(), R.id.bt_add, -1);
        submit(form, "李四", "沪B54321");
        Backend.await(form::isFinishing);
        RecyclerView rows = reload(list, 2);
        // The plate was typed with a lower-case letter and comes back upper-cased with a trailing
        // space, and the row shows it exactly as received.
        assertEquals("京A12345 ", ((TextView) rows.getChildAt(0).findViewById(R.id.plateNumber)).getText().toString());

        // edit the second car's contact
        form = openForm(list.get(), R.id.editButton, 1);
        EditText name = form.findViewById(R.id.et_cname);
        // The form loads the existing name on its own. Waiting for it keeps that load from
        // overwriting the new name that submit types next.
        Backend.await(() -> name.getText().toString().equals("李四"));
        submit(form, "李小四", "沪B54321");
        Backend.await(form::isFinishing);
        rows = reload(list, 2);
        awaitRow(rows, 1, R.id.ownerName, "李小四");

        // make it the default, then delete the first one
        rows.getChildAt(1).findViewById(R.id.detailLayout).performClick();
        // The server lists the default car first, so the second car at index 0 confirms the
        // default change. serverCars throws checked exceptions, which the condition cannot pass
        // on, so they are rethrown as AssertionError.
        Backend.await(() -> {
            try {
                JSONArray cars = serverCars(clientId);
                return cars.length() == 2 && cars.getJSONObject(0).getString("carnum").equals("沪B54321");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        rows = reload(list, 2);
        // After the default change, the edited car is row 0, so deleting row 1 removes the first
        // car added.
        awaitRow(rows, 0, R.id.ownerName, "李小四");
        rows.getChildAt(1).findViewById(R.id.deleteButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_text).performClick();
        rows = reload(list, 1);

        // Exactly one car remains, and it keeps the edited contact and the default flag "1".
        JSONArray cars = serverCars(clientId);
        assertEquals(1, cars.length());
        JSONObject left = cars.getJSONObject(0);
        assertEquals("沪B54321", left.getString("carnum"));
        assertEquals("李小四", left.getString("cname"));
        assertEquals("1", left.getString("is_default"));
        assertTrue(rows.getChildAt(0).findViewById(R.id.defaultTag).isShown());
    }

    @Test
    public void theLetterBarTouchedBeforeTheBrandsArriveDoesNothing() {
        // The activity is only created, so no brands have loaded when a letter is touched. The
        // test passes if the listener returns without throwing and the list still has no adapter.
        CarTypeActivity brands = Robolectric.buildActivity(CarTypeActivity.class).create().get();
        ((SideBar) brands.findViewById(R.id.sidebar)).listener.onTouchingLetter("A");
        assertNull(((ListView) brands.findViewById(R.id.listView)).getAdapter());
    }

    @Test
    public void brandModelAndColourFromThePickers() throws Exception {
        String clientId = Backend.login(RuntimeEnvironment.getApplication(), "13911110005").optString("clientid");
        ActivityController<AddNewCarActivity> controller = Robolectric.buildActivity(AddNewCarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddNewCarActivity.class)).setup();
        AddNewCarActivity form = controller.get();

        form.findViewById(R.id.brand).performClick();
        Intent pickBrand = shadowOf(form).getNextStartedActivity();
        CarTypeActivity brands = Robolectric.buildActivity(CarTypeActivity.class, pickBrand).setup().get();
        ListView brandList = brands.findViewById(R.id.listView);
        // The test waits for more than one brand, so the first item is read from a loaded list
        // rather than a partial one.
        Backend.await(() -> brandList.getAdapter() != null && brandList.getAdapter().getCount() > 1);
        SortModel audi = (SortModel) brandList.getAdapter().getItem(0);
        assertEquals("奥迪", audi.getName());
        brandList.performItemClick(brandList.getAdapter().getView(0, null, brandList), 0, 0);
        // Choosing a brand shows its models in a popup window, so the list is found through the
        // application's latest popup.
        RecyclerView models = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.list);
        // Three models are expected, and the second one tapped is the one the form must later show
        // as A6L.
        Backend.await(() -> models.getAdapter() != null && models.getChildCount() == 3);
        models.getChildAt(1).findViewById(R.id.car_name).performClick();
        assertTrue(brands.isFinishing());
        // Robolectric does not route results between activities, so the brand picker's result
        // intent is passed to the form by hand.
        shadowOf(form).receiveResult(pickBrand, Activity.RESULT_OK, shadowOf(brands).getResultIntent());
        assertEquals("奥迪", ((TextView) form.findViewById(R.id.brand)).getText().toString());
        assertEquals("A6L", ((TextView) form.findViewById(R.id.model)).getText().toString());

        form.findViewById(R.id.color).performClick();
        // The colours sit in a dialog, which the test finds through ShadowDialog's latest dialog.
        RecyclerView colours = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        Backend.await(() -> colours.getChildCount() > 1);
        Ui.tap(Ui.dialogView(), "白色");
        assertEquals("白色", ((TextView) form.findViewById(R.id.color)).getText().toString());

        submit(form, "王五", "粤B12345");
        Backend.await(form::isFinishing);
        JSONObject car = serverCars(clientId).getJSONObject(0);
        // The server stores the ids of the picked brand and model along with the colour and the
        // model name.
        assertEquals("1", car.getString("brand_id"));
        assertEquals("102", car.getString("brand_tid"));
        assertEquals("白色", car.getString("brand_color"));
        assertEquals("A6L", car.getString("brand_type"));
    }
}
