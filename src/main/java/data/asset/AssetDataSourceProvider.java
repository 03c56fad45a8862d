/*
 * Dagger Factory that yields an EmojiTheme. get() reads an AssetManager from the injected Provider
 * and hands it to the static provide, which asks AssetDataSourceFactory.instance for a new data
 * source and passes the result through checkNotNullFromProvides, so a null result fails there
 * rather than reaching the caller.
 */
package data.asset;

import emoji.EmojiTheme;

import android.content.res.AssetManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AssetDataSourceProvider implements Factory {
    private final Provider assetManagerProvider;
    public AssetDataSourceProvider(final Provider assetManagerProvider) {
        this.assetManagerProvider = assetManagerProvider;
    }

    public static AssetDataSourceProvider create(final Provider assetManagerProvider) {
        return new AssetDataSourceProvider(assetManagerProvider);
    }

    public static EmojiTheme provide(final AssetManager assetManager) {
        return (EmojiTheme) Preconditions.checkNotNullFromProvides(AssetDataSourceFactory.instance.createDataSource(assetManager));
    }

    @Override
    public EmojiTheme get() {
        return provide((AssetManager) this.assetManagerProvider.get());
    }
}
