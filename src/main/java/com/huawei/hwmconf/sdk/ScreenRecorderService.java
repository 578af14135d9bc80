/*
 * Captures the device screen, and on Android Q and later its playback audio, through a media
 * projection and feeds both to the conference SDK while running as a foreground service. A bound
 * client calls startProjection, which posts the notification, obtains the projection from the
 * consent intent held by ScreenShareManager, and starts a looper thread that builds the virtual
 * display and receives its frames. Each frame is throttled, copied out of its padded RGBA buffer
 * and sent to the ConfInstance; a rotation releases the display and rebuilds it with the reader
 * matching the new orientation. Audio is read in 10 ms chunks on its own handler thread once the
 * native mix reports a sample rate. stopProjection and onDestroy tear down audio first, then the
 * display, projection and readers.
 */
package com.huawei.hwmconf.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioPlaybackCaptureConfiguration;
import android.media.AudioRecord;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.hwmbiz.eventbus.LanguageChangeEvent;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.foregroundservice.HWNotificationManager;
import com.huawei.hwmfoundation.foregroundservice.entity.Message;
import com.huawei.hwmfoundation.foregroundservice.service.PhoneStatListener;
import com.huawei.hwmfoundation.utils.BitmapUtil;
import com.huawei.hwmfoundation.utils.SystemPermissionCheckUtil;
import com.huawei.hwmfoundation.utils.route.RouterMap;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmprivatesdk.PrivateNativeSDK;
import com.huawei.hwmsdk.common.DataConfManager;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwrouter.audiorouter.HWAudioManager;
import com.huawei.media.data.ConfInstance;

