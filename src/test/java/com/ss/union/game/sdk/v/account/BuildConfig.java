package com.ss.union.game.sdk.v.account;

public final class BuildConfig {
    public static final int VERSION_CODE = 1450;
}
