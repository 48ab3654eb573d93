/*
 * Checks for a newer version as soon as it is constructed and, from a UI context, lets the user
 * confirm and follow the update. A code-1000 reply stores the package URL and posts the
 * description to descHandler, which opens a confirmation dialog. Accepting opens a progress dialog
 * and starts a worker thread. That thread reports to progressHandler through message codes: 1 for
 * progress, 2 for done (install), 3 for a general failure and 4 for a file-not-found failure.
 * installApk hands the file to the system installer only after its signature matches the installed
 * app. mProgress, saveDir, progressBar and downloadDialog are written by one step and read by the
 * handlers, so the dialog must exist before the thread starts.
 */
package app.baf.com.quavirio.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.baf.com.quavirio.ModelHandler;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.ApiClient;
import app.config.AppConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 更新类：包含更新检测、下载及更新提示框
 */
public class Upate extends ApiClient implements ModelHandler {
    private Context mContext;

    //返回的安装包url
    private String apkUrl;
    //下载包保存路径
    private String saveDir;

    //进度值
    private int mProgress;
    private final int updateType = 1;
    private boolean finished = false;
    private String fileName = "app.apk";

    /**
     * Fixed values compared only in onResponse to decide forceUpdate; the app's real version name
     * is what gets sent to the server.
     */
    private String currentVersion = "2.2.0";
    private String latestVersion = "2.2.1";

    //是否强制更新
    private boolean forceUpdate;

    private ProgressBar progressBar;

