/*
 * Supports conference sharing: it reports share and window-switch events to the UT tracker and
 * supplies the outgoing display numbers. Share tracking maps the share model class to a type
 * label, and window-switch tracking sends the video attendee count and the switch state as JSON.
 */
package com.huawei.hwmconf.presentation.util;

import android.text.TextUtils;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmcommonui.ui.dependency.IShareModel;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.dependency.share.model.CopyShareModel;
import com.huawei.hwmconf.presentation.dependency.share.model.EmailShareModel;
import com.huawei.hwmconf.presentation.dependency.share.model.QRCodeShareModel;
import com.huawei.hwmconf.presentation.dependency.share.model.SmsShareModel;
import com.huawei.hwmconf.presentation.dependency.share.model.WeChatShareModel;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.AttendeeSizeInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfShareUtils {

    public static final String TAG = ConfShareUtils.class.getSimpleName();
    // 默认的外呼显示号码
    private static final String DIAL_CONF_CN = "021-00000001";
    /**
     * Fallback numbers used by getOutGoingShowNumbers when no configured CN number exists.
     */
    private static final String DIAL_CONF_CN_AND_EN = "021-00000002";

    /**
     * 会议分享事件上报
      */
    public static void confShareTrack(IShareModel shareModel, ConfInfo confInfo, String shareConfId, ConfRole role) {
        // Any null argument skips the report. shareConfId is not checked and is passed through as
        // is.
        if (shareModel == null || confInfo == null || role == null) {
            HCLog.e(TAG, " shareModel or confInfo obj is null ");
            return;
        }

        // An audience join password equal to "" is reported as "panelist". Any other value,
        // including null, is reported as "audience".
        Foundation.getUTHandle().addUTConfShare(String.valueOf(confInfo.getConfType().getType()),
                String.valueOf(role.getValue()), shareConfId,
                getShareType(shareModel), "".equals(confInfo.getAudienceJoinPwd())
                        ? "panelist" : "audience");
    }

    /**
     * The instanceof checks run in a fixed order, and a model matching none of them yields
     * "Invalid type".
     */
    private static String getShareType(IShareModel shareModel) {
        if (shareModel instanceof WeChatShareModel) {
            return "WeChat";
        } else if (shareModel instanceof SmsShareModel) {
            return "SMS";
        } else if (shareModel instanceof EmailShareModel) {
            return "Email";
        } else if (shareModel instanceof CopyShareModel) {
            return "Copy link";
        } else if (shareModel instanceof QRCodeShareModel) {
            return "QR code";
        }

        return "Invalid type";
    }

    /**
     * Always returns two entries, CN first. An empty CN value replaces both entries with the
     * fallback constants, even when CN-and-EN is configured. If only CN-and-EN is empty, the
     * second entry comes from the hwmconf_virtual_no resource.
     */
    public static List<String> getOutGoingShowNumbers() {
        List<String> numbers = new ArrayList<>();
        String currentLanguage = ConfUIConfig.getInstance().getOutGoingShowNumberCN();
        String currentLanguageAndEn = ConfUIConfig.getInstance().getOutGoingShowNumberCNAndEN();
        if (TextUtils.isEmpty(currentLanguage)) {
            currentLanguage = DIAL_CONF_CN;
            currentLanguageAndEn = DIAL_CONF_CN_AND_EN;
        } else if (TextUtils.isEmpty(currentLanguageAndEn)) {
            currentLanguageAndEn = Utils.getResContext().getString(R.string.hwmconf_virtual_no);
        }
        numbers.add(currentLanguage);
        numbers.add(currentLanguageAndEn);
        return numbers;
    }

    //视频大窗小窗切换
    public static void switchVideoViewTrack() {
        // Stays 0 when the SDK returns no attendee size info, and the event is still reported.
        int participantCount = 0;
        AttendeeSizeInfo attendeeSizeInfo = NativeSDK.getConfStateApi().getConfAttendeeSize();
        if (attendeeSizeInfo != null) {
            participantCount = attendeeSizeInfo.getVideoAttendeeSize();
        } else {
            HCLog.e(TAG, "getConfAttendeeSize null struct");
        }
        try {
            // Status is 1 when the share window is switched and 0 otherwise. A JSON error only
            // logs and skips the report.
            Foundation.getUTHandle().addUTUiUserClick("InMeeting", "share_window_switch",
                new JSONObject().put("participant_count", participantCount)
                                    .put("status", ConfUIConfig.getInstance().isShareWindowSwitched() ? 1 : 0));
            HCLog.i(TAG, "[switchVideoViewTrack] participant_count:" + participantCount + " status:" +
                    ConfUIConfig.getInstance().isShareWindowSwitched());
        } catch (JSONException e) {
            HCLog.e(TAG, "[switchVideoViewTrack] exception");
        }
    }
}
