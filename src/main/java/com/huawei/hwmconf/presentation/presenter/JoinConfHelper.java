/*
 * Handles a join attempt that is refused because another conference is already running. The two
 * public entry points take the conference id, password and conflict details from either a
 * join-failure result or a conference-end result. They build a join request that asks to stop the
 * conflicting conference, and the saved camera and microphone choices are read asynchronously and
 * merged into that request. A dialog is then shown on the main thread. If the user owns the
 * conflicting conference, confirming re-joins through the native conference manager and then
 * either routes into the conference or shows an error; other users can only acknowledge, which
 * ends the attempt as a failure.
 */
package com.huawei.hwmconf.presentation.presenter;

import android.text.TextUtils;
import android.view.Gravity;

import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmcommonui.ui.popup.dialog.base.BaseDialogBuilder;
import com.huawei.hwmcommonui.ui.popup.dialog.vmrdialog.VmrConflictDialogBuilder;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.error.ErrorMessageFactory;
import com.huawei.hwmconf.presentation.eventbus.JoinConfFailedState;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmprivatesdk.PrivateNativeSDK;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.common.SdkCallbackWithErrorData;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.param.JoinConfByIdParam;
import com.huawei.hwmsdk.model.result.ConfConflictInfo;
import com.huawei.hwmsdk.model.result.ConfEndInfo;
import com.huawei.hwmsdk.model.result.JoinConfFailedInfo;
import com.huawei.hwmsdk.model.result.JoinConfResultInfo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import org.greenrobot.eventbus.EventBus;

public class JoinConfHelper {
    private static final String TAG = JoinConfHelper.class.getSimpleName();

    /**
     * 加入会议冲突(主持人上行或者非主持人上行)
     * 结束当前正在召开的会议加入新的会议
     *
     * @param joinFailedInfo 加入会议失败时的信息
     */
    public static void joinConfConflict(JoinConfFailedInfo joinFailedInfo) {
        // A null argument or missing conflict info stops here with only a log, so no dialog
        // appears and no JoinConfFailedState is posted; callers get no other signal.
        if (joinFailedInfo == null || joinFailedInfo.getConflictInfo() == null) {
            HCLog.e(TAG, " joinConfConflict param or conflictInfo is null");
            return;
        }

        joinConfConflict(joinFailedInfo.getConfId(), joinFailedInfo.getConfPwd(),
                joinFailedInfo.getConflictInfo());

    }

    /**
     * 加入会议冲突(主持人上行或者非主持人上行)
     * 结束当前正在召开的会议加入新的会议
     *
     * @param confEndInfo 结束上一场会议时的信息
     */
    public static void joinConfConflict(ConfEndInfo confEndInfo) {
        // Same guard as the failure-info overload, applied to the conflict details that arrive
        // with the end of the previous conference.
        if (confEndInfo == null || confEndInfo.getConflictInfo() == null) {
            HCLog.e(TAG, " joinConfConflict param or conflictInfo is null");
            return;
        }

        joinConfConflict(confEndInfo.getConfId(), confEndInfo.getConfPwd(),
                confEndInfo.getConflictInfo());
    }

