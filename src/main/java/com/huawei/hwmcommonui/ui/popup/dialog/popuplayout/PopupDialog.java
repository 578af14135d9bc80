/*
 * Builds a popup dialog that lists PopWindowItem rows, with an optional profile row, title, foot
 * and extra head and bottom views, all chosen by a PopupDialogStyle. Construction inflates a
 * portrait or landscape layout, finds its views, caps the list height, fills the adapter and
 * inserts the decorations. onCreate then sizes and positions the window from the stored gravity
 * and the style's sizes. show and dismiss start enter or exit animations that match the gravity,
 * then hand off to the base dialog. Row clicks from the adapter pass through UiHook's around
 * advice, and onItemClickedBody holds the click handling: dismissing when the item asks and
 * notifying the registered callback.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.popuplayout;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hwmcommonui.ui.popup.dialog.adapter.PopupDialogListAdapter;
import com.huawei.hwmcommonui.ui.popup.dialog.base.ShowInterceptDialog;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmcommonui.ui.view.MaxHeightRecyclerView;
import com.huawei.hwmcommonui.ui.view.PopupDialogContainerView;
import com.huawei.hwmcommonui.utils.DensityUtil;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmlogger.HCLog;
import com.mapp.hccommonui.R;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Implements the adapter's Listener so that each row click in the list reaches onItemClicked.
 */
public class PopupDialog extends ShowInterceptDialog implements PopupDialogListAdapter.Listener {
    /**
     * Built once in the static block. onItemClicked pairs it with the dialog, the item and the
     * boxed index for each click.
     */
    private static JoinPoint.StaticPart onItemClickedJoinPoint;

