package com.huawei.hwmcommonui.ui.popup.container;

/**
 * A view hosted by ContainerDialog. It must be an android.view.View.
 */
public interface IContentView {
    /**
     * Height in pixels the content wants in portrait.
     */
    int getContentHeight();

    void setLandscape(boolean landscape);
}
