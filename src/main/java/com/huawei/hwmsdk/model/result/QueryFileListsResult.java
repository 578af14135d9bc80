/*
 * Pairs a total count with a list of DocFileInfo, each set through a setter that returns this.
 */
package com.huawei.hwmsdk.model.result;

import java.util.List;

public class QueryFileListsResult {
    /**
     * Stored apart from the list; nothing ties it to the list size, and it reads 0 until set.
     */
    private int totalCount;

    private List<DocFileInfo> docListInfo;

    public QueryFileListsResult setTotalCount(int totalCount) {
        this.totalCount = totalCount;
        return this;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public QueryFileListsResult setDocListInfo(List<DocFileInfo> docListInfo) {
        this.docListInfo = docListInfo;
        return this;
    }

    public List<DocFileInfo> getDocListInfo() {
        return docListInfo;
    }
}
