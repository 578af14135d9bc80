/*
 * Runs pre-meeting checks: network reachability, SIP call readiness, login and re-login status,
 * and the download of dynamic models. The network checks return Observables that read the network
 * type on subscribe and, when there is none, either show a toast or show a two-button dialog. The
 * SIP, login and re-login checks each register an anonymous sticky EventBus subscriber and
 * schedule a timeout on a timer kept by the singleton and shared by all checks of that kind.
 * Whichever comes first, the matching event or the timeout, unregisters the subscriber and reports
 * through the HwmCallback. The model check shows a progress dialog fed by DynamicModelManager's
 * listener and reports success when the download finishes or the user cancels.
 */
package com.huawei.hwmconf.presentation.util;

import android.app.Activity;
import android.app.Application;
import android.view.Gravity;
import android.view.View;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmbiz.dynamicmodel.DynamicModelManager;
import com.huawei.hwmbiz.eventbus.LoginStatus;
import com.huawei.hwmbiz.eventbus.SipState;
import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmcommonui.ui.popup.dialog.progressbar.ProgressBarDialog;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.callback.IHwmCallback;
import com.huawei.hwmfoundation.utils.TimerUtil;
import com.huawei.hwmfoundation.utils.network.NetworkType;
import com.huawei.hwmfoundation.utils.network.NetworkUtils;
import com.huawei.hwmfoundation.utils.route.Router;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.common.NetworkObserver;
import com.huawei.hwmsdk.enums.SDKERR;

import io.reactivex.rxjava3.core.Observable;

