/*
 * Captures the device screen, and optionally its playback audio, for casting, as a bound
 * foreground service. onBind takes a CastShareConfig and a projection result Intent from the
 * binding Intent and starts a HandlerThread. All capture work then runs as messages on that
 * thread's CaptureHandler, in the order they are posted. The virtual display draws into a
 * SurfaceTexture. Each new frame is blitted into an offscreen framebuffer under mEglLock and
 * queued as a TextureFrame for ProcessFrameWithQueue. mCaptureStarted gates both sending and
 * handling of messages, and onDestroy posts the stop message before quitting the thread so
 * teardown still runs on it.
 */
package com.huawei.hwmconf.sdk.videocapture;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.display.VirtualDisplay;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioPlaybackCaptureConfiguration;
import android.media.AudioRecord;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.opengl.GLES20;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.Surface;
import android.view.WindowManager;

import com.huawei.hwmconf.sdk.model.dataconf.entity.CastShareConfig;
import com.huawei.hwmconf.sdk.model.dataconf.entity.CastType;
import com.huawei.hwmconf.sdk.util.FpsHelper;
import com.huawei.hwmconf.sdk.util.UTHandleForCast;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmprivatesdk.PrivateNativeSDK;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwrouter.audiorouter.HWAudioManager;
import com.huawei.media.video.gles.EglCore;
import com.huawei.media.video.gles.EglFrameBuffer;
import com.huawei.media.video.gles.FullFrameRect;
import com.huawei.media.video.gles.GlUtil;
import com.huawei.media.video.gles.OffscreenSurface;
import com.huawei.media.video.gles.Texture2dProgram;

import java.io.Serializable;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

public class VisionScreenRecorderService extends Service {
    private static final String TAG = "VisionScreenRecorderService";

    private HandlerThread mCaptureThread;
    private CaptureHandler mCaptureHandler;
    private MediaProjection mMediaProjection;
    private VirtualDisplay mVirtualDisplay;

    private Intent mCastShareIntent;
    private CastShareConfig mCastShareConfig;

    private AudioRecord mAudioRecord;

    private SurfaceTexture mTexture;
    private int mTextureId;
    private Surface mGlSurface;

    private EglCore mEglCore;
    private OffscreenSurface mOffscreenSurface;
    private FullFrameRect mFullFrameBlitExt;
    private EglFrameBuffer mFrameBuffer;

    private ProcessFrameWithQueue mProcessFrameWithQueue;

    private final AtomicBoolean mReloadingVirtualDisplay = new AtomicBoolean(false);
    private final AtomicBoolean mCaptureStarted = new AtomicBoolean(false);

    private int mAudioBufferSize = 0;

    private final ReentrantLock mEglLock = new ReentrantLock();
    private boolean mEnableMipmap = true;

    /**
     * Reports frame statistics from FpsHelper to UTHandleForCast: one event for the first frame
     * and periodic ones carrying the measured source fps. It is registered in createVirtualDisplay
     * and removed in stopProjection.
     */
    private final FpsHelper.TaskInDurationListener mTaskInDurationListener = new FpsHelper.TaskInDurationListener() {
        @Override
        public void taskForFirstFrame() {
            UTHandleForCast.instance().execute(UTHandleForCast.CastUtExecuteType.TYPE_FIRST_FRAME);
        }

        @Override
        public void taskForFps(int srcFps, long frameCount) {
            UTHandleForCast.instance().setFps(srcFps).execute(UTHandleForCast.CastUtExecuteType.TYPE_FPS);
        }
    };

    /**
     * Bounded to RECORDER_MAX_FRAME (20) items. updateTexture is the producer, and putFrame clears
     * the queue rather than block when it is full.
     */
    private final LinkedBlockingQueue<VideoFrame> mFrameQueue =
            new LinkedBlockingQueue<>(VisionScreenRecorderSettings.RECORDER_MAX_FRAME);

    /**
     * The listener is attached with mCaptureHandler, so each available frame turns into a
     * MESSAGE_VIDEO_CAPTURE handled on the capture thread, where updateTexture consumes it.
     */
    private final SurfaceTexture.OnFrameAvailableListener mFrameAvailableListener =
            surfaceTexture -> sendEmptyMessage(VisionScreenRecorderSettings.MESSAGE_VIDEO_CAPTURE);

    @Override
    public void onCreate() {
        super.onCreate();
        HCLog.i(TAG, " enter onCreate ");
        // Enters the foreground at once, before any projection is started.
        createNotification();
        HCLog.i(TAG, " leave onCreate ");
    }

