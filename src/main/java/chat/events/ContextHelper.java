/*
 * An EventManager built from an Android Context, through which ReactionRepository posts ChatEvent
 * values.
 */
package chat.events;

import android.content.Context;

import app.events2.EventManager;

import kotlin.jvm.internal.Intrinsics;

public final class ContextHelper extends EventManager {
    public ContextHelper(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
