/*
 * Holds the configuration tree (address, business, dynamic-resource and switch sections) in an
 * AbsCache that loads from memory, not from storage. Until setUSGConfig supplies a configuration,
 * a forced load emits a default that getDefaultConfiguration builds from the four getDefault*
 * builders. setUSGConfig replaces the cached value, keeps it for later forced loads and posts a
 * sticky ConfigChangeState. The section getters read the cache and fall back to freshly built
 * defaults when nothing is cached.
 */
package com.huawei.hwmbiz.setting.cache;

import android.app.Application;

import com.huawei.hwmbiz.eventbus.ConfigChangeState;
import com.huawei.hwmbiz.login.UsgDefaultConstant;
import com.huawei.hwmbiz.login.model.config.AddressConfig;
import com.huawei.hwmbiz.login.model.config.BizConfig;
import com.huawei.hwmbiz.login.model.config.Conf;
import com.huawei.hwmbiz.login.model.config.Configuration;
import com.huawei.hwmbiz.login.model.config.DynamicResConfig;
import com.huawei.hwmbiz.login.model.config.FreeAccountAd;
import com.huawei.hwmbiz.login.model.config.Im;
import com.huawei.hwmbiz.login.model.config.SwitchConfig;
import com.huawei.hwmfoundation.cache.AbsCache;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.rxjava3.core.Observable;

import org.greenrobot.eventbus.EventBus;

public class USGConfigCache extends AbsCache<Configuration> {
    private static final String TAG = USGConfigCache.class.getSimpleName();
    /**
     * Holds the last configuration given to setUSGConfig, or the default once forceLoad has built
     * it; it is null until one of those runs.
     */
    private Configuration mConfiguration;

    /**
     * Returns the instance that ApiFactory holds for this class; the method is synchronized, so
     * concurrent first calls run one after another.
     */
    public static synchronized USGConfigCache getInstance(Application application) {
        return ApiFactory.getInstance().getCacheInstane(USGConfigCache.class, application);
    }

    public USGConfigCache(Application application) {
        super("loadUSGConfigCache");
    }

    public Configuration getConfiguration() {
        return getCacheData();
    }

    @Override
    protected Observable<Configuration> forceLoad() {
        HCLog.i(TAG, "force load usg config");
        // The default is built only on the first load with nothing set; later loads emit the same
        // object again, so a configuration set through setUSGConfig survives a forced reload.
        if (mConfiguration == null) {
            mConfiguration = getDefaultConfiguration();
        }
        return Observable.just(mConfiguration);
    }

    public void setUSGConfig(Configuration newConfiguration) {
        HCLog.i(TAG, "set USG config");
        // The cache is updated before the sticky event is posted, so subscribers that react to
        // ConfigChangeState read the new configuration through getCacheData.
        setCacheData(newConfiguration);
        mConfiguration = newConfiguration;
        EventBus.getDefault().postSticky(new ConfigChangeState());
    }

    @Override
    protected void beforeSetNewCacheData(Configuration newData) {

    }

    public SwitchConfig getSwitchConfig() {
        Configuration configuration = getCacheData();
        // The cached section is returned as it is, and it can be null if the cached configuration
        // has no switch section; the default is used only when no configuration is cached at all.
        if (configuration != null) {
            return configuration.getSwitchConfig();
        }

        return getDefaultSwitchConfig();
    }

    public BizConfig getBizConfig() {
        Configuration configuration = getCacheData();
        // As with getSwitchConfig, only a missing configuration falls back to the default; a
        // cached configuration without a business section yields null.
        if (configuration != null) {
            return configuration.getBizConfig();
        }

        return getDefaultBizConfig();
    }

    /**
     * Each call returns a new object, so a caller can change it without affecting later defaults.
     * Every switch is 0 except the microphone and camera states at -1 and auto-upgrade at 1.
     */
    public SwitchConfig getDefaultSwitchConfig() {
        SwitchConfig switchConfig = new SwitchConfig();
        switchConfig.setUploadKeyLogSwitch(0);
        switchConfig.setIdeahubActivationSwitch(0);
        switchConfig.setConfMicrophoneState(-1);
        switchConfig.setConfCameraState(-1);
        switchConfig.setInviteOpenCamera(0);
        switchConfig.setForceCloseCamera(0);
        switchConfig.setSharingLocked(0);
        switchConfig.setLagDetection(0);
        switchConfig.setHarmonyContinuationSwitch(0);
        switchConfig.setDisable360Vrbk(0);
        switchConfig.setDisableHMEVrbk(0);
        switchConfig.setAutoUpgradeSwitch(1);
        return switchConfig;
    }

