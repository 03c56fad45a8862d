/*
 * Converts ProjectsLocalizationSettings to and from JSON with Moshi, and every one of its twelve
 * fields is required and non-null. Five delegate adapters, one per distinct value type (Long,
 * String, Boolean, Int and List of Float), are looked up once in the constructor and reused across
 * fields. fromJson gathers values into nullable locals keyed by selectName index, then checks all
 * of them while constructing the result. toJson writes the same twelve keys back in declaration
 * order.
 */
package com.zalvalin.launchpad.entity.account.application.projects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ProjectsLocalizationSettingsJsonAdapter(moshi: Moshi) :
    JsonAdapter<ProjectsLocalizationSettings>() {
  /**
   * The index of each name is its branch number in fromJson: dateFormatId is 0 and workingHours is
   * 11. Inserting or reordering a key here without renumbering the when branches would assign
   * values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "dateFormatId",
    "dateFormatName",
    "timeFormatId",
    "timeFormatName",
    "weekStartsOnSunday",
    "languageName",
    "languageCode",
    "timezoneId",
    "timezoneName",
    "timezoneJavaId",
    "timezoneUtcMinutesOffset",
    "workingHours"
  )

  /**
   * Shared by dateFormatId, timeFormatId and timezoneId, so a change to how one Long field is read
   * changes all three.
   */
  private var longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(
    Long::class.java,
    emptySet(), "dateFormatId"
  )

  /**
   * Serves all six String fields, from dateFormatName through timezoneJavaId.
   */
  private var stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
    String::class.java,
    emptySet(), "dateFormatName"
  )

  private var booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
    Boolean::class.java,
    emptySet(), "weekStartsOnSunday"
  )

  private var intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
    Int::class.java,
    emptySet(), "timezoneUtcMinutesOffset"
  )

  /**
   * Generic arguments cannot be primitive, so the element type is the boxed Float from
   * javaObjectType. Float::class.java alone would name the primitive float.
   */
  private var listOfFloatAdapter: JsonAdapter<List<Float>> = moshi.adapter<List<Float>>(
    Types.newParameterizedType(
      List::class.java,
      Float::class.javaObjectType
    ),
    emptySet(), "workingHours"
  )

  /**
   * Produces the label GeneratedJsonAdapter(ProjectsLocalizationSettings), which identifies this
   * adapter when it appears in logs or errors.
   */
  override fun toString(): String =
      StringBuilder("GeneratedJsonAdapter(").apply {
        append("ProjectsLocalizationSettings")
        append(')')
      }.toString()

  /**
   * Every local starts null, so a null after the loop means the key never appeared. The loop
   * accepts keys in any order.
   */
  override fun fromJson(reader: JsonReader): ProjectsLocalizationSettings {
    var dateFormatId: Long? = null
    var dateFormatName: String? = null
    var timeFormatId: Long? = null
    var timeFormatName: String? = null
    var weekStartsOnSunday: Boolean? = null
    var languageName: String? = null
    var languageCode: String? = null
    var timezoneId: Long? = null
    var timezoneName: String? = null
    var timezoneJavaId: String? = null
    var timezoneUtcMinutesOffset: Int? = null
    var workingHours: List<Float>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null from a delegate means the JSON held an explicit null. It is refused here with the
        // reader's path, such as $.dateFormatId when this object is the root.
        0 -> dateFormatId = longAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'dateFormatId' was null at ${reader.path}")
        1 -> dateFormatName = stringAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'dateFormatName' was null at ${reader.path}")
        2 -> timeFormatId = longAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'timeFormatId' was null at ${reader.path}")
        3 -> timeFormatName = stringAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'timeFormatName' was null at ${reader.path}")
        4 -> weekStartsOnSunday = booleanAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'weekStartsOnSunday' was null at ${reader.path}")
        5 -> languageName = stringAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'languageName' was null at ${reader.path}")
        6 -> languageCode = stringAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'languageCode' was null at ${reader.path}")
        7 -> timezoneId = longAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'timezoneId' was null at ${reader.path}")
        8 -> timezoneName = stringAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'timezoneName' was null at ${reader.path}")
        9 -> timezoneJavaId = stringAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'timezoneJavaId' was null at ${reader.path}")
        10 -> timezoneUtcMinutesOffset = intAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'timezoneUtcMinutesOffset' was null at ${reader.path}")
        // An empty JSON array is accepted here as an empty list; this check rejects only null.
        11 -> workingHours = listOfFloatAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'workingHours' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are discarded together with their whole value, nested objects included,
          // so extra fields in the input do not fail parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are caught here one at a time, in parameter order. Input lacking both
    // timeFormatId and workingHours reports only timeFormatId, because the first elvis to throw
    // stops construction.
    return ProjectsLocalizationSettings(
      dateFormatId = dateFormatId
          ?: throw JsonDataException("Required value 'dateFormatId' missing at ${reader.path}"),
      dateFormatName = dateFormatName
          ?: throw JsonDataException("Required value 'dateFormatName' missing at ${reader.path}"),
      timeFormatId = timeFormatId
          ?: throw JsonDataException("Required value 'timeFormatId' missing at ${reader.path}"),
      timeFormatName = timeFormatName
          ?: throw JsonDataException("Required value 'timeFormatName' missing at ${reader.path}"),
      weekStartsOnSunday = weekStartsOnSunday
          ?: throw JsonDataException("Required value 'weekStartsOnSunday' missing at ${reader.path}"),
      languageName = languageName
          ?: throw JsonDataException("Required value 'languageName' missing at ${reader.path}"),
      languageCode = languageCode
          ?: throw JsonDataException("Required value 'languageCode' missing at ${reader.path}"),
      timezoneId = timezoneId
          ?: throw JsonDataException("Required value 'timezoneId' missing at ${reader.path}"),
      timezoneName = timezoneName
          ?: throw JsonDataException("Required value 'timezoneName' missing at ${reader.path}"),
      timezoneJavaId = timezoneJavaId
          ?: throw JsonDataException("Required value 'timezoneJavaId' missing at ${reader.path}"),
      timezoneUtcMinutesOffset = timezoneUtcMinutesOffset
          ?: throw JsonDataException("Required value 'timezoneUtcMinutesOffset' missing at ${reader.path}"),
      workingHours = workingHours
          ?: throw JsonDataException("Required value 'workingHours' missing at ${reader.path}")
    )
  }

  /**
   * Rejects a null value outright. Callers that want null output wrap this adapter with
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: ProjectsLocalizationSettings?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in declaration order, whatever order they were read in. All twelve are
    // always emitted, since none can be null.
    writer.beginObject()
    writer.name("dateFormatId")
    longAdapter.toJson(writer, value_.dateFormatId)
    writer.name("dateFormatName")
    stringAdapter.toJson(writer, value_.dateFormatName)
    writer.name("timeFormatId")
    longAdapter.toJson(writer, value_.timeFormatId)
    writer.name("timeFormatName")
    stringAdapter.toJson(writer, value_.timeFormatName)
    writer.name("weekStartsOnSunday")
    booleanAdapter.toJson(writer, value_.weekStartsOnSunday)
    writer.name("languageName")
    stringAdapter.toJson(writer, value_.languageName)
    writer.name("languageCode")
    stringAdapter.toJson(writer, value_.languageCode)
    writer.name("timezoneId")
    longAdapter.toJson(writer, value_.timezoneId)
    writer.name("timezoneName")
    stringAdapter.toJson(writer, value_.timezoneName)
    writer.name("timezoneJavaId")
    stringAdapter.toJson(writer, value_.timezoneJavaId)
    writer.name("timezoneUtcMinutesOffset")
    intAdapter.toJson(writer, value_.timezoneUtcMinutesOffset)
    writer.name("workingHours")
    listOfFloatAdapter.toJson(writer, value_.workingHours)
    writer.endObject()
  }
}
