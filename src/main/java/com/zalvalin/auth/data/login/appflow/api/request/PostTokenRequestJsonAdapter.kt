/*
 * Reads and writes PostTokenRequest as a JSON object with four keys, each a required, non-null
 * string. fromJson looks up each key by its index in options, decodes every value through one
 * shared String adapter, and builds the object only after endObject. toJson writes the keys in a
 * fixed order.
 */
package com.zalvalin.auth.data.login.appflow.api.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PostTokenRequestJsonAdapter(moshi: Moshi) : JsonAdapter<PostTokenRequest>() {
    /**
     * selectName returns a name's position in this list, so the order must match the when
     * branches: index 1 is client_id, and -1 means an unlisted name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "client_id", "client_secret", "redirect_uri")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "code")

    override fun toString(): String = buildString(38) { append("GeneratedJsonAdapter(").append("PostTokenRequest").append(')') }

    override fun fromJson(reader: JsonReader): PostTokenRequest {
        var code: String? = null
        var clientId: String? = null
        var clientSecret: String? = null
        var redirectUri: String? = null
        reader.beginObject()
        // If a key repeats, the later value overwrites the earlier one, so the last occurrence
        // wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a key throws unexpectedNull, naming both the property and the
                // JSON key, instead of leaving the local variable null.
                0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                1 -> clientId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientId", "client_id", reader)
                2 -> clientSecret = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientSecret", "client_secret", reader)
                3 -> redirectUri = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("redirectUri", "redirect_uri", reader)
                -1 -> {
                    // Unknown name, skip it together with its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local variable null and throws missingProperty
        // here; for example, a body without redirect_uri fails at this point.
        return PostTokenRequest(
            code ?: throw Util.missingProperty("code", "code", reader),
            clientId ?: throw Util.missingProperty("clientId", "client_id", reader),
            clientSecret ?: throw Util.missingProperty("clientSecret", "client_secret", reader),
            redirectUri ?: throw Util.missingProperty("redirectUri", "redirect_uri", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PostTokenRequest?) {
        // A null value is rejected; wrapping the adapter with nullSafe() makes it write JSON null
        // instead.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("client_id")
        stringAdapter.toJson(writer, value.clientId)
        writer.name("client_secret")
        stringAdapter.toJson(writer, value.clientSecret)
        writer.name("redirect_uri")
        stringAdapter.toJson(writer, value.redirectUri)
        writer.endObject()
    }
}
