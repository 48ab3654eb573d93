/*
 * Checks the server for a newer app version and, when one is offered, downloads the package in the
 * background while a notification shows its progress. onCreate prepares the save folder, the API
 * client and the notifier, and onStartCommand sends the version request. When the answer carries
 * code 1000, onResponse queues downloadApk. A worker thread streams the file to saveDir/fileName.
 * The finished package is kept and announced only if it is for this same package and signed with
 * the same certificates as the installed app; otherwise it is deleted, and in both cases the
 * service stops itself.
 */
package app.baf.com.quavirio.update;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import app.baf.com.quavirio.ModelHandler;
import app.baf.com.quavirio.base.ApiClient;
import app.baf.com.quavirio.util.AppInfo;
import app.baf.com.quavirio.util.FileUtil;
import app.config.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DownAPKService extends Service implements ModelHandler{
    private ApiClient apiClient;
    /**
     * Stays empty until onCreate calls initSaveDir, which must run before any download builds its
     * target file.
     */
    private String saveDir = "";//下载到保存的文件夹
    private String fileName = "app.apk";//保存文件名
    private int mProgress;
    /**
     * Shared between the worker loop and the completion check; it is reset to false only in
     * onCreate.
     */
    private boolean finished;
    private DownloadNotifier notifier;

    private String checkUrl;

    /**
     * 下载apk
     */
    private void downloadApk(final String apkUrl){
        // Shows the notification before the thread starts, so the user sees a 0% state while the
        // connection is still opening.
        notifier.showProgress(saveDir, fileName,mProgress);
        Log.i("下载进度mProgress",mProgress+"%");
        new Thread(new Runnable() {
            public void run() {
                try {
                    //判断SD卡是否存在
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                    {
                        URL url = new URL(apkUrl);
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.connect();
                        InputStream ins = conn.getInputStream();
                        try {
                        // HttpURLConnection reports -1 when the length is unknown. That value
                        // passes this check, and the length > 0 test below then suppresses
                        // progress notifications.
                        int length = conn.getContentLength();
                        if(length != 0){
                            File apkFile = new File(saveDir, fileName);
                            FileOutputStream fos = new FileOutputStream(apkFile);
                            try {
                            int count = 0;
                            byte[] buf = new byte[1024];
                            while (!finished)
                            {
                                int numRead = ins.read(buf);
                                count += numRead;
                                int lastProgress = mProgress;
                                // For example, 512 of 2048 bytes read gives (512 / 2048) * 100 =
                                // 25, truncated to an int.
                                mProgress = (int) (((float) count / length) * 100);
                                // Notifies only when the whole-number percentage changes, which
                                // limits updates to about one per percent instead of one per 1 KB
                                // chunk.
                                if (numRead >= 0 && length > 0 && mProgress != lastProgress) {
                                    notifier.showProgress(saveDir, fileName, mProgress);
                                }

                                if (numRead < 0)
                                { //下载完成
                                    finished = true;
                                    break;
                                }
                                fos.write(buf, 0, numRead);
                            }

                            } finally {
                                fos.close();
                            }

                            // finished is true only when read returned end of stream; an exception
                            // skips this block through the catch below.
                            if (finished) {
                                // The file is checked only after fos is closed, so the package
                                // manager parses the complete archive.
                                if (hasSameSignature(apkFile)) {
                                    notifier.showComplete(saveDir, fileName);
                                } else {
                                    apkFile.delete();
                                }
                                stopSelf();
                            }
                        }
                        } finally {
                            ins.close();
                        }
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Returns true only when the archive parses, reports signatures, has this app's package name,
     * and its signature array equals the installed app's array element by element and in order.
     */
    private boolean hasSameSignature(File apkFile) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName))
            return false;
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void checkVersion(){
        Map<String,Object> maps = new HashMap<>();
        maps.put("version", AppInfo.getVersionName(this));

        // Request type 1 is what onResponse matches on to recognise the version-check answer.
        apiClient.request(1,checkUrl,maps,"",this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        //定义下载保存目录
        initSaveDir();

        apiClient = new ApiClient(this);

        finished = false; // 设置未取消状态
        notifier =  new DownloadNotifier(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Built on every start command, so each start sends a fresh check.
        checkUrl = AppConfig.baseUrl + "api/login/check_version";
        checkVersion();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Prefers the SD card path when FileUtil reports one, otherwise the app's private files
     * directory, and creates the appupdate folder if it is missing.
     */
    private void initSaveDir() {
        if (FileUtil.hasSdCard()){
            saveDir = FileUtil.getSdCardPath() + "/appupdate";
        }else{
            saveDir = getApplicationContext().getFilesDir().getAbsolutePath() + "/appupdate";
        }

        if(!FileUtil.exists(saveDir))
            FileUtil.makeDirs(saveDir);
    }

    @Override
    public void onResponse(int type, JSONObject req) {
        if (type == 1) {
            try {
                int code = req.getInt("code");
                // getString throws when a key is absent, so "message" and "data" must both exist,
                // or the JSONException is printed and no download starts.
                req.getString("message");
                final String apkUrl = req.getString("data");

                if (code == 1000) {

                    try {
                        // Runs downloadApk later through a Handler instead of calling it directly
                        // from this callback.
                        Handler handler = new Handler();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                downloadApk(apkUrl);
                            }
                        });
                    } catch (Exception e1) {
                        Log.e("更新出错","解析协议出错，请查看:" + this.getClass().getName());
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();

            }
        }
    }
}
