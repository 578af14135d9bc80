/*
 * Holds one shared strategy instance per registered mode, filled once in the static block. A mode
 * without an entry gets the FOUR_VIDEO_CONTAINS_SELF strategy.
 */
package com.huawei.hwmconf.presentation.interactor;

import com.huawei.hwmconf.presentation.model.GalleryVideoMode;

import java.util.EnumMap;
import java.util.Map;

/**
 * Gives the page-splitting strategy of a gallery mode.
 */
public final class GalleryVideoStrategyFactory {
    private static final Map<GalleryVideoMode, GalleryVideoStrategy> STRATEGIES = new EnumMap<>(GalleryVideoMode.class);

    static {
        STRATEGIES.put(GalleryVideoMode.FOUR_VIDEO_CONTAINS_SELF, new FourVideoContainSelfStrategy());
    }

    private GalleryVideoStrategyFactory() {
    }

    public static GalleryVideoStrategy getStrategy(GalleryVideoMode mode) {
        GalleryVideoStrategy strategy = STRATEGIES.get(mode);
        // A null mode also falls back, since EnumMap.get returns null for a null key instead of
        // throwing.
        return strategy != null ? strategy : STRATEGIES.get(GalleryVideoMode.FOUR_VIDEO_CONTAINS_SELF);
    }
}
