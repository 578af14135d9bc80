package com.huawei.cloudlink.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Route URL of an activity, e.g. "cloudlink://hwmeeting/conf?action=confmsg". The route tables
 * are the RouterBinding_* classes in com.huawei.cloudlink.router.routermap, read by RouterMap.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface CloudlinkRouter {
    String value();
}
