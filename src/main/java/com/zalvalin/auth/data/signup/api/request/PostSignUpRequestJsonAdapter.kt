/*
 * Converts PostSignUpRequest to and from JSON by hand, using the wire names industryId, clientID
 * and redirectURI where they differ from the Kotlin properties. fromJson matches each name against
 * options, fills one nullable local per property, and records in mask0 which defaulted properties
 * arrived. After the object closes, it calls either the primary constructor or, when a default is
 * needed, a reflected synthetic constructor cached in constructorRef. toJson writes all ten
 * properties in one fixed order. The three type adapters are fetched once from the Moshi instance
 * at construction and shared by both directions.
 */
package com.zalvalin.auth.data.signup.api.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class PostSignUpRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PostSignUpRequest>() {
  /**
   * The capacity 39 is the exact length of the result: 21 characters for the prefix, 17 for the
   * class name and 1 for the closing parenthesis.
   */
  override fun toString() = buildString(39) {
    append("GeneratedJsonAdapter(")
    append("PostSignUpRequest")
    append(')')
  }

  /**
   * The index returned by selectName is the position in this list, so the order here must match
   * the branches 0 to 9 in fromJson; any other name yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "email",
      "password",
      "fullName",
      "company",
      "industryId",
      "companySizeId",
      "roleId",
      "clientID",
      "consent",
      "redirectURI",
  )

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "email")

  /**
   * Shared by the three Long properties, while booleanAdapter serves only consent and
   * stringAdapter the five String properties.
   */
  private val longAdapter: JsonAdapter<Long> =
      moshi.adapter(Long::class.java, emptySet(), "companySectorId")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "consent")

  @Volatile
  private var constructorRef: Constructor<PostSignUpRequest>? = null

  override fun fromJson(reader: JsonReader): PostSignUpRequest {
    var email: String? = null
    var password: String? = null
    var fullName: String? = null
    var company: String? = null
    var companySectorId: Long? = null
    var companySizeId: Long? = null
    var roleId: Long? = null
    var clientId: String? = null
    // This false is only a placeholder: if consent never arrives, bit 8 stays set and the defaults
    // constructor substitutes the declared default true instead.
    var consent: Boolean? = false
    var redirectUri: String? = null
    // Bits 8 and 9 are cleared once "consent" and "redirectURI" have been read
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated name overwrites the earlier value, and an explicit JSON null for any property
      // throws at once instead of falling back to a default.
      when (reader.selectName(options)) {
        0 -> email = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("email", "email", reader)
        1 -> password = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("password", "password", reader)
        2 -> fullName = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("fullName", "fullName", reader)
        3 -> company = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("company", "company", reader)
        4 -> companySectorId = longAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("companySectorId", "industryId", reader)
        5 -> companySizeId = longAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("companySizeId", "companySizeId", reader)
        6 -> roleId = longAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("roleId", "roleId", reader)
        7 -> clientId = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("clientId", "clientID", reader)
        8 -> {
          consent = booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("consent", "consent", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          redirectUri = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("redirectUri", "redirectURI", reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        -1 -> {
          // Unknown names are skipped together with their values, so extra fields in the input are
          // ignored.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equal only when bits 8 and 9 are both cleared, meaning consent and redirectURI were both
    // present. Example: an object without redirectURI leaves mask0 at 0xfffffeff, so the else
    // branch runs and the default redirect URI is used.
    if (mask0 == 0xfffffcff.toInt()) {
      return PostSignUpRequest(
          email = email ?: throw Util.missingProperty("email", "email", reader),
          password = password ?: throw Util.missingProperty("password", "password", reader),
          fullName = fullName ?: throw Util.missingProperty("fullName", "fullName", reader),
          company = company ?: throw Util.missingProperty("company", "company", reader),
          companySectorId = companySectorId
              ?: throw Util.missingProperty("companySectorId", "industryId", reader),
          companySizeId = companySizeId
              ?: throw Util.missingProperty("companySizeId", "companySizeId", reader),
          roleId = roleId ?: throw Util.missingProperty("roleId", "roleId", reader),
          clientId = clientId ?: throw Util.missingProperty("clientId", "clientID", reader),
          consent = consent as Boolean,
          redirectUri = redirectUri as String,
      )
    } else {
      // Some defaulted values are missing, so the synthetic defaults constructor is used
      val localConstructor: Constructor<PostSignUpRequest> = this.constructorRef
          ?: PostSignUpRequest::class.java.getDeclaredConstructor(
              String::class.java,
              String::class.java,
              String::class.java,
              String::class.java,
              Long::class.javaPrimitiveType,
              Long::class.javaPrimitiveType,
              Long::class.javaPrimitiveType,
              String::class.java,
              Boolean::class.javaPrimitiveType,
              String::class.java,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER,
          ).also { this.constructorRef = it }
      // Required properties are still checked one by one; mask0 tells the constructor which
      // parameters to replace with their defaults, and the trailing null fills the marker
      // parameter.
      return localConstructor.newInstance(
          email ?: throw Util.missingProperty("email", "email", reader),
          password ?: throw Util.missingProperty("password", "password", reader),
          fullName ?: throw Util.missingProperty("fullName", "fullName", reader),
          company ?: throw Util.missingProperty("company", "company", reader),
          companySectorId ?: throw Util.missingProperty("companySectorId", "industryId", reader),
          companySizeId ?: throw Util.missingProperty("companySizeId", "companySizeId", reader),
          roleId ?: throw Util.missingProperty("roleId", "roleId", reader),
          clientId ?: throw Util.missingProperty("clientId", "clientID", reader),
          consent,
          redirectUri,
          mask0,
          null,
      )
    }
  }

  /**
   * Writes every property, including the defaulted consent and redirectURI, so output from this
   * method always takes the primary-constructor path when read back by fromJson.
   */
  override fun toJson(writer: JsonWriter, value_: PostSignUpRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.name("password")
    stringAdapter.toJson(writer, value_.password)
    writer.name("fullName")
    stringAdapter.toJson(writer, value_.fullName)
    writer.name("company")
    stringAdapter.toJson(writer, value_.company)
    writer.name("industryId")
    longAdapter.toJson(writer, value_.companySectorId)
    writer.name("companySizeId")
    longAdapter.toJson(writer, value_.companySizeId)
    writer.name("roleId")
    longAdapter.toJson(writer, value_.roleId)
    writer.name("clientID")
    stringAdapter.toJson(writer, value_.clientId)
    writer.name("consent")
    booleanAdapter.toJson(writer, value_.consent)
    writer.name("redirectURI")
    stringAdapter.toJson(writer, value_.redirectUri)
    writer.endObject()
  }
}