    private Dialog downloadDialog;
    /**
     * Handles message 1 only, taking the "desc" string from its bundle and showing the update
     * prompt.
     */
    private Handler descHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String desc = msg.getData().getString("desc");
                    showUpdateDialog(desc);
                    break;
            }
        }
    };

    /**
     * Applies worker-thread results to the dialog. Codes 2, 3 and 4 all dismiss downloadDialog,
     * then 2 installs, while 3 and 4 show failure toasts.
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    progressBar.setProgress(mProgress);
                    break;
                case 2:
                    downloadDialog.dismiss();
                    installApk();
                    break;
                case 3:
                    downloadDialog.dismiss();
                    Toast.makeText(context, "安装失败,请检查网络是否正常", Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    downloadDialog.dismiss();
                    Toast.makeText(context, "安装失败,安装包异常,请稍后重试", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * 检测更新
     */
    public Upate(Context context, String desc) {
        // forceUpdate starts false and can change only when the server answers. The check is sent
        // from the constructor, so creating the object is enough to trigger it.
        super(context);
        this.mContext = context;
        forceUpdate = false;
        checkVersion(desc);
    }

    /**
     * 获取应用程序版本名称
     *
     * @return 当前应用的版本名称
     */
    private String getAppVersionName() {
        // context is the field inherited from ApiClient. A NameNotFoundException yields "" as the
        // version sent to the server.
        PackageManager pm = context.getPackageManager();
        String versionName;
        try {
            versionName = pm.getPackageInfo(context.getPackageName(), 1).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "";
        }
        return versionName;
    }

    private void downloadApk() {
        new Thread(new Runnable() {
            public void run() {
                InputStream ins = null;
                FileOutputStream fos = null;
                try {
                    //判断SD卡是否存在
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        // saveDir is assigned on this thread before message 2 can be sent, and
                        // installApk reads it to find the file.
                        String sdpath = Environment.getExternalStorageDirectory() + "/";
                        saveDir = sdpath + "appupdate";
                        File file = new File(saveDir);
                        if (!file.exists())
                            file.mkdir();
                        URL url = new URL(apkUrl.toString());
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.connect();
                        ins = conn.getInputStream();
                        int length = conn.getContentLength();
                        // A length of -1 (unknown) also enters this branch and still downloads.
                        // Only an exact 0 skips writing and closes the dialog.
                        if (length != 0) {
                            File apkFile = new File(saveDir, fileName);
                            fos = new FileOutputStream(apkFile);
                            int count = 0;
                            byte[] buf = new byte[1024];
                            while (!finished) {
                                int numRead = ins.read(buf);
                                count += numRead;
                                // For example, 1024 of 4096 bytes gives 25. Unlike the service, a
                                // progress message is sent after every 1 KB read, even when the
                                // value is unchanged.
                                mProgress = (int) (((float) count / length) * 100);
                                //更新进度
                                progressHandler.sendEmptyMessage(1);
                                // End of stream sends message 2 before the loop breaks; the
                                // streams are closed before the handler's install reads the file.
                                if (numRead < 0) {
                                    //下载完成
                                    progressHandler.sendEmptyMessage(2);
                                    break;
                                }
                                fos.write(buf, 0, numRead);
                            }

                            fos.close();
                            ins.close();
                        } else {
                            downloadDialog.dismiss();
                        }
                        return;
                    } else {
                        return;
                    }
                } catch (FileNotFoundException e) {
                    // Raised when the target file cannot be created or, with HttpURLConnection,
                    // when the server answers not found; both show the package-error toast.
                    progressHandler.sendEmptyMessage(4);
                } catch (Exception e) {
                    e.printStackTrace();
                    progressHandler.sendEmptyMessage(3);
                    return;
                } finally {
                    try {
                        if (fos != null) fos.close();
                    } catch (IOException ignored) {
                    }
                    try {
                        if (ins != null) ins.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }).start();

    }

    private void installApk() {
        File file = new File(saveDir, fileName);
        //判断文件是否存在
        if (file.exists()) {
            // A mismatched or unparsable package is deleted so it cannot be installed by mistake
            // later.
            if (!hasSameSignature(file)) {
                file.delete();
                Toast.makeText(context, "安装失败,安装包异常,请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The authority string must match the FileProvider declared for the app, or
            // getUriForFile throws.
            intent.setDataAndType(FileProvider.getUriForFile(mContext, "app.baf.com.quavirio.fileprovider", file),
                    "application/vnd.android.package-archive");
            // NEW_TASK is needed because mContext may not be an Activity, and the read grant lets
            // the installer open the content URI.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mContext.startActivity(intent);
        }
    }

    /**
     * Returns true only for an archive with this app's package name whose signature array equals
     * the installed one; any parse or lookup failure gives false.
     */
    private boolean hasSameSignature(File apkFile) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || !context.getPackageName().equals(archive.packageName))
            return false;
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void checkVersion(String currentVersion) {
        Map<String,Object> maps = new HashMap<>();
        maps.put("version", getAppVersionName());
        // The argument received here (the constructor's desc) is passed as request's fourth
        // parameter, and type 1 routes the reply to onResponse.
        request(1,AppConfig.baseUrl + "api/login/check_version",maps,currentVersion,this);
    }

    public void showUpdateDialog(String desc) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("提示");
        String dialogMsg;
        // An empty server message falls back to a generic update title.
        if (desc.equals("")) {
            dialogMsg = "软件更新";
        } else {
            dialogMsg = desc;
        }
        builder.setMessage(dialogMsg);
        builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                showDownloadDialog();
            }
        });
        // In a forced update the only way out of the dialog is the update button.
        if (!forceUpdate)
            builder.setNegativeButton("暂不更新", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        // Back and outside taps cannot close the prompt, so only a button dismisses it.
        builder.setCancelable(false);
        AlertDialog ad = builder.create();
        ad.show();
    }

    @Override
    public void onResponse(int type, JSONObject req) {
        if (type == 1) {
            int code = req.optInt("code");
            final String desc = req.optString("message");
            apkUrl = req.optString("data");
            if (code == 1000) {

                // The dialog opens later on descHandler's thread and reads forceUpdate only when
                // it is built.
                Message msg = Message.obtain();
                msg.what = 1;
                msg.getData().putString("desc", desc);
                descHandler.sendMessage(msg);

                // Compares only the major and minor parts. With "2.2.1" against "2.2.0", 2 > 2
                // fails for both parts, so forceUpdate stays false; only a major or minor rise,
                // such as "3.0.0" or "2.3.0", forces the update.
                String[] newStr = latestVersion.split("\\.");
                String[] localStr = currentVersion.split("\\.");
                if (Integer.parseInt(newStr[0]) > Integer.parseInt(localStr[0]))
                    forceUpdate = true;
                else if (Integer.parseInt(newStr[1]) > Integer.parseInt(localStr[1]))
                    forceUpdate = true;
            } else if (code == 200) {
                // Code 200 means no update; any other code does nothing.
                Toast.makeText(context, "已是最新版本", Toast.LENGTH_LONG).show();
            }
        }
    }

    public void showDownloadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("下载中");
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_progress, null);
        //进度条
        progressBar = (ProgressBar) v.findViewById(R.id.progress_down);
        builder.setView(v);
        if (!forceUpdate)
            builder.setNegativeButton("后台下载", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        downloadDialog = builder.create();

        // In a forced update, back cannot close the dialog, and it has no background button.
        if (!forceUpdate)
            downloadDialog.setCancelable(true);
        else
            downloadDialog.setCancelable(false);

        downloadDialog.setCanceledOnTouchOutside(false);

        downloadDialog.show();
        // Started only after downloadDialog exists, because every completion or failure message
        // dismisses it.
        downloadApk();
    }

}
