/*
 * Holds one shared strategy instance per mode and a static current mode that starts as
 * MODE_MAIN_CONF. Callers switch mode with setCurrentConfUiMode or resetCurrentConfUiMode, then
 * fetch the matching strategy through getConfUiStrategy.
 */
package com.huawei.hwmconf.presentation.interactor.strategy.confui;

import com.huawei.hwmlogger.HCLog;

import java.util.HashMap;
import java.util.Map;

/**
 * conf ui 策略工厂类
 */
public class ConfUiStrategyFactory {
    private static final String TAG = ConfUiStrategyFactory.class.getSimpleName();

    private static final Map<ConfUiMode, IConfUiStrategy> STRATEGIES = new HashMap<>();

    static {
        STRATEGIES.put(ConfUiMode.MODE_MAIN_CONF, new MainConfUiStrategy());
        STRATEGIES.put(ConfUiMode.MODE_BREAK_OUT_CONF, new BreakOutSubConfUiStrategy());
    }

    private static ConfUiMode currentConfUiMode = ConfUiMode.MODE_MAIN_CONF;

    /**
     * 获取会议UI根据的策略实现
     *
     * @return 策略实现
     */
    public static IConfUiStrategy getConfUiStrategy() {
        // Only MODE_MAIN_CONF and MODE_BREAK_OUT_CONF are registered, so this returns null after
        // setCurrentConfUiMode(MODE_UNKNOWN) or a null mode.
        return STRATEGIES.get(currentConfUiMode);
    }

    /**
     * 重置当前ui策略
     */
    public static void resetCurrentConfUiMode() {
        currentConfUiMode = ConfUiMode.MODE_MAIN_CONF;
    }


    /**
     * 设置当前ui策略
     *
     * @param newConfUiMode 新策略
     */
    public static void setCurrentConfUiMode(ConfUiMode newConfUiMode) {
        // Logs and assigns only on a real change, so setting the current mode again does nothing.
        if (currentConfUiMode != newConfUiMode) {
            HCLog.d(TAG, "ConfUiMode changed from " + currentConfUiMode + " to " + newConfUiMode);
            currentConfUiMode = newConfUiMode;
        }
    }

    /**
     * 获取当前ui策略
     *
     * @return 策略
     */
    public static ConfUiMode getCurrentConfUiMode() {
        return currentConfUiMode;
    }
}
