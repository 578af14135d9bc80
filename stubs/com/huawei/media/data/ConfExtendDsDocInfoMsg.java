/* Stand-in for the TupConf data-conference engine (a new whiteboard document: who made it and its id). */
package com.huawei.media.data;

public class ConfExtendDsDocInfoMsg extends ConfExtendMsg {
    private final long userId;

    private final long docId;

    public ConfExtendDsDocInfoMsg(long userId, long docId) {
        this.userId = userId;
        this.docId = docId;
    }

    public long getUserId() {
        return userId;
    }

    public long getDocId() {
        return docId;
    }
}
