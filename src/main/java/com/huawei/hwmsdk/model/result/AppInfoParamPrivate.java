package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.ClientType;
import com.huawei.hwmsdk.enums.DevicePerformanceLevel;
import com.huawei.hwmsdk.model.param.AppInfoParam;

/**
 * AppInfoParamPrivate
 */
public class AppInfoParamPrivate extends AppInfoParam {
    /**
     * The setters here return AppInfoParamPrivate, so a chain made only of them keeps the subclass
     * type.
     */
    private ClientType clientType;

    /**
     * Defaults to false, so a flag never set reads the same as one set to false.
     */
    private boolean isWelink;

    /**
     * Terminal type, app version and OS name are opaque strings. Nothing in this class parses or
     * compares them.
     */
    private String terminalType;

    private String appVersion;

    private String osName;

    private String deviceModel;

    /**
     * Null until setDeviceLevel runs, and no default level is applied here.
     */
    private DevicePerformanceLevel deviceLevel;

    /**
     * The path fields are plain strings stored as given. Nothing checks that a path exists or is
     * readable, and null means never set.
     */
    private String pcBsMoudlePath;

    private String pcBsMoudleCpuPath;

    private String pcSegProcPath;

    private String pcSegCoordPath;

    private String virtualBackgroundPluginModelPath;

    private String frameworksPath;

    /**
     * Defaults to 0 when not set. There is no range check, so zero and negative values reach the
     * reader unchanged.
     */
    private int logKeepDays;

    /**
     * Separate from clientType above: this one is a free string, while clientType is an enum.
     * Setting one does not change the other.
     */
    private String cfgClientType;

    /**
     * Sets ps client type.
     *
     * @param clientType clientType
     * @return AppInfoParamPrivate
     */
    public AppInfoParamPrivate setClientType(ClientType clientType) {
        // Each setter overwrites the previous value and returns this. If a field is set twice in
        // one chain, the last call wins.
        this.clientType = clientType;
        return this;
    }

    /**
     * Gets ps client type.
     *
     * @return clientType The value of clientType
     */
    public ClientType getClientType() {
        return clientType;
    }

    /**
     * Sets Is Welink Or not.
     *
     * @param isWelink at the function of welink
     * @return AppInfoParamPrivate
     */
    public AppInfoParamPrivate setIsWelink(boolean isWelink) {
        this.isWelink = isWelink;
        return this;
    }

    /**
     * Gets Is Welink.
     *
     * @return isWelink The value of isWelink
     */
    public boolean getIsWelink() {
        return isWelink;
    }

    /**
     * Sets terminal type.
     *
     * @param terminalType terminalType
     * @return AppInfoParamPrivate
     */
    public AppInfoParamPrivate setTerminalType(String terminalType) {
        this.terminalType = terminalType;
        return this;
    }

    /**
     * Gets terminal type.
     *
     * @return terminalType terminalType The value of terminalType
     */
    public String getTerminalType() {
        return terminalType;
    }

    /**
     * Sets app version.
     *
     * @param appVersion appVersion
     * @return AppInfoParamPrivate
     */
    public AppInfoParamPrivate setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    /**
     * Gets app Version.
     *
     * @return appVersion appVersion The value of appVersion
     */
    public String getAppVersion() {
        return appVersion;
    }

    /**
     * Sets os name.
     *
     * @param osName osName
     * @return AppInfoParamPrivate
     */
    public AppInfoParamPrivate setOsName(String osName) {
        this.osName = osName;
        return this;
    }

    /**
     * Gets os name.
     *
     * @return osName osName The value of osName
     */
    public String getOsName() {
        return osName;
    }

