/*
 * An immutable value holder: the constructor sets all four final fields once, and each getter
 * returns its field as given, with no checks, so a null string or a zero id passes through
 * unchanged.
 */
package com.playgame.buyout.chapterad.bean;

/**
 * The client app's package, version and app id.
 */
public class MmyAppInfo {

    private final String packageName;
    private final String versionName;
    /**
     * Kept as a long, which is wider than the int app id.
     */
    private final long versionCode;
    private final int appId;

    public MmyAppInfo(String packageName, String versionName, long versionCode, int appId) {
        this.packageName = packageName;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.appId = appId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public int getAppId() {
        return appId;
    }
}
