/*
 * Maps an account's seven permission flags between a JSON object and
 * ProjectsAccountResponseData.Permissions; every flag is a required Boolean. fromJson reads the
 * keys in any order through one shared Boolean adapter and skips keys it does not know. It throws
 * a JsonDataException naming the flag when one is null or missing. toJson writes the seven flags
 * back in options order. ProjectsAccountResponseDataJsonAdapter wraps this adapter with nullSafe,
 * so on that path a null Permissions never reaches the NullPointerException in toJson.
 */
package com.zalvalin.auth.account.application.projects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for parsing JSON to instances of
 * [com.zalvalin.auth.account.application.projects.ProjectsAccountResponseData.Permissions].
 */
internal class ProjectsAccountResponseData_PermissionsJsonAdapter(moshi: Moshi) :
    JsonAdapter<ProjectsAccountResponseData.Permissions>() {
    /**
     * These positions are the indexes that fromJson's when branches match: canAddProjects is 0 and
     * viewAllTimeLogs is 6. Reordering this list without the branches would store values under the
     * wrong flags.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "canAddProjects", "canManagePortfolio",
        "canAccessTemplates", "canManagePeople", "canAccessPortfolio", "canAccessCalendar",
        "viewAllTimeLogs"
    )

    /**
     * One Boolean adapter serves all seven flags.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet())

    override fun toString(): String {
        return "GeneratedJsonAdapter(ProjectsAccountResponseData.Permissions)"
    }

    /**
     * All flags start as null, and each one that is never seen makes construction fail with
     * missingProperty. For example, an object holding only canAddProjects fails on
     * canManagePortfolio, because that is the first absent flag in the argument order. A repeated
     * key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): ProjectsAccountResponseData.Permissions {
        var canAddProjects: Boolean? = null
        var canManagePortfolio: Boolean? = null
        var canAccessTemplates: Boolean? = null
        var canManagePeople: Boolean? = null
        var canAccessPortfolio: Boolean? = null
        var canAccessCalendar: Boolean? = null
        var viewAllTimeLogs: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key present with a null value fails right away through unexpectedNull, before
                // the rest of the object is read.
                0 -> canAddProjects = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("canAddProjects", "canAddProjects", reader)
                1 -> canManagePortfolio = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("canManagePortfolio", "canManagePortfolio", reader)
                2 -> canAccessTemplates = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("canAccessTemplates", "canAccessTemplates", reader)
                3 -> canManagePeople = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("canManagePeople", "canManagePeople", reader)
                4 -> canAccessPortfolio = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("canAccessPortfolio", "canAccessPortfolio", reader)
                5 -> canAccessCalendar = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("canAccessCalendar", "canAccessCalendar", reader)
                6 -> viewAllTimeLogs = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("viewAllTimeLogs", "viewAllTimeLogs", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Drops the unknown key's whole value, nested or not, so the next loop pass
                    // starts at a key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The arguments are checked top to bottom, so the error always names the first missing
        // flag in this list.
        return ProjectsAccountResponseData.Permissions(
            canAddProjects = canAddProjects
                ?: throw Util.missingProperty("canAddProjects", "canAddProjects", reader),
            canManagePortfolio = canManagePortfolio
                ?: throw Util.missingProperty("canManagePortfolio", "canManagePortfolio", reader),
            canAccessTemplates = canAccessTemplates
                ?: throw Util.missingProperty("canAccessTemplates", "canAccessTemplates", reader),
            canManagePeople = canManagePeople
                ?: throw Util.missingProperty("canManagePeople", "canManagePeople", reader),
            canAccessPortfolio = canAccessPortfolio
                ?: throw Util.missingProperty("canAccessPortfolio", "canAccessPortfolio", reader),
            canAccessCalendar = canAccessCalendar
                ?: throw Util.missingProperty("canAccessCalendar", "canAccessCalendar", reader),
            viewAllTimeLogs = viewAllTimeLogs
                ?: throw Util.missingProperty("viewAllTimeLogs", "viewAllTimeLogs", reader),
        )
    }

    /**
     * Writes the seven flags in options order and rejects a null value, because this adapter does
     * no null handling of its own.
     */
    override fun toJson(writer: JsonWriter, value: ProjectsAccountResponseData.Permissions?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("canAddProjects")
        booleanAdapter.toJson(writer, value.canAddProjects)
        writer.name("canManagePortfolio")
        booleanAdapter.toJson(writer, value.canManagePortfolio)
        writer.name("canAccessTemplates")
        booleanAdapter.toJson(writer, value.canAccessTemplates)
        writer.name("canManagePeople")
        booleanAdapter.toJson(writer, value.canManagePeople)
        writer.name("canAccessPortfolio")
        booleanAdapter.toJson(writer, value.canAccessPortfolio)
        writer.name("canAccessCalendar")
        booleanAdapter.toJson(writer, value.canAccessCalendar)
        writer.name("viewAllTimeLogs")
        booleanAdapter.toJson(writer, value.viewAllTimeLogs)
        writer.endObject()
    }
}
