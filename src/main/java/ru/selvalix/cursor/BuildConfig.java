package ru.selvalix.cursor;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ru.selvalix.cursor";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.1";
  public static final String ONE_SIGNAL_ID = "";
  public static final int VERSION_CODE = 3;
}
