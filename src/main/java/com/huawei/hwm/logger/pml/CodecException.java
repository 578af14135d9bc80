/*
 * Checked exception carrying only a message, so callers must catch or declare it.
 */
package com.huawei.hwm.logger.pml;

/**
 * Malformed PML text.
 */
public class CodecException extends Exception {
    private static final long serialVersionUID = 1L;

    public CodecException(String message) {
        super(message);
    }
}
