/*
 * Shows media in an ImageView through Glide in five modes: chat, merge, thumbnail, video and
 * full-screen. Most public entry points take a path, either from a FetcherData or passed in
 * directly. They show defaultResId when that path is empty, flagged by EncryptUtil.isEncrypt, or
 * not an existing regular file; otherwise they hand the file or path to the single static
 * NormalSourceStrategy. That object picks GifStrategy or JpgStrategy by UmUtil.isGif for chat,
 * file thumbnails and full. The type strategies build the Glide request after checking that an
 * Activity context is neither finishing nor destroyed. Custom targets compare the URI tag captured
 * when they were built with the view's current tag, so only the latest request for a view resets
 * that tag or hides the loading view.
 */
package com.huawei.hwmmediapicker.mediapicker.logic;

import static com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.huawei.hwmmediapicker.R;
import com.huawei.hwmmediapicker.logger.MPLog;
import com.huawei.hwmmediapicker.media.util.EncryptUtil;
import com.huawei.hwmmediapicker.media.util.UmUtil;

import java.io.File;

public class LoadStrategyGlide implements LoadStrategy {

    private static final String TAG = LoadStrategyGlide.class.getSimpleName();

    /**
     * Placeholder used by the two thumbnail overloads that take no defaultResId.
     */
    private static final int DEFAULT_BG =
            R.mipmap.mediapicker_circle_pic_default_small;

    /**
     * One instance shared by every LoadStrategyGlide; it keeps no per-request state, only its two
     * type strategies.
     */
    private static SourceStrategy normalSourceStrategy = new NormalSourceStrategy();

    /**
     * Chooses how a source is loaded for each display mode. NormalSourceStrategy is its only
     * implementation here, and the outer class calls the File overloads, except for full, which
     * receives the path string.
     */
    private interface SourceStrategy {

        /**
         * 显示聊天大图
         *
         * @param context  context
         * @param path     path
         * @param imv      imv
         * @param defaultResId defaultResId
         */
        void chat(Context context, String path, ImageView imv, int defaultResId);

        /**
         * 显示聊天大图 本地文件
         *
         * @param context  context
         * @param file     file
         * @param imv      imv
         * @param defaultResId defaultResId
         */
        void chat(Context context, File file, ImageView imv, int defaultResId);

        /**
         * 缩图 地址
         *
         * @param context 上下文
         * @param path    地址
         * @param imv     view
         * @param defaultResId defaultResId
         */
        void thumbnail(Context context, String path, ImageView imv, int defaultResId);

        /**
         * 缩图 本地文件
         *
         * @param context 上下文
         * @param file    文件
         * @param imv     view
         * @param defaultResId defaultResId
         */
        void thumbnail(Context context, File file, ImageView imv, int defaultResId);

        /**
         * 融合图 地址
         *
         * @param context 上下文
         * @param path    地址
         * @param imv     view
         * @param defaultResId defaultResId
         */
        void merge(Context context, String path, ImageView imv, int defaultResId);

        /**
         * 融合图 本地文件
         *
         * @param context 上下文
         * @param file    文件
         * @param imv     view
         * @param defaultResId defaultResId
         */
        void merge(Context context, File file, ImageView imv, int defaultResId);

        /**
         * 视频略缩图
         *
         * @param context 上下文
         * @param file    文件
         * @param imv     view
         * @param defaultResId defaultResId
         */
        void video(Context context, File file, ImageView imv, int defaultResId);

        /**
         * 全屏图加载
         *
         * @param context 上下文
         * @param path    文件
         * @param imv     view
         * @param defaultResId defaultResId
         */
        void full(Context context, String path, ImageView imv, int defaultResId);
    }

    /**
     * 根据不同的类型创建策略（jpg，gif）
     *
     * @param <T> T
     */
    private interface TypeStrategy<T> {

        /**
         * 缩图
         *
         * @param context  上下文
         * @param model    文件
         * @param imv      view
         * @param defaultResId defaultResId
         */
        void thumbnail(Context context, T model, ImageView imv, int defaultResId);

        /**
         * 大图
         *
         * @param context  上下文
         * @param model    文件
         * @param imv      view
         * @param defaultResId defaultResId
         */
        void chat(Context context, T model, ImageView imv, int defaultResId);

        /**
         * 融合图
         *
         * @param context  上下文
         * @param model    文件
         * @param imv      view
         * @param defaultResId defaultResId
         */
        void merge(Context context, T model, ImageView imv, int defaultResId);

