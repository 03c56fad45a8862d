package app.di6;

import android.content.Context;

import storage.AppContext;

public final class StorageModule {
    public static final StorageModule INSTANCE = new StorageModule();

    private StorageModule() {
    }

    public final AppContext provideStorage(Context context) {
        gf.l_2.e(context, "context");
        // The AppContext comes from its companion's create(context); no instance is kept here.
        AppContext storage = AppContext.companion.create(context);
        return storage;
    }
}
