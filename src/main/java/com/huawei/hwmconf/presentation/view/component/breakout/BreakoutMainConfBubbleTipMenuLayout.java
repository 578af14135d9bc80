/*
 * Shows the breakout tip bubble in the main conference and decides what a tap on its menu does,
 * driven by a BreakoutMainConfTipMode. The mode is read from ConfUIState when the view is built.
 * It is later replaced through onTipEvent, or through syncTipEvent once clearTipEvent has emptied
 * it; both are overrides of BreakoutBubbleTipMenuLayout. Setting a mode shows or hides the view
 * and sets the tip text, and for the dialog mode it shows the invite dialog with the attendee data
 * stored on the mode. A menu tap dispatches on the current mode, mostly by posting a
 * BreakoutConfShowListEvent.
 */
package com.huawei.hwmconf.presentation.view.component.breakout;

import android.content.Context;

import com.huawei.hwmconf.presentation.ConfUIState;
import com.huawei.hwmconf.presentation.eventbus.breakout.BreakoutConfShowListEvent;
import com.huawei.hwmconf.presentation.eventbus.breakout.BreakoutMainConfTipEvent;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.MoveBreakoutConfAttendeeInfo;

import org.greenrobot.eventbus.EventBus;

public class BreakoutMainConfBubbleTipMenuLayout extends BreakoutBubbleTipMenuLayout {
    private static final String TAG = BreakoutMainConfBubbleTipMenuLayout.class.getSimpleName();

    /**
     * Null until a mode is loaded and again after clearTipEvent; MODE_UNKNOWN is kept as a value,
     * so syncTipEvent does not replace it.
     */
    private BreakoutMainConfTipMode mode;

    public BreakoutMainConfBubbleTipMenuLayout(Context context) {
        super(context);
        // Starts hidden with tips off; initTipMode makes it visible only for a known mode, and
        // initInviteState then relies on the mode just loaded.
        setVisibility(GONE);
        showTips(false);
        initTipMode();
        setMenuBtnRes(R.drawable.hwmconf_breakout_conf_icon_img);
        initInviteState();
    }

    private void initTipMode() {
        mode = ConfUIState.getInstance().getBreakoutMainConfTipMode();
        if (mode == null || mode == BreakoutMainConfTipMode.MODE_UNKNOWN) {
            HCLog.d(TAG, "no tip breakout mode");
            return;
        }
        setVisibility(VISIBLE);
        // The common-join mode has no text of its own (-1), so the allow-choose text is shown.
        BreakoutMainConfTipMode tipMode = mode == BreakoutMainConfTipMode.MODE_ATTENDEE_COMMON_JOIN_SUB_CONF
                ? BreakoutMainConfTipMode.MODE_ATTENDEE_ALLOW_CHOOSE_JOIN_SUB_CONF : mode;
        setTipsText(tipMode.textResId);
        doShowTips(tipMode.description);
    }

    @Override
    protected void clearTipEvent() {
        HCLog.d(TAG, "clearTipEvent ");
        mode = null;
    }

    @Override
    protected void syncTipEvent(){
        // A mode is filled in only when none is held, so a mode set by an event is not overwritten
        // by the stored state.
        if (mode != null) {
            return;
        }
        if (ConfUIState.getInstance().getBreakoutMainConfTipMode() != null) {
            onTipMode(ConfUIState.getInstance().getBreakoutMainConfTipMode());
            HCLog.d(TAG, "set Mode from syncTipEvent");
        }
    }

    @Override
    protected void onTipEvent(BreakoutMainConfTipEvent event) {
        HCLog.i(TAG, "BreakoutMainConfTipEvent " + event);
        if (event == null) {
            return;
        }
        onTipMode(event.tipMode);
    }

    private void onTipMode(BreakoutMainConfTipMode mode) {
        this.mode = mode;
        // MODE_UNKNOWN hides the view and dismisses any dialog; every other mode shows the view
        // and then applies its own steps.
        if (this.mode == BreakoutMainConfTipMode.MODE_UNKNOWN) {
            setVisibility(GONE);
            disMissDialog();
        } else {
            setVisibility(VISIBLE);
            setTipsText(this.mode.textResId);
            doShowTips(this.mode.description);
            if (this.mode == BreakoutMainConfTipMode.MODE_ATTENDEE_SHOW_DIALOG_TO_JOIN_SUB_CONF) {
                // The dialog mode carries its attendee through setData on the enum constant, and
                // the cast expects a MoveBreakoutConfAttendeeInfo there.
                Object obj = this.mode.getData();
                showInviteDialog((MoveBreakoutConfAttendeeInfo) obj);
                showTips(false);
            } else if (this.mode == BreakoutMainConfTipMode.MODE_ATTENDEE_COMMON_JOIN_SUB_CONF) {
                // The same substitution as at construction: the common-join mode shows the
                // allow-choose text.
                BreakoutMainConfTipMode maode = BreakoutMainConfTipMode.MODE_ATTENDEE_ALLOW_CHOOSE_JOIN_SUB_CONF;
                setTipsText(maode.textResId);
                doShowTips(maode.description);
            } else if (this.mode == BreakoutMainConfTipMode.MODE_ATTENDEE_ALLOW_CHOOSE_JOIN_SUB_CONF) {
                disMissDialog();
            }
        }
    }