    static {
        Factory factory = new Factory("PopupDialog.java", PopupDialog.class);
        onItemClickedJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClicked",
                        "com.huawei.hwmcommonui.ui.popup.dialog.popuplayout.PopupDialog",
                        "com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem:int",
                        "popWindowItem:popWindowItemIndex", "", "void"), 386);
    }

    private static final String TAG = PopupDialog.class.getSimpleName();

    private Animation hideAnimation;
    private Animation hideAnimationRight;
    private Animation hideBgAnimation;
    /**
     * With the BOTTOM default, the window spans the full width, wraps its height and uses the
     * bottom slide animations unless setWindowGravity changes it before onCreate.
     */
    private int mGravity = Gravity.BOTTOM;
    private Animation showAnimation;
    private Animation showAnimationRight;
    private Animation showBgAnimation;
    private PopupDialogItemCallBack popupDialogItemCallBack;
    private FrameLayout mPopupDialogContainerView;
    private ViewGroup mPopupDialogContainerLayout;
    private ViewGroup mPopupLandspaceContainer;
    private View mPopupDialogContainerTop;
    private View bottomView;
    private View proFileView;
    private TextView proFileTextView;
    private TextView footText;
    private View footView;
    private RecyclerView mPopupDialogRecyclerView;
    private PopupDialogListAdapter popupDialogListAdapter;

    private View titleLayout;
    private TextView titleText;
    private View mPopupDialogLayout;
    private View mPopupDialogEmptyLayout;
    // -3 means no size was given by the style
    private int mWindowWidth = -3;
    /**
     * getHeightParams reads this. Any value other than the sentinel, including MATCH_PARENT (-1)
     * or WRAP_CONTENT (-2), replaces the default chosen by gravity.
     */
    private int mWindowHeight = -3;
    private ImageView proFileIcon;
    private View proFileDivider;
    private View proFileViewForward;
    /**
     * Copied from the style and handed to the container view on every touch event in
     * dispatchTouchEvent.
     */
    private boolean enableDispatchEvent = true;
    private boolean showMask = false;
    private View customTitleLayout;
    private View customBottomLayout;

    /**
     * Each constructor lets the base dialog set up first, because init uses getContext and ends
     * with setContentView.
     */
    public PopupDialog(final Context context, int themeResId, List<PopWindowItem> popWindowItemList,
                       PopupDialogStyle popupDialogStyle) {
        super(context, themeResId);
        init(context, popWindowItemList, popupDialogStyle);
    }

    public PopupDialog(final Context context, List<PopWindowItem> popWindowItemList,
                       PopupDialogStyle popupDialogStyle) {
        super(context);
        init(context, popWindowItemList, popupDialogStyle);
    }

    protected PopupDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener,
                          List<PopWindowItem> popWindowItemList, PopupDialogStyle popupDialogStyle) {
        super(context, cancelable, cancelListener);
        init(context, popWindowItemList, popupDialogStyle);
    }

    /**
     * The order matters here. The style flags and the window size are stored first. The layout and
     * its views come next, and the custom title and bottom views must exist before the max-height
     * cap is computed. The adapter and decorations follow, and the content view is set last. The
     * passed style is changed as a side effect.
     */
    private void init(final Context context, List<PopWindowItem> popWindowItemList, PopupDialogStyle popupDialogStyle) {
        LayoutInflater inflater = LayoutInflater.from(context);
        enableDispatchEvent = popupDialogStyle.isEnableTouchEvent();
        showMask = popupDialogStyle.isShowMask();
        initAnimation(context);
        setWindowWidth(popupDialogStyle.getmWidth());
        setWindowHeight(popupDialogStyle.getmHeight());
        // The portrait layout is inflated first and replaced in landscape. If the inflated layout
        // has no popupdialog_landspace_container, mPopupLandspaceContainer is null, and the plain
        // top and bottom views are used instead of the custom ones.
        View dialogView = inflater.inflate(R.layout.hwmconf_layout_dialog_default, null, false);
        //横屏的兼容逻辑
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dialogView = inflater.inflate(R.layout.hwmconf_layout_dialog_default_landspace, null, false);
        }
        mPopupDialogLayout = dialogView.findViewById(R.id.hwmconf_dialog_layout);
        mPopupDialogEmptyLayout = dialogView.findViewById(R.id.hwmconf_dialog_empty_layout);
        // The two mask layouts are made visible only when the style asks. Otherwise they keep the
        // visibility the layout gives them.
        if (showMask) {
            mPopupDialogLayout.setVisibility(View.VISIBLE);
            mPopupDialogEmptyLayout.setVisibility(View.VISIBLE);
        }
        // Tapping anywhere on the root goes through the overridden dismiss, so the exit animations
        // start too.
        dialogView.findViewById(R.id.hwmconf_dialog_root_layout).setOnClickListener(view -> dismiss());
        mPopupDialogContainerLayout = dialogView.findViewById(R.id.popupdialog_container_layout);
        mPopupDialogRecyclerView = dialogView.findViewById(R.id.hwmconf_popupdialog_recyclerview);
        mPopupDialogRecyclerView.setHasFixedSize(true);
        mPopupDialogRecyclerView.clearOnChildAttachStateChangeListeners();
        mPopupDialogRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mPopupDialogContainerView = dialogView.findViewById(R.id.popupdialog_main_container);
        titleLayout = dialogView.findViewById(R.id.popupdialog_title);
        titleText = dialogView.findViewById(R.id.popupdialog_title_text);
        proFileView = dialogView.findViewById(R.id.hwmconf_popupdialog_profile_layout);
        proFileViewForward = dialogView.findViewById(R.id.hwmconf_popupdialog_profile_forward);
        proFileTextView = dialogView.findViewById(R.id.hwmconf_popupdialog_profile_name_text);
        proFileIcon = dialogView.findViewById(R.id.hwmconf_popupdialog_profile_icon);
        proFileDivider = dialogView.findViewById(R.id.popupdialog_title_div);
        footView = dialogView.findViewById(R.id.popupdialog_foot);
        footText = dialogView.findViewById(R.id.popupdialog_foot_text);
        footText.setOnClickListener(v -> dismiss());
        // The top and bottom views are inflated against the container for their layout params but
        // are not attached. addHeadOrRootView attaches them only if the style asks for them.
        mPopupDialogContainerTop = inflater
                .inflate(R.layout.hwmconf_popupdialog_top, mPopupDialogContainerLayout, false);
        bottomView = inflater
                .inflate(R.layout.hwmconf_popupdialog_bottom, mPopupDialogContainerLayout, false);
        mPopupLandspaceContainer = dialogView.findViewById(R.id.popupdialog_landspace_container);

        //自定义标题服务（横屏）
        customTitleLayout = inflater
                .inflate(R.layout.hwmconf_popupdialog_interpret_title, mPopupDialogContainerLayout, false);
        // Both custom views are inflated whether or not they are used, and the style keeps a
        // reference to each. Because they are never null, getOtherHeight and addHeadOrRootView
        // decide only on whether the landscape container exists.
        popupDialogStyle.setCustomTitleLayout(customTitleLayout);
        customBottomLayout =
                inflater.inflate(R.layout.hwmconf_popupdialog_interpret_bottom, mPopupDialogContainerLayout, false);
        popupDialogStyle.setCustomBottomLayout(customBottomLayout);
        // Cap the list at four fifths of the window height minus the height of everything around
        // the list. For example, with a 2000 px window, a profile row and a foot (82 + 48 = 130
        // dp) at density 3, the cap is 1600 - 390 = 1210 px. This runs once the landscape
        // container and the custom views are known, as getOtherHeight reads them.
        if (mPopupDialogRecyclerView instanceof MaxHeightRecyclerView) {
            ((MaxHeightRecyclerView) mPopupDialogRecyclerView)
                    .setMaxHeight(
                            LayoutUtil.getDisplayWindowHeight(context) * 4 / 5 - DensityUtil
                                    .dp2px(getOtherHeight(popupDialogStyle)));
        }
        this.initChildList(popWindowItemList, context, popupDialogStyle);
        // A background resource of 0 keeps the background the layout defines.
        if (popupDialogStyle.getBackgroundRes() != 0) {
            mPopupDialogContainerLayout.setBackgroundResource(popupDialogStyle.getBackgroundRes());
        }
        setCanceledOnTouchOutside(true);
        setContentView(dialogView);
    }

    /**
     * Runs each time the dialog starts. It sets the immersive, layout-fullscreen and
     * FLAG_FULLSCREEN options, and on API 28 and above lets content extend into short-edge display
     * cutouts.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (getWindow() != null) {
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(lp);
            }
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * On every event, before normal dispatch, the container gets the slide listener (a slide
     * dismisses the dialog) and the current touch flag. This happens only when the container is a
     * PopupDialogContainerView.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mPopupDialogContainerView instanceof PopupDialogContainerView) {
            ((PopupDialogContainerView) mPopupDialogContainerView).setmSetOnSlideListener(this::dismiss);
            ((PopupDialogContainerView) mPopupDialogContainerView).setEnableTouchEvent(enableDispatchEvent);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A null list becomes an empty one, so the adapter always gets a list. When there is a profile
     * item, the title is turned off before addTitleAndFoot reads that flag. Moving the profile
     * step after addTitleAndFoot would show both the profile row and the title.
     */
    private void initChildList(List<PopWindowItem> popWindowItemList, Context context,
                               PopupDialogStyle popupDialogStyle) {
        if (popWindowItemList == null) {
            popWindowItemList = new ArrayList<>();
        }
        if (popupDialogStyle.getProfileItem() != null) {
            //如果需要用户头像的功能，使其不展示标题
            popupDialogStyle.setHasTitleLayout(false);
            this.initUserProfile(popupDialogStyle.getProfileItem(), popupDialogStyle, 0);
        }
        popupDialogListAdapter = new PopupDialogListAdapter(this);
        popupDialogListAdapter.setItemList(popWindowItemList);
        popupDialogListAdapter.setMessageNumber(popupDialogStyle.getMessageNum());
        mPopupDialogRecyclerView.setAdapter(popupDialogListAdapter);
        // Refreshes the list after the adapter is attached, so the rows are bound from the list
        // just set.
        popupDialogListAdapter.notifyDataSetChanged();
        this.addHeadOrRootView(popupDialogStyle);
        this.addTitleAndFoot(popupDialogStyle);
    }

    /**
     * The profile row shows the style's title text instead of a separate title bar. The click
     * handler is wired only for an enabled item. If no callback is set, a click neither dismisses
     * nor notifies. The dialog is dismissed before the callback runs, and the position passed in
     * by initChildList is 0.
     */
    private void initUserProfile(PopWindowItem profileItem, PopupDialogStyle popupDialogStyle, int itemPostion) {
        if (profileItem.isEnable()) {
            proFileView.setOnClickListener(v -> {
                if (popupDialogItemCallBack != null) {
                    dismiss();
                    popupDialogItemCallBack.onItemClicked(profileItem, itemPostion);
                }
            });
            proFileViewForward.setVisibility(View.VISIBLE);
        }

        proFileView.setEnabled(profileItem.isEnable());
        proFileView.setVisibility(View.VISIBLE);
        // A drawable on the item takes precedence over its image resource id.
        if (profileItem.getUserProfileDrawable() != null) {
            proFileIcon.setImageDrawable(profileItem.getUserProfileDrawable());
        } else {
            proFileIcon.setImageResource(profileItem.getItemImageRes());
        }
        proFileTextView.setText(popupDialogStyle.getTitleTextStr());
        proFileDivider.setVisibility(View.VISIBLE);
    }

    /**
     * In landscape, the custom title goes to index 0 of the landscape container at 62 dp, and the
     * custom bottom is appended at 97 dp. Otherwise the top view goes first in the container and
     * the bottom view goes last. These heights match the ones getOtherHeight adds for the same
     * cases.
     */
    private void addHeadOrRootView(PopupDialogStyle popupDialogStyle) {
        if (popupDialogStyle.isHasHeadLayout()) {
            if (mPopupLandspaceContainer != null && customTitleLayout != null) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(62f));
                mPopupLandspaceContainer.addView(customTitleLayout, 0, layoutParams);
            } else {
                mPopupDialogContainerLayout.addView(mPopupDialogContainerTop, 0);
            }
        }
        if (popupDialogStyle.isHasRootLayout()) {
            if (mPopupLandspaceContainer != null && customBottomLayout != null) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(97f));
                // The custom bottom replaces the foot, so footView is hidden here. addTitleAndFoot
                // later sets only footText's visibility.
                footView.setVisibility(View.GONE);
                mPopupLandspaceContainer.addView(customBottomLayout, layoutParams);
            } else {
                mPopupDialogContainerLayout.addView(bottomView);
            }
        }
    }

    /**
     * A null or empty title or foot string keeps the text the layout already has, so only
     * visibility is set in that case.
     */
    private void addTitleAndFoot(PopupDialogStyle popupDialogStyle) {
        titleLayout.setBackgroundResource(R.color.hwmconf_tab_bg);
        titleLayout.setVisibility(popupDialogStyle.isHasTitleLayout() ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(popupDialogStyle.getTitleTextStr())) {
            titleText.setText(popupDialogStyle.getTitleTextStr());
        }
        footText.setVisibility(popupDialogStyle.isHasFootLayout() ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(popupDialogStyle.getFootTextStr())) {
            footText.setText(popupDialogStyle.getFootTextStr());
        }
    }

    /**
     * Like the two updaters below, this does nothing if the adapter is null. init creates the
     * adapter during construction.
     */
    void setMessageNum(int messageNum) {
        if (popupDialogListAdapter != null) {
            popupDialogListAdapter.updateMessageNum(messageNum);
        }
    }

    void setItemList(List<PopWindowItem> host) {
        if (popupDialogListAdapter != null) {
            popupDialogListAdapter.setItemList(host);
        }
    }

    void updateSelectedItem(int selectedItem) {
        if (popupDialogListAdapter != null) {
            popupDialogListAdapter.updateSelectedStatus(selectedItem);
        }
    }

    /**
     * Only stores the value. It takes effect when configWindow runs in onCreate, and show and
     * dismiss read it for every animation choice. For example, TOP or LEFT plays no slide, because
     * only BOTTOM and RIGHT have slide animations.
     */
    void setWindowGravity(int gravity) {
        mGravity = gravity;
    }

    private void setWindowWidth(int width) {
        mWindowWidth = width;
    }

    private void setWindowHeight(int height) {
        mWindowHeight = height;
    }

    /**
     * Returns quietly if the dialog has no window, which leaves the window attributes as they
     * were.
     */
    private void configWindow() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = mGravity;
        this.configWindowLayoutParams(window, params);
    }

    /**
     * Works out the size from the gravity. For example, RIGHT with no style sizes gives
     * WRAP_CONTENT width and MATCH_PARENT height, and BOTTOM with a style width of 600 gives 600
     * by WRAP_CONTENT. Combined gravities such as BOTTOM|RIGHT fall through to the default and
     * wrap in both directions.
     */
    private void configWindowLayoutParams(Window window, WindowManager.LayoutParams params) {
        params.gravity = mGravity;
        switch (mGravity) {
            case Gravity.LEFT:
            case Gravity.RIGHT:
                params.width = getWidthParams(ViewGroup.LayoutParams.WRAP_CONTENT);
                params.height = getHeightParams(ViewGroup.LayoutParams.MATCH_PARENT);
                break;

            case Gravity.TOP:
            case Gravity.BOTTOM:
                params.width = getWidthParams(ViewGroup.LayoutParams.MATCH_PARENT);
                params.height = getHeightParams(ViewGroup.LayoutParams.WRAP_CONTENT);
                break;
            default:
                params.width = getWidthParams(ViewGroup.LayoutParams.WRAP_CONTENT);
                params.height = getHeightParams(ViewGroup.LayoutParams.WRAP_CONTENT);
                break;
        }
        window.setAttributes(params);
    }

    /**
     * Returns the style's width when one was given; otherwise it returns the default for the
     * gravity. getHeightParams below works the same way for height.
     */
    private int getWidthParams(int defaultWidth) {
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

    /**
     * One callback serves both the profile row and the list rows. It is read at click time, so it
     * may be set after construction.
     */
    void setItemCallBack(PopupDialogItemCallBack popupDialogItemCallBack) {
        this.popupDialogItemCallBack = popupDialogItemCallBack;
    }

    /**
     * The listener is attached only to the background fade-in, which show starts on
     * mPopupDialogLayout. Passing null removes it.
     */
    public void setShowAnimationListener(Animation.AnimationListener listener) {
        if (null != this.showBgAnimation) {
            this.showBgAnimation.setAnimationListener(listener);
        }
    }

    /**
     * Calls the base dismiss directly, so no exit animation is started, then detaches the fade-in
     * listener.
     */
    public void clear() {
        super.dismiss();
        setShowAnimationListener(null);
    }

    /**
     * Applies gravity and size to the window once, when the dialog is created. Later calls to
     * setWindowGravity change only the animations.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configWindow();
    }

    /**
     * setFillAfter keeps each view in its final animated state after the animation ends, rather
     * than snapping back to where it started.
     */
    private void initAnimation(Context ctx) {
        showAnimation = AnimationUtils.loadAnimation(ctx, R.anim.hwmconf_enter_bottom);
        showAnimation.setFillAfter(true);
        hideAnimation = AnimationUtils.loadAnimation(ctx, R.anim.hwmconf_exit_bottom);
        hideAnimation.setFillAfter(true);
        showAnimationRight = AnimationUtils.loadAnimation(ctx, R.anim.hwmconf_enter_right);
        showAnimationRight.setFillAfter(true);
        hideAnimationRight = AnimationUtils.loadAnimation(ctx, R.anim.hwmconf_exit_right);
        hideAnimationRight.setFillAfter(true);
        showBgAnimation = AnimationUtils.loadAnimation(ctx, R.anim.hwmconf_enter_alpha);
        showBgAnimation.setFillAfter(true);
        hideBgAnimation = AnimationUtils.loadAnimation(ctx, R.anim.hwmconf_exit_alpha);
        hideBgAnimation.setFillAfter(true);
    }


    /**
     * Packs the dialog, the item, the boxed index and the join point into a PopupItemClickClosure
     * and passes it to UiHook's around advice. Whatever the advice throws is rethrown unchanged
     * through sneakyThrow, so checked throwables are not wrapped.
     */
    @Override
    public void onItemClicked(PopWindowItem popWindowItem, int popWindowItemIndex) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onItemClickedJoinPoint, this, this, popWindowItem, Conversions.intObject(popWindowItemIndex));
            UiHook.aspectOf().aroundJoinClickPoint(new PopupItemClickClosure(new Object[] { this, popWindowItem, Conversions.intObject(popWindowItemIndex), joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Static, so it takes the dialog as a parameter. A null item is logged and ignored. The dialog
     * is dismissed only when the item asks for it, before the callback runs. The callback is
     * notified in either case, if one is set.
     */
    static final void onItemClickedBody(PopupDialog popupDialog, PopWindowItem popWindowItem, int popWindowItemIndex, JoinPoint joinPoint) {
        if (popWindowItem == null) {
            HCLog.e(TAG, " The popWindowItem parameter is null. ");
            return;
        }
        if (popWindowItem.isDismissDialog()) {
            popupDialog.dismiss();
        }
        if (popupDialog.popupDialogItemCallBack != null) {
            popupDialog.popupDialogItemCallBack.onItemClicked(popWindowItem, popWindowItemIndex);
        }
    }

    /**
     * The animations are started before the base show, so they begin as soon as the views are
     * shown.
     */
    @Override
    public void show() {
        if (mPopupDialogLayout != null) {
            mPopupDialogLayout.startAnimation(showBgAnimation);
        }
        if (mPopupDialogContainerView != null) {
            if (mGravity == Gravity.BOTTOM) {
                mPopupDialogContainerView.startAnimation(showAnimation);
            } else if (mGravity == Gravity.RIGHT) {
                mPopupDialogContainerView.startAnimation(showAnimationRight);
            }
        }
        super.show();
    }

    /**
     * Starts the fade-out and the slide that matches the gravity, then calls the base dismiss at
     * once. Other gravities get only the fade.
     */
    @Override
    public void dismiss() {
        if (mPopupDialogLayout != null) {
            mPopupDialogLayout.startAnimation(hideBgAnimation);
        }
        if (mPopupDialogContainerView != null) {
            if (mGravity == Gravity.BOTTOM) {
                mPopupDialogContainerView.startAnimation(hideAnimation);
            } else if (mGravity == Gravity.RIGHT) {
                mPopupDialogContainerView.startAnimation(hideAnimationRight);
            }
        }
        super.dismiss();
    }

    /**
     * Adds up the height, in dp, of everything around the list. A profile row (82) is counted
     * instead of a title (38), never both. The head counts 62 in landscape and 20 otherwise; the
     * root counts 97 in landscape and 16 otherwise. For example, a portrait dialog with title,
     * foot, head and root gives 38 + 48 + 20 + 16 = 122 dp.
     */
    private int getOtherHeight(PopupDialogStyle style) {
        if (style == null) {
            return 0;
        }
        // 列表项外的高度,单位dp
        int otherHeight = 0;
        // 有个人信息的情况
        if (style.getProfileItem() != null) {
            otherHeight += 82;
        } else if (style.isHasTitleLayout()) {
            // 有标题
            otherHeight += 38;
        }
        if (style.isHasFootLayout()) {
            otherHeight += 48;
        }
        if (style.isHasHeadLayout()) {
            if (mPopupLandspaceContainer != null && customTitleLayout != null) {
                otherHeight += 62;
            } else {
                otherHeight += 20;
            }
        }
        if (style.isHasRootLayout()) {
            if (mPopupLandspaceContainer != null && customBottomLayout != null) {
                otherHeight += 97;
            } else {
                otherHeight += 16;
            }
        }
        return otherHeight;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site, T is inferred as RuntimeException, so no checked exception has to be
        // declared. The cast is erased, so the original throwable is thrown as it is. The return
        // type only lets callers write throw sneakyThrow(...), which keeps the compiler's flow
        // analysis satisfied.
        throw (T) thrown;
    }
}
