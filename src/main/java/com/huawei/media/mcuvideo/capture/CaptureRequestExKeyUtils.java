/*
 * Builds CaptureRequest keys for vendor metadata names and packs per-stream settings from
 * StreamConfig objects into flat int or Byte arrays used as their values. Keys come from
 * instance(), which reflects on the CaptureRequest.Key (String, Class) constructor, so a static
 * key is null if that lookup fails. The packing methods share one layout: element 0 holds a count,
 * followed by the stream id and its value or values for each counted stream. Per-stream values are
 * read by calling a named no-argument method on each StreamConfig through reflection.
 */
package com.huawei.media.mcuvideo.capture;

import android.hardware.camera2.CaptureRequest;

import com.huawei.media.mcuvideo.LogUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds vendor capture request keys and their tag values.
 */
public class CaptureRequestExKeyUtils {
    private static final String TAG = "CaptureRequestExKeyUtils";

    /**
     * VIDEO_AUTO_IFRAMEINTERVAL
     */
    public static final CaptureRequest.Key VIDEO_AUTO_IFRAMEINTERVAL =
        CaptureRequestExKeyUtils.instance("com.camera.capture.metadata.iframeInterval", Integer[].class);

    /**
     * VIDEO_AUTO_ENCODEBITRATE
     */
    public static final CaptureRequest.Key VIDEO_AUTO_ENCODEBITRATE =
        CaptureRequestExKeyUtils.instance("com.camera.capture.metadata.encodeBitrate", Integer[].class);

    /**
     * VIDEO_AUTO_REQUESTIFRAME
     */
    public static final CaptureRequest.Key VIDEO_AUTO_REQUESTIFRAME =
        CaptureRequestExKeyUtils.instance("com.camera.capture.metadata.requestIFrame", Byte[].class);

    /**
     * VIDEO_AUTO_STREAMRESOLUTION
     */
    public static final CaptureRequest.Key VIDEO_AUTO_STREAMRESOLUTION =
        CaptureRequestExKeyUtils.instance("com.camera.capture.metadata.elementaryStreamResolution",
            Integer[].class);

    /**
     * capture request Key:H264SVC
     */
    public static final CaptureRequest.Key H264_SVC =
        CaptureRequestExKeyUtils.instance("com.camera.capture.metadata.h264svc", Integer[].class);

    /**
     * capture request Key:ODM Meta
     */
    public static final CaptureRequest.Key ODM_META =
        CaptureRequestExKeyUtils.instance("com.camera.capture.metadata.odmMeta", byte[].class);

    /**
     * Created like the keys above with an Integer[] value type; null if reflection fails.
     */
    public static final CaptureRequest.Key VIDEO_BITRATEMODE =
        CaptureRequestExKeyUtils.instance("com.camera.capture.metadata.bitrateMode", Integer[].class);

    /**
     * Creates a capture request key by reflection.
     *
     * @param key   key
     * @param clazz clazz
     * @return the key, or null on failure
     */
    public static CaptureRequest.Key instance(String key, Class clazz) {
        try {
            // getConstructor finds only a public constructor with exactly this (String, Class)
            // signature; any lookup or invocation failure is logged and turns into a null key.
            Class c = Class.forName("android.hardware.camera2.CaptureRequest$Key");
            Constructor constructor = c.getConstructor(String.class, Class.class);
            return (CaptureRequest.Key) constructor.newInstance(key, clazz);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InstantiationException
            | InvocationTargetException e) {
            LogUtils.e(TAG, "create key failed: " + e.toString());
        }
        return null;
    }

