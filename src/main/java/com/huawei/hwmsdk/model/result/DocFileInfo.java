package com.huawei.hwmsdk.model.result;

/**
 * A shared document file.
 */
public class DocFileInfo {
}
