/*
 * Lets a floating RelativeLayout be dragged inside its parent and snapped to the nearer side edge
 * when released. onTouchEvent records the finger's offset on ACTION_DOWN and moves the view on
 * each ACTION_MOVE. On ACTION_UP a small movement counts as a click; a larger one is logged,
 * checked against the bottom of the screen, and then animated to the left or right edge.
 * parentWidth and parentHeight are shared between the touch handler, keepSide and the
 * global-layout listener, so a parent resize while dragged re-runs keepSide. The owner is told of
 * clicks and drag states through ClickListener and DragRelativeLayoutCallback.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;

import org.json.JSONException;
import org.json.JSONObject;

public class DragRelativeLayout extends RelativeLayout {
    private static final String TAG = DragRelativeLayout.class.getSimpleName();

    /**
     * Offset from the touch's raw screen position to the view's position, captured on ACTION_DOWN
     * so that raw position plus offset keeps the grab point under the finger during moves.
     */
    private float dX;

    private float dY;

    /**
     * Timestamps from System.currentTimeMillis; their difference is compared with touchDelayTime
     * in checkMoveOutRange.
     */
    private long actionMoveTime;

    private long actionDownTime;

    private ClickListener mClickListener;

    /**
     * When true, onInterceptTouchEvent claims every event, so child views never receive touches
     * and this view handles them all.
     */
    private boolean forceToInterceptEvent;

    private int mStatusBarHeight;

    /**
     * Set by a drag release and cleared by resetPosition; the global-layout listener only re-snaps
     * the view while it is true.
     */
    private boolean dragged = false;

    /**
     * Parent size captured on ACTION_DOWN and refreshed by keepSide and the layout listener; used
     * for the move bounds and the snap target.
     */
    private float parentWidth;

    private float parentHeight;

    /**
     * Last position accepted by resetPosition; the cancel path restores it unless both values are
     * zero.
     */
    private float resetPosX;

    private float resetPosY;

    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;

    /**
     * Milliseconds a gesture may last after the press before checkMoveOutRange fires the show
     * callback, even inside the parent's bounds.
     */
    private int touchDelayTime = 500;

    private float downRawX;

    private float downRawY;

    private static final float CLICK_DRAG_TOLERANCE = 10; // Movement below this distance still counts as a click

    private DragRelativeLayoutCallback dragRelativeLayoutCallback;

    /**
     * Gap in pixels kept between the view and the parent's edges when snapping, read from an 8dp
     * dimension in init.
     */
    private int safeDistanceToEdge;

    public DragRelativeLayout(Context context) {
        super(context);
        init();
    }

    public DragRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (forceToInterceptEvent) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    public interface ClickListener {
        void onClickView();
    }

    public void setClickListener(ClickListener clickListener) {
        mClickListener = clickListener;
    }

    /**
     * Called by every constructor, so the status bar height and edge gap are ready before the
     * first touch.
     */
    private void init() {
        mStatusBarHeight = LayoutUtil.getStatusBarHeight(Utils.getApp());
        safeDistanceToEdge = getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_8);
    }

    public void setForceToInterceptEvent(boolean forceToInterceptEvent) {
        this.forceToInterceptEvent = forceToInterceptEvent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Orientation is read on each event because it decides whether the top clamp on release
        // leaves room for the status bar.
        boolean isPortrait = true;
        int orientation = getContext().getResources().getConfiguration().orientation;
        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            isPortrait = false;
        }

        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            actionDownTime = System.currentTimeMillis();
            downRawX = event.getRawX();
            downRawY = event.getRawY();
            // Example: a view at x=100 touched at rawX=130 gives dX=-30, so a move to rawX=200
            // places the view at x=170.
            dX = getX() - downRawX;
            dY = getY() - downRawY;
            View parentView = (View) getParent();
            parentWidth = parentView.getWidth();
            parentHeight = parentView.getHeight();
            // Returning true on down is what lets the following MOVE and UP events be delivered
            // here.
            return true;
        } else if (action == MotionEvent.ACTION_MOVE) {
            actionMoveTime = System.currentTimeMillis();
            float filterX = event.getRawX() + dX;
            float filterY = event.getRawY() + dY;
            setX(filterX);
            setY(filterY);
            //when the movement is out of the range of its parent type, call the callback
            checkMoveOutRange(filterX, filterY);
            bringToFront();
            return true;
        } else if (action == MotionEvent.ACTION_UP) {
            float upRawX = event.getRawX();
            float upRawY = event.getRawY();

            float upDX = upRawX - downRawX;
            float upDY = upRawY - downRawY;
            // The dismiss callback fires on every release, before either the click or the drag
            // branch runs.
            onDismissAnimationCallback();
            if (Math.abs(upDX) < CLICK_DRAG_TOLERANCE && Math.abs(upDY) < CLICK_DRAG_TOLERANCE) { // A click
                if (mClickListener != null) {
                    mClickListener.onClickView();
                }
            } else { // A drag
                dragged = true;
                // Logs which quadrant of the parent the release point falls in.
                windowDragTrack(viewLocation(parentWidth, parentHeight, upRawX, upRawY));
                float xCenter = parentWidth / 2;
                int yCurrent = isPortrait ? mStatusBarHeight : 0;

                float minY = (parentHeight - getHeight() - safeDistanceToEdge);
                float currentY = getY();
                int edge = safeDistanceToEdge;

                // Clamps y between a top limit (status bar height in portrait, plus the edge gap)
                // and a bottom limit (parent height minus view height minus the gap); the top
                // limit wins if they conflict. Example: parent height 2000, view height 300, gap
                // 24, status bar 80 in portrait give limits 104 and 1676, so y=1800 becomes 1676
                // and y=50 becomes 104.
                float filterY = Math.max(Math.min(minY, currentY), yCurrent + edge);

                LinearInterpolator linearInterpolator = new LinearInterpolator();

                // A release within a third of the view's height from the screen bottom goes to
                // onOutCallback and skips the snap animation; for a screen height of 2000 and a
                // view height of 300 the threshold is 1900.
                if (upRawY > LayoutUtil.getScreenHeight(getContext()) - getHeight() / 3) {
                    if (dragRelativeLayoutCallback != null) {
                        dragRelativeLayoutCallback.onOutCallback();
                    }
                    return true;
                }

                // A release on the left half of the parent, judged by raw x, snaps to x equal to
                // the edge gap; otherwise the view's right side ends up one gap from the parent's
                // right side.
                if (upRawX <= xCenter) {
                    animate().setInterpolator(linearInterpolator)
                            .setDuration(100)
                            .x(safeDistanceToEdge)
                            .y(filterY)
                            .start();
                    bringToFront();
                } else {
                    animate().setInterpolator(linearInterpolator)
                            .setDuration(100)
                            .x(parentWidth - getWidth() - safeDistanceToEdge)
                            .y(filterY)
                            .start();
                    bringToFront();
                }
                return true;
            }
        } else if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP) {
            return true;
        } else {
            // Any action other than down, move, up or a secondary pointer change ends here and
            // restores the last position given to resetPosition.
            doActionCancelLogic();
            HCLog.d(TAG, " onTouchEvent do nothing " + action);
        }
        return false;
    }

    /**
     * Runs for cancel and other unhandled actions: it sends the dismiss callback and puts the view
     * back where resetPosition last placed it.
     */
    private void doActionCancelLogic() {
        onDismissAnimationCallback();
        if (resetPosX != 0 || resetPosY != 0) {
            resetPosition(resetPosX, resetPosY);
        }
    }

    /**
     * Fires the show callback when the new position leaves the parent's bounds on any side, or
     * when the gesture has lasted longer than touchDelayTime; it runs again on every qualifying
     * move.
     */
    private void checkMoveOutRange(float filterX, float filterY) {
        if ((filterX > (parentWidth - getWidth())) || (filterX < 0) || (filterY > (parentHeight - getHeight()))
                || (filterY < 0) || (actionMoveTime - actionDownTime > touchDelayTime)) {
            onShowAnimationCallback();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Asks the parent, on every event, not to intercept, so an ancestor that handles gestures
        // does not take over the drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Clears the dragged state even before layout; the position and the cancel-restore point only
     * change once width and height are non-zero.
     */
    public void resetPosition(float x, float y) {
        dragged = false;
        if (getWidth() != 0 && getHeight() != 0) {
            resetPosX = x;
            resetPosY = y;
            setX(x);
            setY(y);
            bringToFront();
        }
    }

    /**
     * A second call while a listener is registered does nothing; pair it with
     * removeParentLayoutChangeListener so the listener does not outlive its use.
     */
    public void addParentLayoutChangeListener() {
        if (onGlobalLayoutListener == null) {
            onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (isDragged()) {
                        View parentView = (View) getParent();
                        float newWidth = parentView.getWidth();
                        float newHeight = parentView.getHeight();
                        // Only a real change in the parent's size re-snaps the view; keepSide
                        // re-reads the parent's size itself, and the fields are then assigned the
                        // same values.
                        if ((newHeight != parentHeight) || (newWidth != parentWidth)) {
                            keepSide();
                            parentHeight = newHeight;
                            parentWidth = newWidth;
                        }
                    }
                }
            };
            getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        }
    }

    public void removeParentLayoutChangeListener() {
        if (onGlobalLayoutListener != null) {
            getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
            onGlobalLayoutListener = null;
        }
    }

    /**
     * Uses the same y clamp and edge choice as a drag release, but applies them at once without
     * animation and picks the side by the view's own center instead of the finger's position.
     */
    public void keepSide() {
        float centerX = (getWidth()) / 2 + getX();
        boolean isPortrait = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        View parentView = (View) getParent();
        parentWidth = parentView.getWidth();
        parentHeight = parentView.getHeight();
        float xCenter = parentWidth / 2;
        int yCurrent = isPortrait ? mStatusBarHeight : 0;

        float minY = (parentHeight - getHeight() - safeDistanceToEdge);
        float currentY = getY();
        int edge = safeDistanceToEdge;

        float filterY = Math.max(Math.min(minY, currentY), yCurrent + edge);
        if (centerX <= xCenter) {
            setX(safeDistanceToEdge);
            setY(filterY);
        } else {
            setX(parentWidth - getWidth() - safeDistanceToEdge);
            setY(filterY);
        }
    }

    public boolean isDragged() {
        return dragged;
    }

    /**
     * Reports the release quadrant as a user-click UT event; a JSON failure is only logged.
     */
    private void windowDragTrack(int status) {
        HCLog.i(TAG, "windowDragTrack location :" + status);
        try {
            Foundation.getUTHandle().addUTUiUserClick("InMeeting", "window_drag",
                    new JSONObject().put("status", status));
        } catch (JSONException e) {
            HCLog.e(TAG, "[windowDragTrack]: " + e.toString());
        }
    }

    public void setTouchDelayTime(int touchDelayTime) {
        this.touchDelayTime = touchDelayTime;
    }

    public interface DragRelativeLayoutCallback {
        /**
         * the show or dismiss action of the dragged float view
         *
         * @param isShow Indicates whether the current state that will be shown or dismiss, or not
         */
        void onShowOrDismissAnimationCallback(boolean isShow);

        void onOutCallback();
    }

    public void setDragCallback(DragRelativeLayoutCallback mDragRelativeLayoutCallback) {
        this.dragRelativeLayoutCallback = mDragRelativeLayoutCallback;
    }

    private void onShowAnimationCallback() {
        if (dragRelativeLayoutCallback != null) {
            dragRelativeLayoutCallback.onShowOrDismissAnimationCallback(true);
        }
    }

    private void onDismissAnimationCallback() {
        if (dragRelativeLayoutCallback != null) {
            dragRelativeLayoutCallback.onShowOrDismissAnimationCallback(false);
        }
    }

    /**
     * Maps the release point to a quadrant code relative to the parent's center: 4 top-left, 1
     * top-right, 3 bottom-left, 2 bottom-right. Points exactly on a center line count as the left
     * or top half.
     */
    private int viewLocation(float parentWidth, float parentHeight, float upRawX, float upRawY) {
        float parentWidthCenter = parentWidth / 2;
        float parentHeightCenter = parentHeight / 2;
        int location;
        // left-Top
        if (upRawX <= parentWidthCenter && upRawY <= parentHeightCenter) {
            location = 4;
        } else if (upRawX > parentWidthCenter && upRawY <= parentHeightCenter) {
            location = 1;
        } else if (upRawX <= parentWidthCenter && upRawY > parentHeightCenter) {
            location = 3;
        } else {
            location = 2;
        }
        return location;
    }
}
