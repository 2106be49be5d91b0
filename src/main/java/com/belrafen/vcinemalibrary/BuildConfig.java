package com.belrafen.vcinemalibrary;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean( "false");
  public static final String LIBRARY_PACKAGE_NAME = "com.belrafen.vcinemalibrary";
  public static final boolean BETA = Boolean.parseBoolean( "false");
  public static final String BUILD_TYPE = "release";
}
