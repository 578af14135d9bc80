/*
 * Declares the request-host button of the participant-list toolbar. It is a BaseConfMenu built
 * from an id, a zero and one text resource.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.toolbar;

import com.huawei.hwmconf.presentation.dependency.menu.BaseConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

/**
 * Participant-list toolbar button that asks for the host role.
 */
@OpenSdkClass(name = "RequestChairmanMenu")
public class RequestChairmanMenu extends BaseConfMenu {

    public RequestChairmanMenu() {
        // Uses the three-argument form with a single text resource.
        super(R.id.hwmconf_participant_toolbar_request_chairman,
                0,
                com.huawei.cloudlink.permission.R.string.hwmconf_menu_request_chairman);
    }
}
