/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package changeicon.appnamechanger;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "changeicon.appnamechanger.permission.C2D_MESSAGE";
  }
}
