/*
 * Before any method annotated with CheckToken runs, the aspect hands an OkHttp interceptor to
 * BraraDex.updateInterceptor. That interceptor passes a response through unless its status is 401.
 * On a 401 it blocks the calling thread on a one-count latch while checkToken and sendNewRequest
 * compare the cached login token with the token header the request carried. They then either
 * resend at once with the cached token, or ask the native SDK to refresh and resend when a
 * TokenState event brings a new token. The asynchronous branches report back through one-element
 * arrays: newResponse holds the retried response and a boolean array says whether one was stored.
 */
package com.huawei.hwmbiz.aspect;

import android.app.Application;
import android.text.TextUtils;

import com.huawei.hwmbiz.eventbus.TokenState;
import com.huawei.hwmbiz.login.cache.LoginInfoCache;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmprivatesdk.PrivateNativeSDK;
import com.huawei.hwmsdk.enums.SDKERR;

import braradex.wrapper.BraraDex;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Aspect
public class TokenAspect {
    static final String TAG = TokenAspect.class.getSimpleName();

    /**
     * Returns either the original response or the retried one, never both.
     */
    private Interceptor tokenInterceptor = chain -> {
        Request request = chain.request();
        final Response response = chain.proceed(request);
        int resultHttpCode = response.code();
        // The string comparison matches only the status code 401.
        if ("401".equals(String.valueOf(resultHttpCode))) {
            // The class lock lets one 401 retry run at a time. A later 401 waits here, and by the
            // time it runs the cache may already hold a newer token, so it takes the direct resend
            // path.
            synchronized (TokenAspect.class) {
                HCLog.e(TAG, "token auth failed. request url: " + request.url().encodedPath());
                // The retry runs on another scheduler, so this thread waits until some branch
                // counts down once.
                final CountDownLatch countDownLatch = new CountDownLatch(1);
                final Response[] newResponse = new Response[1];
                boolean[] reCallSuccess = checkToken(request, countDownLatch, newResponse);
                try {
                    countDownLatch.await();
                } catch (InterruptedException e) {
                    // If interrupted, it falls through and decides from whatever the flag holds at
                    // that moment.
                    HCLog.e(TAG, "countDownLatch await failed:" + e.toString());
                }
                if (reCallSuccess[0]) {
                    // The 401 response is closed because only the retried response goes back to
                    // the caller.
                    response.close();
                    HCLog.i(TAG, "request retry success. request url:" + request.url().encodedPath());
                    return newResponse[0];
                } else {
                    HCLog.i(TAG, "request retry failed. request url:" + request.url().encodedPath());
                    return response;
                }
            }
        } else {
            return response;
        }
    };

    @Pointcut("@annotation(com.huawei.hwmbiz.aspect.CheckToken)")
    public void checkTokenBehavior() {
    }

    @Before("checkTokenBehavior()")
    public void authPoint(final JoinPoint joinPoint) {
        BraraDex.updateInterceptor(tokenInterceptor);
    }

    /**
     * token失效时尝试用新的token重新请求
     *
     * @param request 原始的okhttp3.Request
     * @return 数组首位表示是否已重新请求成功，新的Response存放在newResponse中
     */
    private boolean[] checkToken(final Request request, final CountDownLatch countDownLatch,
            final Response[] newResponse) {
        final String[] oldToken = new String[1];
        boolean[] newResp = new boolean[1];
        // Without a current activity there is no Application from which to reach LoginInfoCache,
        // so the flag stays false.
        if (HCActivityManager.getInstance().getCurActivity() == null) {
            // 无法重新请求，释放等待中的拦截器
            countDownLatch.countDown();
            return newResp;
        }
        sendNewRequest(request, countDownLatch, newResponse, oldToken, newResp,
        HCActivityManager.getInstance().getCurActivity().getApplication());
        return newResp;
    }

