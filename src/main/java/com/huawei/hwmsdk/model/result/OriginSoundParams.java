/*
 * Holds two independent boolean audio settings, each false until set and each set through a setter
 * that returns this, so both can be chained as in new
 * OriginSoundParams().setEnableMusicMode(true).setEnableAudioAec(false).
 */
package com.huawei.hwmsdk.model.result;

public class OriginSoundParams {
    private boolean enableMusicMode;

    private boolean enableAudioAec;

    /**
     * 设置原声音乐
     */
    public OriginSoundParams setEnableMusicMode(boolean enableMusicMode) {
        this.enableMusicMode = enableMusicMode;
        return this;
    }

    /**
     * 检查原声音乐
     */
    public boolean getEnableMusicMode() {
        return enableMusicMode;
    }

    /**
     * 设置回声消除
     */
    public OriginSoundParams setEnableAudioAec(boolean enableAudioAec) {
        this.enableAudioAec = enableAudioAec;
        return this;
    }

    /**
     * 检查回声消除
     */
    public boolean getEnableAudioAec() {
        return enableAudioAec;
    }
}
