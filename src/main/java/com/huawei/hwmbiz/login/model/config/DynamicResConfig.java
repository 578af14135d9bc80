package com.huawei.hwmbiz.login.model.config;

/**
 * Where the AI, background-blur and super-resolution models are downloaded from, with their versions and signatures.
 */
public class DynamicResConfig {
    private String aiModelURL;

    private String aiModelVersion;

    private String aiModelClientMinVersion;

    private String aiModelSignature;

    private String backgroudBlurURL;

    private String backgroudBlurVersion;

    private String backgroudBlurClientMinVersion;

    private String backgroudBlurSignature;

    private String superResolutionURL;

    private String superResolutionVersion;

    private String superResolutionClientMinVersion;

    private String superResolutionSignature;

    public String getAiModelURL() {
        return aiModelURL;
    }

    public void setAiModelURL(String aiModelURL) {
        this.aiModelURL = aiModelURL;
    }

    public String getAiModelVersion() {
        return aiModelVersion;
    }

    public void setAiModelVersion(String aiModelVersion) {
        this.aiModelVersion = aiModelVersion;
    }

    public String getAiModelClientMinVersion() {
        return aiModelClientMinVersion;
    }

    public void setAiModelClientMinVersion(String aiModelClientMinVersion) {
        this.aiModelClientMinVersion = aiModelClientMinVersion;
    }

    public String getAiModelSignature() {
        return aiModelSignature;
    }

    public void setAiModelSignature(String aiModelSignature) {
        this.aiModelSignature = aiModelSignature;
    }

    public String getBackgroudBlurURL() {
        return backgroudBlurURL;
    }

    public void setBackgroudBlurURL(String backgroudBlurURL) {
        this.backgroudBlurURL = backgroudBlurURL;
    }

    public String getBackgroudBlurVersion() {
        return backgroudBlurVersion;
    }

    public void setBackgroudBlurVersion(String backgroudBlurVersion) {
        this.backgroudBlurVersion = backgroudBlurVersion;
    }

    public String getBackgroudBlurClientMinVersion() {
        return backgroudBlurClientMinVersion;
    }

    public void setBackgroudBlurClientMinVersion(String backgroudBlurClientMinVersion) {
        this.backgroudBlurClientMinVersion = backgroudBlurClientMinVersion;
    }

    public String getBackgroudBlurSignature() {
        return backgroudBlurSignature;
    }

    public void setBackgroudBlurSignature(String backgroudBlurSignature) {
        this.backgroudBlurSignature = backgroudBlurSignature;
    }

    public String getSuperResolutionURL() {
        return superResolutionURL;
    }

    public void setSuperResolutionURL(String superResolutionURL) {
        this.superResolutionURL = superResolutionURL;
    }

    public String getSuperResolutionVersion() {
        return superResolutionVersion;
    }

    public void setSuperResolutionVersion(String superResolutionVersion) {
        this.superResolutionVersion = superResolutionVersion;
    }

    public String getSuperResolutionClientMinVersion() {
        return superResolutionClientMinVersion;
    }

    public void setSuperResolutionClientMinVersion(String superResolutionClientMinVersion) {
        this.superResolutionClientMinVersion = superResolutionClientMinVersion;
    }

    public String getSuperResolutionSignature() {
        return superResolutionSignature;
    }

    public void setSuperResolutionSignature(String superResolutionSignature) {
        this.superResolutionSignature = superResolutionSignature;
    }
}
