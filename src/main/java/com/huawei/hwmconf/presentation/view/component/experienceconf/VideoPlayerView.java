/*
 * Plays one video URL in a RelativeLayout, using a MediaPlayer created on first use and drawn onto
 * a SurfaceView, with close, play and tap-to-pause controls. The play and prepare entry points set
 * prepareOnly and hand off to doPlay, which resets the player, takes the URI from VideoCache and
 * prepares asynchronously. The prepared callback then seeks to the cached position and either
 * starts or stays paused. State is changed only through stateReport, which stores it for play,
 * resetPlay and the position poller and also tells the listener. Timers run on one main-looper
 * Handler, and attach and detach pair the speaker-state and EventBus registrations.
 */
package com.huawei.hwmconf.presentation.view.component.experienceconf;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huawei.hwmcommonui.utils.DensityUtil;
import com.huawei.hwmconf.presentation.eventbus.FileDownLoadState;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfDeviceNotifyCallback;

import java.io.IOException;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoPlayerView extends RelativeLayout implements View.OnClickListener {
    /**
     * Milliseconds a buffering stall may last before loadingTimeout stops playback.
     */
    private static final long MAX_LOADING_DURATION = 10000;
    /**
     * Milliseconds after prepareAsync before prepareTimeout reports an error, unless onPrepared
     * cancels it first.
     */
    private static final long PREPARE_TIME_OUT = 10000;
    /**
     * Polling period of updatePosition in milliseconds; half of it (10 ms) is the minimum progress
     * the end-of-loop check requires.
     */
    private static final long UPDATE_POSITION_INTERVAL = 20;
    private static final long HALF_UPDATE_POSITION_INTERVAL = UPDATE_POSITION_INTERVAL / 2;
    /**
     * Height divided by width, used by onMeasure until a custom ratio or the real video size is
     * known.
     */
    private static final float DEFAULT_ASPECT_RATIO = 1.8213333F;
    /**
     * In dp; initView converts it to pixels, and onMeasure subtracts it twice from each dimension.
     */
    private static final int PLAYER_MARGIN = 12;
    /**
     * Passed as `what` to onError when preparation exceeds PREPARE_TIME_OUT.
     */
    private static final int VIDEO_PREPARE_TIMEOUT_ERROR_CODE = -99999999;
    private static final String TAG = VideoPlayerView.class.getSimpleName();

    /**
     * The timeouts and the position poller are all posted here, so they run on the UI thread
     * alongside the player callbacks.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null until the first doPlay; stopPlay releases it and sets it back to null, so the next
     * doPlay builds a new one.
     */
    private MediaPlayer player;
    private PlayerState state = PlayerState.STATE_IDLE;

    private View closeBtn;
    private View playBtn;
    private SurfaceView surfaceView;
    private ImageView videoCoverView;
    private String url;

    private VideoPlayerStateListener listener;
    /**
     * Position seen by the previous poll; compared with the current one to tell real progress from
     * a stalled player.
     */
    private int lastPosition;
    /**
     * Read when onPrepared fires, not when doPlay is called, so a later play/prepare call decides
     * whether playback starts.
     */
    private boolean prepareOnly;
    private int marginValue;
    /**
     * Values of zero or less mean no custom ratio.
     */
    private float customAspectRatio = -1;

    private boolean loopPlay = true;  // 默认循环播放
    /**
     * Lets doPlay attach the surface only while it exists; surfaceCreated covers the case where
     * the player came first.
     */
    private boolean isSurfaceReady;
    /**
     * Shown on the surface whenever playback stops, and cleared once video frames start rendering.
     */
    private int bgImgResId;
    /**
     * Still 0 when initView runs from the constructor, so the cover starts hidden until
     * setVideoCoverResId is called.
     */
    private int videoCoverResId;

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.hwmconf_video_player_layout, this);
        initView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ratio priority: custom ratio, then the player's reported video size, then the default.
        float aspectRatio = customAspectRatio > 0 ? customAspectRatio : DEFAULT_ASPECT_RATIO;
        if (!(customAspectRatio > 0) && player != null) {
            int videoWidth = player.getVideoWidth();
            int videoHeight = player.getVideoHeight();
            if (videoWidth > 0 && videoHeight > 0) {
                aspectRatio = 1.0F * videoHeight / videoWidth;
            }
        }

        // Example: a 1000x1000 spec with a 36 px margin gives 928x928. A 1920x1080 video gives
        // ratio 0.5625, which is not above 1.0, so the else branch pads top and bottom by (928 -
        // 522) / 2 = 203.
        int desiredWidth = MeasureSpec.getSize(widthMeasureSpec) - marginValue * 2;
        int desiredHeight = MeasureSpec.getSize(heightMeasureSpec) - marginValue * 2;
        // Content taller than the available box is centred with side padding; otherwise top and
        // bottom padding letterboxes it.
        if (aspectRatio > 1.0F * desiredHeight / desiredWidth) {
            int padding = (int) ((desiredWidth - desiredHeight / aspectRatio) / 2.0F);
            setPadding(padding, 0, padding, 0);
        } else {
            int padding = (int) ((desiredHeight - desiredWidth * aspectRatio) / 2.0F);
            setPadding(0, padding, 0, padding);
        }

        // Padding is set before super.onMeasure so the children are measured inside it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置播放器是否循环播放
     * */
    public void setLoopPlay(boolean loopPlay) {
        this.loopPlay = loopPlay;
    }

    public void setVideoPlayerStateListener(VideoPlayerStateListener listener) {
        this.listener = listener;
    }

    private void initView() {
        marginValue = DensityUtil.dp2px(PLAYER_MARGIN);
        closeBtn = findViewById(R.id.video_player_close_btn);
        closeBtn.setOnClickListener(this);
        playBtn = findViewById(R.id.video_play_btn);
        playBtn.setOnClickListener(this);
        surfaceView = findViewById(R.id.surface_view);
        surfaceView.setOnClickListener(this);
        videoCoverView = findViewById(R.id.video_cover_view);
        // A nonzero cover is shown only when the resource was set before this runs.
        if (videoCoverResId != 0) {
            videoCoverView.setImageResource(videoCoverResId);
            videoCoverView.setVisibility(VISIBLE);
        } else {
            videoCoverView.setVisibility(GONE);
        }
        initSurfaceView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 注册静音状态改变回调
        NativeSDK.getDeviceMgrApi().addConfDeviceNotifyCallback(confDeviceNotifyCallback);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the poller and both timeouts, so none of them touches the player after
        // detaching.
        handler.removeCallbacksAndMessages(null);
        // 解注册静音状态改变回调
        NativeSDK.getDeviceMgrApi().removeConfDeviceNotifyCallback(confDeviceNotifyCallback);
        EventBus.getDefault().unregister(this);
    }

    private void initSurfaceView() {
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                HCLog.i(TAG, "surfaceCreated");
                // Attaches the surface to a player that already exists; doPlay handles the
                // opposite order.
                isSurfaceReady = true;
                if (player != null) {
                    player.setSurface(surfaceHolder.getSurface());
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
                HCLog.i(TAG, "surfaceChanged " + i1 + " * " + i2);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                HCLog.i(TAG, "surfaceDestroyed");
                // Only clears the flag; the player keeps its old surface reference until doPlay
                // runs again.
                isSurfaceReady = false;
            }
        });
        surfaceView.setZOrderMediaOverlay(true);
    }

    /**
     * 开始播放
     */
    public void play() {
        // A null player is only logged. STOP reloads the stored URL from its cached position,
        // PAUSE resumes, and every other state does nothing.
        if (player == null) {
            HCLog.i(TAG, "player not init");
        }
        if (state == PlayerState.STATE_STOP) {
            play(this.url);
            playBtn.setVisibility(INVISIBLE);
        } else if (player != null && state == PlayerState.STATE_PAUSE) {
            player.start();
            stateReport(PlayerState.STATE_PLAYING);
            // Removing before posting keeps a single poll chain running.
            handler.removeCallbacks(updatePosition);
            handler.postDelayed(updatePosition, UPDATE_POSITION_INTERVAL);
            playBtn.setVisibility(INVISIBLE);
        }
    }

    /**
     * 准备视频资源
     */
    public void prepare(String url, int position) {
        HCLog.i(TAG, "prepare position " + position);
        // The position is stored per URL in VideoCache and read back by the prepared callback in
        // doPlay.
        VideoCache.getInstance().setPosition(url, position);
        prepare(url);
    }

    public void prepare(String url) {
        prepareOnly = true;
        doPlay(url);
    }

    /**
     * 播放视频
     */
    public void play(String url, int position) {
        HCLog.i(TAG, "play position " + position);
        VideoCache.getInstance().setPosition(url, position);
        play(url);
    }

    private void initPlayerVolume() {
        // 初始化音量
        float volume = NativeSDK.getDeviceMgrApi().getSpeakState() ? 1.0F : 0.0F;
        HCLog.i(TAG, "initPlayerVolume " + volume);
        player.setVolume(volume, volume);
    }

    public void play(String aUrl) {
        prepareOnly = false;
        doPlay(aUrl);
    }

    /**
     * 播放视频
     */
    public void doPlay(String aUrl) {
        // Empty or null input reports error (-1, -1) and leaves the player and view unchanged.
        if (TextUtils.isEmpty(aUrl)) {
            errorReport(-1, -1, "url null");
            return;
        }
        // Only the last eight characters of a long URL are logged.
        if (aUrl.length() > 8) {
            HCLog.i(TAG, "play url " + aUrl.substring(aUrl.length() - 8));
        } else {
            HCLog.i(TAG, "play url " + StringUtil.formatString(aUrl));
        }
        this.url = aUrl;
        if (player == null) {
            initPlayer();
        }
        // Drops the previous prepare's timeout before starting a new one below.
        handler.removeCallbacks(prepareTimeout);
        // Returns the player to its idle state so setDataSource can be called again on a reused
        // instance.
        player.reset();
        player.setLooping(loopPlay);
        if (isSurfaceReady) {
            player.setSurface(surfaceView.getHolder().getSurface());
        }
        Uri uri = VideoCache.getInstance().getVideoUri(aUrl);
        try {
            player.setDataSource(getContext(), uri);
            // The callback captures aUrl, so the seek position is looked up for the URL that was
            // prepared.
            player.setOnPreparedListener(mp -> {
                handler.removeCallbacks(prepareTimeout);
                int videoPosition = VideoCache.getInstance().getPosition(aUrl);
                HCLog.d(TAG, "seek to " + videoPosition);
                // The precise SEEK_CLOSEST mode needs API 26; older devices use the plain seek.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    mp.seekTo(videoPosition, MediaPlayer.SEEK_CLOSEST);
                } else {
                    mp.seekTo(videoPosition);
                }
                if (prepareOnly) {
                    // In prepare-only mode the player stays idle at the seek position with the
                    // play button visible; play() later resumes it through the PAUSE branch.
                    stateReport(PlayerState.STATE_PAUSE);
                    playBtn.setVisibility(VISIBLE);
                } else {
                    mp.start();
                    handler.removeCallbacks(updatePosition);
                    handler.postDelayed(updatePosition, UPDATE_POSITION_INTERVAL);
                    stateReport(PlayerState.STATE_PLAYING);
                }
            });
            // PREPARING is recorded before prepareAsync because resetPlay only restarts the player
            // in this state.
            stateReport(PlayerState.STATE_PREPARING);
            player.prepareAsync();
            // Posted after prepareAsync; onPrepared removes it, so it fires only if preparation
            // hangs.
            handler.postDelayed(prepareTimeout, PREPARE_TIME_OUT);
        } catch (IOException e) {
            // A failed data source hides the whole view as well as reporting the error.
            errorReport(-1, -1, e.getMessage());
            setVisibility(GONE);
            surfaceView.setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        surfaceView.setVisibility(VISIBLE);
        // Re-applied each time the surface is shown, so the video layers above the window.
        surfaceView.setZOrderMediaOverlay(true);
    }

    private void initPlayer() {
        player = new MediaPlayer();
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener.
                errorReport(what, extra, "player error happened with what " + what + " extra " + extra);
                return true;
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if (listener != null) {
                    listener.onPlayFinished();
                }
            }
        });

        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer aMp, int aWhat, int aExtra) {
                if (aWhat == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    // Each buffering start arms loadingTimeout; the matching buffering end disarms
                    // it.
                    handler.postDelayed(loadingTimeout, MAX_LOADING_DURATION);
                } else if (aWhat == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    handler.removeCallbacks(loadingTimeout);
                } else if (aWhat == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    if (state == PlayerState.STATE_PLAYING) {
                        playBtn.setVisibility(GONE);
                    }
                    // Removing the background lets the first rendered frame show through; the play
                    // button is hidden only if playback was actually started.
                    surfaceView.setBackground(null);
                }
                return true;
            }
        });
        // Sets the volume once at creation; later speaker changes arrive through
        // confDeviceNotifyCallback.
        initPlayerVolume();
    }

    /**
     * 停止播放
     */
    public void stop() {
        // stop and closePlayer differ only in the reported state; STOP is the one play() can
        // restart from.
        stopPlay();
        stateReport(PlayerState.STATE_STOP);
    }

    private void closePlayer() {
        stopPlay();
        stateReport(PlayerState.STATE_CLOSE);
    }

    private void stopPlay() {
        surfaceView.setBackgroundResource(bgImgResId);
        if (player != null) {
            // After release the instance is unusable, which is why the field is nulled and the
            // poller and prepare timeout are cancelled.
            player.stop();
            player.release();
            player = null;
            handler.removeCallbacks(updatePosition);
            handler.removeCallbacks(prepareTimeout);
        }
    }

    /**
     * 暂停播放
     */
    public void pause() {
        // Does nothing without a player; otherwise pauses whatever state it is in.
        if (player != null) {
            player.pause();
            stateReport(PlayerState.STATE_PAUSE);
            playBtn.setVisibility(VISIBLE);
            handler.removeCallbacks(updatePosition);
        }
    }

    public void resetPosition() {
        // The next prepare or play of this URL seeks to the start.
        VideoCache.getInstance().setPosition(url, 0);
    }

    public void setBackgroundImg(int resId) {
        this.bgImgResId = resId;
        surfaceView.setBackgroundResource(resId);
    }

    public void setVideoCoverResId(int resId) {
        this.videoCoverResId = resId;
        videoCoverView.setImageResource(resId);
        videoCoverView.setVisibility(VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeFileDownLoadState(FileDownLoadState event) {
        // Only a successful download of the URL currently loaded triggers a reload.
        if (event != null && event.isSuccess() && Objects.equals(event.getUrl(), url)) {
            resetPlay();
        }
    }

    private void resetPlay() {
        // Only while preparing: doPlay is repeated so VideoCache supplies the URI again and
        // preparation restarts.
        if (state == PlayerState.STATE_PREPARING) {
            player.reset();
            doPlay(url);
        }
    }

    @Override
    public void onClick(View v) {
        // The listener hears about each click before the matching action changes the state.
        int id = v.getId();
        if (id == R.id.video_player_close_btn) {
            menuReport(PlayerMenuType.MENU_CLOSE);
            doClose();
        } else if (id == R.id.video_play_btn) {
            menuReport(PlayerMenuType.MENU_PLAY);
            play();
        } else if (id == R.id.surface_view) {
            menuReport(PlayerMenuType.MENU_PAUSE);
            pause();
        }
    }

    private void doClose() {
        closePlayer();
        surfaceView.setVisibility(GONE);
        setVisibility(GONE);
    }

    private void errorReport(int what, int extra, String message) {
        HCLog.i(TAG, "errorReport: " + what + " " + extra + " " + message);
        if (listener != null) {
            listener.onError(what, extra, message);
        }
    }

    private void stateReport(PlayerState playerState) {
        // Assigned before notifying, so a listener calling getPlayState sees the new value.
        state = playerState;

        HCLog.i(TAG, "stateReport: " + playerState);
        if (listener != null) {
            listener.onStateChanged(playerState);
        }
    }

    private void menuReport(PlayerMenuType type) {
        HCLog.i(TAG, "menuReport: " + type);
        if (listener != null) {
            listener.onMenuClicked(type);
        }
    }

    public PlayerState getPlayState() {
        return state;
    }

    public void setCustomAspectRatio(float ratio) {
        this.customAspectRatio = ratio;
    }

    /**
     * Stops the player, which releases it and reports STOP, then shows the play button so a tap
     * restarts through play().
     */
    private Runnable loadingTimeout = new Runnable() {
        @Override
        public void run() {
            HCLog.i(TAG, "loading timeout");
            stop();
            playBtn.setVisibility(VISIBLE);
        }
    };

    /**
     * Only reports the error; the player is not stopped or reset here.
     */
    private Runnable prepareTimeout = new Runnable() {
        @Override
        public void run() {
            HCLog.i(TAG, "prepare timeout");
            errorReport(VIDEO_PREPARE_TIMEOUT_ERROR_CODE, 0, "prepare timeout");
        }
    };

    /**
     * Reposts itself every 20 ms in every state until removed, saving the position so a later
     * prepare resumes from it. While looping it reports the end of each pass itself. Example:
     * duration 5000, last poll 4970, now 4985; it moved 15 ms (more than 10) and has 15 ms left
     * (less than 20), so onPlayFinished is called.
     */
    private Runnable updatePosition = new Runnable() {
        @Override
        public void run() {
            if (state == PlayerState.STATE_PLAYING) {
                int currentPosition = player.getCurrentPosition();
                VideoCache.getInstance().setPosition(url, currentPosition);
                if (loopPlay && Math.abs(lastPosition - currentPosition) > HALF_UPDATE_POSITION_INTERVAL
                    && player.getDuration() - currentPosition < UPDATE_POSITION_INTERVAL) {
                    if (listener != null) {
                        HCLog.d(TAG, "play finished " + currentPosition);
                        listener.onPlayFinished();
                    }
                }
                HCLog.d(TAG, "play pos " + currentPosition);
                lastPosition = currentPosition;
            }
            handler.postDelayed(updatePosition, UPDATE_POSITION_INTERVAL);
        }
    };

    /**
     * Follows speaker on/off from the SDK by switching the volume between full and muted; ignored
     * while no player exists.
     */
    private ConfDeviceNotifyCallback confDeviceNotifyCallback = new ConfDeviceNotifyCallback() {
        @Override
        public void onSpeakStateChanged(boolean enabled) {
            float volume = enabled ? 1.0F : 0.0F;
            HCLog.i(TAG, "onSpeakStateChanged " + enabled);
            if (player != null) {
                player.setVolume(volume, volume);
            }
        }
    };

    /**
     * Identifies which control was tapped in onMenuClicked; the value and description are only
     * stored and returned.
     */
    public enum PlayerMenuType {
        MENU_PAUSE(0, "pause menu"),
        MENU_PLAY(1, "play menu"),
        MENU_CLOSE(2, "close menu");

        private int value;
        private String description;

        PlayerMenuType(int value, String description) {
            this.value = value;
            this.description = description;
        }

        public int getValue() {
            return value;
        }

        public String getDescription() {
            return description;
        }
    }

    /**
     * States reported through stateReport; IDLE is the initial value and is never reported.
     */
    public enum PlayerState {
        STATE_IDLE(-1, "idle state"),
        STATE_PREPARING(0, "preparing state"),
        STATE_PLAYING(1, "playing state"),
        STATE_PAUSE(2, "pause state"),
        STATE_STOP(3, "stop state"),
        STATE_CLOSE(4, "close state"),
        ;

        private int value;
        private String description;

        PlayerState(int value, String description) {
            this.value = value;
            this.description = description;
        }

        /**
         * Linear search by numeric value; returns null when no state matches.
         */
        public static PlayerState enumOf(int value) {
            for (PlayerState playerState : PlayerState.values()) {
                if (playerState.value == value) {
                    return playerState;
                }
            }
            return null;
        }

        public int getValue() {
            return value;
        }

        public String getDescription() {
            return description;
        }
    }


    /**
     * All callbacks arrive on the main thread through the handler or MediaPlayer callbacks; no
     * method is called if no listener is set.
     */
    public interface VideoPlayerStateListener {
        // 播放状态变化
        void onStateChanged(PlayerState state);

        // 按钮点击
        void onMenuClicked(PlayerMenuType menuType);

        // 播放结束
        void onPlayFinished();

        // 播放器错误信息回调
        void onError(int what, int extra, String message);
    }
}
