package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.AndroidAppIdeaHubCodeTableType;

/**
 * AndroidAppAbilityPrivate
 */

public class AndroidAppAbilityPrivate {
  /**
   * The boolean flags default to false, so a freshly built object reports every ability as off
   * until its setter is called.
   */
  private boolean supportPairServer;
  private boolean supportHdSvc;
  /**
   * The only non-boolean field. It starts null rather than at any enum constant, so readers must
   * handle the null case.
   */
  private AndroidAppIdeaHubCodeTableType ideaHubCodeTableType;
  private boolean supportEncodedStream;
  /**
   * The flag is stored only; nothing in this class selects a camera API from it.
   */
  private boolean enableCamera2;
  /**
   * Sets supportPairServer Specifies whether the pair server is supported.
   *
   * @param supportPairServer :Specifies whether the pair server is supported.
   * @return param
   */
  public AndroidAppAbilityPrivate setSupportPairServer(boolean supportPairServer) {
    // Setters return this so flags can be chained on one instance. Calling a setter again
    // overwrites the earlier value.
    this.supportPairServer = supportPairServer;
    return this;
  }
  /**
   * getSupportPairServer.
   *
   * @return Specifies whether the pair server is supported.
   */
  public boolean getSupportPairServer() {
    return supportPairServer;
  }

  /**
   * Sets supportHdSvc Specifies whether HD SVC is supported.
   *
   * @param supportHdSvc :Specifies whether HD SVC is supported.
   * @return param
   */
  public AndroidAppAbilityPrivate setSupportHdSvc(boolean supportHdSvc) {
    this.supportHdSvc = supportHdSvc;
    return this;
  }
  /**
   * getSupportHdSvc.
   *
   * @return Specifies whether HD SVC is supported.
   */
  public boolean getSupportHdSvc() {
    return supportHdSvc;
  }
  /**
   * Sets ideaHubCodeTableType join code type.
   *
   * @param ideaHubCodeTableType :join code type.
   * @return param
   */
  public AndroidAppAbilityPrivate setIdeaHubCodeTableType(
      AndroidAppIdeaHubCodeTableType ideaHubCodeTableType) {
    this.ideaHubCodeTableType = ideaHubCodeTableType;
    return this;
  }
  /**
   * getIdeaHubCodeTableType.
   *
   * @return join code type
   */
  public AndroidAppIdeaHubCodeTableType getIdeaHubCodeTableType() {
    return ideaHubCodeTableType;
  }

  /**
   * Sets supportEncodedStream Specifies whether the encoded stream is supported.
   *
   * @param supportEncodedStream :Specifies whether the encoded stream is supported.
   * @return param
   */
  public AndroidAppAbilityPrivate setSupportEncodedStream(boolean supportEncodedStream) {
    this.supportEncodedStream = supportEncodedStream;
    return this;
  }
  /**
   * getSupportEncodedStream.
   *
   * @return Specifies whether the encoded stream is supported.
   */
  public boolean getSupportEncodedStream() {
    return supportEncodedStream;
  }
  /**
   * Sets enableCamera2 Specify whether to use the Camera2 API.
   *
   * @param enableCamera2 Specify whether to use the Camera2 API.
   * @return param
   */
  public AndroidAppAbilityPrivate setEnableCamera2(boolean enableCamera2) {
    this.enableCamera2 = enableCamera2;
    return this;
  }
  /**
   * getEnableCamera2.
   *
   * @return boolean
   */
  public boolean getEnableCamera2() {
    return enableCamera2;
  }
}
