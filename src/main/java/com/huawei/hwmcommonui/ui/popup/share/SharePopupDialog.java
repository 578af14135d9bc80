/*
 * Shows a full-screen share sheet with a grid of share targets, five per row, plus an optional
 * contacts entry and a cancel footer. Portrait and landscape use different panel animations. The
 * constructor inflates the layout, finds the views, loads the animations and wires the dismiss
 * taps. Callers then add targets with addItems, set contacts and orientation, and call
 * loadShareItems to build the rows and size the panel. show starts the entry animations before
 * showing the window, and dismiss closes the window only when the exit animation ends.
 */
package com.huawei.hwmcommonui.ui.popup.share;

import android.annotation.SuppressLint;
import android.content.Context;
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

import com.huawei.hwmcommonui.ui.dependency.IShareModel;
import com.huawei.hwmcommonui.ui.popup.dialog.base.ShowInterceptDialog;
import com.huawei.hwmcommonui.ui.popup.dialog.popuplayout.PopupDialogStyle;
import com.huawei.hwmcommonui.ui.view.PopupDialogContainerView;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.mapp.hccommonui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请dialog
 *
 */
public class SharePopupDialog extends ShowInterceptDialog {

    private static final String TAG = SharePopupDialog.class.getSimpleName();

    /**
     * Items per row; this value also sets the row index and the filler weight in loadShareItems.
     */
    private static final int ONE_LINE_ITEMS_NUM = 5;

    /**
     * Extra panel height in dp, added while contacts are shown.
     */
    private static final int DEFAULT_CONTACT_HEIGHT = 105;

    /**
     * Panel height in dp for one row of items, before any extra rows or contacts.
     */
    private static final int DEFAULT_BOTTOM_LAYOUT_HEIGHT = 128;

    /**
     * Never set to anything but BOTTOM in this class, so configWindowLayoutParams always takes its
     * TOP/BOTTOM branch.
     */
    private int mGravity = Gravity.BOTTOM;

    private int mWindowWidth = ViewGroup.LayoutParams.MATCH_PARENT;

    private int mWindowHeight = ViewGroup.LayoutParams.MATCH_PARENT;

    private PopupDialogStyle mPopupDialogStyle;

    private FrameLayout mPopupDialogContainerView;

    private View mPopupDialogLayout;

    private Context mContext;

    private Animation hideBgAnimation;

    private Animation showBgAnimation;

    private Animation hideAnimation;

    private Animation showAnimation;

    private TextView footText;

    private LinearLayout shareContactsLayout;

    private LinearLayout shareContactsArea;

    /**
     * Filled by addItems and only turned into views by loadShareItems.
     */
    private List<ShareItem> shareItems = new ArrayList<>();

    private View customBottomLayout;

    private ViewGroup shareBottomLayout;

    private SharePopupItemClickHook sharePopupItemClickHook;

    private boolean isLandscape = false;

    /**
     * Read by setBottomLayoutHeight, so set it before loadShareItems if the height should include
     * the contacts area.
     */
    private boolean showContact = false;

    private LinearLayout areaLeft;

    private LinearLayout bottomArea;

    private LinearLayout areaRight;

    private LinearLayout topArea;

    public SharePopupDialog(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        @SuppressLint("InflateParams") View view = layoutInflater.inflate(R.layout.hwmconf_layout_dialog_default_share, null, false);

        // The style must exist before initFootText, the background check and the width and height
        // reads below, since all of them take their values from it.
        mPopupDialogStyle = buildPopupDialogStyle();
        // 初始化配置
        initConfig(view);
        // 初始化布局
        initLayout(view);
        initAnimation(context);

        mWindowWidth = mPopupDialogStyle.getmWidth();
        mWindowHeight = mPopupDialogStyle.getmHeight();

        if (mPopupDialogStyle.isShowMask()) {
            mPopupDialogLayout.setVisibility(View.VISIBLE);
        }

        // Tapping the root layout or the cancel footer goes through the animated dismiss, not an
        // immediate close.
        view.findViewById(R.id.hwmconf_dialog_root_layout).setOnClickListener(v -> dismiss());
        footText.setOnClickListener(v -> dismiss());

        // Inflated against shareBottomLayout only to get matching layout params; it is not
        // attached here, only handed to the style.
        customBottomLayout = layoutInflater.inflate(R.layout.hwmconf_popupdialog_interpret_bottom,
                shareBottomLayout, false);
        mPopupDialogStyle.setCustomBottomLayout(customBottomLayout);

        initFootText();

        // A background resource of 0 means none, so the layout keeps its own background.
        if (mPopupDialogStyle.getBackgroundRes() != 0) {
            shareBottomLayout.setBackgroundResource(mPopupDialogStyle.getBackgroundRes());
        }

        // 添加组件
        loadShareItems();
    }

