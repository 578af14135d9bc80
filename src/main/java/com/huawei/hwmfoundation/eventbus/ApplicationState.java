package com.huawei.hwmfoundation.eventbus;

/**
 * Posted on EventBus when the app goes to the foreground (its first activity starts) or to the
 * background (its last started activity stops).
 */
public class ApplicationState {
    public enum State {
        FOREGROUND,
        BACKGROUND
    }

    private final State state;

    public ApplicationState(State state) {
        this.state = state;
    }

    public State getState() {
        return state;
    }
}
