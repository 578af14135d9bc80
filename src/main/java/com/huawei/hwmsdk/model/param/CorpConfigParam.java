package com.huawei.hwmsdk.model.param;

import com.huawei.hwmsdk.enums.AdminType;
import com.huawei.hwmsdk.enums.UserType;
import com.huawei.hwmsdk.model.result.CommonConfig;

import java.util.List;

/**
 * 企业配置参数实体
 */
public class CorpConfigParam {
    /**
     * 预约短信开关
     */
    private boolean isSMSEnable;
    /**
     * 会议敏感词配置
     */
    private String sensitiveWord;
    /**
     * Pstn已支持
     */
    private boolean enablePstn;
    /**
     * 云录制权限
     */
    private boolean hasRecordPerm;
    /**
     * 是否支持ai智能录制
     */
    private boolean enableAiConfRecord;
    /**
     * 是否支持高清视频能力
     */
    private boolean enableHighResolution;
    /**
     * PSTN号码
     */
    private String pstnNumber;
    /**
     * 是否支持等候室
     */
    private boolean supportWaitingRoom;
    /**
     * 是否支持检测VAD
     */
    private boolean supportVad;
    /**
     * 公共配置个数
     */
    private int configNumber;
    /**
     * 公共配置
     */
    private List<CommonConfig> commonConfigs;
    /**
     * 企业名称
     */
    private String corpName;
    /**
     * 管理员类型
     */
    private AdminType adminType;
    /**
     * 用户类型
     */
    private UserType userType;
    /**
     * 开关控制预约会议邀请参会人
     */
    private boolean isCorpEnableInvitation;
    /**
     * 共享程序类型
     */
    private int shareProgrameType;
    /**
     * vmr包总量
     */
    private int vmrPkgCount;
    /**
     * vmr包已使用数量
     */
    private int vmrPkgUsedCount;
    /**
     * 是否开启带宽检测
     */
    private boolean enableDetectMaxBWE;
    /**
     * 最大码率值
     */
    private int maxBitrateValue;
    /**
     * 弹幕开关
     */
    private boolean barrageSwitch;
    /**
     * 是否允许访客在主持人会议之前入会
     */
    private boolean allowGuestStartConf;
    /**
     * 访客入会的会议承载时间
     */
    private int allowGuestStartConfTime;
    /**
     * 是否显示企业指南
     */
    private boolean corpEnableGuide;
    /**
     * 是否开启石墨应用开关
     */
    private boolean enableShiMoDocsApplication;
    /**
     * 是否显示石墨文档
     */
    private boolean isDisplayShiMoDocument;
    /**
     * 是否开启远程标注
     */
    private boolean enableRequestAnnotation;

    /**
     * 设置是否开启预约短信
     *
     * @param isSMSEnable 是否开启预约短信
     * @return 企业配置参数实体
     */
    public CorpConfigParam setIsSMSEnable(boolean isSMSEnable) {
        // Each setter only stores its value and returns this for chaining; no setter reads or
        // changes another field.
        this.isSMSEnable = isSMSEnable;
        return this;
    }

    /**
     * 获取是否开启预约短信
     *
     * @return 是否开启预约短信
     */
    public boolean getIsSMSEnable() {
        return isSMSEnable;
    }

    /**
     * 设置会议敏感词配置
     *
     * @param sensitiveWord 会议敏感词配置
     * @return 企业配置参数实体
     */
    public CorpConfigParam setSensitiveWord(String sensitiveWord) {
        // The sensitive word configuration is kept as one String exactly as given; no splitting or
        // parsing happens here.
        this.sensitiveWord = sensitiveWord;
        return this;
    }

    /**
     * 获取会议敏感词配置
     *
     * @return 会议敏感词
     */
    public String getSensitiveWord() {
        return sensitiveWord;
    }

    /**
     * 设置Pstn已支持
     *
     * @param enablePstn Pstn是否已支持
     * @return 企业配置参数实体
     */
    public CorpConfigParam setEnablePstn(boolean enablePstn) {
        // enablePstn and pstnNumber are independent: a number may be stored while the flag is
        // false, and the flag may be true with a null number.
        this.enablePstn = enablePstn;
        return this;
    }

    /**
     * 获取Pstn已支持
     *
     * @return Pstn已支持
     */
    public boolean getEnablePstn() {
        return enablePstn;
    }

