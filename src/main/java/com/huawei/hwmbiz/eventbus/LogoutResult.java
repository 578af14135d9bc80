/*
 * A plain mutable bean holding three identifiers of the logged-out user. Each setter stores its
 * value as given and the matching getter returns it, so a field that is never set stays null.
 */
package com.huawei.hwmbiz.eventbus;

import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;

/**
 * Who was logged out: handed to the open API's logout callback.
 */
@OpenSdkClass(name = "LogoutResult")
public class LogoutResult {
    private String userUuid;

    private String account;

    private String thirdAccount;

    public String getUserUuid() {
        return userUuid;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getThirdAccount() {
        return thirdAccount;
    }

    public void setThirdAccount(String thirdAccount) {
        this.thirdAccount = thirdAccount;
    }
}
