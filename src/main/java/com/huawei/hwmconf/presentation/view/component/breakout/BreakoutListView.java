/*
 * Shows a conference's breakout rooms in a popup container. The bottom bar differs by role: the
 * host gets finish-rooms and send-message actions, and an attendee can ask the host for help or
 * cancel that request. The constructor reads the room list and stopping state from the conference
 * state API, then builds the views and adapter. SDK callbacks and EventBus events, registered only
 * while the view is attached, drive later changes. Attendee and help-request notices are throttled
 * through a main-thread handler, so the adapter refreshes no sooner than two seconds after its
 * last refresh.
 */
package com.huawei.hwmconf.presentation.view.component.breakout;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hwmcommonui.ui.popup.container.IContentView;
import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmcommonui.ui.popup.dialog.edit.EditDialogBuilder;
import com.huawei.hwmcommonui.utils.DensityUtil;
import com.huawei.hwmconf.presentation.ConfUIState;
import com.huawei.hwmconf.presentation.eventbus.breakout.BreakoutConfShowListEvent;
import com.huawei.hwmconf.presentation.eventbus.breakout.BreakoutUpdateAttendeeMapEvent;
import com.huawei.hwmconf.presentation.interactor.strategy.confui.ConfUiMode;
import com.huawei.hwmconf.presentation.interactor.strategy.confui.ConfUiStrategyFactory;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfCtrlNotifyCallback;
import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;
import com.huawei.hwmsdk.enums.AskHelpStateType;
import com.huawei.hwmsdk.enums.BreakoutConfStatus;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.param.AnswerHelpParam;
import com.huawei.hwmsdk.model.param.AskHelpParam;
import com.huawei.hwmsdk.model.result.BreakoutConfAttendeeInfo;
import com.huawei.hwmsdk.model.result.BreakoutSubConfInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 分组会议分组间列表布局
 */
public class BreakoutListView extends FrameLayout implements View.OnClickListener, IContentView {
    /**
     * terminal tag
     */
    static final String TAG = BreakoutListView.class.getSimpleName();

    private final static int MAX_HEIGHT_DP = 498;
    /**
     * Upper bound for getContentHeight, in pixels. The other heights below are also converted from
     * dp once, when the class loads.
     */
    private final static int MAX_HEIGHT = DensityUtil.dp2px(MAX_HEIGHT_DP);

    private final static int HEADER_HEIGHT = DensityUtil.dp2px(56);

    private final static int TOP_SPLIT_HEIGHT = DensityUtil.dp2px(10);

    private final static int LIST_ITEM_HEIGHT = DensityUtil.dp2px(56);

    private final static int BOTTOM_ITEM_HEIGHT = DensityUtil.dp2px(50);

    /**
     * Minimum gap in milliseconds between two adapter refreshes run by updateAttendeeTask.
     */
    private final static long MIN_INTERVAL_UPDATE_ATTENDEE = 2000;

    private RecyclerView recyclerView;

    private BreakoutListAdapter adapter;

    private LinearLayout hostBottomLayout;

    private LinearLayout attendeeBottomLayout;

    private View topSplitView;

    private TextView askHelpBtn;

    private TextView cancelAskHelpBtn;

    private BreakoutCountDownTipView countDownTipView;

    /**
     * Pixel height of the visible bottom bar, set by updateBottomLayout: two item rows for the
     * host, one for an attendee. getContentHeight reads it, so it must be set before the container
     * asks for the height.
     */
    private int bottomHeight;

    private boolean isLandscape;

    /**
     * Set at construction from the breakout state and again by onStopping. initAdapter reads it so
     * a list built during stopping starts in the stopping mode.
     */
    private boolean isStopping;

    /**
     * True when the local user is the host. It chooses the bottom bar and makes the help-button
     * methods return early, since the help buttons belong only to attendees.
     */
    private boolean isHost;

    /**
     * Time of the last run of updateAttendeeTask. It stays 0 until the first run, so the first
     * update is posted with no delay.
     */
    private long lastUpdateAttendeeTime;

    /**
     * Runs the throttled list refresh on the main thread. All its pending tasks are cleared in
     * onDetachedFromWindow, so none touches the adapter after detach.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Holds the rooms returned by the state API in initData; its size feeds the header and the
     * height. join and acceptInvitation index into it by adapter position.
     */
    private List<BreakoutSubConfInfo> dataList = new ArrayList<>();

