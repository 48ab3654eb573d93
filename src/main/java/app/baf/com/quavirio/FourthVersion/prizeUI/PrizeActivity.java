/*
 * Runs a prize-wheel screen built from eight item views kept in a fixed-order list, plus a draw
 * button, two lists and a scroll area. Their events go to small listener classes that are told
 * apart by an integer code. The DrawPresenter is wired to this screen in onCreate and asked to
 * refresh each time the screen resumes, with the loading dialog shown first. A poll runnable
 * shares the isPolling flag and the main-thread handler, and onStop cuts it off.
 * startSpinAnimation drives a timed count from 0 to 8 whose steps go to listeners, and
 * highlightItem paints the item at a given list index.
 */
package app.baf.com.quavirio.FourthVersion.prizeUI;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.PrizeSpinEndListener;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.baf.com.quavirio.FourthVersion.prizeUI.view.PrizeItemView;
import app.baf.com.quavirio.FourthVersion.prizeUI.view.PrizeSelectView;
import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;

import app.dialog.LoadingDialog;

import com.flyco.roundview.RoundTextView;
import com.google.android.material.search.TouchBlocker;

import f4.ClickAnimationListener;
import f4.PrizeClickListener;
import f4.ScrollChangeListener;
import f4.SpinUpdateListener;

import h5.TitleClickListener;

import hd.DrawPresenter;

import java.util.ArrayList;

public class PrizeActivity extends BaseActivity {

    public DrawPresenter drawPresenter;
    public TitleBarView2 titleBar;
    public int drawCount = 0;
    public static final int initialState = 0;
    public PrizeItemView prizeItemView0;
    public PrizeItemView prizeItemView1;
    public PrizeItemView prizeItemView2;
    public PrizeItemView prizeItemView3;
    public PrizeItemView prizeItemView4;
    public PrizeItemView prizeItemView5;
    public PrizeItemView prizeItemView6;
    public PrizeItemView prizeItemView7;
    public ArrayList prizeItems;
    public PrizeSelectView drawButton;
    public RelativeLayout backView;
    public ImageView wheelImage;
    public ImageView handImage;
    public TextView actFinishText;
    public LinearLayout actView;
    public ImageView activityImage;
    public RoundTextView endDayText;
    public RoundTextView endTimeText;
    public RoundTextView endMinuteText;
    public RoundTextView endSecondText;
    public final int maxTicks = 2;
    public int spinCount = 0;
    public boolean canDraw = true;
    public Bitmap posterBitmap = null;
    public LoadingDialog noticeDialog;

