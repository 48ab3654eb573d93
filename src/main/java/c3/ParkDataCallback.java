/*
 * Holds the park row that asked for park services, so the code handling the reply knows which row
 * to use.
 */
package c3;

import app.baf.com.quavirio.FourthVersion.order2.view.SelfTimeParkView;

/**
 * 预订页请求车场服务时记下发起的车场一栏；服务回来后按这一栏的车场、车位类型和城市再取优惠券。
 */
public class ParkDataCallback {

    public final SelfTimeParkView view;

    public ParkDataCallback(SelfTimeParkView view) {
        this.view = view;
    }
}
