package com.huawei.hwmconf.presentation.model;

/**
 * Result of checking an image picked as virtual background.
 */
public enum ImageCheckResult {
    RESULT_OK,
    RESULT_PATH_IS_NULL,
    RESULT_IMAGE_DELETED,
    RESULT_FORMAT_INVALID,
    RESULT_SIZE_MAX_INVALID,
    RESULT_SIZE_MIN_INVALID
}
