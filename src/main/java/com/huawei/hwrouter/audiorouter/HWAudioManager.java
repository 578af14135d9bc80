/*
 * Keeps one process-wide audio routing controller that decides where call or media audio goes and
 * tells registered listeners when the route changes. init fills AudioDirector's device list. After
 * that, wired plug, Bluetooth adapter, connection and active-device broadcasts flow through
 * headsetAndBluetoothReceiver to handlers. Each handler updates RouterChangeHelper's connection
 * flags, asks AudioDirector for a new output code, applies it through a DeviceInvoker command and
 * notifies listeners. setInCall picks a call, play or record strategy whose start and end switch
 * audio mode, focus and Bluetooth or A2DP routing. Phone call state, from TelephonyManager or from
 * the app on Android 12+, restores routing after a call goes idle. init must run before the other
 * public methods, since audioManager, audioDirector and mRouterChangeHelper are created there.
 */
package com.huawei.hwrouter.audiorouter;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.huawei.hwrouter.audiorouter.command.DeviceConcreteCommand;
import com.huawei.hwrouter.audiorouter.command.DeviceInvoker;
import com.huawei.hwrouter.audiorouter.command.DeviceReceiver;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

/**
 * Every caller shares one instance, so flags such as isInCall and isPlayingAudio are global to the
 * process.
 */
public class HWAudioManager {
    private static final String TAG = "HWAudioManager ";

    /**
     * Set once by init and never cleared, so a second init with another loudSpeakMode is logged
     * and ignored.
     */
    private boolean hasInit = false;
    /**
     * Output codes follow the device list built in setRouter: 2 is added for a wired headset and 3
     * for a Bluetooth headset. An output of -1 is treated throughout this class as no route to
     * apply.
     */
    public AudioDirector audioDirector;
    /**
     * Flag
     * 1.Call status
     * 2.Whether playing audio
     */
    private boolean isInCall = false;
    /**
     * Only PlayAudioStrategy changes this flag. While it is true, Bluetooth routing uses A2DP
     * instead of enableBluetooth(1), both in BlueToothThread and on wired unplug.
     */
    private boolean isPlayingAudio = false;

    public AudioManager audioManager;
    private Context mContext;
    private PhoneStateListener phoneStateListener;

    /**
     * Recording related
     */
    private int lastAudioMode = AudioManager.MODE_NORMAL;

    // router change receiver
    public List<AudioRouterChangeReceiver> routerChangeListeners = new ArrayList<>();

    // permission listeners
    public List<IAudioRouterEventListener> permissionListeners = new ArrayList<>();

    /**
     * Guards both listener lists for add, remove and every iteration. A listener that adds or
     * removes listeners from inside its own callback changes the list during iteration, which
     * ArrayList rejects with ConcurrentModificationException.
     */
    private final Object mRouterChangeLock = new Object();

    /**
     * Holds the wired and Bluetooth headset connection flags and performs the direct A2DP and
     * enableBluetooth switches. Handlers update its flags around their calls to
     * audioDirector.devicePlugForChange.
     */
    private RouterChangeHelper mRouterChangeHelper;

    private static HWAudioManager mHWAudioManager;

    /**
     * Lazily creates the instance under a class-level lock, so concurrent first calls still get
     * the same object.
     */
    public static HWAudioManager getInstance() {
        synchronized (HWAudioManager.class) {
            if (null == mHWAudioManager) {
                mHWAudioManager = new HWAudioManager();
            }
            return mHWAudioManager;
        }
    }

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private HWAudioManager() {
    }

    /**
     * Bluetooth headset action registered by its string. handleActiveDeviceChanged ignores it
     * below Android 9.
     */
    private static final String ACTION_ACTIVE_DEVICE_CHANGED = "android.bluetooth.headset.profile.action.ACTIVE_DEVICE_CHANGED";

