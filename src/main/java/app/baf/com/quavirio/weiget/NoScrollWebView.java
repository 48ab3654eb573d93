/*
 * WebView whose own touch handling is switched off, so it never scrolls or reacts to touches; the
 * constructors only pass through.
 */
package app.baf.com.quavirio.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * 描述：不能滚动的WebView
 */
public class NoScrollWebView extends WebView {
	public NoScrollWebView(Context context) {
		super(context);
	}

	public NoScrollWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 忽略触摸事件，禁止滚动
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning false also reports the event as not consumed, leaving it to the parent.
		return false;
	}
}
