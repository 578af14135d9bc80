/*
 * Event object carrying one permission string, set at construction with no setter and returned as
 * given.
 */
package com.huawei.hwmbiz.eventbus;

public class AudioRouterRequestPermissionEvent {
   private String permission;

   public AudioRouterRequestPermissionEvent(String permission) {
      this.permission = permission;
   }

   public String getPermission() {
      return this.permission;
   }
}
