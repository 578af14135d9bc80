/*
 * Orders conference participants: null entries last, then by numeric state value ascending, then
 * self first, host, co-host, sharing, roll-called, broadcasted, hand raised, unmuted before muted,
 * and finally by pinyin string. Each boolean tier goes through getCompareCodeByBoolean, whose null
 * result means a tie that moves on to the next tier.
 */
package com.huawei.hwmconf.sdk.util;

import android.text.TextUtils;

import com.huawei.hwmsdk.enums.ConfAttendeeState;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

import java.io.Serializable;
import java.util.Comparator;

public class ParticipantListComparator implements Comparator<AttendeeInfo>, Serializable {

    private static final long serialVersionUID = 642515669501132738L;

    /**
     * Null or empty names sort after non-empty ones and two empty names tie, since
     * TextUtils.isEmpty treats null as empty; otherwise String.compareTo is used, which is
     * case-sensitive and has no locale collation. Example: ("", "li") gives 1.
     */
    public static int compareNamePinyin(String preName, String nextName) {
        if (TextUtils.isEmpty(preName) && TextUtils.isEmpty(nextName)) {
            return 0;
        } else if (TextUtils.isEmpty(preName)) {
            return 1;
        } else if (TextUtils.isEmpty(nextName)) {
            return -1;
        }
        return preName.compareTo(nextName);
    }

    /**
     * Returns -1 when only the first value is true, 1 when only the second is, and null when they
     * are equal, so true sorts first.
     */
    public static Integer getCompareCodeByBoolean(boolean preValue, boolean nextValue) {
        if (preValue && !nextValue) {
            return -1;
        } else if (nextValue && !preValue) {
            return 1;
        }
        return null;
    }

    @Override
    public int compare(AttendeeInfo preAtt, AttendeeInfo nextAtt) {
        if (preAtt == null && nextAtt == null) {
            return 0;
        } else if (preAtt == null) {
            return 1;
        } else if (nextAtt == null) {
            return -1;
        }

        // 按照状态值排序
        ConfAttendeeState preState = preAtt.getState();
        ConfAttendeeState nexState = nextAtt.getState();

        // Both states must be non-null here; a lower state value sorts earlier.
        if (preState.getValue() < nexState.getValue()) {
            return -1;
        } else if (preState.getValue() > nexState.getValue()) {
            return 1;
        }

        // 己端
        Integer selfCompareValue = getCompareCodeByBoolean(preAtt.getIsSelf(), nextAtt.getIsSelf());
        if (selfCompareValue != null) {
            return selfCompareValue;
        }

        // 主持人
        Integer hostCompareValue = getCompareCodeByBoolean(preAtt.getRole() == ConfRole.ROLE_HOST, nextAtt.getRole() == ConfRole.ROLE_HOST);
        if (hostCompareValue != null) {
            return hostCompareValue;
        }

        // 联席主持人
        Integer cohostCompareValue = getCompareCodeByBoolean(preAtt.getRole() == ConfRole.ROLE_COHOST, nextAtt.getRole() == ConfRole.ROLE_COHOST);
        if (cohostCompareValue != null) {
            return cohostCompareValue;
        }

        // 共享
        Integer sharingCompareValue = getCompareCodeByBoolean(preAtt.getIsSharing(), nextAtt.getIsSharing());
        if (sharingCompareValue != null) {
            return sharingCompareValue;
        }

        // 点名
        Integer rollCallCompareValue = getCompareCodeByBoolean(preAtt.getIsRollCall(), nextAtt.getIsRollCall());
        if (rollCallCompareValue != null) {
            return rollCallCompareValue;
        }

        // 广播
        Integer broadcastedCompareValue = getCompareCodeByBoolean(preAtt.getIsBroadcasted(), nextAtt.getIsBroadcasted());
        if (broadcastedCompareValue != null) {
            return broadcastedCompareValue;
        }

        // 举手
        Integer handupCompareValue = getCompareCodeByBoolean(preAtt.getIsHandup(), nextAtt.getIsHandup());
        if (handupCompareValue != null) {
            return handupCompareValue;
        }

        // 静音
        Integer muteCompareValue = getCompareCodeByBoolean(nextAtt.getIsMute(), preAtt.getIsMute());
        if (muteCompareValue != null) {
            return muteCompareValue;
        }

        // 名字字母排序
        return compareNamePinyin(preAtt.getPinyin(), nextAtt.getPinyin());
    }
}
