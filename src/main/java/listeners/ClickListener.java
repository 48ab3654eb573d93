/*
 * Serves tab and title bar callbacks for unrelated screens, one kind per screen. The host is
 * stored untyped and cast inside each branch.
 */
package listeners;

import android.app.Activity;

import app.baf.com.quavirio.FourthVersion.vip.view.PrivilegeDescActivity2;
import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * 选项卡和标题栏点击，构造参数选分支：7 会员特权说明切到所选的一页；23 选择时间页的返回。
 */
public class ClickListener implements OnTabSelectListener, TitleBarView2.TitleClickListener {

    /**
     * Its real type depends on kind: a PrivilegeDescActivity2 for 7 and an Activity for 23. A
     * mismatched pair fails with a ClassCastException when the callback fires.
     */
    public final Object host;
    public final int kind;

    public ClickListener(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onTabSelect(int position) {
        switch (kind) {
            // Sets the current tab again to the position just chosen, so the tab layout and its
            // pages stay on the same index.
            case 7:
                ((PrivilegeDescActivity2) host).slidingTabLayout.setCurrentTab(position);
                break;
            default:
                break;
        }
    }

    @Override
    public void onTabReselect(int position) {
    }

    @Override
    public void onLeftClick() {
        switch (kind) {
            // Any kind other than 23 ignores the left title button.
            case 23:
                ((Activity) host).finish();
                break;
            default:
                break;
        }
    }
}