        /**
         * 全屏图
         *
         * @param context  上下文
         * @param model    文件
         * @param imv      view
         * @param defaultResId defaultResId
         */
        void full(Context context, T model, ImageView imv, int defaultResId);
    }

    /**
     * Loads data.getPath(). When that is not an existing regular file and the request is for a
     * thumbnail, it retries with the original from getFullPath. Example: thumbnail is true, the
     * thumbnail file is absent but the local original exists, so the original is shown through the
     * chat strategy.
     */
    @Override
    public void chat(Context context, FetcherData data, ImageView imv, int defaultResId) {
        String path = data.getPath();
        if (TextUtils.isEmpty(path)) {
            imv.setImageResource(defaultResId);
            return;
        }
        // Encrypted paths skip every file check and end at the default image below.
        if (!EncryptUtil.isEncrypt(path)) {
            File file = new File(path);
            if (file.exists() && file.isFile()) {
                normalSourceStrategy.chat(context, file, imv, defaultResId);
                return;
            }
            // Only thumbnail requests retry, since getPath with thumbnail false builds its path
            // the same way getFullPath does.
            if (data.thumbnail) {
                path = data.getFullPath();
                if (TextUtils.isEmpty(path)) {
                    imv.setImageResource(defaultResId);
                    return;
                }
                file = new File(path);
                if (file.exists() && file.isFile()) {
                    normalSourceStrategy.chat(context, file, imv, defaultResId);
                    return;
                }
            }
        }
        // Reached for encrypted paths, or when neither the resolved file nor the original exists.
        imv.setImageResource(defaultResId);
    }

    /**
     * Same lookup and thumbnail-to-original fallback as chat. The file found goes to
     * NormalSourceStrategy.merge, which loads it with Glide directly and does not split GIF from
     * other images.
     */
    @Override
    public void merge(Context context, FetcherData data, ImageView imv, int defaultResId) {
        String path = data.getPath();
        if (TextUtils.isEmpty(path)) {
            imv.setImageResource(defaultResId);
            return;
        }
        if (!EncryptUtil.isEncrypt(path)) {
            File file = new File(path);
            if (file.exists() && file.isFile()) {
                normalSourceStrategy.merge(context, file, imv, defaultResId);
                return;
            }
            if (data.thumbnail) {
                path = data.getFullPath();
                if (TextUtils.isEmpty(path)) {
                    imv.setImageResource(defaultResId);
                    return;
                }
                file = new File(path);
                if (file.exists() && file.isFile()) {
                    normalSourceStrategy.merge(context, file, imv, defaultResId);
                    return;
                }
            }
        }
        imv.setImageResource(defaultResId);
    }

    @Override
    public void thumbnail(Context context, File file, ImageView imv) {
        thumbnail(context, file, imv, DEFAULT_BG);
    }

    /**
     * A null, missing or non-file argument returns without touching imv, so unlike the path
     * overload the view keeps whatever it showed before. No encryption check is made here.
     */
    @Override
    public void thumbnail(Context context, File file, ImageView imv, int defaultResId) {
        if (file != null && file.exists() && file.isFile()) {
            normalSourceStrategy.thumbnail(context, file, imv, defaultResId);
        }
    }

    @Override
    public void thumbnail(Context context, String path, ImageView imv) {
        thumbnail(context, path, imv, DEFAULT_BG);
    }

    /**
     * Encrypted or missing paths fall through to defaultResId, with no fallback to another file.
     */
    @Override
    public void thumbnail(Context context, String path, ImageView imv, int defaultResId) {
        if (TextUtils.isEmpty(path)) {
            imv.setImageResource(defaultResId);
            return;
        }
        if (!EncryptUtil.isEncrypt(path)) {
            File file = new File(path);
            if (file.exists() && file.isFile()) {
                normalSourceStrategy.thumbnail(context, file, imv, defaultResId);
                return;
            }
        }
        imv.setImageResource(defaultResId);
    }

    /**
     * Unlike chat and merge, there is no fallback to the full path when the resolved file is
     * missing, and an encrypted path returns defaultResId at once.
     */
    @Override
    public void video(Context context, FetcherData data, ImageView imv, int defaultResId) {
        String path = data.getPath();
        if (TextUtils.isEmpty(path)) {
            imv.setImageResource(defaultResId);
            return;
        }
        if (EncryptUtil.isEncrypt(path)) {
            imv.setImageResource(defaultResId);
            return;
        }
        File file = new File(path);
        if (file.exists() && file.isFile()) {
            normalSourceStrategy.video(context, file, imv, defaultResId);
            return;
        }
        imv.setImageResource(defaultResId);
    }

