package app.navigation;

import android.os.Parcelable;

/**
 * The arguments a screen is launched with; they travel in the launch intent
 * (navigation.LaunchArgsHelper).
 */
public interface ScreenArguments extends Parcelable {
}
