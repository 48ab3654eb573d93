package s4;

import android.content.Intent;

import app.baf.com.quavirio.FourthVersion.login.Login2Activity;
import app.baf.com.quavirio.FourthVersion.park.view.ParkOrderItemView;
import app.baf.com.quavirio.FourthVersion.parkList3.ParkList4Activity;
import app.net.ApiClient;
import app.net.JsonParams;
import app.util.AuthCallback;
import app.util.CommonUtil;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

/**
 * Park screens' actions, picked by the index. 7: the one-key login asked for before a lot is
 * booked; its token logs the user in (the reply goes to the lot's card, as request 4), and where
 * it gives none the login screen opens. 16: pulling the park list up loads its next page.
 */
public class ClickAction implements OnLoadMoreListener, AuthCallback {

    public final Object host;
    public final int index;

    public ClickAction(Object host, int index) {
        this.host = host;
        this.index = index;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (index == 16) {
            ParkList4Activity activity = (ParkList4Activity) host;
            activity.page++;
            activity.loadParkList();
        }
    }

    @Override
    public void onPageOpened() {
    }

    @Override
    public void onTokenReceived(String token) {
        ParkOrderItemView itemView = (ParkOrderItemView) host;
        JsonParams params = new JsonParams(4, "api/LocalLogin/login");
        params.putString("accessToken", token);
        params.putString("device", CommonUtil.getDeviceId(itemView.getContext()));
        ApiClient.getInstance().sendJson(params, itemView.getContext(), itemView);
    }

    @Override
    public void onTokenError(String code) {
        // 700000: the user left the carrier's page; nothing opens.
        if (!code.equals("700000")) {
            ParkOrderItemView itemView = (ParkOrderItemView) host;
            itemView.getContext().startActivity(new Intent(itemView.getContext(), Login2Activity.class));
        }
    }
}
