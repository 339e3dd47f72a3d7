package mevs.lge.com;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        /**
         * Name is the package plus .permission.C2D_MESSAGE; it must follow a package rename.
         */
        public static final String C2D_MESSAGE="mevs.lge.com.permission.C2D_MESSAGE";
    }
}
