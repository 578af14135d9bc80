package com.huawei.hwmconf.presentation.eventbus;

/**
 * Tells whether this side is sending or receiving the shared data.
 */
public class DataShareState {

    /**
     * Direction of the data share.
     */
    public enum State {
        SEND,
        RECV
    }

    private final State state;

    public DataShareState(State state) {
        this.state = state;
    }

    public State getState() {
        return state;
    }
}
