/*
 * Represents the attendee chosen as a private chat target, with identity reduced to user uuid plus
 * user id. getName resolves special "everyone" and "none" targets to fixed strings and other
 * targets to their live conference name.
 */
package com.huawei.hwmchat.model;

import android.text.TextUtils;

import com.huawei.hwmchat.util.PrivateChatManager;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

import java.util.Objects;

/**
 * <p>聊天对象模型</p>
 */
public class PrivateChatTarget extends AttendeeInfo {
    @Override
    public boolean equals(Object obj) {
        // Any AttendeeInfo with the same uuid and user id is equal to this target, even if it is
        // not a PrivateChatTarget. hashCode hashes the same two fields.
        if (obj instanceof AttendeeInfo) {
            if (this == obj) {
                return true;
            }
            AttendeeInfo that = (AttendeeInfo) obj;
            return !(!TextUtils.equals(getUserUuid(), that.getUserUuid())
                || !(getUserId() == that.getUserId()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(getUserUuid(), getUserId());
    }

    @Override
    public String toString() {
        return "role: " + getRole();
    }

    @Override
    public String getName() {
        if (PrivateChatManager.INSTANCE.isEveryone(this)) {
            return Utils.getResContext().getString(R.string.hwmconf_everyone);
        } else if (PrivateChatManager.INSTANCE.isNone(this)) {
            return Utils.getResContext().getString(R.string.hwmconf_private_chat_select);
        } else {
            // Looks up the current name by user id and falls back to the stored name when the
            // attendee is absent.
            AttendeeInfo info = NativeSDK.getConfStateApi().getAttendeeByUserId(getUserId());
            return info == null ? super.getName() : info.getName();
        }
    }
}
