package app.baf.com.quavirio.control;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;

import me.weyye.hipermission.PermissionCallback;

import photo.PhotoUtil;

import app.util.ToastUtil;

/**
 * Permission callback that starts the camera. The capture is written to PhotoUtil.photoPath and
 * returns to the activity under cameraRequestCode.
 */
class PersonalInformationActivity$2 implements PermissionCallback {
    public final PersonalInformationActivity activity;


    public PersonalInformationActivity$2(PersonalInformationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onFinish() {

        // The camera is only launched when external storage is mounted. Otherwise onFinish does
        // nothing.
        boolean sdCardExits = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (sdCardExits) {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");


            // 1. 获取照片存储文件
            File file = new File(PhotoUtil.photoPath);

            // 2. 转换为 FileProvider Uri（authority 需与 AndroidManifest 一致）
            Uri contentUri = FileProvider.getUriForFile(
                    activity.getApplicationContext(),
                    "app.baf.com.quavirio.fileprovider",
                    file
            );
            // From Android 7 on, apps targeting API 24 or higher get a FileUriExposedException if
            // a file Uri is passed in an intent, which is why a FileProvider content Uri is used.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);

            // 设置视频质量（0=低，1=高）
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

            // 授予URI写入权限
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // Without the write grant, the camera app could not write into the content Uri.
            activity.startActivityForResult(intent, PhotoUtil.cameraRequestCode);
        }
    }

    @Override
    public final void onGuarantee(String permission) {
        Log.i("onGuarantee", "");

    }

    @Override
    public final void onClose() {
        Log.i("close", "");
    }


    @Override
    public final void onDeny() {
        Log.i("onDeny","");
        ToastUtil.showText(activity, "访问被拒绝，请在应用设置里打开权限");

    }

}
