package com.huawei.hwmfoundation.hook.api;

import android.app.Application;

import com.huawei.hwmlogger.HCLog;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Creates the biz API and cache instances through their (possibly private) constructor that takes
 * the Application, and keeps one instance per class.
 */
public class ApiFactory {
    private static final String TAG = ApiFactory.class.getSimpleName();

    private static final ApiFactory INSTANCE = new ApiFactory();

    private final Map<Class<?>, Object> instances = new ConcurrentHashMap<>();

    private ApiFactory() {
    }

    public static ApiFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the API instance of the class.
     *
     * @param clazz implementation class, with a constructor taking the Application
     * @param application application
     * @param isSingleton true to keep and reuse one instance, false to build a new one per call
     * @return the instance, or null when it cannot be built
     */
    public <T> T getApiInstance(Class<T> clazz, Application application, boolean isSingleton) {
        if (!isSingleton) {
            return create(clazz, application);
        }
        return getOrCreate(clazz, application);
    }

    /**
     * Returns the single cache instance of the class.
     *
     * @param clazz cache class, with a constructor taking the Application
     * @param application application
     * @return the instance, or null when it cannot be built
     */
    public <T> T getCacheInstane(Class<T> clazz, Application application) {
        return getOrCreate(clazz, application);
    }

    /**
     * Drops every kept instance; instances that are ClearableApi release their resources first.
     */
    public synchronized void clear() {
        for (Object instance : instances.values()) {
            if (instance instanceof ClearableApi) {
                ((ClearableApi) instance).onClear();
            }
        }
        instances.clear();
    }

    private synchronized <T> T getOrCreate(Class<T> clazz, Application application) {
        Object instance = instances.get(clazz);
        if (instance == null) {
            instance = create(clazz, application);
            if (instance != null) {
                instances.put(clazz, instance);
            }
        }
        return clazz.cast(instance);
    }

    private static <T> T create(Class<T> clazz, Application application) {
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor(Application.class);
            constructor.setAccessible(true);
            return constructor.newInstance(application);
        } catch (ReflectiveOperationException e) {
            HCLog.e(TAG, "create " + clazz.getName() + " failed: " + e);
            return null;
        }
    }
}
