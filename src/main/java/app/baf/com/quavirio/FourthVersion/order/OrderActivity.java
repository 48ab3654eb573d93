/*
 * Hosts two tab pages in one frame container: a self-order page built from the reservation and
 * new-order objects passed in the launching intent, and a help-order page. onCreate reads both
 * parcelable extras, wires the title bar and the two tab views through initViews, then shows tab
 * 1. A click on either tab calls showFragment, which swaps the content of the container.
 */
package app.baf.com.quavirio.FourthVersion.order;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.baf.com.quavirio.FourthVersion.order.view.HelpOrderFragment;
import app.baf.com.quavirio.FourthVersion.order.view.SelfOrderFragment;
import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.thirdVersion.main.model.BAFNewOrder;
import app.baf.com.quavirio.thirdVersion.newOrder.Reservation;

import app.config.AnalyticsInitializer;
import app.util.StatusBarStyle;

public class OrderActivity extends BaseActivity implements View.OnClickListener {

    public FrameLayout fragmentContainer;
    public TextView selfOrderTab;
    public TextView helpOrderTab;
    public BAFNewOrder newOrder;
    public Reservation reservation;


    /**
     * Must run after setContentView, because it looks up views in the inflated layout; the left
     * title-bar button closes the activity.
     */
    public final void initViews() {
        TitleBarView2 titleBar = (TitleBarView2) findViewById(R.id.order_title_bar);
        titleBar.setTitleOnClickListener(new TitleBarView2.TitleClickListener() {
            @Override
            public void onTitleClick() {

            }

            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });

        fragmentContainer = (FrameLayout) findViewById(R.id.frame_container);
        selfOrderTab = (TextView) findViewById(R.id.order_self_tab);
        helpOrderTab = (TextView) findViewById(R.id.order_help_tab);
        selfOrderTab.setOnClickListener(this);
        helpOrderTab.setOnClickListener(this);
    }

    // tab 1 shows the self order page, any other tab the help order page
    public final void showFragment(int tab) {
        Fragment fragment;
        if (tab == 1) {
            fragment = SelfOrderFragment.newInstance(reservation, newOrder);
        } else {
            // The help page gets fixed arguments and does not receive the reservation or order.
            fragment = HelpOrderFragment.newInstance("1", "1");
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // commitNowAllowingStateLoss applies the replace at once and does not throw if state was
        // already saved; every call builds a new fragment, so a page's state is not kept across
        // tab switches.
        transaction.replace(R.id.frame_container, fragment).commitNowAllowingStateLoss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SelfOrderFragment.newInstance(reservation, newOrder).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_help_tab:
                showFragment(2);
                break;
            case R.id.order_self_tab:
                showFragment(1);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarStyle.setTranslucentStatusBar(this);
        setContentView(R.layout.activity_order_tabs);
        // Either extra may be absent, in which case the field stays null and is passed on as is to
        // the self-order page.
        reservation = getIntent().getParcelableExtra("reservation");
        newOrder = getIntent().getParcelableExtra("newOrder");
        initViews();
        AnalyticsInitializer.init(this);
        // Must come after the extras are read, since tab 1 is built from reservation and newOrder.
        showFragment(1);
    }
}
