package app.network2

import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import app.util.AirplaneModeUtils
import android.content.Context
import android.content.pm.PackageManager
import app.network.call.NetworkCallAdapterFactory
import java.io.File
import java.util.concurrent.TimeUnit
import retrofit2.Retrofit

abstract class HttpClientFactory {

  protected open val connectTimeout: Long get() = DEFAULT_TIMEOUT_CONNECT
  protected open val readTimeout: Long get() = DEFAULT_TIMEOUT_READ
  protected open val writeTimeout: Long get() = DEFAULT_TIMEOUT_WRITE
  open val cacheSize: Long get() = CACHE_SIZE

  /**
   * Returns the [Retrofit.Builder] for the specified parameters.
   *
   * @param client The http client to be installed into the Retrofit instance, for executing
   * HTTP requests.
   * @param baseUrl Specifies the base URL where all HTTP requests should be executed, ending with `/`.
   * @param callAdapterFactory The call adapter factory to add to the builder.
   */
  open fun createRetrofit(
    client: OkHttpClient,
    baseUrl: String,
    callAdapterFactory: NetworkCallAdapterFactory
  ): Retrofit.Builder {
    // Runs before any builder call, so an invalid URL fails fast with IllegalArgumentException.
    validateBaseUrl(baseUrl)

    return Retrofit.Builder()
      .client(client)
      .baseUrl(baseUrl)
      .addCallAdapterFactory(callAdapterFactory)
  }

  /**
   * Creates the [OkHttpClient.Builder] builder.
   *
   * @param cache Specifies the cache to save server responses.
   */
  fun createOkHttpClient(cache: Cache): OkHttpClient.Builder {
    val loggingInterceptor = HttpLoggingInterceptor()
    loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE)

    return OkHttpClient.Builder()
      .addNetworkInterceptor(loggingInterceptor)

      .retryOnConnectionFailure(true)
      .connectTimeout(connectTimeout, TimeUnit.SECONDS)
      .readTimeout(readTimeout, TimeUnit.SECONDS)
      .writeTimeout(writeTimeout, TimeUnit.SECONDS)

      /* Support for caching. */
      .cache(cache)
  }

  /**
   * Returns the HTTP response cache kept in the given sub-directory of the app's cache directory.
   */
  open fun buildOkHttpCache(
    context: Context,
    cacheDirName: String,
    cacheSize: Long = this.cacheSize
  ): Cache {
    // The directory lies under context.cacheDir. The size defaults to the overridable cacheSize
    // property.
    val mResponseCacheDir = File(context.cacheDir, cacheDirName)
    return Cache(mResponseCacheDir, cacheSize)
  }

  /**
   * Returns the user agent built from the app version name.
   *
   * @param appContext The context.
   */
  open fun getUserAgent(appContext: Context): String? {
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
