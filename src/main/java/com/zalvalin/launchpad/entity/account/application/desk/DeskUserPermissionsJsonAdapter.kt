/*
 * Reads and writes DeskUserPermissions as a JSON object of seven boolean members, every one
 * required and non-null. fromJson collects each flag into a nullable local through a single shared
 * Boolean adapter, skips unknown names, and after closing the object throws for the first flag
 * never seen. No flag defaults to false: an absent flag is an error, not a denial. toJson writes
 * all seven flags in declaration order.
 */
package com.zalvalin.launchpad.entity.account.application.desk

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DeskUserPermissionsJsonAdapter(moshi: Moshi) :
    JsonAdapter<DeskUserPermissions>() {
    /**
     * The list order gives the when-branch numbers 0 to 6, so a new flag must be added here and as
     * a branch with the next index.
     */
    private val options: JsonReader.Options =
        com.squareup.moshi.JsonReader.Options.of(
            "isAdmin", "isAppOwner", "isMemberOfOwnerCompany",
            "isPartTime", "isDeskAdmin", "canAddProjects", "canManagePeople",
        )

    /**
     * A single adapter handles all seven flags, since they share the Boolean type and the same
     * non-null rule.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isAdmin")

    /**
     * The capacity of 41 is 21 for "GeneratedJsonAdapter(", plus 19 for the class name, plus 1 for
     * ")".
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("DeskUserPermissions").append(')')
    }

    /**
     * A local left as null after the loop means the flag was absent. An explicit null never gets
     * that far, because each branch throws on it.
     */
    override fun fromJson(reader: JsonReader): DeskUserPermissions {
        var isAdmin: Boolean? = null
        var isAppOwner: Boolean? = null
        var isMemberOfOwnerCompany: Boolean? = null
        var isPartTime: Boolean? = null
        var isDeskAdmin: Boolean? = null
        var canAddProjects: Boolean? = null
        var canManagePeople: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Only JSON true or false are expected. A null value here stops parsing with the
                // reader path, for example $.permissions.isAdmin when nested under
                // DeskAccountData.
                0 -> isAdmin = booleanAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'isAdmin' was null at ${reader.path}")
                1 -> isAppOwner = booleanAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'isAppOwner' was null at ${reader.path}")
                2 -> isMemberOfOwnerCompany = booleanAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'isMemberOfOwnerCompany' was null at ${reader.path}")
                3 -> isPartTime = booleanAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'isPartTime' was null at ${reader.path}")
                4 -> isDeskAdmin = booleanAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'isDeskAdmin' was null at ${reader.path}")
                5 -> canAddProjects = booleanAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'canAddProjects' was null at ${reader.path}")
                6 -> canManagePeople = booleanAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'canManagePeople' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping name and value together keeps the reader aligned on the next member
                    // when the server sends flags this class does not model.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing flags are reported one at a time in constructor order. An object lacking
        // isPartTime and canManagePeople reports only isPartTime.
        return DeskUserPermissions(
            isAdmin ?: throw JsonDataException("Required value 'isAdmin' missing at ${reader.path}"),
            isAppOwner ?: throw JsonDataException("Required value 'isAppOwner' missing at ${reader.path}"),
            isMemberOfOwnerCompany
                ?: throw JsonDataException("Required value 'isMemberOfOwnerCompany' missing at ${reader.path}"),
            isPartTime ?: throw JsonDataException("Required value 'isPartTime' missing at ${reader.path}"),
            isDeskAdmin ?: throw JsonDataException("Required value 'isDeskAdmin' missing at ${reader.path}"),
            canAddProjects ?: throw JsonDataException("Required value 'canAddProjects' missing at ${reader.path}"),
            canManagePeople ?: throw JsonDataException("Required value 'canManagePeople' missing at ${reader.path}"),
        )
    }

    /**
     * Null is refused here, and each flag is written as a JSON boolean under its property name.
     */
    override fun toJson(writer: JsonWriter, value: DeskUserPermissions?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isAdmin")
        booleanAdapter.toJson(writer, value.isAdmin)
        writer.name("isAppOwner")
        booleanAdapter.toJson(writer, value.isAppOwner)
        writer.name("isMemberOfOwnerCompany")
        booleanAdapter.toJson(writer, value.isMemberOfOwnerCompany)
        writer.name("isPartTime")
        booleanAdapter.toJson(writer, value.isPartTime)
        writer.name("isDeskAdmin")
        booleanAdapter.toJson(writer, value.isDeskAdmin)
        writer.name("canAddProjects")
        booleanAdapter.toJson(writer, value.canAddProjects)
        writer.name("canManagePeople")
        booleanAdapter.toJson(writer, value.canManagePeople)
        writer.endObject()
    }
}
