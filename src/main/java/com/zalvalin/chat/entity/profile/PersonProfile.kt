/*
 * Holds a user's social and contact links keyed by personId; the phone helper turns a non-empty
 * number into a tel Uri and a null or empty one into null.
 */
package com.zalvalin.chat.entity.profile

import android.net.Uri
import androidx.annotation.Keep
import app.files.MediaUris
import app.paging2.AccountMarker

@Keep
data class PersonProfile(
        val personId: Long,
        val twitter: String?,
        val facebook: String?,
        val linkedin: String?,
        val googlePlus: String?,
        val website: String?,
        val mobilePhoneNumber: String?
) : AccountMarker {

    fun mobilePhoneUri(): Uri? = mobilePhoneNumber?.takeIf(String::isNotEmpty)?.let(MediaUris::createTelUri)
}
