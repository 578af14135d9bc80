/*
 * Shows a spinning loading screen while the conference UI moves between the main meeting and a
 * breakout room, then hands control back to the in-meeting screen. A static entry point packs the
 * source and target UI modes into the intent and starts this screen from the current activity. A
 * process-wide flag, cleared in finish, lets only one transition run at a time. The target mode
 * picks the presenter; initData picks the loading text and asks the presenter to move, and the
 * presenter reports success, failure or conference end back through IConfTransitionView. On
 * success or failure, a main-thread task polls every 100 ms until no InMeetingActivity remains,
 * then finishes this screen and returns to the conference.
 */
package com.huawei.hwmconf.presentation.view.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.view.activity.BaseActivity;
import com.huawei.hwmconf.presentation.ConfUIState;
import com.huawei.hwmconf.presentation.eventbus.InMeetingFinishEvent;
import com.huawei.hwmconf.presentation.interactor.strategy.confui.ConfUiMode;
import com.huawei.hwmconf.presentation.presenter.transition.ConfTransitionPresenter;
import com.huawei.hwmconf.presentation.presenter.transition.IConfTransitionView;
import com.huawei.hwmconf.presentation.presenter.transition.MainConfTransitionPresenter;
import com.huawei.hwmconf.presentation.presenter.transition.SubConfTransitionPresenter;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;

import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

/**
 * 会议中转页，统一先转到此过渡页，之后从此进入相关的会议中
 */
public class ConfTransitionActivity extends BaseActivity implements IConfTransitionView {
    private static final String TAG = ConfTransitionActivity.class.getSimpleName();

    /**
     * Keys for the intent extras; the values stored under them are ConfUiMode.getValue() integers.
     */
    private static final String EX_FROM_CONF_UI_MODE = "ex_from_conf_ui_mode";
    private static final String EX_TO_CONF_UI_MODE = "ex_to_conf_ui_mode";

    /**
     * Static, so it is shared by all instances: transitionConfUiMode sets it, and finish or a
     * missing current activity clears it.
     */
    private static AtomicBoolean isInConfTransition = new AtomicBoolean(false);

    private ConfUiMode from;
    private ConfUiMode to;
    private Bundle intentData;

    /**
     * Delay in milliseconds between checks of transitionTask while the meeting screen still
     * exists.
     */
    private static final long DURATION = 100;

    private TextView loadingTipsTv;
    private ImageView loadingView;
    /**
     * Empty while initView first shows it; initData fills it in and sets the text again.
     */
    private String loadingTxt = "";

    /**
     * Bound to the main looper, so transitionTask and its re-posts run on the UI thread whichever
     * thread the presenter calls back on.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private Runnable transitionTask = new Runnable() {
        @Override
        public void run() {
            // 会议页面仍存在时顺延再次执行
            HCLog.d(TAG, "try to transitionTask");
            // The activity manager is queried by simple class name; while a match exists, the task
            // re-posts itself and tries again after DURATION.
            if (HCActivityManager.getInstance().contain(InMeetingActivity.class.getSimpleName())) {
                handler.postDelayed(transitionTask, DURATION);
                return;
            }
            // finish runs before routing, and it resets both transition flags, so the conference
            // screen is opened with the transition already marked as over.
            finish();
            enterInMeetingView();
            HCLog.i(TAG, "done transitionTask");
        }
    };

    /**
     * Stays null when the target mode is neither main nor breakout; initData calls it only in
     * branches whose target matches the presenter that was created.
     */
    private ConfTransitionPresenter presenter;

    /**
     * 会议状态转换，从一种状态转到另一种状态
     *
     * @param fromMode 转换前状态
     * @param toMode 转换后状态
     * @param extras 相关参数
     */
    public static void transitionConfUiMode(ConfUiMode fromMode, ConfUiMode toMode, Bundle extras) {
        // 若正在进行会议转换则不再执行转换
        if (isInConfTransition.compareAndSet(false, true)) {
            ConfUIState.getInstance().setInTransitionConf(true);
            HCLog.d(TAG, "start ConfTransition");
            // A caller's Bundle is written into directly; a new one is made only when extras is
            // null.
            Bundle bundle = extras == null ? new Bundle() : extras;
            // A null fromMode leaves the key out, so initParamsFromIntent reads it back as -1.
            if (fromMode != null) {
                bundle.putInt(EX_FROM_CONF_UI_MODE, fromMode.getValue());
            }
            bundle.putInt(EX_TO_CONF_UI_MODE, toMode.getValue());

            try {
                Activity currentActivity = HCActivityManager.getInstance().getCurrentActivity();
                // With no activity to start from, both flags are reset so that a later transition
                // can run.
                if (currentActivity == null) {
                    HCLog.e(TAG, "getCurrentActivity null");
                    isInConfTransition.set(false);
                    ConfUIState.getInstance().setInTransitionConf(false);
                    return;
                }
                Intent intent = new Intent(currentActivity, ConfTransitionActivity.class);
                intent.putExtras(bundle);
                currentActivity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                HCLog.e(TAG, "no activity found");
            }
        } else {
            HCLog.w(TAG, "do not transitionConf while doing ConfTransition");
        }
    }

