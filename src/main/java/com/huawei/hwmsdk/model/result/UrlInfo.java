package com.huawei.hwmsdk.model.result;

/**
 * A server URL.
 */
public class UrlInfo {
}
