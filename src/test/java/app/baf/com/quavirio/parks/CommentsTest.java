/*
 * Robolectric tests of AllDiscussActivity's paged review list against the Backend server, which is
 * started once for the whole class. Each test opens the activity for one park and reads the list's
 * adapter count, the parser's reviews, the page number and the refresh layout's state. Waits also
 * require the refresh state to return to None, so one load has finished before the next is
 * started.
 */
package app.baf.com.quavirio.parks;

import app.baf.com.quavirio.Ui;
import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.control.AllDiscussActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** All reviews of a park (AllDiscussActivity), ten a page. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

    @BeforeClass
    public static void server() throws Exception {
        Backend.start();
    }

    private static AllDiscussActivity open(String parkId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllDiscussActivity.class);
        intent.putExtra("parkID", parkId);
        // lotSize is passed as an int extra of 1 for every park these tests open.
        intent.putExtra("lotSize", 1);
        return Robolectric.buildActivity(AllDiscussActivity.class, intent).setup().get();
    }

    private static int shown(Activity a) {
        RecyclerView list = a.findViewById(R.id.review_recycler_view);
        // The adapter may still be unset before the first reply arrives, and that counts as zero
        // reviews shown.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void reviewsComePageByPageAndARefreshStartsAgain() {
        AllDiscussActivity a = open("5");
        // Park 5 has eleven reviews, so the first page holds ten.
        Backend.await(() -> shown(a) == 10);
        assertTrue(Ui.texts(a).contains("全部评价"));
        SmartRefreshLayout refresh = a.findViewById(R.id.smart_refresh_layout_id);

        refresh.autoLoadMore();
        // The second page adds one review, which the parser then holds at index 10.
        Backend.await(() -> shown(a) == 11 && refresh.getState() == RefreshState.None);
        assertEquals("环境干净整洁。", a.responseParser.getReviews().get(10).getRemark());
        // the end of the list is not an error
        refresh.autoLoadMore();
        // The third load returns nothing. The page number still reaches 3, the count stays at 11
        // and no toast is shown.
        Backend.await(() -> a.pageNumber == 3 && refresh.getState() == RefreshState.None);
        assertEquals(11, shown(a));
        assertNull(ShadowToast.getLatestToast());

        refresh.autoRefresh();
        // A refresh goes back to page 1 and replaces the list with the first ten reviews instead
        // of adding them.
        Backend.await(() -> a.pageNumber == 1 && refresh.getState() == RefreshState.None);
        assertEquals(10, shown(a));
    }

    @Test
    public void aParkWithoutReviewsShowsAnEmptyListQuietly() {
        AllDiscussActivity a = open("3");
        // For park 3 the await is for the parser's code to become 2; the list must then stay empty
        // with no toast.
        Backend.await(() -> a.responseParser.getCode() == 2);
        assertEquals(0, shown(a));
        assertNull(ShadowToast.getLatestToast());
    }
}
