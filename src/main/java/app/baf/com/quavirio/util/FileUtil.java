/*
 * Small static helpers that check whether shared external storage is mounted, get its root path,
 * and test for or create folders by path.
 */
package app.baf.com.quavirio.util;

import android.os.Environment;

import java.io.File;

/**
 * 文件工具：外部存储和目录。
 */
public class FileUtil {

    public static boolean hasSdCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getSdCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static boolean exists(String path) {
        return new File(path).exists();
    }

    public static void makeDirs(String path) {
        new File(path).mkdirs();
    }
}
