/*
 * Injects a ChatLauncherComponent into a ChatLauncherActivity by assigning its public presenter
 * field, replacing any earlier value.
 */
package app.home;

import com.zalvalin.chat.launcher.ChatLauncherActivity;

public abstract class LauncherBinder {

    public static void setLauncherComponent(
            ChatLauncherActivity activity
            , ChatLauncherComponent component
    ) {
        activity.presenter = component;
    }
}
