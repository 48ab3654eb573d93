package com.lk.mapsdk.map.platform.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Utility methods for file management.
 */
public final class FileUtils {

  public static final String LAYER_PATH = File.separator + "layer" + File.separator;

  /**
   * Attempts to delete a file, logs if unable to.
   * @param file the file to delete.
   * @return true if the given file was an existing file, false otherwise.
   */
  public static boolean deleteFile(File file) {
    // Returns true for any existing file, even when delete() fails, so callers such as
    // deleteDirectory do not stop on a failed file.
    if (file.isFile() && file.exists()) {
      if (!file.delete()) {
        Log.w("FileUtils", "Could not delete file: " + file);
      }
      return true;
    }
    return false;
  }


  /**
   * 在后台线程中删除指定文件
   *
   * @param path 文件路径
   */
  public static void deleteFile(String path) {

    // Runs asynchronously, so the method returns before the file is gone. A path that does not
    // exist is ignored without logging.
    Thread deleteFile = new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          File file = new File(path);
          if (file.exists()) {
            boolean delFalg = file.delete(); // 照常删除掉文件
            if (delFalg) {
              LKMapSDKLog.d(FileUtils.class.getSimpleName(), "File deleted to save space: " + path);
            } else {
              LKMapSDKLog.e(FileUtils.class.getSimpleName(), "Failed to delete file: " + path);
            }
          }
        } catch (Exception e) {
          LKMapSDKLog.e(FileUtils.class.getSimpleName(), "Failed to delete file: ", e);
        }
      }
    });
    deleteFile.start();
  }

  public static void copyAssetsFiles(Context context, String assetsDir, String fileName,
                                     String targetDir)
      throws IOException {
    InputStream inputStream = null;
    BufferedInputStream bufferedInputStream = null;
    BufferedOutputStream bufferedOutputStream = null;

    // targetDir and assetsDir are concatenated directly with fileName, so both must end with a
    // separator.
    File file = new File(targetDir);
    if (!file.exists()) {
      file.mkdirs();
    }

    File outFile = new File(targetDir + fileName);
    inputStream = context.getAssets().open(assetsDir + fileName);
    bufferedInputStream = new BufferedInputStream(inputStream);
    try {
      // FileOutputStream truncates, so an existing target file is overwritten.
      bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(outFile));
      byte[] buff = new byte[1024];
      for (int n; (n = bufferedInputStream.read(buff)) != -1; ) {
        bufferedOutputStream.write(buff, 0, n);
      }
    } finally {
      try {
        bufferedInputStream.close();
      } finally {
        if (bufferedOutputStream != null) {
          bufferedOutputStream.close();
        }
      }
    }

  }



  /**
   * Clears targetDir + "0/0/" and then copies 0.zip into it. targetDir must end with a separator.
   * A false return from deleteDirectory (directory absent) is ignored, because copyAssetsFiles
   * recreates the directories.
   */
  public static class CopyFilesThread implements Runnable {

    public String commondir = "copyToSandbox/particle/";
    public Context context;
    public String targetDir;

    public CopyFilesThread(Context context, String targetDir) {
      this.context = context;
      this.targetDir = targetDir;
    }

    @Override
    public void run() {
      try {
        String particleDir = targetDir + "0/0/";
        FileUtils.deleteDirectory(particleDir);
        FileUtils.copyAssetsFiles(context, commondir, "0.zip", particleDir);
      } catch (IOException e) {
        LKMapSDKLog.e("LK-FileUtils", "Failed to copy navigation related resource files");
      }
    }
  }

  /**
   * 递归删除目录及其中的文件
   */
  public static boolean deleteDirectory(String path) {
    // Returns false when the path is missing or not a directory. Contents are deleted depth-first
    // before the directory itself, and the loop stops at the first subdirectory that fails.
    if (!path.endsWith(File.separator)) {
      path += File.separator;
    }
    File dir = new File(path);
    if (!dir.exists() || !dir.isDirectory()) {
      return false;
    }
    boolean flag = true;
    File[] files = dir.listFiles();
    for (int i = 0; i < files.length; i++) {
      if (files[i].isFile()) {
        flag = deleteFile(files[i]);
        if (!flag) {
          break;
        }
      } else {
        flag = deleteDirectory(files[i].getAbsolutePath());
        if (!flag) {
          break;
        }
      }
    }
    if (!flag) {
      return false;
    }
    if (dir.delete()) {
      return true;
    } else {
      return false;
    }
  }


  /**
   * 根据 {@link Comparator}和{@code limit}删除{@code files}中前{@code limit}个文件
   *
   * @param files      指定文件集合
   */
  public static void deleteFirst(File[] files, Comparator<File> comparator, int limit) {
    // Sorts the caller's array in place. With LastModifiedComparator this deletes the oldest
    // files. A limit of zero or less deletes nothing, and failures are only logged.
    Arrays.sort(files, comparator);
    for (int i = 0, length = Math.min(files.length, limit); i < length; i++) {
      if (!files[i].delete()) {
        Log.w("FileUtils", "Failed to delete file: " + files[i]);
      }
    }
  }

  /**
   * Get a file with the given filename located in the application's files directory.
   *
   * @param context  the application's context.
   * @param filename the name of the file to retrieve.
   * @return the File object created in the application's files directory.
   */
  public static File getFile(Context context, String filename) {
    return new File(context.getFilesDir(), filename);
  }


  /**
   * 获取文件夹中所有文件列表
   */
  public static File[] listAllFiles(File file) {
    // Never returns null: a null argument or an unlistable path gives an empty array.
    if (file == null) {
      return new File[0];
    }
    File[] files = file.listFiles();
    if (files == null) {
      return new File[0];
    }
    return files;
  }


  public static String readFromFile(File file) throws FileNotFoundException {
    // Decodes with the platform default charset. A read error is logged and the text read so far
    // is returned; only failing to open the file throws.
    FileInputStream is = new FileInputStream(file);
    Reader reader = new InputStreamReader(is);
    StringWriter writer = new StringWriter();

    try {
      char[] tmp = new char[4096];
      int l;
      while ((l = reader.read(tmp)) != -1) {
        writer.write(tmp, 0, l);
      }
    } catch (IOException exception) {
      LKMapSDKLog.d(FileUtils.class.getSimpleName(), exception.toString());
    } finally {
      try {
        reader.close();
      } catch (IOException exception) {
        LKMapSDKLog.e(FileUtils.class.getSimpleName(), exception.toString());
      }
    }

    return writer.toString();
  }

  public static void writeToFile(File localFile, String data)
      throws IOException {
    // createNewFile throws IOException when the parent directory does not exist.
    if (!localFile.exists()) {
      localFile.createNewFile();
    }

    OutputStreamWriter out = new OutputStreamWriter(
        new FileOutputStream(localFile), "UTF-8");
    // Write errors are logged and rethrown to the caller.
    try {
      out.write(data);
      out.flush();
    } catch (IOException exception) {
      Log.e("FileUtils", exception.toString());
      throw exception;
    } finally {
      try {
        out.close();
      } catch (IOException exception) {
        Log.e("FileUtils", exception.toString());
      }
    }
  }

  /**
   * Orders oldest first. Explicit comparisons avoid the overflow that subtracting two longs into
   * an int would cause. Missing files report 0, so they sort first.
   */
  public static final class LastModifiedComparator implements Comparator<File> {
    @Override
    public int compare(File file1, File file2) {
      final long l1 = file1.lastModified();
      final long l2 = file2.lastModified();
      return l1 < l2 ? -1 : (l1 == l2 ? 0 : 1);
    }
  }

  /**
   * This asynchronous task executes a {@link File#canWrite()} method on a background thread and
   * triggers the appropriate callback method based on the outcome.
   */
  public static class CheckFileWritePermissionTask extends AsyncTask<File, Void, Boolean> {

    public final OnCheckFileWritePermissionListener listener;

    public CheckFileWritePermissionTask(OnCheckFileWritePermissionListener listener) {
      this.listener = listener;
    }

    /**
     * Checks whether a passed in file is writable or not.
     *
     * @param params a passed in {@link File}
     * @return a valid boolean based on if the file is writable or not
     */
    @Override
    public Boolean doInBackground(File... params) {
      // Any exception, including calling with no argument, is reported as not writable, which
      // leads to onError.
      try {
        return params[0].canWrite();
      } catch (Exception exception) {
        return Boolean.FALSE;
      }
    }

    @Override
    public void onPostExecute(Boolean canWrite) {
      // doInBackground never returns null, so unboxing here cannot throw.
      if (canWrite) {
        // Permission is valid, notify callback method.
        listener.onWritePermissionGranted();
      } else {
        // Permission is invalid, notify the callback method.
        listener.onError();
      }
    }

    @Override
    public void onCancelled() {
      // A cancelled check is reported as an error, so the listener always gets exactly one
      // callback.
      listener.onError();
    }

  }

  /**
   * An interface for handling error handling callbacks as well as granted permission callbacks.
   * Can be used with the {@link CheckFileWritePermissionTask} above.
   */
  public interface OnCheckFileWritePermissionListener {

    /**
     * Called in the {@code onPostExecute(Boolean)} method of the invoking {@link AsyncTask}
     * when the checked file is writable.
     */
    void onWritePermissionGranted();

    void onError();
  }

}
