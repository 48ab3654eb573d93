/*
 * Downloads a URL into a named file under the app's external files directory. onStartCommand hands
 * the url and fileName extras to startDownload, which sends one asynchronous request to learn the
 * content length. If the length is unknown, that response's body is written to the file directly.
 * Otherwise the file is presized and four range requests run on the shared four-thread pool, each
 * writing its own slice. The client and pool are created in onCreate and used by every later
 * command; onDestroy stops the pool from accepting new tasks.
 */
package app.baf.com.quavirio;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadService extends Service {
    public OkHttpClient httpClient;
    public ExecutorService executor;

    @Override
    public void onCreate() {
        super.onCreate();
        httpClient = new OkHttpClient();
        executor = Executors.newFixedThreadPool(4);
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent.getStringExtra("url");
        String fileName = intent.getStringExtra("fileName");
        startDownload(url, fileName);
        // If the process is killed, the service is not restarted, so an interrupted download is
        // not resumed.
        return Service.START_NOT_STICKY;
    }

    public final void startDownload(String url, String fileName) {
        Request request = new Request.Builder()
                .url(url)
                .build();
        // Runs asynchronously. When the length is known, this first response supplies only the
        // content length; the bytes themselves are fetched again by the range tasks.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("DownloadService", "Download failed: " + e.getMessage());
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        long contentLength = response.body().contentLength();
                        File downloadDir = getExternalFilesDir(null);
                        File file = new File(downloadDir, fileName);
                        // The check runs before the file is opened or created, so a name such as
                        // "../x" that resolves outside the download directory never touches disk.
                        if (!isInsideDir(downloadDir, file)) {
                            Log.e("DownloadService", "Download failed: invalid file name " + fileName);
                            return;
                        }
                        if (contentLength < 0) {
                            // The length is unknown, as with chunked transfer, so this response's
                            // body is written directly instead of being split into ranges.
                            try (RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw")) {
                                // Truncating first drops bytes left over from an earlier, longer
                                // file with the same name.
                                randomAccessFile.setLength(0);
                                byte[] buffer = new byte[1024];
                                int bytesRead;
                                while ((bytesRead = response.body().byteStream().read(buffer)) != -1) {
                                    randomAccessFile.write(buffer, 0, bytesRead);
                                }
                            }
                            return;
                        }
                        try (RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw")) {
                            // Presizing lets each range task seek to its offset and write in any
                            // order; opening in "rw" mode also creates the file.
                            randomAccessFile.setLength(contentLength);
                        }
                        // Split the file into four byte ranges that are downloaded in parallel
                        long blockSize = contentLength / 4;
                        for (int i = 0; i < 4; i++) {
                            final long start = i * blockSize;
                            // End offsets are inclusive, as the Range header expects, and the last
                            // range absorbs the remainder of the integer division.
                            final long end = (i == 3) ? contentLength - 1 : (i + 1) * blockSize - 1;
                            executor.execute(new DownloadRangeTask(url, file, start, end));
                        }
                    } else {
                        Log.e("DownloadService", "Download failed: " + response.message());
                    }
                } finally {
                    // In the ranged case this body is never read, so closing it here releases the
                    // connection.
                    response.close();
                }
            }
        });
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved before the check.
     * It walks up from the file's parent and returns true if any ancestor equals the base. For a
     * base of /a/files, "../x" becomes /a/x, whose ancestors /a and / do not match. A null dir
     * falls back to the current directory.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        File base = (dir != null ? dir : new File("")).getCanonicalFile();
        for (File f = file.getCanonicalFile().getParentFile(); f != null; f = f.getParentFile()) {
            if (f.equals(base)) {
                return true;
            }
        }
        return false;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so clients can only start the service with an intent.
        return null;
    }

    /**
     * Fetches the inclusive byte range start..end and writes it at the same offset, using the
     * outer service's client.
     */
    public class DownloadRangeTask implements Runnable {
        public String url;
        public File file;
        public long start;
        public long end;

        public DownloadRangeTask(String url, File file, long start, long end) {
            this.url = url;
            this.file = file;
            this.start = start;
            this.end = end;
        }
        @Override
        public void run() {
            Request request = new Request.Builder()
                    .url(url)
                    .addHeader("Range", "bytes=" + start + "-" + end)
                    .build();
            // Runs synchronously on the pool thread; the try block closes the response on every
            // path.
            try (Response response = httpClient.newCall(request).execute()) {
                // Only a partial-content reply holds just the requested range. A server that ignores
                // the range sends the whole file, which the first range's task writes alone.
                if (response.code() == 206 || (start == 0 && response.isSuccessful())) {
                    // Each task opens its own handle, so tasks share no file pointer, and their
                    // ranges do not overlap.
                    try (RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw")) {
                        randomAccessFile.seek(start);
                        byte[] buffer = new byte[1024];
                        int bytesRead;
                        while ((bytesRead = response.body().byteStream().read(buffer)) != -1) {
                            randomAccessFile.write(buffer, 0, bytesRead);
                        }
                        Log.i("DownloadService", "Download completed for range: " + start + "-" + end);
                    }
                } else {
                    Log.e("DownloadService", "Download failed for range: " + start + "-" + end);
                }
            } catch (IOException e) {
                Log.e("DownloadService", "Download failed for range: " + start + "-" + end);
            }
        }
    }
}
