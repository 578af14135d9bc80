/* Stand-in for the TupConf data-conference engine (one conference instance, i.e. one member of a
 * data conference). It joins the conference of its ConfInfo on the local DataConfServer, loads
 * the asked components, hands out and takes back tokens, passes the screen-share pictures of the
 * token owner to the other members as share start / key frame / data notices, and whiteboard
 * documents and annotation changes likewise; every notice reaches the members' IConferenceUI. */
package com.huawei.media.data;

import android.opengl.EGLContext;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfInstance {
    private static final int TOKEN_AS = 1;

    private static final int TOKEN_WB = 2;

    private static final long PARAM_ANNOTATION = 27L;

    private static final int COMPONENT_AS = 2;

    private static final int[] COMPONENTS = {2, 512, 1024};

    private volatile IConferenceUI ui;

    private ConfInfo info;

    private DataConfServer.Room room;

    private volatile boolean joined;

    private volatile boolean released;

    private final Map<Long, Long> params = new HashMap<>();

    private int penColor;

    private int penWidth;

    private long receivedFrames;

    private long sentFrames;

    private PhoneConfigInfo phoneConfigInfo;

    public void setConfUI(IConferenceUI conferenceUI) {
        ui = conferenceUI;
    }

    /**
     * Sets the instance up for the conference; false when the engine is not started or the
     * parameters lack the conference, server or user.
     */
    public boolean confNew(ConfInfo confInfo) {
        if (!Conference.getInstance().isInitialised() || confInfo == null || confInfo.getConfId() == 0
                || confInfo.getSvrIp() == null || confInfo.getSvrIp().isEmpty() || confInfo.getUserId() == 0) {
            return false;
        }
        info = confInfo;
        return true;
    }

    public void setPhoneConfigParam(PhoneConfigInfo configInfo) {
        phoneConfigInfo = configInfo;
    }

    /**
     * Joins; the result comes as CONF_MSG_ON_CONFERENCE_JOIN (1001, 0 = success), and the others
     * hear of the new member (1109).
     */
    public int confJoin() {
        if (info == null || released) {
            return -1;
        }
        room = DataConfServer.enter(info.getConfId(), this);
        joined = true;
        send(this, new ConfMsg(1001, 0, 0), null);
        for (ConfInstance other : room.others(this)) {
            send(other, new ConfMsg(1109, (int) myId(), 0), new ConfExtendUserInfoMsg(myId(), info.getUserName()));
        }
        return 0;
    }

    /**
     * Loads the components of the flag (2 screen share, 512 / 1024 whiteboard), each announced
     * by 1031; then tells what is being shared already.
     */
    public int confLoadComponent(int componentFlag) {
        if (!joined) {
            return -1;
        }
        for (int component : COMPONENTS) {
            if ((componentFlag & component) != 0) {
                send(this, new ConfMsg(1031, 0, component), new ConfExtendComLoadMsg(component));
            }
        }
        synchronized (room) {
            for (int type = 0; type < room.tokenOwner.length; type++) {
                long owner = room.tokenOwner[type];
                if (owner != 0) {
                    send(this, new ConfMsg(3000, 0, 0), new ConfExtendTokenMsg(2, type, (int) owner, 0));
                }
            }
            if (room.asStarted && room.tokenOwner[TOKEN_AS] != myId()) {
                sendShareStart(this);
            }
        }
        return 0;
    }

    /**
     * Asks for (operType 1) or gives back (0) a token. A request takes the token from its owner;
     * every member hears the new owner (3000, msg type 2) or the release (msg type 3). Giving back
     * a token one does not own returns 1.
     */
    public int confOperateToken(int srcId, int operType, int tokenType) {
        if (!joined || tokenType < 0 || tokenType > 2) {
            return -1;
        }
        synchronized (room) {
            if (operType == 1) {
                if (tokenType == TOKEN_AS && room.asStarted) {
                    stopShareFor(room.others(null));
                }
                room.tokenOwner[tokenType] = srcId;
                for (ConfInstance member : room.all()) {
                    send(member, new ConfMsg(3000, 0, 0), new ConfExtendTokenMsg(2, tokenType, srcId, 0));
                }
                return 0;
            }
            if (room.tokenOwner[tokenType] != srcId) {
                return 1;
            }
            releaseToken(tokenType);
            return 0;
        }
    }

    /** Who holds the token (0 auxiliary video, 1 screen share, 2 whiteboard); 0 for nobody. */
    public long getTokenOwner(int tokenType) {
        DataConfServer.Room current = room;
        if (current == null || tokenType < 0 || tokenType > 2) {
            return 0;
        }
        synchronized (current) {
            return current.tokenOwner[tokenType];
        }
    }

    /** Screen-share pictures this member received from the sharer. */
    public long getReceivedFrameCount() {
        return receivedFrames;
    }

    public int getPenColor() {
        return penColor;
    }

    /** A value set by asSetParam, or -1. */
    public synchronized long getParam(long param) {
        return params.getOrDefault(param, -1L);
    }

    // ---- screen share of the token owner -----------------------------------------------------

    public int asResolutionChanged(int width, int height, int bitsPerPixel, int reserved) {
        return setShareSize(width, height);
    }

    public int asViewUpdateData(int[] data, int width, int height, int bitsPerPixel, int x, int y) {
        return data == null ? -1 : sharePicture(width, height);
    }

    public int asViewUpdateYuvData(int width, int height, ByteBuffer yBuffer, int ySize, int yStride,
            ByteBuffer uBuffer, int uSize, int uStride, ByteBuffer vBuffer, int vSize, int vStride) {
        return yBuffer == null ? -1 : sharePicture(width, height);
    }

    public int asViewUpdateTextureId(EGLContext eglContext, int textureId, int width, int height) {
        return sharePicture(width, height);
    }

    /** Cast share: the picture source is created with its size. */
    public int asViewCreate(int width, int height, int bitsPerPixel) {
        return setShareSize(width, height);
    }

    /** The owner starts showing its share; the others see the share start before its first picture. */
    public int asStart() {
        if (!isShareOwner()) {
            return -1;
        }
        synchronized (room) {
            startShareForOthers();
        }
        return 0;
    }

    /** The owner stops showing its share; the others see the share end. */
    public int asStop() {
        if (!isShareOwner()) {
            return -1;
        }
        synchronized (room) {
            if (room.asStarted) {
                stopShareFor(room.others(this));
            }
        }
        return 0;
    }

    public int asViewDestroy() {
        return joined ? 0 : -1;
    }

    /** Asks for the picture under the annotations; 0 when a share is being received. */
    public int asViewUpdatePageDe() {
        DataConfServer.Room current = room;
        return current != null && current.asStarted && !isShareOwner() ? 0 : -1;
    }

    public void asSetBgColor(int color) {
        setParam(-1L, color);
    }

    public void asDetach(long component) {
        setParam(-2L, component);
    }

    /**
     * Sets an engine parameter. The screen-share owner's annotation switch (27) lets the others
     * annotate its share (or not), which they hear as a sharing-state notice.
     */
    public int asSetParam(long param, long value) {
        if (!joined) {
            return -1;
        }
        setParam(param, value);
        if (param == PARAM_ANNOTATION && isShareOwner()) {
            synchronized (room) {
                room.annotatable = value == 1L;
                if (room.asStarted) {
                    for (ConfInstance other : room.others(this)) {
                        send(other, new ConfMsg(2121, 0, 2), new ConfExtendAsChannelMsg(room.annotatable ? 512 : 0));
                    }
                }
            }
        }
        return 0;
    }

    public int asSetDataCapability(long param, int encodeVersion, int minBitRate, int maxBitRate,
            boolean detectMaxBwe, int reserved, int maxBitRateValue) {
        if (!joined) {
            return -1;
        }
        setParam(param, maxBitRate);
        return 0;
    }

    /**
     * Codec figures of the share being received, answered as 2160.
     */
    public void asGetCodecInfo(long param) {
        if (!joined) {
            return;
        }
        int width;
        int height;
        synchronized (room) {
            width = room.shareWidth;
            height = room.shareHeight;
        }
        send(this, new ConfMsg(2160, 0, 0), new ConfExtendAsParamMsg(15, (long) width * height / 8, width, height,
                getParam(32L) < 0 ? 0 : getParam(32L), 1, 0, 0, 0));
    }

    public void onMouseInfoNotify(int event, int x, int y, int value, int wheelspin) {
        setParam(-3L, event);
    }

    // ---- annotation ----------------------------------------------------------------------------

    public void annotRegCustomerType(int componentType) {
        setParam(-4L, componentType);
    }

    public int annotInitResource(String path, int componentType) {
        return joined && path != null && !path.isEmpty() ? 0 : -1;
    }

    public int annotSetPen(int componentType, int penType, int reserved, int color, int width) {
        if (!joined) {
            return -1;
        }
        penColor = color;
        penWidth = width;
        return 0;
    }

    // ---- whiteboard ----------------------------------------------------------------------------

    /** A new document; every member hears of it (2801) with its creator. */
    public int wbNewDoc() {
        if (!joined) {
            return -1;
        }
        long docId;
        synchronized (room) {
            docId = room.nextDocId++;
        }
        for (ConfInstance member : room.all()) {
            send(member, new ConfMsg(2801, 0, 0), new ConfExtendDsDocInfoMsg(myId(), docId));
        }
        return 0;
    }

    public int wbDelDoc(long docId) {
        return joined ? 0 : -1;
    }

    /** A new page of the document; every member hears of it (2803). */
    public int wbNewPage(long docId, int width, int height) {
        if (!joined) {
            return -1;
        }
        int pageId;
        synchronized (room) {
            pageId = room.nextPageId++;
        }
        for (ConfInstance member : room.all()) {
            send(member, new ConfMsg(2803, (int) docId, pageId), null);
        }
        return 0;
    }

    public int wbSetCurrentPage(long docId, int pageId, int isSync) {
        return joined ? 0 : -1;
    }

    public int wbSetCurrentPage(int docId, int pageId) {
        return wbSetCurrentPage((long) docId, pageId, 1);
    }

    public int wbSetPageBgcolor(long docId, int pageId, int color, int isSync) {
        return joined ? 0 : -1;
    }

    public int wbGetPageInfo(long docId, int pageId) {
        if (!joined) {
            return -1;
        }
        send(this, new ConfMsg(2832, 1920, 1080), null);
        return 0;
    }

    /** Whiteboard content drawn here goes to the others as raw data (2833). */
    public void whiteBoardContentNotify(int length, byte[] content) {
        if (!joined || content == null) {
            return;
        }
        byte[] data = java.util.Arrays.copyOf(content, Math.min(length, content.length));
        for (ConfInstance other : room.others(this)) {
            send(other, new ConfMsg(2833, 0, data.length), new ConfExtendDataMsg(data));
        }
    }

    /** A parameter for the other members (e.g. the component now shown), as 1008. */
    public int confUpdateParam(String name, byte[] data) {
        if (!joined) {
            return -1;
        }
        for (ConfInstance other : room.others(this)) {
            send(other, new ConfMsg(1008, 0, 0), new ConfExtendParamMsg(name, data));
        }
        return 0;
    }

    // ---- leaving -------------------------------------------------------------------------------

    /** Leaves: tokens held are given back and the others hear that this member left (1110). */
    public void confLeave() {
        if (!joined) {
            return;
        }
        synchronized (room) {
            for (int type = 0; type < room.tokenOwner.length; type++) {
                if (room.tokenOwner[type] == myId()) {
                    releaseToken(type);
                }
            }
        }
        for (ConfInstance other : room.others(this)) {
            send(other, new ConfMsg(1110, (int) myId(), 0), new ConfExtendUserInfoMsg(myId(), info.getUserName()));
        }
        DataConfServer.leave(room, this);
        joined = false;
    }

    /** Ends the conference for every member (1002). */
    public int confTerminate() {
        if (!joined) {
            return -1;
        }
        for (ConfInstance member : room.all()) {
            send(member, new ConfMsg(1002, 0, 0), null);
            member.joined = false;
        }
        DataConfServer.close(room);
        return 0;
    }

    public void confRelease() {
        released = true;
        ui = null;
    }

    // ---- inside --------------------------------------------------------------------------------

    private long myId() {
        return info == null ? 0 : info.getUserId();
    }

    private boolean isShareOwner() {
        DataConfServer.Room current = room;
        if (!joined || current == null) {
            return false;
        }
        synchronized (current) {
            return current.tokenOwner[TOKEN_AS] == myId();
        }
    }

    private synchronized void setParam(long param, long value) {
        params.put(param, value);
    }

    private int setShareSize(int width, int height) {
        if (!isShareOwner()) {
            return -1;
        }
        synchronized (room) {
            room.shareWidth = width;
            room.shareHeight = height;
        }
        return 0;
    }

    /**
     * A picture of the owner's share: the first one starts the share for the others (sharing
     * state 2121 and key frame 2115), every one reaches them as screen data (2111).
     */
    private int sharePicture(int width, int height) {
        if (!isShareOwner()) {
            return -1;
        }
        sentFrames++;
        synchronized (room) {
            room.shareWidth = width;
            room.shareHeight = height;
            startShareForOthers();
            for (ConfInstance other : room.others(this)) {
                other.receivedFrames++;
                send(other, new ConfMsg(2111, 0, 0), null);
            }
        }
        return 0;
    }

    /** Must hold the room lock. */
    private void startShareForOthers() {
        if (!room.asStarted) {
            room.asStarted = true;
            for (ConfInstance other : room.others(this)) {
                sendShareStart(other);
            }
        }
    }

    private void sendShareStart(ConfInstance receiver) {
        send(receiver, new ConfMsg(2121, 0, 2), new ConfExtendAsChannelMsg(room.annotatable ? 512 : 0));
        send(receiver, new ConfMsg(2115, 0, 0), null);
    }

    /** Must hold the room lock. */
    private void stopShareFor(List<ConfInstance> receivers) {
        room.asStarted = false;
        room.annotatable = false;
        for (ConfInstance receiver : receivers) {
            if (receiver != null && room.tokenOwner[TOKEN_AS] != receiver.myId()) {
                send(receiver, new ConfMsg(2121, 0, 0), new ConfExtendAsChannelMsg(0));
            }
        }
    }

    /** Must hold the room lock. */
    private void releaseToken(int tokenType) {
        long owner = room.tokenOwner[tokenType];
        if (tokenType == TOKEN_AS && room.asStarted) {
            stopShareFor(room.others(this));
        }
        room.tokenOwner[tokenType] = 0;
        for (ConfInstance member : room.all()) {
            send(member, new ConfMsg(3000, 0, 0), new ConfExtendTokenMsg(3, tokenType, (int) owner, 0));
        }
    }

    private static void send(ConfInstance receiver, ConfMsg msg, ConfExtendMsg extendMsg) {
        DataConfServer.post(() -> {
            IConferenceUI target = receiver.ui;
            if (target != null && !receiver.released) {
                target.confMsgNotify(msg, extendMsg);
            }
        });
    }
}
