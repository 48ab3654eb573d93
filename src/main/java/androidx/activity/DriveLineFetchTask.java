/*
 * Kind 16 sends one request for the running drive line of the park map that belongs to the order
 * shown in the host map view. It then passes the reply back to that view. The host must be that
 * map view, and any other kind does nothing.
 */
package androidx.activity;

import app.baf.com.quavirio.FourthVersion.orderInfo.subview.OrderMapViewForTDT;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.UrlRequest;

import org.json.JSONObject;

/**
 * 应用自己的合成任务（被混淆进了这个包名，构造参数选分支）：16 在后台请求订单停车场
 * 班车的当前位置，结果交给地图视图。
 */
public class DriveLineFetchTask implements Runnable {
    public final int kind;
    public final Object host;

    public DriveLineFetchTask(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void run() {
        switch (kind) {
            case 16: {
                final OrderMapViewForTDT view = (OrderMapViewForTDT) host;
                // No request goes out while the view has no order info yet, so a run before the
                // order loads is simply dropped.
                if (view.orderInfoBean == null) {
                    return;
                }
                UrlRequest request = new UrlRequest(1, "Receptionv2/amap/getdriveline");
                request.addParam("map_id", view.orderInfoBean.getParkDetail().getMapId());
                request.addParam("status", "RUNING");
                ApiClient.getInstance().execute(request, new ApiCallback() {
                    @Override
                    public void onResult(int code, int statusCode, JSONObject data) {
                        // The reply's code, status and body go to the view unchanged, and the view
                        // decides what to do with them.
                        view.onOrderMapData(code, statusCode, data);
                    }
                });
                break;
            }
            default:
                break;
        }
    }
}
