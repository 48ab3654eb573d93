/*
 * A single Robolectric test of ParkSelectView outside any list. It taps options, checks their text
 * colour, then presses the left button and checks that the panel hides itself and passes the
 * chosen filters to the listener. Each report is added to reported, so reported.get(0) is the
 * first report.
 */
package app.baf.com.quavirio.parklist;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import app.baf.com.quavirio.FourthVersion.parkList.view.ParkSelectView;
import app.baf.com.quavirio.R;
import filter.FilterItem;

/** The park list's filter panel: tapped options are checked and the left button reports them. */
@RunWith(RobolectricTestRunner.class)
public class ParkSelectViewTest {

    @Test
    public void tappedOptionsAreCheckedAndReported() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ParkSelectView filter = new ParkSelectView(host);
        List<List<FilterItem>> reported = new ArrayList<>();
        filter.setParkFilterInterface(reported::add);
        // One option is tapped from each of three rows, so all three should appear in the report.
        filter.option12.performClick();
        filter.option21.performClick();
        filter.option31.performClick();
        assertEquals(ContextCompat.getColor(host, R.color.color_blue_2), filter.option12.getCurrentTextColor());

        filter.tvLeft.performClick();
        assertEquals(View.GONE, filter.getVisibility());
        // The items are joined as key=value with spaces, in the order the panel reports them. This
        // expects one item for each of the three taps.
        assertEquals("transfer_mode=步行直达 park_indoor=1 flat_rate=1",
                reported.get(0).stream().map(item -> item.key + "=" + item.value).collect(Collectors.joining(" ")));

        // Within the third row, tapping option30 after option33 must put option33 back to the
        // unselected grey.
        filter.option33.performClick();
        filter.option30.performClick();
        assertEquals(ContextCompat.getColor(host, R.color.color_808080), filter.option33.getCurrentTextColor());
    }
}
