package com.landaRen.firebase;

public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String LIBRARY_PACKAGE_NAME = "com.landaRen.firebase";
  public static final String BUILD_TYPE = "debug";
}
