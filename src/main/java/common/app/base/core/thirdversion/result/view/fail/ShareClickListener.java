package common.app.base.core.thirdversion.result.view.fail;

import android.view.View;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.thirdVersion.result.view.fail.OrderResultFail;
import app.config.AppConfig;
import app.popup.SharePopup;

/**
 * 下单失败页的分享：把应用下载页分享给微信好友。
 */
public class ShareClickListener implements View.OnClickListener {

    private final OrderResultFail activity;

    public ShareClickListener(OrderResultFail activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SharePopup sharePopup = new SharePopup(activity);
        sharePopup.setShareUrl(AppConfig.LinkAliases.downloadUrl);
        sharePopup.title = activity.getString(R.string.app_name);
        sharePopup.description = "机场停车、代客泊车，在线预约更省心。";
        sharePopup.showAt(v);
    }
}
