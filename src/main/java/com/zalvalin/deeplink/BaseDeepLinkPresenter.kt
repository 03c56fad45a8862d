package com.zalvalin.deeplink

import android.net.Uri
import app.presenter.BasePresenter

/**
 * Dispatches deep links to the routes a subclass registers: each route is a regular expression
 * over the link's path, whose groups are handed to the route's handler. A link is handled only
 * for a signed-in user (an auth token is present); failures go to [onDeepLinkFailed].
 */
abstract class BaseDeepLinkPresenter : BasePresenter<Any?>() {

    private val routes = mutableListOf<Pair<Regex, (Uri, MatchResult.Destructured) -> Unit>>()

    /**
     * Whether a link no route matches still counts as handled (true) or fails with
     * [DeepLinkException.RouteNotFoundException] (false).
     */
    protected abstract fun shouldHandleAllLinks(): Boolean

    /** The signed-in user's token; null or empty when nobody is signed in. */
    protected abstract fun getAuthToken(): String?

    /** Called once, before the first link is dispatched. */
    protected abstract fun registerRoutes()

    protected abstract fun onDeepLinkFailed(deepLinkUri: Uri, e: Exception)

    protected abstract fun onDeepLinkHandled()

    protected fun addRoute(pathPattern: String, handler: (Uri, MatchResult.Destructured) -> Unit) {
        routes.add(Regex(pathPattern) to handler)
    }

    override fun setupInteractors() {
    }

    fun onDeepLink(uri: Uri) {
        if (routes.isEmpty()) {
            registerRoutes()
        }
        try {
            dispatch(uri)
            onDeepLinkHandled()
        } catch (e: DeepLinkException) {
            onDeepLinkFailed(uri, e)
        }
    }

    private fun dispatch(uri: Uri) {
        val scheme = uri.scheme
        val path = uri.path
        if ((scheme != "https" && scheme != "http") || uri.host.isNullOrEmpty() || path == null) {
            throw DeepLinkException.InvalidUrlException()
        }
        if (getAuthToken().isNullOrEmpty()) {
            throw DeepLinkException.UserAuthenticationException()
        }
        for ((pattern, handler) in routes) {
            val match = pattern.matchEntire(path.trimEnd('/')) ?: continue
            try {
                handler(uri, match.destructured)
            } catch (e: Exception) {
                throw DeepLinkException.DispatchException("Could not open $uri", e)
            }
            return
        }
        if (!shouldHandleAllLinks()) {
            throw DeepLinkException.RouteNotFoundException()
        }
    }
}
