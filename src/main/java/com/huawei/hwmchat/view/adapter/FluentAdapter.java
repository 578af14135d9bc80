/*
 * Tracks the scroll state of an attached SoftDownListView and holds back data-set-change
 * notifications while it scrolls, replaying them once it goes idle. setListView must be called
 * first: it captures the list's current scroll listener and installs OnFluentScrollListener, which
 * records each state and first visible position and forwards both callbacks to that captured
 * listener when one exists. On each change to idle, the visible adapter rows are walked and handed
 * to onLoadForView, stopping early if scrolling resumes. notifyDataSetChanged and the scroll
 * listener share lastScrollState and needNotifyDataSetChanged to decide when a deferred
 * notification is flushed.
 */
package com.huawei.hwmchat.view.adapter;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.huawei.hwmchat.view.widget.pulltorefresh.SoftDownListView;
import com.huawei.hwmlogger.HCLog;

/**
 * 流畅适配器抽象类
 *
 */
public abstract class FluentAdapter extends SingleUpdateAdapter {

    private static final String TAG = FluentAdapter.class.getSimpleName();
    /**
     * The list's previous listener, kept so it still receives every event after the fluent
     * listener replaces it.
     */
    private AbsListView.OnScrollListener childScrollListener;
    protected SoftDownListView mListView;
    /**
     * Set when a notification was held back during a scroll; cleared when it is flushed on idle or
     * when a later notification goes straight through.
     */
    private boolean needNotifyDataSetChanged = false;
    /**
     * First visible position from the latest onScroll callback, read by isStateException.
     */
    private int mFirstVisibleItem = 0;
    /**
     * Starts idle, so notifications pass straight through until the first scroll event arrives.
     */
    private int lastScrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    /**
     * 设置适配的消息列表
     *
     * @param mListView 消息列表控件
     */
    public void setListView(SoftDownListView mListView) {
        this.mListView = mListView;
        needNotifyDataSetChanged = false;
        addOnScrollListener();
    }

    private void addOnScrollListener() {
        if (mListView == null) {
            return;
        }
        // Read before replacing it, otherwise the earlier listener would be lost.
        childScrollListener = mListView.getOnScrollListener();
        mListView.setOnScrollListener(new OnFluentScrollListener());
    }

    public boolean isScrollIdle() {
        return AbsListView.OnScrollListener.SCROLL_STATE_IDLE == lastScrollState;
    }

    public boolean isScrollTouch() {
        return AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == lastScrollState;
    }

    public boolean isScrollFling() {
        return AbsListView.OnScrollListener.SCROLL_STATE_FLING == lastScrollState;
    }
    // 首项可见且处于触摸滚动状态时，视为滚动状态异常
    private boolean isStateException() {
        return mFirstVisibleItem == 0 && isScrollTouch();
    }
    public void onScrollStateChange() {
        if (!isScrollIdle()) {
            return;
        }
        onLoadForEach();
    }

    private void onLoadForEach() {
        if (mListView == null) {
            return;
        }
        // Children are indexed from the first visible position. For example, first visible 2 with
        // 1 header maps child 0 to list position 2 and adapter position 1.
        final int firstItemIndex = mListView.getFirstVisiblePosition();
        final int headerCount = mListView.getHeaderViewsCount();
        final int adapterCount = getCount(); // 子类的getCount
        for (int index = 0; index < getChildCount(); index++) {
            View childView = getChildAt(index);
            if (childView != null) {
                final int position = firstItemIndex + index;
                if (position < headerCount) {
                    continue;
                }
                if (adapterCount <= position - headerCount) {
                    // Past the adapter's last item, the remaining children are footers, so the
                    // loop ends.
                    break;
                }
                onLoadForView(childView, position - headerCount);
                // If the state leaves idle mid-walk, the remaining rows are skipped until the next
                // idle event walks them again.
                if (!isScrollIdle()) {
                    return;
                }
            }
        }
    }

    /**
     * 子类实现此API，加载view的信息，这里为listView中的子项，不含头尾以及空的情况。
     *
     * @param view Listview的可见的View子项
     * @param position View子项对应的适配项位置
     */
    public void onLoadForView(View view, int position) {
        HCLog.d(TAG, " onLoadForView ");
    }

    public void forceNotifyDataSetChanged() {
        // Bypasses the deferral, notifying even while the list scrolls.
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        // With no list or an idle list, nothing needs deferring.
        if (mListView == null || isScrollIdle()) {
            needNotifyDataSetChanged = false;
        } else {
            ListAdapter adapter = mListView.getAdapter();
            if (adapter == null) {
                needNotifyDataSetChanged = false;
                super.notifyDataSetChanged();
                return;
            }
            // When the list's count differs from its adapter's count, the notification is sent at
            // once rather than deferred.
            if (mListView.getCount() != adapter.getCount()) {
                needNotifyDataSetChanged = false;
            } else if (isStateException()) {
                // Touch scrolling with the first item visible is reset to idle so the notification
                // goes through now.
                lastScrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
                needNotifyDataSetChanged = false;
            } else {
                // Deferred; the scroll listener flushes it on the next change to idle.
                needNotifyDataSetChanged = true;
                return;
            }
        }
        super.notifyDataSetChanged();
    }

    /**
     * 子类调用此API来单一更新位置索引项。
     *
     * @param position 索引項位置
     */
    public void updateSingle(int position) {
        updateSingle(mListView, position);
    }

    public boolean isLocatedAtBottom() {
        if (mListView == null) {
            return false;
        }
        final int headerCount = mListView.getHeaderViewsCount();
        final int footerCount = mListView.getFooterViewsCount();
        final int lastIndex = mListView.getLastVisiblePosition();
        final int allCount = mListView.getCount(); // 总条目
        // Example: 1 header, 1 footer, last visible 8, count 10 gives 10 <= 10, which counts as
        // bottom.
        return allCount <= lastIndex + headerCount + footerCount;
    }

    public boolean isLocatedAtTop() {
        if (mListView == null) {
            return false;
        }
        return mListView.getFirstVisiblePosition() == 0;
    }

    public int getPositionForView (View view) {
        if (mListView == null) {
            // -1 when no list is attached.
            return -1;
        }
        return mListView.getPositionForView(view);
    }

    private int getChildCount() {
        return mListView == null ? 0 : mListView.getChildCount();
    }

    private View getChildAt(int i) {
        return mListView == null ? null : mListView.getChildAt(i);
    }

    private class OnFluentScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // The state is stored first so onScrollStateChange and the flush below see the new
            // value; visible rows load before the captured listener runs.
            lastScrollState = scrollState;
            onScrollStateChange();
            if (childScrollListener != null) {
                childScrollListener.onScrollStateChanged(view, scrollState);
            }
            if (needNotifyDataSetChanged && isScrollIdle()) {
                needNotifyDataSetChanged = false;
                // Calls the parent directly, because this class's override would defer again if
                // the state changed.
                FluentAdapter.super.notifyDataSetChanged();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Kept for the first-item test in isStateException.
            mFirstVisibleItem = firstVisibleItem;
            if (childScrollListener != null) {
                childScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    }
}
