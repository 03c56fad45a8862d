/*
 * Three-way setting; LottieConfig sets renderMode to AUTOMATIC at start.
 */
package lottie;

public enum CacheStrategy {
    AUTOMATIC,
    ENABLED,
    DISABLED
}
