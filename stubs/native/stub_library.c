/*
 * Stand-in for the native meeting SDK libraries (libhwm_sdk_ext.so, libmmr_sdk_platform_cpp.so) that
 * SdkPreInit loads with System.loadLibrary. It holds no code: the native SDK itself is stood in for by
 * the Java engine in stubs/com/huawei/hwmsdk/jni. The build compiles it once under each library name.
 */
