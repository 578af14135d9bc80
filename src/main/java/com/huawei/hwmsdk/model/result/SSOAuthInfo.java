/*
 * Holds single sign-on authorization input: a domain, a code, the auth server type and the client
 * type. Each setter stores its value and returns this object, so all four can be set in one chain.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.AuthServerType;
import com.huawei.hwmsdk.enums.LoginClientType;

/**
 * Single sign-on authorization.
 */
public class SSOAuthInfo {
    private String domain;

    /**
     * Stored and returned unchanged; null until setCode is called.
     */
    private String code;

    private AuthServerType authServerType;

    private LoginClientType clientType;

    public SSOAuthInfo setDomain(String domain) {
        this.domain = domain;
        return this;
    }

    public String getDomain() {
        return domain;
    }

    public SSOAuthInfo setCode(String code) {
        this.code = code;
        return this;
    }

    public String getCode() {
        return code;
    }

    public SSOAuthInfo setAuthServerType(AuthServerType authServerType) {
        this.authServerType = authServerType;
        return this;
    }

    public AuthServerType getAuthServerType() {
        return authServerType;
    }

    public SSOAuthInfo setClientType(LoginClientType clientType) {
        this.clientType = clientType;
        return this;
    }

    public LoginClientType getClientType() {
        return clientType;
    }
}