    private void registerOutputDevicesChangeObserver() {
        // Registers on the application context, so the receiver is tied to the application rather
        // than to whatever context was passed to init. Only senders holding the BLUETOOTH
        // permission are delivered, and the null handler makes onReceive run on the main thread.
        LogUI.i(TAG, "registerOutputDevicesChangeObserver");

        // Listen headset event
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED);
        intentFilter.addAction("android.bluetooth.headset.action.STATE_CHANGED");
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        intentFilter.addAction(ACTION_ACTIVE_DEVICE_CHANGED);
        intentFilter.addAction(AUDIO_STATE_CHANGED);
        mContext.getApplicationContext().registerReceiver(headsetAndBluetoothReceiver, intentFilter, "android.permission.BLUETOOTH", null);
    }

    /**
     * Shared by PhoneStatListener and onAppCallStateChanged, so the same state reported by both
     * sources is handled only once. It starts as idle, so an initial IDLE report is dropped.
     */
    private int mLastPhoneCallState = TelephonyManager.CALL_STATE_IDLE;

    /**
     * Forwards only changed call states to handleCallState. innerInit creates it on the main
     * looper.
     */
    private class PhoneStatListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            LogUI.i(TAG, "on phone state receive");
            if (mLastPhoneCallState == state) {
                // phone call state did not change, ignore it.
                LogUI.i(TAG, "CallState doesn't change, ignore.");
                return;
            }

            mLastPhoneCallState = state;
            handleCallState(state);
        }
    }

    /**
     * Called from CallAudioStrategy.start. When ableToListenPhoneState is false, nothing is
     * registered; on Android 12+ targets, call state must then come through onAppCallStateChanged.
     */
    private void registerPhoneStateListener() {
        if (!ableToListenPhoneState()) {
            LogUI.e(TAG, "registerPhoneStateListener failed, do not have phone permission in manifest");
            return;
        }
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    /**
     * Uses the same check as registration, so LISTEN_NONE is only sent when a listen could have
     * been made.
     */
    private void unregisterPhoneStateListener() {
        if (!ableToListenPhoneState()) {
            LogUI.e(TAG, "unregisterPhoneStateListener failed, do not have phone permission in manifest");
            return;
        }
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    private boolean ableToListenPhoneState() {
        // A target of Android 12 or later always returns false. Otherwise Android 6+ returns true
        // without examining the runtime permission result, and older releases require
        // READ_PHONE_STATE declared in the manifest. Example: target 30 on an Android 11 device
        // gives true.
        int targetSdkVersion = mContext.getApplicationInfo().targetSdkVersion;
        if (targetSdkVersion >= Build.VERSION_CODES.S) {
            LogUI.i(TAG, "do not ableToListenPhoneState in android 12+");
            return false;
        }

        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ||
                CustomUtil.hasPermissionInManifest(mContext, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * The first call wins. loudSpeakMode 1 puts device 1 first in the list, any other non-negative
     * value puts device 0 first, and a negative value derives the mode from the current
     * speakerphone state in setRouter.
     */
    public void init(Context context, int loudSpeakMode) {
        LogUI.i(TAG, "init : loudSpeakMode == " + loudSpeakMode);
        if (hasInit) {
            LogUI.i(TAG, "init : hasInit == true, loudSpeakMode == " + loudSpeakMode);
            return;
        }
        hasInit = true;
        innerInit(context, loudSpeakMode);
    }

    public void setLogger(IAudioRouterLogger logger) {
        // A null logger is ignored and the previous LogUI logger stays in place.
        if (null != logger) {
            LogUI.init(logger);
        }
    }

    public void addRouterChangeListener(AudioRouterChangeReceiver listener) {
        if (null == listener) {
            return;
        }

        synchronized (mRouterChangeLock) {
            // Duplicates are kept by the ArrayList, so a listener added twice receives each change
            // twice; remove drops one copy per call.
            LogUI.i(TAG, "addRouterChangeListener :" + routerChangeListeners.add(listener) + " now number is : " + routerChangeListeners.size());
        }
    }

    public void removeRouterChangeListener(AudioRouterChangeReceiver listener) {
        if (null == listener) {
            return;
        }

        synchronized (mRouterChangeLock) {
            LogUI.i(TAG, "removeRouterChangeListener :" + routerChangeListeners.remove(listener) + " now number is : " + routerChangeListeners.size());
        }
    }

    /**
     * These listeners receive checkUserPermission callbacks on Android 12+ when Bluetooth is on at
     * call start or turns on during a call.
     */
    public void addPermissionListener(IAudioRouterEventListener listener) {
        if (null == listener) {
            return;
        }

        synchronized (mRouterChangeLock) {
            LogUI.i(TAG, "addPermissionListener :" + permissionListeners.add(listener) + " now number is : " + permissionListeners.size());
        }
    }

    public void removePermissionListener(IAudioRouterEventListener listener) {
        if (null == listener) {
            return;
        }

        synchronized (mRouterChangeLock) {
            LogUI.i(TAG, "removePermissionListener :" + permissionListeners.remove(listener) + " now number is : " + permissionListeners.size());
        }
    }

    public int getAudioRouter() {
        // Reads the current output code without changing routing. It throws NullPointerException
        // if init has not run.
        return audioDirector.getAudioRouter();
    }

    public void changeAudioRouter() {
        // audioDirector picks the next output for a user tap. An output of -1 means there is
        // nothing to switch to, so neither routing nor listeners change.
        int output = audioDirector.userClickForChange();
        LogUI.i(TAG, "changeAudioRouter : output === " + output);

        if (output != -1) {
            AudioRouteChangeWithMode(output);
            // Listeners are called directly here rather than through notifyToBusiness; the -1
            // check above plays the same role.
            synchronized (mRouterChangeLock) {
                for (AudioRouterChangeReceiver receiver : routerChangeListeners) {
                    receiver.onAudioRouterChanged(output);
                }
            }
        }

    }

    public void changeAudioRouter(boolean needSpeaker) {
        // Worked cases: needSpeaker true with output 0 reapplies 0 and notifies without cycling.
        // needSpeaker true with output 1, 2 or 3 cycles once. needSpeaker false with output 0
        // cycles once. needSpeaker false with output 1, 2 or 3 does nothing. An output of -1 only
        // logs.
        int output = getAudioRouter();
        LogUI.i(TAG, "changeAudioRouter : output === " + output + ", needSpeaker = " + needSpeaker);
        if (needSpeaker) {
            //从非正常外放模式变成外放
            if (output == 0) {
                AudioRouteChangeWithMode(output);
                synchronized (mRouterChangeLock) {
                    for (AudioRouterChangeReceiver receiver : routerChangeListeners) {
                        receiver.onAudioRouterChanged(output);
                    }
                }
            } else if (output != 0 && output != -1) {
                // Takes a single cycle step; the resulting output is whatever userClickForChange
                // returns next, which need not be 0.
                changeAudioRouter();
            } else {
                LogUI.i(TAG, "changeAudioRouter : output === " + output + ", logic exception");
            }
        } else {
            //不需要外放时
            if (output == 0 || output == -1) {
                //正常外放或者异常状态，则以耳机和蓝牙优先
                if (output == 0) {
                    changeAudioRouter();
                } else {
                    LogUI.i(TAG, "changeAudioRouter : output === " + output + ", logic exception");
                }
            } else {
                LogUI.i(TAG, "not speaker mode, no need change");
            }
        }
    }

    public boolean isWireHeadSetConnected() {
        // Returns the flag kept by RouterChangeHelper, which the broadcast handlers and initRouter
        // update.
        return mRouterChangeHelper.isWireHeadSetConnected();
    }

    public boolean isBluetoothHeadSetConnected() {
        return mRouterChangeHelper.isBluetoothHeadSetConnected();
    }

    @Deprecated
    public void setInCall(boolean isInCall) {
        // Always passes mode 0, which selects CallAudioStrategy.
        setInCall(0, isInCall);
    }

    public void setInCall(int audioMode, boolean isInCall) {
        // Only the boolean is compared, not the mode. After entering with mode 1, a second true
        // with mode 2 returns early. Ending with a different mode than the start runs that other
        // mode's end. Any mode other than 1 or 2, including 0, selects the call strategy.
        LogUI.i(TAG, "current setInCall status is : " + this.isInCall + ", input setInCall status is : " + isInCall + ", input mode :" + audioMode);

        if (this.isInCall == isInCall) {
            LogUI.i(TAG, "setInCall current setInCall status is same as input, so return!");
            return;
        }

        this.isInCall = isInCall;
        IAudioStrategy strategy = null;
        switch (audioMode) {
            case 1:
                strategy = new PlayAudioStrategy();
                break;
            case 2:
                strategy = new RecordAudioStrategy();
                break;
            case 0:
            default:
                strategy = new CallAudioStrategy();
                break;
        }
        if (isInCall) {
            // Runs before the strategy starts, and listeners are asked synchronously. It fires
            // only on Android 12+ with the adapter enabled.
            checkBluetoothPermission();
            strategy.start();
        } else {
            strategy.end();
        }
    }

    private void onBlueToothStateOn() {
        // Bluetooth turning on during a call goes through the same permission path as entering a
        // call; no route changes here.
        if (isInCall) {
            checkBluetoothPermission();
        }
    }

    private void checkBluetoothPermission() {
        if (isBluetoothStateOn()) {
            checkUserPermission();
        }
    }

    private boolean isBluetoothStateOn() {
        // A device with no default adapter counts as Bluetooth off.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            return false;
        }
        return mBluetoothAdapter.isEnabled();
    }

    public boolean getIsPlayingAudio() {
        return isPlayingAudio;
    }

    public void setAudioMode(boolean isInCall) {
        // Exceptions from setMode are logged rather than thrown, so callers continue with focus
        // and routing even if the mode change fails.
        try {
            if (isInCall) {
                // Enter call - Normal call audio
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            } else {
                // Exit call - Normal audio
                audioManager.setMode(AudioManager.MODE_NORMAL);
            }
        } catch (Exception e) {
            LogUI.i(TAG, "setAudioMode failed : " + e.getLocalizedMessage());
        }
    }

    public void invalidate() {
        // Reapplies the current output without asking audioDirector to change it. Routing runs
        // even for -1; only the listener notification checks for it.
        int output = audioDirector.getAudioRouter();
        LogUI.i(TAG, "invalidate, output === " + output);

        AudioRouteChangeWithMode(output);

        notifyToBusiness(true, output);
    }

    public void setAudioFocus(boolean isInCall) {
        // Requests transient focus on the voice-call stream with a null listener, so focus changes
        // are not reported back. A result of 0 is AUDIOFOCUS_REQUEST_FAILED and is only logged.
        try {
            if (isInCall) {
                int result = audioManager.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                if (result == 0) {
                    LogUI.i(TAG, " Rsequest AudioFocus failed!");
                }
            } else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    // Workaround for devices below Android 4.0
                    audioManager.abandonAudioFocus(null);
                    // Abandon, request, abandon: the sequence must end with abandon so that focus
                    // is released afterwards.
                    audioManager.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                    audioManager.abandonAudioFocus(null);
                } else if (Build.MODEL.contains("MI-ONE")) {
                    // Workaround for MI-ONE devices
                    audioManager.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                    audioManager.abandonAudioFocus(null);
                } else {
                    audioManager.abandonAudioFocus(null);
                }
            }
        } catch (Exception e) {
            LogUI.i(TAG, "setAudioFocus failed : " + e.getLocalizedMessage());
        }
    }

    /**
     * Runtime permission name passed to permission listeners on Android 12+.
     */
    private static final String BLUETOOTH_PERMISSION = "android.permission.BLUETOOTH_CONNECT";

    /**
     * Listen for wired headset status changes.
     * State: 0 disconnect, 1 connect
     */
    private void handleHeadsetPlug(Intent intent) {
        // output stays -1 for unknown plug states, so the final notifyToBusiness call sends
        // nothing for them.
        int output = -1;
        // A missing extra reads as -1 and falls to the default case.
        int state = intent.getIntExtra("state", -1);
        boolean needNotify = false;
        switch (state) {
            case 0:
                // Disconnect
                //Check next state first
                if (audioManager.isWiredHeadsetOn()) {
                    // AudioManager still reports a wired headset, so this unplug is ignored
                    // without routing or notification.
                    LogUI.i(TAG, "audioLog: isWiredHeadsetOn");
                    return;
                }

                // The flag is cleared before devicePlugForChange(2, 0), so isWireHeadSetConnected
                // is already false when the new output is applied.
                mRouterChangeHelper.setWireHeadSetConnected(false);
                output = audioDirector.devicePlugForChange(2, 0);
                //Notification in call
                if (isInCall) {
                    if (output != -1) {
                        // If the fallback is the Bluetooth headset (3) while media is playing,
                        // A2DP is switched on instead of running the routing command.
                        if (output == 3) {
                            if (isPlayingAudio) {
                                mRouterChangeHelper.setBluetoothA2dpOn();
                            } else {
                                AudioRouteChangeWithMode(output);
                            }
                        } else {
                            AudioRouteChangeWithMode(output);
                        }
                    }
                    // Listeners are told only during a call. Outside a call the director still
                    // changes, but no route is applied.
                    needNotify = true;
                }

                LogUI.i(TAG, "audioLog: disconnect bluetooth headset, devicePlugForChange = " + output);
                break;
            case 1:
                // connect
                mRouterChangeHelper.setWireHeadSetConnected(true);
                // When a Bluetooth headset is also connected, enableBluetooth(0) runs before the
                // wired route is applied.
                if (mRouterChangeHelper.isBluetoothHeadSetConnected()) {
                    LogUI.i(TAG, "debug info, isBluetoothHeadSetConnected");
                    mRouterChangeHelper.enableBluetooth(0);
                }
                output = audioDirector.devicePlugForChange(2, 1);
                LogUI.i(TAG, "audioLog: insert bluetooth headset, devicePlugForChange" + output);
                if (output != -1) {
                    AudioRouteChangeWithMode(output);
                }
                // Unlike unplug, plugging in applies the route and notifies whether or not a call
                // is active.
                needNotify = true;
                break;
            default:
                break;
        }
        notifyToBusiness(needNotify, output);
    }

    /**
     * Dispatches wired headset and Bluetooth broadcasts to their handlers.
     */
    private final BroadcastReceiver headsetAndBluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (null == intent) {
                LogUI.e(TAG, "intent is null return ");
                return;
            }

            LogUI.i(TAG, "headsetAndBluetoothReceiver : " + intent);
            String action = intent.getAction();

            if (TextUtils.isEmpty(action)) {
                LogUI.e(TAG, "action is null or 0-length return ");
                return;
            }

            // Two-step dispatch: the action string maps to a small code, and the code picks a
            // handler. Codes 0 and 1, and the AUDIO_STATE_CHANGED action that maps to no code,
            // reach no handler.
            int default_case = -1;
            switch (action) {
                case AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED:
                    default_case = 0;
                    break;
                case "android.bluetooth.headset.action.STATE_CHANGED":
                    default_case = 1;
                    break;
                case Intent.ACTION_HEADSET_PLUG:
                    default_case = 2;
                    break;
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    default_case = 3;
                    break;
                case BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED:
                    default_case = 4;
                    break;
                case ACTION_ACTIVE_DEVICE_CHANGED:
                    default_case = 5;
                default:
                    break;
            }
            switch (default_case) {
                case 4:
                    handleConnectionStateChanged(intent);
                    break;
                case 3:
                    handleStateChanged(intent);
                    break;
                case 0:
                    // SCO audio state is not handled
                    break;
                case 2:
                    handleHeadsetPlug(intent);
                    break;
                case 5:
                    handleActiveDeviceChanged(intent);
                    break;
                default:
                    break;
            }
        }
    };

    private static final String AUDIO_STATE_CHANGED = "android.bluetooth.headset.profile.action.AUDIO_STATE_CHANGED";

    /**
     * Bluetooth multi-device scenarios, the active device changes and triggers the callback.
     */

    private void handleActiveDeviceChanged(Intent intent) {

        // Below Android 9 this broadcast is ignored, and connection changes are handled by
        // handleConnectionStateChanged instead. A non-null EXTRA_DEVICE is treated as a headset
        // becoming active; null is treated as no active headset.
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.P)) {
            LogUI.i(TAG, "ACTION_ACTIVE_DEVICE_CHANGED, Android 9 level");
            return;
        }

        boolean needNotify = true;
        int output = -1;

        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        if (null != device) {

            // The director and the helper flag are updated even outside a call. Only routing and
            // notification depend on isInCall.
            output = audioDirector.devicePlugForChange(3, 1);
            mRouterChangeHelper.setBluetoothHeadSetConnected(true);
            LogUI.i(TAG, "ACTION_ACTIVE_DEVICE_CHANGED. Put on headphones., output = " + output);

            if (isInCall) {
                // Routing is deferred to BlueToothThread's 2 s delay, while the notification below
                // is sent at once with the new output.
                BlueToothThread bluetoothThread = new BlueToothThread();
                bluetoothThread.start();
            } else {
                needNotify = false;
            }

        } else {

            output = audioDirector.devicePlugForChange(3, 0);
            mRouterChangeHelper.setBluetoothHeadSetConnected(false);

            LogUI.i(TAG, "ACTION_ACTIVE_DEVICE_CHANGED, Remove headphones. output = " + output);

            if (isInCall) {
                // enableBluetooth(0) runs before the fallback output is applied.
                mRouterChangeHelper.enableBluetooth(0);
                if (output != -1) {
                    AudioRouteChangeWithMode(output);
                }
            } else {
                needNotify = false;
            }

        }

        notifyToBusiness(needNotify, output);

    }

    private void handleConnectionStateChanged(Intent intent) {
        // Only releases below Android 9 or from Android 12 act on connect and disconnect here. On
        // 9 to 11 this handler only logs, and Bluetooth connection changes reach the director
        // through handleActiveDeviceChanged or handleStateChanged. On 12+ both this handler and
        // handleActiveDeviceChanged can act on the same headset.
        int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);
        boolean needNotify = false;
        int output = -1;

        LogUI.i(TAG, "ACTION_CONNECTION_STATE_CHANGED state = " + state);
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

        switch (state) {
            case BluetoothProfile.STATE_CONNECTED:

                LogUI.i(TAG, "ACTION_CONNECTION_STATE_CHANGED. Connect bluetooth headset, Android 9 ？ = " + (Build.VERSION.SDK_INT < Build.VERSION_CODES.P));

                if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.P) || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)) { // Below Android 9, and Android 12+ use this logic

                    output = audioDirector.devicePlugForChange(3, 1);
                    LogUI.i(TAG, "ACTION_CONNECTION_STATE_CHANGED. Connect bluetooth headset, output = " + output);
                    mRouterChangeHelper.setBluetoothHeadSetConnected(true);
                    if (isInCall) {
                        BlueToothThread bluetoothThread = new BlueToothThread();
                        bluetoothThread.start();
                        // Outside a call nothing is notified, though the director and the flag
                        // have already changed.
                        needNotify = true;
                    }

                }

                break;

            case BluetoothProfile.STATE_DISCONNECTED:
                if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.P) || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)) { // Below Android 9, and Android 12+
                    // Notification application layer changes when disconnected
                    mRouterChangeHelper.setBluetoothHeadSetConnected(false);
                    output = audioDirector.devicePlugForChange(3, 0);
                    LogUI.i(TAG, "ACTION_CONNECTION_STATE_CHANGED. Disconnect bluetooth headset, output = " + output);
                    // Notify immediately if it is in a call
                    if (isInCall) {
                        if (output != -1) {
                            AudioRouteChangeWithMode(output);
                        }
                        // needNotify is set even when output is -1, but notifyToBusiness still
                        // skips that case.
                        needNotify = true;
                    }
                }
                LogUI.i(TAG, "ACTION_CONNECTION_STATE_CHANGED. Disconnect bluetooth headset !");
                break;
            case BluetoothProfile.STATE_CONNECTING:
            case BluetoothProfile.STATE_DISCONNECTING:
            default:
                break;
        }

        notifyToBusiness(needNotify, output);
    }

    private void checkUserPermission() {

        // Acts only on Android 12+. onUserPermissionCheck only logs whatever result the app passes
        // back, and no routing depends on it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

            synchronized (mRouterChangeLock) {
                for (IAudioRouterEventListener listener : permissionListeners) {
                    listener.checkUserPermission(BLUETOOTH_PERMISSION);
                }
            }

        }
    }

    public void onUserPermissionCheck(String permission, int result) {
        LogUI.i(TAG, "onUserPermissionCheck#" + permission + ";" + result);
    }


    private void handleStateChanged(Intent intent) {
        // A missing extra reads as Integer.MIN_VALUE, which matches no adapter state and falls to
        // default.
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, Integer.MIN_VALUE);
        boolean needNotify = false;
        int output = -1;

        switch (state) {
            case BluetoothAdapter.STATE_OFF:
                // Adapter off clears the Bluetooth headset flag and asks the director for a
                // fallback, because no Bluetooth headset can stay connected.
                mRouterChangeHelper.setBluetoothHeadSetConnected(false);
                output = audioDirector.devicePlugForChange(3, 0);
                LogUI.i(TAG, "ACTION_STATE_CHANGED. Close bluetooth headset, output = " + output);
                // During a call, the notification application layer changes immediately
                if (isInCall) {
                    needNotify = true;
                    if (output != -1) {
                        AudioRouteChangeWithMode(output);
                    }
                }
                break;
            case BluetoothAdapter.STATE_ON:
                LogUI.i(TAG, "ACTION_STATE_CHANGED. Open bluetooth");
                // Adapter on applies no route; onBlueToothStateOn may only ask listeners for
                // permission.
                onBlueToothStateOn();
                break;
            default:
                break;
        }

        notifyToBusiness(needNotify, output);
    }

    private void notifyToBusiness(boolean needNotify, int output) {
        // Single gate for the handlers' listener callbacks: it needs both a true flag and a real
        // output. Example: handleStateChanged with STATE_ON keeps needNotify false and output -1,
        // so nothing is sent.
        if (needNotify && output != -1) {
            LogUI.i(TAG, "Notify to business, output ===  " + output);
            synchronized (mRouterChangeLock) {
                for (AudioRouterChangeReceiver listener : routerChangeListeners) {
                    listener.onAudioRouterChanged(output);
                }
            }
        }
    }

    /**
     * Waits 2 s after a Bluetooth connect, turns the speaker off, then re-reads isInCall and
     * isPlayingAudio. If the call ended during the wait or media is playing, it uses normal mode
     * and A2DP; otherwise it uses communication mode and enableBluetooth(1).
     */
    private class BlueToothThread extends Thread {
        @Override
        public void run() {
            try {
                Thread.sleep(2000);
                LogUI.i(TAG, "BlueToothThread isInCall = " + isInCall + ", isPlayingAudio = " + isPlayingAudio);

                audioManager.setSpeakerphoneOn(false);
                if (!isInCall || isPlayingAudio) {// In non-calling mode, do not call the SCO interface.
                    audioManager.setMode(AudioManager.MODE_NORMAL);
                    mRouterChangeHelper.setBluetoothA2dpOn();
                } else {
                    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                    mRouterChangeHelper.enableBluetooth(1);
                }

            } catch (InterruptedException e) {
            }
        }
    }

    public void onAppCallStateChanged(int state) {
        // App-supplied call state for devices on Android 12+, where ableToListenPhoneState blocks
        // the TelephonyManager listener for S+ targets. It expects TelephonyManager CALL_STATE
        // values and shares the dedup state, so a state already reported by PhoneStatListener is a
        // no-op here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            LogUI.i(TAG, "do not process app call state below android 12");
            return;
        }

        LogUI.i(TAG, "on phone state receive");
        if (mLastPhoneCallState == state) {
            // phone call state did not change, ignore it.
            LogUI.i(TAG, "CallState doesn't change, ignore.");
            return;
        }

        mLastPhoneCallState = state;
        handleCallState(state);
    }

    private void handleCallState(int state) {
        // Only IDLE triggers work. OFFHOOK and RINGING are still recorded in mLastPhoneCallState
        // by the callers, so a later IDLE counts as a change.
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:// 挂断
                LogUI.i(TAG, "CallState -> CALL_STATE_IDLE");

                if (isInCall) {
                    handleInCallState();
                } else {
                    handleNoInCallState();
                }
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:// 接听
                LogUI.i(TAG, "CallState -> CALL_STATE_OFFHOOK");
                break;

            case TelephonyManager.CALL_STATE_RINGING:// 响铃
                LogUI.i(TAG, "CallState -> CALL_STATE_RINGING");
                break;
            default:
                break;

        }
    }

    private void handleNoInCallState() {
        // Uses the deprecated mode-0 setInCall path. The worker thread then waits 2 s and
        // reapplies the director's output unless it is -1 or Bluetooth (3); listeners are not
        // notified.
        setInCall(false);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    LogUI.e(TAG, "thread sleep exception " + e.toString());
                }

                int output = audioDirector.getAudioRouter();
                LogUI.i(TAG, "CALL_STATE_IDLE, getAudioRouter() output == " + output);
                if (output != -1 && output != 3) {
                    AudioRouteChangeWithMode(output);
                }
            }
        }).start();
    }

    private void handleInCallState() {
        // The output is read now, not when the task runs. Bluetooth (3) is restored after 1 s with
        // speaker off, communication mode and enableBluetooth(1); any other real output is
        // restored after 2 s via the routing command. The TimerTask is used only as a Runnable
        // posted to the main thread; no Timer is involved.
        final int output = audioDirector.getAudioRouter();
        if (output == 3) {
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    audioManager.setSpeakerphoneOn(false);  // Turn off speaker
                    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                    mRouterChangeHelper.enableBluetooth(1);
                    LogUI.i(TAG, "CallState -> CALL_STATE_IDLE，output == " + output + ", need to RestartRouter !!");
                }
            };
            new Handler(Looper.getMainLooper()).postDelayed(task, 1000L);
        } else if (output != -1 && output != 3) {
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    AudioRouteChangeWithMode(output);
                    LogUI.i(TAG, "CallState -> CALL_STATE_IDLE，output == " + output + ", need to RestartRouter !!");
                }
            };
            new Handler(Looper.getMainLooper()).postDelayed(task, 2000L);
        }
    }

    private void AudioRouteChangeWithMode(int mode) {
        // Wraps the output code in a fresh DeviceReceiver that holds the shared helper, and passes
        // it to the DeviceInvoker singleton. Every route change here goes through this method
        // except the direct A2DP and enableBluetooth calls.
        LogUI.i(TAG, "AudioRouteChangeWithMode start. mode = " + mode);
        DeviceReceiver mDeviceReceiver = new DeviceReceiver(mode, mRouterChangeHelper);
        DeviceConcreteCommand command = new DeviceConcreteCommand(mDeviceReceiver);
        DeviceInvoker.getInstance().executeCommand(command);
    }

    private void innerInit(Context context, int loudSpeakMode) {
        // The order matters: audioManager first, then the helper built from it, then the director,
        // all before router setup or broadcast registration can use them.
        mContext = context;
        audioManager = (AudioManager) mContext.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

        mRouterChangeHelper = new RouterChangeHelper(audioManager);

        audioDirector = new AudioDirector();
        // On Android 9+ with a Bluetooth headset connected, query the active device first
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || mRouterChangeHelper.isBluetoothHeadSetConnected())) {
            // initRouter runs setRouter only from the proxy callback, so audioDirector.init has
            // not run yet when innerInit returns.
            initRouter(loudSpeakMode);
        } else {
            setRouter(loudSpeakMode);
        }
        // Registration happens right after router setup starts, so broadcasts can arrive before
        // initRouter's callback has run setRouter.
        registerOutputDevicesChangeObserver();
        // PhoneStatListener is built on the main looper. On the main thread it is built at once;
        // otherwise phoneStateListener stays null until the main thread runs this post. A
        // CallAudioStrategy started before then registers that null value.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            phoneStateListener = new PhoneStatListener();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    phoneStateListener = new PhoneStatListener();
                }
            });
        }

    }

    public void initRouter(final int loudSpeakMode) {
        LogUI.i(TAG, "initRouter start");
        // Routing is set up in the proxy callback, so setRouter runs later, not during init.
        // getActiveDevice is reached by reflection. If that call throws, setRouter still runs with
        // the headset state known before.
        BluetoothAdapter.getDefaultAdapter().getProfileProxy(mContext, new BluetoothProfile.ServiceListener() {

            @Override
            public void onServiceDisconnected(int profile) {
                LogUI.i(TAG, "getProfileProxy, onServiceDisconnected ");
            }

            @Override
            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                LogUI.i(TAG, "getProfileProxy, onServiceConnected ");
                // Only the HEADSET profile is requested. If the proxy is not a BluetoothHeadset,
                // setRouter is never reached from this callback.
                if (proxy instanceof BluetoothHeadset) {
                    BluetoothHeadset headset = (BluetoothHeadset) proxy;
                    try {
                        Class<?> headsetCls = Class.forName("android.bluetooth.BluetoothHeadset");
                        Method mget = headsetCls.getMethod("getActiveDevice");
                        LogUI.i(TAG, "getActiveDevice: ");
                        BluetoothDevice activeDevice = (BluetoothDevice) mget.invoke(headset);
                        // A connected headset that is not the active device counts as not
                        // connected.
                        mRouterChangeHelper.setBluetoothHeadSetConnected(activeDevice != null);
                        if (activeDevice != null) {
                            LogUI.i(TAG, "active device name: " + activeDevice.getName());
                        } else {
                            LogUI.i(TAG, "active device == null ");
                        }
                    } catch (Exception e) {
                        LogUI.i(TAG, "initRouter error: " + e.getMessage());
                    } finally {
                        // The proxy is closed in finally, so it is released whether or not the
                        // reflective call succeeds.
                        BluetoothAdapter.getDefaultAdapter().closeProfileProxy(profile, proxy);
                    }
                    setRouter(loudSpeakMode);
                }

            }
        }, BluetoothProfile.HEADSET);
    }

    private void setRouter(int loudSpeakMode) {
        // Builds the director's device list in priority order: 1 or 0 for the speaker mode, then 2
        // if wired, then 3 if Bluetooth. Example: loudSpeakMode -1 with speakerphone on becomes
        // mode 0, and with only a wired headset the list is [0, 2].
        boolean isWiredHeadSet = mRouterChangeHelper.isWireHeadSetConnected();
        boolean isBluetoothHeadset = mRouterChangeHelper.isBluetoothHeadSetConnected();

        ArrayList<Integer> devices = new ArrayList<Integer>();

        if (loudSpeakMode <= -1) {// loudSpeakMode < 0
            boolean isSpeakerOn = audioManager.isSpeakerphoneOn();
            LogUI.i(TAG, "init : isSpeakerphoneOn == " + isSpeakerOn);
            loudSpeakMode = isSpeakerOn ? 0 : 1;
        }
        // Add mode given
        if (loudSpeakMode == 1) {
            devices.add(1);
        } else {
            devices.add(0);
        }
        // Add headset and Bluetooth headset
        if (isWiredHeadSet) {
            devices.add(2);
        }
        if (isBluetoothHeadset) {
            devices.add(3);
        }
        int output = audioDirector.init(devices);
        LogUI.i(TAG, "init : output == " + output + " ,loudSpeakMode == " + loudSpeakMode);

        // Headset outputs 2 and 3 are not applied here, and outside a call nothing is applied.
        // Routing then waits for a strategy start or a device event.
        if ((output == 0 || output == 1)
                && loudSpeakMode != -1) {
            if (isInCall) {
                LogUI.i(TAG, "init : AudioRouteChangeWithMode ");
                AudioRouteChangeWithMode(output);
            }
        }
    }


    /**
     * @param enable enable or disable
     */
    public void prepareCaptureAudio(boolean enable) {
        // Calls must pair: true saves the current mode and switches to normal, and false restores
        // the saved mode. Two trues in a row overwrite the saved mode with MODE_NORMAL, and false
        // without a prior true restores MODE_NORMAL.
        if (enable) {
            lastAudioMode = audioManager.getMode();
            audioManager.setMode(AudioManager.MODE_NORMAL);
        } else {
            audioManager.setMode(lastAudioMode);
        }
    }

    /**
     * Implementations act on the outer instance's fields and keep no state of their own; setInCall
     * creates a new one on every change.
     */
    interface IAudioStrategy {
        void start();  // 开始通话或者开始播放声音

        void end();    // 结束通话或结束播放声音
    }

    /**
     * Changes no routing itself. It only flips isPlayingAudio, which later Bluetooth and wired
     * events read.
     */
    public class PlayAudioStrategy implements IAudioStrategy {

        public PlayAudioStrategy() {

        }

        @Override
        public void start() {
            isPlayingAudio = true;
        }

        @Override
        public void end() {
            isPlayingAudio = false;
        }
    }

    /**
     * Acts only when a Bluetooth headset is connected and is the current output: start calls
     * enableBluetooth(1) and end switches to A2DP. In all other cases both methods do nothing.
     */
    public class RecordAudioStrategy implements IAudioStrategy {
        @Override
        public void start() {
            if (isBluetoothHeadSetConnected() && audioDirector.getAudioRouter() == 3) {
                mRouterChangeHelper.enableBluetooth(1);
            }
        }

        @Override
        public void end() {
            if (isBluetoothHeadSetConnected() && audioDirector.getAudioRouter() == 3) {
                mRouterChangeHelper.setBluetoothA2dpOn();
            }
        }
    }

    /**
     * start order: phone listener, then route reapply with notification, then communication mode,
     * then focus. The route is applied before the mode switch.
     */
    public class CallAudioStrategy implements IAudioStrategy {

        public CallAudioStrategy() {
        }

        @Override
        public void start() {
            registerPhoneStateListener();

            // Start Output
            invalidate();

            // openAudioStream
            setAudioMode(true);
            // 获取焦点
            setAudioFocus(true);
        }

        @Override
        public void end() { // End
            // Runs in roughly reverse order: unregister, speaker off, A2DP if Bluetooth is the
            // output, normal mode, then focus release.
            unregisterPhoneStateListener();

            // Turn off speaker
            audioManager.setSpeakerphoneOn(false);

            if (isBluetoothHeadSetConnected() && audioDirector.getAudioRouter() == 3) {
                mRouterChangeHelper.setBluetoothA2dpOn();
            }

            // Exit call mode
            setAudioMode(false);

            // Release focus
            setAudioFocus(false);
        }
    }
}
