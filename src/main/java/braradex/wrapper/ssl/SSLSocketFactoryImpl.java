/*
 * Builds TLS sockets from a TLSv1.2 SSLContext that uses the given trust manager, or the platform
 * default when it is null, plus a strong or SHA1PRNG random source. Each socket made by the
 * host-name and layered createSocket overloads passes through upgradeTLS, which applies the
 * class-wide protocol list and, below Android 5.0, the class-wide cipher suite list. Both static
 * arrays are shared by every instance, and while they are null, sockets keep the underlying
 * factory's settings. Both InetAddress overloads refuse to create a socket.
 */
package braradex.wrapper.ssl;

import android.os.Build;

import com.huawei.hwmlogger.HCLog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 重写SSLSocketFactory ， 获得default protocol , socket factory ，
 * 设置TLS协议与加密套件
 */
public class SSLSocketFactoryImpl extends SSLSocketFactory {

    public static final String TAG = SSLSocketFactoryImpl.class.getSimpleName();

    /**
     * Shared by every instance; null leaves the enabled protocols as the underlying factory chose
     * them.
     */
    static String[] protocol = null;

    /**
     * Applied to sockets only below API 21, and also returned as both the default and the
     * supported suite list.
     */
    static String[] cipherSuite = null;

    private SSLSocketFactory defaultFactory;

    public SSLSocketFactoryImpl(X509TrustManager trustManager) {
        try {
            SSLContext context = SSLContext.getInstance("TLSv1.2");
            SecureRandom secureRandom = new SecureRandom();
            try {
                // 选择安全随机数算法，失败时使用默认实现
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // getInstanceStrong exists from API 26; if either lookup throws, the plain
                    // SecureRandom created above stays in use.
                    secureRandom = SecureRandom.getInstanceStrong();
                } else {
                    secureRandom = SecureRandom.getInstance("SHA1PRNG");
                }
            } catch (NoSuchAlgorithmException e) {
                HCLog.e(TAG, " NoSuchAlgorithmException use default");
            }
            X509TrustManager[] managers = null;
            // A null array makes SSLContext.init fall back to the platform's default trust
            // managers.
            if (trustManager != null) {
                managers = new X509TrustManager[]{trustManager};
            }
            context.init(null, managers, secureRandom);
            defaultFactory = context.getSocketFactory();

        } catch (GeneralSecurityException e) {
            // Any failure from getInstance or init ends construction, so a built instance always
            // has defaultFactory set.
            throw new AssertionError();
        }
    }

    private void upgradeTLS(SSLSocket ssl) {
        if (protocol != null) {
            ssl.setEnabledProtocols(protocol);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && cipherSuite != null) {
            ssl.setEnabledCipherSuites(cipherSuite);
        }
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return cipherSuite;
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return cipherSuite;
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        Socket ssl = defaultFactory.createSocket(s, host, port, autoClose);
        if (ssl instanceof SSLSocket) {
            upgradeTLS((SSLSocket) ssl);
        }
        return ssl;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        Socket ssl = defaultFactory.createSocket(host, port);
        if (ssl instanceof SSLSocket) {
            upgradeTLS((SSLSocket) ssl);
        }
        return ssl;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        Socket ssl = defaultFactory.createSocket(host, port, localHost, localPort);
        if (ssl instanceof SSLSocket) {
            upgradeTLS((SSLSocket) ssl);
        }
        return ssl;
    }

    /**
     * Address-based overloads throw instead of connecting, so callers must use a host-name or
     * layered overload.
     */
    @Override
    public Socket createSocket(InetAddress host, int port) {
        throw new SecurityException();
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) {
        throw new SecurityException();
    }

}
