/*
 * Checks the server for a newer app version when constructed, shows an update dialog, downloads
 * the package on a background thread and installs it once its signing certificates match the
 * installed app. The constructor sends check_version with the current versionName unless a proxy
 * is enabled. onResult handles that reply (action 1) and the follow-up integral report (action
 * 100). Dialog display and download progress pass from other threads to the Handler's thread
 * through dialogHandler and downloadHandler. The worker writes progress and savePath, which those
 * handlers and installApk read. A tap on the progress bar starts downloadApk, and its completion
 * message triggers installApk.
 */
package update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import androidx.core.content.FileProvider;
import android.view.View;

import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.notify.ListenerRegistry;
import app.util.CommonUtil;
import app.util.ToastUtil;
import app.util.UserPrefs;

import update.UpdateDialog.DialogBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONObject;

public class UpdateManager implements ApiCallback {

    /**
     * The same name is used when writing the download and when installApk looks for it, so both
     * refer to one file.
     */
    public String apkName = "exampleapp.apk";

    /**
     * The download thread writes this as a percentage from 0 to 100, and downloadHandler reads it
     * on message 1.
     */
    public int progress;
    public String savePath;
    public String downloadUrl;
    public Context context;
    public UpdateListener listener;
    public DialogBuilder dialogBuilder;

    public interface UpdateListener {
        void onUpdate();
        void onCancel();
    }

    /**
     * checkVersion is skipped when CommonUtil.isProxyEnabled returns true, so no dialog and no
     * listener call follow in that case.
     */
    public UpdateManager(Context context, UpdateListener listener) {
        this.context = context;
        this.listener = listener;
        this.dialogBuilder = new DialogBuilder(context);
        if (!CommonUtil.isProxyEnabled(context)) {
            checkVersion();
        }
    }

    @Override
    public void onResult(int action, int statusCode, JSONObject json) {
        // Replies with a non-200 status are ignored for both actions.
        if (statusCode == 200) {
            if (action == 1) {
                int code = json.optInt("code");
                String message = json.optString("message");
                // downloadUrl is taken from data whatever the code is; downloadApk reads it later.
                downloadUrl = json.optString("data");
                // Codes 1000 and 0 both show the dialog, call onUpdate and report integral. Only
                // code 1000 also hides the cancel and confirm buttons, leaving the progress bar as
                // the only way forward. Code 200 calls onCancel, and any other code does nothing.
                if (code == 1000) {
                    // The dialog is shown through dialogHandler, so showUpdateDialog runs on the
                    // Handler's thread; the server message travels under the key desc.
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.getData().putString("desc", message);
                    dialogHandler.sendMessage(msg);
                    // 隐藏取消和确认按钮
                    dialogBuilder.hideButtons();
                    if (listener != null) {
                        listener.onUpdate();
                    }
                    reportIntegral();
                } else if (code == 200) {
                    if (listener != null) {
                        listener.onCancel();
                    }
                } else if (code == 0) {
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.getData().putString("desc", message);
                    dialogHandler.sendMessage(msg);
                    if (listener != null) {
                        listener.onUpdate();
                    }
                    reportIntegral();
                }
            }
            // Reply to reportIntegral: the full JSON is broadcast through ListenerRegistry, with
            // true only when its code is 200.
            if (action == 100) {
                int code = json.optInt("code");
                if (code == 200) {
                    ListenerRegistry.getInstance().notifyChanged(json.toString(), true);
                }else {
                    ListenerRegistry.getInstance().notifyChanged(json.toString(), false);
                }
            }
        }
    }

    /**
     * Passing this as the callback routes the reply to onResult under action 1.
     */
    public void checkVersion() {
        JsonParams request = new JsonParams(
                1,
                "api/login/check_version"
        );
        request.putString("version", getVersionName());
        ApiClient.getInstance().executeJson(request, this);
    }

    /**
     * Work runs on a new thread. Nothing happens, and no message is posted, if external storage is
     * not mounted.
     */
    public void downloadApk() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
                        String sdPath = Environment.getExternalStorageDirectory() + "/";
                        savePath = sdPath + "exampleapp";
                        File dir = new File(savePath);
                        if (!dir.exists()) {
                            dir.mkdir();
                        }

