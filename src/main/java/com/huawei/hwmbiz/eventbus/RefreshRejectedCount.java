/*
 * Carries one read-only boolean, fixed in the constructor and read back through
 * isRefreshRejectedCount.
 */
package com.huawei.hwmbiz.eventbus;

public class RefreshRejectedCount {
   private boolean isRefresh;

   public RefreshRejectedCount(boolean isRefresh) {
      this.isRefresh = isRefresh;
   }

   public boolean isRefreshRejectedCount() {
      return this.isRefresh;
   }
}
