/*
 * Holds one custom permission name string under a nested permission class.
 */
package com.pelsalix.gamebox;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.pelsalix.gamebox.permission.JPUSH_MESSAGE";
  }
}
