package com.rallavia.bubble.fdmp;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
