package com.calberel.project;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.norritec.haihunhou";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "huawei_hhh";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  public static final int APP_SHOW_PRI = 1;
  public static final int APP_TYPE = 1;
  public static final int APP_VEST = 20;
}
