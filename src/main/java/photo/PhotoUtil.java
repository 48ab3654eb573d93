package photo;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * 头像照片：相册和相机的请求号、相机照片的保存位置，以及由图片地址得到文件路径。
 */
public class PhotoUtil {

    public static final int albumRequestCode = 0;
    public static final int cameraRequestCode = 1;
    public static final int cameraFileRequestCode = 2;

    /** Where the camera writes its picture. */
    public static String photoPath = new File(Environment.getExternalStorageDirectory(), "avatar.jpg").getPath();

    /** The file path of a picked picture: a file uri's own path, else the media store's; "" when unknown. */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return "";
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                return path == null ? "" : path;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return "";
    }
}
