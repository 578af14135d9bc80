/*
 * Drags a float window by moving its WindowManager layout params with the finger. At the down
 * event it records the raw touch point and the params' x and y. Once the finger moves past the
 * touch slop, each move sets the params to the start position plus the finger's offset and updates
 * the layout. A touch that never passes the slop ends in onSingleTap. setParams must be given the
 * params the window was added with, or moves do nothing.
 */
package com.huawei.hwmconf.presentation.view.floatwindow;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.huawei.hwmlogger.HCLog;

/**
 * Common part of the movable float windows: the finger drags the window through its
 * WindowManager layout params, and a touch that does not move counts as a click (onSingleTap).
 */
abstract class BaseFloatWindowView extends FrameLayout implements FloatWindowInterface {
    private static final String TAG = BaseFloatWindowView.class.getSimpleName();

    private final WindowManager mWindowManager;

    private final int mTouchSlop;

    private WindowManager.LayoutParams mParams;

    private float mDownRawX;

    private float mDownRawY;

    private int mDownParamX;

    private int mDownParamY;

    private boolean isDragging;

    BaseFloatWindowView(Context context) {
        super(context);
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The platform's distance in pixels a finger may move before the touch counts as a drag.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setParams(WindowManager.LayoutParams params) {
        mParams = params;
    }

    WindowManager.LayoutParams getParams() {
        return mParams;
    }

    /**
     * Called for a touch that ends where it started.
     */
    abstract void onSingleTap();

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Buttons inside keep their clicks until the finger starts to drag the window.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // When a child consumes the down, onTouchEvent never sees it, so the start point must
            // also be recorded here.
            recordDown(ev);
            return false;
        }
        // Returning true takes the gesture from the child; later events arrive in onTouchEvent,
        // which then moves the window from the point recorded at down.
        return ev.getAction() == MotionEvent.ACTION_MOVE && isBeyondSlop(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                recordDown(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Once a drag has begun it continues even if the finger comes back within the
                // slop, so the window keeps following.
                if (isDragging || isBeyondSlop(event)) {
                    isDragging = true;
                    // E.g. down at raw (100, 200) with params (10, 20), finger now at (130, 260):
                    // params become (40, 80).
                    moveTo(mDownParamX + (int) (event.getRawX() - mDownRawX),
                        mDownParamY + (int) (event.getRawY() - mDownRawY));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!isDragging) {
                    onSingleTap();
                }
                isDragging = false;
                return true;
            default:
                // Cancel and any other action end the drag without a tap.
                isDragging = false;
                return true;
        }
    }

    private void recordDown(MotionEvent event) {
        mDownRawX = event.getRawX();
        mDownRawY = event.getRawY();
        // Without params the start position counts as (0, 0).
        mDownParamX = mParams == null ? 0 : mParams.x;
        mDownParamY = mParams == null ? 0 : mParams.y;
        isDragging = false;
    }

    private boolean isBeyondSlop(MotionEvent event) {
        return Math.abs(event.getRawX() - mDownRawX) > mTouchSlop
            || Math.abs(event.getRawY() - mDownRawY) > mTouchSlop;
    }

    private void moveTo(int x, int y) {
        if (mParams == null) {
            return;
        }
        mParams.x = x;
        mParams.y = y;
        try {
            mWindowManager.updateViewLayout(this, mParams);
        } catch (IllegalArgumentException e) {
            HCLog.e(TAG, "moveTo not attached: " + e.getMessage());
        }
    }
}
