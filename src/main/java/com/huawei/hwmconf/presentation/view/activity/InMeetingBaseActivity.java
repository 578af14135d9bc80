/*
 * Base class for in-meeting screens. It re-posts every configuration change on the default
 * EventBus. On each resume it forces landscape when a magic window is in use and, in subclasses
 * other than InMeetingActivity, adds a hidden breakout tip container to the root of the layout
 * once.
 */
package com.huawei.hwmconf.presentation.view.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.hwmconf.presentation.view.InMeetingBaseView;
import com.huawei.hwmconf.presentation.view.component.breakout.BreakoutTipMenuContainer;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmlogger.HCLog;

import org.greenrobot.eventbus.EventBus;

/**
 * 会议界面父类
 */
public class InMeetingBaseActivity extends ConfBaseActivity implements InMeetingBaseView {
    private static final String TAG = InMeetingBaseActivity.class.getSimpleName();
    /**
     * Set only after the container is added; for InMeetingActivity, or when the root is not a
     * ViewGroup, it stays false and the check repeats on every resume.
     */
    private boolean hasAddBreakoutEntrance;

    @Override
    public void finishUi() {
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The Configuration object itself is the event, so subscribers that take a Configuration
        // receive it.
        EventBus.getDefault().post(newConfig);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (LayoutUtil.isUseMagicWindow(Utils.getApp())) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        if (!hasAddBreakoutEntrance) {
            if (this instanceof InMeetingActivity) {// 主会议界面，自己加
                HCLog.d(TAG, "is InMeetingActivity");
            } else {// 其他子类界面
                View contentView = this.findViewById(android.R.id.content);
                // Child 0 of the content frame is the root of the screen's own layout; the
                // container can be appended only when that root is a ViewGroup.
                View view = ((ViewGroup) contentView).getChildAt(0);
                if (view instanceof ViewGroup) {
                    BreakoutTipMenuContainer breakoutTipMenuContainer = new BreakoutTipMenuContainer(this);
                    breakoutTipMenuContainer.setVisibility(View.GONE);
                    ((ViewGroup) view).addView(breakoutTipMenuContainer);
                    hasAddBreakoutEntrance = true;
                } else {
                    HCLog.e(TAG, "root view is not view group");
                }
            }
        }
    }
}
