/*
 * Shows a caller-supplied content view in a full-screen dialog that slides in from the bottom, or
 * from the right in landscape, over a fading mask. The constructor inflates the container layout,
 * applies a default style (match-parent size, mask shown, white background), finds the area views,
 * loads the animations and places the content view. The content's reported height is capped at
 * three quarters of the screen. setLandscape reloads the animations and switches the side and top
 * areas, so it must run before show. show and dismiss start the slide and mask animations before
 * calling the base dialog, while clear dismisses without them.
 */
package com.huawei.hwmcommonui.ui.popup.container;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ShowInterceptDialog;
import com.huawei.hwmcommonui.ui.popup.dialog.popuplayout.PopupDialogStyle;
import com.huawei.hwmcommonui.ui.view.PopupDialogContainerView;
import com.huawei.hwmfoundation.utils.DeviceUtil;
import com.huawei.hwmlogger.HCLog;
import com.mapp.hccommonui.R;

public class ContainerDialog extends ShowInterceptDialog {
    private static final String TAG = ContainerDialog.class.getSimpleName();

    private PopupDialogStyle mPopupDialogStyle;

    private Context mContext;

    private ViewGroup contentLayout;

    private Animation showAnimation;
    private Animation hideAnimation;
    private Animation showBgAnimation;
    private Animation hideBgAnimation;
    private View mPopupDialogLayout;
    private FrameLayout mPopupDialogContainerView;
    private LinearLayout topArea;
    private LinearLayout areaLeft;
    private LinearLayout areaRight;

    private int mGravity = Gravity.BOTTOM;

    // -3 marks that no explicit window size has been set
    private int mWindowWidth = -3;

    private int mWindowHeight = -3;

    private boolean isLandscape = false;
    private boolean enableTouchEvent = true;
    /**
     * Height in pixels given to the container in portrait; it is replaced by the capped content
     * height whenever content loads.
     */
    private int contentHeight = 100;
    /**
     * Zero means the cap has not been computed yet; setContentHeight fills it in on first use.
     */
    private int maxHeight = 0;

    private IContentView contentView;

    ContainerDialog(Context context, IContentView contentView) {
        super(context);
        this.contentView = contentView;
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        View containerView = LayoutInflater.from(context).inflate(R.layout.hwmconf_layout_dialog_default_container, null, false);
        mPopupDialogStyle = buildPopupDialogStyle();
        initConfig(containerView);
        initLayout(containerView);
        initAnimation(context);

        // buildPopupDialogStyle sets both sizes to MATCH_PARENT, so the -3 sentinel is replaced
        // here and getWidthParams/getHeightParams then return MATCH_PARENT whatever the gravity.
        mWindowWidth = mPopupDialogStyle.getmWidth();
        mWindowHeight = mPopupDialogStyle.getmHeight();
        if (mPopupDialogStyle.isShowMask()) {
            mPopupDialogLayout.setVisibility(View.VISIBLE);
        }
        // Tapping the root layout goes through the animated dismiss below.
        containerView.findViewById(R.id.hwmconf_dialog_root_layout).setOnClickListener(v -> dismiss());

        if (mPopupDialogStyle.getBackgroundRes() != 0) {
            contentLayout.setBackgroundResource(mPopupDialogStyle.getBackgroundRes());
        }

        loadContentView();
    }

    public void setEnableTouchEvent(boolean enableTouchEvent) {
        this.enableTouchEvent = enableTouchEvent;
        // The null check covers calls made before init has built the style; dispatchTouchEvent
        // reads the flag from the style, not from the field.
        if (mPopupDialogStyle != null) {
            mPopupDialogStyle.setEnableTouchEvent(enableTouchEvent);
        }
    }

