package ride;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.baf.com.quavirio.FourthVersion.caocao.CaoCaoWebActivity;

/**
 * Moves the ride page's progress bar as the page loads.
 */
public class WebChromeClientImpl extends WebChromeClient {

    public final CaoCaoWebActivity activity;
    public final int index;

    public WebChromeClientImpl(CaoCaoWebActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
    }
}
