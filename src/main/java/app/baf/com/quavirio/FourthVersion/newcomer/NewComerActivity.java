package app.baf.com.quavirio.FourthVersion.newcomer;

import actions.BackClickListener;

import analytics.EventTracker;

import android.os.Bundle;
import android.view.View;

import androidx.activity.p_2;
import androidx.appcompat.app.r_2;

import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;

import insets.InsetsListener;

import java.util.WeakHashMap;

import o0.k0_2;
import o0.w0_2;

import registry.ActivityRegistry;

public class NewComerActivity extends BaseActivity {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        p_2.a(this);
        setContentView(R.layout.activity_new_comer);
        View mainView = findViewById(R.id.main);
        InsetsListener insetsListener = new InsetsListener(1);
        // reads the helper's static view map before installing the listener
        WeakHashMap viewMap = w0_2.a;
        k0_2.u(mainView, insetsListener);
        ActivityRegistry.register(this);

        TitleBarView2 titleBar2 = findViewById(R.id.titleBar);
        titleBar2.setTitleOnClickListener(new r_2(this,8));

        View role = findViewById(R.id.tvRole);
        role.setOnClickListener(new BackClickListener(this,3));

        EventTracker mWebTrendsTc = EventTracker.getInstance(this);
        mWebTrendsTc.onEvent("home_item_scene_new_people","点击新人");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ActivityRegistry.unregister(this);
    }
}
