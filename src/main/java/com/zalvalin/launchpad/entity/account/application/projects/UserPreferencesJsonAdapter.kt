/*
 * Converts UserPreferences to and from JSON with Moshi, using two delegate adapters: one for the
 * three String fields and one for the Boolean. fromJson reads keys in any order into nullable
 * locals and then builds the object, so an explicit JSON null fails during the loop and an absent
 * key fails at construction. toJson writes all four keys back.
 */
package com.zalvalin.launchpad.entity.account.application.projects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserPreferencesJsonAdapter(moshi: Moshi) : JsonAdapter<UserPreferences>() {
  /**
   * selectName returns 0 to 3 by position here, matching the when branches; any other name gives
   * -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "commentsSortOrder",
    "repliesSortOrder",
    "showOnlyMyEvents",
    "textFormat"
  )

  /**
   * Shared by commentsSortOrder, repliesSortOrder and textFormat.
   */
  private var stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
    String::class.java,
    emptySet(), "commentsSortOrder"
  )

  private var booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
    Boolean::class.java,
    emptySet(), "showOnlyMyEvents"
  )

  override fun toString(): String =
      StringBuilder("GeneratedJsonAdapter(").apply {
        append("UserPreferences")
        append(')')
      }.toString()

  override fun fromJson(reader: JsonReader): UserPreferences {
    var commentsSortOrder: String? = null
    var repliesSortOrder: String? = null
    var showOnlyMyEvents: Boolean? = null
    var textFormat: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Input {"commentsSortOrder":null} stops here with "Non-null value 'commentsSortOrder' was
        // null" and never reaches construction.
        0 -> commentsSortOrder = stringAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'commentsSortOrder' was null at ${reader.path}")
        1 -> repliesSortOrder = stringAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'repliesSortOrder' was null at ${reader.path}")
        2 -> showOnlyMyEvents = booleanAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'showOnlyMyEvents' was null at ${reader.path}")
        3 -> textFormat = stringAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'textFormat' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue drops the entire value, including nested arrays or objects, which keeps the
          // reader aligned on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For input holding only commentsSortOrder, repliesSortOrder is the first null checked, so it
    // is the one reported.
    return UserPreferences(
      commentsSortOrder = commentsSortOrder
          ?: throw JsonDataException("Required value 'commentsSortOrder' missing at ${reader.path}"),
      repliesSortOrder = repliesSortOrder
          ?: throw JsonDataException("Required value 'repliesSortOrder' missing at ${reader.path}"),
      showOnlyMyEvents = showOnlyMyEvents
          ?: throw JsonDataException("Required value 'showOnlyMyEvents' missing at ${reader.path}"),
      textFormat = textFormat
          ?: throw JsonDataException("Required value 'textFormat' missing at ${reader.path}")
    )
  }

  /**
   * A null argument throws. Wrap this adapter with nullSafe() to emit JSON null instead.
   */
  override fun toJson(writer: JsonWriter, value_: UserPreferences?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("commentsSortOrder")
    stringAdapter.toJson(writer, value_.commentsSortOrder)
    writer.name("repliesSortOrder")
    stringAdapter.toJson(writer, value_.repliesSortOrder)
    writer.name("showOnlyMyEvents")
    booleanAdapter.toJson(writer, value_.showOnlyMyEvents)
    writer.name("textFormat")
    stringAdapter.toJson(writer, value_.textFormat)
    writer.endObject()
  }
}
