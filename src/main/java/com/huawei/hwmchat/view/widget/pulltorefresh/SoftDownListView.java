package com.huawei.hwmchat.view.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Chat list that reports its size changes (the keyboard opening or closing) and passes scroll
 * events both to the usual scroll listener and to an extra one.
 */
public class SoftDownListView extends ListView {
    private OnScrollListener mScrollListener;

    private OnXScrollListener mXScrollListener;

    private OnSizeChangeListener mSizeChangeListener;


    /**
     * The list's size changed, e.g. because the keyboard opened.
     */
    public interface OnSizeChangeListener {
        void onSizeChange();
    }

    /**
     * Scroll events for the screen that holds the list, besides the adapter's own listener.
     */
    public interface OnXScrollListener {
        void onXScrollStateChanged(AbsListView view, int scrollState);

        void onXScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    public SoftDownListView(Context context) {
        super(context);
        init();
    }

    public SoftDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SoftDownListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mScrollListener != null) {
                    mScrollListener.onScrollStateChanged(view, scrollState);
                }
                if (mXScrollListener != null) {
                    mXScrollListener.onXScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mScrollListener != null) {
                    mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                if (mXScrollListener != null) {
                    mXScrollListener.onXScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    /**
     * Whether pulling past the top may load more; with it off the list does not over-scroll at the top.
     */
    public void savePullLoadEnable(boolean enable) {
        setOverScrollMode(enable ? OVER_SCROLL_IF_CONTENT_SCROLLS : OVER_SCROLL_NEVER);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        mScrollListener = listener;
    }

    public OnScrollListener getOnScrollListener() {
        return mScrollListener;
    }

    public void setOnXScrollListener(OnXScrollListener listener) {
        mXScrollListener = listener;
    }

    public void setOnSizeChangeListener(OnSizeChangeListener listener) {
        mSizeChangeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mSizeChangeListener != null && oldh != 0 && h != oldh) {
            mSizeChangeListener.onSizeChange();
        }
    }
}
