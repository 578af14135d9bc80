package com.huawei.hwmfoundation.utils;

import java.util.Timer;

/**
 * A named daemon Timer, so its thread shows up by name and never keeps the process alive.
 */
public class TimerUtil extends Timer {
    public TimerUtil(String name) {
        super(name, true);
    }
}
