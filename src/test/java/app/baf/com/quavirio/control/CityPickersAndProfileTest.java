/*
 * Tests City1Activity, which returns the chosen city as a JSON string extra "json" that picked()
 * reads the title from, and PersonalInformationActivity, which opens it. The first test loads the
 * city list from the server into ParkTimeManager's shared cityData and saves a city in UserPrefs
 * before any picker is built. It then picks through each path: a hot city, the saved one, the last
 * list row, and a search in City2Activity whose result City1Activity passes on. The second test
 * edits the profile and reads the saved user row back from the server.
 */
package app.baf.com.quavirio.control;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.R;
import app.util.UserPrefs;
import okhttp3.OkHttpClient;
import parktime.ParkTimeManager;
import server.Rows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The city picker with its search, and the profile page that uses it. */
@RunWith(RobolectricTestRunner.class)
public class CityPickersAndProfileTest {

    /**
     * Fails unless the activity set RESULT_OK, and expects a result intent whose json extra has a
     * title.
     */
    private static String picked(Activity a) throws Exception {
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        return new JSONObject(shadowOf(a).getResultIntent().getStringExtra("json")).getString("title");
    }

    @Test
    public void thePickerReturnsAHotCityTheSavedOneOrOneSearchedFor() throws Exception {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        UserPrefs.getInstance().put(app, "cityname", "广州");
        // The pickers read the cities from this shared singleton field, so it must be set before
        // the first buildActivity.
        ParkTimeManager.getInstance().cityData = Backend.call(new OkHttpClient(), "api/city/cities_lists").getJSONObject("data");

        City1Activity hot = Robolectric.buildActivity(City1Activity.class).setup().get();
        assertEquals("北京", hot.cityText1.getText().toString());
        assertEquals("上海", hot.cityText2.getText().toString());
        // This data has two hot cities, so the third slot is hidden.
        assertEquals(View.GONE, hot.cityLayout3.getVisibility());
        // the saved city is no hot one: it shows in its own slot
        assertEquals("广州", hot.cityText0.getText().toString());
        hot.cityLayout2.performClick();
        assertEquals("上海", picked(hot));

        // Each path gets a fresh activity, because the one before has already set its result.
        City1Activity saved = Robolectric.buildActivity(City1Activity.class).setup().get();
        saved.cityLayout0.performClick();
        assertEquals("广州", picked(saved));

        City1Activity list = Robolectric.buildActivity(City1Activity.class).setup().get();
        // Clicks the last position of cityItems with no view, which must give Shanghai.
        list.cityListView.performItemClick(null, list.cityItems.size() - 1, 0);
        assertEquals("上海", picked(list));

        City1Activity search = Robolectric.buildActivity(City1Activity.class).setup().get();
        search.inputLayout.performClick();
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(City2Activity.class.getName(), opened.getComponent().getClassName());
        City2Activity typing = Robolectric.buildActivity(City2Activity.class, opened).setup().get();
        typing.searchInput.setText("杭州");
        // A city absent from the data shows the no-city text.
        Backend.await(() -> typing.noCityText.getVisibility() == View.VISIBLE);
        typing.searchInput.setText("州");
        // A single character matches one city here, so the list shrinks to one row.
        Backend.await(() -> typing.noCityText.getVisibility() == View.GONE && typing.cityListView.getAdapter().getItemCount() == 1);
        typing.cityListView.measure(0, 0);
        // Measuring and laying out the RecyclerView by hand creates its child views, so
        // getChildAt(0) has a row to click.
        typing.cityListView.layout(0, 0, 1080, 1920);
        typing.cityListView.getChildAt(0).performClick();
        assertEquals("广州", picked(typing));
        // the search's answer is the picker's answer
        shadowOf(search).receiveResult(opened, Activity.RESULT_OK, shadowOf(typing).getResultIntent());
        assertEquals("广州", picked(search));
        assertTrue(search.isFinishing());
    }

    @Test
    public void theProfileSavesNameGenderAndCityAndNeedsAName() throws Exception {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        Backend.login(app, "13900140092");
        PersonalInformationActivity profile = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
        // The phone field is filled from the server's profile answer, so it shows when the page
        // has loaded.
        Backend.await(() -> profile.phoneView.getText().toString().equals("13900140092"));

        profile.nameView.setText("");
        // An empty name is refused with a toast.
        profile.saveButton.performClick();
        assertEquals("请输入名字", ShadowToast.getTextOfLatestToast());

        profile.nameView.setText("王小明");
        profile.genderView.performClick();
        PopupWindow gender = shadowOf(app).getLatestPopupWindow();
        ListView choices = gender.getContentView().findViewById(R.id.lv_list);
        // Row 1 of the gender list is 女士, which the server stores as csex "2".
        choices.performItemClick(null, 1, 1);
        assertEquals("女士", profile.genderView.getText().toString());

        profile.cityView.performClick();
        Intent city = shadowOf(profile).getNextStartedActivity();
        assertEquals(City1Activity.class.getName(), city.getComponent().getClassName());
        // City1Activity is not run; its result is fed in directly, in the same json shape it
        // returns.
        shadowOf(profile).receiveResult(city, Activity.RESULT_OK,
                new Intent().putExtra("json", new JSONObject().put("id", "2").put("title", "上海").toString()));
        assertEquals("上海", profile.cityView.getText().toString());

        profile.saveButton.performClick();
        // The page finishes on the server's answer; idling then lets the success toast post before
        // it is read.
        Backend.await(profile::isFinishing);
        ShadowLooper.idleMainLooper();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JsonObject user = Rows.where(Backend.server, "users", "ctel", "13900140092").get(0);
        assertEquals("王小明", user.get("cname").getAsString());
        assertEquals("2", user.get("csex").getAsString());
        assertEquals("上海", user.get("city_name").getAsString());
    }
}
