/*
 * Handles the camera-mirror switch on the virtual background screen by routing each toggle through
 * an AspectJ around-advice hook before the real logic runs. onCheckedChanged packs the listener,
 * button, boxed checked state and a JoinPoint into a MirrorSwitchListenerClosure and hands it to
 * UiHook's aroundSwitchClickPoint. The switch logic in onCheckedChangedBody is reached only
 * through that closure's run method. It applies the mirror mode through the SDK, saves the choice
 * or reverts the switch, and reports a usage event.
 */
package com.huawei.hwmconf.presentation.view.activity;

import android.widget.CompoundButton;

import com.huawei.hwmconf.presentation.util.VideoMirrorUtil;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmfoundation.utils.PreferenceUtils;
import com.huawei.hwmsdk.enums.SDKERR;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class MirrorSwitchListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Owning screen; its mMirrorSwitch and videoMirrorTrack are package-private so this listener
     * can reach them.
     */
    final VirtualBackgroundActivity activity;

    MirrorSwitchListener(VirtualBackgroundActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            // The array order (listener, button, boxed boolean, join point) must match the indexes
            // MirrorSwitchListenerClosure.run reads back.
            MirrorSwitchListenerClosure closure = new MirrorSwitchListenerClosure(new Object[]{this, buttonView, Conversions.booleanObject(isChecked), Factory.makeJP(onCheckedChangedJoinPoint, this, this, buttonView, Conversions.booleanObject(isChecked))});
            UiHook.aspectOf().aroundSwitchClickPoint(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    /**
     * Static description of onCheckedChanged; it must be built before the first toggle, because
     * onCheckedChanged passes it to Factory.makeJP.
     */
    private static JoinPoint.StaticPart onCheckedChangedJoinPoint;
    private static void initJoinPoints(){
        Factory factory = new Factory("VirtualBackgroundActivity.java", MirrorSwitchListener.class);
        onCheckedChangedJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCheckedChanged", "com.huawei.hwmconf.presentation.view.activity.MirrorSwitchListener", "android.widget.CompoundButton:boolean", "buttonView:isChecked", "", "void"),151);
    }

    static {
        // Running in the static initializer guarantees the join point exists before any instance
        // can receive a callback.
        initJoinPoints();
    }

    final static void onCheckedChangedBody(MirrorSwitchListener listener, CompoundButton buttonView, boolean isChecked, JoinPoint joinPoint) {
        if (buttonView == null) {
            return;
        }

        // Only a successful SDK call persists the new state, so the stored preference matches what
        // the SDK accepted.
        if(VideoMirrorUtil.controlCameraMirrorType(isChecked) == SDKERR.SDKERR_SUCCESS) {
            PreferenceUtils.save("mjet_preferences", "ENABLE_OR_DISABLE_MIRROR", isChecked, listener.activity);
        } else {
            // On failure the switch is flipped back; Switch.setChecked fires this listener again
            // with the reverted value.
            listener.activity.mMirrorSwitch.setChecked(!isChecked);
        }
        // The usage event is sent with the requested value whether or not the SDK call succeeded.
        listener.activity.videoMirrorTrack(isChecked);
    }

    // Rethrows any throwable unchecked so the around advice can propagate it unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