    /**
     * Entries without a constant default get the empty string rather than null, so readers get an
     * empty value instead of a null one.
     */
    public AddressConfig getDefaultAddressConfig() {
        AddressConfig addressConfig = new AddressConfig();
        addressConfig.setFeedbackToOpsAddress("");
        addressConfig.setChineseHelpUrl("");
        addressConfig.setOtherLanguagesHelpUrl("");
        addressConfig.setCastHelpUrl(UsgDefaultConstant.DEFAULT_CAST_HELP_URL);
        addressConfig.setIdeahubActivationAddressCN(UsgDefaultConstant.DEFAULT_IDEAHUB_ACTIVATION_ADDRESS_CN);
        addressConfig.setIdeahubActivationAddressINT(UsgDefaultConstant.DEFAULT_IDEAHUB_ACTIVATION_ADDRESS_INT);
        addressConfig.setPriceAddressCN(UsgDefaultConstant.DEFAULT_PRICE_ADDRESS_CN);
        addressConfig.setPriceAddressEN(UsgDefaultConstant.DEFAULT_PRICE_ADDRESS_EN);
        addressConfig.setSmartRoomsActivationAddressCN(UsgDefaultConstant.DEFAULT_SMARTROOMS_ACTIVATION_ADDRESS_CN);
        addressConfig.setSmartRoomsActivationAddressINT(UsgDefaultConstant.DEFAULT_SMARTROOMS_ACTIVATION_ADDRESS_INT);
        addressConfig.setInternetAddress("");
        addressConfig.setMiddleAddress("");
        addressConfig.setThirdPartyDataShare(UsgDefaultConstant.DEFAULT_THIRD_PARTY_DATA_SHARE);
        return addressConfig;
    }

    /**
     * Fills the Conf, Im and FreeAccountAd parts with literal defaults and wraps them in one
     * BizConfig; these are the only three parts set on it.
     */
    public BizConfig getDefaultBizConfig() {
        Conf conf = new Conf();
        conf.setOutgoingShowNumber("000-55550100");
        conf.setOutgoingShowNumberCNAndEN("000-55550101");
        conf.setAttendeeNumberLimit(5);
        conf.setAudienceNumberLimit(10);
        conf.setInactiveConfMaxConfLen(45);
        conf.setUse16VideoPadHardwareWhiteList(UsgDefaultConstant.USE_16_VIDEO_PAD_HARDWARE_WHITE_LIST);
        conf.setConfListDayRange(30);
        conf.setHideNewFuctionTips(UsgDefaultConstant.DEFAULT_HIDE_NEW_FUCTION_TIPS_LIST);
        conf.setSmartRooms360PVideoCountLimit(9);
        conf.setSmartRoomsMaxGalleryVideoView(9);

        Im im = new Im();
        im.setLimitText(3000);

        FreeAccountAd freeAccountAd = new FreeAccountAd();
        // The display texts come in Chinese and English pairs, and the person and enterprise
        // variants hold the same text.
        freeAccountAd.setChineseFreePersonConfResources("50方云会议室");
        freeAccountAd.setChineseFreeEnterpriseConfResources("50方云会议室");
        freeAccountAd.setEnglishFreePersonConfResources("50 in cloud meeting room");
        freeAccountAd.setEnglishFreeEnterpriseConfResources("50 in cloud meeting room");

        freeAccountAd.setChineseFreePersonSingleConfDuration("限时45分钟");
        freeAccountAd.setEnglishFreePersonSingleConfDuration("45 min");
        freeAccountAd.setChineseFreeEnterpriseSingleConfDuration("限时45分钟");
        freeAccountAd.setEnglishFreeEnterpriseSingleConfDuration("45 min");

        freeAccountAd.setChineseEnterpriseManagementFirstItem("开通企业通讯录");
        freeAccountAd.setEnglishEnterpriseManagementFirstItem("Corporate directory");
        freeAccountAd.setChineseEnterpriseManagementSecondItem("可添加和管理成员");
        freeAccountAd.setEnglishEnterpriseManagementSecondItem("Member management");

        freeAccountAd.setChineseImprovedMeetingExperienceFirstItem("灵活组会，最高可达50名参会者（单次45分钟）");
        freeAccountAd.setEnglishImprovedMeetingExperienceFirstItem("Flexible meetings with up to 50 participants and 45 minutes per meeting");
        freeAccountAd.setChineseImprovedMeetingExperienceSecondItem("多种方式组织会议，轻松又便捷");
        freeAccountAd.setEnglishImprovedMeetingExperienceSecondItem("Plenty of ways to easily organize meetings");
        freeAccountAd.setChineseImprovedMeetingExperienceThirdItem("全方位隐私保护，会议更安全");
        freeAccountAd.setEnglishImprovedMeetingExperienceThirdItem("Comprehensive privacy protection");

        BizConfig bizConfig = new BizConfig();
        bizConfig.setConf(conf);
        bizConfig.setIm(im);
        bizConfig.setFreeAccountAd(freeAccountAd);
        return bizConfig;
    }

    public DynamicResConfig getDefaultDynamicConfig() {
        // Returned with only what its constructor sets; no fields are filled in here.
        return new DynamicResConfig();
    }

    /**
     * Each section comes from its own getDefault* builder, so the result shares no objects with
     * any earlier default.
     */
    public Configuration getDefaultConfiguration() {
        Configuration configuration = new Configuration();
        configuration.setAddressConfig(getDefaultAddressConfig());
        configuration.setBizConfig(getDefaultBizConfig());
        configuration.setDynamicResConfig(getDefaultDynamicConfig());
        configuration.setSwitchConfig(getDefaultSwitchConfig());
        return configuration;
    }
}
