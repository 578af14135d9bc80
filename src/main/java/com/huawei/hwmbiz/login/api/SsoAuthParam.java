/*
 * Carries the inputs of a single sign-on login as a plain holder. Every setter returns this, so
 * the three fields can be filled in one chained expression. Nothing here checks or defaults them,
 * so any field left unset reads as null.
 */
package com.huawei.hwmbiz.login.api;

import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmsdk.enums.AuthServerType;

@OpenSdkClass(name = "SsoAuthParam")
public class SsoAuthParam {
    // 第三方的临时凭证
    private String code;
    // sso认证的域名
    private String domain;
    // 认证服务器类型
    private AuthServerType authServerType;

    public SsoAuthParam setCode(String code) {
        this.code = code;
        return this;
    }

    public String getCode() {
        return code;
    }

    public SsoAuthParam setDomain(String domain) {
        this.domain = domain;
        return this;
    }

    public String getDomain() {
        return domain;
    }

    public SsoAuthParam setAuthServerType(AuthServerType authServerType) {
        this.authServerType = authServerType;
        return this;
    }

    public AuthServerType getAuthServerType() {
        return authServerType;
    }
}
