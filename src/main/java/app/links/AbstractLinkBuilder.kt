/*
 * Builds https URIs on a per-domain host by joining a base path supplied by the subclass with the
 * caller's path.
 */
package app.links

import android.net.Uri
import app.interactor.BaseDataInteractor

abstract class AbstractLinkBuilder : BaseDataInteractor(), LinkBuilder {

    override fun buildUri(domain: String, path: String): Uri {
        val base = stripLeadingSlash(getBasePath())
        val slug = stripLeadingSlash(path)

        return Uri.Builder()
            .scheme("https")
            .authority(domain + ".workspace.example")
            .appendEncodedPath(base) // Generic link-root path
            .appendEncodedPath(slug) // App-specific path
            .build()
    }


    /**
     * Removes at most one slash, so "//a" becomes "/a". An empty string comes back unchanged,
     * because getOrNull returns null.
     */
    private fun stripLeadingSlash(string: String): String {
        var stripped = string
        val first = stripped.getOrNull(0)
        if (first == '/') {
            stripped = stripped.substring(1)
        }
        return stripped
    }

    protected abstract fun getBasePath(): String

    companion object
}
