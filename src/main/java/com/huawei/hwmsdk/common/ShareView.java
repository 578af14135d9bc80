package com.huawei.hwmsdk.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.SurfaceView;

import com.huawei.hwmconf.sdk.util.Utils;

/**
 * The view that shows shared content (screen or whiteboard) with its annotations. The surface is
 * created on first use and kept; DataConfManager drives its annotation state, the presenter its
 * visibility and taps.
 */
public class ShareView {
    /**
     * Told when the user taps the shared content.
     */
    public interface OnClickListener {
        void onClick();
    }

    private ShareSurface surface;

    private OnClickListener onClickListener;

    /**
     * The surface, created on first use on the application context.
     */
    public synchronized SurfaceView getView() {
        return getSurface();
    }

    /**
     * The surface now showing shared content, or null when none was created.
     */
    public synchronized ShareSurface getCurrentView() {
        return surface;
    }

    public synchronized void setVisibility(int visibility) {
        getSurface().setVisibility(visibility);
    }

    public synchronized void setOnClickListener(OnClickListener listener) {
        this.onClickListener = listener;
    }

    /**
     * Drops what was shown: the surface goes back to plain viewing without annotations.
     */
    public synchronized void clearView() {
        if (surface != null) {
            surface.reset();
        }
    }

    private ShareSurface getSurface() {
        if (surface == null) {
            surface = new ShareSurface(Utils.getApp());
        }
        return surface;
    }

    private void performClick() {
        OnClickListener listener;
        synchronized (this) {
            listener = onClickListener;
        }
        if (listener != null) {
            listener.onClick();
        }
    }

    /**
     * Surface of the shared content, with the annotation state the data conference draws by:
     * the component shown (view type), the mode (0 viewing, 3 pen), the annotation state and
     * type, and the user whose strokes the eraser acts on.
     */
    public final class ShareSurface extends SurfaceView {
        private int viewType;

        private int mode;

        private int annotState;

        private int[] annotType = new int[3];

        private int userId;

        private int clearedUserId = -1;

        private int updates;

        ShareSurface(Context context) {
            super(context);
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

        public int getViewType() {
            return viewType;
        }

        /**
         * Asks for a redraw of the current content.
         */
        public void update() {
            updates++;
            postInvalidate();
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public int getMode() {
            return mode;
        }

        public void setAnnotState(int annotState) {
            this.annotState = annotState;
        }

        public void setAnnotType(int type, int subType, int reserved) {
            annotType = new int[] {type, subType, reserved};
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        /**
         * Clears the annotations of every user.
         */
        public void clearAllAnnot() {
            clearedUserId = 0;
            update();
        }

        /**
         * Clears the annotations of one user.
         */
        public void clearAllAnnot(int userId) {
            clearedUserId = userId;
            update();
        }

        void reset() {
            mode = 0;
            annotState = 0;
            annotType = new int[3];
            update();
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP && mode == 0) {
                performClick();
                ShareView.this.performClick();
                return true;
            }
            return mode != 0 || super.onTouchEvent(event);
        }
    }
}
