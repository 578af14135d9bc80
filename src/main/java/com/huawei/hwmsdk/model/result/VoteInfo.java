/*
 * Read-only vote state with no setters: enabled flag, has-vote flag and page URL, defaulting to
 * false, false and null.
 */
package com.huawei.hwmsdk.model.result;

/**
 * Vote state of the meeting.
 */
public class VoteInfo {
    private boolean voteEnable;

    private boolean hasVote;

    private String pageUrl;

    public boolean getVoteEnable() {
        return voteEnable;
    }

    public boolean getHasVote() {
        return hasVote;
    }

    public String getPageUrl() {
        return pageUrl;
    }
}
