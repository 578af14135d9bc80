/* Stand-in for the native SDK: listener interface that the native side calls back. */
package com.huawei.hwmsdk.jni.callback;

import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.param.AnswerHelpParam;
import com.huawei.hwmsdk.model.param.AskHelpParam;
import com.huawei.hwmsdk.model.result.BreakoutConfAttendeesList;
import com.huawei.hwmsdk.model.result.BreakoutConfSetting;
import com.huawei.hwmsdk.model.result.ConfConnectedInfo;
import com.huawei.hwmsdk.model.result.ConfInfoInBreakoutConf;
import com.huawei.hwmsdk.model.result.MoveBreakoutConfAttendeeInfo;
import com.huawei.hwmsdk.model.result.SwitchRoleInfo;

/**
 * Listener of meeting-control events (breakout rooms, help requests, role switches, share invites).
 */
public interface IHwmConfCtrlNotifyCallback {
    void onAnswerHelpNotify(AnswerHelpParam answerHelpParam);

    void onAnswerShareNotify(int resultCode, SDKERR errCode);

    void onAskHelpNotify(AskHelpParam askHelpParam);

    void onBreakoutConfConnectedNotify(ConfConnectedInfo confConnectedInfo);

    void onBreakoutConfSettingNotify(BreakoutConfSetting breakoutConfSetting);

    void onInviteShareNotify(boolean isInviteShare);

    void onMoveAttendeeInBreakoutConfNotify(MoveBreakoutConfAttendeeInfo moveBreakoutConfAttendeeInfo);

    void onOnlineAttendeeListInBreakoutConfNotify(BreakoutConfAttendeesList breakoutConfAttendeesList);

    void onSpecifiedAttendeeLeaveNotify(int userId);

    void onStopBreakoutConfNotify();

    void onSubConfListInBreakoutConfNotify(ConfInfoInBreakoutConf confInfoInBreakoutConf);

    void onSwitchRoleNotify(SwitchRoleInfo switchRoleInfo);
}
