/*
 * The own directory entry as a fixed snapshot: the constructor copies uuid, name, mobile and email
 * from a CorporateContactInfoModel and leaves out the account.
 */
package com.huawei.hwmbiz.contact.cache.model;

/**
 * The logged-in user's own directory entry.
 */
public class MyInfoModel {
    private final String uuid;

    private final String name;

    private final String mobile;

    private final String email;

    /**
     * A null contact makes this throw a NullPointerException.
     */
    public MyInfoModel(CorporateContactInfoModel contact) {
        this.uuid = contact.getUuid();
        this.name = contact.getName();
        this.mobile = contact.getMobile();
        this.email = contact.getEmail();
    }

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }
}
