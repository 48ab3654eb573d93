/*
 * Walks the app's start in Robolectric. Each screen is built, the test waits for it to start the
 * next one, checks which activity class the started intent names, and only then builds that
 * activity from the same intent. On the first launch the splash leads to the guide pages, a tap on
 * the last guide page leads to the main screen, and the main screen's tab bar shows five titles in
 * order. Later in the same test the splash is launched again with the same intent and must lead
 * straight to the main screen.
 */
package app.baf.com.quavirio.home;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.control.WelcomeActivity;
import app.baf.com.quavirio.thirdVersion.guidePage.GuidePageActivity;
import app.baf.com.quavirio.thirdVersion.main.view.BAFMainActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: splash, guide pages on a new install, the main screen with its tab bar. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Replies still on their way land on this test's screens, not on the next test's. */
    @After
    public void quiet() {
        Backend.quiet();
    }

    @Test
    public void newInstallThenSecondRun() throws Exception {
        Backend.start();
        // The launcher intent for the app's own package, built once and used for both launches of
        // the splash.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());

        // New install: the splash counts down past its ad, then the guide pages.
        Intent next = follow(open(WelcomeActivity.class, launch));
        assertEquals(GuidePageActivity.class.getName(), next.getComponent().getClassName());
        Activity guide = open(GuidePageActivity.class, next);
        ViewPager pager = find(guide.getWindow().getDecorView(), ViewPager.class);
        // Jumps straight to the last guide page, with no scroll animation to wait for.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        // Runs the main-looper work queued for the next half second, so anything posted after the
        // page change runs before the tap.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // The tap lands on the pager's centre, which is now the last page. The follow below waits
        // for whatever screen that tap opens.
        tap(guide, pager);
        next = follow(guide);
        assertEquals(BAFMainActivity.class.getName(), next.getComponent().getClassName());
        Activity main = open(BAFMainActivity.class, next);
        // Each child of this bar is one tab. find() takes the first TextView inside it, so child i
        // must hold title i.
        ViewGroup tabs = main.findViewById(R.id.tl_2);
        String[] titles = {"首页", "车场", "行程", "会员", "我的"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], find(tabs.getChildAt(i), TextView.class).getText().toString());
        }

        // Second run: the splash goes straight to the main screen.
        shadowOf(main).clearNextStartedActivities();
        next = follow(open(WelcomeActivity.class, launch));
        assertEquals(BAFMainActivity.class.getName(), next.getComponent().getClassName());
    }

    private Activity open(Class<? extends Activity> type, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views are attached and laid out before they are looked up or touched.
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    /** Waits until the screen opens the next one, and returns its intent. */
    private Intent follow(Activity activity) {
        // Peeking leaves the queue as it is while waiting. getNextStartedActivity then takes the
        // intent off the queue, so a later follow() sees only newer starts.
        Backend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private void tap(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Centre of the view in window coordinates. For example, a view at (0, 100) that is 1080
        // wide and 400 high gives (540, 300).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View root = activity.getWindow().getDecorView();
        // Dispatching from the decor view sends the touch through normal hit-testing to whatever
        // view lies under the point. The UP event comes 50 ms after the DOWN, so the pair reads as
        // a tap.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Depth-first search. It returns the view itself if it has the type, otherwise the first match
     * among its children in index order, and null when nothing matches.
     */
    private <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
