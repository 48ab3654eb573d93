/*
 * Shows the user's trips in a two-tab TabHost, one tab for trips in progress and one for completed
 * trips. Each tab's content is a fragment built with the inherited token, clientId, cityId and
 * version fields. Selecting a tab recolors the labels and creates a fresh fragment for that tab. A
 * static instance lets other code call showSuccessTab or showLoadingTab, and onDestroy clears it
 * only while it still points at this activity.
 */
package app.baf.com.quavirio.control;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.fragment.TripLoadingFragment;
import app.baf.com.quavirio.fragment.TripSuccessFragment;
import app.baf.com.quavirio.weiget.TitleBar;

import com.umeng.analytics.MobclickAgent;

public class TripActivity extends BaseActivity implements TabHost.OnTabChangeListener {

    TabHost        tabHost;
    private FragmentManager fragmentManager;
    private final String successTag = "success";
    private final String loadingTag = "loading";
    /**
     * Static handle for other classes; it is set in onCreate and cleared in onDestroy only if no
     * newer instance has replaced it.
     */
    public static TripActivity instance = null;

    /**
     * Each tab indicator must contain a tv_tab TextView. The current tab is painted blue and every
     * other tab grey.
     */
    private void updateTabColors(TabHost tabHost) {
        int count = tabHost.getTabWidget().getChildCount();
        for (int i = 0; i < count; i++) {
            TextView tab = (TextView) (tabHost.getTabWidget().getChildAt(i).findViewById(R.id.tv_tab));
            if (tabHost.getCurrentTab() == i) {

                tab.setTextColor(getResources().getColorStateList(R.color.color_blue));
            } else {
                tab.setTextColor(getResources().getColorStateList(R.color.color_grey_4));
            }
        }
    }

    /**
     * Tags match the tab spec tags, so onTabChanged can pass its tabId straight through. Each call
     * replaces the tab's container with a new fragment, and an unknown tag commits an empty
     * transaction.
     */
    private void setFragment(String tag) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        switch (tag) {
            case loadingTag:
                TripLoadingFragment tripLoadingFragment = new TripLoadingFragment();
                Bundle loadingArgs = new Bundle();
                loadingArgs.putString("token", token);
                loadingArgs.putString("clientid", clientId);
                loadingArgs.putString("cityid", cityId);
                loadingArgs.putString("version", version);
                tripLoadingFragment.setArguments(loadingArgs);
                fragmentTransaction.replace(R.id.tab1, tripLoadingFragment);
                break;
            case successTag:
                TripSuccessFragment tripSuccessFragment = new TripSuccessFragment();
                Bundle successArgs = new Bundle();
                successArgs.putString("token", token);
                successArgs.putString("clientid", clientId);
                successArgs.putString("cityid", cityId);
                successArgs.putString("version", version);
                tripSuccessFragment.setArguments(successArgs);
                fragmentTransaction.replace(R.id.tab2, tripSuccessFragment);
                break;
        }

        // Allows the commit after the activity state has been saved, for example through the
        // static instance, without an IllegalStateException, at the cost of that change possibly
        // not being restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void back() {
        Intent data = new Intent();
        setResult(Activity.RESULT_OK, data);
        finish();
    }
    /**
     * Only replaces the fragment in the success container; it does not switch the selected tab.
     */
    public void showSuccessTab() {
        setFragment(successTag);
    }

    public void showLoadingTab() {
        setFragment(loadingTag);
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_trip);
        tabHost = (TabHost) findViewById(R.id.th_host);
        instance = this;
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle(getString(R.string.my_trip)).setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        View progress = getLayoutInflater().inflate(R.layout.coupon_check_btn, null);
        ((TextView)progress.findViewById(R.id.tv_tab)).setText("进行中");
        View completed = getLayoutInflater().inflate(R.layout.coupon_check_btn, null);
        ((TextView)completed.findViewById(R.id.tv_tab)).setText("已完成");
        tabHost = (TabHost) findViewById(R.id.th_host);
        // setup() is required before addTab when the TabHost is not inside a TabActivity.
        tabHost.setup();
        TabHost.TabSpec tabSpec1 = tabHost.newTabSpec(loadingTag).setIndicator(progress).setContent(R.id.tab1);
        TabHost.TabSpec tabSpec2 = tabHost.newTabSpec(successTag).setIndicator(completed).setContent(R.id.tab2);
        tabHost.addTab(tabSpec1);
        tabHost.addTab(tabSpec2);
        tabHost.setBackgroundColor(Color.WHITE);
        // The first tab is selected and colored before the change listener is attached, and
        // fragmentManager is assigned only afterwards. The initial fragment is loaded explicitly,
        // so a listener call cannot reach setFragment with a null manager.
        tabHost.setCurrentTab(0);
        updateTabColors(tabHost);
        tabHost.setOnTabChangedListener(this);
        fragmentManager = getSupportFragmentManager();
        setFragment(loadingTag);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("订单列表");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("订单列表");
    }

    @Override
    protected void onDestroy() {
        // Compared to this so that destroying an older instance does not clear a newer one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onTabChanged(String tabId) {
        tabHost.setCurrentTabByTag(tabId);
        updateTabColors(tabHost);
        setFragment(tabId);

    }
}
