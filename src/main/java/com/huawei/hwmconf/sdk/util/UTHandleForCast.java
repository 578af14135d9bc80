/*
 * Collects cast (screen-projection) tracking events for one cast session and hands each one to the
 * private native SDK as a user-track record. A single shared instance is reached through
 * instance(); prepare() must run first, because it clears the previous session, draws a random
 * action ID and reads the current conference ID. The chained setters then store session details.
 * execute() turns an event type into a JSON payload and a log line through buildResult() and its
 * per-type handlers. A TYPE_STOP event clears the prepared flag, so later events are dropped until
 * prepare() runs again.
 */
package com.huawei.hwmconf.sdk.util;

import android.os.Build;
import android.text.TextUtils;
import android.util.Size;

import com.huawei.hwmconf.sdk.model.conf.entity.CastStartType;
import com.huawei.hwmconf.sdk.model.dataconf.entity.CastType;
import com.huawei.hwmfoundation.constant.UTConstants;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmprivatesdk.PrivateNativeSDK;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.model.param.UtilSpecialParam;
import com.huawei.hwmsdk.model.result.MeetingInfo;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UTHandleForCast {

    private static final String TAG = "UTHandleForCast";

    /**
     * Event kinds a caller can report; execute() sends the constant's name as the record's second
     * argument and uses it to pick which fields go into the JSON.
     */
    public enum CastUtExecuteType {
        TYPE_ERROR, TYPE_START, TYPE_FIRST_FRAME, TYPE_FPS, TYPE_STOP
    }

    /**
     * Correlates all events of one session; it is -1 before prepare() and after reset(), and a
     * non-negative random number once prepared.
     */
    private volatile int castActionId = -1;
    /**
     * Gate for execute(): set last in prepare(), cleared by reset() and by a TYPE_STOP event.
     */
    private volatile boolean isPrepared;
    private volatile CastStartType castStartType;
    private volatile String confId;
    private volatile CastType castType;
    private volatile String cameraId;
    /**
     * Kept final and filled in place, so addCameras() and reset() clear and refill it rather than
     * replacing it.
     */
    private final Map<String, String> cameraMap = new ConcurrentHashMap<>();
    private volatile Size optimalSize;
    private volatile int fps;
    private volatile int errorCode;
    private volatile String errorMsg;

    /**
     * Default generator, kept when prepare() cannot obtain the requested algorithm.
     */
    private SecureRandom secureRandom = new SecureRandom();

    private UTHandleForCast() {}

    /**
     * 初始化投窗口准备工作
     *
     * @param startType 投屏启动方式
     */
    public synchronized UTHandleForCast prepare(CastStartType startType) {
        // Clears every field from the previous session first, so camera, fps and error values from
        // an earlier cast never reach the new session's events.
        reset();
        try {
            // Android O，使用强熵源
            if (Build.VERSION.SDK_INT >= 26) {
                secureRandom = SecureRandom.getInstanceStrong();
            } else {
                secureRandom = SecureRandom.getInstance("SHA1PRNG");
            }
        } catch (NoSuchAlgorithmException e) {
            // On failure, secureRandom keeps whatever instance it already held, so an action ID is
            // still drawn.
            HCLog.e(TAG, " NoSuchAlgorithmException use default");
        }
        // nextInt(Integer.MAX_VALUE) yields 0 to Integer.MAX_VALUE - 1, so a prepared session's ID
        // can never equal the -1 reset value.
        castActionId = secureRandom.nextInt(Integer.MAX_VALUE);
        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        this.castStartType = startType;
        // Without meeting info, confId stays null from reset() and is reported as an empty string.
        if (null != meetingInfo) {
            confId = meetingInfo.getConfId();
        }
        isPrepared = true;
        return this;
    }

    public synchronized UTHandleForCast setCastType(CastType castType) {
        this.castType = castType;
        return this;
    }

    /**
     * Replaces rather than merges: old entries are cleared, then each entry is copied.
     * ConcurrentHashMap.put throws NullPointerException on a null key or value.
     */
    public synchronized UTHandleForCast addCameras(Map<String, String> cameraMap) {
        this.cameraMap.clear();
        for (String cameraId : cameraMap.keySet()) {
            this.cameraMap.put(cameraId, cameraMap.get(cameraId));
        }
        return this;
    }

    public synchronized UTHandleForCast setCameraId(String cameraId) {
        this.cameraId = cameraId;
        return this;
    }

    public synchronized UTHandleForCast setOptimalSize(Size optimalSize) {
        this.optimalSize = optimalSize;
        return this;
    }

    public synchronized UTHandleForCast setFps(int fps) {
        this.fps = fps;
        return this;
    }

    public synchronized UTHandleForCast setErrorCode(int code) {
        this.errorCode = code;
        return this;
    }

    public synchronized UTHandleForCast setErrorMsg(String msg) {
        this.errorMsg = msg;
        return this;
    }

    /**
     * 投屏相关埋点收集
     */
    public synchronized void execute(CastUtExecuteType type) {
        // Events before prepare() or after a stop are silently ignored, as is a null type.
        if (!isPrepared || type == null) {
            return;
        }
        JSONObject object = buildResult(type);
        UtilSpecialParam utilSpecialParam = new UtilSpecialParam();
        utilSpecialParam.setEventId(UTConstants.EventIdEnum.UI.getEventId());
        utilSpecialParam.setArg1("ut_event_common_cast");
        utilSpecialParam.setArg2(type.name());
        utilSpecialParam.setArgs(object.toString());
        // The record carries the UI event ID, a fixed cast label, the event type name and the JSON
        // built above as a string.
        PrivateNativeSDK.getPrivateUtilsApi().addUserTrack(utilSpecialParam);
    }

    /**
     * Starts the JSON and the log line with castActionId, then lets the handler for the type
     * append its own fields. A JSONException only stops adding fields: the partial object is still
     * returned and the log line still written.
     */
    private synchronized JSONObject buildResult(CastUtExecuteType type) {
        JSONObject jsonObj = new JSONObject();
        StringBuilder stringBuilder = new StringBuilder();
        try {
            jsonObj.put("castActionId", castActionId);
            stringBuilder.append(" cast action id : ").append(castActionId);
            if (type == CastUtExecuteType.TYPE_ERROR) {
                handleCastUtExecuteTypeError(jsonObj, stringBuilder, type);
            } else if (type == CastUtExecuteType.TYPE_START) {
                handleCastUtExecuteTypeStart(jsonObj, stringBuilder, type);
            } else if (type == CastUtExecuteType.TYPE_FIRST_FRAME) {
                handleCastUtExecuteTypeFirstFrame(jsonObj, stringBuilder);
            } else if (type == CastUtExecuteType.TYPE_FPS) {
                handleCastUtExecuteTypeFps(jsonObj, stringBuilder);
            } else if (type == CastUtExecuteType.TYPE_STOP) {
                handleCastUtExecuteTypeStop(jsonObj, stringBuilder);
            }
        } catch (JSONException e) {
            HCLog.e(TAG, " buildResult error : " + e);
        }
        HCLog.i(TAG, stringBuilder.toString());
        return jsonObj;
    }

    private void handleCastUtExecuteTypeError(JSONObject jsonObj, StringBuilder stringBuilder,
        CastUtExecuteType type) throws JSONException {
        addCastUtExecuteDetail(jsonObj, stringBuilder, type);
        stringBuilder.append(" , error code : ").append(errorCode);
        jsonObj.put("errorCode", errorCode);
        // An empty or null message is reported as an empty string, so the JSON key is always
        // present.
        String errorMsgStr = TextUtils.isEmpty(errorMsg) ? "" : errorMsg;
        stringBuilder.append(" , error msg : ").append(errorMsgStr);
        jsonObj.put("errorMsg", errorMsgStr);
        stringBuilder.append(" , cast start failed ");
    }

    private void handleCastUtExecuteTypeStart(JSONObject jsonObj, StringBuilder stringBuilder,
        CastUtExecuteType type) throws JSONException {
        addCastUtExecuteDetail(jsonObj, stringBuilder, type);
        stringBuilder.append(" , is started ");
    }

    private void handleCastUtExecuteTypeFps(JSONObject jsonObj, StringBuilder stringBuilder)
        throws JSONException {
        stringBuilder.append(" , fps : ").append(fps);
        stringBuilder.append(" , is casting ");
        jsonObj.put("FPS", fps);
    }

    private void handleCastUtExecuteTypeFirstFrame(JSONObject jsonObj,
        StringBuilder stringBuilder) {
        // A first-frame event adds no JSON fields, so its payload holds only castActionId.
        stringBuilder.append(" , has got first frame ");
    }

    private void handleCastUtExecuteTypeStop(JSONObject jsonObj, StringBuilder stringBuilder)
        throws JSONException {
        stringBuilder.append(" , is stopped ");
        // Ends the session: this stop event is still sent, but execute() drops every later event
        // until the next prepare().
        isPrepared = false;
    }

    private void addCastUtExecuteDetail(JSONObject jsonObj, StringBuilder stringBuilder,
        CastUtExecuteType type) throws JSONException {
        stringBuilder.append(" , cast start type : ");
        // Each missing value becomes an empty string. For example, with no setCastType() call the
        // payload holds "castType": "" instead of omitting the key.
        String castStartTypeStr = castStartType == null ? "" : castStartType.name();
        stringBuilder.append(castStartTypeStr);
        jsonObj.put("castStartType", castStartTypeStr);
        stringBuilder.append(" , conf id : ");
        String confIdStr = TextUtils.isEmpty(confId) ? "" : confId;
        stringBuilder.append(confIdStr);
        jsonObj.put("confId", confIdStr);
        stringBuilder.append(" , cast type : ");
        String castTypeStr = castType == null ? "" : castType.name();
        stringBuilder.append(castTypeStr);
        jsonObj.put("castType", castTypeStr);

        // Only error events list the cameras. Each entry is written as "[ id X , type Y ]", so a
        // map with ids 0 and 1 gives two bracketed groups, and an empty map gives an empty value.
        if (type == CastUtExecuteType.TYPE_ERROR) {
            stringBuilder.append(" , camera map : ");
            StringBuilder cameraBuilder = new StringBuilder();
            if (cameraMap.size() != 0) {
                for (String cameraId : cameraMap.keySet()) {
                    cameraBuilder.append("[ id ").append(cameraId).append(" , type ")
                        .append(cameraMap.get(cameraId)).append(" ]");
                }
            }
            stringBuilder.append(cameraBuilder);
            jsonObj.put("cameraMap", cameraBuilder);
        }

        stringBuilder.append(" , camera id : ");
        String cameraIdStr = TextUtils.isEmpty(cameraId) ? "" : cameraId;
        stringBuilder.append(cameraIdStr);
        jsonObj.put("cameraId", cameraIdStr);
        stringBuilder.append(" , optimal size : ");
        String optimalSizeStr = optimalSize == null ? "" : optimalSize.toString();
        stringBuilder.append(optimalSizeStr);
        jsonObj.put("optimalSize", optimalSizeStr);
    }

    /**
     * Restores the state the singleton has before any prepare(); isPrepared is cleared first.
     */
    private synchronized void reset() {
        isPrepared = false;
        castActionId = -1;
        castStartType = null;
        confId = null;
        castType = null;
        cameraId = null;
        cameraMap.clear();
        optimalSize = null;
        fps = 0;
        errorCode = 0;
        errorMsg = null;
    }

    /**
     * Holder idiom: the JVM builds INSTANCE on the first instance() call, with
     * class-initialisation locking and no explicit synchronisation.
     */
    private static class SingletonHolder {
        private static final UTHandleForCast INSTANCE = new UTHandleForCast();
    }

    public static UTHandleForCast instance() {
        return UTHandleForCast.SingletonHolder.INSTANCE;
    }
}
