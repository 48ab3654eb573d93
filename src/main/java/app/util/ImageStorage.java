/*
 * Keeps the avatar as images/avatar.png under the internal files folder, found through
 * MyApplication.instance, which must be set before any call. saveBitmap creates the folder first,
 * then overwrites that one file as a full-quality PNG.
 */
package app.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.baf.com.quavirio.MyApplication;

/**
 * The app's image folder, where the user's avatar is kept after it is picked or taken.
 */
public class ImageStorage {

    public static File folder() {
        return new File(MyApplication.instance.getFilesDir(), "images");
    }

    public static void ensureFolderExists() {
        File dir = folder();
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static void saveBitmap(Bitmap bitmap) {
        ensureFolderExists();
        try (FileOutputStream out = new FileOutputStream(new File(folder(), "avatar.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A failed write is only logged; the caller isn't told.
            e.printStackTrace();
        }
    }
}
