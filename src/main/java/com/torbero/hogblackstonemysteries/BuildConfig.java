package com.torbero.hogblackstonemysteries;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.torbero.hogblackstonemysteries";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1006001;
  public static final String VERSION_NAME = "6.01";
}
