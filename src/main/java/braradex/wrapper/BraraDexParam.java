package braradex.wrapper;

import braradex.wrapper.exception.HttpStatusCodeException;
import braradex.wrapper.utils.IOUtil;

import com.huawei.hwmlogger.HCLog;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One request being put together: its URL, headers and parameters; the as... methods send it
 * through BraraDex's OkHttp client when the returned Observable is subscribed. Answers whose status
 * is not 2xx end the Observable with an HttpStatusCodeException.
 *
 * @param <P> the concrete parameter class, returned by the chaining methods
 */
public abstract class BraraDexParam<P extends BraraDexParam<P>> {
    private static final String TAG = BraraDexParam.class.getSimpleName();

    private static final int HTTP_NOT_MODIFIED = 304;

    private final String url;

    private final String method;

    private final Headers.Builder headers = new Headers.Builder();

    /**
     * Request parameters in the order they were added.
     */
    protected final Map<String, Object> params = new LinkedHashMap<>();

    protected BraraDexParam(String url, String method) {
        this.url = url;
        this.method = method;
    }

    @SuppressWarnings("unchecked")
    private P self() {
        return (P) this;
    }

    /**
     * Adds a header; a header of the same name already set is kept as well.
     */
    public P addHeader(String name, String value) {
        if (name != null && value != null) {
            headers.add(name, value);
        }
        return self();
    }

    /**
     * Sets a header, replacing any value of the same name.
     */
    public P setHeader(String name, String value) {
        if (name != null && value != null) {
            headers.set(name, value);
        }
        return self();
    }

    /**
     * Adds a request parameter (a query parameter, a JSON field or a file, as the request kind
     * uses them).
     */
    public P add(String key, Object value) {
        params.put(key, value);
        return self();
    }

    /**
     * The URL of the request, with query parameters where the kind sends them there.
     */
    protected String buildUrl() {
        return url;
    }

    /**
     * The body, or null for a request without one.
     */
    protected abstract RequestBody buildBody();

    protected Request buildRequest() {
        return new Request.Builder().url(buildUrl()).headers(headers.build()).method(method, buildBody()).build();
    }

    private Response execute() throws IOException {
        Request request = buildRequest();
        HCLog.i(TAG, method + " " + request.url().encodedPath());
        return BraraDex.getOkHttpClient().newCall(request).execute();
    }

    private static void checkStatus(Response response) throws IOException {
        if (!response.isSuccessful()) {
            ResponseBody body = response.body();
            String text = body == null ? "" : body.string();
            response.close();
            throw new HttpStatusCodeException(response.code(), response.headers(), text);
        }
    }

    /**
     * Sends the request and emits the answer's body as text.
     */
    public Observable<String> asString() {
        return Observable.fromCallable(() -> {
            try (Response response = execute()) {
                checkStatus(response);
                ResponseBody body = response.body();
                return body == null ? "" : body.string();
            }
        });
    }

    /**
     * Sends the request and writes the answer's body to the file at path; emits the path when done.
     * The listener gets the progress as the body arrives.
     */
    public Observable<String> asDownload(String path, Consumer<Progress> progressListener) {
        return Observable.fromCallable(() -> {
            try (Response response = execute()) {
                checkStatus(response);
                writeBody(response, path, progressListener);
                return path;
            }
        });
    }

    /**
     * Sends the request and emits the whole (closed) response. A 2xx body is written to the file at
     * path; a 304 (not modified) writes nothing, so the caller keeps the copy it has.
     */
    public Observable<Response> asDownloadFull(String path) {
        return Observable.fromCallable(() -> {
            try (Response response = execute()) {
                if (response.code() != HTTP_NOT_MODIFIED) {
                    checkStatus(response);
                    writeBody(response, path, null);
                }
                return response;
            }
        });
    }

    /**
     * Sends the request (its body is uploaded) and emits the answer's body as text. The listener
     * gets the upload progress on the given scheduler.
     */
    public Observable<String> asUpload(Consumer<Progress> progressListener, Scheduler progressScheduler) {
        return Observable.fromCallable(() -> {
            Request request = buildRequest();
            RequestBody body = request.body();
            if (body != null && progressListener != null) {
                RequestBody counted = new ProgressRequestBody(body, progress -> progressScheduler.scheduleDirect(() -> {
                    try {
                        progressListener.accept(progress);
                    } catch (Throwable e) {
                        HCLog.e(TAG, "progress listener failed: " + e);
                    }
                }));
                request = request.newBuilder().method(request.method(), counted).build();
            }
            HCLog.i(TAG, "upload " + request.url().encodedPath());
            try (Response response = BraraDex.getOkHttpClient().newCall(request).execute()) {
                checkStatus(response);
                ResponseBody responseBody = response.body();
                return responseBody == null ? "" : responseBody.string();
            }
        });
    }

    private static void writeBody(Response response, String path, Consumer<Progress> progressListener)
            throws IOException {
        ResponseBody body = response.body();
        if (body == null) {
            throw new IOException("empty response body");
        }
        final long total = body.contentLength();
        InputStream in = new FilterInputStream(body.byteStream()) {
            private long done;

            @Override
            public int read(byte[] buffer, int offset, int length) throws IOException {
                int count = super.read(buffer, offset, length);
                if (count > 0 && progressListener != null) {
                    done += count;
                    try {
                        progressListener.accept(new Progress(done, total));
                    } catch (Throwable e) {
                        HCLog.e(TAG, "progress listener failed: " + e);
                    }
                }
                return count;
            }
        };
        // Made here first: IOUtil.write fails when a parallel download created the folder between its
        // exists() and mkdirs().
        new File(path).getAbsoluteFile().getParentFile().mkdirs();
        if (!IOUtil.write(in, new File(path))) {
            throw new IOException("cannot write " + path);
        }
    }
}
