/*
 * GridView that cannot be scrolled by touch and, when its height is wrap_content, measures tall
 * enough to show every row.
 */
package app.baf.com.quavirio.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

public class MyGridLayout extends GridView {

	public MyGridLayout(Context context) {
		super(context);
	}
	public MyGridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MyGridLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 忽略滑动事件，使网格自身不滚动
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only move events are dropped. Down and up events still reach the grid, so taps on items
		// keep working.
		if(ev.getAction()==MotionEvent.ACTION_MOVE){
			return false;
		}
		return super.dispatchTouchEvent(ev);
	}
	/**
	 * 告知Android系统，图标的实际尺寸，让其完整渲染
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		int expandSpec = heightMeasureSpec;

		if(this.getLayoutParams().height==LayoutParams.WRAP_CONTENT){
			// MeasureSpec keeps the mode in the top two bits, so the size must fit in 30 bits.
			// Integer.MAX_VALUE >> 2 is 536870911, which fits, and AT_MOST lets the grid report
			// the height of all its rows.
			expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,View.MeasureSpec.AT_MOST);
		}
		
		super.onMeasure(widthMeasureSpec, expandSpec);
		
	}
}
