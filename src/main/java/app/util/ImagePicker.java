/*
 * Starts the three ways of getting an avatar picture and reads their results back. startCapture
 * and openAlbum launch an app for a result under their request codes. startCrop sends a chosen
 * picture to the system cropper, which writes into cropFile. getResultUri then finds that file
 * once the cropper answers with REQUEST_CROP and RESULT_OK. getPathFromUri turns any picked uri
 * into a plain file path, copying content uris into the cache folder.
 */
package app.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picture sources for the avatar: the camera (request 2, a small bitmap in the "data" extra), the
 * album (request 0) and the system cropper (request 802, written to a file in the cache folder).
 */
public class ImagePicker {

    /**
     * The host's onActivityResult compares against these codes; getResultUri accepts only
     * REQUEST_CROP.
     */
    public static final int REQUEST_ALBUM = 0;
    public static final int REQUEST_CAMERA = 2;
    public static final int REQUEST_CROP = 802;

    public static void startCapture(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity is null when no installed app handles the intent, so a toast is shown
        // instead of a startActivityForResult that would throw.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            ToastUtil.showText(activity, "无法打开相机");
        }
    }

    public static void openAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, REQUEST_ALBUM);
        } else {
            ToastUtil.showText(activity, "无法打开相册");
        }
    }

    /** Square crop of the picked picture into cropFile(activity). */
    public static void startCrop(Activity activity, Uri source) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", false);
        // The cropper writes to cropFile through a FileProvider uri under packageName +
        // ".fileprovider"; getUriForFile throws if no provider with that authority covers the
        // file.
        Uri output = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", cropFile(activity));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // Putting the output uri in the clip data as well lets the read and write grant flags
        // below reach the cropper for that uri.
        intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, output));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, REQUEST_CROP);
        } else {
            ToastUtil.showText(activity, "无法裁剪图片");
        }
    }

    /** The cropped picture of a successful crop, else null. */
    public static Uri getResultUri(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CROP || resultCode != Activity.RESULT_OK) {
            return null;
        }
        File file = cropFile(activity);
        // An OK result with no file on disk still gives null; the uri returned is a plain file
        // uri, not the FileProvider one.
        return file.exists() ? Uri.fromFile(file) : null;
    }

    /**
     * A file path for the picture: a file uri gives its own path, any other is copied into the cache
     * folder first. Null or unreadable gives "".
     */
    public static String getPathFromUri(Activity activity, Uri uri) {
        if (uri == null) {
            return "";
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Every call copies into the same cache file, so a later pick overwrites the bytes of the
        // earlier one.
        File copy = new File(activity.getCacheDir(), "picked_image");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            // A null stream is treated like a failed read and gives "".
            if (in == null) {
                return "";
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (Exception e) {
            return "";
        }
    }

    private static File cropFile(Activity activity) {
        // startCrop and getResultUri both call this, so they agree on the file while the external
        // cache's availability stays the same between them; the internal cache is used when
        // getExternalCacheDir is null.
        return new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(), "avatar_crop.jpg");
    }
}
