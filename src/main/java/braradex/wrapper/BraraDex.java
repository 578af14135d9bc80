package braradex.wrapper;

import android.annotation.SuppressLint;

import braradex.BraraDexDnsManager;
import braradex.wrapper.ssl.SSLSocketFactoryImpl;
import braradex.wrapper.ssl.X509TrustManagerImpl;

import com.huawei.hwmbiz.Login;
import com.huawei.hwmlogger.HCLog;

import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * The app's HTTP client: static entry points that start a request (get, postJson, postStream),
 * over one shared OkHttpClient. TLS goes through SSLSocketFactoryImpl: when the server CA handle
 * asks for verification, X509TrustManagerImpl checks the chain against the system CAs and the
 * pinning stores in the CA path; when it does not, the chain is not checked (as for the native
 * SDK's VERIFY_MODE_NONE). Host names are resolved through BraraDexDnsManager.
 */
public final class BraraDex {
    private static final String TAG = BraraDex.class.getSimpleName();

    private static final long TIMEOUT_SECONDS = 30;

    private static OkHttpClient okHttpClient;

    private static Interceptor interceptor;

    /**
     * The CA settings the current client was built with.
     */
    private static String builtCaPath;

    private static boolean builtVerified;

    private BraraDex() {
    }

    public static BraraDexNoBodyParam get(String url) {
        return new BraraDexNoBodyParam(url, "GET");
    }

    public static BraraDexJsonParam postJson(String url) {
        return new BraraDexJsonParam(url, "POST");
    }

    public static BraraDexStreamParam postStream(String url) {
        return new BraraDexStreamParam(url, "POST");
    }

    /**
     * Installs the application interceptor every request passes (the token aspect's 401 retry). The
     * same interceptor given again changes nothing.
     */
    public static synchronized void updateInterceptor(Interceptor newInterceptor) {
        if (newInterceptor == interceptor) {
            return;
        }
        HCLog.i(TAG, "update interceptor");
        interceptor = newInterceptor;
        okHttpClient = null;
    }

    /**
     * The shared client; rebuilt when the interceptor or the server CA settings changed.
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        boolean verified = Login.getServerCaHandle().isVerified();
        String caPath = Login.getServerCaHandle().getCaPath();
        if (okHttpClient == null || verified != builtVerified
                || (caPath == null ? builtCaPath != null : !caPath.equals(builtCaPath))) {
            okHttpClient = buildClient(verified, caPath);
            builtVerified = verified;
            builtCaPath = caPath;
        }
        return okHttpClient;
    }

    private static OkHttpClient buildClient(boolean verified, String caPath) {
        HCLog.i(TAG, "build client, verify server: " + verified);
        X509TrustManager trustManager = verified ? new X509TrustManagerImpl(caPath, caPath) : new UncheckedTrustManager();
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .dns(BraraDexDnsManager.getInstance())
                .sslSocketFactory(new SSLSocketFactoryImpl(trustManager), trustManager);
        if (!verified) {
            builder.hostnameVerifier((hostname, session) -> true);
        }
        if (interceptor != null) {
            builder.addInterceptor(interceptor);
        }
        return builder.build();
    }

    /**
     * Trust manager for the "no verification" setting: accepts every server chain.
     */
    @SuppressLint("CustomX509TrustManager")
    private static final class UncheckedTrustManager implements X509TrustManager {
        @SuppressLint("TrustAllX509TrustManager")
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @SuppressLint("TrustAllX509TrustManager")
        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }
}
