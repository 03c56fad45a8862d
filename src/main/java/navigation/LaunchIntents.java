package navigation;

import android.content.Context;
import android.content.Intent;

/**
 * The intent that starts the app afresh (its launcher activity) in a new task, as after a logout.
 */
public final class LaunchIntents {

    private LaunchIntents() {
    }

    public static Intent create(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }
}