    public boolean isPolling = false;
    /**
     * The handler is created during construction on the main thread, so any runnable posted to it
     * runs on the UI thread.
     */
    public final Handler uiHandler = new Handler();
    public int retryCount = 0;
    /**
     * The flag is checked on every run, so a post that was still queued when polling stopped does
     * nothing.
     */
    public final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isPolling) return;
            drawPresenter.refresh();
        }
    };

    public RecyclerView prizeList;
    public RecyclerView recordList;
    public LinearLayoutManager recordLayoutManager;
    public final ArrayList recordItems = new ArrayList<>();

    public ImageView moreImage;

    public int pendingIndex;

    public NestedScrollView mainScroll;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_prize);

        // Pad the root view by the system bar insets.
        View root = findViewById(R.id.main);
        // The insets are returned unconsumed so that child views can still read them.
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return insets;
        });

        noticeDialog = new LoadingDialog(this);
        // The presenter needs host and callback set before refresh is called, and onCreate always
        // runs before onResume, so this wiring is in place first.
        drawPresenter = new DrawPresenter(3, false);
        drawPresenter.host = this;
        drawPresenter.callback = this;
        titleBar = findViewById(R.id.titleBar2);
        titleBar.setTitleOnClickListener(new TitleClickListener(this, 26));

        prizeItemView0 = findViewById(R.id.btnPrize0);
        prizeItemView1 = findViewById(R.id.btnPrize1);
        prizeItemView2 = findViewById(R.id.btnPrize2);
        prizeItemView3 = findViewById(R.id.btnPrize3);
        prizeItemView4 = findViewById(R.id.btnPrize4);
        prizeItemView5 = findViewById(R.id.btnPrize5);
        prizeItemView6 = findViewById(R.id.btnPrize6);
        prizeItemView7 = findViewById(R.id.btnPrize7);
        drawButton = findViewById(R.id.btnDraw);
        backView = findViewById(R.id.viewBack);
        wheelImage = findViewById(R.id.ivZhuanPan);
        handImage = findViewById(R.id.ivHand);
        actFinishText = findViewById(R.id.tvActFinish);
        actView = findViewById(R.id.viewAct);
        activityImage = findViewById(R.id.imgActivity);
        endDayText = findViewById(R.id.tvEndDay);
        endTimeText = findViewById(R.id.tvEndTime);
        endMinuteText = findViewById(R.id.tvEndMin);
        endSecondText = findViewById(R.id.tvEndSec);

        prizeList = findViewById(R.id.recyclerView);
        recordList = findViewById(R.id.recyclerViewRecord);

        moreImage = findViewById(R.id.ivMore);
        mainScroll = findViewById(R.id.scrollView);

        prizeList.setLayoutManager(new LinearLayoutManager(this));
        recordLayoutManager = new LinearLayoutManager(this);
        recordList.setLayoutManager(recordLayoutManager);

        // The list order defines the item indices: index 0 is btnPrize0 and so on up to index 7
        // for btnPrize7, which is the mapping highlightItem relies on.
        prizeItems = new ArrayList<>();
        prizeItems.add(prizeItemView0);
        prizeItems.add(prizeItemView1);
        prizeItems.add(prizeItemView2);
        prizeItems.add(prizeItemView3);
        prizeItems.add(prizeItemView4);
        prizeItems.add(prizeItemView5);
        prizeItems.add(prizeItemView6);
        prizeItems.add(prizeItemView7);

        // One listener class serves the draw button, both description texts and the more arrow,
        // and the codes 0 to 3 tell them apart.
        drawButton.setOnClickListener(new PrizeClickListener(this, 0));

        findViewById(R.id.tvDesc1).setOnClickListener(new PrizeClickListener(this, 1));
        findViewById(R.id.tvDesc2).setOnClickListener(new PrizeClickListener(this, 2));
        recordList.setOnTouchListener(new TouchBlocker(1));

        // The arrow moves on Y only, from its place down by 20% of its own height; a 50 px tall
        // arrow shifts 10 px.
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0.2f);

        animation.setDuration(1000);
        // Reverse with infinite repeat makes the arrow go down and back up, taking one second each
        // way, with no end set.
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());

        moreImage.startAnimation(animation);

        mainScroll.setOnScrollChangeListener(new ScrollChangeListener(this, 0));

        moreImage.setOnClickListener(new PrizeClickListener(this, 3));

        // The listener is handed the same animation object that it listens to, which is why the
        // animation is held in a final local.
        final Animation clickAnim = AnimationUtils.loadAnimation(this, R.anim.click_anim);
        clickAnim.setAnimationListener(new ClickAnimationListener(0, this, clickAnim));
        handImage.startAnimation(clickAnim);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The dialog is shown on every resume, the first one included, before the refresh begins.
        noticeDialog.show();
        drawPresenter.refresh();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Stop any polling when activity is not visible
        isPolling = false;
        uiHandler.removeCallbacks(pollRunnable);
    }


    public final void startSpinAnimation() {
        // Over 1100 ms with a linear interpolator the value climbs evenly from 0 to 8, taking nine
        // distinct values; at 550 ms it reads 4, so each step lasts about 137 ms.
        ValueAnimator animator = ValueAnimator.ofInt(0, 8);
        animator.setDuration(1100);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new SpinUpdateListener(this, 0));
        animator.addListener(new PrizeSpinEndListener(this, 3));
        animator.start();
    }

    public final void highlightItem(int index) {
        // Returns quietly if called before onCreate has built the list.
        if (prizeItems == null) return;
        for (int i = 0; i < prizeItems.size(); i++) {
            // An index outside 0 to 7, such as -1 or 8, matches no item, so every item is painted
            // white.
            if (i == index) {
                ((PrizeItemView) prizeItems.get(i)).backView.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.color_FFA889));
            } else {
                ((PrizeItemView) prizeItems.get(i)).backView.getDelegate().setBackgroundColor(ContextCompat.getColor(PrizeActivity.this, R.color.color_ffffff));
            }
        }
    }
}
