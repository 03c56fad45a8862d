/*
 * A stateless singleton whose createDataSource rejects a null AssetManager and otherwise returns a
 * new EmojiDataSource over it, typed as EmojiTheme; nothing is cached, so each call builds
 * another.
 */
package data.asset;

import emoji.EmojiTheme;
import emoji.data.EmojiDataSource;

import android.content.res.AssetManager;

import kotlin.jvm.internal.Intrinsics;

public final class AssetDataSourceFactory {
    public static final AssetDataSourceFactory instance;

    static {
        instance = new AssetDataSourceFactory();
    }

    private AssetDataSourceFactory() {
    }

    public final EmojiTheme createDataSource(final AssetManager assetManager) {
        Intrinsics.checkNotNullParameter(assetManager, "assetManager");
        return new EmojiDataSource(assetManager);
    }
}
