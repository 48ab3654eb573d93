package app.baf.com.quavirio.listener;

/**
 * 预约和改单页的时间选择回调：isParkTime 为 true 是泊车时间，否则是取车时间，时间为 "yyyy-MM-dd HH:mm"。
 */
public interface ParkActionListener {
    void onTimeSelected(boolean isParkTime, String time);
}
