package app.network2

import Lg.c_2
import Lg.z_2
import app.util.AirplaneModeUtils
import android.content.Context
import android.content.pm.PackageManager
import app.network.call.ApiCallAdapterFactory
import java.io.File
import java.util.concurrent.TimeUnit
import th.L_2

abstract class HttpClientFactory {

  protected open val connectTimeout: Long get() = DEFAULT_TIMEOUT_CONNECT
  protected open val readTimeout: Long get() = DEFAULT_TIMEOUT_READ
  protected open val writeTimeout: Long get() = DEFAULT_TIMEOUT_WRITE
  open val cacheSize: Long get() = CACHE_SIZE

  /**
   * Returns the [L_2.b_2] for the specified parameters.
   *
   * @param client The http client to be installed into the Retrofit instance, for executing
   * HTTP requests.
   * @param baseUrl Specifies the base URL where all HTTP requests should be executed, ending with `/`.
   * @param callAdapterFactory The call adapter factory to add to the builder.
   */
  open fun createRetrofit(
    client: z_2,
    baseUrl: String,
    callAdapterFactory: ApiCallAdapterFactory
  ): L_2.b_2 {
    // Runs before any builder call, so an invalid URL fails fast with IllegalArgumentException.
    validateBaseUrl(baseUrl)

    return L_2.b_2()
      .g(client)
      .d(baseUrl)
      .a(callAdapterFactory)
  }

  /**
   * Creates the [z_2.a_2] builder.
   *
   * @param cache Specifies the cache to save server responses.
   */
  fun createOkHttpClient(cache: c_2): z_2.a_2 {
    val loggingInterceptor = ah.a_2()
    loggingInterceptor.c(ah.a_2.a_3.NONE)

    return z_2.a_2()
      .b(loggingInterceptor)

      .N(true)
      .f(connectTimeout, TimeUnit.SECONDS)
      .M(readTimeout, TimeUnit.SECONDS)
      .O(writeTimeout, TimeUnit.SECONDS)

      /* Support for caching. */
      .e(cache)
  }

  /**
   * Returns the HTTP response cache kept in the given sub-directory of the app's cache directory.
   */
  open fun buildOkHttpCache(
    context: Context,
    cacheDirName: String,
    cacheSize: Long = this.cacheSize
  ): c_2 {
    // The directory lies under context.cacheDir. The size defaults to the overridable cacheSize
    // property.
    val mResponseCacheDir = File(context.cacheDir, cacheDirName)
    return c_2(mResponseCacheDir, cacheSize)
  }

  /**
   * Returns the user agent built from the app version name.
   *
   * @param appContext The context.
   */
  open fun getAppVersion(appContext: Context): String? {
    var userAgent: String?
    try {
      val info = AirplaneModeUtils.getPackageInfo(appContext)
      // A null versionName is formatted as "..." rather than failing.
      userAgent = formatUserAgent(info.versionName ?: "...")
    } catch (e: PackageManager.NameNotFoundException) {
      // When the package lookup fails, the exception goes to wh.a_2.a.d and "undefined" is used
      // instead.
      wh.a_2.a.d(e)
      userAgent = formatUserAgent("undefined")
    }
    return userAgent
  }

  /**
   * Formats userAgent.
   *
   * @param versionName The app's version name.
   */
  protected abstract fun formatUserAgent(versionName: String): String?

  companion object {
    /**
     * The default connection timeout in seconds.
     */
    protected const val DEFAULT_TIMEOUT_CONNECT: Long = 10

    /**
     * The default read timeout in seconds.
     */
    protected const val DEFAULT_TIMEOUT_READ: Long = 30

    /**
     * The default write timeout in seconds.
     */
    protected const val DEFAULT_TIMEOUT_WRITE: Long = 60

    /**
     * The default cache size.
     */
    private const val CACHE_SIZE = (20 * 1024 * 1024).toLong() // 20 MB

    /**
     * Validates that `baseUrl` is not empty and ends with `/`.
     *
     * @param baseUrl Specifies the base URL where all HTTP requests should be executed, ending with `/`.
     * @throws IllegalArgumentException When `baseUrl` is invalid.
     */
    private fun validateBaseUrl(baseUrl: String) {
      // Rejects an empty URL or one without a trailing slash, so ".../api" throws while ".../api/"
      // passes.
      require(!(baseUrl.isEmpty() || !baseUrl.endsWith("/"))) { "Base url must end with '/'" }
    }
  }
}
