package app.baf.com.quavirio.FourthVersion.home2;

import android.util.Log;

import androidx.activity.HostActionRunnable;

import me.weyye.hipermission.PermissionCallback;

import update.UpdateDialog;

import app.util.ToastUtil;

/**
 * Continues or stops the download once the user answers the storage permission dialog.
 */
class MainActivity$4 implements PermissionCallback {
    public final MainActivity activity;

    public MainActivity$4(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onFinish() {
        // Resumes the pending download after 100 ms, only if the activity still holds a download
        // dialog.
        MainActivity mainActivity = this.activity;
        UpdateDialog.DialogBuilder downloadDialog = mainActivity.downloadDialog;
        if (downloadDialog != null) {
            downloadDialog.contentView.postDelayed(new HostActionRunnable(downloadDialog, 17), 100);
        }
    }

    @Override
    public final void onDeny() {
        MainActivity mainActivity = this.activity;
        // Download cannot proceed, so the user is pointed to system settings.
        ToastUtil.showText(mainActivity, "权限被拒绝，无法下载文件，请在设置中开启存储权限");
    }

    @Override
    public final void onClose() {
        Log.i("close", "用户取消权限");
    }

    @Override
    public final void onGuarantee(String s) {
        Log.i("onGuarantee", "用户同意权限：" + s);
    }
}
