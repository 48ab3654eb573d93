package helper;

import app.dialog.LoadingDialog;
import app.net.UrlRequest;

/**
 * Starts a screen's query: its loading dialog shows until the answer comes.
 */
public class FragmentHelper {

    public static UrlRequest createRequest(LoadingDialog loadingDialog, int code, int flag, String path) {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        return new UrlRequest(code, path);
    }

    /** A query with its first parameter already in. */
    public static UrlRequest createRequest(int code, int flag, String path, String key, String value) {
        return new UrlRequest(code, path).addParam(key, value);
    }
}
