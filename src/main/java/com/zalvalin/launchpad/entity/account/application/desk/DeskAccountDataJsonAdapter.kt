/*
 * Converts DeskAccountData to and from a JSON object with six named members, one per constructor
 * parameter. Reading sends each member's value to a typed child adapter, collects the results in
 * local nullable variables, and checks that the required ones are present only after the object is
 * closed. Writing emits all six members in a fixed order through the same child adapters. Required
 * members are createdAt, localizationSettings and permissions. The other three may be absent or
 * null.
 */
package com.zalvalin.launchpad.entity.account.application.desk

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DeskAccountDataJsonAdapter(moshi: Moshi) : JsonAdapter<DeskAccountData>() {
    /**
     * The index of each name here is the branch number in fromJson's when, so reordering this list
     * without renumbering those branches would store values in the wrong fields.
     */
    private val options: JsonReader.Options =
        com.squareup.moshi.JsonReader.Options.of(
            "createdAt", "lastLogin", "lastChangedOn",
            "localizationSettings", "permissions", "preferences",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "createdAt")

    /**
     * This resolves the same String type as stringAdapter, so null handling is decided at the call
     * sites: required fields throw on null, and these nullable fields keep it.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "lastLogin")

    private val deskLocalizationSettingsAdapter:
        JsonAdapter<DeskLocalizationSettings> =
        moshi.adapter(DeskLocalizationSettings::class.java, emptySet(), "localizationSettings")

    private val deskUserPermissionsAdapter:
        JsonAdapter<DeskUserPermissions> =
        moshi.adapter(DeskUserPermissions::class.java, emptySet(), "permissions")

    private val nullableDeskUserPreferencesAdapter:
        JsonAdapter<DeskUserPreferences?> =
        moshi.adapter(DeskUserPreferences::class.java, emptySet(), "preferences")

    /**
     * The capacity of 37 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 15 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("DeskAccountData").append(')')
    }

    /**
     * Every local starts as null so that "member never seen" can be told apart after the loop. If
     * a key repeats, the later value overwrites the earlier one, and for a nullable field that can
     * be an explicit null.
     */
    override fun fromJson(reader: JsonReader): DeskAccountData {
        var createdAt: String? = null
        var lastLogin: String? = null
        var lastChangedOn: String? = null
        var localizationSettings: DeskLocalizationSettings? = null
        var permissions: DeskUserPermissions? = null
        var preferences: DeskUserPreferences? = null
        // Moshi's reader fails here if the next token is not an object, so arrays or primitives
        // never reach the member loop.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required member fails at once with the reader's
                // current path, not later as a missing value.
                0 -> createdAt = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'createdAt' was null at ${reader.path}")
                // Both date-like strings keep whatever text arrives, including null. No parsing or
                // format check is done here.
                1 -> lastLogin = nullableStringAdapter.fromJson(reader)
                2 -> lastChangedOn = nullableStringAdapter.fromJson(reader)
                3 -> localizationSettings = deskLocalizationSettingsAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'localizationSettings' was null at ${reader.path}")
                4 -> permissions = deskUserPermissionsAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'permissions' was null at ${reader.path}")
                // A null or absent preferences object is stored as null rather than rejected.
                5 -> preferences = nullableDeskUserPreferencesAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed: skipName drops the unmatched key, and skipValue drops
                    // its whole value, including nested objects. Without them the loop would stall
                    // on the same token.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required members are checked in constructor order, so when several are missing only the
        // first, createdAt, is reported. Because endObject has already run, the path in the
        // message refers to the position after the object.
        return DeskAccountData(
            createdAt ?: throw JsonDataException("Required value 'createdAt' missing at ${reader.path}"),
            lastLogin,
            lastChangedOn,
            localizationSettings
                ?: throw JsonDataException("Required value 'localizationSettings' missing at ${reader.path}"),
            permissions ?: throw JsonDataException("Required value 'permissions' missing at ${reader.path}"),
            preferences,
        )
    }

    /**
     * A null value is rejected rather than written as JSON null. Callers that need null output
     * must wrap the adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: DeskAccountData?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("createdAt")
        stringAdapter.toJson(writer, value.createdAt)
        writer.name("lastLogin")
        // Whether a null lastLogin appears as "lastLogin": null or is dropped depends on the
        // writer's serializeNulls setting, not on this adapter. The same holds for the other
        // nullable members.
        nullableStringAdapter.toJson(writer, value.lastLogin)
        writer.name("lastChangedOn")
        nullableStringAdapter.toJson(writer, value.lastChangedOn)
        writer.name("localizationSettings")
        deskLocalizationSettingsAdapter.toJson(writer, value.localizationSettings)
        writer.name("permissions")
        deskUserPermissionsAdapter.toJson(writer, value.permissions)
        writer.name("preferences")
        nullableDeskUserPreferencesAdapter.toJson(writer, value.preferences)
        writer.endObject()
    }
}
