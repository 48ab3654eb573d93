/*
 * Opens the privilege description screen at the tapped benefit cell's page for the three cell
 * groups named above.
 */
package listener;

import android.content.Intent;

import adapter.OrderListAdapter;

import app.baf.com.quavirio.FourthVersion.vip.subview.VipLevelServiceView2;
import app.baf.com.quavirio.FourthVersion.vip.view.PrivilegeDescActivity2;

/**
 * 会员权益格子点击，构造参数选分支：0 普通会员的下格、1 钻石会员的格子、2 金牌会员的上格；都打开权益说明，停在所点格子的那一页。
 */
public class VipItemSelectListener implements OrderListAdapter.ItemClickListener {

    public final VipLevelServiceView2 host;
    public final int kind;

    public VipItemSelectListener(VipLevelServiceView2 host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onItemClick(int position) {
        switch (kind) {
            case 0:
            case 1:
            case 2:
                // The tapped position is sent as the "index" extra, so each grid's order must
                // follow the description pages. Kinds 0, 1 and 2 share this path, and other kinds
                // do nothing.
                host.getContext().startActivity(new Intent(host.getContext(), PrivilegeDescActivity2.class).putExtra("index", position));
                break;
            default:
                break;
        }
    }
}
