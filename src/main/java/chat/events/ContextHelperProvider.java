/*
 * Factory that creates a new ContextHelper on every get() call, taking the Context from the
 * injected provider. The static create and newInstance methods expose the same construction.
 */
package chat.events;

import android.content.Context;

import pe.c_2;
import pe.f_2;

public final class ContextHelperProvider implements c_2 {

    private final f_2 contextProvider;

    public ContextHelperProvider(f_2 contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public ContextHelper get() {
        return newInstance((Context) this.contextProvider.get());
    }

    public static ContextHelperProvider create(f_2 contextProvider) {
        return new ContextHelperProvider(contextProvider);
    }

    public static ContextHelper newInstance(Context context) {
        return new ContextHelper(context);
    }
}
