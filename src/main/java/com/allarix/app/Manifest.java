/*
 * Exposes one app-scoped permission name as a constant, nested so code can refer to it as
 * Manifest.permission.C2D_MESSAGE.
 */
package com.allarix.app;

public final class Manifest {
    public static final class permission {

        /**
         * =======================================
         * push notification
         * =======================================
         */
        public static final String C2D_MESSAGE = "com.allarix.app.permission.C2D_MESSAGE";
    }
}
