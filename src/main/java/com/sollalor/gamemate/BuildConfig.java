package com.sollalor.gamemate;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
