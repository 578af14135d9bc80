/*
 * Mutable holder for one URL string: the constructor sets it, and setCtdUrl can replace it later.
 */
package com.huawei.hwmbiz.eventbus;

public class CtdUrlState {
   private String ctdUrl;

   public CtdUrlState(String ctdUrl) {
      this.ctdUrl = ctdUrl;
   }

   public String getCtdUrl() {
      return this.ctdUrl;
   }

   public void setCtdUrl(String ctdUrl) {
      this.ctdUrl = ctdUrl;
   }
}
