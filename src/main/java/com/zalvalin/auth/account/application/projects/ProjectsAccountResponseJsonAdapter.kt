/*
 * Unwraps the top-level response object, whose single required key, person, holds the account
 * data. That object is passed to ProjectsAccountResponseDataJsonAdapter through a null-safe
 * wrapper, and fromJson throws if person is null or missing. This adapter has no visibility
 * modifier, so it is public, unlike the internal nested adapters it builds on.
 */
package com.zalvalin.auth.account.application.projects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for parsing JSON to instances of
 * [com.zalvalin.auth.account.application.projects.ProjectsAccountResponse].
 */
 class ProjectsAccountResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<ProjectsAccountResponse>() {
    /**
     * person is the only recognised key, at index 0; every other key takes the skip branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("person")

    private val projectsAccountResponseDataAdapter: JsonAdapter<ProjectsAccountResponseData> =
        ProjectsAccountResponseDataJsonAdapter(moshi).nullSafe()

    override fun toString(): String {
        return "GeneratedJsonAdapter(ProjectsAccountResponse)"
    }

    /**
     * For example, an object with a person object and an unknown meta key yields the parsed person
     * and skips meta. A person of null fails with unexpectedNull, and an empty object fails with
     * missingProperty.
     */
    override fun fromJson(reader: JsonReader): ProjectsAccountResponse {
        var person: ProjectsAccountResponseData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> person = projectsAccountResponseDataAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("person", "person", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ProjectsAccountResponse(
            person = person ?: throw Util.missingProperty("person", "person", reader)
        )
    }

    /**
     * Writes an object with the single key person and rejects a null value.
     */
    override fun toJson(writer: JsonWriter, value: ProjectsAccountResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("person")
        projectsAccountResponseDataAdapter.toJson(writer, value.person)
        writer.endObject()
    }
}
