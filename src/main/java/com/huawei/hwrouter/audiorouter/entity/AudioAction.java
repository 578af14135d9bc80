package com.huawei.hwrouter.audiorouter.entity;

/**
 * One audio device in the router's priority list, with the mode it uses while plugged in and the
 * mode the user can switch it to (e.g. a headset switched to the loudspeaker and back).
 */
public class AudioAction {
    private final int pluginMode;

    private final int unPluginMode;

    private int audioMode;

    public AudioAction(int pluginMode, int unPluginMode) {
        this.pluginMode = pluginMode;
        this.unPluginMode = unPluginMode;
        this.audioMode = pluginMode;
    }

    public int getPluginMode() {
        return pluginMode;
    }

    public int getUnPluginMode() {
        return unPluginMode;
    }

    /**
     * The mode in use now.
     */
    public int getAudioMode() {
        return audioMode;
    }

    /**
     * Switches between the two modes and returns the one now in use.
     */
    public int changeMode() {
        audioMode = (audioMode == pluginMode) ? unPluginMode : pluginMode;
        return audioMode;
    }

    @Override
    public String toString() {
        return "AudioAction{plugin=" + pluginMode + ", unPlugin=" + unPluginMode + ", mode=" + audioMode + "}";
    }
}
