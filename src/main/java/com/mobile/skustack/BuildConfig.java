package com.mobile.skustack;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = java.lang.Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.descartes.skustack";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 457;
  public static final String VERSION_NAME = "4.57";
}
