/* Stand-in for the TupConf data-conference engine (the receiver of a conference instance's messages). */
package com.huawei.media.data;

public interface IConferenceUI {
    void confMsgNotify(ConfMsg msg, ConfExtendMsg extendMsg);
}
