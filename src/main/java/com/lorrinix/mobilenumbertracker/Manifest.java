/*
 * Holds the package-scoped C2D_MESSAGE permission name as a string constant.
 */
package com.lorrinix.mobilenumbertracker;

public final class Manifest {
  public static final class permission {

    public static final String C2D_MESSAGE = "com.lorrinix.mobilenumbertracker.permission.C2D_MESSAGE";

  }

}