    private void setContentHeight(int contentHeight) {
        if (maxHeight == 0) {
            // The cap is 75% of screen height, e.g. a 2000 px screen gives 1500, so content asking
            // for 1800 gets 1500 and content asking for 600 keeps 600.
            maxHeight = (int) (DeviceUtil.getScreenHeight() * 0.75);
        }
        this.contentHeight = contentHeight;
        if (this.contentHeight > maxHeight) {
            this.contentHeight = maxHeight;
        }
    }

    void setLandscape(boolean isLandscape) {
        this.isLandscape = isLandscape;
        // The animations must be reloaded because initAnimation picks right-edge or bottom-edge
        // resources from isLandscape.
        initAnimation(mContext);

        // Landscape shows the left area and hides the top one, leaving the right area for the
        // sliding panel that show animates.
        areaLeft.setVisibility(isLandscape ? View.VISIBLE : View.GONE);
        topArea.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
        topArea.setBackgroundColor(mContext.getResources().getColor(isLandscape ? R.color.hwmconf_white : R.color.hwmconf_transparent));
    }

    private void initConfig(View containerView) {
        mGravity = Gravity.BOTTOM;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(containerView);
    }

    private void initLayout(View containerView) {
        mPopupDialogLayout = containerView.findViewById(R.id.hwmconf_dialog_layout);
        contentLayout = containerView.findViewById(R.id.popupdialog_container_layout);
        mPopupDialogContainerView = containerView.findViewById(R.id.popupdialog_main_container);

        topArea = containerView.findViewById(R.id.layout_area_top);
        areaLeft = containerView.findViewById(R.id.layout_area_left);
        areaRight = containerView.findViewById(R.id.layout_area_right);
    }

    private PopupDialogStyle buildPopupDialogStyle() {
        PopupDialogStyle style = new PopupDialogStyle();
        style.setmWidth(LayoutParams.MATCH_PARENT);
        style.setmHeight(LayoutParams.MATCH_PARENT);
        style.setShowMask(true);
        style.setEnableTouchEvent(enableTouchEvent);
        style.setBackgroundRes(R.color.hwmconf_white);
        return style;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (getWindow() != null) {
            // Lets the dialog draw under the system bars and keeps them hidden in immersive mode.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
            // Display-cutout modes exist only from API 28, so older devices skip this and keep
            // only the fullscreen flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(lp);
            }
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The slide listener and touch flag are re-applied on every event, so a touch-enable
        // change made after construction still reaches the container view.
        if (mPopupDialogContainerView instanceof PopupDialogContainerView) {
            ((PopupDialogContainerView) mPopupDialogContainerView).setmSetOnSlideListener(this::dismiss);
            ((PopupDialogContainerView) mPopupDialogContainerView).setEnableTouchEvent(mPopupDialogStyle.isEnableTouchEvent());
        }
        return super.dispatchTouchEvent(ev);
    }

    private int getWidthParams(int defaultWidth) {
        // -3 is the "no explicit size" sentinel, so any real value, including MATCH_PARENT (-1),
        // wins over the gravity-based default.
        if (mWindowWidth != -3) {
            return mWindowWidth;
        }
        return defaultWidth;
    }

    private int getHeightParams(int defaultHeight) {
        if (mWindowHeight != -3) {
            return mWindowHeight;
        }
        return defaultHeight;
    }

    public void clear() {
        // Calling the base dismiss skips this class's hide animations.
        super.dismiss();
        if(showBgAnimation != null)
            showBgAnimation.setAnimationListener(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            LayoutParams wlp = window.getAttributes();
            wlp.gravity = mGravity;
            // Runs once the window exists, so gravity and size take effect before the first
            // layout.
            configWindowLayoutParams(window, wlp);
        }
    }

