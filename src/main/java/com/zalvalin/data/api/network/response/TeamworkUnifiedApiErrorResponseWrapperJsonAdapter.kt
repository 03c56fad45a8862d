/*
 * Reads and writes the error wrapper object, whose only known key is errors, a list of unified API
 * errors. The list adapter comes from Moshi for List<TeamworkUnifiedApiErrorResponse>, so each
 * element is parsed by whatever adapter Moshi supplies for that type. Unknown keys are skipped
 * along with their values.
 */
package com.zalvalin.data.api.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Moshi adapter for [TeamworkUnifiedApiErrorResponseWrapper].
 */
@Suppress(
    "CanBeVal", "DEPRECATION", "RedundantVisibilityModifier",
    "REDUNDANT_PROJECTION", "UnusedImports", "unused"
)
public class TeamworkUnifiedApiErrorResponseWrapperJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TeamworkUnifiedApiErrorResponseWrapper>() {
  private val options: JsonReader.Options = JsonReader.Options.of("errors")

  private val listOfTeamworkUnifiedApiErrorResponseAdapter: JsonAdapter<List<TeamworkUnifiedApiErrorResponse>> =
      moshi.adapter(
          Types.newParameterizedType(List::class.java, TeamworkUnifiedApiErrorResponse::class.java),
          emptySet(), "errors"
      )

  /**
   * 60 is the exact length of the built text: 21 for the prefix, 38 for the class name and 1 for
   * ")".
   */
  public override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(").append("TeamworkUnifiedApiErrorResponseWrapper")
      append(')')
  }

  public override fun fromJson(reader: JsonReader): TeamworkUnifiedApiErrorResponseWrapper {
    var errors: List<TeamworkUnifiedApiErrorResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for errors throws, but an empty array is accepted. The wrapper then
        // takes its detail and code from EmptyDataSourceError, where both are null.
        0 -> errors = listOfTeamworkUnifiedApiErrorResponseAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'errors' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A body with no errors key fails here instead of producing an empty wrapper.
    return TeamworkUnifiedApiErrorResponseWrapper(
        errors = errors ?: throw JsonDataException("Required value 'errors' missing at ${reader.path}")
    )
  }

  public override fun toJson(writer: JsonWriter, value_: TeamworkUnifiedApiErrorResponseWrapper?) {
    // Null input throws, so nullSafe is needed to write null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("errors")
    listOfTeamworkUnifiedApiErrorResponseAdapter.toJson(writer, value_.errors)
    writer.endObject()
  }
}
