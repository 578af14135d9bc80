/*
 * Decides whether a server certificate chain is trusted by trying a list of delegate X509 trust
 * managers in order, the platform CA store first and then one per .bks keystore in a directory,
 * and then checking the chain against CRL files stored locally. The constructors fill the delegate
 * list. checkServerTrusted validates its arguments, asks the delegates through
 * doCheckServerTrusted, and then calls hasRevoked, which finds each certificate's CRL URL through
 * getCrl and reads the matching file under crlPath. Revocation results are cached per serial
 * number, and parsed CRLs per URL, for the life of the instance.
 */
package braradex.wrapper.ssl;

import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;

import braradex.wrapper.utils.IOUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509CRL;
import java.security.cert.X509CRLEntry;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 依次获得系统证书信息，客户端自定义bks证书信息
 */
public class X509TrustManagerImpl implements X509TrustManager {

    private static final String TAG = X509TrustManagerImpl.class.getSimpleName();

    /**
     * Algorithm name passed to TrustManagerFactory for both the system store and each keystore
     * file.
     */
    private static final String TRUST_MANAGER_TYPE = "X509";

    private static final String KEY_TYPE = "bks";

    private static final String SYSTEM_CA_KEY_TYPE = "AndroidCAStore";

    /**
     * Static, so it is shared by every instance: the two path-taking constructors overwrite it,
     * the no-argument one leaves it as it was, and the last such constructor to run decides the
     * value for all.
     */
    private static String pemPath;

    private static String crlPath;

    /**
     * Keyed by serial number alone; once a result is stored, isRevoke returns it without reading a
     * CRL again.
     */
    private Map<BigInteger, Boolean> revokedMap = new ConcurrentHashMap<>();

    /**
     * Parsed CRLs keyed by the full CRL URL, so certificates that point at the same URL share one
     * load.
     */
    private Map<String, X509CRL> x509CrlMap = new ConcurrentHashMap<>();

    // 客户端自定义信任的证书存放路径
    public X509TrustManagerImpl(String pinningStorePath, String crlPath) {
        X509TrustManagerImpl.pemPath = pinningStorePath;
        X509TrustManagerImpl.crlPath = crlPath;
        // The system store is loaded first, so its delegates sit at the front of the list and are
        // tried before any keystore file.
        loadAndroidSystemCA();
        loadAppBksCA(pinningStorePath, "");
    }

    public X509TrustManagerImpl(String pinningStorePath, String crlPath, String bksPwd) {
        X509TrustManagerImpl.pemPath = pinningStorePath;
        X509TrustManagerImpl.crlPath = crlPath;
        loadAndroidSystemCA();
        loadAppBksCA(pinningStorePath, bksPwd);
    }

    // 无pinning信息，只验证是否在ca仓库
    public X509TrustManagerImpl() {
        loadAndroidSystemCA();
    }