    private void initInviteState() {
        if (mode == BreakoutMainConfTipMode.MODE_ATTENDEE_SHOW_DIALOG_TO_JOIN_SUB_CONF) {
            showInviteDialog((MoveBreakoutConfAttendeeInfo) mode.getData());
        }
    }

    @Override
    protected void onClickMenu() {
        HCLog.i(TAG, "userclick breakout tip menu");
        // Tips are closed on every tap before dispatch;
        // MODE_ATTENDEE_SHOW_DIALOG_TO_JOIN_SUB_CONF, MODE_UNKNOWN and null do nothing further.
        showTips(false);
        if (mode == BreakoutMainConfTipMode.MODE_HOST_JOIN_SUB_CONF) {
            hostToJoinSubConf();
        } else if (mode == BreakoutMainConfTipMode.MODE_HOST_HAS_HELP_REQ_TIP) {
            hostToCheckHelpReq();
        } else if (mode == BreakoutMainConfTipMode.MODE_ATTENDEE_HOLD_ON_JOIN_SUB_CONF) {
            showHoldToJoinConfDialog();
        } else if (mode == BreakoutMainConfTipMode.MODE_ATTENDEE_ALLOW_CHOOSE_JOIN_SUB_CONF) {
            attendeeChooseToJoinSubConf();
        } else if (mode == BreakoutMainConfTipMode.MODE_ATTENDEE_COMMON_JOIN_SUB_CONF) {
            showCommonModeClick();
        }
    }

    private void showCommonModeClick() {
        //如果是自由访问模式，自行进入声明后的组
        if (NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_HOST
                || freeAccess()) {
            showBreakoutList();
        } else {
            // Attendees who are not hosts and lack free access get the assigned-group dialog
            // instead of the list.
            showJoinSubConfByAssignedDialog();
        }
    }

    private void hostToJoinSubConf() {
        showBreakoutList();
    }

    private void hostToCheckHelpReq() {
        showBreakoutList();
    }

    private void attendeeChooseToJoinSubConf() {
        showBreakoutList();
    }

    private void showBreakoutList() {
        // Posted on the default EventBus with true; the list is opened by whatever subscribes to
        // this event.
        EventBus.getDefault().post(new BreakoutConfShowListEvent(true));
    }

    /**
     * Each mode pairs a string resource ID for the tip text with a description; two modes use -1
     * and have no text of their own.
     */
    public enum BreakoutMainConfTipMode {
        // 主持人选择加入
        MODE_HOST_JOIN_SUB_CONF(com.huawei.cloudlink.permission.R.string.hwmconf_breakoutrooms_join_room,
                "加入讨论组"),
        // 主持人请求帮助提示框
        MODE_HOST_HAS_HELP_REQ_TIP(com.huawei.cloudlink.permission.R.string.hwmconf_breakoutrooms_process_request,
                "有请求帮助，请尽快处理"),
        // 分组内弹窗加入
        MODE_ATTENDEE_SHOW_DIALOG_TO_JOIN_SUB_CONF(-1,
                "分组讨论已开始，弹窗提示用户加入"),
        //分组内显示加入按钮
        MODE_ATTENDEE_COMMON_JOIN_SUB_CONF(-1,
                "显示加入子会议按钮"),
        // 等待被邀请人提示
        MODE_ATTENDEE_HOLD_ON_JOIN_SUB_CONF(com.huawei.cloudlink.permission.R.string.hwmconf_breakoutrooms_started_invite_join,
                "分组讨论已开始，请加入讨论组"),
        // 允许参会者选择加入
        MODE_ATTENDEE_ALLOW_CHOOSE_JOIN_SUB_CONF(com.huawei.cloudlink.permission.R.string.hwmconf_breakoutrooms_invite_join,
                "请加入讨论组"),
        // 未知
        MODE_UNKNOWN(9999999, "default");

        private String description;
        private int textResId;
        /**
         * Enum constants are shared singletons, so data stored through setData is seen by every
         * reader of that constant until it is replaced.
         */
        private Object data;

        BreakoutMainConfTipMode(int textId, String description) {
            this.textResId = textId;
            this.description = description;
        }

        /**
         * Finds a mode by its text resource ID in declaration order and falls back to
         * MODE_UNKNOWN; because two modes share -1, enumOf(-1) returns
         * MODE_ATTENDEE_SHOW_DIALOG_TO_JOIN_SUB_CONF.
         */
        public static BreakoutMainConfTipMode enumOf(int id) {
            BreakoutMainConfTipMode[] values = values();
            for (BreakoutMainConfTipMode value : values) {
                if (value.textResId == id) {
                    return value;
                }
            }
            return MODE_UNKNOWN;
        }

        public String getDescription() {
            return description;
        }

        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }
    }
}
