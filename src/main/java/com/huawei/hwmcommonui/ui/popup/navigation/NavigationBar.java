/*
 * Builds a top navigation bar from a layout and offers setters for its back area, its sure text
 * and image, its background and a row of menu icons. createView must run first: it inflates the
 * view and fills the view fields that every other method reads, and the setters without a null
 * check need it to have run. The Context taken there is kept and reused by setBackgroundColor and
 * setMenuList. Clicks leave through a NavigationCallback or through each menu's own click
 * listener.
 */
package com.huawei.hwmcommonui.ui.popup.navigation;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hwmcommonui.utils.OnSingleClickListener;
import com.huawei.hwmlogger.HCLog;
import com.mapp.hccommonui.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class NavigationBar {

    private static final String TAG = NavigationBar.class.getSimpleName();

    private View backView;

    private View backImage;

    private TextView backTextView;

    private TextView sureTxtView;

    private ImageView sureImgView;

    private LinearLayout sureImgViewContainer;

    private Context mContext;

    private View mNavigationView;

    public NavigationBar() {
        HCLog.i(TAG, "NavigationBar");
    }

    /**
     * 设置监听回调
     *
     * @param mNavigationCallback 回调
     */
    public void setNavigationCallback(final NavigationCallback mNavigationCallback) {
        // A null callback leaves existing listeners in place. Back clicks go straight to
        // onBackClick, while both the sure text and the sure image route to onSureClick through
        // OnSingleClickListener.
        if (mNavigationCallback != null) {
            backView.setOnClickListener((View v) -> {
                mNavigationCallback.onBackClick();
            });
            sureTxtView.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    mNavigationCallback.onSureClick();
                }
            });
            sureImgView.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    mNavigationCallback.onSureClick();
                }
            });
        }
    }

    /**
     * 设置返回文本的方法
     *
     * @param content 文本内容
     */
    public void setBackTextView(String content) {
        backTextView.setText(content);
        // Setting text also makes the back label visible; the view from getBackTextView can hide
        // it again.
        backTextView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置sure文本的方法
     *
     * @param content 文本内容
     */
    public void setSureTextView(String content) {
        sureTxtView.setText(content);
        sureTxtView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置sure文本是否显示
     *
     * @param visibility 显示状态
     */
    public void setSureTextVisibility(int visibility) {
        if (sureTxtView != null) {
            sureTxtView.setVisibility(visibility);
        }
    }

    /**
     * 设置sure图片的方法
     *
     * @param sureImgId sure图片资源id
     */
    public void setSureTextBgImg(int sureImgId) {
        // A resource id of 0 hides the image instead of setting an empty background.
        if (sureImgId == 0) {
            sureImgView.setVisibility(View.GONE);
        } else {
            sureImgView.setBackgroundResource(sureImgId);
            sureImgView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置sure文本字体大小
     *
     * @param sureSize 字体大小
     */
    public void setSureTextSize(int sureSize) {
        if (sureTxtView != null) {
            sureTxtView.setTextSize(sureSize);
        }
    }

    /**
     * 设置sure文本字体颜色
     *
     * @param sureColor 字体颜色
     */
    public void setSureTextColor(int sureColor) {
        if (sureTxtView != null) {
            sureTxtView.setTextColor(sureColor);
        }
    }

    /**
     * 设置返回按钮的显示状态
     *
     * @param visibility 显示状态
     */
    public void setBackViewVisibility(int visibility) {
        if (backView != null) {
            backView.setVisibility(visibility);
        }
    }

    /**
     * 获取backTextView
     *
     * @return TextView
     */
    public TextView getBackTextView() {
        return backTextView;
    }

    /**
     * 创建基础标题
     *
     * @param weakReference 弱引用context
     * @return View
     */
    public View createView(WeakReference<Context> weakReference) {
        // Returns null without a reference; otherwise the referenced Context becomes mContext for
        // the later methods.
        if (weakReference == null) {
            return null;
        }
        mContext = weakReference.get();
        LayoutInflater mInflater =
            (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        FrameLayout mContentFrameLayout = null;
        // The Activity's content frame only serves as the parent for layout params during
        // inflation; with attachToRoot false the view is not added to it, and a non-Activity
        // context inflates without a parent.
        if (mContext instanceof Activity) {
            mContentFrameLayout = ((Activity)(mContext)).getWindow().getDecorView()
                .findViewById(android.R.id.content);
        }

        View navigationView =
            mInflater.inflate(R.layout.hwmconf_navigation_view_layout, mContentFrameLayout, false);
        backView = navigationView.findViewById(R.id.navigation_back);
        backImage = navigationView.findViewById(R.id.navigation_back_btn);
        backTextView = navigationView.findViewById(R.id.navigatin_back_txt);
        sureTxtView = navigationView.findViewById(R.id.navigation_sure_txt);

        sureImgView = navigationView.findViewById(R.id.navigation_sure_img);
        sureImgViewContainer = navigationView.findViewById(R.id.navigation_sure_img_layout);
        // Kept so setBackgroundColor and setMenuList can find and change the bar after it is
        // returned.
        mNavigationView = navigationView;
        return navigationView;
    }

    /**
     * 设置返回按钮的背景
     *
     * @param drawable 背景
     */
    public void setBackImageBackground(Drawable drawable) {
        if (backImage != null) {
            backImage.setBackground(drawable);
        }
    }

    /**
     * 获取标题引用
     *
     * @return 标题引用
     */
    public View getmNavigationView() {
        return mNavigationView;
    }

    /**
     * 图片引用
     *
     * @return ImageView
     */
    public ImageView getSureImgView() {
        return sureImgView;
    }

    /**
     * 设置背景色
     *
     * @param bgColor 背景色id
     */
    public void setBackgroundColor(int bgColor) {
        if (mNavigationView != null) {
            // bgColor is a color resource id resolved through mContext, not a color value.
            mNavigationView.setBackgroundColor(mContext.getResources().getColor(bgColor));
        }
    }

    /**
     * Moves the sure image container off the parent's end edge so it sits just before the sure
     * text, with a 5-pixel right margin, putting image and text side by side.
     */
    public void alignSureImgToTextStart() {
        if (null != sureImgViewContainer) {
            RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) sureImgViewContainer.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
            layoutParams.addRule(RelativeLayout.START_OF, sureTxtView.getId());
            layoutParams.rightMargin = 5;
            sureImgViewContainer.setLayoutParams(layoutParams);
        }
    }

    /**
     * 设置菜单列表
     *
     * @param menuList 菜单列表
     */
    public void setMenuList(List<NavigationMenu> menuList) {
        // Does nothing before createView. Each call clears the menu row first, so the list
        // replaces earlier menus, and a null or empty list leaves the row empty.
        if (mNavigationView == null) {
            return;
        }
        LinearLayout menuLayoutGroup = mNavigationView.findViewById(R.id.navigation_menu_list);
        menuLayoutGroup.removeAllViews();

        if (menuList == null || menuList.isEmpty()) {
            return;
        }
        for (NavigationMenu menu : menuList) {
            ImageView imageView = new ImageView(mContext);
            // The view id is the menu id, and the same id is passed to the menu's click listener
            // along with the clicked view.
            imageView.setId(menu.getMenuId());
            imageView.setBackgroundResource(menu.getIconResId());
            imageView.setOnClickListener(v -> {
                menu.getClickListener().onClick(v, menu.getMenuId());
            });
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setTag(menu.getTag());
            menuLayoutGroup.addView(imageView);
            // Read after addView because the row assigns the layout params when the view is added;
            // each icon then gets a 16dp end margin from the dimension resource.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) (imageView.getLayoutParams());
            params.setMarginEnd(mContext.getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_16));
            imageView.setLayoutParams(params);
        }
    }
}
