/*
 * Process-wide static settings and shared helpers: trace sections, performance tracking, render
 * mode, and a network cache and fetcher each created on first use. When traceEnabled is false,
 * beginSection and getSectionDuration return at once. Otherwise they use a per-thread j1.i_2
 * session. getNetworkFetcher builds an h_2 from getNetworkCache and the configured fetcher, or
 * g1.b_2 when none is set. The cache and the fetcher are each created once under a class lock.
 */
package lottie;

import android.content.Context;

import g1.f_2;
import g1.g_2;
import g1.h_2;

import java.io.File;

public abstract class LottieConfig {
    public static boolean debugEnabled;
    private static boolean traceEnabled;
    private static boolean networkCacheEnabled = true;
    private static volatile g_2 networkCache;
    private static g1.e_2 networkCacheProvider;
    private static f_2 networkFetcher;
    private static volatile h_2 networkFetcherInstance;
    private static boolean sectionLogging = true;
    private static a1.b_2 perfTracker = new a1.c_2();
    private static CacheStrategy renderMode = CacheStrategy.AUTOMATIC;
    private static ThreadLocal traceSections;

    public static void beginSection(String str) {
        if (!traceEnabled) {
            return;
        }
        getTraceSession().a(str);
    }

    public static float getSectionDuration(String str) {
        if (!traceEnabled) {
            return 0.0F;
        }
        return getTraceSession().b(str);
    }

    public static CacheStrategy getRenderMode() {
        return renderMode;
    }

    public static boolean isPerfTracking() {
        return sectionLogging;
    }

    public static a1.b_2 getPerfTracker() {
        return perfTracker;
    }

    private static j1.i_2 getTraceSession() {
        // Creates the thread's session on first use, so each thread times its own sections.
        j1.i_2 session = (j1.i_2) traceSections.get();
        if (session == null) {
            session = new j1.i_2();
            traceSections.set(session);
        }
        return session;
    }

    public static boolean isTraceEnabled() {
        return traceEnabled;
    }

    public static g_2 getNetworkCache(Context context) {
        // Returns null when the cache is off; getNetworkFetcher then passes that null into h_2.
        if (!networkCacheEnabled) {
            return null;
        }
        // Only the application context is captured by the default directory lambda.
        Context applicationContext = context.getApplicationContext();
        g_2 networkCache2 = networkCache;
        // Double-checked locking: the volatile field is read again under the lock, so concurrent
        // first callers build one cache.
        if (networkCache2 == null) {
            synchronized (g_2.class) {
                networkCache2 = networkCache;
                if (networkCache2 == null) {
                    g1.e_2 cacheProvider = networkCacheProvider;
                    // Falls back to a cache folder inside the app's cache directory
                    networkCache2 = new g_2(cacheProvider == null
                            ? (() -> new File(applicationContext.getCacheDir(), "lottie_network_cache")) : cacheProvider);
                    networkCache = networkCache2;
                }
            }
        }
        return networkCache2;
    }

    public static h_2 getNetworkFetcher(Context context) {
        h_2 networkFetcher2 = networkFetcherInstance;
        if (networkFetcher2 == null) {
            synchronized (h_2.class) {
                networkFetcher2 = networkFetcherInstance;
                if (networkFetcher2 == null) {
                    g_2 networkCache2 = getNetworkCache(context);
                    f_2 fetcher = networkFetcher;
                    if (fetcher == null) {
                        // Uses g1.b_2 when no fetcher was configured.
                        fetcher = new g1.b_2();
                    }
                    networkFetcher2 = new h_2(networkCache2, fetcher);
                    networkFetcherInstance = networkFetcher2;
                }
            }
        }
        return networkFetcher2;
    }
}
