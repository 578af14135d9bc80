package com.huawei.hwmsdk.model.result;

/**
 * Vote state of the meeting.
 */
public class VoteInfo {
    private boolean voteEnable;

    private boolean hasVote;

    private String pageUrl;

    public VoteInfo setVoteEnable(boolean voteEnable) {
        this.voteEnable = voteEnable;
        return this;
    }

    public boolean getVoteEnable() {
        return voteEnable;
    }

    public VoteInfo setHasVote(boolean hasVote) {
        this.hasVote = hasVote;
        return this;
    }

    public boolean getHasVote() {
        return hasVote;
    }

    public VoteInfo setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
        return this;
    }

    public String getPageUrl() {
        return pageUrl;
    }
}
