package com.huawei.hwmconf.sdk.model.dataconf;

import com.huawei.hwmconf.sdk.constant.DataConfConstant.ShareEvent;
import com.huawei.hwmsdk.enums.ShareType;
import com.huawei.media.data.ConfExtendAsParamMsg;

/**
 * What the data-conference service (DataConfService) reports to its owner (DataConfManager).
 */
public interface DataConfCallback {
    /** The screen-sharing component is loaded. */
    void onAsComponentLoaded();

    /** A new picture of the remote screen share arrived. */
    void onScreenDataChanged();

    /** Annotation became possible (state 1) or not (0) on the given share. */
    void onAnnotStateChange(ShareType sharedType, long state);

    /** A remote screen share starts showing; returns whether it is shown. */
    boolean onStartReceivingScreen();

    void onStopReceivingScreen();

    /** A remote whiteboard starts showing; returns whether it is shown. */
    boolean onStartReceivingWhiteBoard();

    void onWhiteBoardDataChanged();

    void onStopReceivingWhiteBoard();

    /** State of the own screen share. */
    void onScreenShareStateChange(ShareEvent shareEvent);

    /** State of the own cast share (SmartRooms). */
    void onCastShareStateChange(ShareEvent shareEvent);

    /** State of the own whiteboard share. */
    void onWhiteBoardShareStateChange(ShareEvent shareEvent);

    /** Whiteboard content drawn by another party (SmartRooms whiteboard). */
    void onWhiteboardRecvNotify(byte[] whiteboardContent, int count);

    /** Codec figures of the received share, asked for by getDataQos; null when nothing is received. */
    void onAsGetCodecInfo(ConfExtendAsParamMsg confExtendAsParamMsg);

    /** The annotation layer over the own screen share needs redrawing. */
    void updateAnnotationDrawingView();

    void onDisconnect();

    void onReconnect();

    void onReconnectTimeout();

    /** The kind of share now in the conference changed. */
    void onShareTypeChanged(ShareType shareType);

    /** The data conference was left: 3 for a normal leave, 4 when it ended. */
    void onConfLeave(int type);
}
