/*
 * Declares the C2D_MESSAGE permission name string as a nested constant.
 */
package raj.xyz;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "raj.xyz.permission.C2D_MESSAGE";
    }
}
