package com.ss.union.game.sdk.v.ad;

public final class  BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1451;
  public static final String VERSION_NAME = "1.4.5.1";
  public static final String PACKAGE_NAME = "com.ss.union.game.sdk.v.ad";
}
