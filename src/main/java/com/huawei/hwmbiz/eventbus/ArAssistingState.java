/*
 * Immutable event holding one message string, set in the constructor and returned unchanged by
 * getMsg.
 */
package com.huawei.hwmbiz.eventbus;

import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;

@OpenSdkClass(name = "ArAssistingState")
public class ArAssistingState {
   private String msg;

   public ArAssistingState(String msg) {
      this.msg = msg;
   }

   public String getMsg() {
      return this.msg;
   }
}
