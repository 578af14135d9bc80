/*
 * Drives the SDK's HTTPS path with server verification switched on and checks that a server is
 * accepted only when its certificate sits in the pinning store under the CA path. The helpers
 * write a BKS store of given certificates into a directory, point Login's server CA handle at that
 * directory, and fetch the latest privacy model through the privacy API. The test first pins the
 * stub cloud's own certificate, then checks a privacy fetch and IOUtil's download and read
 * helpers. Finally it swaps in a store of the JDK's public CAs and expects the same fetch to fail
 * with an SSL error.
 */
package braradex.wrapper.ssl;

import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import braradex.wrapper.BraraDex;
import braradex.wrapper.utils.IOUtil;

import com.huawei.cloudlink.openapi.start.MeetingApplication;
import com.huawei.cloudlink.restserver.RestStubServer;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.Login;
import com.huawei.hwmbiz.login.model.PrivacyModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** With server verification on, HTTPS goes through the pinning stores of the CA path; IOUtil reads and writes. */
@RunWith(RobolectricTestRunner.class)
public class X509TrustManagerImplTest {

    /** Writes a BKS pinning store holding the given certificates to dir/name.bks. */
    private static File pinningStore(String name, Iterable<Certificate> certs) throws Exception {
        // The directory and the store file inside it share the name, so pinningStore("cloud", ...)
        // returns files/cloud holding cloud.bks; verifyWith is given the directory, not the file.
        File dir = new File(MeetingApplication.getInstance().getFilesDir(), name);
        dir.mkdirs();
        KeyStore store = KeyStore.getInstance("BKS");
        // load(null, null) initialises an empty store; setCertificateEntry on a store that was
        // never loaded throws KeyStoreException.
        store.load(null, null);
        int i = 0;
        for (Certificate cert : certs) {
            // The aliases ca0, ca1, ... keep each certificate as its own entry; a repeated alias
            // would replace the earlier entry.
            store.setCertificateEntry("ca" + i++, cert);
        }
        try (OutputStream out = new FileOutputStream(new File(dir, name + ".bks"))) {
            store.store(out, "".toCharArray());
        }
        return dir;
    }

    private static void verifyWith(File caDir) {
        // isVerified returning true switches verification on, and getCaPath gives the directory
        // whose pinning store the HTTPS client checks against.
        Login.setServerCaHandle(new Login.ServerCaHandle() {
            @Override
            public boolean isVerified() {
                return true;
            }

            @Override
            public String getCaPath() {
                return caDir.getPath();
            }
        });
    }

    private static PrivacyModel latestPrivacy() throws InterruptedException {
        AtomicReference<PrivacyModel> model = new AtomicReference<>();
        // take(1) keeps only the first emission, which may arrive later; the AtomicReference
        // carries it back and waitFor polls until it is set.
        HWMBizSdk.getPrivacyApi().getLatestVersion().take(1).subscribe(model::set);
        assertTrue(waitFor(() -> model.get() != null));
        // A refused request still yields a model, with getErrorMessage filled in, and the last
        // check of the test relies on that.
        return model.get();
    }

    @Test
    public void pinnedServerIsTrustedOthersRefused() throws Exception {
        // The port is read back through getPort rather than fixed, so every URL below is built
        // from it.
        RestStubServer cloud = RestStubServer.start(0);
        cloud.publishPrivacy(0, "v1", "text");
        // The cloud's own certificate, as its operator hands it out for pinning.
        SSLContext peek = SSLContext.getInstance("TLS");
        // This trust manager checks nothing, so the handshake completes with any certificate and
        // the server's certificate can be read before anything is pinned.
        peek.init(null, new TrustManager[] {new X509TrustManager() {
            public void checkClientTrusted(X509Certificate[] chain, String authType) { }

            public void checkServerTrusted(X509Certificate[] chain, String authType) { }

            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        }}, null);
        Certificate cloudCert;
        try (SSLSocket socket = (SSLSocket) peek.getSocketFactory().createSocket(cloud.getAddress(), cloud.getPort())) {
            // getSession runs the handshake; index 0 of the peer chain is the server's own
            // certificate.
            cloudCert = socket.getSession().getPeerCertificates()[0];
        }

        verifyWith(pinningStore("cloud", Collections.singletonList(cloudCert)));
        assertEquals("v1", latestPrivacy().getVersion());
        // IOUtil: download through the verified client, read back; a missing CRL file gives null.
        File saved = new File(MeetingApplication.getInstance().getCacheDir(), "dl/content.json");
        String url = "https://" + cloud.getAddress() + ":" + cloud.getPort() + "/v1/usg/acs/privacy/latestcontent?privacyType=0";
        // Goes through BraraDex's OkHttp client, so the download passes the same pinning as the
        // API call above.
        IOUtil.downLoad(url, saved.getPath(), BraraDex.getOkHttpClient());
        assertTrue(IOUtil.read(saved).contains("\"version\":\"v1\""));
        // read gives null for a directory, and loadX509CRL gives null for a path with no file.
        assertNull(IOUtil.read(saved.getParentFile()));
        assertNull(IOUtil.loadX509CRL(new File(saved.getParentFile(), "none.crl").getPath()));
        // No such file on the server: the 404 is an error and the file saved before stays.
        String missing = "https://" + cloud.getAddress() + ":" + cloud.getPort() + "/dl/none.json";
        try {
            IOUtil.downLoad(missing, saved.getPath(), BraraDex.getOkHttpClient());
            fail("404 saved as the download");
        } catch (IOException expected) {
            // The status code must appear in the exception message; the message is also the
            // assertion text, so a failure shows what came back.
            assertTrue(expected.getMessage(), expected.getMessage().contains("404"));
        }
        // The content from the first download is still there, so a failed download leaves the
        // target file as it was.
        assertTrue(IOUtil.read(saved).contains("\"version\":\"v1\""));

        // A pinning store of public CAs only: the cloud's self-signed certificate is refused.
        KeyStore jdkCas = KeyStore.getInstance(KeyStore.getDefaultType());
        // The JDK's own cacerts file, loaded without a password, supplies only public CA
        // certificates, none of which is the stub's certificate.
        try (InputStream in = new FileInputStream(System.getProperty("java.home") + "/lib/security/cacerts")) {
            jdkCas.load(in, null);
        }
        java.util.List<Certificate> publicCas = new java.util.ArrayList<>();
        for (String alias : Collections.list(jdkCas.aliases())) {
            publicCas.add(jdkCas.getCertificate(alias));
        }
        // A separate directory keeps the earlier store out of the CA path.
        verifyWith(pinningStore("public", publicCas));
        PrivacyModel refused = latestPrivacy();
        assertTrue(refused.getErrorMessage(), refused.getErrorMessage().contains("SSL"));
    }
}
