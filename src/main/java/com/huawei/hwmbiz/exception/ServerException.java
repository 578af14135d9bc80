package com.huawei.hwmbiz.exception;

import braradex.wrapper.exception.HttpStatusCodeException;

/**
 * The server answered a REST call with an HTTP error status. The request id is the one the server
 * sent back in "x-request-id", for tracing.
 */
public class ServerException extends RuntimeException {
    private static final long serialVersionUID = -3427391529845912260L;

    private static final int HTTP_TOO_MANY_REQUESTS = 429;

    private final int statusCode;

    private final String requestId;

    public ServerException(int statusCode, String requestId) {
        super("HTTP " + statusCode + ", request id " + requestId);
        this.statusCode = statusCode;
        this.requestId = requestId;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Whether the error is the server's "too many requests" answer (HTTP 429).
     */
    public static boolean isHttpError429(Throwable throwable) {
        if (throwable instanceof ServerException) {
            return ((ServerException) throwable).getStatusCode() == HTTP_TOO_MANY_REQUESTS;
        }
        if (throwable instanceof HttpStatusCodeException) {
            return ((HttpStatusCodeException) throwable).getStatusCode() == HTTP_TOO_MANY_REQUESTS;
        }
        return false;
    }
}
