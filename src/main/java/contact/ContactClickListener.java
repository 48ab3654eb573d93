package contact;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.baf.com.quavirio.thirdVersion.main.view.WebViewActivity;
import app.config.AppConfig;

/**
 * The inspection page's note (12): opens the service guarantee that covers the car while it is
 * handed over.
 */
public class ContactClickListener implements View.OnClickListener {

    public final Activity activity;
    public final int index;

    public ContactClickListener(Activity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, WebViewActivity.class)
                .putExtra("title", "服务保障")
                .putExtra("url", AppConfig.baseUrl + "wap/index/serviceguarantee"));
    }
}
