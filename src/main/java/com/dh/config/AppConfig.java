/*
 * Holds fixed build settings, namely package name, build type and a debug flag parsed from the
 * text true.
 */
package com.dh.config;

public final class AppConfig {
    public static final String PACKAGE_NAME = "com.dh.dh";
    public static final String BUILD_TYPE = "debug";
    public static final boolean DEBUG_ENABLED = Boolean.parseBoolean("true");
}
