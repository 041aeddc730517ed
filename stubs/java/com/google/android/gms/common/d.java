/*
 * Stand-in for Google Play services' GooglePlayServicesUtil (obfuscated as d): the services' status
 * on the device, read from its installed packages, with the message and button text that tell it.
 */
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageManager;

public class d {
    private static final int SUCCESS = 0, SERVICE_MISSING = 1, SERVICE_DISABLED = 3;

    /**
     * Only checks that the package exists and is enabled; the library also checks its version and
     * can return other codes, such as one asking for an update.
     */
    public static int a(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo("com.google.android.gms", 0).enabled
                    ? SUCCESS : SERVICE_DISABLED;
        } catch (PackageManager.NameNotFoundException e) {
            return SERVICE_MISSING;
        }
    }

    // The status message
    public static String b(Context context, int status) {
        switch (status) {
            case SUCCESS:
                return "Google Play services is ready.";
            case SERVICE_DISABLED:
                return "This app won't run unless you enable Google Play services.";
            default:
                return "This app won't run without Google Play services, which is missing from your device.";
        }
    }

    // The button text, or null when nothing needs doing
    public static String c(Context context, int status) {
        switch (status) {
            case SUCCESS:
                return null;
            case SERVICE_DISABLED:
                return "Enable Google Play services";
            default:
                return "Get Google Play services";
        }
    }
}
