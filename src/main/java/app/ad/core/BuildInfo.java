/*
 * Build-time constants for the library: package name, release build type, empty flavour and
 * version 1440 / 1.4.4.0.
 */
package app.ad.core;

public final class BuildInfo {

  public static final String LIBRARY_PACKAGE = "com.playgame.buyout.chapterad";
  public static final boolean DEBUG = false;

  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1440;
  public static final String VERSION_NAME = "1.4.4.0";
}
