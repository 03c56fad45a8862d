/*
 * Shares one provider through a lazily loaded holder class, yet every get or createRepository call
 * builds a new GlobalSettingsRepository.
 */
package settings.data;

import pe.c_2;

public final class GlobalSettingsRepositoryProvider implements c_2 {

    /**
     * The JVM initializes this class once, on the first getInstance call, with no explicit
     * locking.
     */
    private abstract static class InstanceHolder {
        static final GlobalSettingsRepositoryProvider INSTANCE = new GlobalSettingsRepositoryProvider();
    }

    public static GlobalSettingsRepositoryProvider getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public GlobalSettingsRepository get() {
        return createRepository();
    }

    public static GlobalSettingsRepository createRepository() {
        return new GlobalSettingsRepository();
    }
}
