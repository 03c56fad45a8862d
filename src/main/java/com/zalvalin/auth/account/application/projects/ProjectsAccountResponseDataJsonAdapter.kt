/*
 * Converts between JSON objects and ProjectsAccountResponseData by hand, field by field, using
 * Moshi's streaming JsonReader and JsonWriter. The constructor resolves one child adapter per
 * value type, and every fromJson and toJson call reuses them. The nested Permissions, Preferences
 * and WorkingHours objects, and the localization object, are handled by their own adapters and
 * wrapped with nullSafe. fromJson accepts keys in any order, keeps each value in a nullable local,
 * and then builds the data class. It throws a JsonDataException naming the property when a
 * required value is null or absent. toJson writes the thirty keys back in one fixed order.
 */
package com.zalvalin.auth.account.application.projects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.zalvalin.auth.account.application.projects.details.ProjectsLocalizationResponse
import com.zalvalin.auth.account.application.projects.details.ProjectsLocalizationResponseJsonAdapter

/**
 * [JsonAdapter] for parsing JSON to instances of
 * [com.zalvalin.auth.account.application.projects.ProjectsAccountResponseData].
 */
internal class ProjectsAccountResponseDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<ProjectsAccountResponseData>() {
    /**
     * Key table for selectName. A key's position here is the index that the when branches in
     * fromJson match on, so this order must stay in step with those branches. For example,
     * "avatarUrl" is index 7 and "workingHours" is index 29. A new key needs an entry appended
     * here and a branch with the matching index.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id", "userName", "emailAddress", "deleted", "title", "firstName", "lastName",
            "avatarUrl", "companyId", "companyName", "createdAt", "lastLogin",
            "userInvitedDate", "lastChangedOn", "twoFactorAuthEnabled", "localization",
            "preferences", "textFormat", "userInvitedStatus", "userType",
            "administrator", "siteOwner", "inOwnerCompany", "hasAccessToNewProjects",
            "hasFeatureUpdates", "hasDeskAccount", "permissions", "profile",
            "lengthOfDay", "workingHours"
        )

    /**
     * Permissions is required, but the wrapper is null-safe. A JSON null therefore comes back as
     * null and is reported by unexpectedNull under the name permissions; the nested adapter never
     * sees it.
     */
    private val permissionsAdapter: JsonAdapter<ProjectsAccountResponseData.Permissions> =
        ProjectsAccountResponseData_PermissionsJsonAdapter(moshi).nullSafe()

    /**
     * Shared by the two Int fields, id and companyId.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet())

    /**
     * Reads the nine required String fields. The optional strings go through
     * nullableStringAdapter, and fromJson keeps their nulls.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet())

    /**
     * Shared by all eight Boolean fields, from deleted through hasDeskAccount.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet())

    /**
     * The localization object is required, so it follows the same pattern as permissions: the
     * null-safe wrapper turns a JSON null into null, and fromJson reports that as unexpectedNull.
     */
    private val projectsLocalizationResponseAdapter: JsonAdapter<ProjectsLocalizationResponse> =
        ProjectsLocalizationResponseJsonAdapter(moshi).nullSafe()

    /**
     * Preferences is optional. A missing key or a JSON null leaves preferences null in the result,
     * and in toJson the wrapper writes a null value itself instead of calling the nested adapter.
     */
    private val nullablePreferencesAdapter: JsonAdapter<ProjectsAccountResponseData.Preferences> =
        ProjectsAccountResponseData_PreferencesJsonAdapter(moshi).nullSafe()

