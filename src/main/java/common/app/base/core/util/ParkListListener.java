package common.app.base.core.util;

import app.baf.com.quavirio.bean.ParkListBean;

/**
 * Told of a park list that has been read.
 */
public interface ParkListListener {
    void onParkList(ParkListBean parkListBean);
}
