/*
 * Carries one read-only boolean screen-share flag, fixed in the constructor.
 */
package com.huawei.hwmbiz.eventbus;

public class ReconnectDataConfState {
   private boolean isScreenShare;

   public ReconnectDataConfState(boolean isScreenShare) {
      this.isScreenShare = isScreenShare;
   }

   public boolean isScreenShare() {
      return this.isScreenShare;
   }
}
