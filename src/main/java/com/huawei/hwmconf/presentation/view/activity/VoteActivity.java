/*
 * Shows a vote web page in a WebView and closes itself when the conference or private call ends.
 * The page URL is URL-decoded from the "requestUrl" intent extra. initView installs the
 * WebViewClient, a JavaScript bridge named "vote" and the settings step, then registers two SDK
 * end-notify callbacks that destroy removes again. manageWebSettings waits for the cached login
 * settings and enables JavaScript only when the URL passes URLUtils.isValidUrl against the server
 * address; it turns off file and content access, and only then loads the page. Page start, finish
 * and error events open and close a loading dialog, which also closes itself after ten seconds.
 */
package com.huawei.hwmconf.presentation.view.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.hwmbiz.login.cache.LoginSettingCache;
import com.huawei.hwmbiz.login.model.LoginSetting;
import com.huawei.hwmcommonui.ui.popup.loading.GlobalLoadingBuilder;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.AndroidBug5497Workaround;
import com.huawei.hwmfoundation.utils.URLUtils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmprivatesdk.PrivateNativeSDK;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfMgrNotifyCallback;
import com.huawei.hwmsdk.callback.simple.PrivateConfCallNotifyCallback;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.CallRecordInfo;
import com.huawei.hwmsdk.model.result.ConfEndInfo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class VoteActivity extends InMeetingBaseActivity {

    private static final String TAG = VoteActivity.class.getSimpleName();

    /**
     * This is decoded once from the intent, then used both for the URL check and as the address to
     * load.
     */
    String mRequestUrl;

    WebView mWebView;

    private String mCurrentUrl;

    /**
     * Used only as a label in the usage counter for load failures.
     */
    private String mTitle;

    /**
     * Non-null only while a loading dialog is shown; hideLoadingDialog clears it after a
     * successful dismiss.
     */
    private GlobalLoadingBuilder mGlobalLoadingBuilder;

    /**
     * Closes this screen whenever the SDK reports the conference ended, whatever the result code.
     */
    private ConfMgrNotifyCallback mConfMgrNotifyCallback = new ConfMgrNotifyCallback() {
        @Override
        public void onConfEndedNotify(SDKERR result, String reason, ConfEndInfo confEndInfo) {
            HCLog.i(TAG, "onConfEndedNotify in voteActivity: " + result);
            finishUi();
        }
    };

    /**
     * Closes this screen the same way when a private call ends.
     */
    private PrivateConfCallNotifyCallback mPrivateConfCallNotifyCallback = new PrivateConfCallNotifyCallback() {
        @Override
        public void onEndCallNotify(CallRecordInfo callRecordInfo) {
            HCLog.i(TAG, "onCallEndedNotify in voteActivity");
            finishUi();
        }
    };

    @Override
    public void initParamsFromIntent(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            mRequestUrl = Uri.decode(intent.getStringExtra("requestUrl"));
        }
        mTitle = getString(R.string.hwmconf_vote_guest_button);
    }

    @Override
    public int bindLayout() {
        return R.layout.hwmconf_activity_vote;
    }

    @Override
    public void initNavigation() {
        addEmptyNavigationBar();
        setNavigationBackgroundColor(R.color.hwmconf_white);
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    /**
     * Back steps through the web history first and only closes the activity once the WebView has
     * no earlier page.
     */
    private void onBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void initView() {
        AndroidBug5497Workaround.assistActivity(this);
        mWebView = (WebView) findViewById(R.id.vote_webview);
        handleWebViewClient();
        // Pages can call window.vote.exit() to close this activity. The bridge is added before any
        // load, since loading happens only later inside manageWebSettings.
        mWebView.addJavascriptInterface(new JavascriptCloseInterface(), "vote");
        manageWebSettings();
        // Both callbacks call finishUi and stay registered until destroy removes them.
        NativeSDK.getConfMgrApi().addConfMgrNotifyCallback(mConfMgrNotifyCallback);
        PrivateNativeSDK.getPrivateCallApi().addPrivateCallNotifyCallback(mPrivateConfCallNotifyCallback);
    }

    private void handleWebViewClient() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Remembered as the last started page.
                mCurrentUrl = url;
                // Each page start reopens the loading dialog and starts another ten-second
                // auto-close timer.
                showLoadingDialog();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hideLoadingDialog();
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                hideLoadingDialog();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Records the failure with the screen title, the failing URL and the numeric error
                // code as text.
                Foundation.getUTHandle().addUTActionCounter("ut_event_webView_load_result", null, mTitle, failingUrl, Integer.toString(errorCode));
                hideLoadingDialog();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // A null handler is only logged and the event dropped; otherwise the default
                // WebViewClient handling decides.
                if (handler == null) {
                    HCLog.i(TAG, "SslErrorHandler is null");
                    return;
                }
                super.onReceivedSslError(view, handler, error);
            }

            // http and https links stay in the WebView. Any other scheme sends an ACTION_VIEW
            // intent for the clicked url, steps back if there is history, and returns true so the
            // WebView never loads it itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                HCLog.i(TAG, "open this url in system web browser " + url);
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // When no app handles the scheme the failure is only logged, and the link is
                    // still consumed.
                    HCLog.e(TAG, "can not find web browser");
                }
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }
                return true;
            }
        });
    }

    private void manageWebSettings() {
        WebSettings settings = mWebView.getSettings();
        // The cached settings may arrive off the UI thread, so the WebView settings and loadUrl
        // run inside runOnUiThread. If the cache lookup errors, only the throwable is logged and
        // no page loads.
        LoginSettingCache.getInstance(Utils.getApp()).getCacheDataAsyncBlock().subscribe(new Consumer<LoginSetting>() {
            @Override
            public void accept(final LoginSetting loginSetting) throws Exception {
                VoteActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //链接校验不通过时，禁止执行js
                        if (!URLUtils.isValidUrl(mRequestUrl, loginSetting.getServerAddress())) {
                            settings.setJavaScriptEnabled(false);
                            Foundation.getUTHandle().addUTInvalidUrl(mRequestUrl);
                        } else {
                            settings.setJavaScriptEnabled(true);
                        }
                        // File, content and geolocation access are turned off whichever way the
                        // URL check went.
                        settings.setAllowUniversalAccessFromFileURLs(false);
                        settings.setAllowFileAccessFromFileURLs(false);
                        settings.setAllowFileAccess(false);
                        settings.setAllowContentAccess(false);
                        settings.setGeolocationEnabled(false);
                        // A URL that fails the check still loads, but with JavaScript off, so that
                        // page cannot reach the vote bridge.
                        mWebView.loadUrl(mRequestUrl);
                    }
                });
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(final Throwable throwable) throws Exception {
                HCLog.e(TAG, throwable.toString());
            }
        });
    }

    public class JavascriptCloseInterface {
        @JavascriptInterface
        public void exit() {
            HCLog.i(TAG, "finish vote activity");
            finish();
        }
    }

    /**
     * Each call dismisses the current dialog and replaces mGlobalLoadingBuilder with a new one. The
     * timer is never cancelled, so
     * when it fires it closes whichever dialog is current at that moment.
     */
    @Override
    public void showLoadingDialog() {
        // Closing the previous dialog first stops two dialogs stacking when pages start back to
        // back.
        hideLoadingDialog();
        mGlobalLoadingBuilder = new GlobalLoadingBuilder(this);
        mGlobalLoadingBuilder.setCanceledOnTouchOutside(false).show();
        //10s后自动关闭加载框
        Observable.just(true).delay(10000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean result) {
                    // Example: a page starts at 0 s and finishes at 3 s, so the dialog closes at 3
                    // s. When this timer fires at 10 s, mGlobalLoadingBuilder is null and nothing
                    // happens.
                    hideLoadingDialog();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    HCLog.e(TAG, throwable.toString());
                }
            });
    }

    @Override
    public void hideLoadingDialog() {
        // The field is cleared only when dismiss succeeds; if dismiss throws
        // IllegalArgumentException, the field stays set and the error is logged.
        if (mGlobalLoadingBuilder != null) {
            try {
                mGlobalLoadingBuilder.dismiss();
                mGlobalLoadingBuilder = null;
            } catch (IllegalArgumentException ex) {
                HCLog.e(TAG, "dismiss exception error.");
            }
        }
    }

    @Override
    public void destroy() {
        // The callbacks are removed after the base teardown, so later end notifications no longer
        // call finishUi on this activity.
        super.destroy();
        NativeSDK.getConfMgrApi().removeConfMgrNotifyCallback(mConfMgrNotifyCallback);
        PrivateNativeSDK.getPrivateCallApi().removePrivateCallNotifyCallback(mPrivateConfCallNotifyCallback);
    }

    /**
     * Nothing to load here; the page load starts from manageWebSettings instead.
     */
    @Override
    public void initData() {

    }

    /**
     * This screen uses no presenter.
     */
    @Override
    public void setPresenter() {

    }
}
