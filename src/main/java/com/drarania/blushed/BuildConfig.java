package com.drarania.blushed;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.drarania.blushed";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 482;
  public static final String VERSION_NAME = "1.3.6";
}
