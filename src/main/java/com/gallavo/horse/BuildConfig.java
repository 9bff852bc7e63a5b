package com.gallavo.horse;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.gallavo.gallavo";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Gallavo";
  public static final int VERSION_CODE = 20027;
  public static final String VERSION_NAME = "2.0.0.27";
}
