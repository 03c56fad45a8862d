/*
 * Converts ProjectsAccountData to and from JSON with Moshi. The constructor fetches one delegate
 * adapter per field type from the given Moshi, and both directions route each field through them:
 * strings go through the plain or nullable string adapter, and nested objects go through the
 * adapters for ProjectsLocalizationSettings, UserPermissions and UserPreferences. Reading collects
 * fields into nullable locals in any key order. It builds the object only after the whole JSON
 * object is consumed, so checks for absent required fields happen at the end.
 */
package com.zalvalin.launchpad.entity.account.application.projects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ProjectsAccountDataJsonAdapter(moshi: Moshi) : JsonAdapter<ProjectsAccountData>() {
  /**
   * The position of each name here is the index selectName returns, so the when branches in
   * fromJson must stay in step with this list. A name that is not listed yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "createdAt", "lastLogin",
    "lastChangedOn", "invitedDate", "localizationSettings",
    "permissions", "preferences"
  )
  private var stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
    String::class.java,
    emptySet(), "createdAt"
  )

  /**
   * Reads the same String type as stringAdapter, but its results may be null. It is shared by
   * lastLogin, lastChangedOn and invitedDate.
   */
  private var nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
    String::class.java,
    emptySet(), "lastLogin"
  )

  private var nullableProjectsLocalizationSettingsAdapter:
      JsonAdapter<ProjectsLocalizationSettings?> = moshi.adapter<ProjectsLocalizationSettings?>(ProjectsLocalizationSettings::class.java,
      emptySet(), "localizationSettings")

  private var userPermissionsAdapter:
    JsonAdapter<UserPermissions> = moshi.adapter<UserPermissions>(UserPermissions::class.java,
          emptySet(), "permissions")

  private var nullableUserPreferencesAdapter:
    JsonAdapter<UserPreferences?> = moshi.adapter<UserPreferences?>(UserPreferences::class.java,
    emptySet(), "preferences")

  override fun toString(): String {
    return StringBuilder("GeneratedJsonAdapter(").apply {
      append("ProjectsAccountData")
      append(')')
    }.toString()
  }

  override fun fromJson(reader: JsonReader): ProjectsAccountData {
    var createdAt: String? = null
    var lastLogin: String? = null
    var lastChangedOn: String? = null
    var invitedDate: String? = null
    var localizationSettings: ProjectsLocalizationSettings? = null
    var permissions: UserPermissions? = null
    var preferences: UserPreferences? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a required field fails here at once and names the current path. A
        // missing key fails later, when the object is built.
        0 -> createdAt = stringAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'createdAt' was null at ${reader.path}")
        1 -> lastLogin = nullableStringAdapter.fromJson(reader)
        2 -> lastChangedOn = nullableStringAdapter.fromJson(reader)
        3 -> invitedDate = nullableStringAdapter.fromJson(reader)
        4 -> localizationSettings = nullableProjectsLocalizationSettingsAdapter.fromJson(reader)
        5 -> permissions = userPermissionsAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'permissions' was null at ${reader.path}")
        6 -> preferences = nullableUserPreferencesAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absence is caught during construction. For input with only a permissions object, createdAt
    // is still null after the loop, and the elvis throws "Required value 'createdAt' missing". A
    // key given twice keeps its last value.
    return ProjectsAccountData(
      createdAt = createdAt
          ?: throw JsonDataException("Required value 'createdAt' missing at ${reader.path}"),
      lastLogin = lastLogin,
      lastChangedOn = lastChangedOn,
      invitedDate = invitedDate,
      localizationSettings = localizationSettings,
      permissions = permissions
          ?: throw JsonDataException("Required value 'permissions' missing at ${reader.path}"),
      preferences = preferences
    )
  }

  /**
   * Writes every key in a fixed order, nullable ones included. Whether a key with a null value
   * appears in the output depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: ProjectsAccountData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("createdAt")
    stringAdapter.toJson(writer, value_.createdAt)
    writer.name("lastLogin")
    nullableStringAdapter.toJson(writer, value_.lastLogin)
    writer.name("lastChangedOn")
    nullableStringAdapter.toJson(writer, value_.lastChangedOn)
    writer.name("invitedDate")
    nullableStringAdapter.toJson(writer, value_.invitedDate)
    writer.name("localizationSettings")
    nullableProjectsLocalizationSettingsAdapter.toJson(writer, value_.localizationSettings)
    writer.name("permissions")
    userPermissionsAdapter.toJson(writer, value_.permissions)
    writer.name("preferences")
    nullableUserPreferencesAdapter.toJson(writer, value_.preferences)
    writer.endObject()
  }
}
