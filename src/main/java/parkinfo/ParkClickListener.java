/*
 * Handles the park detail page's buttons; index, given at construction, picks the action. Several
 * indices share the calendar action. The share branch builds a SharePopup from parkData. Unknown
 * indices are ignored.
 */
package parkinfo;

import android.content.Intent;
import android.view.View;

import app.baf.com.quavirio.FourthVersion.newcomer.NewComerActivity;
import app.baf.com.quavirio.FourthVersion.parkInfo.ParkDescriptionActivity;
import app.config.AppConfig;
import app.dialog.CallServiceDialog;
import app.popup.SharePopup;

/**
 * 停车详情页的按钮，构造参数选分支：0 关掉提示条；1 预订、4 选日期、5 其他日期，都打开日历选泊车和取车时间；
 * 2 新人专享，打开新人页；3 领取会员；6 分享车场；7 客服电话；8 返回。
 */
public class ParkClickListener implements View.OnClickListener {

    public final ParkDescriptionActivity activity;
    public final int index;

    public ParkClickListener(ParkDescriptionActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        switch (index) {
            case 0:
                activity.closeLayout.setVisibility(View.GONE);
                break;
            // Booking and both date buttons lead to the same calendar for the park and pick times.
            case 1:
            case 4:
            case 5:
                activity.openCalendarSelect();
                break;
            case 2:
                activity.startActivity(new Intent(activity, NewComerActivity.class));
                break;
            case 3:
                activity.openVipPage();
                break;
            case 6:
                SharePopup share = new SharePopup(activity);
                share.title = activity.parkData.title;
                // The description is the park's map_address, or "" when mapJson is null.
                share.description = activity.parkData.mapJson == null ? "" : activity.parkData.mapJson.optString("map_address");
                // The share link is the fixed app share URL from AppConfig, not a link for this
                // park.
                share.setShareUrl(AppConfig.AppLinks.appShareUrl);
                // The popup is anchored to the content scroll view.
                share.showAt(activity.contentScrollView);
                break;
            case 7:
                new CallServiceDialog(activity, "如有疑问，请联系客服咨询。").show();
                break;
            case 8:
                // Back finishes directly and skips any onBackPressed handling.
                activity.finish();
                break;
            default:
                break;
        }
    }
}
