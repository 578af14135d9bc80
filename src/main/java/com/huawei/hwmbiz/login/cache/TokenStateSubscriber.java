/*
 * Sticky EventBus subscriber used by getTokenBlock. On the main thread, it passes the first
 * non-null TokenState's token to the waiting emitter and unregisters itself through objects[0],
 * the slot the caller fills with this instance. A null event leaves it registered.
 */
package com.huawei.hwmbiz.login.cache;

import com.huawei.hwmbiz.eventbus.TokenState;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.rxjava3.core.ObservableEmitter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

class TokenStateSubscriber {
    final LoginInfoCache loginInfoCache;
    final ObservableEmitter emitter;
    final Object[] objects;

    TokenStateSubscriber(LoginInfoCache loginInfoCache, ObservableEmitter emitter, Object[] objects) {
        this.loginInfoCache = loginInfoCache;
        this.emitter = emitter;
        this.objects = objects;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void subscriberTokenState(TokenState result) {
        HCLog.i(LoginInfoCache.TAG, "subscriberTokenState");
        if (result != null) {
            emitter.onNext(result.getToken());
            EventBus.getDefault().unregister(objects[0]);
        }
    }
}