    /**
     * 设置云录制权限
     *
     * @param hasRecordPerm 云录制权限
     * @return 企业配置参数实体
     */
    public CorpConfigParam setHasRecordPerm(boolean hasRecordPerm) {
        // hasRecordPerm and enableAiConfRecord are independent; either may be true while the other
        // is false.
        this.hasRecordPerm = hasRecordPerm;
        return this;
    }

    /**
     * 获取云录制权限
     *
     * @return 云录制权限
     */
    public boolean getHasRecordPerm() {
        return hasRecordPerm;
    }

    /**
     * 设置是否支持ai智能录制
     *
     * @param enableAiConfRecord 是否支持ai智能录制
     * @return 企业配置参数实体
     */
    public CorpConfigParam setEnableAiConfRecord(boolean enableAiConfRecord) {
        this.enableAiConfRecord = enableAiConfRecord;
        return this;
    }

    /**
     * 获取是否支持ai智能录制
     *
     * @return 是否支持ai智能录制
     */
    public boolean getEnableAiConfRecord() {
        return enableAiConfRecord;
    }

    /**
     * 设置是否支持高清视频能力
     *
     * @param enableHighResolution 是否支持高清视频能力
     * @return 企业配置参数实体
     */
    public CorpConfigParam setEnableHighResolution(boolean enableHighResolution) {
        // Reads false until set; enableHighResolution has no link to maxBitrateValue in this
        // class.
        this.enableHighResolution = enableHighResolution;
        return this;
    }

    /**
     * 获取是否支持高清视频能力
     *
     * @return 是否支持高清视频能力
     */
    public boolean getEnableHighResolution() {
        return enableHighResolution;
    }

    /**
     * 设置PSTN号码
     *
     * @param pstnNumber PSTN号码
     * @return 企业配置参数实体
     */
    public CorpConfigParam setPstnNumber(String pstnNumber) {
        this.pstnNumber = pstnNumber;
        return this;
    }

    /**
     * 获取PSTN号码
     *
     * @return PSTN号码
     */
    public String getPstnNumber() {
        return pstnNumber;
    }

    /**
     * 设置是否支持等候室
     *
     * @param supportWaitingRoom 是否支持等候室
     * @return 企业配置参数实体
     */
    public CorpConfigParam setSupportWaitingRoom(boolean supportWaitingRoom) {
        this.supportWaitingRoom = supportWaitingRoom;
        return this;
    }

    /**
     * 获取是否支持等候室
     *
     * @return 是否支持等候室
     */
    public boolean getSupportWaitingRoom() {
        return supportWaitingRoom;
    }

    /**
     * 设置是否支持检测VAD
     *
     * @param supportVad 是否支持检测VAD
     * @return 企业配置参数实体
     */
    public CorpConfigParam setSupportVad(boolean supportVad) {
        this.supportVad = supportVad;
        return this;
    }

    /**
     * 获取是否支持检测VAD
     *
     * @return 检测VAD
     */
    public boolean getSupportVad() {
        return supportVad;
    }

    /**
     * 设置公共配置个数
     *
     * @param configNumber 公共配置个数
     * @return 企业配置参数实体
     */
    public CorpConfigParam setConfigNumber(int configNumber) {
        // configNumber is not derived from commonConfigs and is not updated by setCommonConfigs.
        // E.g. a list of 4 entries with configNumber left unset still reports 0.
        this.configNumber = configNumber;
        return this;
    }

    /**
     * 获取公共配置个数
     *
     * @return 公共配置个数
     */
    public int getConfigNumber() {
        return configNumber;
    }

    /**
     * 设置公共配置
     *
     * @param commonConfigs 公共配置
     * @return 企业配置参数实体
     */
    public CorpConfigParam setCommonConfigs(List<CommonConfig> commonConfigs) {
        // The list reference is stored, not copied; later changes by the caller are visible
        // through getCommonConfigs, which returns that same instance or null.
        this.commonConfigs = commonConfigs;
        return this;
    }

    /**
     * 获取公共配置
     *
     * @return 公共配置
     */
    public List<CommonConfig> getCommonConfigs() {
        return commonConfigs;
    }

    /**
     * 设置企业名称
     *
     * @param corpName 企业名称
     * @return 企业配置参数实体
     */
    public CorpConfigParam setCorpName(String corpName) {
        // The corporation name is stored as given, so null or an empty string passes through
        // unchanged.
        this.corpName = corpName;
        return this;
    }

