/*
 * Static helper that returns the activity class held by an ActivityConfig.
 */
package authenticator;

import pe.e_2;

public abstract class ActivityClassProvider implements pe.c_2 {
    public static Class resolveActivityClass(ActivityConfig activityConfig) {
        return (Class) e_2.d(activityConfig.getActivityClass());
    }
}
