/*
 * Shows the newcomer screen. onCreate enables edge-to-edge drawing, sets the layout and attaches
 * listeners to the root, the title bar and the role text. It also starts analytics and logs a view
 * event, and onDestroy releases the analytics started in onCreate.
 */
package app.baf.com.quavirio.FourthVersion.newcomer;

import actions.BackClickListener;

import app.util.Analytics;

import android.os.Bundle;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.HostActionListener;

import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;

import insets.InsetsListener;

import java.util.WeakHashMap;

import androidx.core.view.ViewCompat;

import app.config.AnalyticsInitializer;

public class NewComerActivity extends BaseActivity {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_new_comer);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new InsetsListener(1));
        // Paired with the release in onDestroy; moving one without the other leaves the two out of
        // step.
        AnalyticsInitializer.init(this);

        TitleBarView2 titleBar2 = findViewById(R.id.titleBar);
        titleBar2.setTitleOnClickListener(new HostActionListener(this,8));

        View role = findViewById(R.id.tvRole);
        role.setOnClickListener(new BackClickListener(this,3));

        Analytics mWebTrendsTc = Analytics.getInstance(this);
        // Runs on every onCreate, so recreating the activity, for example after rotation, logs the
        // event again.
        mWebTrendsTc.onEvent("home_item_scene_new_people","点击新人");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AnalyticsInitializer.release(this);
    }
}