import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PreMeetingCheck {
    static final String TAG = PreMeetingCheck.class.getSimpleName();

    /**
     * Created on the first call to getInstance, which is synchronized on the class, so only one
     * instance is built.
     */
    private static volatile PreMeetingCheck mInstance = null;

    /**
     * Each timer is null until its check first runs; its stop method cancels it and resets the
     * field to null, so the next check builds a fresh TimerUtil with the same name.
     */
    private TimerUtil sipCheckTimer = null;
    private TimerUtil loginStatusCheckTimer = null;

    private TimerUtil reLoginStatusCheckTimer = null;

    /**
     * 获取单例对象
     *
     * @return PreMeetingCheck
     */
    public static synchronized PreMeetingCheck getInstance() {
        if (mInstance == null) {
            mInstance = new PreMeetingCheck();
        }
        return mInstance;
    }

    /**
     * Purging and cancelling the shared timer drops every pending SIP timeout, not only the one
     * for the check that succeeded; a second call finds null and does nothing.
     */
    private void stopSipCheckTimer() {
        HCLog.i(TAG, " enter stopSipCheckTimer ");
        if (sipCheckTimer != null) {
            sipCheckTimer.purge();
            sipCheckTimer.cancel();
            sipCheckTimer = null;
        }
    }

    /**
     * Same pattern as stopSipCheckTimer, applied to the login timer.
     */
    private void stopLoginStatusCheckTimer() {
        HCLog.i(TAG, " enter stopLoginStatusCheckTimer ");
        if (loginStatusCheckTimer != null) {
            loginStatusCheckTimer.purge();
            loginStatusCheckTimer.cancel();
            loginStatusCheckTimer = null;
        }
    }

    /**
     * Same pattern as stopSipCheckTimer, applied to the re-login timer.
     */
    private void stopReLoginStatusCheckTimer() {
        HCLog.i(TAG, " enter stopReLoginStatusCheckTimer ");
        if (reLoginStatusCheckTimer != null) {
            reLoginStatusCheckTimer.purge();
            reLoginStatusCheckTimer.cancel();
            reLoginStatusCheckTimer = null;
        }
    }

    /**
     * 检测当前网络类型 无网络时弹TOAST
     *
     * @param activity activity
     * @return true or false
     */
    public Observable<Boolean> checkNetworkTypeV1(Activity activity) {
        // The check runs again on each subscription, on the subscribing thread, and emits one
        // value without calling onComplete.
        return Observable.create(emitter -> {
            // A null activity ends the stream with an error instead of a value.
            if (activity == null) {
                emitter.onError(new IllegalArgumentException("activity is null "));
                return;
            }

            NetworkType networkTypeEnum = NetworkUtils.getNetworkType(Utils.getApp());
            // The freshly read type is pushed into the shared NetworkObserver when one exists; V2
            // does not refresh it.
            NetworkObserver observer = NetworkObserver.getInstance();
            if (observer != null) {
                observer.updateNetworkType(networkTypeEnum);
            }

            String networkType = networkTypeEnum.toString();
            HCLog.i(TAG, "network type" + networkType);
            // The enum's text is compared, so only a type whose toString is exactly "No network"
            // counts as offline; that case shows a centered toast and emits false with no user
            // action.
            if ("No network".equals(networkType)) {
                showToast(Utils.getResContext().getString(R.string.hwmconf_network_error), 2000, Gravity.CENTER);
                emitter.onNext(false);
            } else {
                emitter.onNext(true);
            }
        });
    }

    /**
     * 检测当前网络类型 无网络时弹窗提示
     *
     * @param activity activity
     * @return true or false
     */
    public Observable<Boolean> checkNetworkTypeV2(Activity activity) {
        // Unlike V1, the offline case emits nothing until the user presses one of the dialog's
        // buttons; the online case emits true at once.
        return Observable.create(emitter -> {
            if (activity == null) {
                emitter.onError(new IllegalArgumentException("activity is null "));
                return;
            }

            String networkType = NetworkUtils.getNetworkType(Utils.getApp()).toString();
            HCLog.i(TAG, "network type" + networkType);
            if ("No network".equals(networkType)) {
                showBaseDialog(activity, Utils.getResContext().getString(R.string.hwmconf_network_err_check_conn),
                    Utils.getResContext().getString(R.string.hwmconf_cancel_text), (dialog, button, which) -> {
                        emitter.onNext(false);
                        dialog.dismiss();
                    },
                    Utils.getResContext().getString(R.string.hwmconf_check), (dialog, button, which) -> {
                        // The right button opens the network detection page through the router
                        // with entrance=1 before emitting false; both buttons report false.
                        Router.openUrl("cloudlink://hwmeeting/networkdetection?entrance=1");
                        emitter.onNext(false);
                        dialog.dismiss();
                    });
                // False is emitted once, when a dialog button is pressed.
            } else {
                emitter.onNext(true);
            }
        });
    }

    /**
     * Shows a two-button alert with no title through ConfUI's static dialog handle; the return
     * value of ConfUI.getInstance() is discarded.
     */
    public void showBaseDialog(Activity activity, String content, String leftStr, ButtonParams.OnDialogButtonClick leftListener,
                               String rightStr, ButtonParams.OnDialogButtonClick rightListener) {
        ConfUI.getInstance();
        ConfUI.getiBaseDailogHandle().twoButtonAlertDialog(null, content, leftStr, leftListener, rightStr, rightListener, activity);
    }

    /**
     * 弹toast
     *
     * @param content  展示内容
     * @param duration 显示时长
     * @param gravity  位置
     */
    private void showToast(String content, int duration, int gravity) {
        // The toast is built on the application context rather than the activity, allows several
        // lines and sets no truncation.
        ToastBuilder.getInstance().setmContextReference(Utils.getApp()).setmText(content)
            .setSingleLine(false).setTruncateAt(null).setMaxTextWidth(0)
            .setmDuration(duration).setmGravity(gravity).showToast();
    }

    /**
     * Calls onSuccess(null) straight away on the calling thread, so the self-check run after SIP
     * becomes usable reports success.
     */
    public void checkSelfName(Application application, HwmCallback<Void> callback) {
        HCLog.i(TAG, " checkSelfName ");
        callback.onSuccess(null);
    }

    /**
     * 检查SIP状态，并进行自检
     *
     * @param application 入参
     * @param callback    回调函数
     */
    public void checkSip(Application application, HwmCallback<Integer> callback) {
        // Defaults to running the self-check once SIP is usable.
        checkSip(application, true, callback);
    }

    /**
     * 检查SIP状态，needCheckSelfName 为false时不进行自检，SIP可用即回调成功
     * 否则，SIP可用后再走自检逻辑
     *
     * @param application   入参
     * @param needCheckSelfName  是否需要做自检
     * @param sipCheckCallback       回调函数
     */
    public void checkSip(Application application, boolean needCheckSelfName, HwmCallback<Integer> sipCheckCallback) {
        HCLog.i(TAG, " checkSip ");
        // A new subscriber is made for each call and captures that call's callback and flag, so
        // concurrent checks each get their own subscriber but share one timer.
        Object sipCheckObservable = new Object() {
            // With sticky = true, EventBus delivers the last posted SipState as soon as this
            // object is registered, so a SIP state that is already usable ends the check at once;
            // MAIN delivers on the main thread.
            @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
            public void subscriberSipState(SipState sipState) {
                HCLog.i(TAG, " subscriberSipState isCallEnable: " + sipState.isCallEnable());
                // States that are not call-enabled are ignored and the subscriber stays
                // registered, leaving the timeout to end the check.
                if (sipState.isCallEnable()) {
                    // The timer is cancelled before reporting so the timeout cannot also report a
                    // failure for this check.
                    stopSipCheckTimer();

                    // Unregistering keeps later SipState posts from calling the callback a second
                    // time.
                    EventBus.getDefault().unregister(this);

                    if (!needCheckSelfName) {
                        // 不需要自检，直接回调成功
                        if (sipCheckCallback != null) {
                            sipCheckCallback.onSuccess(0);
                        }

                        return;
                    }

                    // 需要自检，则走自检流程
                    handleCheckSelfName();
                }
            }

            /**
             * 检查SIP成功后，进行自检
             *
             */
            private void handleCheckSelfName() {
                // With a null callback the self-check is skipped, as there is nobody to receive
                // its result.
                if (sipCheckCallback != null) {
                    checkSelfName(application, new HwmCallback<Void>() {
                        @Override
                        public void onSuccess(Void obj) {
                            sipCheckCallback.onSuccess(0);
                        }

                        @Override
                        public void onFailed(int errorCode, String errorDes) {
                            sipCheckCallback.onFailed(errorCode, errorDes);
                        }
                    });
                }
            }
        };

        // SIP checks share one timer, so starting a check keeps the timeouts of earlier SIP checks
        // pending.
        if (sipCheckTimer == null) {
            sipCheckTimer = new TimerUtil("sip_check_timer");
        }
        // The delay is 10 * 1000. The task runs on the timer's thread and posts to the global
        // handler, so unregistering and the failure callback run on that handler's thread.
        sipCheckTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                ConfMsgHandler.getInstance().getGlobalHandler().post(() -> {
                    EventBus.getDefault().unregister(sipCheckObservable);
                    if (sipCheckCallback != null) {
                        sipCheckCallback.onFailed(SDKERR.UISDK_SIP_CHECK_TIMEOUT.getValue(), SDKERR.UISDK_SIP_CHECK_TIMEOUT.getDescription());
                    }
                });
            }
        }, 10 * 1000);

        // Registration comes after scheduling. A sticky event delivered during register calls
        // stopSipCheckTimer; if the timer were scheduled afterwards, it would survive and report a
        // timeout after the success.
        EventBus.getDefault().register(sipCheckObservable);
    }

    /**
     * 使用异步方式订阅事件，检测重连状态
     * @param reLoginMeetingCheckTimeout 检查超时时间
     * @param reLoginStatusCheckCallback reCheckLoginStatus 回调
     */
    public void checkReLoginStatus(long reLoginMeetingCheckTimeout, HwmCallback<Integer> reLoginStatusCheckCallback) {
        HCLog.i(TAG, " checkReLoginStatus ");

        Object reLoginStatusObservable = new Object() {

            // As in checkSip, a sticky LoginStatus that was already posted is delivered on
            // registration, so a status that already matches succeeds at once.
            @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
            public void subscriberLoginStatus(LoginStatus reLoginStatus) {
                HCLog.i(TAG, "Subscriber ReLoginStatus: " + reLoginStatus.getLoginstatus());
                // Only status 1 ends this check with success; any other value leaves the
                // subscriber waiting for a later event or the timeout.
                if (1 == reLoginStatus.getLoginstatus()) {
                    stopReLoginStatusCheckTimer();
                    EventBus.getDefault().unregister(this);
                    if (reLoginStatusCheckCallback != null) {
                        reLoginStatusCheckCallback.onSuccess(0);
                    }
                }
            }
        };

        // Re-login checks share one timer, so starting a check keeps the timeouts of earlier
        // checks pending.
        if (reLoginStatusCheckTimer == null) {
            reLoginStatusCheckTimer = new TimerUtil("re_login_status_check_timer");
        }
        // The delay is passed to TimerUtil.schedule exactly as the caller gave it, unlike the
        // fixed delays of the other two checks.
        reLoginStatusCheckTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                ConfMsgHandler.getInstance().getGlobalHandler().post(() -> {
                    EventBus.getDefault().unregister(reLoginStatusObservable);
                    if (reLoginStatusCheckCallback != null) {
                        HCLog.i(TAG, "PreMeetingCheck reLoginStatusCheckTimer timeout");
                        reLoginStatusCheckCallback.onFailed(SDKERR.UISDK_COMMON_ERROR.getValue(), "check re login status timeout:重登录检查超时");
                    }
                });
            }
        }, reLoginMeetingCheckTimeout);

        // Registered after the timer is scheduled, for the same ordering reason as in checkSip.
        EventBus.getDefault().register(reLoginStatusObservable);
    }

    /**
     * 使用异步方式订阅事件，检测登录状态
     * @param application 入参
     * @param loginStatusCheckCallback 回调函数
     */
    public void checkLoginStatus(Application application, HwmCallback<Integer> loginStatusCheckCallback) {
        HCLog.i(TAG, " checkLoginStatus ");

        // 订阅事件 粘性事件分发
        Object loginStatusObservable = new Object() {

            @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
            public void subscriberLoginStatus(LoginStatus loginStatus) {
                HCLog.i(TAG, "Subscriber loginStatus: " + loginStatus.getLoginstatus());
                // This check waits for status 2, while checkReLoginStatus waits for 1; both
                // subscribe to the same LoginStatus event type.
                if (2 == loginStatus.getLoginstatus()) {
                    stopLoginStatusCheckTimer();
                    EventBus.getDefault().unregister(this);
                    if (loginStatusCheckCallback != null) {
                        loginStatusCheckCallback.onSuccess(0);
                    }
                }
            }
        };

        // Login checks share one timer, so starting a check keeps the timeouts of earlier checks
        // pending.
        if (loginStatusCheckTimer == null) {
            loginStatusCheckTimer = new TimerUtil("login_status_check_timer");
        }
        // The fixed delay of 30 * 1000 is three times the SIP check's delay.
        loginStatusCheckTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                ConfMsgHandler.getInstance().getGlobalHandler().post(() -> {
                    EventBus.getDefault().unregister(loginStatusObservable);
                    if (loginStatusCheckCallback != null) {
                        HCLog.i(TAG, "PreMeetingCheck loginStatusCheckTimer timeout");
                        loginStatusCheckCallback.onFailed(SDKERR.UISDK_COMMON_ERROR.getValue(), "check login status timeout:登录检查超时");
                    }
                });
            }
        }, 30 * 1000);

        EventBus.getDefault().register(loginStatusObservable);
    }

    public void checkModelDynamicDownload(Activity activity, IHwmCallback<Void> hwmCallback) {
        HCLog.i(TAG, "<DynamicModel> checkModelDynamicDownload");
        // When no download is running, or there is no activity to host the dialog, there is
        // nothing to wait for and success is reported at once.
        if (!DynamicModelManager.getInstance().isRunning() || activity == null) {
            HCLog.i(TAG, "<DynamicModel> pre meeting check, DynamicModelManager is not running or activity == null");
            if (hwmCallback != null) {
                hwmCallback.onSuccess(null);
            }
        } else {
            // One-element arrays let the listener callbacks change counts captured by the lambdas,
            // which must be effectively final; onCurProgressChanged then reads the latest counts.
            final int[] downloadedModelsArray = {DynamicModelManager.getInstance().getDownloadedModels()};
            final int[] totalModelsArray = {DynamicModelManager.getInstance().getTotalModels()};
            ProgressBarDialog dialog = new ProgressBarDialog(activity, false, null);
            // Cancelling detaches the progress listener before dismissing, so later progress or
            // finish events no longer touch this dialog or call the callback. It still reports
            // success, so a cancelled download does not block the caller.
            dialog.setCancelButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DynamicModelManager.getInstance().setOnDownloadProgressChangedListener(null);
                    dialog.dismiss();
                    HCLog.i(TAG, "<DynamicModel> user cancel model downloading");
                    if (hwmCallback != null) {
                        hwmCallback.onSuccess(null);
                    }
                }
            });
            dialog.setDownloadedFileNumber(downloadedModelsArray[0], totalModelsArray[0]);
            // The first percentage counts no progress in the current model; e.g. 3 of 5 models
            // downloaded gives (0 + 3) / 5 * 100 = 60.
            dialog.setProgress(calculatePercentage(0, downloadedModelsArray[0], totalModelsArray[0]));
            dialog.show();
            DynamicModelManager.getInstance().setOnDownloadProgressChangedListener(new DynamicModelManager.OnDownloadProgressChangedListener() {
                @Override
                public void onCurProgressChanged(double v) {
                    // Each dialog update is posted with runOnMainThread rather than applied on the
                    // thread that delivers the callback.
                    HwmContext.getInstance().runOnMainThread(() ->
                            dialog.setProgress(calculatePercentage(v, downloadedModelsArray[0], totalModelsArray[0])));
                }

                @Override
                public void onDownloadedModelsChanged(int downloadedModelsNumber, int totalModelsNumber) {
                    // The counts are stored before posting, so the next onCurProgressChanged
                    // percentage uses the new totals.
                    downloadedModelsArray[0] = downloadedModelsNumber;
                    totalModelsArray[0] = totalModelsNumber;
                    HwmContext.getInstance().runOnMainThread(() ->
                            dialog.setDownloadedFileNumber(downloadedModelsNumber, totalModelsNumber));
                }

                @Override
                public void onFinish() {
                    HCLog.i(TAG, "<DynamicModel> pre meeting check onFinish");
                    // The listener is cleared before the dismissal and success are posted, so no
                    // further events reach the dismissed dialog.
                    DynamicModelManager.getInstance().setOnDownloadProgressChangedListener(null);
                    HwmContext.getInstance().runOnMainThread(() -> {
                        dialog.dismiss();
                        if (hwmCallback != null) {
                            hwmCallback.onSuccess(null);
                        }
                    });
                }
            });
        }
    }

    private int calculatePercentage(double curProgress, int downloadedModelsNumber, int totalModelsNumber) {
        // curProgress is added to the count of whole models, so it acts as the finished part of
        // the model in progress; e.g. 0.5 with 2 of 4 done gives 2.5 / 4 * 100 = 62.5, which the
        // cast truncates to 62. The sum is a double, so the division is floating point.
        return (int) (((curProgress + downloadedModelsNumber) / totalModelsNumber) * 100);
    }
}
