/*
 * Holds the app's C2D_MESSAGE permission name as a compile-time constant.
 */
package com.zennetra.id;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.zennetra.id.permission.C2D_MESSAGE";
  }
}