    /**
     * This has the same declared type as stringAdapter; any difference in how JSON null is treated
     * comes from fromJson, not from this type.
     */
    private val nullableStringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet())

    /**
     * workingHours is optional in the same way as preferences. Its adapter in turn passes each
     * weekday to the WorkingDay adapter.
     */
    private val nullableWorkingHoursAdapter: JsonAdapter<ProjectsAccountResponseData.WorkingHours> =
        ProjectsAccountResponseData_WorkingHoursJsonAdapter(moshi).nullSafe()

    /**
     * Only lengthOfDay uses this adapter; a JSON number such as 7.5 becomes 7.5f.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet())

    /**
     * Fixed label returned by toString; parsing and writing do not use it.
     */
    override fun toString(): String = "GeneratedJsonAdapter(ProjectsAccountResponseData)"

    /**
     * Parses one JSON object. Each key is matched once against options, its value is decoded by
     * the matching child adapter, and the result is stored in a local; unknown keys are skipped
     * together with their values. If a key appears twice, the later value overwrites the earlier
     * one. For example, an object with every required key but no avatarUrl yields avatarUrl =
     * null, while the same object without "id" throws a JsonDataException naming id.
     */
    override fun fromJson(reader: JsonReader): ProjectsAccountResponseData {
        // Every property starts as null so that "never seen" can be told apart from a value that
        // was read; the checks after endObject depend on this.
        var id: Int? = null
        var userName: String? = null
        var emailAddress: String? = null
        var deleted: Boolean? = null
        var title: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var avatarUrl: String? = null
        var companyId: Int? = null
        var companyName: String? = null
        var createdAt: String? = null
        var lastLogin: String? = null
        var userInvitedDate: String? = null
        var lastChangedOn: String? = null
        var twoFactorAuthEnabled: Boolean? = null
        var localization: ProjectsLocalizationResponse? = null
        var preferences: ProjectsAccountResponseData.Preferences? = null
        var textFormat: String? = null
        var userInvitedStatus: String? = null
        var userType: String? = null
        var administrator: Boolean? = null
        var siteOwner: Boolean? = null
        var inOwnerCompany: Boolean? = null
        var hasAccessToNewProjects: Boolean? = null
        var hasFeatureUpdates: Boolean? = null
        var hasDeskAccount: Boolean? = null
        var permissions: ProjectsAccountResponseData.Permissions? = null
        var profile: String? = null
        var lengthOfDay: Float? = null
        var workingHours: ProjectsAccountResponseData.WorkingHours? = null
        // Consumes the opening brace. If the next token is not an object, the reader throws before
        // any field is read.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName consumes the key and returns its index when the key matches an entry in
            // options. Otherwise it returns -1 and leaves the key unread.
            when (reader.selectName(options)) {
                // For a required field, a null from the child adapter means the key was present
                // with a null value. That fails at once with unexpectedNull at the reader's
                // current path, whereas an absent key fails only after the whole object with
                // missingProperty.
                0 -> id = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> userName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("userName", "userName", reader)
                2 -> emailAddress = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("emailAddress", "emailAddress", reader)
                3 -> deleted = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("deleted", "deleted", reader)
                4 -> title = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("title", "title", reader)
                5 -> firstName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("firstName", "firstName", reader)
                6 -> lastName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("lastName", "lastName", reader)
                // Optional field: null is stored without a check, so avatarUrl ends up null
                // whether the key is absent or holds null.
                7 -> avatarUrl = nullableStringAdapter.fromJson(reader)
                8 -> companyId = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("companyId", "companyId", reader)
                9 -> companyName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("companyName", "companyName", reader)
                10 -> createdAt = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("createdAt", "createdAt", reader)
                11 -> lastLogin = nullableStringAdapter.fromJson(reader)
                12 -> userInvitedDate = nullableStringAdapter.fromJson(reader)
                13 -> lastChangedOn = nullableStringAdapter.fromJson(reader)
                14 -> twoFactorAuthEnabled = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("twoFactorAuthEnabled", "twoFactorAuthEnabled", reader)
                15 -> localization = projectsLocalizationResponseAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("localization", "localization", reader)
                16 -> preferences = nullablePreferencesAdapter.fromJson(reader)
                17 -> textFormat = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("textFormat", "textFormat", reader)
                18 -> userInvitedStatus = nullableStringAdapter.fromJson(reader)
                19 -> userType = nullableStringAdapter.fromJson(reader)
                20 -> administrator = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("administrator", "administrator", reader)
                21 -> siteOwner = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("siteOwner", "siteOwner", reader)
                22 -> inOwnerCompany = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("inOwnerCompany", "inOwnerCompany", reader)
                23 -> hasAccessToNewProjects = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("hasAccessToNewProjects", "hasAccessToNewProjects", reader)
                24 -> hasFeatureUpdates = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("hasFeatureUpdates", "hasFeatureUpdates", reader)
                25 -> hasDeskAccount = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("hasDeskAccount", "hasDeskAccount", reader)
                26 -> permissions = permissionsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("permissions", "permissions", reader)
                27 -> profile = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("profile", "profile", reader)
                28 -> lengthOfDay = floatAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("lengthOfDay", "lengthOfDay", reader)
                29 -> workingHours = nullableWorkingHoursAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName has already consumed the unknown key. skipValue then drops its
                    // whole value, including any nested object or array, so the loop resumes at
                    // the next key.
                    reader.skipValue()
                }
            }
        }
        // The required-property checks below run only after the closing brace is consumed, so an
        // absent key is reported after every other key has been read.
        reader.endObject()
        // Named arguments are evaluated top to bottom, so if several required keys are missing,
        // the first one listed here is the one named in the error; for example, id is reported
        // before userName. Optional values pass through unchanged.
        return ProjectsAccountResponseData(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            userName = userName ?: throw Util.missingProperty("userName", "userName", reader),
            emailAddress = emailAddress
                ?: throw Util.missingProperty("emailAddress", "emailAddress", reader),
            deleted = deleted ?: throw Util.missingProperty("deleted", "deleted", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            firstName = firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
            lastName = lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
            avatarUrl = avatarUrl,
            companyId = companyId ?: throw Util.missingProperty("companyId", "companyId", reader),
            companyName = companyName
                ?: throw Util.missingProperty("companyName", "companyName", reader),
            createdAt = createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
            lastLogin = lastLogin,
            userInvitedDate = userInvitedDate,
            lastChangedOn = lastChangedOn,
            twoFactorAuthEnabled = twoFactorAuthEnabled
                ?: throw Util.missingProperty("twoFactorAuthEnabled", "twoFactorAuthEnabled", reader),
            localization = localization
                ?: throw Util.missingProperty("localization", "localization", reader),
            preferences = preferences,
            textFormat = textFormat
                ?: throw Util.missingProperty("textFormat", "textFormat", reader),
            userInvitedStatus = userInvitedStatus,
            userType = userType,
            administrator = administrator
                ?: throw Util.missingProperty("administrator", "administrator", reader),
            siteOwner = siteOwner ?: throw Util.missingProperty("siteOwner", "siteOwner", reader),
            inOwnerCompany = inOwnerCompany
                ?: throw Util.missingProperty("inOwnerCompany", "inOwnerCompany", reader),
            hasAccessToNewProjects = hasAccessToNewProjects
                ?: throw Util.missingProperty("hasAccessToNewProjects", "hasAccessToNewProjects", reader),
            hasFeatureUpdates = hasFeatureUpdates
                ?: throw Util.missingProperty("hasFeatureUpdates", "hasFeatureUpdates", reader),
            hasDeskAccount = hasDeskAccount
                ?: throw Util.missingProperty("hasDeskAccount", "hasDeskAccount", reader),
            permissions = permissions
                ?: throw Util.missingProperty("permissions", "permissions", reader),
            profile = profile ?: throw Util.missingProperty("profile", "profile", reader),
            lengthOfDay = lengthOfDay
                ?: throw Util.missingProperty("lengthOfDay", "lengthOfDay", reader),
            workingHours = workingHours,
        )
    }

    /**
     * Writes value as one JSON object, with keys in the same order as options. A null value is
     * refused with NullPointerException; ProjectsAccountResponseJsonAdapter avoids that by
     * wrapping this adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: ProjectsAccountResponseData?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each writer.name below is followed by exactly one value write, which JsonWriter needs
        // before it accepts the next name or endObject.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("userName")
        stringAdapter.toJson(writer, value.userName)
        writer.name("emailAddress")
        stringAdapter.toJson(writer, value.emailAddress)
        writer.name("deleted")
        booleanAdapter.toJson(writer, value.deleted)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("firstName")
        stringAdapter.toJson(writer, value.firstName)
        writer.name("lastName")
        stringAdapter.toJson(writer, value.lastName)
        writer.name("avatarUrl")
        nullableStringAdapter.toJson(writer, value.avatarUrl)
        writer.name("companyId")
        intAdapter.toJson(writer, value.companyId)
        writer.name("companyName")
        stringAdapter.toJson(writer, value.companyName)
        writer.name("createdAt")
        stringAdapter.toJson(writer, value.createdAt)
        writer.name("lastLogin")
        nullableStringAdapter.toJson(writer, value.lastLogin)
        writer.name("userInvitedDate")
        nullableStringAdapter.toJson(writer, value.userInvitedDate)
        writer.name("lastChangedOn")
        nullableStringAdapter.toJson(writer, value.lastChangedOn)
        writer.name("twoFactorAuthEnabled")
        booleanAdapter.toJson(writer, value.twoFactorAuthEnabled)
        writer.name("localization")
        projectsLocalizationResponseAdapter.toJson(writer, value.localization)
        writer.name("preferences")
        // Because nullablePreferencesAdapter is null-safe, a null preferences value is written as
        // a JSON null instead of reaching the Preferences adapter's NullPointerException. Whether
        // the writer keeps that key depends on its serializeNulls setting.
        nullablePreferencesAdapter.toJson(writer, value.preferences)
        writer.name("textFormat")
        stringAdapter.toJson(writer, value.textFormat)
        writer.name("userInvitedStatus")
        nullableStringAdapter.toJson(writer, value.userInvitedStatus)
        writer.name("userType")
        nullableStringAdapter.toJson(writer, value.userType)
        writer.name("administrator")
        booleanAdapter.toJson(writer, value.administrator)
        writer.name("siteOwner")
        booleanAdapter.toJson(writer, value.siteOwner)
        writer.name("inOwnerCompany")
        booleanAdapter.toJson(writer, value.inOwnerCompany)
        writer.name("hasAccessToNewProjects")
        booleanAdapter.toJson(writer, value.hasAccessToNewProjects)
        writer.name("hasFeatureUpdates")
        booleanAdapter.toJson(writer, value.hasFeatureUpdates)
        writer.name("hasDeskAccount")
        booleanAdapter.toJson(writer, value.hasDeskAccount)
        writer.name("permissions")
        permissionsAdapter.toJson(writer, value.permissions)
        writer.name("profile")
        stringAdapter.toJson(writer, value.profile)
        writer.name("lengthOfDay")
        floatAdapter.toJson(writer, value.lengthOfDay)
        writer.name("workingHours")
        // Same null-safe handling as preferences, so a null workingHours does not reach the
        // WorkingHours adapter.
        nullableWorkingHoursAdapter.toJson(writer, value.workingHours)
        writer.endObject()
    }
}
