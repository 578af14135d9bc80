package com.huawei.hwmfoundation.utils.route;

import android.net.Uri;

import com.huawei.hwmlogger.HCLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Route table: route URL to activity class name. It is filled on first use from the binding
 * classes in {@link #BINDING_CLASSES} (each has {@code public HashMap bind()}), so no annotation
 * processing is needed; a new binding class is added to that list.
 */
public class RouterMap {
    private static final String TAG = RouterMap.class.getSimpleName();

    /**
     * Binding classes read at start-up, in order; a later binding overrides an earlier one for the
     * same route.
     */
    static final String[] BINDING_CLASSES = {
        "com.huawei.cloudlink.router.routermap.RouterBinding_1666753706859",
        "com.huawei.cloudlink.router.routermap.RouterBinding_1700000000001"
    };

    private static final RouterMap INSTANCE = new RouterMap();

    private final Map<String, String> routes = new HashMap<>();

    private RouterMap() {
        for (String bindingClass : BINDING_CLASSES) {
            loadBinding(bindingClass);
        }
    }

    public static RouterMap getInstance() {
        return INSTANCE;
    }

    /**
     * Finds the activity class name of a route URL. The URL is tried as given, then as
     * scheme://host/path with each single query parameter ("...conf?action=confmsg" also matches
     * "...conf?action=confmsg&confId=1"), then without any query.
     *
     * @param url route URL
     * @return fully qualified activity class name, or "" when no route matches
     */
    public String getActivityPackageName(String url) {
        if (url == null) {
            return "";
        }
        synchronized (routes) {
            String exact = routes.get(url);
            if (exact != null) {
                return exact;
            }
            Uri uri = Uri.parse(url);
            String base = uri.getScheme() + "://" + uri.getAuthority() + (uri.getPath() == null ? "" : uri.getPath());
            String query = uri.getEncodedQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    String found = routes.get(base + "?" + pair);
                    if (found != null) {
                        return found;
                    }
                }
            }
            String plain = routes.get(base);
            return plain == null ? "" : plain;
        }
    }

    private void loadBinding(String className) {
        try {
            Object binding = Class.forName(className).getDeclaredConstructor().newInstance();
            Object map = binding.getClass().getMethod("bind").invoke(binding);
            if (map instanceof Map) {
                synchronized (routes) {
                    for (Map.Entry<?, ?> entry : ((Map<?, ?>) map).entrySet()) {
                        routes.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                    }
                }
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            HCLog.e(TAG, "load router binding " + className + " failed: " + e);
        }
    }
}
