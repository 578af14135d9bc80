/*
 * Collects the fields for an app-ID login and turns them into the SDK's AppIdAuthInfo model.
 * Callers fill it through setters, most of which return this so they can be chained, and then call
 * toAppIdAuthorizeInfo. That method adds the app ID from Foundation and a client type chosen from
 * the current device.
 */
package com.huawei.hwmbiz.login.api;

import android.content.Context;

import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmsdk.enums.ThirdClientType;
import com.huawei.hwmsdk.model.result.AppIdAuthInfo;

@OpenSdkClass(name = "AppIdAuthParam")
public class AppIdAuthParam {
    // 第三方用户ID
    private String thirdUserId;
    // 联系电话
    private String userPhone;
    //联系人姓名
    private String userName;
    //联系人邮箱
    private String userEmail;
    // 签名
    private String signature;
    // 签名所需的随机数
    private String nonce;
    // 企业ID
    private String corpId = "";
    // 过期时间
    private long expireTime;
    // 部门编码
    private String deptCode;

    /**
     * Copies the fields across as they are, except that a null email, phone or name becomes an
     * empty string; corpId, nonce, signature, thirdUserId and deptCode pass through unchanged, so
     * a null in any of them reaches the SDK model as null.
     */
    public AppIdAuthInfo toAppIdAuthorizeInfo() {
        AppIdAuthInfo appIdAuthInfo = new AppIdAuthInfo();
        appIdAuthInfo.setCorpId(corpId);
        appIdAuthInfo.setSignature(signature);
        appIdAuthInfo.setAppId(Foundation.getAppid());
        appIdAuthInfo.setThirdUserId(this.thirdUserId);
        appIdAuthInfo.setExpireTime(expireTime);
        appIdAuthInfo.setNonce(nonce);
        appIdAuthInfo.setThirdClientType(getThirdClientTypeType());
        appIdAuthInfo.setDeptCode(deptCode);
        // These assignments write the replaced values back into this object, so after the first
        // call the matching getters return an empty string instead of null.
        this.userEmail = userEmail == null ? "" : userEmail;
        this.userPhone = userPhone == null ? "" : userPhone;
        appIdAuthInfo.setUserEmail(this.userEmail);
        appIdAuthInfo.setUserPhone(this.userPhone);
        this.userName = userName == null ? "" : userName;
        appIdAuthInfo.setUserName(this.userName);
        return appIdAuthInfo;
    }

    /**
     * Checked on every conversion against the application context: a device that LayoutUtil
     * reports as a tablet gets the pad type, and any other device gets the mobile type.
     */
    private ThirdClientType getThirdClientTypeType() {
        Context context = Utils.getApp();
        return LayoutUtil.isTablet(context) ? ThirdClientType.THIRD_CLIENT_TYPE_PAD :
                ThirdClientType.THIRD_CLIENT_TYPE_MOBILE;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public AppIdAuthParam setExpireTime(long expireTime) {
        this.expireTime = expireTime;
        return this;
    }

    public String getThirdUserId() {
        return thirdUserId;
    }

    public AppIdAuthParam setThirdUserId(String thirdUserId) {
        this.thirdUserId = thirdUserId;
        return this;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public AppIdAuthParam setUserPhone(String userPhone) {
        this.userPhone = userPhone;
        return this;
    }

    public String getUserName() {
        return userName;
    }

    public AppIdAuthParam setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public AppIdAuthParam setUserEmail(String userEmail) {
        this.userEmail = userEmail;
        return this;
    }

    public String getSignature() {
        return signature;
    }

    public AppIdAuthParam setSignature(String signature) {
        this.signature = signature;
        return this;
    }

    public String getNonce() {
        return nonce;
    }

    public AppIdAuthParam setNonce(String nonce) {
        this.nonce = nonce;
        return this;
    }

    public String getCorpId() {
        return corpId;
    }

    /**
     * Unlike most setters here, this one and setDeptCode return void, so neither can sit inside a
     * setter chain.
     */
    public void setCorpId(String corpId) {
        this.corpId = corpId;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    @Override
    public String toString() {
        // Only thirdUserId and signature pass through StringUtil formatters; phone, name and email
        // are left out of the text entirely.
        return "thirdUserId:" + StringUtil.formatName(thirdUserId) + ", signature:" +
                StringUtil.formatSignature(signature) + ", corpId:" + corpId + ", nonce:" + nonce + ", expireTime:" +
                expireTime + ", deptCode:" + deptCode;
    }
}
