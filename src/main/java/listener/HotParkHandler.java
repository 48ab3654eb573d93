/*
 * Implementers receive the picked park's JSONObject, a bare notice when services change, and a tab
 * index when more is requested.
 */
package listener;

import org.json.JSONObject;

/**
 * 服务与热门车场面板（HotParkServiceView）告诉表单：选了另一个车场，或勾选的服务变了。
 */
public interface HotParkHandler {
    void onHotParkClick(JSONObject park);

    void onServiceChanged();

    /** 查看更多 */
    void onCheckMore(int tab);
}
