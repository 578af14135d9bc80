/*
 * Specializes the data-conference service and picks its behavior from TupConfig's annotation type
 * on each call. Under MEETING_ANNOTATION, many overrides defer to the parent class. Otherwise,
 * whiteboard data arrives as raw bytes passed to the notification listener, and token events set
 * the local whiteboard-share flag directly. In that mode the annotation background is also
 * requested through the native conference instance, with timed retries. Screen-share state changes
 * always go to the cast-share callback, and the capture type, render index and share method come
 * from CastShareManager, RenderManager and TupConfig.
 */
package com.huawei.hwmconf.sdk.model.dataconf;

import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.hwmconf.sdk.CastShareManager;
import com.huawei.hwmconf.sdk.constant.DataConfConstant;
import com.huawei.hwmconf.sdk.model.dataconf.entity.AnnotationType;
import com.huawei.hwmconf.sdk.model.dataconf.entity.VideoCaptureType;
import com.huawei.hwmconf.sdk.model.device.RenderManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.common.DataConfManager;
import com.huawei.hwmsdk.enums.ShareType;
import com.huawei.media.data.ConfExtendDataMsg;
import com.huawei.media.data.ConfExtendMsg;
import com.huawei.media.data.ConfInstance;
import com.huawei.media.data.ConfMsg;

import io.reactivex.rxjava3.core.Observable;

import java.util.concurrent.TimeUnit;

public class SmartRoomsDataConfService extends DataConfService {

    private static final String TAG = "SmartRoomsDataConfService";

    /**
     * Upper bound on scheduled retries in forceGetAnnotationBg, which allows at most six native
     * calls per background request.
     */
    public static final int MAX_RETRY_COUNT = 5;

    /**
     * Counts the retries already scheduled for the current background request. getAnnotationBg
     * resets it before each new request, and it is reset again when the limit is reached.
     */
    private int failCount;

    public SmartRoomsDataConfService(DataConfCallback dataConfCallback) {
        super(dataConfCallback);
        failCount = 0;
    }

    @Override
    protected int getComponentFlag() {
        if (TupConfig.getAnnotationType() == AnnotationType.MEETING_ANNOTATION) {
            return 514;
        } else {
            return 1026;
        }
    }

    @Override
    protected boolean handleWbShareMsg(ConfMsg confMsg, ConfExtendMsg confExtendMsg) {
        if (TupConfig.getAnnotationType() == AnnotationType.MEETING_ANNOTATION) {
            return super.handleWbShareMsg(confMsg, confExtendMsg);
        }
        // whiteboard data received
        if (confMsg.getMsgType() == 2833) {
            if (confExtendMsg instanceof ConfExtendDataMsg) {
                ConfExtendDataMsg extendMsg = (ConfExtendDataMsg) confExtendMsg;
                notifyWhiteBoardRecv(extendMsg.getUserData());
            }
            // Returns true for this message type even when the extension carries no data, so those
            // bytes are dropped; every other type returns false.
            return true;
        }
        return false;
    }

    /**
     * Passes the raw whiteboard payload and its byte count to the listener. If either the payload
     * or the listener is null, it logs and drops the data.
     */
    private void notifyWhiteBoardRecv(byte[] content) {
        if (content == null) {
            HCLog.e(TAG, " notifyWhiteBoardRecv content is null ");
            return;
        }
        if (confNotification == null) {
            HCLog.w(TAG, " notifyWhiteBoardRecv confNotification is null");
            return;
        }
        HCLog.i(TAG, " notifyWhiteBoardRecv length: " + content.length);
        confNotification.onWhiteboardRecvNotify(content, content.length);
    }

    @Override
    protected int getDeviceType() {
        if (TupConfig.getAnnotationType() == AnnotationType.MEETING_ANNOTATION) {
            return super.getDeviceType();
        }
        return 14;
    }

    @Override
    protected void obtainWhiteBoardTokenSelf() {
        if (TupConfig.getAnnotationType() == AnnotationType.MEETING_ANNOTATION) {
            super.obtainWhiteBoardTokenSelf();
            return;
        }
        // Outside meeting annotation, gaining the token marks whiteboard sharing as started and
        // announces TYPE_START at once, with no native call in between.
        setStartWhiteBoardShare(true);
        notifyWhiteBoardShareStateChange(DataConfConstant.ShareEvent.TYPE_START);
    }

