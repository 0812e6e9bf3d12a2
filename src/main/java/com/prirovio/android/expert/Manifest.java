/*
 * Holds the custom JPush message permission name as a string constant.
 */
package com.prirovio.android.expert;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.prirovio.android.expert.permission.JPUSH_MESSAGE";
  }
}