    @Override
    public IBinder onBind(Intent intent) {
        HCLog.i(TAG, " enter onBind ");
        // Both extras must be valid for capture to begin, because startProjection returns early if
        // either field is still null.
        Serializable glossySerializable = intent.getSerializableExtra("KEY_FOR_CAST_SHARE_CONFIG");
        if (glossySerializable instanceof CastShareConfig) {
            mCastShareConfig = (CastShareConfig) glossySerializable;
            HCLog.i(TAG, " onBind mCastShareConfig : " + mCastShareConfig);
        } else {
            HCLog.e(TAG, " onBind mCastShareConfig is invalid ");
        }

        Parcelable glossyParcelable = intent.getParcelableExtra("KEY_FOR_CAST_SHARE_INTENT");
        if (glossyParcelable instanceof Intent) {
            mCastShareIntent = (Intent) glossyParcelable;
            HCLog.i(TAG, " onBind mCastShareIntent : " + mCastShareIntent);
        } else {
            HCLog.e(TAG, " onBind mCastShareIntent is invalid ");
        }
        startProjection();
        HCLog.i(TAG, " leave onBind ");
        // A new binder is returned on each bind; clients reach the service instance only through
        // getService.
        return new VisionScreenRecorderBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        HCLog.i(TAG, " onStartCommand ");
        // Not sticky, so the system does not recreate the service with a null Intent after killing
        // it; capture only starts through onBind.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        HCLog.i(TAG, " enter onDestroy ");
        // The stop message is queued before the thread quits. quitSafely still delivers messages
        // already in the queue, and mCaptureStarted stays true until join returns, so
        // stopProjection, stopProcessFrameThread and releaseEgl run on the capture thread.
        sendEmptyMessage(VisionScreenRecorderSettings.MESSAGE_STOP_CAPTURE);
        stopCaptureThread();
        stopForeground(true);
        super.onDestroy();
        HCLog.i(TAG, " leave onDestroy ");
    }

    private void startProjection() {
        HCLog.i(TAG, " enter startProjection ");
        if (mCastShareConfig == null || mCastShareIntent == null) {
            HCLog.i(TAG, " leave startProjection ");
            return;
        }
        // Capture is started before any message is posted, because sendMessage drops messages
        // while mCaptureStarted is false or the handler is null.
        startCaptureThread();
        // START_CAPTURE is posted before VIDEO_CAPTURE_DISPLAY. By the time the display is
        // created, initEgl has produced mGlSurface for it to draw into.
        sendEmptyMessage(VisionScreenRecorderSettings.MESSAGE_START_CAPTURE);
        sendEmptyMessage(VisionScreenRecorderSettings.MESSAGE_VIDEO_CAPTURE_DISPLAY);
        HCLog.i(TAG, " leave startProjection ");
    }

    private void stopProjection() {
        HCLog.i(TAG, " enter stopProjection ");

        if (isAudioCaptureApiSupported()) {
            HCLog.i(TAG, " stopProjection isSupportAudioCaptureApi true ");
            // The native audio mix is stopped before the AudioRecord is released, so the native
            // side stops consuming audio before its source goes away.
            PrivateNativeSDK.getPrivateDeviceMgrApi().stopAudioMix();
            if (mAudioRecord != null) {
                try {
                    mAudioRecord.stop();
                    mAudioRecord.release();
                } catch (Exception e) {
                    HCLog.e(TAG, " stopProjection stop mAudioRecord error : " + e);
                }
                mAudioRecord = null;
            }
        }

        // The virtual display is released before the MediaProjection that created it is stopped.
        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }

