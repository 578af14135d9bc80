/*
 * Holds the outcome of a login, built either from an SDK LoginPrivateResultInfo or from a bare
 * uuid. The info constructor copies six values and logs four of them, passing uuid and site domain
 * through StringUtil.formatString and the refresh token through formatTokenString before they
 * reach HCLog. A null info only logs an error and leaves every field at its default. Setters let
 * later code change the free-user flag, token, domain and both account values after construction.
 */
package com.huawei.hwmbiz.eventbus;

import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.model.result.LoginPrivateResultInfo;

@OpenSdkClass(name = "LoginResult")
public class LoginResult {
   private static final String TAG = LoginResult.class.getSimpleName();
   private String userUuid;
   /**
    * Starts true, so a null info or the uuid-only constructor leaves the user reported as free
    * until setIsFreeUser changes it.
    */
   private boolean isFreeUser = true;
   private String refreshToken;
   private String siteDomain;
   private String thirdAccount;
   private String account;

   public LoginResult(LoginPrivateResultInfo loginResultInfo) {
      if (loginResultInfo == null) {
         HCLog.e(TAG, "loginResultInfo is null");
      } else {
         this.userUuid = loginResultInfo.getUuid();
         this.isFreeUser = loginResultInfo.getIsFreeUser();
         this.refreshToken = loginResultInfo.getRefreshToken();
         this.siteDomain = loginResultInfo.getSiteDomain();
         this.thirdAccount = loginResultInfo.getThirdAccount();
         // account is filled from the free-account value of the info.
         this.account = loginResultInfo.getFreeAccount();
         HCLog.i(TAG, "userUuid:" + StringUtil.formatString(this.userUuid));
         HCLog.i(TAG, "isFreeUserTV:" + this.isFreeUser);
         HCLog.i(TAG, "refreshToken:" + StringUtil.formatTokenString(this.refreshToken));
         HCLog.i(TAG, "siteDomain：" + StringUtil.formatString(this.siteDomain));
      }
   }

   /**
    * Uuid-only form: all other strings stay null.
    */
   public LoginResult(String uuid) {
      this.userUuid = uuid;
   }

   public String getUserUuid() {
      return this.userUuid;
   }

   public boolean isFreeUser() {
      return this.isFreeUser;
   }

   public void setIsFreeUser(boolean isFreeUser) {
      this.isFreeUser = isFreeUser;
   }

   public void setRefreshToken(String token) {
      this.refreshToken = token;
   }

   public String getRefreshToken() {
      return this.refreshToken;
   }

   public String getSiteDomain() {
      return this.siteDomain;
   }

   public void setSiteDomain(String siteDomain) {
      this.siteDomain = siteDomain;
   }

   public String getAccount() {
      return this.account;
   }

   public void setAccount(String account) {
      this.account = account;
   }

   public String getThirdAccount() {
      return this.thirdAccount;
   }

   public void setThirdAccount(String thirdAccount) {
      this.thirdAccount = thirdAccount;
   }
}
