/* Stand-in for the TupConf data-conference engine (raw data another member sent, e.g. whiteboard content). */
package com.huawei.media.data;

public class ConfExtendDataMsg extends ConfExtendMsg {
    private final byte[] userData;

    public ConfExtendDataMsg(byte[] userData) {
        this.userData = userData == null ? null : userData.clone();
    }

    public byte[] getUserData() {
        return userData == null ? null : userData.clone();
    }
}
