/*
 * Overrides prepareContext so attach stores the application context of the given context instead
 * of that context, after null-checking both values.
 */
package context;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public class AppContextHolder extends ContextHolder {
    @Override
    protected Context prepareContext(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        return applicationContext;
    }
}
