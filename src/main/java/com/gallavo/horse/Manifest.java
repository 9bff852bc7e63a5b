/*
 * Holds the app's custom permission name as a single string constant.
 */
package com.gallavo.horse;

public final class Manifest {

  /** Permissions */
  public static final class permission {
    public static final String gallavo = "getui.permission.GetuiService.com.gallavo.gallavo";
  }
}
