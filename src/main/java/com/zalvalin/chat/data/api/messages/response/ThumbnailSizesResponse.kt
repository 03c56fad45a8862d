/*
 * Groups the optional thumbnails of one item by size, each held under a JSON key that is a number.
 */
package com.zalvalin.chat.data.api.messages.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ThumbnailSizesResponse(
    @SerializedName("64")
    val size64: ThumbnailSizeResponse?,
    @SerializedName("80")
    val size80: ThumbnailSizeResponse?,
    @SerializedName("160")
    val size160: ThumbnailSizeResponse?,
    @SerializedName("360")
    val size360: ThumbnailSizeResponse?,
    @SerializedName("480")
    val size480: ThumbnailSizeResponse?,
    @SerializedName("800")
    val size800: ThumbnailSizeResponse?
)
