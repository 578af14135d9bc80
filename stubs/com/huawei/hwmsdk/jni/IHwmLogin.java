/* Stand-in for the native SDK: JNI entry of the login API (public and private), answered by MeetingEngine. */
package com.huawei.hwmsdk.jni;

import static com.huawei.hwmsdk.jni.MeetingEngine.*;

import com.huawei.hwmsdk.enums.SDKERR;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Log-in state of the local client. An account must come with a password; the first log-in of
 * an account registers its password, later ones must repeat it. App ID and SSO log-ins need no
 * password.
 */
public final class IHwmLogin {
    private static final IHwmLogin INSTANCE = new IHwmLogin();

    private IHwmLogin() {
    }

    public static IHwmLogin getInstance() {
        return INSTANCE;
    }

    public void setLoginNotifyCallback(long pointer) {
        setCallback(LOGIN, pointer);
    }

    public void setPrivateLoginNotifyCallback(long pointer) {
        setCallback(PRIVATE_LOGIN, pointer);
    }

    public int login(String account, String password) {
        return loggedIn("login", MeetingEngine.login(account, password));
    }

    /**
     * Log-in by App ID; the app ID and the third-party user ID must not be empty.
     */
    public int loginByAppId(String appId, String thirdUserId, String userName) {
        return loggedIn("loginByAppId", MeetingEngine.loginByAppId(appId, thirdUserId, userName));
    }

    /**
     * Log-in by single sign-on; the domain and the authorisation code must not be empty.
     */
    public int loginBySSO(String domain, String code) {
        return loggedIn("loginBySSO", MeetingEngine.loginBySso(domain, code));
    }

    /**
     * After a successful log-in: its result, the account's site, and the company's configuration and
     * settings, which the server sends to every client that logs in.
     */
    private static int loggedIn(String key, int ret) {
        if (ret == OK) {
            result(key, OK, loginResult().toString());
            // The site of the account is the server it logged in to.
            if (!serverAddr.isEmpty()) {
                tell(PRIVATE_CONF_MGR, "onSiteInfoNotify", "SDKERR_SUCCESS", SITE_ID, serverAddr);
            }
            tell(PRIVATE_LOGIN, "onConfigInfoChanged", configInfo());
            tell(PRIVATE_LOGIN, "onCorpConfigInfoChanged", corpConfig(CORP_ORG_ID).optJSONObject("corp"));
        }
        return ret;
    }

    public int logout() {
        if (current != null) {
            leave(false);
        }
        int ret = MeetingEngine.logout();
        if (ret == OK) {
            result("logout", OK, "null");
        }
        return ret;
    }

    /**
     * A new access token; the private log-in listeners are told that the log-in state changed.
     */
    public int refreshAccessToken() {
        int ret = MeetingEngine.refreshAccessToken();
        if (ret == OK) {
            tell(PRIVATE_LOGIN, "onLoginStateInfoChanged");
        }
        return ret;
    }

    public String getLoginStateInfo() {
        return wrap("loginStateInfo", loginState());
    }

    public synchronized String getCorpConfigInfo() {
        return wrap("corpConfigInfo", loginAccount == null ? null : corpConfig(CORP_ORG_ID).optJSONObject("corp"));
    }

    /**
     * Asks the cloud at serverUrl:serverPort for the newest version of softwareType (GET
     * /v1/usg/version/latest, on a thread of its own). The answer is the result; a server that
     * cannot be reached fails it with SDK_ACCESS_ERROR, one that refuses with UISDK_HTTP_SERVER_ERROR.
     */
    public int queryVersionInfo(String serverUrl, int serverPort, String currentVersion, String softwareType,
            String account) {
        if (serverUrl == null || serverUrl.isEmpty() || serverPort <= 0) {
            return SDKERR.UISDK_API_INVALID_PARAMETERS.getValue();
        }
        new Thread(() -> {
            try {
                HttpsURLConnection connection = (HttpsURLConnection) new URL("https://" + serverUrl + ":" + serverPort
                        + "/v1/usg/version/latest?softwareType=" + URLEncoder.encode(softwareType, "UTF-8")
                        + "&currentVersion=" + URLEncoder.encode(currentVersion, "UTF-8")).openConnection();
                // The stand-in cloud has a self-signed key; the engine takes it as the SDK's VERIFY_MODE_NONE does.
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(null, new TrustManager[] {new X509TrustManager() {
                    @Override
                    public void checkClientTrusted(X509Certificate[] chain, String authType) {
                    }

                    @Override
                    public void checkServerTrusted(X509Certificate[] chain, String authType) {
                    }

                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        return new X509Certificate[0];
                    }
                }}, null);
                connection.setSSLSocketFactory(context.getSocketFactory());
                connection.setHostnameVerifier((host, session) -> true);
                if (connection.getResponseCode() != 200) {
                    result("queryVersionInfo", SDKERR.UISDK_HTTP_SERVER_ERROR.getValue(), "null");
                    return;
                }
                try (InputStream in = connection.getInputStream()) {
                    JSONObject answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    result("queryVersionInfo", OK, answer.put("userAccount", account).put("softwareType", softwareType)
                            .toString());
                }
            } catch (IOException | JSONException | GeneralSecurityException e) {
                result("queryVersionInfo", SDKERR.SDK_ACCESS_ERROR.getValue(), "null");
            }
        }, "queryVersionInfo").start();
        return OK;
    }

    /**
     * No download is ever running in the engine, so there is nothing to cancel.
     */
    public int cancelDownloadUpgrade() {
        return SDKERR.UISDK_COMMON_ERROR.getValue();
    }
}
