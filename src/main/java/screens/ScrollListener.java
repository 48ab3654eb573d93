package screens;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.baf.com.quavirio.control.City1Activity;

/**
 * The city picker's letter bar: touching a letter jumps the list to it and shows the letter
 * large; lifting the finger hides it.
 */
public class ScrollListener implements RecyclerView.OnItemTouchListener {

    private final City1Activity activity;

    public ScrollListener(Activity activity) {
        this.activity = (City1Activity) activity;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        return true;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
            activity.dialogText.setVisibility(View.GONE);
            return;
        }
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if (child != null) {
            City1Activity.scrollToLetter(activity, rv.getChildAdapterPosition(child));
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
