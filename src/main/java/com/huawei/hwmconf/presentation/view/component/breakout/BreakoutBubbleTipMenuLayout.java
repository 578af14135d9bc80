/*
 * Shows the pop-ups and bubble tips for breakout rooms inside a meeting screen, and keeps them in
 * step with conference SDK callbacks and EventBus events. Callbacks and events are registered when
 * the view is attached to a window and removed when it is detached, and they are then routed
 * either to the shared dialog helpers here or to protected hooks that only log in this class.
 * There are two kinds of pop-up. A single tracked confirm dialog offers to join a breakout room,
 * and a "top dialog" is shown through the hosting InMeetingView, usually hidden again after five
 * seconds by a main-thread handler. The visibility a caller asks for is stored apart from the
 * visibility actually applied, which follows the sticky ToolbarState event.
 */
package com.huawei.hwmconf.presentation.view.component.breakout;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmcommonui.ui.popup.dialog.base.BaseDialogBuilder;
import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmcommonui.ui.popup.dialog.base.DialogParams;
import com.huawei.hwmcommonui.ui.popup.dialog.base.DialogUsageType;
import com.huawei.hwmcommonui.ui.view.activity.BaseActivity;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.ConfUIState;
import com.huawei.hwmconf.presentation.eventbus.InMeetingFinishEvent;
import com.huawei.hwmconf.presentation.eventbus.ToolbarState;
import com.huawei.hwmconf.presentation.eventbus.breakout.BreakoutConfDisabledEvent;
import com.huawei.hwmconf.presentation.eventbus.breakout.BreakoutConfShowListEvent;
import com.huawei.hwmconf.presentation.eventbus.breakout.BreakoutImMsgEvent;
import com.huawei.hwmconf.presentation.eventbus.breakout.BreakoutMainConfTipEvent;
import com.huawei.hwmconf.presentation.eventbus.breakout.BreakoutRoomFinishedMsgEvent;
import com.huawei.hwmconf.presentation.eventbus.breakout.BreakoutSubConfTipEvent;
import com.huawei.hwmconf.presentation.interactor.strategy.confui.ConfUiMode;
import com.huawei.hwmconf.presentation.interactor.strategy.confui.ConfUiStrategyFactory;
import com.huawei.hwmconf.presentation.view.InMeetingView;
import com.huawei.hwmconf.presentation.view.component.bubblemenu.BubbleTipMenuLayout;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfCtrlNotifyCallback;
import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;
import com.huawei.hwmsdk.enums.AskHelpType;
import com.huawei.hwmsdk.enums.BreakoutConfStatus;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.param.AnswerHelpParam;
import com.huawei.hwmsdk.model.param.AskHelpParam;
import com.huawei.hwmsdk.model.result.BreakoutConfAttendeeInfo;
import com.huawei.hwmsdk.model.result.MoveBreakoutConfAttendeeInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BreakoutBubbleTipMenuLayout extends BubbleTipMenuLayout {
    /**
     * Log tag shared by every log call here, including those in the anonymous callbacks.
     */
    static final String TAG = BreakoutBubbleTipMenuLayout.class.getSimpleName();
    /**
     * Time in milliseconds before hideTopDialogTask runs for the top dialogs that close
     * themselves.
     */
    private static final long SHOW_TOP_DIALOG_DURATION = 5000L;
    /**
     * The one confirm dialog this view tracks; showConfirmDialog dismisses any previous one before
     * storing the new one.
     */
    private Dialog dialog;
    /**
     * Bound to the main looper, so the delayed hide task runs on the UI thread.
     */
    private Handler myHandler = new Handler(Looper.getMainLooper());
    /**
     * Visibility last asked for through setVisibility. It starts as GONE, and it is applied to the
     * view only while the toolbar is shown.
     */
    private int visibleState = View.GONE;
    /**
     * Type of the top dialog shown last, which hideTopDialog uses to tell InMeetingView what to
     * hide. It stays set after the dialog is hidden.
     */
    private DialogUsageType topDialogType;

    /**
     * Help request whose top dialog is on screen now, kept so a later cancel notice can be matched
     * to it.
     */
    AskHelpParam showingHelp;
    /**
     * Own role in the conference, read from the SDK in the constructor and then updated by
     * onSelfRoleChanged.
     */
    private ConfRole curRole;

    private final ConfStateNotifyCallback confStateNotifyCallback = new ConfStateNotifyCallback() {
        @Override
        public void onBreakoutConfStateChanged(BreakoutConfStatus breakoutConfStatus) {
            // A null status is logged and dropped, so onBreakoutConfStatus never gets null.
            if (breakoutConfStatus == null) {
                HCLog.e(TAG, "breakoutConfStatus null");
                return;
            }
            BreakoutBubbleTipMenuLayout.this.onBreakoutConfStatus(breakoutConfStatus);
        }

        @Override
        public void onSelfRoleChanged(ConfRole role) {
            HCLog.i(TAG, "onSelfRoleChanged " + role);
            // Dialogs are cleared only when the role moves into or out of host. For example, going
            // from host to another role clears them, but a change between two non-host roles keeps
            // them.
            if (role != curRole && (curRole == ConfRole.ROLE_HOST || role == ConfRole.ROLE_HOST)) {
                clearAllDialogs();
            }
            curRole = role;
        }

        @Override
        public void onConfHasHostChanged(boolean hasHost) {
           // Forwarded to an overridable hook that only logs here.
           onHostIsInConfChanged(hasHost);
        }
    };

    private final ConfCtrlNotifyCallback confCtrlNotifyCallback =
            new ConfCtrlNotifyCallback() {
                /**
                 * 接收到求助回调
                 *
                 * @param askHelpParam
                 *            askHelpParam
                 */
                @Override
                public void onAskHelpNotify(AskHelpParam askHelpParam) {
                    HCLog.i(TAG, "onAskHelpNotify in conf ui");
                    // Help requests are ignored when breakout capability is not supported, so no
                    // help tip is shown.
                    if (!BreakOutConfHelper.isSupportBreakoutCapability()) {
                        HCLog.e(TAG, "not SupportBreakoutCapability");
                        return;
                    }
                    if (askHelpParam == null) {
                        HCLog.e(TAG, "askHelpParam null");
                        return;
                    }
                    showTipOnReceiveHelpReq(askHelpParam);
                }

                /**
                 * 接收到求助应答回调
                 *
                 * @param answerHelpParam
                 *            answerHelpParam
                 */
                @Override
                public void onAnswerHelpNotify(AnswerHelpParam answerHelpParam) {
                    HCLog.i(TAG, "onAnswerHelpNotify in conf ui");
                    if (answerHelpParam == null) {
                        HCLog.e(TAG, "answerHelpParam null");
                        return;
                    }
                    // Passed to a hook that only logs in this class.
                    doOnAnswerHelpNotify(answerHelpParam);
                }
            };

    /**
     * Kept as one Runnable instance so that removeCallbacks can cancel exactly the hide that
     * postDelayed scheduled earlier.
     */
    private Runnable hideTopDialogTask = BreakoutBubbleTipMenuLayout.this::hideTopDialog;

    public BreakoutBubbleTipMenuLayout(Context context) {
        super(context);
        // Starts role tracking from the current SDK state, so the first onSelfRoleChanged can be
        // compared with a real value.
        curRole = NativeSDK.getConfStateApi().getSelfRole();
        initClick();
        // 如果该页面在显示之前就收到了弹窗提醒需要，先缓存数据,在页面即将显示的时候在处理数据
        if (ConfUIConfig.getInstance().getReceivedHelpRequest() != null) {
            // A help request that arrived before this view existed is cached in ConfUIConfig. It
            // is shown here and then cleared, so it is handled once only.
            showTipOnReceiveHelpReq(ConfUIConfig.getInstance().getReceivedHelpRequest());
            ConfUIConfig.getInstance().setReceivedHelpRequest(null);
        }
    }

    /**
     * Hook for changes in whether the conference has a host; it only logs here.
     */
    protected void onHostIsInConfChanged(boolean hasHost){
        HCLog.d(TAG, "onHostIsInConfChanged");
    }

    private void setVisibleState(int visibility) {
        // A change from GONE to VISIBLE first asks for the toolbar to be shown. A change from
        // INVISIBLE to VISIBLE does not.
        if (visibleState == View.GONE && visibility == View.VISIBLE) {
            showToolbar();
        }
        visibleState = visibility;
        // While the toolbar is shown, the requested state is applied at once. Otherwise only GONE
        // is applied, and a VISIBLE request waits in visibleState until subscriberToolbarState
        // sees the toolbar shown.
        if (isToolbarVisible()) {
            super.setVisibility(visibleState);
            HCLog.d(TAG, "setVisibleState setVisibility " + visibleState + " " + this);
        } else {
            if (visibility == View.GONE) {
                HCLog.i(TAG, "setVisibleState GONE while tool state null");
                super.setVisibility(View.GONE);
            }
            HCLog.d(TAG, "setVisibleState setVisibility isToolbarVisible gone " + this);
        }
    }

    /**
     * 展示工具栏
     */
    private void showToolbar() {
        // Sends a fixed message code with no payload through ConfMsgHandler, which is how this
        // view asks for the toolbar.
        ConfMsgHandler.getInstance().noticeDataChange(900004, null);
        HCLog.d(TAG, "showToolbar from tip layout " + this);
    }

    @Override
    public void setVisibility(int visibility) {
        // Every outside visibility change goes through the toolbar-aware logic, so callers cannot
        // bypass visibleState.
        setVisibleState(visibility);
    }

    /**
     * Sticky, so registering in onAttachedToWindow delivers the latest ToolbarState at once and
     * the view starts in step with the toolbar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void subscriberToolbarState(ToolbarState toolbarState) {
        if (toolbarState == null) {
            HCLog.i(TAG, "subscriberToolbarState toolbarState null");
            return;
        }
        HCLog.d(TAG, "on subscriberToolbarState destroy " + toolbarState.isActivityDestroyed());
        // Events from a destroyed activity leave the visibility unchanged.
        if (toolbarState.isActivityDestroyed()) {
            return;
        }
        if (toolbarState.isShow()) {
            HCLog.d(TAG, "setVisibility " + visibleState + " " + this);
            // Restores the visibility last asked for, not simply VISIBLE, so a view that was asked
            // to be GONE stays hidden when the toolbar comes back.
            super.setVisibility(visibleState);
        } else {
            super.setVisibility(View.GONE);
            HCLog.d(TAG, "setVisibility gone " + this);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeInMeetingFinishEvent(InMeetingFinishEvent event) {
        if (event != null) {
            // A non-null finish event is passed to a hook that only logs here.
            onInMeetingViewFinish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeBreakoutConfDisabledEvent(BreakoutConfDisabledEvent event) {
        if (event != null) {
            // Disabling hides everything: the confirm dialog, the top dialog and the view itself,
            // and it clears tip state. Enabling again only resyncs tips, and the view becomes
            // visible again only if later code asks for it.
            if (event.disabled) {
                disMissDialog();
                dismissTopDialog();
                setVisibility(View.GONE);
                clearTipEvent();
            } else {
                syncTipEvent();
            }
        }
    }

    /**
     * Hook run when the meeting screen finishes; it only logs in this class.
     */
    protected void onInMeetingViewFinish(){
        HCLog.d(TAG, "onInMeetingViewFinish");
    }

    /**
     * 判断工具栏是否显示了
     *
     * @return boolean
     */
    private boolean isToolbarVisible() {
        // Reads the last sticky ToolbarState without subscribing. A missing event counts as
        // toolbar not visible.
        ToolbarState toolbarState = EventBus.getDefault().getStickyEvent(ToolbarState.class);
        return toolbarState != null && toolbarState.isShow() && !toolbarState.isActivityDestroyed();
    }

    /**
     * Hook for answers to help requests; it only logs here.
     */
    protected void doOnAnswerHelpNotify(AnswerHelpParam answerHelpParam){
        HCLog.d(TAG, "doOnAnswerHelpNotify");
    }

    private void hideTopDialog(){
        // When no top dialog has been shown yet, the call does nothing.
        if (topDialogType == null) {
            HCLog.d(TAG, "topDialogType null");
            return;
        }
        Context context = getContext();
        // Top dialogs live in InMeetingView, so in any other context this does nothing apart from
        // logging.
        if(context instanceof InMeetingView){
            ((InMeetingView)context).hideInMeetingTopDialog(topDialogType);
        }else{
            HCLog.i(TAG, "do not use in non inMeetingView");
        }
    }

    protected void onBreakoutConfStatus(BreakoutConfStatus breakoutConfStatus) {
        // NOT_START clears all dialogs, and STOPPING is passed on. Other statuses only reach the
        // debug log.
        if (breakoutConfStatus == BreakoutConfStatus.BC_STATUS_NOT_START) {
            HCLog.i(TAG, "BC_STATUS_NOT_START");
            clearAllDialogs();
        }else if(breakoutConfStatus == BreakoutConfStatus.BC_STATUS_STOPPING){
            HCLog.i(TAG, "BC_STATUS_STOPPING");
            onStoppingBreakoutConf();
        }
        HCLog.d(TAG, "onBreakoutConfStatus");
    }

    private void onStoppingBreakoutConf(){
        // Only the main-conference subclass reacts to stopping. The host keeps its dialogs, while
        // other roles lose the confirm dialog and then have the view hidden, or, with free access,
        // switched to the common-join tip mode.
        if(this instanceof BreakoutMainConfBubbleTipMenuLayout){
            if (curRole == ConfRole.ROLE_HOST) {
                return;
            }
            disMissDialog();
            if(!freeAccess()){
                setVisibility(View.GONE);
                HCLog.i(TAG, "onStoppingBreakoutConf hide");
            }else{
                BreakOutConfHelper.switchMainConfTipMode(
                        BreakoutMainConfBubbleTipMenuLayout.BreakoutMainConfTipMode.MODE_ATTENDEE_COMMON_JOIN_SUB_CONF);
            }
        }
    }

    private void clearAllDialogs(){
        disMissDialog();
        dismissTopDialog();
        // Also posts an event asking for the breakout room list to be hidden.
        EventBus.getDefault().post(new BreakoutConfShowListEvent(false));
    }

    private void initClick() {
        // 点击气泡提示的菜单
        setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the bubble tip before the overridable click hook runs.
                showTips(false);
                onClickMenu();
            }
        });
    }

    /**
     * Hook for rebuilding tip state, called on attach and when breakout is enabled again; it only
     * logs here.
     */
    protected void syncTipEvent() {
        HCLog.d(TAG, "syncTipEvent ");
    }

    /**
     * Hook for clearing tip state when breakout is disabled; it only logs here.
     */
    protected void clearTipEvent(){
        HCLog.d(TAG, "clearTipEvent ");
    }

    @Override
    protected void onAttachedToWindow() {
        HCLog.d(TAG, "onAttachedWindow "+ this);
        super.onAttachedToWindow();
        // SDK callbacks and EventBus are registered here and removed in onDetachedFromWindow, so
        // events are handled only while the view is attached.
        NativeSDK.getConfStateApi().addConfStateNotifyCallback(confStateNotifyCallback);
        NativeSDK.getConfCtrlApi().addConfCtrlNotifyCallback(confCtrlNotifyCallback);
        EventBus.getDefault().register(this);
        // Run after registration, so tip state is rebuilt once the sticky ToolbarState has already
        // been delivered.
        syncTipEvent();
    }

    @Override
    protected void onDetachedFromWindow() {
        HCLog.d(TAG, "onDetachedWindow "+ this);
        // Dialogs are dismissed before the listeners are removed, so nothing this view opened
        // stays on screen after it leaves the window.
        disMissDialog();
        dismissTopDialog();
        NativeSDK.getConfStateApi().removeConfStateNotifyCallback(confStateNotifyCallback);
        NativeSDK.getConfCtrlApi().removeConfCtrlNotifyCallback(confCtrlNotifyCallback);
        EventBus.getDefault().unregister(this);
        // Drops any pending hide task, so it cannot run against a detached view.
        myHandler.removeCallbacksAndMessages(null);
        onClear();
        super.onDetachedFromWindow();
    }

    /**
     * Overridable check for whether attendees may choose a breakout room freely. By default it
     * asks BreakOutConfHelper.
     */
    protected boolean freeAccess() {
        return BreakOutConfHelper.isFreeAccess();
    }

    /**
     * Cleanup hook run on detach before the superclass detaches; it only logs here.
     */
    protected void onClear() {
        HCLog.d(TAG, "onClear "+ this);
    }
    protected void doShowTips(String tipMode) {
        // A disabled view hides the bubble without recording the tip as shown, so the tip can
        // still appear later.
        if(!isEnabled()){
            showTips(false);
            HCLog.d(TAG, "not Enabled no need show tips "+tipMode);
            return;
        }
        // Each tip mode is shown at most once, as recorded in ConfUIState. A second call with the
        // same mode hides the bubble.
        if (!ConfUIState.getInstance().hasShowBreakoutTip(tipMode)) {
            HCLog.i(TAG, "doShowTips "+tipMode);
            showTips(true);
            // 只显示一次tip提示
            ConfUIState.getInstance().saveShowBreakoutTip(tipMode);
        } else {
            showTips(false);
            HCLog.d(TAG, "no need show tips "+tipMode);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscriberBreakoutMainConfTipEvent(BreakoutMainConfTipEvent event) {
        // Main and sub conference tip events go to separate onTipEvent overloads.
        onTipEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscriberBreakoutSubConfTipEvent(BreakoutSubConfTipEvent event) {
        onTipEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscriberBreakoutImMsgEvent(BreakoutImMsgEvent event) {
        if (event != null) {
            // The sender name is passed as the first argument and the message text as the second.
            onImMsg(event.senderName,event.msg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscriberBreakoutRoomFinishedMsgEvent(BreakoutRoomFinishedMsgEvent event) {
        if (event != null) {
            // Passes on the seconds left before attendees go back to the main conference.
            onShowFinishedRoom(event.countDownSeconds);
        }
    }

    /**
     * Hook for breakout chat messages; it only logs here.
     */
    protected void onImMsg(String msg,String otherMsg){
        HCLog.d(TAG, "receive msg");
    }

    /**
     * Overloaded hooks for tip events; both only log in this class.
     */
    protected void onTipEvent(BreakoutSubConfTipEvent event){
        HCLog.d(TAG, "BreakoutSubConfTipEvent "+event);
    }

    protected void onTipEvent(BreakoutMainConfTipEvent event){
        HCLog.d(TAG, "BreakoutMainConfTipEvent "+event);
    }

    protected void showInviteDialog(MoveBreakoutConfAttendeeInfo info) {
        if (info != null) {
            String targetBreakoutName = info.getTargetBreakoutName();
            // The invite text is built from the target room name. Its left button is "later",
            // which changes the main conference tip mode.
            String content = String.format(Utils.getResContext().getString(R.string.hwmconf_breakoutrooms_invite_to_join),
                    targetBreakoutName);
            // The room's id and name go to the join action, and the formatted text becomes the
            // dialog title.
            attendeeToJoinSubConf(info.getTargetBreakoutId(), info.getTargetBreakoutName(),
                    content, buildInviteJoinSubConfDialogLeftAction());
        } else {
            HCLog.e(TAG, "showInviteDialog info null");
        }
    }

    protected void showHoldToJoinConfDialog() {
        // The target room is read from the move info stored in ConfUIState, not from an argument.
        // If none is stored, no dialog is shown.
        MoveBreakoutConfAttendeeInfo info = ConfUIState.getInstance().getMoveBreakoutConfAttendeeInfo();
        if (info == null) {
            HCLog.e(TAG, "showHoldToJoinConfDialog info null");
            return;
        }
        String targetBreakoutName = info.getTargetBreakoutName();
        // Uses the "assigned" text and a plain cancel button, unlike the invite dialog.
        String content = String.format(Utils.getResContext().getString(R.string.hwmconf_breakoutrooms_assigned),
                targetBreakoutName);
        attendeeToJoinSubConf(info.getTargetBreakoutId(), info.getTargetBreakoutName(),
                content, buildJoinSubConfDialogLeftAction());
    }

    protected void showJoinSubConfByAssignedDialog() {
        // The target is the room this attendee is assigned to, looked up through
        // BreakOutConfHelper.
        BreakoutConfAttendeeInfo info = BreakOutConfHelper.getMyAssignedBreakoutConfAttendeeInfo();
        if (info == null) {
            HCLog.e(TAG, "JoinSubConfByAssigned info null");
            return;
        }
        String targetBreakoutName = info.getBreakoutName();
        String content = String.format(Utils.getResContext().getString(R.string.hwmconf_breakoutrooms_assigned),
                targetBreakoutName);
        // Shares the assigned text and cancel button with showHoldToJoinConfDialog, but takes the
        // room id and name from the assignment info.
        attendeeToJoinSubConf(info.getBreakoutID(), targetBreakoutName,
                content, buildJoinSubConfDialogLeftAction());
    }

    /**
     * Hook run after a click on the bubble menu; it only logs here.
     */
    protected void onClickMenu(){
        HCLog.d(TAG, "userclick breakout tip menu");
    }

    protected void showConfirmDialog(BaseDialogBuilder builder) {
        disMissDialog();
        // The new dialog replaces the tracked one, so disMissDialog acts on the latest dialog
        // only.
        dialog = builder.show();
        Context context = getContext();
        // Within a BaseActivity the dialog is also dismissed when the activity is destroyed.
        if(context instanceof BaseActivity){
            ((BaseActivity)context).addAutoDismissDialogOnDestroy(dialog);
        }
    }

    protected void disMissDialog() {
        // The reference is cleared only when the dialog was still showing; a dialog that is
        // already closed stays referenced until replaced.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void showTopDialog(DialogParams dialogParams){
        Context context = getContext();
        // Top dialogs are shown only through InMeetingView; in any other context the call is
        // logged and nothing is shown.
        if(context instanceof InMeetingView){
            ((InMeetingView)context).showInMeetingTopDialog(dialogParams);
        }else{
            HCLog.i(TAG, "not inMeeting instance");
        }
    }

    protected void showTipOnReceiveAllMsg(String host, String msg) {
        // Cancels the previous hide timer so it cannot close this new dialog early. The type is
        // set before showing, so the later hide targets this dialog.
        myHandler.removeCallbacks(hideTopDialogTask);
        topDialogType = DialogUsageType.BREAKOUT_RECEIVE_ALL_MSG_TIPS;
        String hostTemplate = Utils.getResContext().getString(R.string.hwmconf_breakoutrooms_host_send_message_rooms);
        // The host name is put into the title template, and the message text becomes the body.
        String hostName = String.format(hostTemplate, host);
        DialogParams dialogParams = new DialogParams.Builder().setTitle(hostName).setContent(msg)
                .setDialogUsageType(topDialogType).build();
        showTopDialog(dialogParams);
        // The broadcast tip closes itself after SHOW_TOP_DIALOG_DURATION.
        myHandler.postDelayed(hideTopDialogTask, SHOW_TOP_DIALOG_DURATION);
    }

    final void dismissTopDialog(){
        // Cancels any pending automatic hide and hides the current top dialog at once.
        myHandler.removeCallbacks(hideTopDialogTask);
        hideTopDialog();
    }

    private void showTipOnReceiveHelpReq(AskHelpParam askHelpParam) {
        // 收到求助取消，清除提示
        if (askHelpParam.getAskHelpType() == AskHelpType.ASK_TYPE_CANCEL) {
            HCLog.d(TAG, "get canceled askHelpParam");
            removeCanceledHelp(askHelpParam);
            return;
        }
        // Unlike the other top dialogs, no hide timer is posted, so the help tip stays until a
        // button is pressed or the request is cancelled.
        myHandler.removeCallbacks(hideTopDialogTask);
        topDialogType = DialogUsageType.BREAKOUT_RECEIVE_HELP_REQ_TIPS;
        showingHelp = askHelpParam;

        String template = Utils.getResContext().getString(R.string.hwmconf_breakoutrooms_someone_ask_for_help);
        String askerName = askHelpParam.getAskerName();

        String askerFrom = askHelpParam.getAskFromBreakoutName();
        // The room name is put directly in front of the formatted text. For example, room "Room 1"
        // and asker "Ann" give "Room 1" followed by the template with "Ann" filled in.
        String tipContent = askerFrom + String.format(template, askerName);

        DialogParams dialogParams = new DialogParams.Builder().setTitle(tipContent)
                .setDialogUsageType(topDialogType)
                .addButton(new ButtonParams(Utils.getResContext().getString(R.string.hwmconf_breakoutrooms_later),
                        com.huawei.hwmmobileconfui.R.color.hwmconf_btn_style_color_gray_normal,
                        com.huawei.hwmmobileconfui.R.id.hwmconf_breakout_confirm_receive_request_help_dialog_wait_btn,
                        new ButtonParams.OnDialogButtonClick() {

                            @Override
                            public void onClick(final Dialog dialog, Button view, int which) {
                                // "Later" declines nothing. It closes the tip and switches the
                                // main or sub conference tip mode to show that a help request is
                                // waiting.
                                showingHelp = null;
                                dismissTopDialog();
                                if(BreakoutBubbleTipMenuLayout.this instanceof BreakoutMainConfBubbleTipMenuLayout){
                                    BreakOutConfHelper.switchMainConfTipMode(
                                            BreakoutMainConfBubbleTipMenuLayout.BreakoutMainConfTipMode.MODE_HOST_HAS_HELP_REQ_TIP);
                                }else{
                                    BreakOutConfHelper.switchSubConfTipMode(
                                            BreakoutSubConfBubbleTipMenuLayout.BreakoutSubConfTipMode.MODE_SUB_HOST_HAS_HELP_REQ_TIP);
                                }
                            }
                        }))
                .addButton(new ButtonParams(Utils.getResContext().getString(R.string.hwmconf_breakoutrooms_accept),
                        com.huawei.hwmmobileconfui.R.color.hwmconf_btn_style_color_blue_normal,
                        com.huawei.hwmmobileconfui.R.id.hwmconf_breakout_confirm_receive_request_help_dialog_accept_btn,
                        new ButtonParams.OnDialogButtonClick() {

                            @Override
                            public void onClick(final Dialog dialog, Button view, int which) {
                                // Clears showingHelp before answering, so a cancel that arrives
                                // after acceptance does not match it.
                                showingHelp = null;
                                BreakOutConfHelper.doAnswerHelp(true, askHelpParam);
                                dismissTopDialog();
                            }
                        }))
                .build();
        showTopDialog(dialogParams);
    }

    private void removeCanceledHelp(AskHelpParam askHelpParam){
        // A cancel for a different request leaves the current help tip on screen.
        if (showingHelp != null && BreakOutConfHelper.isSameAskHelp(showingHelp, askHelpParam)) {
            showingHelp = null;
            dismissTopDialog();
        }
    }

    protected void showTipOnReceiveReqRejected(AnswerHelpParam answerHelpParam) {
        // Shows a fixed "try again later" text and closes after SHOW_TOP_DIALOG_DURATION; the
        // answer argument is not read.
        topDialogType = DialogUsageType.BREAKOUT_REQ_REJECTED_TIPS;
        myHandler.removeCallbacks(hideTopDialogTask);
        String title = Utils.getResContext().getString(R.string.hwmconf_breakoutrooms_try_again_later);
        DialogParams dialogParams = new DialogParams.Builder().setTitle(title)
                .setDialogUsageType(topDialogType).build();
        showTopDialog(dialogParams);
        myHandler.postDelayed(hideTopDialogTask, SHOW_TOP_DIALOG_DURATION);
    }

    protected void attendeeToJoinSubConf(String targetId, String targetName, String title,
                                         BaseDialogBuilder.DialogAction leftDialogAction) {
        BaseDialogBuilder.DialogAction rightAction = new BaseDialogBuilder.DialogAction();
        rightAction.buttonId = com.huawei.hwmmobileconfui.R.id.hwmconf_breakout_confirm_dialog_join_btn;
        rightAction.buttonStyle = com.mapp.hccommonui.R.style.hwmconf_ClBtnBlueNoBg;
        rightAction.buttonText =Utils.getResContext().getString(R.string.hwmconf_breakoutrooms_join);
        rightAction.listener = new ButtonParams.OnDialogButtonClick() {
            @Override
            public void onClick(Dialog dialog, Button view, int which) {
                HCLog.i(TAG, "userclick join sub conf");
                // From the main conference the attendee joins the room. From any other UI mode
                // they switch from their current breakout room to the target.
                if (ConfUiStrategyFactory.getCurrentConfUiMode() == ConfUiMode.MODE_MAIN_CONF) {
                    BreakOutConfHelper.joinSubConf(targetId, targetName);
                } else {
                    BreakOutConfHelper.switchSubConf(targetId, targetName);
                }
                // The dialog closes after the join or switch call has been made.
                dialog.dismiss();
            }
        };

        // The caller's left button and this join button are passed to the shared builder, and
        // showConfirmDialog replaces any dialog already tracked.
        BaseDialogBuilder builder = BreakOutConfHelper.buildDialogBuilder(getContext(),
                title, leftDialogAction, rightAction);
        showConfirmDialog(builder);
    }

    private BaseDialogBuilder.DialogAction buildInviteJoinSubConfDialogLeftAction() {
        BaseDialogBuilder.DialogAction leftAction = new BaseDialogBuilder.DialogAction();
        leftAction.buttonId = com.huawei.hwmmobileconfui.R.id.hwmconf_breakout_confirm_dialog_wait_btn;
        leftAction.buttonStyle = com.mapp.hccommonui.R.style.hwmconf_ClBtnGrayNoBg;
        leftAction.buttonText = Utils.getResContext().getString(R.string.hwmconf_breakoutrooms_later);
        leftAction.listener = new ButtonParams.OnDialogButtonClick() {
            @Override
            public void onClick(Dialog dialog, Button view, int which) {
                HCLog.i(TAG, "userclick later join");
                // Choosing "later" in the main conference keeps a reminder. With free access the
                // tip lets the attendee choose a room; otherwise it tells them to hold on. In a
                // sub conference only a log line is written.
                if (ConfUiStrategyFactory.getCurrentConfUiMode() == ConfUiMode.MODE_MAIN_CONF) {
                    if (freeAccess()) {
                        BreakOutConfHelper.switchMainConfTipMode(
                                BreakoutMainConfBubbleTipMenuLayout.BreakoutMainConfTipMode.MODE_ATTENDEE_ALLOW_CHOOSE_JOIN_SUB_CONF);
                    } else {
                        BreakOutConfHelper.switchMainConfTipMode(
                                BreakoutMainConfBubbleTipMenuLayout.BreakoutMainConfTipMode.MODE_ATTENDEE_HOLD_ON_JOIN_SUB_CONF);
                    }
                } else {
                    HCLog.i(TAG, "InviteJoinSubConf in sub conf");
                }
                dialog.dismiss();
            }
        };
        return leftAction;
    }

    /**
     * Left button that only closes the dialog, without changing the tip mode.
     */
    protected BaseDialogBuilder.DialogAction buildJoinSubConfDialogLeftAction() {
        BaseDialogBuilder.DialogAction leftAction = new BaseDialogBuilder.DialogAction();
        leftAction.buttonId = com.huawei.hwmmobileconfui.R.id.hwmconf_breakout_confirm_dialog_cancel_btn;
        leftAction.buttonStyle = com.mapp.hccommonui.R.style.hwmconf_ClBtnGrayNoBg;
        leftAction.buttonText = Utils.getResContext().getString(R.string.hwmconf_cancel_text);
        leftAction.listener = new ButtonParams.OnDialogButtonClick() {
            @Override
            public void onClick(Dialog dialog, Button view, int which) {
                HCLog.i(TAG, "userclick cancel");
                dialog.dismiss();
            }
        };
        return leftAction;
    }


    private void onShowFinishedRoom(int countDownSeconds) {
        HCLog.d(TAG, "onShowFinishedRoom");
        myHandler.removeCallbacks(hideTopDialogTask);
        topDialogType = DialogUsageType.BREAKOUT_FINISH_ROOM_TIPS;
        String title = Utils.getResContext().getString(R.string.hwmconf_breakoutrooms_ended);

        String contentTemplate =
                Utils.getResContext().getString(R.string.hwmconf_breakoutrooms_return_within_time);
        String content;
        // Zero or a negative countdown uses the automatic-return text. For example, 30 gives the
        // return-within-time template with 30 filled in.
        if (countDownSeconds <= 0) {
            content = Utils.getResContext().getString(R.string.hwmconf_breakoutrooms_return_main_auto);
        } else {
            content = String.format(contentTemplate, countDownSeconds);
        }

        DialogParams dialogParams = new DialogParams.Builder()
                .setTitle(title).setContent(content)
                .setDialogUsageType(topDialogType).build();
        showTopDialog(dialogParams);
        // Like the other timed tips, it closes after SHOW_TOP_DIALOG_DURATION unless another top
        // dialog cancels the timer first.
        myHandler.postDelayed(hideTopDialogTask, SHOW_TOP_DIALOG_DURATION);
    }
}
