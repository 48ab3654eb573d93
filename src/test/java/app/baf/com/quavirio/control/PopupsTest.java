/*
 * Opens the city picker and the colour picker over a bare activity and checks that each is filled
 * from the server. Each picker reports its pick through a listener and closes itself, and opening
 * it again dims the host window. The picks are collected into a list so the listener's arguments
 * can be compared directly.
 */
package app.baf.com.quavirio.control;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.R;
import app.quavirio.popwindows.SelectCityWindowDetailed;
import app.quavirio.popwindows.SelectColorWindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The city and colour pickers of the older screens, filled from the server. */
@RunWith(RobolectricTestRunner.class)
public class PopupsTest {

    @BeforeClass
    public static void server() throws Exception {
        Backend.start();
    }

    @Test
    public void theCityPickerListsTheOpenCitiesAndTellsThePick() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> picked = new ArrayList<>();
        SelectCityWindowDetailed window = new SelectCityWindowDetailed(host, "1", "", "");
        // Each pick is recorded as its id and title joined by a space. That lets the whole call be
        // checked in one string.
        window.setOnCityPickedListener((id, title) -> picked.add(id + " " + title));
        window.toggle(host.getWindow().getDecorView());
        GridView grid = window.getContentView().findViewById(R.id.gv_layout);
        Backend.await(() -> grid.getAdapter() != null);
        assertEquals(3, grid.getAdapter().getCount());
        // Clicking position 1, the second of the three cities, must report id "2" and close the
        // window.
        grid.performItemClick(null, 1, 1);
        assertEquals(List.of("2 上海"), picked);
        assertFalse(window.isShowing());

        // opened again, the picker dims the screen behind it again
        window.toggle(host.getWindow().getDecorView());
        assertEquals(0.5f, host.getWindow().getAttributes().alpha, 0f);
    }

    @Test
    public void theColourPickerListsTheColoursAndTellsThePick() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> picked = new ArrayList<>();
        SelectColorWindow window = new SelectColorWindow(host, "", "");
        window.setOnColorSelectedListener((position, item) -> picked.add(position + " " + item));
        window.toggle(host.getWindow().getDecorView());
        ListView list = window.getContentView().findViewById(R.id.lv_list);
        Backend.await(() -> list.getAdapter() != null);
        assertEquals("白色", list.getAdapter().getItem(0));
        // Clicking position 1 reports that position with its colour. Position 0 holds the first
        // colour checked just above.
        list.performItemClick(null, 1, 1);
        assertEquals(List.of("1 黑色"), picked);

        // closed by the pick and opened again, the picker still dims the screen behind it
        assertEquals(1f, host.getWindow().getAttributes().alpha, 0f);
        window.toggle(host.getWindow().getDecorView());
        assertEquals(0.5f, host.getWindow().getAttributes().alpha, 0f);
    }
}
