/*
 * The last clicked id and its time are static, so every caller in the process is checked against
 * one shared record.
 */
package click;

/**
 * 防连点：同一个控件一秒内只认第一次点击。
 */
public class ClickUtil {

    public static final long INTERVAL = 1000;
    public static int lastId;
    public static long lastTime;

    public static synchronized boolean canClick(int id) {
        long now = System.currentTimeMillis();
        // A different id passes at once; for id 5 clicked at 0 ms, another tap at 900 ms is
        // refused and one at 1000 ms passes.
        if (id == lastId && now - lastTime < INTERVAL) {
            return false;
        }
        lastId = id;
        lastTime = now;
        return true;
    }
}
