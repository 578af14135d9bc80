package com.huawei.hwrouter.audiorouter.command;

/**
 * A route change as a command, run by {@link DeviceInvoker}.
 */
public class DeviceConcreteCommand {
    private final DeviceReceiver receiver;

    public DeviceConcreteCommand(DeviceReceiver receiver) {
        this.receiver = receiver;
    }

    void execute() {
        receiver.action();
    }
}