        if (mMediaProjection != null) {
            mMediaProjection.stop();
            mMediaProjection = null;
        }
        FpsHelper.instance().removeTask(mTaskInDurationListener);
        FpsHelper.instance().stop();
        HCLog.i(TAG, " leave stopProjection ");
    }

    private void startAudioMix() {
        if (isAudioCaptureApiSupported()) {
            HCLog.i(TAG, " enter startAudioMix ");
            // The AudioRecord cannot be built here. The sample rate it needs only arrives in
            // onSuccess, which forwards it to the capture thread as
            // MESSAGE_AUDIO_CAPTURE_RECORDER; initAudioCaptureData then runs there, after
            // createMediaProjection has already run.
            PrivateNativeSDK.getPrivateDeviceMgrApi().startAudioMix(new SdkCallback<Integer>() {
                @Override
                public void onFailed(SDKERR sdkerr) {
                    HCLog.e(TAG, " startAudioMix onFailed error : " + sdkerr);
                }

                @Override
                public void onSuccess(Integer sampleRate) {
                    HCLog.i(TAG, " startAudioMix onSuccess sampleRate : " + sampleRate);
                    VisionScreenRecorderService.this.sendMessage(
                            VisionScreenRecorderSettings.MESSAGE_AUDIO_CAPTURE_RECORDER, sampleRate);
                }
            });
            HCLog.i(TAG, " leave startAudioMix ");
        }
    }

    private void startCaptureThread() {
        HCLog.i(TAG, " enter startCaptureThread ");
        // Any previous thread is torn down first, so repeated binds never leave two capture
        // threads feeding the same handler field.
        stopCaptureThread();
        mCaptureThread = new HandlerThread("VisionScreenCaptureThread");
        mCaptureThread.start();
        mCaptureHandler = new CaptureHandler(mCaptureThread.getLooper());
        // Set only after mCaptureHandler exists, so sendMessage never sees the flag true with a
        // handler that is not yet assigned.
        mCaptureStarted.set(true);
        HCLog.i(TAG, " leave startCaptureThread ");
    }

    private void stopCaptureThread() {
        HCLog.i(TAG, " enter stopCaptureThread ");
        if (mCaptureThread != null) {
            mCaptureThread.quitSafely();
            try {
                // Waits at most 3000 ms for queued messages to drain. The flag and handler are
                // cleared afterwards, so later sends from other threads are silently dropped.
                mCaptureThread.join(3000);
                mCaptureStarted.set(false);
                if (mCaptureHandler != null) {
                    mCaptureHandler.removeCallbacksAndMessages(null);
                    mCaptureHandler = null;
                }
            } catch (Exception e) {
                HCLog.e(TAG, " stopCaptureThread error : " + e);
            } finally {
                mCaptureThread = null;
            }
        }
        HCLog.i(TAG, " leave stopCaptureThread ");
    }

    private void startProcessFrameThread() {
        HCLog.i(TAG, " enter startProcessFrameThread ");
        stopProcessFrameThread();
        // The random number only makes the thread name distinct, as a suffix in 0 to 999. If no
        // algorithm is found, mProcessFrameWithQueue stays null.
        SecureRandom secureRandom = new SecureRandom();
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                secureRandom = SecureRandom.getInstanceStrong();
            } else {
                secureRandom = SecureRandom.getInstance("SHA1PRNG");
            }
            String name = "ProcessFrameWithQueue-" + secureRandom.nextInt(1000);
            mProcessFrameWithQueue = new ProcessFrameWithQueue(mFrameQueue, name);
            HCLog.i(TAG, " leave startProcessFrameThread name : " + name);
        } catch (NoSuchAlgorithmException e) {
            HCLog.e(TAG, " NoSuchAlgorithmException use default");
        }
    }

    private void stopProcessFrameThread() {
        HCLog.i(TAG, " enter stopProcessFrameThread ");
        String name = "";
        if (mProcessFrameWithQueue != null) {
            name = mProcessFrameWithQueue.getName();
            // Pending frames are discarded, and an EmptyFrame is put as the last item handed to
            // the queue's consumer.
            mFrameQueue.clear();
            putFrame(new EmptyFrame());
            mProcessFrameWithQueue = null;
        }
        HCLog.i(TAG, " leave stopProcessFrameThread name : " + name);
    }

    private boolean isAudioCaptureApiSupported() {
        // API 29 is the level where AudioPlaybackCaptureConfiguration appeared; the start, stop
        // and toggle paths for audio all check this.
        return Build.VERSION.SDK_INT >= 29;
    }

    private void initAudioCaptureData(int audioSampleRate) {
        if (!isAudioCaptureApiSupported()) {
            HCLog.e(TAG, " initAudioCaptureData isAudioCaptureApiSupported false ");
            return;
        }
        if (audioSampleRate == 0) {
            HCLog.e(TAG, " initAudioCaptureData audioSampleRate is 0 ");
            return;
        }
        if (mMediaProjection == null) {
            HCLog.e(TAG, " initAudioCaptureData mMediaProjection is null ");
            return;
        }
        HCLog.i(TAG, " enter initAudioCaptureData audioSampleRate : " + audioSampleRate);
        // Sizes each read to 10 ms of mono audio, with the encoding constant used as bytes per
        // sample. With ENCODING_PCM_16BIT (2) and 48000 Hz: 48000 / 100 * 2 = 960 bytes.
        mAudioBufferSize = audioSampleRate / 100 * VisionScreenRecorderSettings.RECORDER_AUDIO_ENCODING;
        // Captures only playback tagged with the media, game or unknown usages; other app audio is
        // not captured.
        AudioPlaybackCaptureConfiguration audioPlaybackCaptureConfig =
                new AudioPlaybackCaptureConfiguration.Builder(mMediaProjection)
                        .addMatchingUsage(AudioAttributes.USAGE_MEDIA)
                        .addMatchingUsage(AudioAttributes.USAGE_GAME)
                        .addMatchingUsage(AudioAttributes.USAGE_UNKNOWN)
                        .build();

        AudioFormat audioFormat = new AudioFormat.Builder()
                .setEncoding(VisionScreenRecorderSettings.RECORDER_AUDIO_ENCODING)
                .setSampleRate(audioSampleRate)
                .setChannelMask(VisionScreenRecorderSettings.RECORDER_CHANNELS)
                .build();
        int minBufferSize = AudioRecord.getMinBufferSize(audioSampleRate,
                VisionScreenRecorderSettings.RECORDER_CHANNELS,
                VisionScreenRecorderSettings.RECORDER_AUDIO_ENCODING);
        try {
            mAudioRecord = new AudioRecord.Builder()
                    .setAudioFormat(audioFormat)
                    .setBufferSizeInBytes(minBufferSize * 2)
                    .setAudioPlaybackCaptureConfig(audioPlaybackCaptureConfig)
                    .build();

            // The HWAudioManager flag is set only around startRecording and cleared right after
            // it.
            HWAudioManager.getInstance().prepareCaptureAudio(true);
            mAudioRecord.startRecording();
            HWAudioManager.getInstance().prepareCaptureAudio(false);

            // Starts the read loop only if sharing is already on. If not,
            // changeCastShareAudioIfNeed starts it later, once mAudioRecord exists.
            if (mCastShareConfig != null && mCastShareConfig.isShareAudio()) {
                HCLog.i(TAG, " initAudioCaptureData sendEmptyMessage MESSAGE_AUDIO_CAPTURE ");
                sendEmptyMessage(VisionScreenRecorderSettings.MESSAGE_AUDIO_CAPTURE);
            }
        } catch (Exception e) {
            HCLog.e(TAG, " initAudioCaptureData error : " + e);
        }
        HCLog.i(TAG, " leave initAudioCaptureData ");
    }

    /**
     * 改变屏幕共享分辨率及音频共享
     *
     * @param size        新的分辨率，为空时不变
     * @param shareAudio  是否共享音频，为空时不变
     */
    public void changeScreenCastShareConfig(Size size, Boolean shareAudio) {
        // This may be called from any thread. The resolution change is posted to the capture
        // thread, while the audio toggle runs on the caller's thread.
        HCLog.i(TAG, " enter changeScreenCastShareConfig resolution : " + size + " ," +
                " shareAudio : " + shareAudio);
        if (mCastShareConfig == null) {
            HCLog.e(TAG, " changeCastShareConfig mCastShareConfig is null ");
            return;
        }

        // A null handler means capture is not running, so neither change is applied or stored.
        if (mCaptureHandler == null) {
            HCLog.e(TAG, " changeCastShareConfig mCaptureHandler is null ");
            return;
        }

        if (size != null) {
            sendMessage(VisionScreenRecorderSettings.MESSAGE_VIDEO_CAPTURE_RESOLUTION, size);
        }

        if (shareAudio != null) {
            changeCastShareAudioIfNeed(shareAudio);
        }

        HCLog.i(TAG, " leave changeScreenCastShareConfig ");
    }

    private void changeCastResolutionIfNeed(Size resolution) {
        HCLog.i(TAG, " enter changeCastResolutionIfNeed resolution : " + resolution);
        // A size with a zero or negative side is ignored, and the current resolution stays as it
        // is.
        if (resolution.getWidth() <= 0 || resolution.getHeight() <= 0) {
            HCLog.e(TAG, " changeCastResolutionIfNeed invalid resolution ");
            return;
        }

        // Nothing is rebuilt when the size is unchanged. If no display exists yet, only the config
        // is updated, and the next createVirtualDisplay uses the new size.
        if (mCastShareConfig.getWidth() != resolution.getWidth()
                || mCastShareConfig.getHeight() != resolution.getHeight()) {
            mCastShareConfig.setWidth(resolution.getWidth());
            mCastShareConfig.setHeight(resolution.getHeight());
            recreateVirtualDisplay();
        }

        HCLog.i(TAG, " leave changeCastResolutionIfNeed ");
    }

    private void changeCastShareAudioIfNeed(boolean shareAudio) {
        HCLog.i(TAG, " enter changeCastShareAudioIfNeed shareAudio : " + shareAudio);
        // Turning audio on posts one MESSAGE_AUDIO_CAPTURE, which then reposts itself. Turning it
        // off removes pending reads, and the handler's isShareAudio check stops any read already
        // queued.
        if (mCastShareConfig.isShareAudio() != shareAudio) {
            mCastShareConfig.setShareAudio(shareAudio);
            if (shareAudio && isAudioCaptureApiSupported()) {
                HCLog.i(TAG, " changeCastShareAudioIfNeed sendEmptyMessage ");
                sendEmptyMessage(VisionScreenRecorderSettings.MESSAGE_AUDIO_CAPTURE);
            } else {
                HCLog.i(TAG, " changeCastShareAudioIfNeed removeMessages ");
                removeMessages(VisionScreenRecorderSettings.MESSAGE_AUDIO_CAPTURE);
            }
        }
        HCLog.i(TAG, " leave changeCastShareAudioIfNeed ");
    }

    // The display is recreated from VirtualDisplayCallback.onStopped once the release completes.
    private void recreateVirtualDisplay() {
        if (mVirtualDisplay != null) {
            // The flag must be set before release, so that onStopped can tell a resize apart from
            // a final stop.
            mReloadingVirtualDisplay.set(true);
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }
    }

    private void createMediaProjection() {
        MediaProjectionManager projectionManager =
                (MediaProjectionManager) Utils.getApp().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        if (projectionManager == null) {
            HCLog.e(TAG, " createMediaProjection projectionManager is null ");
            return;
        }
        // Uses the user's projection consent Intent received in onBind. If the manager is missing,
        // mMediaProjection stays null, and both createVirtualDisplay and initAudioCaptureData then
        // return early.
        mMediaProjection = projectionManager.getMediaProjection(Activity.RESULT_OK, mCastShareIntent);
    }

    private void createVirtualDisplay() {
        HCLog.i(TAG, " enter createVirtualDisplay ");
        if (mMediaProjection == null) {
            HCLog.e(TAG, " createVirtualDisplay mMediaProjection is null ");
            return;
        }
        if (mCastShareConfig == null) {
            HCLog.e(TAG, " createVirtualDisplay mCastShareConfig is null ");
            return;
        }
        UTHandleForCast.instance().setCastType(CastType.SCREEN)
                .setOptimalSize(new Size(mCastShareConfig.getWidth(), mCastShareConfig.getHeight()));
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) Utils.getApp().getSystemService(WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getRealMetrics(metrics);

            // Resizes the SurfaceTexture buffer to the new resolution before the display is
            // recreated, so frames arrive at the configured size.
            if (mTexture != null) {
                mTexture.setDefaultBufferSize(mCastShareConfig.getWidth(), mCastShareConfig.getHeight());
            }

            // Passes mCaptureHandler so the callbacks, including onStopped, run on the capture
            // thread, serialized with the other messages.
            mVirtualDisplay = mMediaProjection.createVirtualDisplay("ScreenSharing",
                    mCastShareConfig.getWidth(), mCastShareConfig.getHeight(), metrics.densityDpi,
                    8, mGlSurface, new VirtualDisplayCallback(),
                    mCaptureHandler);
            UTHandleForCast.instance().execute(UTHandleForCast.CastUtExecuteType.TYPE_START);
            FpsHelper.instance().start();
            FpsHelper.instance().addTask(mTaskInDurationListener);
        } catch (Exception e) {
            HCLog.e(TAG, " createVirtualDisplay error : " + e);
            UTHandleForCast.instance().setErrorMsg(e.toString())
                    .execute(UTHandleForCast.CastUtExecuteType.TYPE_ERROR);
        }
        HCLog.i(TAG, " leave createVirtualDisplay ");
    }

    private void initEgl() {
        HCLog.i(TAG, " enter initEgl ");
        if (mCastShareConfig == null) {
            HCLog.e(TAG, " initEgl mCastShareConfig is null ");
            return;
        }
        // The lock keeps updateTexture from using EGL objects while they are being built.
        mEglLock.lock();
        try {
            initEglContext();
            initEglCap(mCastShareConfig.getWidth(), mCastShareConfig.getHeight());
        } catch (Exception e) {
            HCLog.e(TAG, "initEgl error " + e);
        } finally {
            mEglLock.unlock();
        }
        HCLog.i(TAG, " leave initEgl ");
    }

    public class VisionScreenRecorderBinder extends Binder {
        public VisionScreenRecorderService getService() {
            return VisionScreenRecorderService.this;
        }
    }

    public void createNotification() {
        HCLog.i(TAG, " enter createNotification ");
        Notification notification = createDefaultNotification();
        startForeground(VisionScreenRecorderSettings.NOTIFICATION_ID, notification);
        HCLog.i(TAG, " leave createNotification ");
    }

    private Notification createDefaultNotification() {
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(this.getApplicationContext());
        NotificationChannel notificationChannel = new NotificationChannel(
                VisionScreenRecorderSettings.NOTIFICATION_CHANNEL_ID,
                VisionScreenRecorderSettings.NOTIFICATION_NAME,
                NotificationManager.IMPORTANCE_DEFAULT);
        notificationChannel.setDescription(VisionScreenRecorderSettings.NOTIFICATION_CHANNEL_DESC);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(notificationChannel);
        }
        builder.setChannelId(VisionScreenRecorderSettings.NOTIFICATION_CHANNEL_ID);
        builder.setWhen(System.currentTimeMillis());
        builder.setPriority(Notification.PRIORITY_HIGH);
        builder.setOnlyAlertOnce(true);
        return builder.build();
    }

    /**
     * Runs on the capture thread for each available frame. It latches the newest image into the
     * external texture, draws it at the configured size into mFrameBuffer, and queues a
     * TextureFrame carrying the EGL context and framebuffer texture id. The return inside try
     * still unlocks through finally.
     */
    private void updateTexture() {
        mEglLock.lock();
        try {
            if (mCastShareConfig == null) {
                HCLog.e(TAG, " updateTexture mCastShareConfig is null ");
                return;
            }
            FpsHelper.instance().addFrame();
            mTexture.updateTexImage();

            // Resized on every frame, so a resolution change is picked up from the config without
            // rebuilding the framebuffer.
            mFrameBuffer.resize(mCastShareConfig.getWidth(), mCastShareConfig.getHeight());

            mFrameBuffer.bind();
            GLES20.glViewport(0, 0, mCastShareConfig.getWidth(), mCastShareConfig.getHeight());
            mFullFrameBlitExt.drawFrame(mTextureId, GlUtil.getIdEntityMatrix(), GlUtil.getIdEntityMatrix());
            if (mEnableMipmap) {
                mFrameBuffer.generateMipmap();
            }
            mFrameBuffer.unbind();
            // The texture id is the same framebuffer texture on each frame; only the width and
            // height in the frame change.
            putFrame(new TextureFrame(mEglCore.getEglContext(), mFrameBuffer.getTextureId(),
                    mCastShareConfig.getWidth(), mCastShareConfig.getHeight()));
        } catch (Exception e) {
            HCLog.e(TAG, " updateTexture error : " + e.getMessage());
        } finally {
            mEglLock.unlock();
        }
    }

    private void putFrame(VideoFrame frame) {
        // When 20 frames are already waiting, all of them are dropped, so put does not block the
        // capture thread.
        if (mFrameQueue.size() >= VisionScreenRecorderSettings.RECORDER_MAX_FRAME) {
            HCLog.w(TAG, " putFrame the queue is full ");
            mFrameQueue.clear();
        }
        try {
            mFrameQueue.put(frame);
        } catch (InterruptedException e) {
            HCLog.e(TAG, " putFrame error " + e);
        }
    }

    private void initEglContext() {
        HCLog.i(TAG, " enter initEglContext ");
        // The 180 by 180 offscreen surface only gives the context a current drawable. Frames are
        // rendered into mFrameBuffer, not into this surface.
        mEglCore = new EglCore(null, 1);
        mOffscreenSurface = new OffscreenSurface(mEglCore, 180, 180);
        mOffscreenSurface.makeCurrent();

        mFullFrameBlitExt = new FullFrameRect(new Texture2dProgram(
                Texture2dProgram.ProgramType.TEXTURE_EXT)
        );
        HCLog.i(TAG, " leave initEglContext ");
    }

    private void initEglCap(int width, int height) {
        HCLog.i(TAG, " enter initEglCap ");
        // Mipmaps are used only above 307200 pixels (320 × 960). For example, 1280 × 720 = 921600
        // turns them on, while 640 × 480 = 307200 leaves them off because the test is strictly
        // greater.
        mEnableMipmap = width * height > 320 * 960;
        mFrameBuffer = new EglFrameBuffer(width, height, mEnableMipmap);
        mTextureId = mFullFrameBlitExt.createTextureObject();
        mTexture = new SurfaceTexture(mTextureId);
        mTexture.setDefaultBufferSize(width, height);
        mTexture.setOnFrameAvailableListener(mFrameAvailableListener, mCaptureHandler);
        // mGlSurface is the Surface the virtual display renders into; frames reach mTexture
        // through it.
        mGlSurface = new Surface(mTexture);
        HCLog.i(TAG, " leave initEglCap ");
    }

    private void releaseEgl() {
        HCLog.i(TAG, " enter releaseEgl ");
        mEglLock.lock();
        try {
            // Capture objects are released before the context they were created in.
            releaseEglCap();
            releaseEglContext();
        } catch (Exception e) {
            HCLog.e(TAG, " releaseEgl error " + e);
        } finally {
            mEglLock.unlock();
        }
        HCLog.i(TAG, " leave releaseEgl ");
    }

    private void releaseEglCap() {
        HCLog.i(TAG, " enter releaseEglCap ");
        if (mOffscreenSurface != null) {
            // Makes the context current so the deletions below act on the GL objects it owns.
            mOffscreenSurface.makeCurrent();
        }
        if (mTexture != null) {
            // Detaches the listener first, so no more MESSAGE_VIDEO_CAPTURE is posted for a
            // texture that is about to be released.
            mTexture.setOnFrameAvailableListener(null);
        }
        if (mGlSurface != null) {
            mGlSurface.release();
            mGlSurface = null;
        }

        if (mTexture != null) {
            mTexture.release();
            mTexture = null;
        }

        if (mFrameBuffer != null) {
            mFrameBuffer.destroy();
            mFrameBuffer = null;
        }

        if (mTextureId > 0) {
            if (mFullFrameBlitExt != null) {
                mFullFrameBlitExt.deleteTextureObject(mTextureId);
            }
            mTextureId = 0;
        }
        HCLog.i(TAG, " leave releaseEglCap ");
    }

    private void releaseEglContext() {
        HCLog.i(TAG, " enter releaseEglContext ");
        if (mFullFrameBlitExt != null) {
            mFullFrameBlitExt.release(true);
            mFullFrameBlitExt = null;
        }

        if (mEglCore != null) {
            // The context is detached before its surface and core are destroyed.
            mEglCore.makeNothingCurrent();
        }

        if (mOffscreenSurface != null) {
            mOffscreenSurface.release();
            mOffscreenSurface = null;
        }

        if (mEglCore != null) {
            mEglCore.release();
            mEglCore = null;
        }
        HCLog.i(TAG, " leave releaseEglContext ");
    }

    private static final class VisionScreenRecorderSettings {
        /**
         * Message ids are used as Message.what on CaptureHandler and must stay distinct.
         */
        private static final int MESSAGE_AUDIO_CAPTURE = 1;  // 音频采集
        private static final int MESSAGE_VIDEO_CAPTURE = 2;  // 视频采集
        private static final int MESSAGE_AUDIO_CAPTURE_RECORDER = 3; // 初始化音频采集录制
        private static final int MESSAGE_VIDEO_CAPTURE_DISPLAY = 4;  // 创建开始屏幕采集
        private static final int MESSAGE_VIDEO_CAPTURE_RESOLUTION = 5;  // 改变采集分辨率
        private static final int MESSAGE_START_CAPTURE = 6;   // 开始capture
        private static final int MESSAGE_STOP_CAPTURE = 7;    // 停止capture
        private static final int RECORDER_AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;
        private static final int RECORDER_CHANNELS = AudioFormat.CHANNEL_IN_MONO;
        private static final int RECORDER_MAX_FRAME = 20;
        public static final String NOTIFICATION_CHANNEL_ID = "VisionScreenCapture";
        public static final String NOTIFICATION_NAME = "VisionScreenCaptureNotification";
        public static final String NOTIFICATION_CHANNEL_DESC = "NotificationForVisionScreenCapture";
        public static final int NOTIFICATION_ID = 120;
    }

    private class CaptureHandler extends Handler {
        private int mErrorTimes = 0;

        public CaptureHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once stopCaptureThread clears the flag, any message still pending is ignored.
            if (!mCaptureStarted.get()) {
                HCLog.i(TAG, " handleMessage capture had been stopped ");
                return;
            }
            if (msg.what == VisionScreenRecorderSettings.MESSAGE_AUDIO_CAPTURE) {
                // The audio loop ends here, without reposting, when recording is not ready or
                // sharing is off.
                if (mAudioRecord == null || mAudioRecord.getState() != AudioRecord.STATE_INITIALIZED
                        || mCastShareConfig == null || !mCastShareConfig.isShareAudio()) {
                    return;
                }
                handleAudioCapture();
            } else if (msg.what == VisionScreenRecorderSettings.MESSAGE_VIDEO_CAPTURE) {
                updateTexture();
            } else if (msg.what == VisionScreenRecorderSettings.MESSAGE_AUDIO_CAPTURE_RECORDER
                    && msg.obj instanceof Integer) {
                initAudioCaptureData((Integer) msg.obj);
            } else if (msg.what == VisionScreenRecorderSettings.MESSAGE_VIDEO_CAPTURE_DISPLAY) {
                createVirtualDisplay();
            } else if (msg.what == VisionScreenRecorderSettings.MESSAGE_VIDEO_CAPTURE_RESOLUTION
                    && msg.obj instanceof Size) {
                changeCastResolutionIfNeed((Size) msg.obj);
            } else if (msg.what == VisionScreenRecorderSettings.MESSAGE_START_CAPTURE) {
                // Order matters here. initAudioCaptureData needs the MediaProjection that
                // startAudioMix's callback will find, and VIDEO_CAPTURE_DISPLAY, queued next,
                // needs the surface from initEgl.
                createMediaProjection();
                startProcessFrameThread();
                startAudioMix();
                initEgl();
            } else if (msg.what == VisionScreenRecorderSettings.MESSAGE_STOP_CAPTURE) {
                stopProjection();
                stopProcessFrameThread();
                releaseEgl();
            }
        }

        private void handleAudioCapture() {
            // A new buffer of mAudioBufferSize bytes is made for each read; only the first
            // readResult bytes are passed on.
            byte[] data = new byte[mAudioBufferSize];
            int readResult = mAudioRecord.read(data, 0, data.length);
            if (readResult > 0) {
                PrivateNativeSDK.getPrivateDeviceMgrApi().sendShareAudioMixData(data, readResult);
            } else {
                // Failed reads are logged on the 1st, 51st, 101st and so on. Successful reads do
                // not reset the counter.
                if (mErrorTimes % 50 == 0) {
                    HCLog.e(TAG, " handleMessage read error result : " + readResult);
                    mErrorTimes = 0;
                }
                mErrorTimes++;
            }
            // Each read posts the next one, so the loop runs back to back on the capture thread
            // until the gate check above stops it.
            sendEmptyMessage(VisionScreenRecorderSettings.MESSAGE_AUDIO_CAPTURE);
        }
    }

    private class VirtualDisplayCallback extends VirtualDisplay.Callback {
        private VirtualDisplayCallback() {
            HCLog.i(TAG, " VirtualDisplayCallback constructor ");
        }

        @Override
        public void onPaused() {
        }

        @Override
        public void onResumed() {
        }

        @Override
        public void onStopped() {
            HCLog.i(TAG, " VirtualDisplayCallback onStopped mReloadingVirtualDisplay : "
                    + mReloadingVirtualDisplay.get());
            // Recreates the display only after a resize release. A stop that is not a reload
            // leaves the display released.
            if (mReloadingVirtualDisplay.get()) {
                mReloadingVirtualDisplay.set(false);
                sendEmptyMessage(VisionScreenRecorderSettings.MESSAGE_VIDEO_CAPTURE_DISPLAY);
            }
        }

    }

    private void sendMessage(int what, Object object) {
        // Messages are dropped silently when capture is not running. A null object sends an empty
        // message, with no obj.
        if (!mCaptureStarted.get() || mCaptureHandler == null) {
            return;
        }
        if (object == null) {
            mCaptureHandler.sendEmptyMessage(what);
        } else {
            Message message = new Message();
            message.what = what;
            message.obj = object;
            mCaptureHandler.sendMessage(message);
        }
    }

    private void sendEmptyMessage(int what) {
        sendMessage(what, null);
    }

    private void removeMessages(int what) {
        // Does nothing once capture has stopped, since the handler's queue is then cleared in
        // stopCaptureThread.
        if (!mCaptureStarted.get() || mCaptureHandler == null) {
            return;
        }
        mCaptureHandler.removeMessages(what);
    }
}
