/*
 * Arranges video tiles in a near-square grid that fills the usable screen area. initGridData
 * derives the column, row and last-row counts from the tile count. initChildViewSize then sizes
 * each tile from the screen size minus the system bars, caps its aspect ratio, resizes this view
 * and its parent's top padding, and sets each tile's layout params and visibility. onLayout places
 * the measured children left to right, wraps when a row fills the view's width, and centers the
 * last partial row. initGridData must run before initChildViewSize, because the tile size is
 * divided by the counts it sets.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;

import java.util.Map;

public class FlowVideoLayout extends ViewGroup {

    private static final String TAG = FlowVideoLayout.class.getSimpleName();

    /**
     * Limit used to cap the ratio between a tile's longer and shorter side.
     */
    private static final double MAX_WIDTH_HEIGHT_RATIO = 1.75;

    /**
     * 屏幕宽
     */
    private int screenWidth;

    /**
     * 屏幕高
     */
    private int screenHeight;

    /**
     * 视频数量
     */
    private int videoNum = 8;

    /**
     * 行数
     */
    private int rowNum = 4;

    /**
     * 列数
     */
    private int columnNum = 4;

    /**
     * 最后一行视频数量
     */
    private int lastRowVideoNum = 4;

    /**
     * 子视频默认宽
     */
    private int childWidth = 0;

    /**
     * 子视频默认高
     */
    private int childHeight = 0;

    /**
     * 最后一行是否与工具栏重合
     */
    private boolean lastRowChangeWithToolBar = true;

    private int[] location = new int[2];

    public FlowVideoLayout(Context context) {
        super(context);
    }

    public FlowVideoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FlowVideoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Picks the smallest column count whose square holds all tiles, then fills rows. Example: 5
     * tiles give 3 columns (4 < 5 <= 9), a last row of 2 (5 % 3) and (5-2)/3+1 = 2 rows. Input of
     * zero or less leaves a 1x1 grid, with videoNum set to that input.
     */
    public void initGridData(int videonum) {

        videoNum = videonum;
        lastRowVideoNum = 1;
        columnNum = 1;
        rowNum = 1;
        if (videonum <= 0) {
            return;
        }

        while (videonum > columnNum * columnNum) {
            columnNum++;
        }

        // A full last row is stored as columnNum, not 0, so onLayout's centering offset for it is
        // zero.
        lastRowVideoNum = videonum % columnNum == 0 ? columnNum : videonum % columnNum;

        rowNum = (videonum - lastRowVideoNum) / columnNum + 1;
    }

    /**
     * 初始化子窗口大小
     *
     * @param activity            Activity对象
     * @param isLandscape         是否横屏
     * @param root                根视图
     * @param singleVideoLayoutID 单个视频布局序号
     */
    public void initChildViewSize(Activity activity, boolean isLandscape,
                                  View root, Map<Integer, Integer> singleVideoLayoutID) {
        if (activity == null) {
            HCLog.e(TAG, "activity is null");
            return;
        }

        int statusBarHeight = LayoutUtil.getStatusBarHeight(Utils.getApp());

        // Status bar space is reserved only in portrait and only when the grid is square.
        if (isLandscape || columnNum != rowNum) {
            statusBarHeight = 0;
        }

        DisplayMetrics outMetrics = new DisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        // Real metrics include the system bars, which initNavigationBar subtracts as needed.
        display.getRealMetrics(outMetrics);

        initNavigationBar(isLandscape, statusBarHeight, outMetrics);

        childWidth = screenWidth / columnNum;
        childHeight = screenHeight / rowNum;

        // Landscape grids that are not square cap height at width/1.75, square landscape grids cap
        // width at height*1.75, and portrait caps height at width*1.75. Example: a portrait
        // 1080x2200 screen with a 2x2 grid gives 540x1100 tiles, capped to 540x945.
        if (isLandscape) {
            if (columnNum != rowNum) {
                childHeight = (int) Math.min(childWidth / MAX_WIDTH_HEIGHT_RATIO, childHeight);
            } else {
                childWidth = (int) Math.min(childHeight * MAX_WIDTH_HEIGHT_RATIO, childWidth);
            }

        } else {
            childHeight = (int) Math.min(childWidth * MAX_WIDTH_HEIGHT_RATIO, childHeight);
        }

        // True in landscape, or when a block 1.75 times the screen width tall plus 50dp does not
        // fit in the screen height.
        lastRowChangeWithToolBar = isLandscape || (screenWidth * MAX_WIDTH_HEIGHT_RATIO
                + this.getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_50) > screenHeight);

        // The cast requires this view to already carry RelativeLayout layout params; the view is
        // then sized to exactly the tile grid.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.getLayoutParams();
        layoutParams.width = childWidth * columnNum;
        layoutParams.height = childHeight * rowNum;
        this.setLayoutParams(layoutParams);

        ViewGroup frameLayout = (ViewGroup) this.getParent();
        // The parent's top padding pushes the grid below the status bar only when statusBarHeight
        // was kept.
        frameLayout.setPadding(0, statusBarHeight, 0, 0);

        initChildViewLayoutParams(root, singleVideoLayoutID);
    }

    private void initNavigationBar(boolean isLandscape, int statusBarHeight, DisplayMetrics outMetrics) {
        // 先判断当前手机有无虚拟导航栏，如果有，则高度减去虚拟导航栏高度
        // 无论横竖屏，虚拟导航栏都在手机的下方。所以截取屏幕高度的时候需要减去statusBar以及虚拟导航栏
        // 截取屏幕宽度的时候，横屏是需要减去虚拟导航栏
        boolean isNavigationBarShow = LayoutUtil.isNavigationBarShow(Utils.getApp());
        if (isNavigationBarShow) {
            int navigationBarHeight = LayoutUtil.getNavigationBarHeight(Utils.getApp());
            if (isLandscape) {
                screenHeight = outMetrics.heightPixels - statusBarHeight;
                screenWidth = outMetrics.widthPixels - navigationBarHeight;
            } else {
                screenHeight = outMetrics.heightPixels - statusBarHeight - navigationBarHeight;
                screenWidth = outMetrics.widthPixels;
            }
        }else{
            screenWidth = outMetrics.widthPixels;
            screenHeight = outMetrics.heightPixels - statusBarHeight;
        }
    }

    /**
     * Looks tiles up by the keys 0 to size-1; indices below videoNum get the tile size and are
     * shown, the rest are hidden, and ids with no view are skipped.
     */
    private void initChildViewLayoutParams(View root, Map<Integer, Integer> singleVideoLayoutID) {
        for (int index = 0; index < singleVideoLayoutID.size(); index++) {
            View singleVideoLayout = root.findViewById(singleVideoLayoutID.get(index));
            if (singleVideoLayout == null) {
                continue;
            }

            // 设置子View的默认宽高以及可视性
            if (index < videoNum) {
                singleVideoLayout.setLayoutParams(new LayoutParams(childWidth, childHeight));
                singleVideoLayout.setVisibility(View.VISIBLE);
            } else {
                singleVideoLayout.setVisibility(View.GONE);
            }
        }
    }

    public boolean isLastRowChangeWithToolBar() {
        return lastRowChangeWithToolBar;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getColumnNum() {
        return columnNum;
    }

    public int getRowNum() {
        return rowNum;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //通知子View测量自己的宽高信息
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        //测量自身的宽高
        int widthFinal = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Each child is measured against this view's specs, so its measured size follows the fixed
        // LayoutParams set in initChildViewLayoutParams.
        int heightFinal = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);

        setMeasuredDimension(widthFinal, heightFinal);
    }


    /**
     * 排布所有子View
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //child 的数量
        int childCount = getChildCount();
        int left = 0, top = 0, right = 0, bottom = 0, maxHeight = 0;

        //遍历孩子-摆放孩子的位置
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);

            int width = childView.getMeasuredWidth();
            int height = childView.getMeasuredHeight();

            //  如果left大于measureWidth,换行
            if (left >= getWidth()) {
                left = 0;

                // 最后一行居中
                if (i >= videoNum - lastRowVideoNum) {
                    // Example: with 4 columns and 2 tiles in the last row, that row starts
                    // (4-2)*width/2, one tile width, in from the left.
                    left = (columnNum - lastRowVideoNum) * width / 2;
                }

                top += maxHeight;
                //重置最大高度
                maxHeight = 0;
            }
            right = left + width;
            //横向布局，这个孩子盛放的时候不会超过行的最大高度
            bottom = top + height;

            childView.layout(left, top, right, bottom);
            //将left叠加
            left += width;
            // 维护最大高度
            if (height > maxHeight) {
                maxHeight = height;
            }
        }
    }

}
