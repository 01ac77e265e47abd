package com.zenretro.app;

/** The build's settings that the code reads (Android's build writes this class; here it is kept by hand). */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  private BuildConfig() {}
}
