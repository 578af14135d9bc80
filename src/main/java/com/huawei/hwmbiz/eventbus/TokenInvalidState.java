/*
 * Event holding a token error string set at construction; TOKEN_CREATE_BY_OTHER_SITE names one
 * such value that callers can pass in or compare with getTokenError.
 */
package com.huawei.hwmbiz.eventbus;

import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;

@OpenSdkClass(name = "TokenInvalidState")
public class TokenInvalidState {
   public static final String TOKEN_CREATE_BY_OTHER_SITE = "tokenCreateByOtherSite";
   private String tokenError;

   public TokenInvalidState(String tokenError) {
      this.tokenError = tokenError;
   }

   public String getTokenError() {
      return this.tokenError;
   }
}
