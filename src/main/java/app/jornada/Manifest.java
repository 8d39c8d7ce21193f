/*
 * Holds the app-scoped C2D_MESSAGE permission name as a compile-time constant.
 */
package app.jornada;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="app.jornada.permission.C2D_MESSAGE";
    }
}
