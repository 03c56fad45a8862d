package com.zalvalin.deeplink

import androidx.annotation.Keep

/**
 * Errors raised while handling a deep link.
 */
abstract class DeepLinkException(message: String? = null, cause: Exception? = null) :
    Exception(message, cause) {
    /**
     * Exception for the dispatch of the deep link
     */
    @Keep
    class DispatchException(message: String, cause: Exception) :
        DeepLinkException(message, cause)

    /**
     * These subclasses carry no message or cause, so only their type identifies the failure.
     */
    @Keep
    class InvalidUrlException : DeepLinkException()

    @Keep
    class RouteNotFoundException : DeepLinkException()

    @Keep
    class UserAuthenticationException : DeepLinkException()

    @Keep
    class InvalidHostException : DeepLinkException()

    @Keep
    class InvalidInstallationException : DeepLinkException()
}
