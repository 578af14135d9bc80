package com.huawei.hwmbiz.exception;

/**
 * A business failure described by one of the Error codes.
 */
public class BizException extends RuntimeException {
    private static final long serialVersionUID = 2618329735370614539L;

    private final Error error;

    public BizException(Error error) {
        super(error.getCode() + ":" + error.getMessage());
        this.error = error;
    }

    public Error getError() {
        return error;
    }
}
