package com.huawei.hwmbiz.eventbus;

/**
 * Sticky event: the current access token of the logged-in account.
 */
public class TokenState {
    private final String token;

    public TokenState(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