    // 系统证书认证
    private void loadAndroidSystemCA() {
        HCLog.i(TAG, "loadAndroidSystemCA start");
        int caNum = 0;
        try {
            KeyStore androidCAStore = KeyStore.getInstance(SYSTEM_CA_KEY_TYPE);
            // For this keystore type, load(null, null) opens the platform store without a stream
            // or password.
            androidCAStore.load(null, null);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TRUST_MANAGER_TYPE);
            tmf.init(androidCAStore);
            TrustManager[] tms = tmf.getTrustManagers();
            // Only X509 trust managers are kept, and caNum counts just the ones added here.
            for (int i = 0; i < tms.length; i++) {
                if (tms[i] instanceof X509TrustManager) {
                    x509TrustManagers.add((X509TrustManager) tms[i]);
                    caNum++;
                }
            }
        } catch (KeyStoreException | CertificateException | IOException | NoSuchAlgorithmException e) {
            HCLog.e(TAG, "loadAndroidSystemCA: exception : " + e.getMessage());
        }
        HCLog.i(TAG, "loadAndroidSystemCA end with ca num " + caNum);
    }

    private void loadAppBksCA(String pinningStorePath, String bksPwd) {
        HCLog.i(TAG, "loadAppBksCA start");
        if (StringUtil.isEmpty(pinningStorePath)) {
            HCLog.e(TAG, "loadAppBksCA bksPath empty");
            return;
        }
        File crtStoreFile = new File(pinningStorePath);
        // A missing path or a plain file leaves only the system delegates.
        if (!crtStoreFile.exists() || !crtStoreFile.isDirectory()) {
            HCLog.e(TAG, "invalid bksPath");
            return;
        }
        File[] bksFiles = crtStoreFile.listFiles();
        for (File bksFile : bksFiles) {
            // Only names ending in lower-case .bks are read; a keystore that fails is logged and
            // skipped, and the remaining files are still tried.
            if (bksFile.getName().endsWith(".bks")) {
                try {
                    loadBksCA(bksFile.getCanonicalPath(), bksPwd);
                } catch (IOException e) {
                    HCLog.i(TAG, "failed to read bks files: " + e.toString());
                }
            }
        }
        HCLog.i(TAG, "loadAppBksCA end all ca store num " + x509TrustManagers.size());
    }

    private void loadBksCA(String filePath, String bksPwd) {
        TrustManager[] tms;
        InputStream inputStream = null;
        // A null password becomes empty so that toCharArray can be called.
        if (bksPwd == null) {
            bksPwd = "";
        }
        try {
            inputStream = new FileInputStream(filePath);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TRUST_MANAGER_TYPE);
            // 加载指定CA数字证书专用仓库库
            KeyStore ks = KeyStore.getInstance(KEY_TYPE);
            // A wrong password or a malformed file throws here; the exception is caught below, and
            // no delegate is added for this file.
            ks.load(inputStream, bksPwd.toCharArray());
            tmf.init(ks);
            tms = tmf.getTrustManagers();
            for (int i = 0; i < tms.length; i++) {
                if (tms[i] instanceof X509TrustManager) {
                    x509TrustManagers.add((X509TrustManager) tms[i]);
                }
            }
        } catch (KeyStoreException | CertificateException | IOException | NoSuchAlgorithmException e) {
            HCLog.e(TAG, "loadBksCA: " + filePath + " exception : " + e.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    HCLog.e(TAG, "close inputStream IOException");
                }
            }
        }
    }

    /**
     * Field initializers run before any constructor body, so this list already exists when the
     * constructors call the load methods, even though it is declared down here.
     */
    protected List<X509TrustManager> x509TrustManagers = new ArrayList<>();

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        // A null or empty chain or a null auth type is rejected before any delegate runs.
        if (chain == null) {
            throw new CertificateException("certificate chain is null");
        }
        if (chain.length <= 0) {
            throw new CertificateException("certificate chain is empty");
        }
        if (authType == null) {
            throw new CertificateException("certificate authType is null");
        }

        // The revocation check below runs only if this call returns without throwing.
        doCheckServerTrusted(chain, authType);
        if (pemPath == null) {
            HCLog.i(TAG, "pemPath null, ignore checkServerTrusted Revoked.");
        }

        // One certificate found in its CRL rejects the whole chain.
        if (hasRevoked(chain)) {
            throw new CertificateException("check server hasRevoked");
        }
    }

    private void doCheckServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        HCLog.i(TAG, "doCheckServerTrusted start,ca chain size : " + chain.length + ",auth type: " + authType);
        int trustSize = x509TrustManagers.size();
        // 依次解析ca链验证,从系统到bksCA
        for (int i = 0; i < trustSize; i++) {
            try {
                // The first delegate that accepts ends the search. Example: with the system
                // delegate and two keystore delegates, a chain rejected by the system but accepted
                // by the first keystore is logged with index 1 and passes. Only a rejection at
                // index 2 becomes the thrown exception.
                x509TrustManagers.get(i).checkServerTrusted(chain, authType);
                HCLog.i(TAG, "doCheckServerTrusted succeed, index is " + i + ",root ca issuer is : "
                        + chain[chain.length - 1].getIssuerDN());
                return;
            } catch (CertificateException e) {
                HCLog.e(TAG, "doCheckServerTrusted error :" + e.getMessage() + " , index : " + i);
                // Earlier failures are only logged, so the next delegate gets its turn.
                if (i == trustSize - 1) {
                    if (chain != null && chain.length > 0) {
                        HCLog.e(TAG, "root ca issuer : " + chain[chain.length - 1].getIssuerDN());
                    }
                    throw new CertificateException("check server chain failed");
                }
            }
        }
        HCLog.i(TAG, "doCheckServerTrusted end");
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Concatenates every delegate's issuers in list order; any exception yields an empty array
        // instead of a partial one.
        try {
            List<X509Certificate> acceptedIssuers = new ArrayList<>();
            for (X509TrustManager x509TrustManager : x509TrustManagers) {
                X509Certificate[] certs = x509TrustManager.getAcceptedIssuers();
                acceptedIssuers.addAll(Arrays.asList(certs));
            }
            return acceptedIssuers.toArray(new X509Certificate[acceptedIssuers.size()]);
        } catch (Exception e) {
            HCLog.e(TAG, "getAcceptedIssuers exception : " + e.getMessage());
            return new X509Certificate[0];
        }
    }

    /**
     * Walks the chain in array order, caches each result and stops at the first revoked
     * certificate. A certificate whose lookup throws is logged and skipped, so the method returns
     * true only when some certificate was actually found revoked.
     */
    private boolean hasRevoked(X509Certificate[] chain) {
        boolean revoked = false;
        for (X509Certificate x509 : chain) {
            try {
                revoked = isRevoke(x509);
                revokedMap.put(x509.getSerialNumber(), revoked);
                if (revoked) {
                    break;
                }
            } catch (IOException | CertificateException e) {
                HCLog.i(TAG, "hasRevoked exception " + e.getMessage());
            }
        }
        return revoked;
    }

    private boolean isRevoke(X509Certificate x509) throws IOException, CertificateException {
        boolean isRevoked = false;
        // A cached false is returned just like a cached true, so a CRL file added later is not
        // read for a serial number already seen.
        if (revokedMap.containsKey(x509.getSerialNumber())) {
            isRevoked = revokedMap.get(x509.getSerialNumber());
            return isRevoked;
        }
        String crlUrl = getCrl(x509);
        HCLog.i(TAG, "get crl " + crlUrl);
        // A certificate without a CRL URL counts as not revoked, and hasRevoked caches that false.
        if (null == crlUrl) {
            return isRevoked;
        }
        // Only the last path segment of the URL, slash included, is appended to crlPath: a URL
        // ending in /ca1.crl with crlPath "crls" gives "crls/ca1.crl".
        String crlFile = crlPath + crlUrl.substring(crlUrl.lastIndexOf("/"));
        HCLog.i(TAG, "get x509crl start " + crlUrl);
        X509CRL crl = x509CrlMap.get(crlUrl);
        if (null == crl) {
            crl = IOUtil.loadX509CRL(crlFile);
            // When the file cannot be loaded, nothing is put in x509CrlMap, so a later certificate
            // with the same URL tries the file again.
            if (null == crl) {
                HCLog.i(TAG, "x509CRL null for " + crlUrl);
                return isRevoked; // 销毁证书不为空，才返回true
            }
            x509CrlMap.put(crlUrl, crl);
        }
        HCLog.i(TAG, "check x509CRL start " + crlUrl);
        isRevoked = crl.isRevoked(x509);
        if (isRevoked) {
            HCLog.e(TAG, "isRevoked " + x509.getSerialNumber());
            return isRevoked;
        }
        // A second pass over the revoked entries that matches on serial number alone.
        Set<? extends X509CRLEntry> crlEntries = crl.getRevokedCertificates();
        for (X509CRLEntry crlEntry : crlEntries) {
            if (crlEntry != null && crlEntry.getSerialNumber().equals(x509.getSerialNumber())) {
                isRevoked = true;
                HCLog.e(TAG, "isRevoked in entities" + x509.getSerialNumber());
                break;
            }
        }
        HCLog.i(TAG, "check x509CRL end " + crlUrl);
        return isRevoked;
    }

    private String getCrlByAlternativeNames(X509Certificate x509Certificate) throws CertificateParsingException {
        // Returns the first String-valued issuer alternative name that ends in .crl, unchanged; a
        // null inner list ends the search with null.
        Collection<List<?>> alternativeNamesCollection = x509Certificate.getIssuerAlternativeNames();
        if (alternativeNamesCollection == null) return null;

        for (List<?> alternativeNames : alternativeNamesCollection) {
            if (alternativeNames == null) return null;

            for (Object alternativeName : alternativeNames) {
                if (alternativeName instanceof String) {
                    String alternativeNameString = (String) alternativeName;

                    if (alternativeNameString != null && alternativeNameString.endsWith(".crl")) {
                        return alternativeNameString;
                    }
                }
            }
        }
        return null;
    }

    private String getCrlByExtensionValue(X509Certificate x509Certificate) throws UnsupportedEncodingException {
        String crl = null;

        Set<String> extensionValueSet = x509Certificate.getNonCriticalExtensionOIDs();
        if (extensionValueSet == null) return crl;

        for (String oid : extensionValueSet) {
            if (oid != null) {
                byte[] extensionValueBytes = x509Certificate.getExtensionValue(oid);
                if (extensionValueBytes != null) {
                    String extensionValue = new String(extensionValueBytes, StandardCharsets.UTF_8);
                    if (extensionValue.endsWith(".crl")) {
                        if (extensionValue.contains("http://")) {
                            crl = extensionValue.substring(extensionValue.lastIndexOf("http://"));
                        } else {
                            crl = extensionValue.substring(extensionValue.lastIndexOf("https://"));
                        }
                        break;
                    }
                }
            }
        }
        return crl;
    }

    private String getCrl(X509Certificate x509Certificate) throws CertificateParsingException, UnsupportedEncodingException {

        // Issuer alternative names are tried before extension values, and a non-null result from
        // them skips the extension search.
        String crl = getCrlByAlternativeNames(x509Certificate);
        if (crl != null) {
            return crl;
        }

        HCLog.i(TAG, "getCrlByAlternativeNames return null");

        return getCrlByExtensionValue(x509Certificate);
    }
}
