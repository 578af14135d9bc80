package com.huawei.hwmconf.presentation.eventbus;

/**
 * Asks the home page to switch to one of its tabs.
 */
public class HomePageTabSwitchState {

    /**
     * Tabs of the home page.
     */
    public enum TabName {
        CONTACT
    }

    private final TabName tabName;

    public HomePageTabSwitchState(TabName tabName) {
        this.tabName = tabName;
    }
}
