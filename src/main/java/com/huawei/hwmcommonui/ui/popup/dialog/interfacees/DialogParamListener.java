package com.huawei.hwmcommonui.ui.popup.dialog.interfacees;

/**
 * Told by in-meeting prompts about their layout and about the user closing them.
 */
public interface DialogParamListener {
    /**
     * A bottom prompt of this height (px) is shown, or 0 when it is gone.
     */
    void updateDialogParamYByHeight(int bottomHeight);

    /**
     * The user closed the prompt (true) and does not want it again.
     */
    void updateDialogCloseStatus(boolean isClose);
}
