/*
 * Holds the app's custom broadcast permission name as a string constant.
 */
package com.dream.sheep2;

public final class Manifest {
  public static final class permission {
    public static final String KW_SDK_BROADCAST = "com.dream.sheep2.permission.KW_SDK_BROADCAST";
  }
}