    /**
     * 获取企业名称
     *
     * @return 企业名称
     */
    public String getCorpName() {
        return corpName;
    }

    /**
     * 设置管理员类型
     *
     * @param adminType 管理员类型
     * @return 企业配置参数实体
     */
    public CorpConfigParam setAdminType(AdminType adminType) {
        // Enum fields such as adminType and userType read null until their setters are called.
        this.adminType = adminType;
        return this;
    }

    /**
     * 获取管理员类型
     *
     * @return 管理员类型
     */
    public AdminType getAdminType() {
        return adminType;
    }

    /**
     * 设置用户类型
     *
     * @param userType 用户类型
     * @return 企业配置参数实体
     */
    public CorpConfigParam setUserType(UserType userType) {
        this.userType = userType;
        return this;
    }

    /**
     * 获取用户类型
     *
     * @return 用户类型
     */
    public UserType getUserType() {
        return userType;
    }

    /**
     * 设置是否开启预约会议邀请参会人
     *
     * @param isCorpEnableInvitation 是否开启预约会议邀请参会人
     * @return 企业配置参数实体
     */
    public CorpConfigParam setIsCorpEnableInvitation(boolean isCorpEnableInvitation) {
        this.isCorpEnableInvitation = isCorpEnableInvitation;
        return this;
    }

    /**
     * 获取开关控制预约会议邀请参会人
     *
     * @return 控制预约会议邀请参会人开关
     */
    public boolean getIsCorpEnableInvitation() {
        return isCorpEnableInvitation;
    }

    /**
     * 设置共享程序类型
     *
     * @param shareProgrameType 共享程序类型
     * @return 企业配置参数实体
     */
    public CorpConfigParam setShareProgrameType(int shareProgrameType) {
        // shareProgrameType is a plain int with no range check; it reads 0 until set.
        this.shareProgrameType = shareProgrameType;
        return this;
    }

    /**
     * 获取共享程序类型
     *
     * @return 共享程序类型
     */
    public int getShareProgrameType() {
        return shareProgrameType;
    }

    /**
     * 设置vmr包总量
     *
     * @param vmrPkgCount vmr包总量
     * @return 企业配置参数实体
     */
    public CorpConfigParam setVmrPkgCount(int vmrPkgCount) {
        // vmrPkgCount and vmrPkgUsedCount are not checked against each other; a used count of 5
        // with a total of 3 is stored as is, and their difference can be negative.
        this.vmrPkgCount = vmrPkgCount;
        return this;
    }

    /**
     * 获取vmr包总量
     *
     * @return vmr包总量
     */
    public int getVmrPkgCount() {
        return vmrPkgCount;
    }

    /**
     * 设置vmr包已使用数量
     *
     * @param vmrPkgUsedCount vmr包已使用数量
     * @return 企业配置参数实体
     */
    public CorpConfigParam setVmrPkgUsedCount(int vmrPkgUsedCount) {
        this.vmrPkgUsedCount = vmrPkgUsedCount;
        return this;
    }

    /**
     * 获取vmr包已使用数量
     *
     * @return vmr包已使用数量
     */
    public int getVmrPkgUsedCount() {
        return vmrPkgUsedCount;
    }

    /**
     * 设置是否开启带宽检测
     *
     * @param enableDetectMaxBWE 是否开启带宽检测
     * @return 企业配置参数实体
     */
    public CorpConfigParam setEnableDetectMaxBWE(boolean enableDetectMaxBWE) {
        this.enableDetectMaxBWE = enableDetectMaxBWE;
        return this;
    }

    /**
     * 获取是否开启带宽检测
     *
     * @return 是否开启带宽检测
     */
    public boolean getEnableDetectMaxBWE() {
        return enableDetectMaxBWE;
    }

    /**
     * 设置最大码率值
     *
     * @param maxBitrateValue 最大码率值
     * @return 企业配置参数实体
     */
    public CorpConfigParam setMaxBitrateValue(int maxBitrateValue) {
        // maxBitrateValue accepts any int, including zero or negative values, and is independent
        // of enableDetectMaxBWE.
        this.maxBitrateValue = maxBitrateValue;
        return this;
    }

    /**
     * 获取最大码率值
     *
     * @return 最大码率值
     */
    public int getMaxBitrateValue() {
        return maxBitrateValue;
    }

