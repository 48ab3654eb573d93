package s4;

/**
 * 预订页的车场一栏：换车场时收到车场的 JSON 文本。
 */
public interface ParkDataListener {
    void onParkDataLoaded(String parkJson, boolean isCommercial);
}