                        URL url = new URL(downloadUrl.toString());

                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.connect();
                        InputStream is = conn.getInputStream();
                        FileOutputStream fos = null;
                        try {
                            // getContentLength returns -1 when the size is unknown. In that case
                            // the download still runs but progress is never updated, while an
                            // explicit 0 returns without posting any message.
                            int length = conn.getContentLength();
                            if (length == 0) {
                                return;
                            }
                            File apkFile = new File(savePath, apkName);
                            fos = new FileOutputStream(apkFile);
                            int count = 0;
                            byte[] buffer = new byte[1024];

                            int numRead;
                            while (true) {
                                numRead = is.read(buffer);
                                if (numRead < 0) {
                                    break;
                                }
                                count += numRead;
                                if (length > 0) {
                                    // The float cast avoids integer division. For example, 512 of
                                    // 2048 bytes gives 0.25 * 100 = 25, where int division would
                                    // give 0.
                                    progress = (int) (((float) count / length) * 100);
                                }
                                // A progress message is posted after every read, so up to one per
                                // 1024-byte buffer.
                                downloadHandler.sendEmptyMessage(1);
                                fos.write(buffer, 0, numRead);
                            }
                            downloadHandler.sendEmptyMessage(2);
                        } finally {
                            if (fos != null) {
                                fos.close();
                            }
                            is.close();
                            conn.disconnect();
                        }
                    }
                } catch (FileNotFoundException e) {
                    downloadHandler.sendEmptyMessage(4);
                } catch (Exception e) {
                    e.printStackTrace();
                    downloadHandler.sendEmptyMessage(3);
                }
            }
        }).start();
    }

    /**
     * Returns an empty string if the package lookup fails, and checkVersion then sends that empty
     * string as the version.
     */
    public final String getVersionName() {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns silently if no downloaded file exists. A file whose signatures don't match is
     * deleted and reported through message 4 before any install intent is built.
     */
    public final void installApk() {
        File apkFile = new File(savePath, apkName);
        if (!apkFile.exists()) {
            return;
        }
        if (!isSignedAsInstalledApp(apkFile)) {
            apkFile.delete();
            downloadHandler.sendEmptyMessage(4);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(context, "app.baf.com.quavirio.fileprovider", apkFile);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.parse("file://" + apkFile.toString()), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Accepts the archive only when it parses, carries signatures, declares this app's package
     * name and has a signature set equal to the installed app's. Comparing HashSets ignores order
     * and duplicates, and any lookup failure yields false.
     */
    private boolean isSignedAsInstalledApp(File apkFile) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Message 1 carries the server text under desc and opens the dialog on this Handler's thread.
     */
    public Handler dialogHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                String message = msg.getData().getString("desc");
                showUpdateDialog(message);
            }
        }
    };

    // 1: 进度更新, 2: 下载完成, 3: 网络异常, 4: 安装包异常
    public Handler downloadHandler = new Handler() {
        // Message codes follow the comment above; message 2 runs installApk on this Handler's
        // thread after the download loop ends.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    dialogBuilder.setProgress(progress);
                    break;
                case 2:
                    installApk();
                    break;
                case 3:
                    ToastUtil.showToast(context, "安装失败,请检查网络是否正常", 2000);
                    break;
                case 4:
                    ToastUtil.showToast(context, "安装失败,安装包异常,请稍后重试", 2000);
                    break;
            }
        }
    };

    /**
     * Action 100 sends the stored phone number with source "download"; onResult broadcasts the
     * reply.
     */
    public final void reportIntegral() {
        JsonParams request = new JsonParams(
                100,
                "api/activity/ann_integral"
        );
        String ctel = UserPrefs.getInstance().getCtel(context);
        request.putString("phone", ctel);
        request.putString("source", "download");
        ApiClient.getInstance().executeJson(request, this);
    }

    /**
     * message must be non-null, and an empty one becomes a fallback title. Both listeners are set
     * on the shared dialogBuilder before build(), because build() is what attaches them to the
     * views.
     */
    public void showUpdateDialog(String message) {
        String messages = "";
        if (message.equals("")) {
            messages = "软件更新";
        } else {
            messages = message;
        }
        DialogBuilder builder = dialogBuilder;
        builder.setMessage(messages);
        // downloadApk starts on every tap. The progress bar is made unclickable and onCancel is
        // called only when a listener exists.
        builder.setProgressClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                    dialogBuilder.disableProgressClick();
                }
                downloadApk();
            }
        });
        // Dismisses the dialog and reports onCancel; this button is hidden when the server
        // returned code 1000.
        builder.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        UpdateDialog dialog = builder.build();
        dialog.show();
    }
}
