/*
 * Drives the app from its launcher under Robolectric, following each screen it opens and printing
 * and saving a picture of every one, as a smoke run rather than a check. start opens the launcher
 * intent twice through run, which keeps opening the next in-app screen any screen starts until ten
 * simulated seconds pass with nothing new. Each screen goes through open, which builds the
 * activity, lets the looper run and hands it to show; show gathers texts through collect and draws
 * the window into a PNG. On the guide screen, pageThrough uses find to reach the ViewPager and tap
 * to touch it. The shot counter is shared by both runs, so the file names number the screens in
 * the order they appeared.
 */
package app.baf.com.quavirio;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a user does: the backend stand-in first, then the manifest's launcher, letting
 * the main looper and the clock run as a user waits. Prints each screen that shows (its class and
 * visible texts) and writes a PNG of it to target/start/. On the guide pages it pages to the last
 * one and taps it. Then it starts the app a second time, as a returning user.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    /**
     * Incremented before use in show, so the first picture is numbered 01; it is not reset between
     * the two runs.
     */
    public int shot = 0;

    @Test
    public void start() throws Exception {
        // Must come before any app class loads, since Backend.start is what sets the app.server
        // property the app reads.
        Backend.start();
        System.out.println("== backend stand-in at " + Backend.server.baseUrl());
        // The manifest's launcher activity, the same screen a tap on the app icon opens.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        System.out.println("== first run");
        run(launch);
        System.out.println("== second run");
        // Same intent, same test: nothing the first run saved is cleared before this one.
        run(launch);
    }

    /** Follows the screens the app opens, until one stays up for ten seconds with nothing new. */
    public void run(Intent intent) throws Exception {
        Activity activity = open(intent);
        long quiet = 0;
        while (quiet < 10_000) {
            // Each pass moves the main looper's clock 500 ms, so twenty passes without a new
            // screen end the loop.
            wait(500);
            quiet += 500;
            // A screen may start the next one through itself or through the application context,
            // so both queues are checked.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            // quiet is not reset here, so the guide is paged and tapped again every pass until it
            // starts a screen or ten seconds pass.
            if (next == null && activity.getClass().getSimpleName().equals("GuidePageActivity")) {
                pageThrough(activity);
                continue;
            }
            // Only screens of this app are opened; an intent for another package is taken off the
            // queue and dropped.
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(activity.getPackageName())) {
                activity = open(next);
                quiet = 0;
            }
        }
    }

    public Activity open(Intent intent) throws Exception {
        // setup() runs create, start and resume; visible() attaches the window so the views get a
        // size to draw and to be tapped at.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        // Gives the screen 1.5 s of looper time for its first requests and delayed posts before it
        // is captured.
        wait(1500);
        show(activity);
        return activity;
    }

    /** Pages the guide to its last page (showing each), then taps it. */
    public void pageThrough(Activity activity) throws Exception {
        ViewPager pager = find(activity.getWindow().getDecorView(), ViewPager.class);
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        // Starts at page 1 because page 0 was already captured when the screen opened.
        for (int page = 1; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page, false);
            wait(500);
            show(activity);
        }
        tap(activity, pager);
    }

    /**
     * The int parameter makes wait(500) resolve here and not to Object.wait(long), which would
     * need the object's monitor.
     */
    public void wait(int millis) throws InterruptedException {
        // For 500 ms this makes five steps: 500 ms of looper time and about 150 ms of real sleep,
        // which gives network threads time to answer.
        for (int waited = 0; waited < millis; waited += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
        }
    }

    public void tap(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        // The view's centre in window coordinates; a 360x200 view at (0, 100) is touched at (180,
        // 200).
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View root = activity.getWindow().getDecorView();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up at the same point 50 ms after down, so the pager sees a tap rather than a drag.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Depth-first from the given view, itself included; the first match in child order wins.
     */
    public <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Prints the screen's class and visible texts, and writes its picture. */
    public void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + activity.getClass().getName() + " (" + root.getWidth() + "x" + root.getHeight() + ")");
        for (String text : texts) {
            System.out.println("  " + text);
        }
        // A screen not yet laid out has no size, and a zero-sized bitmap cannot be created, so
        // only the texts are printed.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/start");
            dir.mkdirs();
            // For example, the third capture of GuidePageActivity is written as
            // 03-GuidePageActivity.png.
            File file = new File(dir, String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screenshot: " + file.getPath());
        }
    }

    public void collect(View view, List<String> texts) {
        // A hidden or off-screen view is skipped together with all its children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                // Trimmed and flattened to one line, so each text prints as a single indented
                // line.
                texts.add(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
