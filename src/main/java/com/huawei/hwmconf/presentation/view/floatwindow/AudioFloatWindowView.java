/*
 * Draws a square white window with a phone icon and a running call time. A main-looper Handler
 * runs mTick, which adds one second, redraws the text and posts itself again, so the count keeps
 * running until its callbacks are removed. resetCallTime restarts that chain at zero, and
 * onRelease stops it. The listener methods are empty because the view follows no SDK events.
 */
package com.huawei.hwmconf.presentation.view.floatwindow;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;

import java.util.Locale;

/**
 * Small window for an audio meeting or call in the background: a phone icon and the running call
 * time, counted each second from the elapsed seconds it was created with. A tap returns to the
 * meeting.
 */
public class AudioFloatWindowView extends BaseFloatWindowView {
    private static final String TAG = AudioFloatWindowView.class.getSimpleName();

    private static final long ONE_SECOND = 1000L;

    /**
     * Bound to the main looper, so the tick updates mCallTimeText on the UI thread whichever
     * thread created the view.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final TextView mCallTimeText;

    private final ImageView mInviteOperateImage;

    private final int mViewWidth;

    private final int mViewHeight;

    /**
     * Elapsed call time in seconds.
     */
    private long mCallTime;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mCallTime++;
            showCallTime();
            mHandler.postDelayed(this, ONE_SECOND);
        }
    };

    public AudioFloatWindowView(Context context, long callTime) {
        super(context);
        // A negative start is clamped, e.g. -5 shows 00:00 rather than a negative time.
        mCallTime = Math.max(0, callTime);
        mViewWidth = context.getResources().getDimensionPixelSize(R.dimen.hwmconf_float_audio_size);
        // Width and height use the same dimension, so the window is square.
        mViewHeight = mViewWidth;
        setBackgroundColor(Color.WHITE);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        ImageView phone = new ImageView(context);
        phone.setImageResource(android.R.drawable.sym_action_call);
        int icon = LayoutUtil.dip2px(context, 28);
        content.addView(phone, new LinearLayout.LayoutParams(icon, icon));
        mCallTimeText = new TextView(context);
        mCallTimeText.setTextColor(Color.BLACK);
        content.addView(mCallTimeText);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mInviteOperateImage = new ImageView(context);
        mInviteOperateImage.setImageResource(R.drawable.hwmconf_float_invite_dot);
        mInviteOperateImage.setVisibility(GONE);
        int dot = LayoutUtil.dip2px(context, 10);
        // The dot sits in the top end corner and stays hidden until
        // setInviteOperateImageVisibility shows it.
        addView(mInviteOperateImage, new LayoutParams(dot, dot, Gravity.TOP | Gravity.END));

        // The start value is shown at once; the first increment comes one second later.
        showCallTime();
        mHandler.postDelayed(mTick, ONE_SECOND);
    }

    /**
     * Starts counting the call time again from zero.
     */
    public void resetCallTime() {
        // The pending tick is removed first so only one chain runs; otherwise two runnables would
        // each add a second, and the clock would count double.
        mHandler.removeCallbacks(mTick);
        mCallTime = 0;
        showCallTime();
        mHandler.postDelayed(mTick, ONE_SECOND);
    }

    public void setInviteOperateImageVisibility(int visibility) {
        mInviteOperateImage.setVisibility(visibility);
    }

    /**
     * mm:ss below an hour, h:mm:ss from then on; e.g. 75 s gives 01:15, 3725 s gives 1:02:05.
     */
    private void showCallTime() {
        // Integer division splits the seconds; e.g. 59 gives 00:59 and 3600 gives 1:00:00.
        // Locale.ROOT keeps ASCII digits on every device locale.
        long hours = mCallTime / 3600;
        long minutes = (mCallTime % 3600) / 60;
        long seconds = mCallTime % 60;
        mCallTimeText.setText(hours > 0
            ? String.format(Locale.ROOT, "%d:%02d:%02d", hours, minutes, seconds)
            : String.format(Locale.ROOT, "%02d:%02d", minutes, seconds));
    }

    @Override
    void onSingleTap() {
        HCLog.i(TAG, "click audio float window, return to conf");
        ConfRouter.returnToConf();
    }

    @Override
    public void addListener() {
    }

    @Override
    public void removeListener() {
    }

    @Override
    public int getViewWidth() {
        return mViewWidth;
    }

    @Override
    public int getViewHeight() {
        return mViewHeight;
    }

    @Override
    public void onRelease() {
        // A null token removes every pending callback and message of this handler, ending the
        // self-reposting tick; without it the runnable keeps running after the window is gone.
        mHandler.removeCallbacksAndMessages(null);
    }
}
