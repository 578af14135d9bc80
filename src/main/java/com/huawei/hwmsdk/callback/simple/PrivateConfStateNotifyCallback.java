package com.huawei.hwmsdk.callback.simple;

import com.huawei.hwmsdk.enums.AnnotationPermission;
import com.huawei.hwmsdk.jni.callback.IHwmPrivateConfStateNotifyCallback;
import com.huawei.hwmsdk.model.result.VoteInfo;

/**
 * IHwmPrivateConfStateNotifyCallback with every method empty, so a listener overrides only what it needs.
 */
public class PrivateConfStateNotifyCallback implements IHwmPrivateConfStateNotifyCallback {
    @Override
    public void onAnnotationPermissionChanged(AnnotationPermission annotationPermission) {
    }

    @Override
    public void onVoteInfoNotify(VoteInfo voteInfo) {
    }
}
