/*
 * Static reads of device state that need only a Context and keep nothing between calls.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

/**
 * Device state helpers: airplane mode and the app's own package info.
 */
public final class AirplaneModeUtils {
    private AirplaneModeUtils() {
    }

    public static boolean isEnabled(Context context) {
        // A missing setting reads as 0 and reports disabled; any nonzero value counts as on.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    public static PackageInfo getPackageInfo(Context context) throws PackageManager.NameNotFoundException {
        // Flags 0 asks for the basic info only; NameNotFoundException goes to the caller.
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }
}
