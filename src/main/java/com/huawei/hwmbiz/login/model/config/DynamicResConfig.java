/*
 * Read-only bean with no setters: its twelve strings are filled only by writing the fields
 * directly and stay null otherwise. They form three groups of four (URL, version, minimum client
 * version and signature), one for each downloadable model, and a reader handling one model takes
 * all four values from the same group.
 */
package com.huawei.hwmbiz.login.model.config;

/**
 * Where the AI, background-blur and super-resolution models are downloaded from, with their versions and signatures.
 */
public class DynamicResConfig {
    private String aiModelURL;

    private String aiModelVersion;

    /**
     * Versions are held as strings, so any comparison with the app version is left to the reader.
     */
    private String aiModelClientMinVersion;

    /**
     * The signature is kept as text beside the URL; nothing here checks a download against it.
     */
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

    public String getAiModelVersion() {
        return aiModelVersion;
    }

    public String getAiModelClientMinVersion() {
        return aiModelClientMinVersion;
    }

    public String getAiModelSignature() {
        return aiModelSignature;
    }

    public String getBackgroudBlurURL() {
        return backgroudBlurURL;
    }

    public String getBackgroudBlurVersion() {
        return backgroudBlurVersion;
    }

    public String getBackgroudBlurClientMinVersion() {
        return backgroudBlurClientMinVersion;
    }

    public String getBackgroudBlurSignature() {
        return backgroudBlurSignature;
    }

    public String getSuperResolutionURL() {
        return superResolutionURL;
    }

    public String getSuperResolutionVersion() {
        return superResolutionVersion;
    }

    public String getSuperResolutionClientMinVersion() {
        return superResolutionClientMinVersion;
    }

    public String getSuperResolutionSignature() {
        return superResolutionSignature;
    }
}
