/*
 * Reads and writes SignUpResponse as a flat JSON object through Moshi. fromJson walks the object's
 * keys and matches each against options by index. It decodes each value with a shared String or
 * Long adapter and keeps it in a nullable local until the object ends. Only then is the
 * constructor called, so a missing key is reported after the whole object has been read. toJson
 * writes all seven keys in a fixed order. The order of the names in options must match the
 * when-branch indices in fromJson.
 */
package com.zalvalin.auth.data.signup.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SignUpResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SignUpResponse>() {
  /**
   * selectName returns a key's position in this list, so redirectUri gives 0, ownerId gives 6 and
   * any other key gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("redirectUri", "accessToken",
      "installationId", "installationName", "apiEndpoint", "region", "ownerId")


  /**
   * One Long adapter serves both installationId and ownerId.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "ownerId")

  /**
   * One String adapter serves all five string fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "redirectUri")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("SignUpResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): SignUpResponse {
    var redirectUri: String? = null
    var accessToken: String? = null
    var installationId: Long? = null
    var installationName: String? = null
    var apiEndpoint: String? = null
    var region: String? = null
    var ownerId: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An explicit JSON null for a known key throws unexpectedNull at once instead of being
      // treated as absent, because every property is non-null.
      when (reader.selectName(options)) {
        0 -> redirectUri = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("redirectUri", "redirectUri", reader)
        1 -> accessToken = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("accessToken", "accessToken", reader)
        2 -> installationId = longAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("installationId", "installationId", reader)
        3 -> installationName = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("installationName", "installationName", reader)
        4 -> apiEndpoint = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("apiEndpoint", "apiEndpoint", reader)
        5 -> region = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("region", "region", reader)
        6 -> ownerId = longAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("ownerId", "ownerId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue drops the whole value, including nested objects or arrays, so extra fields
          // from the server do not break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, so construction throws missingProperty for
    // the first absent field in constructor order. For example, a body without region or ownerId
    // reports region.
    return SignUpResponse(
      redirectUri = redirectUri ?: throw Util.missingProperty("redirectUri", "redirectUri", reader),
      accessToken = accessToken ?: throw Util.missingProperty("accessToken", "accessToken", reader),
      installationId = installationId
          ?: throw Util.missingProperty("installationId", "installationId", reader),
      installationName = installationName
          ?: throw Util.missingProperty("installationName", "installationName", reader),
      apiEndpoint = apiEndpoint ?: throw Util.missingProperty("apiEndpoint", "apiEndpoint", reader),
      region = region ?: throw Util.missingProperty("region", "region", reader),
      ownerId = ownerId ?: throw Util.missingProperty("ownerId", "ownerId", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value: SignUpResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in declaration order, and every field is always emitted because none of
    // them is nullable.
    writer.beginObject()
    writer.name("redirectUri")
    stringAdapter.toJson(writer, value.redirectUri)
    writer.name("accessToken")
    stringAdapter.toJson(writer, value.accessToken)
    writer.name("installationId")
    longAdapter.toJson(writer, value.installationId)
    writer.name("installationName")
    stringAdapter.toJson(writer, value.installationName)
    writer.name("apiEndpoint")
    stringAdapter.toJson(writer, value.apiEndpoint)
    writer.name("region")
    stringAdapter.toJson(writer, value.region)
    writer.name("ownerId")
    longAdapter.toJson(writer, value.ownerId)
    writer.endObject()
  }
}
