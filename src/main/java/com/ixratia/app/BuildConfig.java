package com.ixratia.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ixratia.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "china";
  public static final int VERSION_CODE = 26050810;
  public static final String VERSION_NAME = "11.6.3";
  public static final String AD_APP_ID = "YOUR_AD_APP_ID";
  public static final String SHARE_APP_KEY = "YOUR_SHARE_APP_KEY";
  public static final String PUSH_APP_ID = "YOUR_PUSH_APP_ID";
  public static final String SIGNATURE_HASH = "YOUR_SIGNATURE_HASH";
  public static final String ANALYTICS_APP_KEY = "YOUR_ANALYTICS_APP_KEY";
  public static final String BASE_APK_NOTE = "I am the base apk";
}
