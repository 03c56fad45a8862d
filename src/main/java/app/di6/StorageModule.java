package app.di6;

import android.content.Context;

import androidx.work.WorkManager;

public final class StorageModule {
    public static final StorageModule INSTANCE = new StorageModule();

    private StorageModule() {
    }

    public final WorkManager provideStorage(Context context) {
        gf.l_2.e(context, "context");
        // The WorkManager comes from WorkManager.getInstance(context); no instance is kept here.
        WorkManager storage = WorkManager.getInstance(context);
        return storage;
    }
}
