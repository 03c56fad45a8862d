/*
 * Supplies a WorkManager for a Context. get() reads the context from contextProvider, and provide
 * passes it to StorageModule.provideStorage.
 */
package app.di6;

import android.content.Context;

import pe.c_2;
import pe.e_2;
import pe.f_2;

import androidx.work.WorkManager;

public final class StorageProviderFactory implements c_2 {
    private final f_2 contextProvider;

    public StorageProviderFactory(f_2 contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static StorageProviderFactory create(f_2 contextProvider) {
        return new StorageProviderFactory(contextProvider);
    }

    /**
     * Delegates to StorageModule.provideStorage, which creates the WorkManager through
     * WorkManager.getInstance.
     */
    public static WorkManager provide(Context context) {
        return (WorkManager) e_2.d(StorageModule.INSTANCE.provideStorage(context));
    }

    /**
     * The context is read on each call. Whether calls share one WorkManager is decided by
     * WorkManager.getInstance, not by this factory.
     */
    @Override
    public WorkManager get() {
        return provide((Context) contextProvider.get());
    }
}
