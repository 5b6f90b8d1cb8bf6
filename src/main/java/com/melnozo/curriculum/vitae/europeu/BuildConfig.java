package com.melnozo.curriculum.vitae.europeu;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