    /**
     * createIntTagsByMethod
     *
     * @param methodName methodName
     * @param streams    StreamConfig list
     * @return count followed by stream id and value pairs, or null
     */
    public static int[] createIntTagsByMethod(String methodName, List<StreamConfig> streams) {
        // An empty list returns null; a null list throws from size().
        if (streams.size() < 1) {
            return null;
        }
        List<Integer> valueList = new ArrayList<>();
        // Placeholder for the count, overwritten after the loop.
        valueList.add(0);

        int loopCount = 0;
        for (StreamConfig stream : streams) {
            Class<?> streamClass = stream.getClass();
            Object value;
            try {
                // getDeclaredMethod sees only methods declared on the stream's runtime class, not
                // inherited ones; a missing or failing method aborts the whole result with null
                // rather than skipping that stream.
                Method method = streamClass.getDeclaredMethod(methodName);
                value = method.invoke(stream);
            } catch (Exception e) {
                LogUtils.e(TAG, "createIntTagsByMethod failed: " + e.toString());
                return null;
            }

            // Getters returning a primitive int come back boxed and are never null, so each such
            // stream is counted; the method must return int or Integer for the cast below.
            if (value != null) {
                loopCount++;
                valueList.add(stream.getStreamId());
                valueList.add((int)value);
            }
        }

        int[] streamConfigs = new int[valueList.size()];
        for (int i = 0; i < valueList.size(); i++) {
            streamConfigs[i] = valueList.get(i);
        }
        // Example with getBitrate on streams 1 and 2 at 4000 and 2000: the result is [2, 1, 4000,
        // 2, 2000].
        streamConfigs[0] = loopCount;

        LogUtils.i(TAG, methodName + " result: " + Arrays.toString(streamConfigs));
        return streamConfigs;
    }

    /**
     * constructResolutionTags
     *
     * @param streams  StreamConfig list
     * @return count followed by stream id, width and height triples, or null
     */
    public static int[] constructResolutionTags(List<StreamConfig> streams) {
        if (streams.size() < 1) {
            return null;
        }
        List<Integer> valueList = new ArrayList<>();
        valueList.add(0);

        int loopCount = 0;
        for (StreamConfig stream : streams) {
            // Every stream is counted, giving 1 + 3 × size elements; streams 1 at 1920x1080 and 2
            // at 1280x720 give [2, 1, 1920, 1080, 2, 1280, 720].
            loopCount++;
            valueList.add(stream.getStreamId());
            valueList.add(stream.getCaptureWidth());
            valueList.add(stream.getCaptureHeight());
        }

        int[] streamConfigs = new int[valueList.size()];
        for (int i = 0; i < valueList.size(); i++) {
            streamConfigs[i] = valueList.get(i);
        }
        streamConfigs[0] = loopCount;

        LogUtils.i(TAG, "constructResolutionTags result: " + Arrays.toString(streamConfigs));
        return streamConfigs;
    }

    /**
     * constructByteTags
     *
     * @param methodName methodName
     * @param streams    StreamConfig list
     * @return count followed by stream id and value pairs, or null
     */
    public static Byte[] constructByteTags(String methodName, List<StreamConfig> streams) {
        Byte loopCount = (byte)0;
        if (streams.size() < 1) {
            return null;
        }
        List<Byte> valueList = new ArrayList<>();
        // Starts as the list size but is replaced after the loop by the count of non-null values.
        valueList.add((byte)streams.size());

        for (StreamConfig stream : streams) {
            Class<?> streamClass = stream.getClass();
            Object value;
            try {
                Method method = streamClass.getDeclaredMethod(methodName);
                value = method.invoke(stream);
            } catch (Exception e) {
                LogUtils.e(TAG, "constructByteTags failed: " + e.toString());
                return null;
            }

            if (value != null) {
                loopCount = (byte)(loopCount + (byte)1);
                // Stream id and value keep only their low 8 bits, so id 300 becomes 44; the method
                // must return byte or Byte for the value cast.
                valueList.add((byte)stream.getStreamId());
                valueList.add((byte)value);
            }
        }

        Byte[] streamConfigs = new Byte[valueList.size()];
        for (int i = 0; i < valueList.size(); i++) {
            streamConfigs[i] = valueList.get(i);
        }

        // With getRequestIFrame on streams 1 and 2 holding 1 and 0, the result is [2, 1, 1, 2, 0].
        streamConfigs[0] = loopCount;

        LogUtils.i(TAG, methodName + " result: " + Arrays.toString(streamConfigs));
        return streamConfigs;
    }

    /**
     * constructTargetTags
     *
     * @param targetType targetType
     * @param streamId   streamId
     * @return three target tag bytes
     */
    public static Byte[] constructTargetTags(String targetType, int streamId) {
        // Layout is a zero byte, the stream id cut to 8 bits, then 1 for "add" in any letter case
        // and 0 for anything else, including null.
        Byte[] targets = new Byte[3];
        targets[0] = (byte)0;
        targets[1] = (byte)streamId;
        if ("add".equalsIgnoreCase(targetType)) {
            targets[2] = (byte)1;
        } else {
            targets[2] = (byte)0;
        }
        return targets;
    }
}
