package com.huawei.cloudlink.openapi.api.param;

/**
 * Join by meeting ID and password (the password may be empty for meetings without one).
 */
public class PasswordJoinConfParam extends JoinConfParam {

    private String password;

    public String getPassword() {
        return password;
    }

    public PasswordJoinConfParam setPassword(String password) {
        this.password = password;
        return this;
    }
}
