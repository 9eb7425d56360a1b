/*
 * Declares the app's C2D_MESSAGE permission name as a string constant.
 */
package com.alnelio.timepay.society;

public final class Manifest {
  public final static class permission {
    public final static String C2D_MESSAGE = "com.alnelio.timepay.society.permission.C2D_MESSAGE";
  }
}
