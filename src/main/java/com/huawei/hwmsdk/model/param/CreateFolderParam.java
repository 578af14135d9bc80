package com.huawei.hwmsdk.model.param;

import com.huawei.hwmsdk.enums.DocPermissionType;

/**
 * 创建文件夹参数实体
 */
public class CreateFolderParam {
    /**
     * 会议ID
     */
    private String confId;
    /**
     * 文件夹权限
     */
    private DocPermissionType permissionType;
    /**
     * 文件夹名称
     */
    private String name;

    /**
     * 设置会议ID
     *
     * @param confId 会议ID
     * @return 创建文件夹参数实体
     */
    public CreateFolderParam setConfId(String confId) {
        this.confId = confId;
        return this;
    }

    /**
     * 获取会议ID
     *
     * @return 会议ID
     */
    public String getConfId() {
        return confId;
    }

    /**
     * 设置权限类型
     *
     * @param permissionType 权限类型{@link DocPermissionType}
     * @return 创建文件夹参数实体
     */
    public CreateFolderParam setPermissionType(DocPermissionType permissionType) {
        // permissionType reads null until set; no default permission is chosen here.
        this.permissionType = permissionType;
        return this;
    }

    /**
     * 获取权限类型
     *
     * @return 权限类型{@link DocPermissionType}
     */
    public DocPermissionType getPermissionType() {
        return permissionType;
    }

    /**
     * 设置文件夹名称
     *
     * @param name 文件夹名称
     * @return 创建文件夹参数实体
     */
    public CreateFolderParam setName(String name) {
        // The folder name is stored as given, with no trimming, length or character check, so an
        // empty name passes through.
        this.name = name;
        return this;
    }

    /**
     * 获取文件夹名称
     *
     * @return 文件夹名称
     */
    public String getName() {
        return name;
    }
}
