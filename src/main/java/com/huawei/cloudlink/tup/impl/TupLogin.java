/*
 * Downloads one file per call on a new thread and exposes its progress and outcome as an
 * Observable. The download thread registers a callback for the progress and result codes with
 * TupCallbackManager. download then streams the HTTP body into the target file while
 * reportProgress posts progress notifications. Finally the thread posts the result code and
 * unregisters. The callback forwards every notification to the subscriber and completes on the
 * result code. DOWNLOAD_LOCK serialises downloads, so a second call waits until the first has
 * finished.
 */
package com.huawei.cloudlink.tup.impl;

import com.huawei.cloudlink.tup.TupLoginApi;
import com.huawei.cloudlink.tup.callback.TupCallbackManager;
import com.huawei.cloudlink.tup.model.TupResult;
import com.huawei.hwmlogger.HCLog;

import braradex.wrapper.BraraDex;

import io.reactivex.rxjava3.core.Observable;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads upgrade files over HTTP(S) on its own thread, through the app's HTTP client (BraraDex,
 * so with the same TLS setting as the other requests), and reports progress and end as the
 * engine's notifications (TupLoginApi.DOWNLOAD_*_NOTIFY) through TupCallbackManager.
 */
public final class TupLogin implements TupLoginApi {
    private static final String TAG = TupLogin.class.getSimpleName();

    private static final TupLogin INSTANCE = new TupLogin();

    /**
     * A read may return fewer bytes, but each read produces one progress notification.
     */
    private static final int BUFFER_SIZE = 64 * 1024;

    /**
     * Held from registration to unregistration, so only the running download's callback is
     * registered and progress is never delivered to another subscription.
     */
    private static final Object DOWNLOAD_LOCK = new Object();

    private TupLogin() {
    }

    public static TupLogin getInstance() {
        return INSTANCE;
    }

    @Override
    public Observable<TupResult> downloadUpgradeFile(String url, String downloadPath, boolean continueDownload,
        long offset) {
        return Observable.create(emitter -> {
            // Set on disposal; the copy loop checks it after each read and stops with result 2.
            AtomicBoolean cancelled = new AtomicBoolean(false);
            TupCallbackManager.TupCallback callback = result -> {
                if (emitter.isDisposed()) {
                    return;
                }
                emitter.onNext(result);
                // Progress notifications only emit; the result notification also ends the stream.
                if (result.getNotify() == DOWNLOAD_RESULT_NOTIFY) {
                    emitter.onComplete();
                }
            };
            // Unregistering on disposal keeps later notifications away from the disposed emitter.
            emitter.setCancellable(() -> {
                cancelled.set(true);
                TupCallbackManager.getInstance().unregisterCallback(callback);
            });
            Thread thread = new Thread(() -> {
                synchronized (DOWNLOAD_LOCK) {
                    TupCallbackManager.getInstance().registerCallback(callback, DOWNLOAD_PROGRESS_NOTIFY,
                        DOWNLOAD_RESULT_NOTIFY);
                    if (cancelled.get()) {
                        TupCallbackManager.getInstance().unregisterCallback(callback);
                    }
                    // Without continueDownload the offset is ignored and the file is written again
                    // from byte 0.
                    int result = download(url, downloadPath, continueDownload ? offset : 0, cancelled);
                    // Sent as {"result": n} while the callback is still registered, so the
                    // subscriber receives it before the unregister below.
                    TupCallbackManager.getInstance().trigeCallback(DOWNLOAD_RESULT_NOTIFY, json("result", result));
                    TupCallbackManager.getInstance().unregisterCallback(callback);
                }
            }, "TupLogin-download");
            thread.start();
        });
    }

    /**
     * Returns 0 on success, 1 on failure, 2 when cancelled.
     */
    private int download(String url, String downloadPath, long offset, AtomicBoolean cancelled) {
        // The file name is the text after the last slash, e.g. ".../pkg/app.zip" gives "app.zip";
        // any query string stays part of it.
        String name = url.substring(url.lastIndexOf('/') + 1);
        File dir = new File(downloadPath);
        if (!dir.exists() && !dir.mkdirs()) {
            HCLog.e(TAG, "cannot create download folder");
            return 1;
        }
        File file = new File(dir, name);
        try (Response response = BraraDex.getOkHttpClient().newCall(request(url, offset)).execute()) {
            int code = response.code();
            // 206 means the server honoured the Range header; a 200 carries the whole body, so
            // writing restarts at 0.
            boolean partial = code == HttpURLConnection.HTTP_PARTIAL;
            if (code != HttpURLConnection.HTTP_OK && !partial) {
                HCLog.e(TAG, "download http code " + code);
                return 1;
            }
            ResponseBody body = response.body();
            long start = partial ? offset : 0;
            // contentLength is -1 when unknown and is clamped to 0. Example: offset 1000, a 206
            // reply and 500 bytes give total 1500.
            long total = start + Math.max(body.contentLength(), 0);
            try (InputStream in = body.byteStream();
                RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                // Truncating at start means a restart from 0 leaves no old bytes after the newly
                // written ones.
                out.setLength(start);
                out.seek(start);
                byte[] buffer = new byte[BUFFER_SIZE];
                long current = start;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // The chunk just read is dropped, and the file keeps what was written before
                    // it.
                    if (cancelled.get()) {
                        return 2;
                    }
                    out.write(buffer, 0, read);
                    current += read;
                    // When the length is unknown, total trails current, so both are reported as
                    // current.
                    reportProgress(current, Math.max(total, current));
                }
            }
            return 0;
        } catch (IOException | IllegalArgumentException e) {
            HCLog.e(TAG, "download failed: " + e.getMessage());
            return 1;
        }
    }

    /**
     * The GET of url; from offset on (a Range request) when offset is above 0. A url that is no
     * HTTP(S) address throws IllegalArgumentException.
     */
    private static Request request(String url, long offset) {
        Request.Builder builder = new Request.Builder().url(url);
        if (offset > 0) {
            builder.header("Range", "bytes=" + offset + "-");
        }
        return builder.build();
    }

    private static void reportProgress(long current, long total) {
        try {
            // Payload shape: {"progress_info":{"cur_file_size":c,"total_file_size":t}}.
            JSONObject progress = new JSONObject().put("cur_file_size", current).put("total_file_size", total);
            TupCallbackManager.getInstance().trigeCallback(DOWNLOAD_PROGRESS_NOTIFY,
                new JSONObject().put("progress_info", progress).toString());
        } catch (JSONException e) {
            HCLog.e(TAG, "progress json: " + e.getMessage());
        }
    }

    private static String json(String key, int value) {
        try {
            return new JSONObject().put(key, value).toString();
        } catch (JSONException e) {
            // put throws here only for a null key; the caller then gets an empty object.
            return "{}";
        }
    }
}
