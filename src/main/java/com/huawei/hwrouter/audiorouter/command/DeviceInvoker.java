package com.huawei.hwrouter.audiorouter.command;

/**
 * Runs route-change commands one at a time, in the order they are given, whatever thread (broadcast,
 * phone state, timer, user click) they come from.
 */
public final class DeviceInvoker {
    private static final DeviceInvoker INSTANCE = new DeviceInvoker();

    private DeviceInvoker() {
    }

    public static DeviceInvoker getInstance() {
        return INSTANCE;
    }

    public synchronized void executeCommand(DeviceConcreteCommand command) {
        if (command != null) {
            command.execute();
        }
    }
}
