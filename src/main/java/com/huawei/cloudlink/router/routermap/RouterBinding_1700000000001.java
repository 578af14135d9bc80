/*
 * Binds route strings to activity class names: bind builds the table anew on each call and returns
 * it for a router to look routes up in.
 */
package com.huawei.cloudlink.router.routermap;

import java.util.HashMap;

/**
 * 路由表跟类名绑定: the routes that the meeting activities carry in @CloudlinkRouter.
 */

public class RouterBinding_1700000000001 {
    /**
     * 路由绑定
     * @return 路由表
     */
    public HashMap bind() {
        // A new raw map on each call, so a caller may change it without touching later results.
        HashMap map = new HashMap();
        // Keys are whole route strings, query included; only the action value tells these routes
        // apart.
        map.put("cloudlink://hwmeeting/conf?action=confmsg", "com.huawei.hwmchat.view.activity.ConfMsgActivity");
        map.put("cloudlink://hwmeeting/conf?action=confsetting",
            "com.huawei.hwmconf.presentation.view.activity.ConfSettingActivity");
        map.put("cloudlink://hwmeeting/conf?action=virtualbg",
            "com.huawei.hwmconf.presentation.view.activity.VirtualBackgroundActivity");
        map.put("cloudlink://hwmeeting/conf?action=inmeeting",
            "com.huawei.hwmconf.presentation.view.activity.InMeetingActivity");
        map.put("cloudlink://hwmeeting/conf?action=transferchairparticipant",
            "com.huawei.hwmconf.presentation.view.activity.TransferChairParticipantActivity");
        map.put("cloudlink://hwmeeting/conf?action=languagechannel",
            "com.huawei.hwmconf.presentation.view.activity.LanguageChannelActivity");
        map.put("cloudlink://hwmeeting/conf?action=confparticipant",
            "com.huawei.hwmconf.presentation.view.activity.ParticipantActivity");
        // The webinar route opens the same activity as confparticipant, so the class names are not
        // unique values.
        map.put("cloudlink://hwmeeting/conf?action=webinarconfparticipant",
            "com.huawei.hwmconf.presentation.view.activity.ParticipantActivity");
        return map;
    }
}