    /**
     * 设置开启弹幕开关
     *
     * @param barrageSwitch 开启弹幕开关
     * @return 企业配置参数实体
     */
    public CorpConfigParam setBarrageSwitch(boolean barrageSwitch) {
        this.barrageSwitch = barrageSwitch;
        return this;
    }

    /**
     * 获取开启弹幕开关
     *
     * @return 弹幕开关
     */
    public boolean getBarrageSwitch() {
        return barrageSwitch;
    }

    /**
     * 设置是否允许访客在主持人会议之前入会
     *
     * @param allowGuestStartConf 是否允许访客在主持人会议之前入会
     * @return 企业配置参数实体
     */
    public CorpConfigParam setAllowGuestStartConf(boolean allowGuestStartConf) {
        // This flag and allowGuestStartConfTime are independent; the time is kept even when the
        // flag is false. BookConfParam has fields of the same names that are not linked to these.
        this.allowGuestStartConf = allowGuestStartConf;
        return this;
    }

    /**
     * 获取是否允许访客在主持人会议之前入会
     *
     * @return 是否允许访客在主持人会议之前入会
     */
    public boolean getAllowGuestStartConf() {
        return allowGuestStartConf;
    }

    /**
     * 设置访客在主持人会议之前入会的会议承载时间
     *
     * @param allowGuestStartConfTime 访客在主持人会议之前入会的会议承载时间
     * @return 企业配置参数实体
     */
    public CorpConfigParam setAllowGuestStartConfTime(int allowGuestStartConfTime) {
        this.allowGuestStartConfTime = allowGuestStartConfTime;
        return this;
    }

    /**
     * 获取访客在主持人会议之前入会的会议承载时间
     *
     * @return 访客在主持人会议之前入会的会议承载时间
     */
    public int getAllowGuestStartConfTime() {
        return allowGuestStartConfTime;
    }

    /**
     * 设置是否显示企业指南
     *
     * @param corpEnableGuide 是否显示企业指南
     * @return 企业配置参数实体
     */
    public CorpConfigParam setCorpEnableGuide(boolean corpEnableGuide) {
        this.corpEnableGuide = corpEnableGuide;
        return this;
    }

    /**
     * 获取是否显示企业指南
     *
     * @return 是否显示企业指南
     */
    public boolean getCorpEnableGuide() {
        return corpEnableGuide;
    }

    /**
     * 设置是否开启石墨文档能力
     *
     * @param enableShiMoDocsApplication 是否开启石墨文档能力
     * @return 企业配置参数实体
     */
    public CorpConfigParam setEnableShiMoDocsApplication(boolean enableShiMoDocsApplication) {
        // enableShiMoDocsApplication and isDisplayShiMoDocument are separate flags; setting one
        // never sets the other.
        this.enableShiMoDocsApplication = enableShiMoDocsApplication;
        return this;
    }

    /**
     * 获取是否开启石墨文档能力
     *
     * @return 是否开启石墨文档能力
     */
    public boolean getEnableShiMoDocsApplication() {
        return enableShiMoDocsApplication;
    }

    /**
     * 设置是否显示石墨文档
     *
     * @param isDisplayShiMoDocument 是否显示石墨文档
     * @return 企业配置参数实体
     */
    public CorpConfigParam setIsDisplayShiMoDocument(boolean isDisplayShiMoDocument) {
        this.isDisplayShiMoDocument = isDisplayShiMoDocument;
        return this;
    }

    /**
     * 获取是否显示石墨文档
     *
     * @return 是否显示石墨文档
     */
    public boolean getIsDisplayShiMoDocument() {
        return isDisplayShiMoDocument;
    }

    /**
     * 设置是否允许开启远程标注
     *
     * @param enableRequestAnnotation 是否允许开启远程标注
     * @return 企业配置参数实体
     */
    public CorpConfigParam setEnableRequestAnnotation(boolean enableRequestAnnotation) {
        // Reads false until set, as every boolean field in this class does when its setter is
        // skipped.
        this.enableRequestAnnotation = enableRequestAnnotation;
        return this;
    }

    /**
     * 获取是否允许开启远程标注
     *
     * @return 是否允许开启远程标注
     */
    public boolean getEnableRequestAnnotation() {
        return enableRequestAnnotation;
    }
}
