/*
 * Bridges the meeting UI to an optional AR SDK and answers AR-assist state questions. Each SDK
 * call looks up the ARSdk class by name, invokes a method on it by reflection, and logs and
 * swallows reflection failures, so an absent SDK yields null or no effect instead of a crash.
 * Assist support needs an MMR conference plus a stored preference flag, and isArAssisting adds the
 * private SDK's assist state on top of that. handleArStatusMsg routes assist event messages to
 * InMeetingUtils depending on whether the local user created the assist.
 */
package com.huawei.hwmconf.presentation.util;

import android.view.Gravity;

import androidx.fragment.app.Fragment;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmbiz.eventbus.ArAssistingState;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.ConfUIState;
import com.huawei.hwmconf.presentation.dependency.menu.v2.OnMenuItemClickListener;
import com.huawei.hwmconf.presentation.interactor.RemoteViewWatchStrategy;
import com.huawei.hwmconf.presentation.view.InMeetingView;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.PreferenceUtils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmprivatesdk.PrivateNativeSDK;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.ArAssistState;
import com.huawei.hwmsdk.enums.ConfServerType;
import com.huawei.hwmsdk.enums.GeneralWatchResolutionLevel;
import com.huawei.hwmsdk.model.result.MeetingInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ArUtil {

    private static final String ARSDK_CLASS_PATH = "com.huawei.cooperation.sdk.ARSdk";

    private static final String TAG = ArUtil.class.getSimpleName();

    /**
     * These three message values are compared with ArAssistingState.getMsg() in handleArStatusMsg
     * to pick a branch.
     */
    public static final String AR_BACK_TO_MEETING = "ar_back_to_meeting";
    /**
     * Preference key read from the "mjet_preferences" store by isSupportArAssist.
     */
    public static final String AR_ASSIST_SUPPORT = "ar_assist_support";
    public static final String AR_JOIN = "join";
    public static final String AR_START = "start";

    public static final int REFRESH_SURFACE_DELAY = 1000;

    /**
     * Only checks that the ARSdk class can be loaded; no SDK method is called.
     */
    public static boolean hasLoadAr() {
        boolean isSupportAr;
        try {
            Class.forName(ARSDK_CLASS_PATH);
            isSupportAr = true;
        } catch (ClassNotFoundException e) {
            HCLog.i(TAG, "ClassNotFoundException error:" + e.getMessage());
            isSupportAr = false;
        }
        HCLog.i(TAG, "isSupportAr:" + isSupportAr);
        return isSupportAr;
    }

    /**
     * Both conditions must hold: a conference with no meeting info or a non-MMR server type
     * returns false before the preference is read, and a missing preference also counts as false.
     */
    public static boolean isSupportArAssist() {
        if (!isMmrConf()) {
            HCLog.i(TAG, "Not MMR conf, not support Ar assist");
            return false;
        }
        return PreferenceUtils.read("mjet_preferences", AR_ASSIST_SUPPORT, false, Utils.getApp());
    }

    public static void init(final String wsAddr) {
        try {
            // The receiver stays null because init is called as a static method.
            Object obj = null;
            Class<?> cls = Class.forName(ARSDK_CLASS_PATH);
            Method method = cls.getMethod("init", String.class);
            method.invoke(obj, wsAddr);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException
            | InvocationTargetException e) {
            HCLog.e(TAG, "useArSdkMethod error:" + e.getMessage());
        }
    }

    public static void setDomain(String domain) {
        try {
            Class<?> cls = Class.forName(ARSDK_CLASS_PATH);
            Method method = cls.getMethod("setDomain", String.class);
            method.invoke(null, domain);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException
            | InvocationTargetException e) {
            HCLog.e(TAG, "setDomain error:" + e.getMessage());
        }
    }

    /**
     * Returns null both when reflection fails and when the SDK returns something that is not a
     * Fragment, so callers must check for null.
     */
    public static Fragment getArFragment(int userId, int confId) {
        try {
            Class<?> cls = Class.forName(ARSDK_CLASS_PATH);
            Method method = cls.getMethod("getArAssistFragment", new Class[]{int.class, int.class});
            Object object = method.invoke(null, userId, confId);
            if (object instanceof Fragment) {
                return (Fragment) object;
            }
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException
            | InvocationTargetException e) {
            HCLog.e(TAG, "getArFragment error:" + e.getMessage());
        }
        return null;
    }

    public static void onReceiveRawMsg(byte[] data) {
        try {
            Class<?> cls = Class.forName(ARSDK_CLASS_PATH);
            Class<?> listenerCls = Class.forName(
                "com.huawei.cooperation.meeting.message.OnReceiveRawMsgListener");
            // The listener instance comes from a static getter, and onReceive is then called on
            // that instance with the bytes decoded using the platform default charset.
            Method method = cls.getMethod("getOnReceiveRawMsgListener");
            Object listenerObj = method.invoke(null);

            Method listener = listenerCls.getMethod("onReceive", new Class[]{String.class});
            listener.invoke(listenerObj, new String(data));
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException
            | InvocationTargetException e) {
            HCLog.e(TAG, "onReceiveRawMsg error:" + e.getMessage());
        }
    }

    /**
     * Any state other than AR_ASSIST_STATE_STOP counts as assisting, but only after the MMR and
     * preference checks in isSupportArAssist pass.
     */
    public static boolean isArAssisting() {
        if (!isSupportArAssist()) {
            return false;
        }

        ArAssistState state = PrivateNativeSDK.getPrivateConfArAssistApi().getConfArAssistState();
        HCLog.i(TAG, "isArAssisting state:" + state);
        return state != ArAssistState.AR_ASSIST_STATE_STOP;
    }

    /**
     * Returns null when the SDK is missing or its listener does not implement
     * OnMenuItemClickListener.
     */
    public static OnMenuItemClickListener getArMenuItemClickListener() {
        try {
            Class<?> cls = Class.forName(ARSDK_CLASS_PATH);
            Method method = cls.getMethod("getOnArMenuItemClickListener");
            Object object = method.invoke(null);
            if (object instanceof OnMenuItemClickListener) {
                return (OnMenuItemClickListener) object;
            }
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException
            | InvocationTargetException e) {
            HCLog.e(TAG, "setDomain error:" + e.getMessage());
        }
        return null;
    }

    /**
     * Each branch pairs a message with the local role. START is acted on only by the assist
     * creator, while JOIN and BACK_TO_MEETING are acted on only by non-creators. Any other pairing
     * is ignored.
     */
    public static void handleArStatusMsg(ArAssistingState arAssistingState, InMeetingView view, String wsAddr) {
        if (AR_START.equals(arAssistingState.getMsg()) && ConfUIState.getInstance().isArAssistCreator()) {
            if (view != null) {
                InMeetingUtils.handleCloseArAssist(view);
            }
        } else if (AR_JOIN.equals(arAssistingState.getMsg()) && !ConfUIState.getInstance().isArAssistCreator()) {
            InMeetingUtils.backFromArAssist(view);
            // Flips the window-switched flag each time a non-creator handles a JOIN message.
            ConfUIConfig.getInstance().setWindowSwitched(!ConfUIConfig.getInstance().isWindowSwitched());
            RemoteViewWatchStrategy.startWatchRequest(GeneralWatchResolutionLevel.WATCH_RESOLUTION_FUZZ);
            ConfUIState.getInstance().setArAttendeeJoin(false);
        } else if  (AR_BACK_TO_MEETING.equals(arAssistingState.getMsg())
            && !ConfUIState.getInstance().isArAssistCreator()) {
            // Passes the current assist state, read at this moment from the private SDK, to
            // InMeetingUtils.
            InMeetingUtils.handleArAssistStateChanged(PrivateNativeSDK.getPrivateConfArAssistApi()
                .getConfArAssistState(), view, wsAddr);
        }
    }

    /**
     * A share counts as active when the sharing user id is non-zero or the share info reports
     * sharing, so either signal alone is enough to show the toast and return true.
     */
    public static boolean handleShareConflict(InMeetingView view) {
        boolean isSharingPresenter = NativeSDK.getConfShareApi().getSharingUserInfo().getUserId() != 0
            || NativeSDK.getConfShareApi().getSharingInfo().getIsSharing();
        if (isSharingPresenter) {
            String nickName = NativeSDK.getConfShareApi().getSharingUserInfo().getName();
            // Replaces a null name with an empty string so the formatted tip never prints "null".
            if (nickName == null) {
                nickName = "";
            }
            view.showToast(String.format(Utils.getResContext().getString(
                                     R.string.hwmconf_ar_while_sharing_tips), nickName),
                    2000, Gravity.CENTER);
            return true;
        }
        return false;
    }

    /**
     * A null meeting info is logged and treated as not MMR.
     */
    private static boolean isMmrConf() {
        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        if (meetingInfo == null) {
            HCLog.e(TAG, "Meeting info is null when process Ar assisting");
            return false;
        }

        return meetingInfo.getConfServerType() == ConfServerType.MMR;
    }

    public static void quitArAssistWithTipDialog() {
        try {
            Class<?> cls = Class.forName(ARSDK_CLASS_PATH);
            Method method = cls.getMethod("quiteArAssistWithTipDialog");
            // Unlike the other SDK calls, this one creates an ARSdk instance through its
            // no-argument constructor and calls the method on that instance, so an instantiation
            // failure is also caught.
            method.invoke(cls.newInstance());
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InstantiationException |
                InvocationTargetException e) {
            HCLog.e(TAG, "quitArAssistWithTipDialog error:" + e.getMessage());
        }
    }

    /**
     * True when the view's page count is non-zero but it reports no current fragment.
     */
    public static boolean isInArFragment(InMeetingView view) {
        return view.getViewPageItemCount() != 0
            && view.getCurrentFragment() == null;
    }
}