    /**
     * Sets device model.
     *
     * @param deviceModel deviceModel
     * @return AppInfoParamPrivate
     */
    public AppInfoParamPrivate setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
        return this;
    }

    /**
     * Gets device model.
     *
     * @return deviceModel deviceModel
     */
    public String getDeviceModel() {
        return deviceModel;
    }

    /**
     * Sets device Level.
     *
     * @param deviceLevel deviceLevel
     * @return AppInfoParamPrivate
     */
    public AppInfoParamPrivate setDeviceLevel(DevicePerformanceLevel deviceLevel) {
        this.deviceLevel = deviceLevel;
        return this;
    }

    /**
     * Gets device Level.
     *
     * @return deviceLevel deviceLevel
     */
    public DevicePerformanceLevel getDeviceLevel() {
        return deviceLevel;
    }

    /**
     * Sets pc Bs Moudle Path.
     *
     * @param pcBsMoudlePath pcBsMoudlePath
     * @return AppInfoParamPrivate
     */
    public AppInfoParamPrivate setPcBsMoudlePath(String pcBsMoudlePath) {
        this.pcBsMoudlePath = pcBsMoudlePath;
        return this;
    }

    /**
     * Gets pc Bs Moudle Path.
     *
     * @return pcBsMoudlePath pcBsMoudlePath
     */
    public String getPcBsMoudlePath() {
        return pcBsMoudlePath;
    }

    /**
     * Sets pc Bs Moudle Cpu Path.
     *
     * @param pcBsMoudleCpuPath pcBsMoudleCpuPath
     * @return AppInfoParamPrivate
     */
    public AppInfoParamPrivate setPcBsMoudleCpuPath(String pcBsMoudleCpuPath) {
        this.pcBsMoudleCpuPath = pcBsMoudleCpuPath;
        return this;
    }

    /**
     * Gets pc Bs Moudle Cpu Path.
     *
     * @return pcBsMoudleCpuPath pcBsMoudleCpuPath
     */
    public String getPcBsMoudleCpuPath() {
        return pcBsMoudleCpuPath;
    }

    /**
     * Sets pc Seg Proc Path.
     *
     * @param pcSegProcPath pcSegProcPath
     * @return AppInfoParamPrivate
     */
    public AppInfoParamPrivate setPcSegProcPath(String pcSegProcPath) {
        this.pcSegProcPath = pcSegProcPath;
        return this;
    }

    /**
     * Gets pc Seg Proc Path.
     *
     * @return pcSegProcPath pcSegProcPath
     */
    public String getPcSegProcPath() {
        return pcSegProcPath;
    }

    /**
     * Sets pc Seg Coord Path.
     *
     * @param pcSegCoordPath pcSegCoordPath
     * @return AppInfoParamPrivate
     */
    public AppInfoParamPrivate setPcSegCoordPath(String pcSegCoordPath) {
        this.pcSegCoordPath = pcSegCoordPath;
        return this;
    }

    /**
     * Gets pc Seg Coord Path.
     *
     * @return pcSegCoordPath pcSegCoordPath
     */
    public String getPcSegCoordPath() {
        return pcSegCoordPath;
    }

    /**
     * Sets virtual background plugin model path.
     *
     * @param virtualBackgroundPluginModelPath virtual background plugin model path
     * @return AppInfoParamPrivate
     */
    public AppInfoParamPrivate setVirtualBackgroundPluginModelPath(String virtualBackgroundPluginModelPath) {
        // Stored as given, like the other paths, and returned unchanged by the getter.
        this.virtualBackgroundPluginModelPath = virtualBackgroundPluginModelPath;
        return this;
    }

    /**
     * Gets virtual background plugin model path.
     *
     * @return virtualBackgroundPluginModelPath virtual background plugin model path
     */
    public String getVirtualBackgroundPluginModelPath() {
        return virtualBackgroundPluginModelPath;
    }

    /**
     * Sets frameworks path.
     *
     * @param frameworksPath frameworks path
     * @return AppInfoParamPrivate
     */
    public AppInfoParamPrivate setFrameworksPath(String frameworksPath) {
        this.frameworksPath = frameworksPath;
        return this;
    }

    /**
     * Gets frameworks path.
     *
     * @return frameworksPath frameworks path
     */
    public String getFrameworksPath() {
        return frameworksPath;
    }

    /**
     * Sets log max keep days.
     *
     * @param logKeepDays log max keep days.
     * @return AppInfoParamPrivate
     */
    public AppInfoParamPrivate setLogKeepDays(int logKeepDays) {
        this.logKeepDays = logKeepDays;
        return this;
    }

    /**
     * Gets LogKeepDays log max keep days.
     *
     * @return LogKeepDays log max keep days.
     */
    public int getLogKeepDays() {
        return logKeepDays;
    }

    /**
     * set cfgClientType
     *
     * @param cfgClientType cfg client type
     * @return AppInfoParamPrivate
     */
    public AppInfoParamPrivate setCfgClientType(String cfgClientType) {
        this.cfgClientType = cfgClientType;
        return this;
    }

    /**
     * get cfgClientType
     *
     * @return cfgClientType
     */
    public String getCfgClientType() {
        return cfgClientType;
    }
}
