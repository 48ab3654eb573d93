package f4;

import android.view.View;

import app.baf.com.quavirio.FourthVersion.prizeUI.PrizeActivity;

/**
 * The prize draw's buttons, picked by the index. 0 draws: refused when the campaign is over or no
 * draw is left, else the wheel spins; 1 and 2 the description texts; 3 the "more" arrow scrolls
 * down to the winners.
 */
public class PrizeClickListener implements View.OnClickListener {

    public final PrizeActivity activity;
    public final int index;

    public PrizeClickListener(PrizeActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        switch (index) {
            case 0:
                if (!activity.canDraw) {
                    activity.showToast("活动已结束");
                } else if (activity.drawCount <= 0) {
                    activity.showToast("您暂无抽奖次数");
                } else {
                    activity.canDraw = false;
                    activity.drawCount--;
                    activity.startSpinAnimation();
                }
                break;
            case 1:
            case 2:
                // Nothing in the code tells what the description texts open.
                break;
            case 3:
                activity.mainScroll.smoothScrollTo(0, activity.recordList.getTop());
                break;
        }
    }
}
