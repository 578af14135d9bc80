/*
 * Holds two experience-conference video URLs, one for simplified Chinese and one for every other
 * locale, and returns the one matching the selected locale. The single instance is built lazily
 * through Holder. Its constructor first loads defaults from DBConfig and then overrides them from
 * the USG configuration cache. That override is synchronous when the cache already has an address
 * config, and otherwise runs asynchronously on a sub-thread. When the asynchronous path changes
 * the Chinese URL, an ExperienceConfVideoUrlChangedState is posted on EventBus.
 */
package com.huawei.hwmconf.presentation.view.component.experienceconf;

import com.huawei.cloudlink.db.DBConfig;
import com.huawei.hwmbiz.login.model.config.Configuration;
import com.huawei.hwmbiz.setting.cache.USGConfigCache;
import com.huawei.hwmconf.presentation.eventbus.ExperienceConfVideoUrlChangedState;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.LanguageUtil;
import com.huawei.hwmlogger.HCLog;

import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class ExperienceConfVideoManager {

    private static final String TAG = ExperienceConfVideoManager.class.getSimpleName();
    private String chineseVideoUrl;
    private String otherLanguageVideoUrl;
    private ExperienceConfVideoManager() {
        initVideoUrl();
    }

    private void initVideoUrl() {
        // Order matters: defaults are loaded first, so a non-null config value replaces them and a
        // null value leaves the default in place.
        loadDefaultVideoUrl();
        loadVideoUrlFromUsgConfig();
    }

    private void loadDefaultVideoUrl() {
        chineseVideoUrl = DBConfig.Default.getInstance().getExperienceConfVideoUrlCN();
        otherLanguageVideoUrl = DBConfig.Default.getInstance().getExperienceConfVideoUrlEN();
    }

    private void loadVideoUrlFromUsgConfig() {
        Configuration config = USGConfigCache.getInstance(Utils.getApp()).getConfiguration();
        if (config != null && config.getAddressConfig() != null) {
            // Runs inside the constructor, before any caller can have read a URL, so no change
            // event is posted.
            updateUrlByUsgConfig(config, false);
            return;
        }
        // With no usable cached config, the cache is read on a sub-thread and the result arrives
        // later, so that path passes isNotify true.
        USGConfigCache.getInstance(Utils.getApp()).getCacheDataAsyncBlock()
                .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .subscribe(
                        cfg -> {
                            // A missing config or address config leaves the DBConfig defaults in
                            // use.
                            if (cfg == null || cfg.getAddressConfig() == null) {
                                HCLog.i(TAG, "configuration null or AddressConfig null");
                                return;
                            }
                            updateUrlByUsgConfig(cfg, true);
                        },
                        throwable -> HCLog.e(TAG, throwable.toString()));
    }

    private void updateUrlByUsgConfig(Configuration cfg, boolean isNotify) {
        if (cfg.getAddressConfig().getExperienceConfVideoUrlCN() != null) {
            String currentChineseVideoUrl = chineseVideoUrl;
            chineseVideoUrl = cfg.getAddressConfig().getExperienceConfVideoUrlCN();
            // The event is posted only for the Chinese URL and only when its value actually
            // differs; updating the other URL posts nothing.
            if (isNotify && !Objects.equals(currentChineseVideoUrl, chineseVideoUrl)) {
                ExperienceConfVideoUrlChangedState changedState = new ExperienceConfVideoUrlChangedState();
                EventBus.getDefault().post(changedState);
            }
        }
        if (cfg.getAddressConfig().getExperienceConfVideoUrlEN() != null) {
            otherLanguageVideoUrl = cfg.getAddressConfig().getExperienceConfVideoUrlEN();
        }
    }

    public static ExperienceConfVideoManager getInstance() {
        return ExperienceConfVideoManager.Holder.INSTANCE;
    }

    public String getVideoUrl() {
        // Compares locale strings. For example, zh_CN equals Locale.SIMPLIFIED_CHINESE.toString()
        // and gets the Chinese URL, while zh_TW or en_US gets the other one.
        String language = LanguageUtil.getSelectedLocale(Utils.getResContext()).toString();
        if (language.equals(Locale.SIMPLIFIED_CHINESE.toString())) {
            return chineseVideoUrl;
        } else {
            return otherLanguageVideoUrl;
        }
    }

    /**
     * The JVM initialises Holder only on the first getInstance call, and class initialisation runs
     * once even under concurrent calls.
     */
    private static class Holder {
        private static final ExperienceConfVideoManager INSTANCE = new ExperienceConfVideoManager();
    }
}