    /**
     * Reacts to state changes of the local conference while attached: role changes rebuild the
     * bottom bar and the adapter mode, host presence enables or disables the help buttons, and the
     * stopping state locks the list.
     */
    private final ConfStateNotifyCallback confStateNotifyCallback = new ConfStateNotifyCallback() {
        @Override
        public void onSelfRoleChanged(ConfRole role) {
            // Rereads the role from the state API rather than using the argument, then refreshes
            // bottomHeight and the bottom bar before updating the adapter and help buttons.
            isHost = (NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_HOST);
            updateBottomLayout();
            onRoleChanged();
        }

        @Override
        public void onConfHasHostChanged(boolean confHasHost) {
            updateHelpBtn(confHasHost);
        }

        @Override
        public void onBreakoutConfStateChanged(BreakoutConfStatus state) {
            // Only the stopping transition is handled here; other breakout states are ignored.
            if (state == BreakoutConfStatus.BC_STATUS_STOPPING) {
                onStopping();
            }
        }
    };
    /**
     * Receives help requests and answers. A request only triggers a throttled list refresh, and
     * only for the host; an answer resets the shared ask-help state.
     */
    private final ConfCtrlNotifyCallback confCtrlNotifyCallback = new ConfCtrlNotifyCallback() {
        @Override
        public void onAskHelpNotify(AskHelpParam askHelpParam) {
            HCLog.i(TAG, "onAskHelpNotify in conf breakout list");
            if (askHelpParam == null) {
                HCLog.e(TAG, "askHelpParam null");
                return;
            }
            if (isHost) {
                onReceiveHelpRequests();
            }
        }

        @Override
        public void onAnswerHelpNotify(AnswerHelpParam answerHelpParam) {
            HCLog.i(TAG, "onAnswerHelpNotify in conf breakout list");
            if (answerHelpParam == null) {
                HCLog.e(TAG, "answerHelpParam null");
                return;
            }
            // The reply ends the pending request, so the shared state goes back to no-help before
            // loadHelpBtn shows the ask button again.
            ConfUIState.getInstance().setAskHelpState(AskHelpStateType.ASK_STATE_NO_HELP);
            loadHelpBtn();
        }
    };

    /**
     * initData must run first, because initView uses dataList for the header and the adapter.
     * initView sets isHost and finds the buttons that updateHelpBtn uses, so that call comes last.
     */
    public BreakoutListView(@NonNull Context context) {
        super(context);
        initData();
        initView(context);
        updateHelpBtn(NativeSDK.getConfStateApi().getConfHasHost());
    }

    public void onResume() {
        HCLog.i(TAG, "home onResume");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each registration here is undone in onDetachedFromWindow, so a view that is detached and
        // attached again does not get duplicate callbacks.
        NativeSDK.getConfStateApi().addConfStateNotifyCallback(confStateNotifyCallback);
        NativeSDK.getConfCtrlApi().addConfCtrlNotifyCallback(confCtrlNotifyCallback);
        EventBus.getDefault().register(this);
    }

