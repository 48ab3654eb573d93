/*
 * Manages a folder of cached banner images under the app's private files directory. init creates
 * it, saveBitmap writes PNGs, listImageFiles and loadBitmap read them back, and clearImageDir
 * empties it. imageDir builds the "img" path, but saveBitmap takes its folder name from the
 * caller, so it writes into this cache only when it is given "img".
 */
package app.baf.com.quavirio.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.baf.com.quavirio.MyApplication;

/**
 * 首页轮播图的本地缓存：下载过的图片保存在应用的 img 目录，没有网络时从这里显示。
 */
public class AppInit {

    public static File imageDir() {
        return new File(MyApplication.instance.getFilesDir(), "img");
    }

    /** Makes sure the banner folder exists. */
    public static void init() {
        File dir = imageDir();
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static void clearImageDir() {
        // listFiles returns null when the folder is missing or unreadable, so that case simply
        // deletes nothing.
        File[] files = imageDir().listFiles();
        if (files != null) {
            for (File file : files) {
                // Only the entries directly inside are deleted; the folder itself stays for later
                // saves.
                file.delete();
            }
        }
    }

    /** Saves a banner as PNG under the given sub folder of the files folder. */
    public static void saveBitmap(Bitmap bitmap, String dir, String name) {
        File folder = new File(MyApplication.instance.getFilesDir(), dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The saved banners' paths; null when there are none. */
    public static String[] listImageFiles() {
        File[] files = imageDir().listFiles();
        // A missing or empty folder yields null rather than an empty array, so callers must check
        // for null.
        if (files == null || files.length == 0) {
            return null;
        }
        String[] paths = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            paths[i] = files[i].getAbsolutePath();
        }
        return paths;
    }

    public static Bitmap loadBitmap(String name) {
        // decodeFile returns null when the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(new File(imageDir(), name).getAbsolutePath());
    }
}
