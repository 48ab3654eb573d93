package actions;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.baf.com.quavirio.thirdVersion.main.view.WebViewActivity;
import app.config.AppConfig;

/**
 * A link of the newcomer page (3): opens the newcomer packs' rules.
 */
public class BackClickListener implements View.OnClickListener {

    public final Activity activity;
    public final int index;

    public BackClickListener(Activity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, WebViewActivity.class)
                .putExtra("title", "活动规则")
                .putExtra("url", AppConfig.baseUrl + "wap/index/newcomer_rule"));
    }
}
