/*
 * OkHttp interceptor that adds the CHATLB=beta cookie to every outgoing request, keeps any
 * existing cookies and logs the method before passing the request on.
 */
package app.staging

import logging.Logger
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class StagingInterceptor : Interceptor {

    private companion object

    // Appends the CHATLB=beta cookie to the cookies already present on the request.
    private fun addChatCookie(builder: Request.Builder, request: Request) {
        // header() replaces the old value, so existing cookies are joined in first: "a=1" becomes
        // "a=1;CHATLB=beta", and no cookie gives "CHATLB=beta".
        builder.header(
            "Cookie",
            listOfNotNull(request.header("Cookie"), "CHATLB=beta").joinToString(";")
        )
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val original: Request = chain.request()
        val builder: Request.Builder = original.newBuilder()
        addChatCookie(builder, original)
        Logger.debug("STAGING: Sending '${original.method()}' request to staging server")
        return chain.proceed(builder.build())
    }
}
