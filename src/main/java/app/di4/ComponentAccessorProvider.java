/*
 * Supplies a ComponentAccessor on demand: get() reads the application provider and wraps the value
 * in a new ComponentAccessor each time, with nothing cached here.
 */
package app.di4;

import pe.c_2;
import pe.f_2;

public final class ComponentAccessorProvider implements c_2 {

    private final f_2 applicationProvider;

    public ComponentAccessorProvider(f_2 applicationProvider) {
        this.applicationProvider = applicationProvider;

    }

    public static ComponentAccessorProvider create(f_2 applicationProvider) {
        return new ComponentAccessorProvider(applicationProvider);
    }

    public static ComponentAccessor newComponentAccessor(ApplicationComponent application) {
        return new ComponentAccessor(application);
    }

    @Override
    public ComponentAccessor get() {
        // If the provider returns anything other than an ApplicationComponent, this cast throws
        // ClassCastException.
        return newComponentAccessor((ApplicationComponent) applicationProvider.get());
    }
}