    @Override
    protected void obtainWhiteBoardTokenOther() {
        if (TupConfig.getAnnotationType() == AnnotationType.MEETING_ANNOTATION) {
            super.obtainWhiteBoardTokenOther();
            return;
        }
        if (confNotification != null) {
            confNotification.onStartReceivingWhiteBoard();
        }
        // After telling the listener that remote whiteboard reception has begun, it reports the
        // whiteboard annotation state as 1.
        notifyAnnotStateChange(ShareType.SHARE_TYPE_WHITEBOARD, 1L);
    }

    @Override
    protected void loseWhiteBoardTokenSelf() {
        if (TupConfig.getAnnotationType() == AnnotationType.MEETING_ANNOTATION) {
            super.loseWhiteBoardTokenSelf();
            return;
        }
        setStartWhiteBoardShare(false);
    }

    @Override
    protected void getAnnotationBg() {
        if (TupConfig.getAnnotationType() == AnnotationType.MEETING_ANNOTATION) {
            return;
        }
        // Resets the counter so each new request gets the full retry budget, even if an earlier
        // sequence stopped early.
        failCount = 0;
        forceGetAnnotationBg();
    }

    private void forceGetAnnotationBg() {
        HCLog.i(TAG, " forceGetAnnotationBg start");
        // Stops without retrying when annotation is inactive; this return and the next one leave
        // failCount unchanged.
        if (!isAnnotStart) {
            HCLog.i(TAG, " forceGetAnnotationBg not Annot return ");
            return;
        }
        ConfInstance confInstance = DataConfManager.getIns().getConfInstance();

        if (confInstance == null) {
            HCLog.i(TAG, " forceGetAnnotationBg conf is null ");
            return;
        }
        int result = confInstance.asViewUpdatePageDe();
        HCLog.i(TAG, " forceGetAnnotationBg end result: " + result);

        // A result of 0 ends the sequence; any other result leads to a retry until the limit is
        // reached.
        if (result == 0) {
            return;
        }
        // Trace: the first call fails with failCount 0, schedules a retry and sets it to 1. After
        // five failed retries failCount is 5, so the sixth failure resets it and gives up.
        if (failCount >= MAX_RETRY_COUNT) {
            failCount = 0;
            return;
        }
        // retry after one second
        Observable.timer(1, TimeUnit.SECONDS).subscribe(aLong ->
                        forceGetAnnotationBg(),
                throwable ->
                        HCLog.e(TAG, "forceGetAnnotationBg fail:" + throwable.toString()));
        failCount++;
    }

    @Override
    protected void notifyScreenShareStateChange(DataConfConstant.ShareEvent state) {
        if (confNotification == null) {
            HCLog.w(TAG, "confNotification is null");
            return;
        }
        HCLog.i(TAG, "enter notifyScreenShareStateChange state: " + state);
        // Screen-share events are delivered through onCastShareStateChange in both annotation
        // modes.
        this.confNotification.onCastShareStateChange(state);
    }

    @Override
    public void stopWhiteboardShare() {
        HCLog.i(TAG, " enter stopWhiteboardShare ");
        releaseWhiteBoardToken();
    }

    @Override
    protected int getAnnotationType() {
        if (TupConfig.getAnnotationType() == AnnotationType.MEETING_ANNOTATION) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    protected int getScreenShareMethod() {
        return TupConfig.getScreenShareMethod();
    }

    @Override
    protected int getDataRenderIndex() {
        return RenderManager.getIns().getDataRenderIndex();
    }

    @Override
    protected int getEncodeDataType() {
        VideoCaptureType captureType = CastShareManager.getInstance().getVideoCaptureType();
        return captureType.getType();
    }

    @Override
    protected boolean isNotifyRecvKeyFrameSuccess() {
        boolean isNotifyRecvKeyFrameSuccess = false;
        if (confNotification != null) {
            // onScreenDataChanged is sent only after the listener accepts the start of screen
            // reception. With no listener, the method returns false.
            isNotifyRecvKeyFrameSuccess = confNotification.onStartReceivingScreen();
            if (isNotifyRecvKeyFrameSuccess) {
                confNotification.onScreenDataChanged();
            }
        }
        return isNotifyRecvKeyFrameSuccess;
    }

    @Override
    protected int getASBgColor() {
        return 0;
    }

    @Override
    protected int getRenderType() {
        return 1;
    }
}
