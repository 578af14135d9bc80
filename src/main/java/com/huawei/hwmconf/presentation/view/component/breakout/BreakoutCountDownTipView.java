/*
 * Shows a breakout-room countdown text that runs only while the view is visible and attached.
 * Making it visible, or attaching it while visible, cancels any running timer and starts a new one
 * from the remaining time read from BreakOutConfHelper; hiding or detaching cancels it. Each tick
 * rewrites the text as a prefix string plus HH:MM:SS. When the time is already zero or runs out,
 * the text switches to a finished message that depends on the user's role.
 */
package com.huawei.hwmconf.presentation.view.component.breakout;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.ConfRole;

public class BreakoutCountDownTipView extends AppCompatTextView {
    private static final String TAG = BreakoutCountDownTipView.class.getSimpleName();

    /**
     * Tick period in milliseconds for CountDownTimer; the text is recomputed on each tick, so it
     * refreshes twice per second.
     */
    public static final int COUNT_DOWN_INTERVAL = 500;

    /**
     * Holds the last started timer; cancelling leaves the reference in place, and the next start
     * replaces it.
     */
    private CountDownTimer countDownTimer;

    public BreakoutCountDownTipView(Context context) {
        super(context);
        init();
    }

    public BreakoutCountDownTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Starting hidden goes through the setVisibility override below, so it cancels any timer
        // instead of starting one.
        setVisibility(GONE);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Each VISIBLE call cancels before starting, so repeated calls restart from the helper's
        // current remaining time instead of stacking timers.
        if (visibility == VISIBLE) {
            cancelCountDown();
            startCountDown();
        } else {
            cancelCountDown();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On attach, any running count down is cancelled and a new one starts only if the view
        // is visible, using the remaining time read at that moment.
        cancelCountDown();
        if (getVisibility() == VISIBLE) {
            startCountDown();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The timer is cancelled before detaching so it does not keep calling setText on a view
        // that is no longer in a window.
        cancelCountDown();
        super.onDetachedFromWindow();
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void startCountDown() {
        long leftTime = BreakOutConfHelper.getBreakoutLeftTime();
        // Zero or negative remaining time skips the timer and shows the finished message at once.
        if (leftTime <= 0) {
            setText(getCountFinishedMsg());
        } else {
            doStartCountDown(leftTime);
        }
    }

    private void doStartCountDown(long leftTime) {
        countDownTimer = new CountDownTimer(leftTime, COUNT_DOWN_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 3725400 ms gives 3725 s, so ss = 5, mm = 2 and hh = 1, and the text
                // ends "01:02:05"; hours are not wrapped, so 100 hours or more print three digits.
                int seconds = (int) (millisUntilFinished / 1000);
                int ss = seconds % 60;
                int mm = (seconds / 60) % 60;
                int hh = (seconds / 60 / 60);
                String intervalTime = Utils.getResContext().getString(R.string.hwmconf_breakoutrooms_remaining) + " "
                        + formatIntTime(hh) + ":" + formatIntTime(mm) + ":" + formatIntTime(ss);
                setText(intervalTime);
            }

            @Override
            public void onFinish() {
                setText(getCountFinishedMsg());
                HCLog.i(TAG, "count down finish");
            }
        };
        countDownTimer.start();
    }

    private String getCountFinishedMsg() {
        // Hosts get an empty text when the countdown ends; every other role gets the wait-for-host
        // message.
        if (NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_HOST) {
            return "";
        } else {
            return Utils.getResContext().getString(R.string.hwmconf_breakoutrooms_wait_host_finish);
        }
    }

    private String formatIntTime(int value) {
        // Pads to two digits: 0 gives "00", 7 gives "07", and 42 stays "42".
        if (value == 0) {
            return "00";
        } else if (value < 10) {
            return "0" + String.valueOf(value);
        } else {
            return String.valueOf(value);
        }
    }
}
