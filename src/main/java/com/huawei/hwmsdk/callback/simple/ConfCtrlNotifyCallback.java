/*
 * Gives IHwmConfCtrlNotifyCallback an empty body for every method, so a listener can subclass it
 * and override only the conference-control notifications it handles. When the native side reports
 * a notification, NativeCallback finds the method on the interface by name and argument count. It
 * converts each JSON argument to the parameter type and calls the method on every listener in its
 * list. A method left empty here just drops that report.
 */
package com.huawei.hwmsdk.callback.simple;

import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.jni.callback.IHwmConfCtrlNotifyCallback;
import com.huawei.hwmsdk.model.param.AnswerHelpParam;
import com.huawei.hwmsdk.model.param.AskHelpParam;
import com.huawei.hwmsdk.model.result.BreakoutConfAttendeesList;
import com.huawei.hwmsdk.model.result.BreakoutConfSetting;
import com.huawei.hwmsdk.model.result.ConfConnectedInfo;
import com.huawei.hwmsdk.model.result.ConfInfoInBreakoutConf;
import com.huawei.hwmsdk.model.result.MoveBreakoutConfAttendeeInfo;
import com.huawei.hwmsdk.model.result.SwitchRoleInfo;

/**
 * IHwmConfCtrlNotifyCallback with every method empty, so a listener overrides only what it needs.
 */
public class ConfCtrlNotifyCallback implements IHwmConfCtrlNotifyCallback {
    @Override
    public void onAnswerHelpNotify(AnswerHelpParam answerHelpParam) {
    }

    @Override
    public void onAnswerShareNotify(int resultCode, SDKERR errCode) {
    }

    @Override
    public void onAskHelpNotify(AskHelpParam askHelpParam) {
    }

    @Override
    public void onBreakoutConfConnectedNotify(ConfConnectedInfo confConnectedInfo) {
    }

    @Override
    public void onBreakoutConfSettingNotify(BreakoutConfSetting breakoutConfSetting) {
    }

    @Override
    public void onInviteShareNotify(boolean isInviteShare) {
    }

    @Override
    public void onMoveAttendeeInBreakoutConfNotify(MoveBreakoutConfAttendeeInfo moveBreakoutConfAttendeeInfo) {
    }

    @Override
    public void onOnlineAttendeeListInBreakoutConfNotify(BreakoutConfAttendeesList breakoutConfAttendeesList) {
    }

    @Override
    public void onSpecifiedAttendeeLeaveNotify(int userId) {
    }

    /**
     * Matched when the native side sends no arguments, because a null argument string is read as
     * an empty JSON array.
     */
    @Override
    public void onStopBreakoutConfNotify() {
    }

    @Override
    public void onSubConfListInBreakoutConfNotify(ConfInfoInBreakoutConf confInfoInBreakoutConf) {
    }

    @Override
    public void onSwitchRoleNotify(SwitchRoleInfo switchRoleInfo) {
    }
}