    /**
     * Enables both help buttons only in breakout-conference UI mode when the conference has no
     * host, and greys them out otherwise. If a host is present, the ask button is shown in place
     * of cancel. If the local breakout state is not IN, both are hidden, and this check runs last,
     * so it overrides the previous one. The host returns early and the buttons stay unchanged.
     */
    private void updateHelpBtn(boolean isConfHasHost) {
        if (isHost) {
            HCLog.d(TAG, "onHostIn host is self");
            return;
        }
        boolean isButtonEnable = ConfUiStrategyFactory.getCurrentConfUiMode()
            == ConfUiMode.MODE_BREAK_OUT_CONF && !isConfHasHost;
        int textColor = isButtonEnable ? R.color.hwmconf_dialog_negative_button_text_gray :
            R.color.hwmconf_disabled_text_color;
        askHelpBtn.setEnabled(isButtonEnable);
        askHelpBtn.setTextColor(getResources().getColor(textColor));
        cancelAskHelpBtn.setEnabled(isButtonEnable);
        cancelAskHelpBtn.setTextColor(getResources().getColor(textColor));
        if (isConfHasHost) {
            cancelAskHelpBtn.setVisibility(View.GONE);
            askHelpBtn.setVisibility(View.VISIBLE);
        }
        if (NativeSDK.getConfStateApi().getBreakoutConfState() != BreakoutConfStatus.BC_STATUS_IN) {
            cancelAskHelpBtn.setVisibility(View.GONE);
            askHelpBtn.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        NativeSDK.getConfStateApi().removeConfStateNotifyCallback(confStateNotifyCallback);
        NativeSDK.getConfCtrlApi().removeConfCtrlNotifyCallback(confCtrlNotifyCallback);
        // Passing null removes every pending task and message on this handler, including a queued
        // updateAttendeeTask.
        mainHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    private void initView(Context context) {
        // Inflated with attachToRoot false and then added explicitly, so the layout root becomes
        // the single child of this FrameLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.hwmconf_breakout_list_view_layout, this, false);
        this.addView(view);

        TextView headerTV = view.findViewById(R.id.breakout_list_header_tv);
        // The room count in the header is fixed at construction and is not updated by the later
        // refreshes.
        headerTV.setText(Utils.getResContext().getString(
                com.huawei.cloudlink.permission.R.string.hwmconf_breakoutrooms_rooms)
            + "  (" + dataList.size() + ")");

        topSplitView = view.findViewById(R.id.breakout_list_top_split_view);
        // The split line above the list shows only in landscape; setLandscape updates it and
        // getContentHeight adds its height.
        topSplitView.setVisibility(isLandscape ? View.VISIBLE : View.GONE);

        recyclerView = view.findViewById(R.id.breakout_list_rv);
        hostBottomLayout = view.findViewById(R.id.breakout_list_host_bottom_layout);
        attendeeBottomLayout = view.findViewById(R.id.breakout_list_attendee_bottom_layout);
        askHelpBtn = view.findViewById(R.id.breakout_list_ask_help_btn);
        askHelpBtn.setOnClickListener(this);
        cancelAskHelpBtn = view.findViewById(R.id.breakout_list_cancel_ask_help_btn);
        cancelAskHelpBtn.setOnClickListener(this);
        countDownTipView = findViewById(R.id.breakout_list_countdown_tip_view);

        TextView finishBtn = view.findViewById(R.id.breakout_list_finish_btn);
        finishBtn.setOnClickListener(this);

        View sendMsgBtn = view.findViewById(R.id.breakout_list_send_msg_btn);
        sendMsgBtn.setOnClickListener(this);
        sendMsgBtn.setVisibility((NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_HOST)
            ? View.VISIBLE : View.GONE);

        isHost = NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_HOST;
        // The countdown tip is shown only when breakout rooms are set to stop automatically.
        if (BreakOutConfHelper.isBreakoutAutoStop()) {
            countDownTipView.setVisibility(VISIBLE);
        } else {
            countDownTipView.setVisibility(GONE);
        }
        // This overrides the role-based visibility set above, so the send-message button is always
        // hidden after construction.
        sendMsgBtn.setVisibility(GONE);
        updateBottomLayout();

        initAdapter();

        loadHelpBtn();

        // Finishing rooms is enabled only while the local breakout state is IN. Otherwise the text
        // is greyed out to show it is disabled.
        finishBtn.setEnabled(NativeSDK.getConfStateApi().getBreakoutConfState() == BreakoutConfStatus.BC_STATUS_IN);
        if (!finishBtn.isEnabled()) {
            finishBtn.setTextColor(getResources().getColor(R.color.hwmconf_disabled_text_color));
        }
    }

    private void initAdapter() {
        // The adapter gets the same dataList reference and the role, and its click callbacks are
        // sent to the handlers below.
        adapter = new BreakoutListAdapter(dataList, isHost);
        adapter.setListener(new BreakoutListAdapter.BreakoutItemClickListener() {
            @Override
            public void onClickReject(BreakoutConfAttendeeInfo info) {
                reject(info);
            }

            @Override
            public void onClickAccept(BreakoutConfAttendeeInfo info) {
                accept(info);
            }

            @Override
            public void onClickJoin(int position) {
                join(position);
            }

            @Override
            public void onclickAcceptInvitation(int position) {
                acceptInvitation(position);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // A list built while rooms are stopping starts in the stopping mode; onStopping does the
        // same for a later transition.
        if (isStopping) {
            adapter.setStopping();
        }
        adapter.notifyDataSetChanged();
    }

    private void acceptInvitation(int position) {
        HCLog.i(TAG, "userclick acceptInvitation " + position);
        // Position must be a valid index in dataList, and the room's ID and name are passed to the
        // join call.
        BreakOutConfHelper.joinSubConf(dataList.get(position).getBreakoutID(), dataList.get(position).getBreakoutName());
    }

    private void reject(BreakoutConfAttendeeInfo info) {
        HCLog.i(TAG, "userclick reject ");
        BreakOutConfHelper.doAnswerHelp(false, buildAskHelpParam(info));
    }

    private void accept(BreakoutConfAttendeeInfo info) {
        HCLog.i(TAG, "userclick accept");
        BreakOutConfHelper.doAnswerHelp(true, buildAskHelpParam(info));
    }

    @NonNull
    private AskHelpParam buildAskHelpParam(BreakoutConfAttendeeInfo info) {
        AskHelpParam askHelpParam = new AskHelpParam();
        askHelpParam.setAskerBreakoutId(info.getBreakoutID());
        return askHelpParam;
    }

    private void join(int position) {
        HCLog.i(TAG, "userclick join " + position);
        BreakOutConfHelper.joinSubConf(dataList.get(position).getBreakoutID(), dataList.get(position).getBreakoutName());
    }

    private void initData() {
        // Takes the room list from the state API and records whether the breakout conference is
        // stopping; both are read before any view is built.
        dataList = NativeSDK.getConfStateApi().getSubConfListInBreakoutConf();
        isStopping = NativeSDK.getConfStateApi().getBreakoutConfState() == BreakoutConfStatus.BC_STATUS_STOPPING;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.breakout_list_ask_help_btn) {
            askHelp();
        } else if (id == R.id.breakout_list_send_msg_btn) {
            sendMsg();
            // The send-message dialog is opened first, then the list is asked to close through the
            // EventBus event.
            hideBreakoutList();
        } else if (id == R.id.breakout_list_finish_btn) {
            confirmEndBreakout();
        } else if (id == R.id.breakout_list_cancel_ask_help_btn) {
            cancelAskHelp();
        }
    }

    private void confirmEndBreakout() {
        HCLog.d(TAG, "userclick finish room");
        BreakOutConfHelper.buildEndBreakoutBaseDialogBuilder(getContext(), new ButtonParams.OnDialogButtonClick() {
            @Override
            public void onClick(@androidx.annotation.NonNull Dialog dialog, @androidx.annotation.NonNull Button
                button, int id) {
                HCLog.d(TAG, "click confirmEndBreakout cancel");
                dialog.dismiss();
            }
        }, new ButtonParams.OnDialogButtonClick() {
            @Override
            public void onClick(@androidx.annotation.NonNull Dialog dialog, @androidx.annotation.NonNull Button
                button, int id) {
                HCLog.d(TAG, "click end confirmEndBreakout");
                // Finishing starts only from the confirm button; cancel just dismisses the dialog.
                BreakOutConfHelper.finishRooms(true);
                dialog.dismiss();
            }
        }).show();
    }


    private void askHelp() {
        HCLog.d(TAG, "userclick askHelp");
        BreakOutConfHelper.buildAskHelpBaseDialogBuilder(getContext(), new ButtonParams.OnDialogButtonClick() {
            @Override
            public void onClick(@androidx.annotation.NonNull Dialog dialog, @androidx.annotation.NonNull Button
                button, int id) {
                HCLog.d(TAG, "click invite host cancel");
                dialog.dismiss();
            }
        }, new ButtonParams.OnDialogButtonClick() {
            @Override
            public void onClick(@androidx.annotation.NonNull Dialog dialog, @androidx.annotation.NonNull Button
                button, int id) {
                HCLog.d(TAG, "click invite host");
                // After the request is sent, loadHelpBtn swaps ask for cancel, based on the shared
                // ask-help state.
                BreakOutConfHelper.doAskHelp(true);
                loadHelpBtn();
                dialog.dismiss();
            }
        }).show();
    }

    private void cancelAskHelp() {
        HCLog.d(TAG, "userclick cancelAskHelp");
        BreakOutConfHelper.doCancelAskHelp(true);
        // Cancelling also closes the list through dismiss.
        dismiss();
    }

    /**
     * Shows the ask button or the cancel button from ConfUIState's ask-help state: cancel while a
     * request is pending (ASK_STATE_HELP), ask otherwise. It changes visibility only; the enabled
     * state set by updateHelpBtn stays. The host returns early.
     */
    final void loadHelpBtn() {
        if (isHost) {
            HCLog.d(TAG, "no need change help btn");
            return;
        }
        if (ConfUIState.getInstance().getAskHelpState() == AskHelpStateType.ASK_STATE_HELP) {
            askHelpBtn.setVisibility(GONE);
            cancelAskHelpBtn.setVisibility(VISIBLE);
        } else {
            askHelpBtn.setVisibility(VISIBLE);
            cancelAskHelpBtn.setVisibility(GONE);
        }
    }

    private void sendMsg() {
        HCLog.i(TAG, "userclick sendMsg");
        // Builds an edit dialog with a centered title, a hint and cancel and confirm actions; both
        // actions only dismiss the dialog.
        EditDialogBuilder editDialogBuilder = new EditDialogBuilder(getContext());
        editDialogBuilder.setTitle(Utils.getResContext().getString(
                com.huawei.cloudlink.permission.R.string.hwmconf_breakoutrooms_send_message))
            .setTitlePosition(Gravity.CENTER)
            .setTitleColor(R.color.hwmconf_dialog_title_gray)
            .setTitleSize(R.dimen.hwmconf_sp_20)
            .setHint(Utils.getResContext().getString(
                com.huawei.cloudlink.permission.R.string.hwmconf_breakoutrooms_send_message_rooms))
            .addAction(Utils.getResContext().getString(
                    com.huawei.cloudlink.permission.R.string.hwmconf_dialog_cancle_btn_str),
                R.style.hwmconf_ClBtnTransBgGrayTxt,
                R.id.hwmconf_breakout_item_send_msg_cancel, (dialog, button, id) -> dialog.dismiss())
            .addAction(Utils.getResContext().getString(
                    com.huawei.cloudlink.permission.R.string.hwmconf_dialog_confirm_btn_str),
                -1,
                R.id.hwmconf_breakout_item_send_msg_confirm, new ButtonParams.OnDialogButtonClick() {
                    @Override
                    public void onClick(Dialog dialog, Button button, int id) {
                        dialog.dismiss();
                    }
                });
        editDialogBuilder.show();
    }


    private void updateBottomLayout() {
        // Both bars are hidden first so that, after a role change, only the bar for the current
        // role stays visible.
        hostBottomLayout.setVisibility(View.GONE);
        attendeeBottomLayout.setVisibility(View.GONE);
        if (isHost) {
            hostBottomLayout.setVisibility(View.VISIBLE);
            bottomHeight = 2 * BOTTOM_ITEM_HEIGHT;
        } else {
            attendeeBottomLayout.setVisibility(View.VISIBLE);
            bottomHeight = BOTTOM_ITEM_HEIGHT;
        }
    }

    @Override
    public void setLandscape(boolean landscape) {
        this.isLandscape = landscape;
        topSplitView.setVisibility(isLandscape ? View.VISIBLE : View.GONE);
    }

    private int getCount() {
        return dataList.size();
    }

    @Override
    public int getContentHeight() {
        int height = HEADER_HEIGHT + bottomHeight
            + (isLandscape ? TOP_SPLIT_HEIGHT : 0)
            + LIST_ITEM_HEIGHT * getCount();
        return Math.min(height, MAX_HEIGHT);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscriberBreakoutUpdateAttendeeMapEvent(BreakoutUpdateAttendeeMapEvent event) {
        HCLog.d(TAG, "receive " + event);
        onBreakoutAttendeeChanged();
    }

    private void onReceiveHelpRequests() {
        updateListData();
    }

    private void onBreakoutAttendeeChanged() {
        updateListData();
    }

    private void updateListData() {
        // 移除之前的任务
        mainHandler.removeCallbacks(updateAttendeeTask);
        long delayTime = MIN_INTERVAL_UPDATE_ATTENDEE - (System.currentTimeMillis() - lastUpdateAttendeeTime);
        if (delayTime < 0) {
            delayTime = 0;
        }
        mainHandler.postDelayed(updateAttendeeTask, delayTime);
    }

    private void onRoleChanged() {
        // The adapter gets the new role before its attendee data is rebuilt and redrawn; then the
        // help buttons are refreshed for the new role.
        adapter.onRoleChanged(isHost);
        adapter.onAttendeeChanged();
        adapter.notifyDataSetChanged();
        loadHelpBtn();
    }

    /**
     * Rebuilds the adapter's attendee data, redraws the list and records the run time that the
     * throttle in updateListData uses.
     */
    private final Runnable updateAttendeeTask = new Runnable() {
        @Override
        public void run() {
            adapter.onAttendeeChanged();
            adapter.notifyDataSetChanged();
            lastUpdateAttendeeTime = System.currentTimeMillis();
        }
    };

    private void onStopping() {
        // Marks the list as stopping, refreshes the adapter in that mode and then disables and
        // hides both help buttons.
        isStopping = true;
        adapter.setStopping();
        adapter.notifyDataSetChanged();
        // 关闭求助按钮
        askHelpBtn.setEnabled(false);
        askHelpBtn.setTextColor(getResources().getColor(R.color.hwmconf_disabled_text_color));
        cancelAskHelpBtn.setVisibility(View.GONE);
        askHelpBtn.setVisibility(View.GONE);
    }

    private void hideBreakoutList() {
        // Posting the event with false asks the listener to hide the breakout list.
        EventBus.getDefault().post(new BreakoutConfShowListEvent(false));
    }

    public void dismiss() {
        HCLog.i(TAG, "call dismiss");
        // Posts the same hide event as hideBreakoutList.
        EventBus.getDefault().post(new BreakoutConfShowListEvent(false));
    }

}
