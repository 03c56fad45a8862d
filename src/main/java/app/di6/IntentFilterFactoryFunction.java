/*
 * Singleton one-argument function that builds an IntentFilter for an action string. DownloadModule
 * passes INSTANCE to DownloadRepository.
 */
package app.di6;

import android.content.IntentFilter;

/**
 * Function reference to the IntentFilter(String) constructor.
 */
final class IntentFilterFactoryFunction extends gf.j_2 implements ff.l_2 {
    public static final IntentFilterFactoryFunction INSTANCE = new IntentFilterFactoryFunction();

    IntentFilterFactoryFunction() {
        super(1, IntentFilter.class, "<init>", "<init>(Ljava/lang/String;)V", 0);
    }

    @Override
    public Object c(Object p1) {
        return createIntentFilter((String) p1);
    }

    public final IntentFilter createIntentFilter(String action) {
        return new IntentFilter(action);
    }
}
