/*
 * Dagger factory for the delegating loader: it shares one factory instance through getInstance and
 * builds a new loader on every get call.
 */
package app.loader;

import dagger.internal.Factory;

public final class DelegatingPageLoaderFactory implements Factory {
    public static DelegatingPageLoaderFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static DelegatingPageLoader newInstance() {
        return new DelegatingPageLoader();
    }

    @Override
    public DelegatingPageLoader get() {
        return newInstance();
    }

    private static abstract class InstanceHolder {
        /**
         * Created when InstanceHolder is first loaded, so the JVM builds the shared factory lazily
         * and only once.
         */
        private static final DelegatingPageLoaderFactory INSTANCE = new DelegatingPageLoaderFactory();
    }
}
