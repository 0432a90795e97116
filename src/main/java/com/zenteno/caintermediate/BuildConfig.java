package com.zenteno.caintermediate;

/**
 * Automatic generated API. Is is necessary for generating build specific
 * executables.<br/>
 */
public final class BuildConfig {
    /** Build type. */
    public static final String BUILD_TYPE = "release";
    /** Debug build. */
    public static final boolean DEBUG = false;

    /** Name of the package. */
    public static final String APPLICATION_ID = "com.zenteno.caintermediate";
    /** Version number. */
    public static final int VERSION_CODE = 2;
    /** Version name. */
    public static final String VERSION_NAME = "2.0";
}
