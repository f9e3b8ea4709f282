/*
 * Holds the name of one custom Android permission as a string constant.
 */
package com.jalvoto.mibetor.nfc;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String BAIDU_LOCATION_SERVICE="android.permission.BAIDU_LOCATION_SERVICE";
    }
}
