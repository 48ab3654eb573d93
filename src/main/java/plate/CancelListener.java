/*
 * Switches on kind, and only kind 0 acts. In that case host must be a LicensePlateView, or the
 * cast throws ClassCastException. Other kinds ignore the click.
 */
package plate;

import android.view.View;

import app.baf.com.quavirio.weiget.vehicle.LicensePlateView;

/**
 * 车牌输入框的合成监听（构造参数选分支）：0 键盘上的“取消”，收起车牌键盘。
 */
public class CancelListener implements View.OnClickListener {
    public final View host;
    public final int kind;

    public CancelListener(View host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                ((LicensePlateView) host).keyboardHelper.hide();
                break;
        }
    }
}
