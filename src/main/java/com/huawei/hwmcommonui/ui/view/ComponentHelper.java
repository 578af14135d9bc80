package com.huawei.hwmcommonui.ui.view;

import android.view.View;

/**
 * Ties a page component (a view) to what the hosting screen shows for it, such as its title.
 */
public abstract class ComponentHelper {
    private final View componentView;

    public ComponentHelper(View componentView) {
        this.componentView = componentView;
    }

    public View getComponentView() {
        return componentView;
    }

    /**
     * Title shown in the navigation bar while this component is the page.
     */
    public abstract String getTitle();
}
