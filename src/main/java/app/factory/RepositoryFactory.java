package app.factory;

import android.content.Context;
import android.content.res.AssetManager;

import pe.c_2;
import pe.f_2;

/**
 * Each get() gives the AssetManager of the provider's context (the emoji data source reads its
 * table and font from the assets).
 */
public final class RepositoryFactory implements c_2 {

    private final f_2 contextProvider;

    public RepositoryFactory(f_2 contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static RepositoryFactory create(f_2 contextProvider) {
        return new RepositoryFactory(contextProvider);
    }

    public static AssetManager provideAssetManager(Context context) {
        return context.getAssets();
    }

    @Override
    public AssetManager get() {
        return provideAssetManager((Context) contextProvider.get());
    }
}
