/*
 * Reads and writes TeamworkUnifiedApiErrorResponse as a JSON object with id, title and detail
 * string fields. fromJson walks the object once, matching each name against options by index, and
 * afterwards checks that every field was seen. toJson writes the three fields in a fixed order
 * through the same string adapter.
 */
package com.zalvalin.data.api.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi adapter for [TeamworkUnifiedApiErrorResponse].
 */
@Suppress(
    "CanBeVal", "DEPRECATION", "RedundantVisibilityModifier",
    "REDUNDANT_PROJECTION", "UnusedImports", "unused"
)
public class TeamworkUnifiedApiErrorResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TeamworkUnifiedApiErrorResponse>() {
  /**
   * The indices 0, 1 and 2 used in selectName below follow this order, so reordering these names
   * would swap the fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "detail")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * 53 is the exact length of the built text: 21 for "GeneratedJsonAdapter(", 31 for the class
   * name and 1 for ")".
   */
  public override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("TeamworkUnifiedApiErrorResponse")
      append(')')
  }

  public override fun fromJson(reader: JsonReader): TeamworkUnifiedApiErrorResponse {
    var id: String? = null
    var title: String? = null
    var detail: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An explicit JSON null throws at once. A repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
        1 -> title = stringAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'title' was null at ${reader.path}")
        2 -> detail = stringAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'detail' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and the value must be skipped to leave the reader on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Keys absent from the object are detected only here, after the whole object has been read.
    return TeamworkUnifiedApiErrorResponse(
        id = id ?: throw JsonDataException("Required value 'id' missing at ${reader.path}"),
        title = title ?: throw JsonDataException("Required value 'title' missing at ${reader.path}"),
        detail = detail ?: throw JsonDataException("Required value 'detail' missing at ${reader.path}")
    )
  }

  public override fun toJson(writer: JsonWriter, value_: TeamworkUnifiedApiErrorResponse?) {
    // A null value cannot be written directly; callers need the nullSafe wrapper for that.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("detail")
    stringAdapter.toJson(writer, value_.detail)
    writer.endObject()
  }
}
