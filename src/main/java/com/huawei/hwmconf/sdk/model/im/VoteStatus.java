package com.huawei.hwmconf.sdk.model.im;

import com.huawei.hwmconf.sdk.model.conf.entity.VoteState;

/**
 * IM notice about a vote of the meeting, posted on the EventBus.
 */
public class VoteStatus {

    private final VoteState voteState;

    public VoteStatus(VoteState voteState) {
        this.voteState = voteState;
    }

    public VoteState getVoteState() {
        return voteState;
    }
}
