package com.huawei.hwmmediapicker.mediapicker.logic;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

/**
 * Loads media into image views: chat pictures, merged pictures, thumbnails, video frames and
 * full-screen pictures. defaultResId is shown when there is nothing to load.
 */
public interface LoadStrategy {
    void chat(Context context, FetcherData data, ImageView imv, int defaultResId);

    void merge(Context context, FetcherData data, ImageView imv, int defaultResId);

    void thumbnail(Context context, File file, ImageView imv);

    void thumbnail(Context context, File file, ImageView imv, int defaultResId);

    void thumbnail(Context context, String path, ImageView imv);

    void thumbnail(Context context, String path, ImageView imv, int defaultResId);

    void video(Context context, FetcherData data, ImageView imv, int defaultResId);

    void video(Context context, String path, ImageView imv, int defaultResId);

    void full(Context context, String uri, ImageView imv, int defaultResId);
}
