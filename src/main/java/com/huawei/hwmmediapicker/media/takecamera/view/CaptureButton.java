/*
 * Turns touches into capture events for a CaptureListener and draws the shutter in its idle and
 * recording looks. A press moves the state from idle to pressed. A release before the 500 ms
 * long-press task runs becomes a click and a picture. If the task runs first, it switches to
 * recording and starts both the max-duration timer and a 100 ms redraw loop. Release, cancel or
 * the max-duration timer end the recording through stopRecord, which reports a short or full
 * recording by elapsed time. All timers are posted on one main-looper Handler, so they run on the
 * UI thread alongside the touch events.
 */
package com.huawei.hwmmediapicker.media.takecamera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.hwmmediapicker.media.takecamera.listener.CaptureListener;

/**
 * The shutter: a tap takes a picture, a press held for 500 ms records until released (or until
 * the maximum duration). Dragging up while recording zooms. Which gestures work depends on the
 * features: 257 picture only, 258 video only, 259 both.
 */
public class CaptureButton extends View {
    public static final int BUTTON_STATE_ONLY_CAPTURE = 257;

    public static final int BUTTON_STATE_ONLY_RECORDER = 258;

    public static final int BUTTON_STATE_BOTH = 259;

    /**
     * A press must last this long before recording starts; in picture-only mode the task is never
     * posted, so every release there is a tap.
     */
    private static final long LONG_PRESS_TIME = 500L;

    /**
     * Recordings shorter than this are reported through recordShort instead of recordEnd; the time
     * counts from when recording began, not from the press.
     */
    private static final long MIN_RECORD_TIME = 1500L;

    private static final int DEFAULT_DURATION = 10 * 1000;

    private static final int STATE_IDLE = 0;

    private static final int STATE_PRESS = 1;

    private static final int STATE_RECORDING = 2;

    private final int buttonSize;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Handler handler = new Handler(Looper.getMainLooper());

    private int state = STATE_IDLE;

    private int buttonState = BUTTON_STATE_BOTH;

    private int duration = DEFAULT_DURATION;

    private long recordStartTime;

    private float downY;

    private CaptureListener captureListener;

    private final Runnable longPressTask = this::startRecord;

    private final Runnable maxDurationTask = this::stopRecord;

    /**
     * Redraws every 100 ms so the progress arc grows; it stops reposting itself once the state
     * leaves recording, and stopRecord and resetState also remove it.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            invalidate();
            if (state == STATE_RECORDING) {
                handler.postDelayed(this, 100);
            }
        }
    };

    public CaptureButton(Context context, int size) {
        super(context);
        buttonSize = size;
        setClickable(true);
        // performClick on a short release lands here; in video-only mode the click is swallowed,
        // so a quick tap does nothing.
        setOnClickListener(v -> {
            if (captureListener != null && buttonState != BUTTON_STATE_ONLY_RECORDER) {
                captureListener.takePictures();
            }
        });
    }

    public void setCaptureListener(CaptureListener listener) {
        captureListener = listener;
    }

    /**
     * Maximum recording length in ms.
     */
    public void setDuration(int duration) {
        // Zero or a negative value falls back to 10 s.
        this.duration = duration > 0 ? duration : DEFAULT_DURATION;
    }

    public void setButtonFeatures(int state) {
        buttonState = state;
    }

    /**
     * Drops every pending timer and returns to idle without calling the listener, so a recording
     * interrupted here gets neither recordEnd nor recordShort.
     */
    public void resetState() {
        handler.removeCallbacks(longPressTask);
        handler.removeCallbacks(maxDurationTask);
        handler.removeCallbacks(progressTask);
        state = STATE_IDLE;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Adds two fifths of the button size so the outer circle can grow while recording; size
        // 100 gives 100 + 20 * 2 = 140, and integer division makes size 72 give 72 + 14 * 2 = 100.
        int side = buttonSize + buttonSize / 5 * 2;
        setMeasuredDimension(side, side);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down that arrives while a press or recording is still active is consumed
                // without starting anything new.
                if (state != STATE_IDLE) {
                    return true;
                }
                state = STATE_PRESS;
                downY = event.getY();
                if (buttonState != BUTTON_STATE_ONLY_CAPTURE) {
                    handler.postDelayed(longPressTask, LONG_PRESS_TIME);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (state == STATE_RECORDING && captureListener != null) {
                    // Zoom is the upward drag distance from the press point in pixels; dragging
                    // below that point is clamped to 0.
                    captureListener.recordZoom(Math.max(0f, downY - event.getY()));
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Removing the long-press task first means a release before 500 ms leaves the
                // state at pressed and is treated as a tap; once the task has run, the state is
                // recording and the release stops it.
                handler.removeCallbacks(longPressTask);
                if (state == STATE_PRESS) {
                    state = STATE_IDLE;
                    performClick();
                } else if (state == STATE_RECORDING) {
                    stopRecord();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture never takes a picture, and any recording is stopped and
                // reported normally.
                handler.removeCallbacks(longPressTask);
                if (state == STATE_RECORDING) {
                    stopRecord();
                }
                state = STATE_IDLE;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void startRecord() {
        state = STATE_RECORDING;
        recordStartTime = SystemClock.uptimeMillis();
        if (captureListener != null) {
            captureListener.recordStart();
        }
        // Caps the recording at duration ms; if this fires first, the later release finds the
        // state idle and does nothing.
        handler.postDelayed(maxDurationTask, duration);
        handler.post(progressTask);
    }

    private void stopRecord() {
        // Guards against a second stop, for example the max-duration timer followed by the
        // release.
        if (state != STATE_RECORDING) {
            return;
        }
        handler.removeCallbacks(maxDurationTask);
        handler.removeCallbacks(progressTask);
        long time = SystemClock.uptimeMillis() - recordStartTime;
        // The state is reset and redrawn before the listener is notified, and even when no
        // listener is set.
        state = STATE_IDLE;
        invalidate();
        if (captureListener == null) {
            return;
        }
        if (time < MIN_RECORD_TIME) {
            captureListener.recordShort(time);
        } else {
            captureListener.recordEnd(time);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = getWidth() / 2f;
        // While recording, the outer circle grows to fill the view (radius half the width) and the
        // inner disc shrinks from 0.4 to 0.25 of the button size.
        float outer = state == STATE_RECORDING ? center : buttonSize / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xEEDCDCDC);
        canvas.drawCircle(center, center, outer, paint);
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(center, center, state == STATE_RECORDING ? buttonSize / 4f : buttonSize * 0.4f, paint);
        if (state == STATE_RECORDING) {
            // Elapsed share of the maximum, capped at 1: with duration 10000 ms and 2500 ms
            // elapsed, progress is 0.25 and the arc spans 90 degrees clockwise from the top (-90).
            float progress = Math.min(1f, (SystemClock.uptimeMillis() - recordStartTime) / (float) duration);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(buttonSize / 15f);
            paint.setColor(0xFF00CC00);
            // Insetting by half the stroke width keeps the ring's outer edge inside the view
            // bounds.
            float inset = paint.getStrokeWidth() / 2f;
            canvas.drawArc(inset, inset, getWidth() - inset, getHeight() - inset, -90, 360 * progress, false, paint);
        }
    }
}
