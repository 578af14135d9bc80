package com.huawei.hwmbiz.dynamicmodel;

/**
 * One model to download: where from, which version, the oldest client it is for, and the SHA-256
 * of its file.
 */
public class DynamicModelInfo {
    private String modelName;

    private String url;

    private String modelVersion;

    private String clientMinVersion;

    private String modelSHA256;

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setModelVersion(String modelVersion) {
        this.modelVersion = modelVersion;
    }

    public void setClientMinVersion(String clientMinVersion) {
        this.clientMinVersion = clientMinVersion;
    }

    public String getModelSHA256() {
        return modelSHA256;
    }

    public void setModelSHA256(String modelSHA256) {
        this.modelSHA256 = modelSHA256;
    }
}