    private Disposable sendNewRequest(final Request request,
        final CountDownLatch countDownLatch, final Response[] newResponse,
        final String[] oldToken, final boolean[] hasNewResp, Application application) {
        return LoginInfoCache.getInstance(application).getTokenBlock()
            .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule()).subscribe(token -> {
                oldToken[0] = token;
                boolean[] isXAuthTokenoutside = new boolean[1];
                Request[] result = new Request[1];
                // A request with neither token header has nothing to rewrite, so the wait is
                // released with no retry.
                if (request.header("X-Auth-Token") == null) {
                    if (request.header("X-Access-Token") == null) {
                        countDownLatch.countDown();
                        return;
                    }
                }
                // X-Auth-Token wins when both headers exist; the flag records which header the
                // retry must replace.
                String headerToken = getOldRequestToken(request, isXAuthTokenoutside);
                // A mismatch means the token has already been refreshed elsewhere. For example, a
                // request sent with "A" while the cache now holds "B" is resent with "B" and no
                // refresh is asked for.
                if (!token.equals(headerToken)) {
                    HCLog.w(TAG, "request retry. request url: " + request.url().encodedPath());
                    getNewRequest(request, token, isXAuthTokenoutside, result);
                    // The call runs synchronously on this thread. The response and flag are
                    // written before countDown, so the waiting thread sees them after await
                    // returns.
                    newResponse[0] = BraraDex.getOkHttpClient().newCall(result[0]).execute();
                    hasNewResp[0] = true;
                    countDownLatch.countDown();
                }
                else {
                    HCLog.i(TAG, "token was invalid. refresh token. old token: "
                        + StringUtil.formatTokenString(headerToken));
                    // The holder array lets the callback reach its own listener object in order to
                    // unregister it.
                    final Object[] obj = new Object[1];
                    obj[0] = new TokenStateListener(evt -> {
                            String newToken = null;
                            if (evt != null) {
                                newToken = evt.getToken();
                            }
                            // Unregistering first makes the listener fire at most once.
                            EventBus.getDefault().unregister(obj[0]);
                            // An empty token, or one equal to the token that just failed, cannot
                            // help, so the wait ends without a retry.
                            if (TextUtils.isEmpty(newToken) || newToken.equals(oldToken[0])) {
                                countDownLatch.countDown();
                                return;
                            }
                            // The event arrives on the main thread, so the blocking execute call
                            // is moved onto the sub-thread scheduler.
                            Observable.just(newToken)
                                .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                                .subscribe(newTokenstring -> {
                                    HCLog.i(TAG, "request with refreshedToken, url: " + request.url().encodedPath());
                                    getNewRequest(request, newTokenstring, isXAuthTokenoutside, result);
                                    newResponse[0] = BraraDex.getOkHttpClient().newCall(result[0]).execute();
                                    hasNewResp[0] = true;
                                    countDownLatch.countDown();
                                }, throwable -> {
                                    HCLog.e(TAG, throwable.toString());
                                    countDownLatch.countDown();
                                });
                    });
                    // Registration comes before the refresh call so that a TokenState event posted
                    // during the call is not missed.
                    EventBus.getDefault().register(obj[0]);
                    // A non-success result means no refresh event is awaited, so the listener is
                    // removed and the wait is released.
                    if (PrivateNativeSDK.getPrivateLoginApi().refreshAccessToken() != SDKERR.SDKERR_SUCCESS) {
                        HCLog.i(TAG, "only allow to refresh once in 20s");
                        EventBus.getDefault().unregister(obj[0]);
                        countDownLatch.countDown();
                    }
                }
            }, throwale -> {
                // Errors from the token lookup or from the direct resend end here; the flag stays
                // false unless it was already set.
                HCLog.e(TAG, throwale.toString());
                countDownLatch.countDown();
            });
    }

    /**
     * EventBus calls subscriber methods by reflection, so the one-shot TokenState subscriber is a
     * public class.
     */
    public static final class TokenStateListener {
        /**
         * Receives each delivered event, including a null one, which the callback treats as no new
         * token.
         */
        private final java.util.function.Consumer<TokenState> onToken;

        TokenStateListener(java.util.function.Consumer<TokenState> onToken) {
            this.onToken = onToken;
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void subscriberTokenState(TokenState evt) {
            onToken.accept(evt);
        }
    }

    /**
     * Sets the flag only when X-Auth-Token is present; otherwise it returns the X-Access-Token
     * value.
     */
    private String getOldRequestToken(Request request, boolean[] isXAuthTokenoutside){
        String headerToken;
        if (request.header("X-Auth-Token") == null) {
            headerToken = request.header("X-Access-Token");
        }
        else {
            isXAuthTokenoutside[0] = true;
            headerToken = request.header("X-Auth-Token");
        }
        return headerToken;
    }
    /**
     * 添加token信息
     *
     * @param request  原始请求
     * @param newToken 新的token
     */
    final void getNewRequest(final Request request, String newToken,
        final boolean[] isXAuthToken, final Request[] resultRequest) {
        // Header replaces any existing value of that name, so the rebuilt request carries only the
        // new token under the same header.
        if (isXAuthToken[0]) {
            resultRequest[0] =
                request.newBuilder().header("X-Auth-Token", newToken).build();
        }
        else {
            resultRequest[0] =
                request.newBuilder().header("X-Access-Token", newToken).build();
        }
    }
}
