/*
 * Compile-time build constants: debug off, release build type, empty flavor, version code 12000
 * named 1.2.0, and a test-mode switch set false.
 */
package com.syrovex.fastaward;

/**
 * App Configuration 常量
 */
public final class AppConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.syrovex.fastaward";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 12000;
    public static final String VERSION_NAME = "1.2.0";

    //是否是测试模式
    public static final boolean TEST_MODE = false;
}
