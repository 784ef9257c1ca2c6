package com.gallenor.guitarrockhero2;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.gallenor.guitarrockhero2";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 7002035;
    public static final String VERSION_NAME = "7.2.35";
}