    /**
     * Wraps the caller's listener so every contacts click also dismisses the dialog; passing null
     * still gives a click that dismisses.
     */
    public void setContactsOnClickListener(View.OnClickListener onClickListener) {
        shareContactsLayout.setOnClickListener(new ContactsClickListener(this, onClickListener));
    }

    public void setContactsShow(boolean visibility) {
        showContact = visibility;
        // This only toggles visibility; the panel height picks up the change at the next
        // loadShareItems.
        shareContactsArea.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    public void setLandscape(boolean landscape) {
        isLandscape = landscape;
        // isLandscape is assigned first because initAnimation picks the animation resources from
        // it.
        initAnimation(mContext); // 根据屏幕方向有不同的动画
        // The left and bottom areas show only in landscape, where the top area also turns white
        // instead of transparent.
        areaLeft.setVisibility(landscape ? View.VISIBLE : View.GONE);
        bottomArea.setVisibility(landscape ? View.VISIBLE : View.GONE);
        topArea.setBackgroundColor(mContext.getResources().getColor(landscape ? R.color.hwmconf_white : R.color.hwmconf_transparent));
    }

    private void initConfig(View view) {
        this.mGravity = Gravity.BOTTOM;

        // The back key and taps outside the window both cancel the dialog.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(view);

    }

    private void initLayout(View view) {
        mPopupDialogLayout = view.findViewById(R.id.hwmconf_dialog_layout);
        shareBottomLayout = view.findViewById(R.id.popupdialog_container_layout);
        mPopupDialogContainerView = view.findViewById(R.id.popupdialog_main_container);
        footText = view.findViewById(R.id.popupdialog_foot_text);
        topArea = view.findViewById(R.id.share_area_top);
        areaLeft = view.findViewById(R.id.share_area_left);
        bottomArea = view.findViewById(R.id.share_area_bottom);
        areaRight = view.findViewById(R.id.share_area_right);
        shareContactsArea = view.findViewById(R.id.share_contacts_area);
        shareContactsLayout = view.findViewById(R.id.contacts_invite);
    }

    private PopupDialogStyle buildPopupDialogStyle() {
        PopupDialogStyle model = new PopupDialogStyle();
        model.setHasFootLayout(true);
        model.setmWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        model.setmHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        model.setShowMask(true);

        Context context = Utils.getResContext();
        String cancel = context.getString(com.huawei.cloudlink.permission.R.string.hwmconf_cancel_text);
        model.setFootTextStr(cancel);
        model.setBackgroundRes(R.color.hwmconf_white);
        return model;
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (getWindow() != null) {
            // Lets content lay out under the status bar in immersive mode. On API 28 and later the
            // window may also draw into the display cutout on the short edges, and FLAG_FULLSCREEN
            // hides the status bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE);

            // 处理刘海屏
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = this.getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams
                        .LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                this.getWindow().setAttributes(lp);
            }

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Reapplied on every touch: a slide on the container calls the animated dismiss, and touch
        // handling follows the style's flag. Containers of any other type get neither.
        if (mPopupDialogContainerView instanceof PopupDialogContainerView) {
            ((PopupDialogContainerView) mPopupDialogContainerView).setmSetOnSlideListener(this::dismiss);

            ((PopupDialogContainerView) mPopupDialogContainerView).setEnableTouchEvent(mPopupDialogStyle.isEnableTouchEvent());
        }
        return super.dispatchTouchEvent(event);
    }

    private void initFootText() {
        // The footer shows only when the style asks for one. It keeps its layout text when the
        // style's string is empty.
        footText.setVisibility(mPopupDialogStyle.isHasFootLayout() ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(mPopupDialogStyle.getFootTextStr())) {
            footText.setText(mPopupDialogStyle.getFootTextStr());
        }
    }

    // a configured size of -3 falls back to the given default
    private int getWidthParams(int defaultWidth) {
        return mWindowWidth != -3 ? mWindowWidth : defaultWidth;
    }

    private int getHeightParams(int defaultHeight) {
        return mWindowHeight != -3 ? mWindowHeight : defaultHeight;
    }

    public void clear() {
        // Closes at once through the superclass, skipping the exit animation, and drops the
        // listener of the background entry animation.
        super.dismiss();
        if (showBgAnimation != null) {
            showBgAnimation.setAnimationListener(null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Gravity is set here and again inside configWindowLayoutParams; the window size is
            // also applied there.
            layoutParams.gravity = mGravity;
            configWindowLayoutParams(window, layoutParams);
        }
    }

    private void configWindowLayoutParams(Window window, WindowManager.LayoutParams layoutParams) {
        layoutParams.gravity = mGravity;
        // Side gravities fall back to wrapped width and full height. Top and bottom fall back to
        // full width and wrapped height. Any other gravity wraps both.
        if (mGravity == Gravity.LEFT || mGravity == Gravity.RIGHT) {
            layoutParams.width = getWidthParams(ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.height = getHeightParams(ViewGroup.LayoutParams.MATCH_PARENT);
        } else if (mGravity == Gravity.TOP || mGravity == Gravity.BOTTOM) {
            layoutParams.width = getWidthParams(ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.height = getHeightParams(ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = getWidthParams(ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.height = getHeightParams(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        window.setAttributes(layoutParams);
    }

    void initAnimation(Context context) {
        // Portrait and landscape use different enter and exit resources for the panel, while the
        // background fades are the same in both. Fill-after keeps each view at the animation's end
        // state.
        showAnimation = AnimationUtils.loadAnimation(context, isLandscape ? R.anim.hwmconf_enter_right : R.anim.hwmconf_enter_bottom);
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
        // In landscape the enter animation runs on the right area, otherwise on the whole
        // container. The exit animation in dismiss always runs on the container.
        if (isLandscape) {
            if (null != areaRight) {
                areaRight.startAnimation(showAnimation);
            }
        } else {
            if (null != mPopupDialogContainerView) {
                mPopupDialogContainerView.startAnimation(showAnimation);
            }
        }
        if (null != mPopupDialogLayout) {
            mPopupDialogLayout.startAnimation(showBgAnimation);
        }
        super.show();
    }

    @Override
    public void dismiss() {
        if (mPopupDialogLayout != null) {
            mPopupDialogLayout.startAnimation(hideBgAnimation);
        }
        if (mPopupDialogContainerView != null) {
            // The real dismiss waits until the exit animation ends, and SharePopupDialog.super
            // avoids re-entering this override. Each call replaces the listener. Without a
            // container the window closes at once.
            hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    SharePopupDialog.super.dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mPopupDialogContainerView.startAnimation(hideAnimation);
        } else {
            super.dismiss();
        }
    }

    /**
     * The constructor calls this while shareItems is still empty, which only sets the one-row
     * height. Each later call appends rows for the whole list again, so call it once after
     * addItems.
     */
    public void loadShareItems() {
        setBottomLayoutHeight();
        LinearLayout linearLayout = null;
        for (int i = 0; i < shareItems.size(); i++) {
            final int count = i;
            // Every fifth item starts a new row. With 7 items, rows are made at i = 0 and i = 5
            // and inserted at container index 1 and 2, after the container's first child.
            if (count % ONE_LINE_ITEMS_NUM == 0) {
                linearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.hwmconf_comui_popupwindow_share_layout, null);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
                layoutParams.weight = 1;
                shareBottomLayout.addView(linearLayout, count / ONE_LINE_ITEMS_NUM + 1, layoutParams);
            }
            final ShareItem shareItem = shareItems.get(count);
            @SuppressLint("InflateParams") View childLayout =
                    LayoutInflater.from(mContext).inflate(R.layout.hwmconf_comui_popupwindow_share_item, null);
            // An id of 0 leaves the inflated view's own id unchanged.
            if (shareItem.getId() != 0) {
                childLayout.setId(shareItem.getId());
            }
            ImageView imageView = childLayout.findViewById(R.id.share_item_image);
            TextView textView = childLayout.findViewById(R.id.share_item_desc);
            // The click listener and id go on the image's parent on the next lines, so the whole
            // item cell reacts to taps, not only the icon.
            imageView.setBackgroundResource(shareItem.getIconRes());
            ((ViewGroup) imageView.getParent()).setId(shareItem.getId());
            ((ViewGroup) imageView.getParent()).setOnClickListener(new ShareItemClickListener(this, shareItem));
            textView.setText(shareItem.getDesc());
            // Zero width with weight 1 splits a row evenly among its cells.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            params.gravity = Gravity.CENTER;

            ViewGroup viewGroup = (ViewGroup) childLayout.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(childLayout);
            }
            if (linearLayout != null) {
                linearLayout.addView(childLayout, params);
            }

        }

        // Pads a partly filled last row with an empty view weighted by the missing cells, so its
        // items keep the width they have in full rows. For 7 items, (7-1)%5 = 1, giving weight 4-1
        // = 3 beside the two items. With 5 items the row is full and nothing is added. With none,
        // linearLayout stays null and nothing is added.
        if ((shareItems.size() - 1) % ONE_LINE_ITEMS_NUM != ONE_LINE_ITEMS_NUM - 1) {
            View view = new View(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = ONE_LINE_ITEMS_NUM - 1 - (shareItems.size() - 1) % ONE_LINE_ITEMS_NUM;
            if (linearLayout != null) {
                linearLayout.addView(view, params);
            }
        }
    }

    /**
     * Height is in dp before conversion. With 7 items and contacts shown it is 128 + (7-1)/5*96 + 105
     * = 329 dp. With five items or fewer it is just 128, plus 105 if contacts are shown.
     */
    private void setBottomLayoutHeight() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) shareBottomLayout.getLayoutParams();

        int height;
        if (shareItems.size() > ONE_LINE_ITEMS_NUM) {
            height = DEFAULT_BOTTOM_LAYOUT_HEIGHT + (shareItems.size() - 1) / ONE_LINE_ITEMS_NUM * 96 + (showContact ? DEFAULT_CONTACT_HEIGHT : 0);
        } else {
            height = DEFAULT_BOTTOM_LAYOUT_HEIGHT + (showContact ? DEFAULT_CONTACT_HEIGHT : 0);
        }
        // The dp total is converted to pixels for the context's display before it is applied.
        layoutParams.height = (int) LayoutUtil.convertDpToPixel(mContext, height);
        shareBottomLayout.setLayoutParams(layoutParams);
    }

    public void addItems(List<IShareModel> list) {
        // A null list throws here. Each model becomes an item whose name string is resolved
        // through Utils.getResContext().
        for (final IShareModel shareModel : list) {
            shareItems.add(new ShareItem(shareModel.getPopupWinItemId(),
                    shareModel.getPopupWinIconRes(),
                    Utils.getResContext().getString(shareModel.getPopupWinItemNameRes()),
                    view -> {
                        // The hook sees the model before its share action runs with the dialog's
                        // context; the dialog then closes with the animated dismiss.
                        if (sharePopupItemClickHook != null) {
                            sharePopupItemClickHook.beforeItemClick(shareModel);
                        }
                        shareModel.handleShareAction(mContext);
                        dismiss();
                    }
            ));
        }
    }

    public SharePopupItemClickHook getSharePopupItemClickHook() {
        return sharePopupItemClickHook;
    }

    public void setSharePopupItemClickHook(SharePopupItemClickHook sharePopupItemClickHook) {
        this.sharePopupItemClickHook = sharePopupItemClickHook;
    }

    /**
     * Optional callback, set through setSharePopupItemClickHook and run before each item's share
     * action; when it is null it is skipped.
     */
    public interface SharePopupItemClickHook {
        void beforeItemClick(IShareModel shareModel);
    }
}
