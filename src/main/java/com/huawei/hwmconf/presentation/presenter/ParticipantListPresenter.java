/*
 * Chooses the avatar for a participant's popup menu item from the participant's device type, and
 * records participant-menu clicks as usage data.
 */
package com.huawei.hwmconf.presentation.presenter;

import com.huawei.hwmcommonui.ui.drawable.CircleHeaderDefaultDrawable;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmconf.presentation.util.DeviceTypeUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.PhoneNumUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.enums.ClientDeviceType;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ParticipantListPresenter {
    private static final String TAG = ParticipantListPresenter.class.getSimpleName();

    /**
     * 根据设备类型设置参会人头像
     */
    public void setUserProfileHead(AttendeeInfo attendeeInfo, PopWindowItem popWindowItem, ClientDeviceType deviceType) {
        // A missing attendee or item leaves the item untouched, including its user-profile flag.
        if (attendeeInfo == null || popWindowItem == null) {
            return;
        }
        popWindowItem.setUserProfile(true);
        int deviceTypeHead = DeviceTypeUtil.getDeviceTypeHead(deviceType);

        // -1 means the device type has no icon of its own. A number that passes
        // PhoneNumUtil.checkFormat gets the blue header image. Otherwise the image resource is set
        // to 0 and a circular drawable is built from the pinyin and name.
        if (deviceTypeHead == -1) {
            if (attendeeInfo.getNumber() != null && PhoneNumUtil.checkFormat(attendeeInfo.getNumber())) {
                popWindowItem.setItemImageRes(R.drawable.hwmconf_participant_header_blue);
            } else {
                popWindowItem.setItemImageRes(0);
                popWindowItem.setUserProfileDrawable(new CircleHeaderDefaultDrawable(Utils.getApp(),
                        attendeeInfo.getPinyin(), attendeeInfo.getName()));
            }
        } else {
            popWindowItem.setItemImageRes(deviceTypeHead);
        }
    }

    /**
     * 统计参会人操作
     */
    public void addUTUiUserClickWithStatus(String item, boolean status) {
        try {
            // The "hwmconf_" prefix is stripped from the item name, so "hwmconf_mute" is recorded
            // as "mute". The status is sent as the string "1" or "0".
            Foundation.getUTHandle().addUTUiUserClick("Participant", item.replace("hwmconf_", ""),
                    new JSONObject().put("status", status ? "1" : "0"));
        } catch (JSONException e) {
            HCLog.e(TAG, e.toString());
        }
    }
}