    /**
     * Takes the path as given, with no EncryptUtil.isEncrypt check. Only emptiness and existence
     * as a regular file decide between the video load and defaultResId.
     */
    @Override
    public void video(Context context, String path, ImageView imv, int defaultResId) {
        if (TextUtils.isEmpty(path)) {
            imv.setImageResource(defaultResId);
            return;
        }
        File file = new File(path);
        if (file.exists() && file.isFile()) {
            normalSourceStrategy.video(context, file, imv, defaultResId);
        } else {
            imv.setImageResource(defaultResId);
        }
    }

    @Override
    public void full(Context context, String uri, ImageView imv, int defaultResId) {
        // The tag is recorded before any check, so even an empty or failing uri replaces it. The
        // full-screen targets built later compare against this value to tell whether their result
        // still belongs to the view.
        imv.setTag(R.id.mediapicker_fullUriKey, uri);
        if (TextUtils.isEmpty(uri)) {
            imv.setImageResource(defaultResId);
            return;
        }

        if (!EncryptUtil.isEncrypt(uri)) {
            File localFile = new File(uri);
            if (localFile.exists() && localFile.isFile()) {
                // The string is passed on, not the File; NormalSourceStrategy.full tests it with
                // UmUtil.isGif and wraps it in a new File itself.
                normalSourceStrategy.full(context, uri, imv, defaultResId);
                return;
            }
            EncryptUtil.getMdmPath(uri);
        }
        imv.setImageResource(defaultResId);
    }

    /**
     * Routes by display mode. Chat by file, thumbnail by file and full pick GifStrategy or
     * JpgStrategy by UmUtil.isGif on the path. Merge, video and the path overloads of chat and
     * thumbnail call Glide directly, with a cross-fade and the placeholder.
     */
    private static class NormalSourceStrategy implements SourceStrategy {

        /**
         * Apart from GifStrategy's disk cache setting these hold no state, so one pair serves
         * every request made through the shared instance.
         */
        private TypeStrategy<File> mGifStrategy = new GifStrategy<>();
        private TypeStrategy<File> mJpgStrategy = new JpgStrategy<>();

        @Override
        public void chat(Context context, File file, ImageView imv, int defaultResId) {
            if (UmUtil.isGif(file.getPath())) {
                mGifStrategy.chat(context, file, imv, defaultResId);
            } else {
                mJpgStrategy.chat(context, file, imv, defaultResId);
            }
        }

        @Override
        public void chat(Context context, String path, ImageView imv, int defaultResId) {
            // If the view's uri tag already equals path, the call returns without a new request.
            // Example: two calls with the same path start only one load, until something resets
            // the tag to empty.
            Object uriObj = imv.getTag(R.id.mediapicker_uriKey);
            if (uriObj instanceof String) {
                String lastUri = (String) uriObj;
                if (path.equals(lastUri)) {
                    return;
                }
            }
            // The tag is stored before the request, so the next call with the same path sees it.
            imv.setTag(R.id.mediapicker_uriKey, path);
            Glide.with(context)
                    .load(path)
                    .transition(withCrossFade())
                    .apply(new RequestOptions().placeholder(defaultResId))
                    .into(imv);
        }

        /**
         * Path-based merge has no GIF split and no tag bookkeeping; the request goes straight into
         * the view.
         */
        @Override
        public void merge(Context context, String path, ImageView imv, int defaultResId) {
            Glide.with(context)
                    .load(path)
                    .transition(withCrossFade())
                    .apply(new RequestOptions().placeholder(defaultResId))
                    .into(imv);
        }

        @Override
        public void merge(Context context, File file, ImageView imv, int defaultResId) {
            Glide.with(context)
                    .load(file)
                    .transition(withCrossFade())
                    .apply(new RequestOptions().placeholder(defaultResId))
                    .into(imv);
        }

        /**
         * Hands the video file to Glide as it is; the image shown is whatever Glide decodes from
         * that file.
         */
        @Override
        public void video(Context context, File file, ImageView imv, int defaultResId) {
            Glide.with(context)
                    .load(file)
                    .transition(withCrossFade())
                    .apply(new RequestOptions().placeholder(defaultResId))
                    .into(imv);
        }

        @Override
        public void thumbnail(Context context, File file, ImageView imv, int defaultResId) {
            if (UmUtil.isGif(file.getPath())) {
                mGifStrategy.thumbnail(context, file, imv, defaultResId);
            } else {
                mJpgStrategy.thumbnail(context, file, imv, defaultResId);
            }
        }

