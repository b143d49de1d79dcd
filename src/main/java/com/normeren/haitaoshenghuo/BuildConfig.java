package com.normeren.haitaoshenghuo;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
