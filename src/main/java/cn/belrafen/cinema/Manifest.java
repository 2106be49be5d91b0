/*
 * Holds the app's permission name strings as constants in a nested class, so code can refer to
 * them by field.
 */
package cn.belrafen.cinema;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="cn.belrafen.cinema.permission.C2D_MESSAGE";
    public static final String MESSAGE="cn.belrafen.cinema.push.permission.MESSAGE";
    public static final String MIPUSH_RECEIVE="cn.belrafen.cinema.permission.MIPUSH_RECEIVE";
  }
}
