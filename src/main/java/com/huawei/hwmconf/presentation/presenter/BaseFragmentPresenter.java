package com.huawei.hwmconf.presentation.presenter;

import android.os.Bundle;

import com.huawei.hwmconf.presentation.interactor.DisplayModeChangeCallBack;
import com.huawei.hwmconf.presentation.interactor.LargeViewDisplayStrategyImpl;

/**
 * Presenter of a page of the meeting's view pager. The fragment hands on its lifecycle; the
 * presenter keeps whether the page is visible and how far its view is built, and owns the
 * display strategy of the large view (told to the presenter when it is a DisplayModeChangeCallBack).
 */
public abstract class BaseFragmentPresenter {

    /**
     * Whether the page is the one the user sees.
     */
    protected boolean mUserVisibleHint;

    /**
     * Set by the subclass at the end of onCreateView.
     */
    protected boolean isCreateViewFinished;

    /**
     * Set once the fragment's views are initialised (onViewInitFinished).
     */
    protected boolean isViewInitFinished;

    protected LargeViewDisplayStrategyImpl mDisplayStrategy;

    protected BaseFragmentPresenter() {
        if (this instanceof DisplayModeChangeCallBack) {
            mDisplayStrategy = new LargeViewDisplayStrategyImpl((DisplayModeChangeCallBack) this);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public abstract void onCreateView();

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        isCreateViewFinished = false;
        isViewInitFinished = false;
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        mUserVisibleHint = isVisibleToUser;
    }

    /**
     * Registers the presenter's SDK, EventBus and message listeners.
     */
    public abstract void registerListenerService();

    /**
     * Removes everything registerListenerService registered.
     */
    public abstract void unRegisterListenService();

    /**
     * A tap on the page: shows or hides the meeting toolbar.
     */
    public abstract void showOrHideToolbar();
}