    private void configWindowLayoutParams(Window window, LayoutParams wlp) {
        wlp.gravity = mGravity;

        // Each gravity picks defaults for the edge it hugs, e.g. BOTTOM gives full width and
        // wrapped height, but an explicit window size replaces either default.
        if (mGravity == Gravity.LEFT || mGravity == Gravity.RIGHT) {
            wlp.width = getWidthParams(LayoutParams.WRAP_CONTENT);
            wlp.height = getHeightParams(LayoutParams.MATCH_PARENT);
        } else if (mGravity == Gravity.BOTTOM || mGravity == Gravity.TOP) {
            wlp.width = getWidthParams(LayoutParams.MATCH_PARENT);
            wlp.height = getHeightParams(LayoutParams.WRAP_CONTENT);
        } else {
            wlp.width = getWidthParams(LayoutParams.WRAP_CONTENT);
            wlp.height = getHeightParams(LayoutParams.WRAP_CONTENT);
        }
        window.setAttributes(wlp);
    }

    private void initAnimation(Context context) {
        // setFillAfter keeps each animation's last frame, so the panel stays in place instead of
        // jumping back when the animation ends.
        showAnimation = AnimationUtils.loadAnimation(context, isLandscape? R.anim.hwmconf_enter_right:R.anim.hwmconf_enter_bottom);
        showAnimation.setFillAfter(true);
        hideAnimation = AnimationUtils.loadAnimation(context, isLandscape ? R.anim.hwmconf_exit_right : R.anim.hwmconf_exit_bottom);
        hideAnimation.setFillAfter(true);

        showBgAnimation = AnimationUtils.loadAnimation(context, R.anim.hwmconf_enter_alpha);
        showBgAnimation.setFillAfter(true);
        hideBgAnimation = AnimationUtils.loadAnimation(context, R.anim.hwmconf_exit_alpha);
        hideBgAnimation.setFillAfter(true);
    }

    @Override
    public void show() {
        // Landscape slides the right area in, and portrait slides the main container up; the mask
        // fades in either way.
        if (isLandscape) {
            if (areaRight != null) {
                areaRight.startAnimation(showAnimation);
            }
        } else {
            if (mPopupDialogContainerView != null) {
                mPopupDialogContainerView.startAnimation(showAnimation);
            }
        }

        if (mPopupDialogLayout != null) {
            mPopupDialogLayout.startAnimation(showBgAnimation);
        }
        // The animations are started first so they run as the window appears.
        super.show();
    }

    @Override
    public void dismiss() {
        if (mPopupDialogLayout != null) {
            mPopupDialogLayout.startAnimation(hideBgAnimation);
        }

        if (mPopupDialogContainerView != null) {
            mPopupDialogContainerView.startAnimation(hideAnimation);
        }
        // The base dismiss runs straight away, without waiting for the hide animations to end.
        super.dismiss();
    }

    /**
     * This runs from init and again from the builder's show, so a height chosen after setLandscape
     * is applied. Content that is null or not a View is logged and the container is left as it
     * was.
     */
    void loadContentView() {
        if (contentView == null) {
            HCLog.i(TAG, "no content view");
            return;
        }

        if (!(contentView instanceof View)) {
            HCLog.i(TAG, "content is not View");
            return;
        }

        // Clearing first keeps a repeat call from adding the same view twice, which would throw
        // because the view would already have a parent.
        contentLayout.removeAllViews();
        contentLayout.addView((View) contentView);

        setContentHeight(contentView.getContentHeight());
        setContainerLayoutHeight();
        setContentLayoutHeight((View) contentView);
    }

    private void setContainerLayoutHeight() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mPopupDialogContainerView.getLayoutParams();
        if (isLandscape) {
            // Landscape fills the full window height, while portrait uses the capped
            // contentHeight.
            params.height = LayoutParams.MATCH_PARENT;
        } else {
            params.height = contentHeight;
        }
        mPopupDialogContainerView.setLayoutParams(params);
    }

    private void setContentLayoutHeight(View contentView) {
        // The cast holds only while contentLayout is a LinearLayout, since addView without params
        // gives the child that parent's default LinearLayout params.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.MATCH_PARENT;
        contentView.setLayoutParams(params);
    }
}
