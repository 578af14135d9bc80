/*
 * Pairs a result number with a list of UserInfo, set separately through setters that return this.
 */
package com.huawei.hwmsdk.model.result;

import java.util.List;

public class QueryUserResultInfo {
    /**
     * Nothing keeps this number equal to the list size; it reads 0 until set.
     */
    private int queryUserInfoResultNum;

    private List<UserInfo> pQueryUserInfoList;

    public QueryUserResultInfo setQueryUserInfoResultNum(int queryUserInfoResultNum) {
        this.queryUserInfoResultNum = queryUserInfoResultNum;
        return this;
    }

    public int getQueryUserInfoResultNum() {
        return queryUserInfoResultNum;
    }

    /**
     * Stores the list reference as given, and a null list is kept as null.
     */
    public QueryUserResultInfo setPQueryUserInfoList(List<UserInfo> pQueryUserInfoList) {
        this.pQueryUserInfoList = pQueryUserInfoList;
        return this;
    }

    public List<UserInfo> getPQueryUserInfoList() {
        return pQueryUserInfoList;
    }
}
