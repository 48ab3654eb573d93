/*
 * Records or adjusts touch handling for an order screen, chosen by kind. For kind 2 it casts host
 * to OrderInfo1Activity and writes the raw screen coordinates of the press and the release into
 * that activity's fields. For kind 3 it casts host to OrderInfo3Activity and asks its scrollView
 * to stop intercepting while the finger is down. Any other kind does nothing.
 */
package com.google.android.material.search;

import android.view.MotionEvent;
import android.view.View;

import app.baf.com.quavirio.FourthVersion.orderInfo.view.OrderInfo1Activity;
import app.baf.com.quavirio.FourthVersion.orderInfo.view.OrderInfo3Activity;

/**
 * 应用自己的触摸监听（被混淆进了这个包名，构造参数选分支）：2 订单详情的客服图标，记下按下和抬起的位置；
 * 3 订单详情里的地图，按住时不让外面的滚动抢走手势。都不消费事件，点击照常。
 */
public class OrderInfoTouchListener implements View.OnTouchListener {

    public final Object host;
    /**
     * Picks the branch in onTouch; host must be of the activity type that branch casts to, or the
     * cast throws.
     */
    public final int kind;

    public OrderInfoTouchListener(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (kind) {
            case 2: {
                OrderInfo1Activity activity = (OrderInfo1Activity) host;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    activity.touchDownX = event.getRawX();
                    activity.touchDownY = event.getRawY();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    activity.touchUpX = event.getRawX();
                    activity.touchUpY = event.getRawY();
                }
                break;
            }
            case 3: {
                OrderInfo3Activity activity = (OrderInfo3Activity) host;
                // True for DOWN and MOVE and false on UP or CANCEL, so the scroll view gets
                // interception back as soon as the gesture ends or is taken away.
                boolean hold = event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_CANCEL;
                activity.scrollView.requestDisallowInterceptTouchEvent(hold);
                break;
            }
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own listeners and gestures
        // still run.
        return false;
    }
}
