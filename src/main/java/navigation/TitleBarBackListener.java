/*
 * Handles the title bar's back tap by kind. Kind 15 casts host to WebViewActivity and calls its
 * onBack, and any other kind does nothing.
 */
package navigation;

import android.app.Activity;

import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.baf.com.quavirio.control.WebViewActivity;

/**
 * 标题栏返回，构造参数选分支：15 网页页返回并交回结果。
 */
public class TitleBarBackListener implements TitleBarView2.TitleClickListener {

    public final Activity host;
    public final int kind;

    public TitleBarBackListener(Activity host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onLeftClick() {
        // host must be a WebViewActivity when kind is 15, or the cast fails.
        switch (kind) {
            case 15:
                ((WebViewActivity) host).onBack();
                break;
            default:
                break;
        }
    }
}
