/*
 * Converts ProjectsAccountResponseData.Social to and from JSON. The class has five String fields,
 * and all of them are required. fromJson accepts the keys in any order and skips other keys. It
 * throws a JsonDataException if any of the five is null, at the moment it is read, or absent, once
 * the object has closed. toJson writes the five values back in options order through one shared
 * String adapter.
 */
package com.zalvalin.auth.account.application.projects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for parsing JSON to instances of
 * [com.zalvalin.auth.account.application.projects.ProjectsAccountResponseData.Social].
 */
internal class ProjectsAccountResponseData_SocialJsonAdapter(moshi: Moshi) :
    JsonAdapter<ProjectsAccountResponseData.Social>() {
    /**
     * The index order is twitter 0, website 1, facebook 2, linkedin 3 and googleplus 4, the same
     * numbers the when branches use.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("twitter", "website",
        "facebook", "linkedin", "googleplus")

    /**
     * Shared by all five fields; fromJson turns a null read from it into unexpectedNull.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet())

    override fun toString(): String {
        return "GeneratedJsonAdapter(ProjectsAccountResponseData.Social)"
    }

    /**
     * For example, an object with twitter, website, facebook and linkedin but no googleplus passes
     * the loop and then fails at construction on googleplus. An object containing "googleplus":
     * null instead fails inside the loop, as soon as that key is read.
     */
    override fun fromJson(reader: JsonReader): ProjectsAccountResponseData.Social {
        var twitter: String? = null
        var website: String? = null
        var facebook: String? = null
        var linkedin: String? = null
        var googleplus: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> twitter = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("twitter", "twitter", reader)
                1 -> website = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("website", "website", reader)
                2 -> facebook = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("facebook", "facebook", reader)
                3 -> linkedin = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("linkedin", "linkedin", reader)
                4 -> googleplus = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("googleplus", "googleplus", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Discards the unknown key's value, nested or not, so the loop continues at
                    // the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ProjectsAccountResponseData.Social(
            twitter = twitter ?: throw Util.missingProperty("twitter", "twitter", reader),
            website = website ?: throw Util.missingProperty("website", "website", reader),
            facebook = facebook ?: throw Util.missingProperty("facebook", "facebook", reader),
            linkedin = linkedin ?: throw Util.missingProperty("linkedin", "linkedin", reader),
            googleplus = googleplus
                ?: throw Util.missingProperty("googleplus", "googleplus", reader),
        )
    }

    /**
     * Writes the five strings in options order and rejects a null value with NullPointerException.
     */
    override fun toJson(writer: JsonWriter, value: ProjectsAccountResponseData.Social?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("twitter")
        stringAdapter.toJson(writer, value.twitter)
        writer.name("website")
        stringAdapter.toJson(writer, value.website)
        writer.name("facebook")
        stringAdapter.toJson(writer, value.facebook)
        writer.name("linkedin")
        stringAdapter.toJson(writer, value.linkedin)
        writer.name("googleplus")
        stringAdapter.toJson(writer, value.googleplus)
        writer.endObject()
    }
}
