package com.huawei.hwmconf.presentation.presenter;

/**
 * Presenter of a meeting screen, told of its screen's lifecycle.
 */
public interface Presenter {

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