import java.nio.ByteBuffer;
import java.util.Calendar;
import java.util.concurrent.locks.ReadWriteLock;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScreenRecorderService extends Service {
    private static final String TAG = ScreenRecorderService.class.getSimpleName();

    public static final int NOTIFICATION_ID = 120;

    public static final String BROADCAST_LONGPRESS_BACK_KEY = "android.intent.action.LONGPRESS_BACK_KEY";
    private static final String BROADCAST_PERMISSION_DISC = "com.huawei.permission.BACK_TO_WELINK";

    /**
     * 声音相关
     */
    private static final int RECORDER_CHANNELS = AudioFormat.CHANNEL_IN_MONO;
    private static final int RECORDER_AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;

    /**
     * Bytes read per audio capture message; set in initAudioCaptureData to 10 ms of mono 16-bit
     * samples, so it stays 0 until audio capture has been set up.
     */
    private int bufferSize = 0;
    /**
     * Gates the CaptureHandler read loop; toggled by setInAudioShare and reset by clearCaptureData
     * on Q and later.
     */
    private boolean isInAudioShare = false;
    private AudioRecord audioRecord;
    private static final int MESSAGE_AUDIO_CAPTURE = 1;

    /**
     * True only between startProjection and stopProjection; the language-change handler checks it
     * so the notification is rebuilt only while sharing.
     */
    private boolean isInShare;

    private VirtualDisplay mVirtualDisplay;
    private VirtualDisplayCallback mVirtualDisplayCallback;
    private MediaProjectionManager mProjectionManager;
    private MediaProjection mMediaProjection;
    private ImageAvailableListener mImageAvailableListener;
    private BroadcastReceiver mScreenBroadcastReceiver;
    private PhoneStatListener mPhoneStatReceiver;
    private ImageReader mImageReader;
    private ImageReader mImageReaderRotated;
    /**
     * Shared with ScreenShareManager; each frame is processed under its read lock, so any holder
     * of the write lock keeps frames from being handled meanwhile.
     */
    private ReadWriteLock mImageLock;

    /**
     * Set by reCreateVirtualDisplay and consumed by VirtualDisplayCallback.onStopped, which
     * rebuilds the display only when this flag is up.
     */
    private boolean mReloadingVirtualDisplay = false;
    private ScreenShareManager screenShareManager;

    private HandlerThread handlerThread;
    private CaptureHandler captureHandler;

    @Override
    public void onCreate() {
        // On Android O and later the service goes to the foreground as soon as it is created,
        // before any projection starts.
        super.onCreate();
        HCLog.i(TAG, "onCreate");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotification();
        }

        screenShareManager = ScreenShareManager.getInstance();
        mImageLock = screenShareManager.getImageLock();

        // EventBus registration depends on the same condition as the unregister call in onDestroy,
        // so the two stay paired.
        if (TupConfig.getScreenShareNotificationHandle() != null) {
            EventBus.getDefault().register(this);
        }
        registerPhoneStatListener(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        // Audio capture is stopped before the projection is released because the playback capture
        // config was built from that projection.
        clearCaptureData();
        stopForeground(true);
        releaseProjectionLocked();
        unregisterPhoneStatListener();
        super.onDestroy();
        if (TupConfig.getScreenShareNotificationHandle() != null) {
            EventBus.getDefault().unregister(this);
        }
        HCLog.i(TAG, "onDestroy");
    }

    /**
     * Listens for call state changes with a PhoneStatListener, which is kept in a field so
     * unregisterPhoneStatListener can detach the same instance.
     */
    private void registerPhoneStatListener(Context context) {
        HCLog.i(TAG, "registerPhoneStatListener");
        // Below API 23 the permission must be declared in the manifest; on API 23 and later this
        // check is skipped.
        if (Build.VERSION.SDK_INT < 23
            && !SystemPermissionCheckUtil.hasPermissionInManifest(context, Manifest.permission.READ_PHONE_STATE)) {
            HCLog.e(TAG, "registerPhoneStatListener failed, do not have phone permission in manifest");
            return;
        }
        // Apps targeting Android 12 or later also need the runtime grant, checked for this process
        // id and uid; between these two cases registration runs without a permission check.
        if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.S
            && context.checkPermission(Manifest.permission.READ_PHONE_STATE, Process.myPid(), Process.myUid())
            != PackageManager.PERMISSION_GRANTED) {
            HCLog.e(TAG, "cannot registerPhoneStatListener no READ_PHONE_STATE permission in android 12+");
            return;
        }
        // Reuses an existing listener, so a repeated call does not create a second instance.
        if (mPhoneStatReceiver == null) {
            mPhoneStatReceiver = new PhoneStatListener();
        }
        TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telManager != null) {
            telManager.listen(mPhoneStatReceiver, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    /**
     * Detaches the listener with LISTEN_NONE and drops it; it does nothing if no listener was
     * registered.
     */
    private void unregisterPhoneStatListener() {
        HCLog.i(TAG, "unregisterPhoneStatListener");

        // Mirrors the manifest check in registerPhoneStatListener so an unregister is not
        // attempted where registration was refused for that reason.
        if (Build.VERSION.SDK_INT < 23
            && !SystemPermissionCheckUtil.hasPermissionInManifest(getApplicationContext(), Manifest.permission.READ_PHONE_STATE)) {
            HCLog.e(TAG, "unregisterPhoneStatListener failed, do not have phone permission in manifest");
            return;
        }
        if (mPhoneStatReceiver != null) {
            TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (telManager != null) {
                telManager.listen(mPhoneStatReceiver, PhoneStateListener.LISTEN_NONE);
            }
            mPhoneStatReceiver = null;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        HCLog.i(TAG, " start onBind ");
        return new MyBinder();
    }

    public void startProjection() {
        // The foreground notification is posted before the projection is obtained in
        // startProjectionLocked.
        createNotification();
        // enable notify event bus
        isInShare = true;
        startProjectionLocked();
    }

    public void stopProjection() {
        // Audio is cleared before the projection is released, then isInShare is lowered so a late
        // language change no longer rebuilds the notification.
        clearCaptureData();
        releaseProjectionLocked();
        // disable notify event bus
        isInShare = false;
    }

    public class MyBinder extends Binder {
        public ScreenRecorderService getService() {
            return ScreenRecorderService.this;
        }
    }

    /**
     * Sticky, so a language event posted before this service registered is still delivered on
     * registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void subscriberLanguageChangeEvent(LanguageChangeEvent event) {
        if (TupConfig.getScreenShareNotificationHandle() == null) {
            return;
        }

        if (isInShare) {
            // The rebuild runs 500 ms later and checks isInShare again, so a share that ended
            // during the delay gets no new notification.
            HwmContext.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (isInShare) {
                        createNotification();
                    } else {
                        HCLog.i(TAG, "no need to rebuild share notification since share end after delay");
                    }
                }
            }, 500);
        }
    }

    /**
     * Runs on the caller's thread but only starts the work: the virtual display is built on
     * ScreenShareThread and audio is set up when the native mix callback fires.
     */
    private void startProjectionLocked() {
        HCLog.i(TAG, " enter startProjectionLocked");
        mImageAvailableListener = new ImageAvailableListener();
        mVirtualDisplayCallback = new VirtualDisplayCallback();

        mProjectionManager = (MediaProjectionManager) Utils.getApp().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        if (mProjectionManager != null) {
            // The stored consent intent from ScreenShareManager is replayed with RESULT_OK to get
            // the projection; it is used by both the virtual display and audio capture.
            mMediaProjection = mProjectionManager.getMediaProjection(Activity.RESULT_OK, screenShareManager.mScreenInfoData);
            ScreenShareThread thread = new ScreenShareThread();
            thread.setName("screenshare");
            thread.start();

            // Audio mixing starts only on Android Q and later; the reported sample rate drives
            // initAudioCaptureData.
            if (isSupportAudioCaptureApi()) {
                PrivateNativeSDK.getPrivateDeviceMgrApi().startAudioMix(new SdkCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer audioSampleRate) {
                        HCLog.i(TAG, "startAudioMix onSuccess " + audioSampleRate);
                        initAudioCaptureData(audioSampleRate);
                    }

                    @Override
                    public void onFailed(SDKERR sdkerr) {
                        HCLog.e(TAG, "startAudioMix onFailed"
                            + ((sdkerr != null) ? sdkerr.getValue() + sdkerr.getDescription() : ""));
                    }
                });
            }
        }
    }

    /**
     * Any existing capture thread is torn down before a new one is started, so at most one read
     * loop runs; a repeated value returns early with a warning and changes nothing.
     */
    public void setInAudioShare(boolean isInAudioShare) {
        if (this.isInAudioShare == isInAudioShare) {
            HCLog.w(TAG, "isInAudioShare not change");
            return;
        }
        this.isInAudioShare = isInAudioShare;

        if (captureHandler != null) {
            // Pending read messages are removed and the looper quit; the handler re-posts itself
            // on every message, so quitting is what ends the loop.
            captureHandler.removeMessages(MESSAGE_AUDIO_CAPTURE);
            captureHandler = null;
        }
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }

        if (isInAudioShare) {
            handlerThread = new HandlerThread("AudioCaptureManager");
            handlerThread.start();
            captureHandler = new CaptureHandler(handlerThread.getLooper());
            // The first message starts the self-repeating read loop in CaptureHandler.
            captureHandler.sendEmptyMessage(MESSAGE_AUDIO_CAPTURE);
        }

        // Tells the native layer whether to forward mix data, matching the new state.
        PrivateNativeSDK.getPrivateDeviceMgrApi().enableSendShareAudioMixData(isInAudioShare);
    }

    /**
     * AudioPlaybackCaptureConfiguration, used below, needs Android Q or later.
     */
    private boolean isSupportAudioCaptureApi() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    private void initAudioCaptureData(int audioSampleRate) {
        if (!isSupportAudioCaptureApi()) {
            return;
        }
        // A zero rate would give a zero-byte read buffer, so capture is skipped.
        if (audioSampleRate == 0) {
            HCLog.w(TAG, "audioSampleRate is 0");
            return;
        }
        if (mMediaProjection == null) {
            HCLog.w(TAG, "mMediaProjection is null");
            return;
        }
        // Ten milliseconds of mono 16-bit audio: at 48000 Hz, 48000 / 100 = 480 samples times 2
        // bytes = 960 bytes per read.
        bufferSize = audioSampleRate / 100 * 2;
        // Only playback with media, unknown or game usage is captured from other apps.
        AudioPlaybackCaptureConfiguration config =
            new AudioPlaybackCaptureConfiguration.Builder(mMediaProjection).addMatchingUsage(AudioAttributes.USAGE_MEDIA)
                .addMatchingUsage(AudioAttributes.USAGE_UNKNOWN).addMatchingUsage(AudioAttributes.USAGE_GAME)
                .build();
        AudioFormat audioFormat =
            new AudioFormat.Builder().setEncoding(RECORDER_AUDIO_ENCODING).setSampleRate(audioSampleRate)
                .setChannelMask(RECORDER_CHANNELS).build();
        // The AudioRecord is given twice the platform minimum buffer to absorb delays between
        // reads.
        int internalBufferSize = AudioRecord.getMinBufferSize(audioSampleRate, RECORDER_CHANNELS, RECORDER_AUDIO_ENCODING);
        try {
            audioRecord =
                new AudioRecord.Builder().setAudioFormat(audioFormat).setBufferSizeInBytes(internalBufferSize * 2)
                    .setAudioPlaybackCaptureConfig(config).build();
            // The audio manager is told about the capture start just around startRecording.
            HWAudioManager.getInstance().prepareCaptureAudio(true);
            audioRecord.startRecording();
            HWAudioManager.getInstance().prepareCaptureAudio(false);

            // Data forwarding is enabled only after recording has started successfully; on an
            // exception it is left as it was.
            PrivateNativeSDK.getPrivateDeviceMgrApi().enableSendShareAudioMixData(true);
            HCLog.i(TAG, "init audioRecord ok");
        } catch (UnsupportedOperationException | IllegalStateException e) {
            HCLog.e(TAG, "init audioRecord error : " + e.toString());
        }
    }

    /**
     * Stops the read loop first so no message touches audioRecord while it is released, then stops
     * the native mix and the recorder.
     */
    private void clearCaptureData() {
        if (captureHandler != null) {
            captureHandler.removeMessages(MESSAGE_AUDIO_CAPTURE);
            captureHandler = null;
        }
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }

        // Audio capture is only ever started on Q and later, so there is no recorder to stop below
        // that.
        if (!isSupportAudioCaptureApi()) {
            HCLog.i(TAG, "isSupportAudioCaptureApi false");
            return;
        }

        HCLog.i(TAG, "stop capture audio");
        isInAudioShare = false;
        PrivateNativeSDK.getPrivateDeviceMgrApi().stopAudioMix();
        PrivateNativeSDK.getPrivateDeviceMgrApi().enableSendShareAudioMixData(false);
        // Holds the same monitor as CaptureHandler.handleMessage, so a read in progress finishes
        // before stop and release run.
        synchronized (this) {
            if (audioRecord != null) {
                try {
                    audioRecord.stop();
                    audioRecord.release();
                } catch (IllegalStateException e) {
                    HCLog.e(TAG, "stop audioRecord error:" + e.toString());
                }
                audioRecord = null;
            }
        }
    }

    /**
     * Releases the display before stopping the projection that created it, then quits the capture
     * looper and closes both readers; every step checks for null so repeated calls are harmless.
     */
    private void releaseProjectionLocked() {
        HCLog.i(TAG, " enter releaseProjectionLocked ");

        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }

        if (mMediaProjection != null) {
            mMediaProjection.stop();
            mMediaProjection = null;
        }

        if (mHandler != null) {
            // quitSafely lets already-due frame callbacks finish before ScreenShareThread's loop
            // ends.
            mHandler.getLooper().quitSafely();
            mHandler = null;
        }

        if (mScreenBroadcastReceiver != null) {
            Utils.getApp().unregisterReceiver(mScreenBroadcastReceiver);
            mScreenBroadcastReceiver = null;
        }

        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
        }

        if (mImageReaderRotated != null) {
            mImageReaderRotated.close();
            mImageReaderRotated = null;
        }

        mProjectionManager = null;
        // Resetting the throttle timestamp lets the first frame of the next share pass at once.
        mLastTimeInMilis = 0;
        screenShareManager.mIsScreenAnnotating = false;
    }

    /**
     * Created on ScreenShareThread, so virtual display callbacks and image-available callbacks all
     * run on that thread.
     */
    private Handler mHandler;

    class ScreenShareThread extends Thread {
        ScreenShareThread() {
            HCLog.i(TAG, "screen share thread init");
        }

        /**
         * The looper must be prepared before the Handler is created, because the Handler binds to
         * the current thread's looper.
         */
        public void run() {
            Looper.prepare();
            mHandler = new Handler();
            // When there is no projection the thread returns without looping.
            if (mMediaProjection == null) {
                HCLog.e(TAG, " mMediaProjection is null ");
                return;
            }
            createVirtualDisplay();
            Looper.loop();
        }
    }

    /**
     * Also called from VirtualDisplayCallback.onStopped after a rotation, so it picks whichever
     * reader matches the newly adjusted metrics.
     */
    private void createVirtualDisplay() {
        if (mMediaProjection == null) {
            HCLog.e(TAG, " mMediaProjection is null ");
            return;
        }

        createImageReader();

        try {
            // The normal reader is used when its width matches the current width; otherwise the
            // swapped reader, whose width equals the old height, receives the display.
            if (mImageReader.getWidth() == screenShareManager.mWidthPixels) {
                mVirtualDisplay = mMediaProjection.createVirtualDisplay(
                    "ScreenSharing", screenShareManager.mWidthPixels, screenShareManager.mHeightPixels, screenShareManager.mScreenDensity,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY, mImageReader.getSurface(),
                    mVirtualDisplayCallback, mHandler);
            } else {
                mVirtualDisplay = mMediaProjection.createVirtualDisplay(
                    "ScreenSharing", screenShareManager.mWidthPixels, screenShareManager.mHeightPixels, screenShareManager.mScreenDensity,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY, mImageReaderRotated.getSurface(),
                    mVirtualDisplayCallback, mHandler);
            }
        } catch (RuntimeException e) {
            HCLog.e(TAG, " createVirtualDisplay error. " + e.toString());
        }
    }

    /**
     * Keeps one reader sized width by height and one sized height by width so a rotation can often
     * reuse an existing pair.
     */
    private void createImageReader() {
        screenShareManager.adjustDisplayMetrics();
        if (mImageReader != null && mImageReaderRotated != null) {
            // If the adjusted metrics match either reader, both are kept: a 1080 by 2400 pair
            // still fits after rotating to 2400 by 1080.
            if (screenShareManager.mWidthPixels == mImageReader.getWidth() && screenShareManager.mHeightPixels == mImageReader.getHeight()) {
                return;
            }
            if (screenShareManager.mWidthPixels == mImageReaderRotated.getWidth() && screenShareManager.mHeightPixels == mImageReaderRotated.getHeight()) {
                return;
            }
            mImageReader.close();
            mImageReaderRotated.close();
            // Reset the references so that new readers are created below.
            mImageReader = null;
            mImageReaderRotated = null;
        }

        if (mImageReader == null) {
            // maxImages is 1, so each acquired image must be closed before the reader can hand out
            // the next one.
            mImageReader = ImageReader.newInstance(screenShareManager.mWidthPixels, screenShareManager.mHeightPixels, PixelFormat.RGBA_8888, 1);
            mImageReader.setOnImageAvailableListener(mImageAvailableListener, mHandler);
        }
        if (mImageReaderRotated == null) {
            mImageReaderRotated = ImageReader.newInstance(screenShareManager.mHeightPixels, screenShareManager.mWidthPixels, PixelFormat.RGBA_8888, 1);
            mImageReaderRotated.setOnImageAvailableListener(mImageAvailableListener, mHandler);
        }
    }

    // Last time old image
    private long mLastTimeInMilis = 0;

    /**
     * Returns true when a frame comes sooner than one frame interval after the last accepted one;
     * at 15 frames per second the interval is 1000 / 15 = 66 ms, so a frame 40 ms later is
     * dropped.
     */
    private boolean isNeedControlFrameRate() {
        long now = Calendar.getInstance().getTimeInMillis();
        // A zero or negative gap, such as the first frame after a reset or a clock that moved
        // back, is not throttled and restarts the interval.
        if (now - mLastTimeInMilis > 0 && now - mLastTimeInMilis < (1000 / ConfConfig.getScreenShareFrameRate())) {
            return true;
        } else {
            mLastTimeInMilis = now;
            return false;
        }
    }

    /**
     * Every path closes the image, because the reader holds only one and an unclosed image would
     * stall further frames.
     */
    private void processImage(Image image) {
        if (image == null) {
            HCLog.e(TAG, " processImage image is null");
            return;
        }

        if (isNeedControlFrameRate()) {
            image.close();
            return;
        }

        // Frames are dropped while the screen is being annotated.
        if (ScreenShareManager.getInstance().isScreenAnnotating()) {
            image.close();
            return;
        }
        final Image.Plane[] planes = image.getPlanes();
        final ByteBuffer buffer = planes[0].getBuffer();
        final int pixelStride = planes[0].getPixelStride();
        final int rowStride = planes[0].getRowStride();
        // Rows may be padded: with width 1080, 4 bytes per pixel and a row stride of 4352 bytes,
        // padding is 4352 - 4320 = 32 bytes.
        final int rowPadding = rowStride - pixelStride * screenShareManager.mWidthPixels;

        // create bitmap
        Bitmap bmp = Bitmap.createBitmap(screenShareManager.mWidthPixels + rowPadding / pixelStride, screenShareManager.mHeightPixels,
            Bitmap.Config.ARGB_8888);
        // The bitmap is widened by padding / pixelStride, 8 pixels in that case, so the padded
        // buffer copies in row for row.
        bmp.copyPixelsFromBuffer(buffer);

        // Cropping back to the real width drops the padding columns before pixels are extracted.
        Bitmap finalBmp = Bitmap.createBitmap(bmp, 0, 0, screenShareManager.mWidthPixels,
            screenShareManager.mHeightPixels);

        int width = finalBmp.getWidth();
        int height = finalBmp.getHeight();
        int[] data = BitmapUtil.getPixelsBytes(finalBmp);

        ConfInstance confInstance = DataConfManager.getIns().getConfInstance();
        if (width * height == 0) {
            HCLog.e(TAG, "[processImage] bitmap width: " + width + " height: " + height);
        }
        // The resolution change is sent only when the size differs and is nonzero; bits per pixel
        // is pixelStride shifted left by 3, so 4 bytes gives 32.
        if (screenShareManager.mCurrentBufferWidth != width || screenShareManager.mCurrentBufferHeight != height) {
            if (width * height != 0) {
                screenShareManager.mCurrentBufferWidth = width;
                screenShareManager.mCurrentBufferHeight = height;
                screenShareManager.mCurrentBufferBytesPixel = pixelStride;
                if (confInstance != null) {
                    confInstance.asResolutionChanged(screenShareManager.mCurrentBufferWidth, screenShareManager.mCurrentBufferHeight,
                        screenShareManager.mCurrentBufferBytesPixel << 3, 1);
                }
            }
        }

        // Every accepted frame is sent using the stored size, which a zero-sized frame leaves
        // unchanged.
        if (confInstance != null) {
            confInstance.asViewUpdateData(data, screenShareManager.mCurrentBufferWidth, screenShareManager.mCurrentBufferHeight,
                screenShareManager.mCurrentBufferBytesPixel << 3, 0, 0);
        }
        if (finalBmp != null) {
            finalBmp.recycle();
        }
        image.close();
    }

    private class VirtualDisplayCallback extends VirtualDisplay.Callback {
        private VirtualDisplayCallback() {
            HCLog.i(TAG, "virtualDisplay init");
        }

        @Override
        public void onPaused() {
        }

        @Override
        public void onResumed() {
        }

        @Override
        public void onStopped() {
            HCLog.i(TAG, " onStopped: " + mReloadingVirtualDisplay);
            // Rebuilds the display only for a stop caused by reCreateVirtualDisplay, clearing the
            // flag first so a later stop does not rebuild again.
            if (mReloadingVirtualDisplay) {
                mReloadingVirtualDisplay = false;
                createVirtualDisplay();
            }
        }
    }

    private class ImageAvailableListener implements ImageReader.OnImageAvailableListener {
        private ImageAvailableListener() {
            HCLog.i(TAG, "image availablelister init");
        }

        @Override
        public void onImageAvailable(ImageReader reader) {
            // Frames are ignored until the shared lock is known; once locked, the finally block
            // always releases it.
            if (mImageLock == null) {
                HCLog.e(TAG, "mImageLock is null");
                return;
            }
            mImageLock.readLock().lock();
            try {
                // Frames that arrive after sharing has stopped are not acquired.
                if (reader == null || !screenShareManager.mIsScreenSharing) {
                    HCLog.e(TAG, "onImageAvailable: imageReader is null or mIsScreenSharing is false ");
                    return;
                }

                // acquireLatestImage skips older queued frames so only the newest is processed.
                Image image = reader.acquireLatestImage();
                if (image == null) {
                    return;
                }

                // On a rotation the display is released and rebuilt from onStopped; this frame has
                // the old orientation and is discarded.
                if (screenShareManager.screenRotated(reader.getWidth(), reader.getHeight())) {
                    reCreateVirtualDisplay();
                    image.close();
                    return;
                }

                processImage(image);
            } catch (RuntimeException e) {
                HCLog.e(TAG, " onImageAvailable error " + e.toString());
            } finally {
                mImageLock.readLock().unlock();
            }
        }
    }

    /**
     * Only raises the reload flag when a display exists; the rebuild itself happens later in
     * VirtualDisplayCallback.onStopped.
     */
    private void reCreateVirtualDisplay() {
        if (mVirtualDisplay != null) {
            mReloadingVirtualDisplay = true;
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }
    }

    /**
     * create display notification
     */
    public void createNotification() {
        HCLog.i(TAG, "Screen Record createNotification start " + System.currentTimeMillis());
        if (TupConfig.getScreenShareNotificationHandle() == null) {
            HCLog.i(TAG, " createNotification getScreenShareNotificationHandle is null ");
            startForeground(NOTIFICATION_ID, createDefaultNotification());
            return;
        }

        String clsName = RouterMap.getInstance().getActivityPackageName(
            "cloudlink://hwmeeting/conf?action=inmeeting");
        HCLog.i(TAG, "activity Name : " + clsName);
        // If the route resolves to no activity, no notification is posted and the service is not
        // made foreground here.
        if (TextUtils.isEmpty(clsName)) {
            return;
        }

        try {
            Message notifyContent = TupConfig.getScreenShareNotificationHandle().configNotification();
            Intent intent = new Intent(this, Class.forName(clsName));
            Notification.Builder builder = new Notification.Builder(getApplicationContext());
            builder.setContentTitle(notifyContent.getContentTitle());
            builder.setContentText(notifyContent.getContentText());
            // FLAG_IMMUTABLE exists from API 23; older versions use FLAG_UPDATE_CURRENT with the
            // same request code 1.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                builder.setContentIntent(
                    PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_IMMUTABLE));
            } else {
                builder.setContentIntent(PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT));
            }
            builder.setWhen(System.currentTimeMillis());
            builder.setSmallIcon(notifyContent.getSmallIcon());
            builder.setPriority(Notification.PRIORITY_HIGH);
            builder.setCategory(Notification.CATEGORY_CALL);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On O and later the notification goes to the meeting channel, which this method
                // does not create.
                builder.setChannelId(HWNotificationManager.notificationChannelMeeting);
            }
            Notification notification = builder.build();
            notification.defaults = Notification.DEFAULT_SOUND;
            startForeground(NOTIFICATION_ID, notification);
        } catch (ClassNotFoundException e) {
            HCLog.e(TAG, " create notification error " + e.toString());
        }
    }

    /**
     * Creates its own channel on O and later before building, so the default notification never
     * points at a missing channel.
     */
    private Notification createDefaultNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(getApplicationContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "ScreenCapture";
            CharSequence name = "Foreground Service Notification";
            String description = "Channel description";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            // Configure the notification channel.
            mChannel.setDescription(description);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(mChannel);
            }
            builder.setChannelId(id);
        }
        builder.setWhen(System.currentTimeMillis());
        builder.setPriority(Notification.PRIORITY_HIGH);
        builder.setOnlyAlertOnce(true);
        return builder.build();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The service is driven by binding; START_NOT_STICKY keeps the system from restarting it
        // on its own after it is killed.
        return Service.START_NOT_STICKY;
    }

    /**
     * Runs on the AudioCaptureManager thread; each message reads one chunk and posts the next,
     * forming a loop that setInAudioShare and clearCaptureData end by removing messages and
     * quitting the looper.
     */
    private class CaptureHandler extends Handler {
        public CaptureHandler(Looper looper) {
            super(looper);
        }

        /**
         * Counts failed reads so only one in fifty is logged.
         */
        private int errorTimes = 0;

        @Override
        public void handleMessage(android.os.Message msg) {
            // The buffer is sized from bufferSize at each message, so it follows the rate set by
            // the latest initAudioCaptureData.
            byte[] buffer = new byte[bufferSize];
            // Same monitor as clearCaptureData, so the recorder cannot be stopped or released in
            // the middle of a read.
            synchronized (ScreenRecorderService.this) {
                if (audioRecord != null
                    && audioRecord.getState() == AudioRecord.STATE_INITIALIZED
                    && isInAudioShare) {
                    int result = audioRecord.read(buffer, 0, buffer.length);
                    // Only the bytes actually read are forwarded, which may be fewer than the
                    // buffer length.
                    if (result > 0) {
                        PrivateNativeSDK.getPrivateDeviceMgrApi().sendShareAudioMixData(buffer, result);
                    } else {
                        // Logs the first failure and every fiftieth after it: the count resets to
                        // 0 on each log and then becomes 1, so the next log comes when it reaches
                        // 50 again.
                        if (errorTimes % 50 == 0) {
                            HCLog.e(TAG, "read error result: " + result);
                            errorTimes = 0;
                        }
                        errorTimes += 1;
                    }
                }
            }
            // The next read is posted whether or not this one ran, so the loop continues until its
            // looper is quit.
            sendEmptyMessage(MESSAGE_AUDIO_CAPTURE);
        }
    }
}
