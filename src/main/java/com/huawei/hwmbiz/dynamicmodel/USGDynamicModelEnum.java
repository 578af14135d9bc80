package com.huawei.hwmbiz.dynamicmodel;

/**
 * The models the app can download at run time (and the asset folder name of the bundled MMR
 * background model).
 */
public enum USGDynamicModelEnum {
    VIRTUAL_BACKGROUND("virtualbackground"),
    SUPER_RESOLUTION("superresolution"),
    HME_AI_MODEL("hmeaimodel"),
    VIRTUAL_BACKGROUND_MMR("virtualbackground_mmr");

    private final String name;

    USGDynamicModelEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