    /**
     * Both public overloads end here once their inputs are known to be non-null. The password is
     * passed through unchanged, so an empty or null password reaches the SDK as is.
     */
    private static void joinConfConflict(String confId, String confPwd, ConfConflictInfo confConflictInfoTemp) {
        PrivateNativeSDK.getPrivateUtilsApi().startEvent("ut_index_common_join_conf");
        // setIsStopConflictConf(true) is what lets a later confirm end the conflicting conference.
        // This one param object is captured by the zip lambda and then by the dialog callbacks, so
        // the camera and microphone flags set below are present when the owner confirms.
        final JoinConfByIdParam joinConfParam = new JoinConfByIdParam().setConfId(confId)
                .setConfPassword(confPwd).setIsStopConflictConf(true);
        // zip pairs the first value from each settings stream and applies them to the request. If
        // either stream errors, the error handler only logs and the user sees no dialog. The
        // Disposable returned by subscribe is not stored.
        Observable.zip(
                HWMBizSdk.getConfSysDaoApi().isTurnOnCamera(),
                HWMBizSdk.getConfSysDaoApi().isTurnOnMic(),
                (isTurnOnCamera, isTurnOnMic) -> {
                    joinConfParam.setIsCamOn(isTurnOnCamera).setIsMicOn(isTurnOnMic);
                    return true;
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(success -> {
            joinConfConflict(joinConfParam, confConflictInfoTemp);
        }, error -> {
            HCLog.e(TAG, error.toString());
        });
    }

    /**
     * Picks one of two dialogs based on getIsConflictConfOwner. The null check repeats the
     * callers' guard because this overload receives the conflict info directly.
     */
    private static void joinConfConflict(JoinConfByIdParam joinConfParam, ConfConflictInfo confConflictInfoTemp) {
        if (confConflictInfoTemp == null) {
            HCLog.e(TAG, "confConflictInfo is null");
            return;
        }
        Foundation.getUTHandle().addUTActionCounter("ut_event_vmr_conf_conflict", null,
                confConflictInfoTemp.getConflictConfOwnerName());
        HCLog.i(TAG, "current Activity:" + HCActivityManager.getInstance().getCurrentActivity());
        // Owner path: the dialog shows the conflicting conference's subject and formatted id.
        // Touching outside does not close it, so the user must choose cancel or confirm.
        if (confConflictInfoTemp.getIsConflictConfOwner()) {

            // 设置冲突会议窗口的主题和会议号
            new VmrConflictDialogBuilder(HCActivityManager.getInstance().getCurrentActivity())
                    .setConfTheme(confConflictInfoTemp.getConflictConfSubject())
                    .setConfId(StringUtil.formatConfId(confConflictInfoTemp.getConflictConfId()))
                    .setCanceledOnTouchOutside(false)
                    .setCancelButtonParams((dialog, which, object) -> {
                        // Cancel abandons the join. It releases conference UI resources and posts
                        // JoinConfFailedState with CMS_ONLINE_CONF_IN_COMMUNAL and an empty
                        // message, so listeners treat it like any other join failure.
                        dialog.dismiss();
                        ConfUIConfig.getInstance().clearConfUIResource();
                        EventBus.getDefault().post(new JoinConfFailedState(SDKERR.CMS_ONLINE_CONF_IN_COMMUNAL, ""));
                    })
                    .setConfirmButtonParams((dialog, which, object) -> {
                        dialog.dismiss();
                        // 会议所有者点击确认后结束冲突会议并加入会议
                        JoinConfHelper.joinConfWithForceEndConflictConf(joinConfParam);
                    })
                    .show();
        } else {
            // Non-owner path: the user cannot end the other conference. The dialog is not
            // cancelable and has a single acknowledge action, whose handler does the same cleanup
            // and posts the same failure event as the owner's cancel.
            BaseDialogBuilder baseDialogBuilder = new BaseDialogBuilder(HCActivityManager.getInstance().getCurrentActivity());
            baseDialogBuilder.setMessage(String.format(Utils.getResContext().getString(R.string.hwmconf_vmr_meeting_is_progress),
                    confConflictInfoTemp.getConflictConfOwnerName()))
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setMessagePosition(Gravity.CENTER)
                    .addAction(Utils.getResContext().getString(R.string.hwmconf_conflict_i_know),
                            (dialog, which, object) -> {
                                dialog.dismiss();
                                ConfUIConfig.getInstance().clearConfUIResource();
                                EventBus.getDefault().post(new JoinConfFailedState(SDKERR.CMS_ONLINE_CONF_IN_COMMUNAL, ""));
                            });
            baseDialogBuilder.show();
        }
    }

    /**
     * Sends the stop-conflict join request. Each callback records a join usage entry before
     * handing off: id, 0, "0" and "" on success, or the request id with the SDK error value and
     * description on failure.
     */
    private static void joinConfWithForceEndConflictConf(JoinConfByIdParam joinConfParam) {
        HCLog.i(TAG, "joinConfWithEndConflictConf ");
        NativeSDK.getConfMgrApi().joinConfById(joinConfParam, new SdkCallbackWithErrorData<JoinConfResultInfo, JoinConfFailedInfo>() {
            @Override
            public void onSuccess(JoinConfResultInfo joinConfResultInfo) {
                HCLog.i(TAG, " joinConfWithEndConflictConf success ");
                // A null result records an empty conference id, but it is still passed on to the
                // router.
                Foundation.getUTHandle().addUTCommonJoinConf(joinConfResultInfo != null
                        ? joinConfResultInfo.getConfId() : "", 0, "0", "");
                handleJoinConfWithForceEndConflictConfSuccess(joinConfResultInfo);
            }

            @Override
            public void onFailed(SDKERR sdkerr, JoinConfFailedInfo failedInfo) {
                HCLog.i(TAG, " joinConfWithEndConflictConf failed");
                // The id comes from the request because the failure info from the SDK is not used
                // here.
                Foundation.getUTHandle().addUTCommonJoinConf(joinConfParam != null
                        ? joinConfParam.getConfId() : "", 0, String.valueOf(sdkerr.getValue()), sdkerr.getDescription());
                handleJoinConfWithForceEndConflictConfFailed(sdkerr);
            }
        });
    }

    private static void handleJoinConfWithForceEndConflictConfSuccess(JoinConfResultInfo joinConfResultInfo) {
        ConfRouter.actionJoinConfOneKey(joinConfResultInfo);
    }

    /**
     * Turns the SDK error into user-visible feedback.
     */
    private static void handleJoinConfWithForceEndConflictConfFailed(SDKERR sdkerr) {
        String content = ErrorMessageFactory.create(sdkerr);
        // Falls back to the generic join-failure text when ErrorMessageFactory has no message for
        // this error.
        if (TextUtils.isEmpty(content)) {
            content = Utils.getResContext().getString(R.string.hwmconf_join_fail_tip);
        }
        // SDK_SVN_DETECT_FAILED gets a dismissible dialog on the current activity with a single
        // confirm button. Every other error gets a 2000 ms toast on the application context.
        if (sdkerr == SDKERR.SDK_SVN_DETECT_FAILED) {
            BaseDialogBuilder mBuilder = new BaseDialogBuilder(HCActivityManager.getInstance().getCurActivity())
                    .setMessage(content)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .addAction(Utils.getResContext().getString(R.string.hwmconf_foundation_permission_dialog_confirm_string),
                            (dialog, which, object) -> dialog.dismiss());
            mBuilder.show();
        } else {
            ToastBuilder.getInstance()
                    .setmContextReference(Utils.getApp())
                    .setmText(content)
                    .setmDuration(2000)
                    .showToast();
        }
    }
}
