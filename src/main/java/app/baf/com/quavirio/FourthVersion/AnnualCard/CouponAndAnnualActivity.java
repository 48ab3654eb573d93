/*
 * Hosts two tabs, coupons and annual cards, in one fragment container, plus an optional
 * payment-finished banner. The type extra picks the starting tab. The isShowPay extra shows the
 * banner and schedules a HostActionRunnable on the main thread ten seconds later. showCouponTab
 * and showAnnualTab each restyle both tab labels, replace the container's fragment and record the
 * choice in currentTab. The selected label gets bold dark text on white and the other regular grey
 * text on transparent. TabClickListener instances for close, the two tabs and the right text are
 * built with this activity and indices 1 to 4.
 */
package app.baf.com.quavirio.FourthVersion.AnnualCard;

import insets.InsetsListener;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.HostActionRunnable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;

import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;

import app.config.AnalyticsInitializer;

import annualhelpers.TabClickListener;

import fragments.AnnualFragment;
import fragments.CouponFragment;

public class CouponAndAnnualActivity extends BaseActivity {
    /**
     * Starting tab from the type extra: 0 selects coupons, and any other value selects annual
     * cards.
     */
    public int tabType = 0;
    public boolean showPayFinish = false;
    public ImageView closeImage;
    public RoundTextView couponTab;
    public RoundTextView annualTab;
    public TextView rightText;
    public PopupWindow popupWindow;
    public RoundRelativeLayout payFinishView;
    public static final int defaultCode = 0;
    /**
     * 0 while the coupon tab is shown and 1 for the annual tab; each show method sets it after
     * committing its transaction.
     */
    public int currentTab = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_coupon_and_annual);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new InsetsListener(23));
        tabType = getIntent().getIntExtra("type", 0);
        showPayFinish = getIntent().getBooleanExtra("isShowPay", false);
        closeImage = findViewById(R.id.ivClose);
        rightText = findViewById(R.id.tvRight);
        couponTab = findViewById(R.id.tvCoupon);
        annualTab = findViewById(R.id.tvAnnual);
        payFinishView = findViewById(R.id.viewPayFinish);
        closeImage.setOnClickListener(new TabClickListener(this, 1));
        couponTab.setOnClickListener(new TabClickListener(this, 2));
        annualTab.setOnClickListener(new TabClickListener(this, 3));
        rightText.setOnClickListener(new TabClickListener(this, 4));
        if (tabType == 0) {
            showCouponTab();
        } else {
            showAnnualTab();
        }
        if (showPayFinish) {
            payFinishView.setVisibility(View.VISIBLE);

            Handler handler = new Handler(Looper.getMainLooper());
            // Delay is 10000 ms, ten seconds after onCreate; the runnable is given this activity
            // and index 23.
            handler.postDelayed(new HostActionRunnable(this,23), 10000);

        }
        AnalyticsInitializer.init(this);
    }

    public final void showCouponTab() {
        couponTab.setTextColor(Color.parseColor("#101010"));
        couponTab.getDelegate().setBackgroundColor(Color.parseColor("#ffffff"));
        couponTab.setTypeface(null, Typeface.BOLD);
        annualTab.setTextColor(Color.parseColor("#505050"));
        annualTab.getDelegate().setBackgroundColor(Color.TRANSPARENT);
        annualTab.setTypeface(null, Typeface.NORMAL);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Each call creates a new CouponFragment with an empty arguments Bundle, and replace
        // removes whatever fragment the container held, so switching tabs does not reuse an
        // earlier instance.
        Fragment couponFragment = new CouponFragment();
        couponFragment.setArguments(new Bundle());
        transaction.replace(R.id.fragment, couponFragment);
        // commit() is asynchronous, so the fragment is attached on a later main-thread pass;
        // calling it after the activity state is saved throws.
        transaction.commit();
        currentTab = 0;
    }

    public final void showAnnualTab() {
        couponTab.setTextColor(Color.parseColor("#505050"));
        couponTab.getDelegate().setBackgroundColor(Color.TRANSPARENT);
        couponTab.setTypeface(null, Typeface.NORMAL);
        annualTab.setTextColor(Color.parseColor("#101010"));
        annualTab.getDelegate().setBackgroundColor(Color.parseColor("#ffffff"));
        annualTab.setTypeface(null, Typeface.BOLD);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Unlike the coupon tab, AnnualFragment is given no arguments Bundle.
        transaction.replace(R.id.fragment, new AnnualFragment());
        transaction.commit();
        currentTab = 1;
    }
}
