/*
 * Base activity that fixes one setup sequence for every picker screen, so subclasses only fill in
 * the hooks and never call them themselves.
 */
package com.huawei.hwmmediapicker.mediapicker.base;

import android.app.Activity;
import android.os.Bundle;

import com.huawei.hwmmediapicker.logger.MPLog;

/**
 * Base of the media picker screens. onCreate runs initParamsFromIntent, sets the layout of
 * bindLayout(), then initView, initNavigation, setPresenter and initData.
 */
public abstract class BaseActivity extends Activity {
    private static final String TAG = BaseActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getClass() gives the running subclass, so the log names the actual screen rather than
        // this base class.
        MPLog.i(TAG, getClass().getSimpleName() + " onCreate");
        initParamsFromIntent(savedInstanceState);
        int layoutId = bindLayout();
        // Zero means no layout: setContentView is skipped, yet initView and the later hooks still
        // run, so such a subclass must set up its views itself.
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        initView();
        initNavigation();
        setPresenter();
        initData();
    }

    public abstract void initParamsFromIntent(Bundle savedInstanceState);

    public abstract int bindLayout();

    public abstract void initView();

    public abstract void initNavigation();

    public abstract void setPresenter();

    public abstract void initData();
}
