/*
 * Item listener of the hot park panel: it forwards the tapped park's JSON to the view's handler.
 */
package callback;

import app.baf.com.quavirio.FourthVersion.order3.view.HotParkServiceView;

import o5.ItemSelectListener;

import org.json.JSONObject;

/**
 * 服务与热门车场面板里点了一个热门车场（10）：告诉面板的 handler。
 */
public class ParkItemListener implements ItemSelectListener {

    public final HotParkServiceView view;
    public final int type;

    public ParkItemListener(HotParkServiceView view, int type) {
        this.view = view;
        this.type = type;
    }

    @Override
    public void onItemClick(int position, Object data) {
        // A tap is dropped while no handler is set, or when the item data is not a JSONObject.
        if (view.handler != null && data instanceof JSONObject) {
            view.handler.onHotParkClick((JSONObject) data);
        }
    }
}
