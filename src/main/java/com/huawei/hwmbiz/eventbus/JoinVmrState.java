/*
 * Wraps a single ConfEndInfo result, fixed at construction and returned through getConfEndInfo as
 * the same reference, with no copy.
 */
package com.huawei.hwmbiz.eventbus;

import com.huawei.hwmsdk.model.result.ConfEndInfo;

public class JoinVmrState {
   private ConfEndInfo mConfEndInfo;

   public JoinVmrState(ConfEndInfo confEndInfo) {
      this.mConfEndInfo = confEndInfo;
   }

   public ConfEndInfo getConfEndInfo() {
      return this.mConfEndInfo;
   }
}
