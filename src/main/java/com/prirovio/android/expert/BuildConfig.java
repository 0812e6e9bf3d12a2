package com.prirovio.android.expert;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.prirovio.android.expert";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "tencent";
  public static final int VERSION_CODE = 123;
  public static final String VERSION_NAME = "3.5.1";
  public static final String CHANNEL_CODE = "10000005";
  public static final String MAJOR_VERSION = "03";
  public static final String MINOR_VERSION = "0501";
  public static final String SYSTEM_CODE = "1";
}
