package cache;

/**
 * The process-wide cache object the network module provides (NetworkModule.provideJsonCache). No
 * caller reads anything from it, so it has no members.
 */
public final class JsonCache {
}