        /**
         * Decides GIF by the path string, then wraps the path in a new File for the type strategy.
         */
        @Override
        public void full(Context context, String path, ImageView imv, int defaultResId) {
            if (UmUtil.isGif(path)) {
                mGifStrategy.full(context, new File(path), imv, defaultResId);
            } else {
                mJpgStrategy.full(context, new File(path), imv, defaultResId);
            }
        }

        @Override
        public void thumbnail(Context context, String path, ImageView imv, int defaultResId) {
           // Path thumbnails bypass the type strategies and the Activity state checks.
           Glide.with(context)
                .load(path)
                .transition(withCrossFade())
                .apply(new RequestOptions().placeholder(defaultResId))
                .into(imv);
        }
    }

    /**
     * Every request uses asBitmap, so the view always receives a static Bitmap. Each method logs
     * and returns early when the context is an Activity that is finishing or destroyed. It also
     * catches IllegalStateException thrown while building the request and logs it instead of
     * propagating it.
     */
    private static class JpgStrategy<T> implements TypeStrategy<T> {

        @Override
        public void thumbnail(Context context, T model, ImageView imv, int defaultResId) {
            // Non-Activity contexts, such as an application context, skip this check and go
            // straight to Glide.
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing() || isDestroyed((Activity) context)) {
                    MPLog.e(TAG, "Finishing in JpgStrategy");
                    return;
                }
            }
            try {
                Glide.with(context)
                        .asBitmap()
                        .load(model)
                        .apply(new RequestOptions().placeholder(defaultResId))
                        .into(imv);
            } catch (IllegalStateException e) {
                MPLog.e("", "IllegalStateException");
            }
        }

        @Override
        public void chat(Context context, T model, ImageView imv, int defaultResId) {
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing() || isDestroyed((Activity) context)) {
                    MPLog.e(TAG, "Finishing in JpgStrategy");
                    return;
                }
            }
            try {
                // dontTransform and dontAnimate apply no Glide transformation or transition.
                // JpgChatIvTarget snapshots the view's uri tag so it can ignore callbacks from
                // stale requests.
                Glide.with(context)
                        .asBitmap()
                        .load(model)
                        .apply(new RequestOptions().dontTransform().dontAnimate().placeholder(defaultResId))
                        .into(new JpgChatIvTarget(imv));
            } catch (IllegalStateException e) {
                MPLog.e(TAG, "IllegalStateException");
            }
        }

        @Override
        public void merge(Context context, T model, ImageView imv, int defaultResId) {
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing() || isDestroyed((Activity) context)) {
                    MPLog.e(TAG, "Activity Finishing int JpgStrategy");
                    return;
                }
            }
            try {
                // Same options as chat, but the result goes straight into imv with no uri tag
                // filtering.
                Glide.with(context)
                        .asBitmap()
                        .load(model)
                        .apply(new RequestOptions().dontTransform().dontAnimate().placeholder(defaultResId))
                        .into(imv);
            } catch (IllegalStateException e) {
                MPLog.e(TAG, "IllegalStateException");
            }
        }

        /**
         * The full-screen load has no placeholder. Its JpgFullIvTarget hides the loading view once
         * the bitmap for the current fullUriKey tag arrives.
         */
        @Override
        public void full(Context context, T model, ImageView imv, int defaultResId) {
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing() || isDestroyed((Activity) context)) {
                    MPLog.e(TAG, "Finishing in JpgStrategy");
                    return;
                }
            }
            try {
                // The decode size is overridden with the width and height SafeLoad returns for
                // this model, so Glide decodes at that size rather than at the view's.
                SafeLoad.BitmapSize safeSize = SafeLoad.getLoadBitmapSafeSize(context, model);
                Glide.with(context)
                        .asBitmap()
                        .load(model)
                        .apply(new RequestOptions()
                                .override(safeSize.getWith(), safeSize.getHeight()))
                        .into(new JpgFullIvTarget(imv));
            } catch (IllegalStateException e) {
                MPLog.e(TAG, "IllegalStateException");
            }
        }
    }

    /**
     * Loads without asBitmap, so Glide may deliver an animated drawable for GIF files. Every
     * request uses the RESOURCE disk cache strategy. The Activity guards and exception handling
     * match JpgStrategy, except that the exception text is logged.
     */
    private static class GifStrategy<T> implements TypeStrategy<T> {

        private DiskCacheStrategy strategy = DiskCacheStrategy.RESOURCE;   // 磁盘只缓存解码后的资源

        @Override
        public void thumbnail(Context context, T model, ImageView imv, int defaultResId) {
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing() || isDestroyed((Activity) context)) {
                    MPLog.e(TAG, "Finishing in GifStrategy");
                    return;
                }
            }
            try {
                Glide.with(context)
                        .load(model)
                        .apply(new RequestOptions().placeholder(defaultResId).diskCacheStrategy(strategy))
                        .into(imv);
            } catch (IllegalStateException e) {
                MPLog.e("", e.toString());
            }
        }

        @Override
        public void chat(Context context, T model, ImageView imv, int defaultResId) {
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing() || isDestroyed((Activity) context)) {
                    MPLog.e(TAG, "Finishing in GifStrategy");
                    return;
                }
            }
            try {
                // Same options as JpgStrategy.chat plus the disk cache setting; GifChatIvTarget
                // filters stale callbacks by the uri tag.
                Glide.with(context)
                        .load(model)
                        .apply(new RequestOptions().diskCacheStrategy(strategy).dontTransform().dontAnimate()
                                .placeholder(defaultResId))
                        .into(new GifChatIvTarget(imv));
            } catch (IllegalStateException e) {
                MPLog.e(TAG, e.toString());
            }
        }

        @Override
        public void merge(Context context, T model, ImageView imv, int defaultResId) {
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing() || isDestroyed((Activity) context)) {
                    MPLog.e(TAG, "Finishing in GifStrategy");
                    return;
                }
            }
            try {
                Glide.with(context)
                        .load(model)
                        .apply(new RequestOptions().placeholder(defaultResId).diskCacheStrategy(strategy).dontTransform()
                                .dontAnimate())
                        .into(imv);
            } catch (IllegalStateException e) {
                MPLog.e(TAG, e.toString());
            }
        }

        @Override
        public void full(Context context, T model, ImageView imv, int defaultResId) {
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing() || isDestroyed((Activity) context)) {
                    MPLog.e(TAG, "Finishing in GifStrategy");
                    return;
                }
            }
            try {
                // Same SafeLoad size cap as JpgStrategy.full, but here a placeholder and a
                // cross-fade are added, and GifFullIvTarget hides the loading view.
                SafeLoad.BitmapSize safeSize = SafeLoad.getLoadBitmapSafeSize(context, model);
                Glide.with(context)
                        .load(model)
                        .apply(new RequestOptions().diskCacheStrategy(strategy)
                                .override(safeSize.getWith(), safeSize.getHeight())
                                .placeholder(defaultResId))
                        .transition(withCrossFade())
                        .into(new GifFullIvTarget(imv));
            } catch (IllegalStateException e) {
                MPLog.e(TAG, e.toString());
            }
        }
    }

    /**
     * Chat target that remembers the uri tag present when it was built and acts only while the
     * view still carries that tag. Example: the view starts loading A and is then tagged B for a
     * new load. A's late failure sees B, returns, and leaves B's tag and image alone.
     */
    private static class GifChatIvTarget extends DrawableImageViewTarget {

        private final String uri;

        GifChatIvTarget(ImageView imv) {
            super(imv);
            Object uriObj = imv.getTag(R.id.mediapicker_uriKey);
            // The empty default means this.uri is never null in the equals calls below; such a
            // target then matches only a view whose tag is empty.
            String uri = "";
            if (uriObj instanceof String) {
                uri = (String) uriObj;
            }
            this.uri = uri;

        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            Object uri = view.getTag(R.id.mediapicker_uriKey);
            if (!this.uri.equals(uri)) { // 只有收到的事一模一样的Target才能生效
                return;
            }
            super.onLoadFailed(errorDrawable);
            // Clearing the tag after the failure is shown lets NormalSourceStrategy.chat(String)
            // accept the same path again instead of skipping it.
            view.setTag(R.id.mediapicker_uriKey, "");
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {
            Object uri = view.getTag(R.id.mediapicker_uriKey);
            if (!this.uri.equals(uri)) { // 只有收到的事一模一样的Target才能生效
                return;
            }
            super.onLoadCleared(placeholder);
            view.setTag(R.id.mediapicker_uriKey, "");
        }

        /**
         * On a lifecycle stop only the tag is reset, so the same path is not treated as already
         * loaded when the view is reused.
         */
        @Override
        public void onStop() {
            final Object uri = view.getTag(R.id.mediapicker_uriKey);
            if (!this.uri.equals(uri)) { // 只有收到的事一模一样的Target才能生效
                return;
            }
            view.setTag(R.id.mediapicker_uriKey, "");
        }

        @Override
        public void onDestroy() {
            final Object uri = view.getTag(R.id.mediapicker_uriKey);
            if (!this.uri.equals(uri)) { // 只有收到的事一模一样的Target才能生效
                return;
            }

            view.setTag(R.id.mediapicker_uriKey, "");

        }

    }

    /**
     * Full-screen target keyed by the fullUriKey tag that full set before the request. The
     * drawable is always displayed, but the loading view is hidden only if the tag still matches.
     */
    private static class GifFullIvTarget extends DrawableImageViewTarget {

        private final String uri;

        GifFullIvTarget(ImageView imv) {
            super(imv);
            Object uriObj = imv.getTag(R.id.mediapicker_fullUriKey);
            String uri = "";
            if (uriObj instanceof String) {
                uri = (String) uriObj;
            }
            this.uri = uri;
        }

        @Override
        public void onResourceReady(Drawable resource,
                Transition<? super Drawable> transition) {
            // super runs first, so even a result for an older uri is drawn before the tag
            // comparison.
            super.onResourceReady(resource, transition);
            Object uri = view.getTag(R.id.mediapicker_fullUriKey);
            if (!this.uri.equals(uri)) { // 只有收到的事一模一样的Target才能生效
                return;
            }
            // The loadingKey tag may hold a View, which is hidden; any other value is ignored.
            Object loadingView = view.getTag(R.id.mediapicker_loadingKey);
            if (loadingView instanceof View) {
                ((View) loadingView).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Bitmap version of GifChatIvTarget, with the same uri tag rules for failure, clear, stop and
     * destroy.
     */
    private static class JpgChatIvTarget extends BitmapImageViewTarget {

        private final String uri;
        JpgChatIvTarget(ImageView imv) {
            super(imv);
            Object uriObj = imv.getTag(R.id.mediapicker_uriKey);
            String uri = "";
            if (uriObj instanceof String) {
                uri = (String) uriObj;
            }
            this.uri = uri;
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            Object uri = view.getTag(R.id.mediapicker_uriKey);
            if (!this.uri.equals(uri)) { // 只有收到的事一模一样的Target才能生效
                return;
            }
            super.onLoadFailed(errorDrawable);
            view.setTag(R.id.mediapicker_uriKey, "");
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {
            Object uri = view.getTag(R.id.mediapicker_uriKey);
            if (!this.uri.equals(uri)) { // 只有收到的事一模一样的Target才能生效
                return;
            }
            super.onLoadCleared(placeholder);
            view.setTag(R.id.mediapicker_uriKey, "");
        }

        @Override
        public void onStop() {
            Object uri = view.getTag(R.id.mediapicker_uriKey);
            if (!this.uri.equals(uri)) { // 只有收到的事一模一样的Target才能生效
                return;
            }
            view.setTag(R.id.mediapicker_uriKey, "");
        }

        @Override
        public void onDestroy() {
            Object uri = view.getTag(R.id.mediapicker_uriKey);
            if (!this.uri.equals(uri)) { // 只有收到的事一模一样的Target才能生效
                return;
            }
            view.setTag(R.id.mediapicker_uriKey, "");
        }
    }
    /**
     * Bitmap version of GifFullIvTarget: it draws the bitmap, then hides the loading view only
     * when the fullUriKey tag still equals the one captured at construction.
     */
    private static class JpgFullIvTarget extends BitmapImageViewTarget {

        private final String uri;
        JpgFullIvTarget(ImageView imv) {
            super(imv);
            Object uriObj = imv.getTag(R.id.mediapicker_fullUriKey);
            String uri = "";
            if (uriObj instanceof String) {
                uri = (String) uriObj;
            }
            this.uri = uri;
        }

        @Override
        public void onResourceReady(Bitmap resource,
                Transition<? super Bitmap> transition) {
            super.onResourceReady(resource, transition);
            Object uri = view.getTag(R.id.mediapicker_fullUriKey);
            if (!this.uri.equals(uri)) { // 只有收到的事一模一样的Target才能生效
                return;
            }
            Object loadingView = view.getTag(R.id.mediapicker_loadingKey);
            if (loadingView instanceof View) {
                ((View) loadingView).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Used by both type strategies, together with isFinishing, to drop requests for an Activity
     * that is going away.
     */
    private static boolean isDestroyed(Activity activity) {
        return activity.isDestroyed();
    }

}
