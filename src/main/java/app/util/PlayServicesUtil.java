/*
 * Checks whether Google Play services is available. When the problem is one the user can fix, it
 * shows a confirm dialog whose buttons drive the platform's resolution PendingIntent.
 * showErrorDialog gets the message texts for the result code from getErrorStrings. It then wires
 * the dialog's click and dismiss callbacks to send or cancel that intent.
 */
package app.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentManager;

import com.google.android.gms.common.GoogleApiAvailability;

import dialog.ConfirmDialogFragment;

import logging.Logger;

public abstract class PlayServicesUtil {

    public static boolean isAvailable(Context ctx) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(ctx) == com.google.android.gms.common.ConnectionResult.SUCCESS;
    }

    private static String[] getErrorStrings(Context context, int errorCode) {
        // Both slots start as null: result codes other than the four listed return two nulls, and
        // SERVICE_INVALID leaves the second slot null.
        String[] messages = new String[2];

        switch (errorCode) {
            case com.google.android.gms.common.ConnectionResult.SERVICE_MISSING:
                messages[0] = context.getString(2131951864);
                messages[1] = context.getString(2131951729);
                break;
            case com.google.android.gms.common.ConnectionResult.SERVICE_INVALID:
                messages[0] = context.getString(2131951865);
                messages[1] = null;
                break;
            case com.google.android.gms.common.ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                messages[0] = context.getString(2131951866);
                messages[1] = context.getString(2131951736);
                break;
            case com.google.android.gms.common.ConnectionResult.SERVICE_DISABLED:
                messages[0] = context.getString(2131951863);
                messages[1] = context.getString(2131951726);
                break;
            default:
        }

        return messages;
    }

    private static void handleDialogResult(int result, PendingIntent pendingIntent) {
        // The negative button cancels the intent, the positive button fires it, and any other
        // button does nothing.
        if (result == DialogInterface.BUTTON_NEGATIVE) {
            pendingIntent.cancel();
        }
        else if (result == DialogInterface.BUTTON_POSITIVE) {
            try {
                pendingIntent.send();
            }
            catch (PendingIntent.CanceledException ex) {
                Logger.logError(ex);
            }
        }
    }

    private static void cancelIntent(PendingIntent pendingIntent) {
        pendingIntent.cancel();
    }

    public static void showErrorDialog(Context context, FragmentManager fragmentManager) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(context);

        if (resultCode != com.google.android.gms.common.ConnectionResult.SUCCESS) {
            // Nothing is shown on success or when the error cannot be resolved by the user.
            if (googleApiAvailability.isUserResolvableError(resultCode)) {
                final PendingIntent pendingIntent;
                String[] msgs = getErrorStrings(context, resultCode);

                // 9000 is the request code given to the resolution intent, and both listeners
                // below capture this same intent.
                if ((pendingIntent = googleApiAvailability.getErrorResolutionPendingIntent(context, resultCode, 9000)) != null) {
                    ConfirmDialogFragment fragment = ConfirmDialogFragment.newInstance(
                            context.getString(2131951862),
                            msgs[0],
                            msgs[1],
                            context.getString(2131951704));

                    fragment.show(fragmentManager, "play_services_dialog");

                    fragment.setClickListener((fragmentId, buttonId, arguments) -> handleDialogResult(buttonId, pendingIntent));

                    fragment.setDismissListener((fragmentId, arguments) -> cancelIntent(pendingIntent));
                }
                else {
                    // The new NullPointerException only supplies a stack trace for the warning;
                    // nothing was thrown.
                    Logger.logWarning(
                            new NullPointerException(),
                            "The PendingIntent from `GoogleApiAvailability` was null");
                }
            }
        }
    }
}
