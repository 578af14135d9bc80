/*
 * Holds the settings for loading an AI model, which are the conference server type, load type,
 * model type and file path. It is a mutable bean whose setters each store the argument and return
 * the same instance, so calls can be chained. Nothing is validated, and fields that are never set
 * read back as null.
 */
package com.huawei.hwmsdk.model.param;

import com.huawei.hwmsdk.enums.AiModelLoadType;
import com.huawei.hwmsdk.enums.AiModelType;
import com.huawei.hwmsdk.enums.ConfServerType;

/**
 * Class description：AI模型实体
 */
public class AiModelParam {
    /**
     * 会议类型
     */
    private ConfServerType confServerType;
    /**
     * 加载类型
     */
    private AiModelLoadType loadType;
    /**
     * AI模型类型
     */
    private AiModelType aiModelType;
    /**
     * AI模型路径
     */
    private String modelPath;

    /**
     * 设置会议类型
     *
     * @param confServerType 会议类型
     * @return AI模型实体
     */
    public AiModelParam setConfServerType(ConfServerType confServerType) {
        this.confServerType = confServerType;
        // Returning this lets a caller build the object in one expression, for example new
        // AiModelParam().setConfServerType(t).setLoadType(l).setModelPath(p).
        return this;
    }

    public ConfServerType getConfServerType() {
        return confServerType;
    }

    /**
     * 设置加载类型
     *
     * @param loadType 加载类型
     * @return AI模型实体
     */
    public AiModelParam setLoadType(AiModelLoadType loadType) {
        this.loadType = loadType;
        return this;
    }

    public AiModelLoadType getLoadType() {
        return loadType;
    }

    /**
     * 设置AI模型类型
     *
     * @param aiModelType AI模型类型
     * @return AI模型实体
     */
    public AiModelParam setAiModelType(AiModelType aiModelType) {
        this.aiModelType = aiModelType;
        return this;
    }

    public AiModelType getAiModelType() {
        return aiModelType;
    }

    /**
     * 设置AI模型路径
     *
     * @param modelPath AI模型路径
     * @return AI模型实体
     */
    public AiModelParam setModelPath(String modelPath) {
        // The path is stored exactly as given, with no existence or format check, so an empty or
        // null path is kept unchanged.
        this.modelPath = modelPath;
        return this;
    }

    public String getModelPath() {
        return modelPath;
    }
}