    @Override
    public void initParamsFromIntent(Bundle bundle) {
        // The modes come with the intent (BaseActivity hands in the saved state, null on a fresh start).
        bundle = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        // Missing keys default to -1 before going through ConfUiMode.enumOf.
        from = ConfUiMode.enumOf(bundle.getInt(EX_FROM_CONF_UI_MODE, -1));
        to = ConfUiMode.enumOf(bundle.getInt(EX_TO_CONF_UI_MODE, -1));
        // Kept so that initData can read the breakout extras (target name, id, force-move and
        // answer-help flags).
        intentData = bundle;
    }

    @Override
    public int bindLayout() {
        return R.layout.hwmconf_activity_conf_transition_layout;
    }

    @Override
    public void initNavigation() {
        // 不初始化导航条
    }

    @Override
    public void initView() {
        loadingTipsTv = findViewById(R.id.hwmconf_loading_tips_tv);
        loadingTipsTv.setText(loadingTxt);
        loadingTipsTv.setGravity(Gravity.CENTER);

        loadingView = findViewById(R.id.hwmconf_loading_img);
        startLoading();
    }

    private void startLoading() {
        // A linear interpolator keeps the loading spinner turning at a constant speed.
        Animation rotate = AnimationUtils.loadAnimation(this, R.anim.hwmconf_loading_rotate);
        LinearInterpolator lir = new LinearInterpolator();
        rotate.setInterpolator(lir);
        loadingView.startAnimation(rotate);

    }

    @Override
    public void initData() {
        // Posted before the move starts; transitionTask still waits until no InMeetingActivity
        // remains before routing back.
        EventBus.getDefault().post(new InMeetingFinishEvent(true));

        String breakoutName = intentData.getString("ex_breakout_target_name", "");
        boolean byForceMove = intentData.getBoolean("ex_breakout_by_force_move", false);

        // Breakout to main uses the returning text, or the moved-by-host text when byForceMove is
        // set, and asks the presenter to go back to the main conference.
        if (from == ConfUiMode.MODE_BREAK_OUT_CONF && to == ConfUiMode.MODE_MAIN_CONF) {
            loadingTxt = Utils.getResContext()
                    .getString(com.huawei.cloudlink.permission.R.string.hwmconf_breakoutrooms_returning_to_mainroom);
            if (byForceMove) {
                loadingTxt = Utils.getResContext()
                        .getString(com.huawei.cloudlink.permission.R.string.hwmconf_breakoutrooms_move_to_mainroom);
            }
            presenter.backToMainConf();
        } else if (from == ConfUiMode.MODE_BREAK_OUT_CONF && to == ConfUiMode.MODE_BREAK_OUT_CONF) {
            prepareEnterSubConf(byForceMove, breakoutName);
            String breakoutId = intentData.getString("ex_breakout_id", "");
            presenter.enterOtherBreakoutConf(breakoutId);
        } else if (to == ConfUiMode.MODE_BREAK_OUT_CONF) {
            prepareEnterSubConf(byForceMove, breakoutName);
            String breakoutId = intentData.getString("ex_breakout_id", "");
            presenter.enterBreakoutConf(breakoutId);
        }

        loadingTipsTv.setText(loadingTxt);
    }

    private void prepareEnterSubConf(boolean byForceMove, String breakoutName) {
        // String.format inserts breakoutName into the resource text; the host-move text replaces
        // it when byForceMove is set.
        loadingTxt = String.format(Utils.getResContext()
                .getString(com.huawei.cloudlink.permission.R.string.hwmconf_breakoutrooms_entering), breakoutName);
        if (byForceMove) {
            loadingTxt = String.format(Utils.getResContext()
                    .getString(com.huawei.cloudlink.permission.R.string.hwmconf_breakoutrooms_host_move), breakoutName);
        }
        // Runs before enterBreakoutConf or enterOtherBreakoutConf, so the presenter already has
        // the room name and the answer-help flag when it moves.
        presenter.setUiTipName(breakoutName);
        boolean askForHelp = intentData.getBoolean("ex_breakout_by_answer_help", false);
        presenter.setByAnswerAskHelp(askForHelp);
    }

    @Override
    public void setPresenter() {
        // Depends on initParamsFromIntent having already set to; the same to value decides which
        // branch of initData runs.
        if (to == ConfUiMode.MODE_MAIN_CONF) {
            presenter = new MainConfTransitionPresenter(this);
        } else if (to == ConfUiMode.MODE_BREAK_OUT_CONF) {
            presenter = new SubConfTransitionPresenter(this);
        }
    }

    @Override
    public void destroy() {
        HCLog.d(TAG, "on destroy");
        loadingView.clearAnimation();
        // Passing null removes every pending callback, including a re-posted transitionTask, so
        // polling stops once the screen is destroyed.
        handler.removeCallbacksAndMessages(null);
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onTransitionSuccess() {
        // 状态转换成功后，转入会议界面操作
        handler.post(transitionTask);
    }

    /**
     * 准备进入会议界面
     */
    private void enterInMeetingView() {
        // 进入会议
        ConfRouter.returnToConf();
    }

    @Override
    public void onTransitionFail() {
        // 状态转换失败后，直接进入会议界面
        handler.post(transitionTask);
    }

    @Override
    public void onConfEnd() {
        HCLog.i(TAG, "onConfEnd");
        // The conference has ended, so this screen finishes without routing back; the overridden
        // finish still clears the flags.
        finish();
    }

    @Override
    public void finish() {
        // Every way out of this screen (transitionTask, onConfEnd, others) goes through here, so
        // the static guard and ConfUIState are always released.
        isInConfTransition.set(false);
        ConfUIState.getInstance().setInTransitionConf(false);
        super.finish();
    }
}
