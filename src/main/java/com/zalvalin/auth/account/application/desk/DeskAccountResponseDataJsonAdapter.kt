/*
 * Converts a JSON object to a DeskAccountResponseData and back, using Moshi's streaming reader and
 * writer. The options table gives each of the 44 known keys an index. fromJson matches every
 * incoming key against that table, reads its value with one of five shared type adapters into a
 * local holder, and builds the object after the closing brace. Every key is required and none may
 * be JSON null, so a missing or null value fails the whole read. toJson writes the same 44 keys in
 * the table's order, and unknown input keys are skipped on read.
 */
package com.zalvalin.auth.account.application.desk

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * All five value adapters are looked up from the given Moshi once, at construction, and are reused
 * by every fromJson and toJson call. The only fields are these vals, and each call keeps its own
 * state in locals.
 */
internal class DeskAccountResponseDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeskAccountResponseData>() {

    // Index of each name here is the branch taken in fromJson.
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "altEmails",
        "bookMeetingLink",
        "canAddProjects",
        "canManagePeople",
        "cellPhone",
        "cellPhoneCountry",
        "cellPhonePrefix",
        "companyId",
        "createdAt",
        "dateFormatId",
        "editMethod",
        "email",
        "firstName",
        "gender",
        "avatarURL",
        "isAdmin",
        "isAppOwner",
        "isDeskAdmin",
        "isMemberOfOwnerCompany",
        "isPartTime",
        "jobTitle",
        "language",
        "lastName",
        "nickName",
        "officePhone",
        "officePhoneExt",
        "phone",
        "reviewer",
        "role",
        "status",
        "timeFormatId",
        "timezoneId",
        "timezoneReference",
        "updatedAt",
        "useDeskClient",
        "visitCount",
        "csrfToken",
        "dateLastAuthenticated",
        "isAPIKeySession",
        "ticketReplyRedirect",
        "version",
        "flashMessage",
        "flashType",
    )

    // Moshi uses a JsonAdapter for each field type that may be read from or written to JSON.
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet())

    /**
     * The List<String> type is built with Types.newParameterizedType because a Kotlin class
     * literal cannot carry the element type. The resulting adapter reads a JSON array of strings
     * for altEmails, such as ["a", "b"].
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet())

    /**
     * One instance serves all 27 string keys, from bookMeetingLink through flashType, including
     * the date-like ones.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet())

    /**
     * Serves the 10 boolean keys, from canAddProjects to isAPIKeySession.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet())

    /**
     * Serves the 5 Int keys: companyId, dateFormatId, timeFormatId, timezoneId and visitCount.
     * Only id goes through longAdapter, so only id can hold a number above Int.MAX_VALUE
     * (2147483647).
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet())

    /**
     * The nested template resolves to the constant text
     * GeneratedJsonAdapter(DeskAccountResponseData), which is what appears when this adapter is
     * printed or logged.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(${"DeskAccountResponseData"})"
    }

    /**
     * Reads one JSON object, with its keys in any order. Each value lands in a nullable local, so
     * a local that is still null means the key was not seen. The checks in the return statement
     * turn any such local into a missing-property failure. If a key appears twice, the later value
     * replaces the earlier one.
     */
    override fun fromJson(reader: JsonReader): DeskAccountResponseData {
        // Holders are declared in the same order as the options table, one per index. Adding a
        // field means adding a holder here, a name in options, a when branch with the matching
        // index, a constructor argument and a name/value pair in toJson.
        var id: Long? = null
        var altEmails: List<String>? = null
        var bookMeetingLink: String? = null
        var canAddProjects: Boolean? = null
        var canManagePeople: Boolean? = null
        var cellPhone: String? = null
        var cellPhoneCountry: String? = null
        var cellPhonePrefix: String? = null
        var companyId: Int? = null
        var createdAt: String? = null
        var dateFormatId: Int? = null
        var editMethod: String? = null
        var email: String? = null
        var firstName: String? = null
        var gender: String? = null
        var avatarURL: String? = null
        var isAdmin: Boolean? = null
        var isAppOwner: Boolean? = null
        var isDeskAdmin: Boolean? = null
        var isMemberOfOwnerCompany: Boolean? = null
        var isPartTime: Boolean? = null
        var jobTitle: String? = null
        var language: String? = null
        var lastName: String? = null
        var nickName: String? = null
        var officePhone: String? = null
        var officePhoneExt: String? = null
        var phone: String? = null
        var reviewer: Boolean? = null
        var role: String? = null
        var status: String? = null
        var timeFormatId: Int? = null
        var timezoneId: Int? = null
        var timezoneReference: String? = null
        var updatedAt: String? = null
        var useDeskClient: Boolean? = null
        var visitCount: Int? = null
        var csrfToken: String? = null
        var dateLastAuthenticated: String? = null
        var isAPIKeySession: Boolean? = null
        var ticketReplyRedirect: String? = null
        var version: String? = null
        var flashMessage: String? = null
        var flashType: String? = null
        // Consumes the opening brace. Input that is not a JSON object, such as an array or a bare
        // string, fails here before any field is read.
        reader.beginObject()
        // Loops once per key until the closing brace. An empty object {} never enters the body and
        // goes straight to the missing-property checks, which fail on id first.
        while (reader.hasNext()) {
            // selectName compares the next key against the options table. On a match it consumes
            // the key and returns its index; on no match it returns -1 and leaves the key unread,
            // which is why the -1 branch must call skipName. Branch numbers must equal the names'
            // positions in options. For example, "email" sits at index 12, so moving it in the
            // list without renumbering would send another key's string into email with no type
            // error.
            when (reader.selectName(options)) {
                // id must be a whole number that fits a Long. A JSON null for any key in this when
                // block is rejected, either by the type adapter itself or by the unexpectedNull
                // throw, so a holder is never set back to null.
                0 -> id = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                // An empty array [] is accepted and stored as an empty list; only null is
                // rejected.
                1 -> altEmails = listOfStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("altEmails", "altEmails", reader)
                2 -> bookMeetingLink = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("bookMeetingLink", "bookMeetingLink", reader)
                3 -> canAddProjects = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("canAddProjects", "canAddProjects", reader)
                4 -> canManagePeople = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("canManagePeople", "canManagePeople", reader)
                5 -> cellPhone = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("cellPhone", "cellPhone", reader)
                6 -> cellPhoneCountry = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("cellPhoneCountry", "cellPhoneCountry", reader)
                7 -> cellPhonePrefix = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("cellPhonePrefix", "cellPhonePrefix", reader)
                // companyId goes through the Int adapter, so a value beyond the Int range, such as
                // 3000000000, fails the read here, whereas the same number would be accepted for
                // id.
                8 -> companyId = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("companyId", "companyId", reader)
                // createdAt, updatedAt and dateLastAuthenticated are kept as raw strings. This
                // adapter does no date parsing or format check, so any string is accepted.
                9 -> createdAt = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("createdAt", "createdAt", reader)
                10 -> dateFormatId = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("dateFormatId", "dateFormatId", reader)
                11 -> editMethod = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("editMethod", "editMethod", reader)
                12 -> email = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("email", "email", reader)
                13 -> firstName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("firstName", "firstName", reader)
                14 -> gender = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("gender", "gender", reader)
                15 -> avatarURL = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("avatarURL", "avatarURL", reader)
                16 -> isAdmin = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isAdmin", "isAdmin", reader)
                17 -> isAppOwner = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isAppOwner", "isAppOwner", reader)
                18 -> isDeskAdmin = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isDeskAdmin", "isDeskAdmin", reader)
                19 -> isMemberOfOwnerCompany = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isMemberOfOwnerCompany", "isMemberOfOwnerCompany", reader)
                20 -> isPartTime = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isPartTime", "isPartTime", reader)
                21 -> jobTitle = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("jobTitle", "jobTitle", reader)
                22 -> language = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("language", "language", reader)
                23 -> lastName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("lastName", "lastName", reader)
                24 -> nickName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("nickName", "nickName", reader)
                25 -> officePhone = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("officePhone", "officePhone", reader)
                26 -> officePhoneExt = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("officePhoneExt", "officePhoneExt", reader)
                27 -> phone = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("phone", "phone", reader)
                28 -> reviewer = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("reviewer", "reviewer", reader)
                29 -> role = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("role", "role", reader)
                30 -> status = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("status", "status", reader)
                31 -> timeFormatId = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("timeFormatId", "timeFormatId", reader)
                32 -> timezoneId = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("timezoneId", "timezoneId", reader)
                33 -> timezoneReference = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("timezoneReference", "timezoneReference", reader)
                34 -> updatedAt = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("updatedAt", "updatedAt", reader)
                35 -> useDeskClient = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("useDeskClient", "useDeskClient", reader)
                36 -> visitCount = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("visitCount", "visitCount", reader)
                37 -> csrfToken = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("csrfToken", "csrfToken", reader)
                38 -> dateLastAuthenticated = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("dateLastAuthenticated", "dateLastAuthenticated", reader)
                39 -> isAPIKeySession = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isAPIKeySession", "isAPIKeySession", reader)
                40 -> ticketReplyRedirect = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("ticketReplyRedirect", "ticketReplyRedirect", reader)
                41 -> version = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("version", "version", reader)
                42 -> flashMessage = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("flashMessage", "flashMessage", reader)
                43 -> flashType = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("flashType", "flashType", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed. skipName discards the key that selectName left
                    // unread, and skipValue discards its value, including a whole nested object or
                    // array, so the next pass starts at a key again.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, so the reader is left just past this object for whatever
        // reads next.
        reader.endObject()
        // The holders are checked only after the whole object has been consumed. Kotlin evaluates
        // the arguments in the order written, so when several keys are missing, the first one in
        // this list (starting with id) is the one named in the failure.
        return DeskAccountResponseData(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            altEmails = altEmails ?: throw Util.missingProperty("altEmails", "altEmails", reader),
            bookMeetingLink = bookMeetingLink
                ?: throw Util.missingProperty("bookMeetingLink", "bookMeetingLink", reader),
            canAddProjects = canAddProjects
                ?: throw Util.missingProperty("canAddProjects", "canAddProjects", reader),
            canManagePeople = canManagePeople
                ?: throw Util.missingProperty("canManagePeople", "canManagePeople", reader),
            cellPhone = cellPhone ?: throw Util.missingProperty("cellPhone", "cellPhone", reader),
            cellPhoneCountry = cellPhoneCountry
                ?: throw Util.missingProperty("cellPhoneCountry", "cellPhoneCountry", reader),
            cellPhonePrefix = cellPhonePrefix
                ?: throw Util.missingProperty("cellPhonePrefix", "cellPhonePrefix", reader),
            companyId = companyId ?: throw Util.missingProperty("companyId", "companyId", reader),
            createdAt = createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
            dateFormatId = dateFormatId ?: throw Util.missingProperty("dateFormatId", "dateFormatId", reader),
            editMethod = editMethod ?: throw Util.missingProperty("editMethod", "editMethod", reader),
            email = email ?: throw Util.missingProperty("email", "email", reader),
            firstName = firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
            gender = gender ?: throw Util.missingProperty("gender", "gender", reader),
            avatarURL = avatarURL ?: throw Util.missingProperty("avatarURL", "avatarURL", reader),
            isAdmin = isAdmin ?: throw Util.missingProperty("isAdmin", "isAdmin", reader),
            isAppOwner = isAppOwner ?: throw Util.missingProperty("isAppOwner", "isAppOwner", reader),
            isDeskAdmin = isDeskAdmin ?: throw Util.missingProperty("isDeskAdmin", "isDeskAdmin", reader),
            isMemberOfOwnerCompany = isMemberOfOwnerCompany
                ?: throw Util.missingProperty("isMemberOfOwnerCompany", "isMemberOfOwnerCompany", reader),
            isPartTime = isPartTime ?: throw Util.missingProperty("isPartTime", "isPartTime", reader),
            jobTitle = jobTitle ?: throw Util.missingProperty("jobTitle", "jobTitle", reader),
            language = language ?: throw Util.missingProperty("language", "language", reader),
            lastName = lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
            nickName = nickName ?: throw Util.missingProperty("nickName", "nickName", reader),
            officePhone = officePhone ?: throw Util.missingProperty("officePhone", "officePhone", reader),
            officePhoneExt = officePhoneExt
                ?: throw Util.missingProperty("officePhoneExt", "officePhoneExt", reader),
            phone = phone ?: throw Util.missingProperty("phone", "phone", reader),
            reviewer = reviewer ?: throw Util.missingProperty("reviewer", "reviewer", reader),
            role = role ?: throw Util.missingProperty("role", "role", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
            timeFormatId = timeFormatId ?: throw Util.missingProperty("timeFormatId", "timeFormatId", reader),
            timezoneId = timezoneId ?: throw Util.missingProperty("timezoneId", "timezoneId", reader),
            timezoneReference = timezoneReference
                ?: throw Util.missingProperty("timezoneReference", "timezoneReference", reader),
            updatedAt = updatedAt ?: throw Util.missingProperty("updatedAt", "updatedAt", reader),
            useDeskClient = useDeskClient
                ?: throw Util.missingProperty("useDeskClient", "useDeskClient", reader),
            visitCount = visitCount ?: throw Util.missingProperty("visitCount", "visitCount", reader),
            csrfToken = csrfToken ?: throw Util.missingProperty("csrfToken", "csrfToken", reader),
            dateLastAuthenticated = dateLastAuthenticated
                ?: throw Util.missingProperty("dateLastAuthenticated", "dateLastAuthenticated", reader),
            isAPIKeySession = isAPIKeySession
                ?: throw Util.missingProperty("isAPIKeySession", "isAPIKeySession", reader),
            ticketReplyRedirect = ticketReplyRedirect
                ?: throw Util.missingProperty("ticketReplyRedirect", "ticketReplyRedirect", reader),
            version = version ?: throw Util.missingProperty("version", "version", reader),
            flashMessage = flashMessage ?: throw Util.missingProperty("flashMessage", "flashMessage", reader),
            flashType = flashType ?: throw Util.missingProperty("flashType", "flashType", reader),
        )
    }

    /**
     * Writes the value as one JSON object containing the same 44 keys that fromJson requires, in
     * the order of the options table.
     */
    override fun toJson(writer: JsonWriter, value: DeskAccountResponseData?) {
        // Null is refused rather than written as JSON null. A caller that needs null written must
        // wrap the adapter with nullSafe(), which handles null before this method is reached.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each writer.name call must be followed by exactly one value write before the next name.
        // Every name line below is therefore paired with the adapter call after it, and writing
        // two names in a row makes the writer throw.
        writer.beginObject()
        writer.name("id")
        // id is written through the Long adapter, so values above the Int range are not narrowed
        // in the output.
        longAdapter.toJson(writer, value.id)
        writer.name("altEmails")
        listOfStringAdapter.toJson(writer, value.altEmails)
        writer.name("bookMeetingLink")
        stringAdapter.toJson(writer, value.bookMeetingLink)
        writer.name("canAddProjects")
        booleanAdapter.toJson(writer, value.canAddProjects)
        writer.name("canManagePeople")
        booleanAdapter.toJson(writer, value.canManagePeople)
        writer.name("cellPhone")
        stringAdapter.toJson(writer, value.cellPhone)
        writer.name("cellPhoneCountry")
        stringAdapter.toJson(writer, value.cellPhoneCountry)
        writer.name("cellPhonePrefix")
        stringAdapter.toJson(writer, value.cellPhonePrefix)
        writer.name("companyId")
        intAdapter.toJson(writer, value.companyId)
        writer.name("createdAt")
        stringAdapter.toJson(writer, value.createdAt)
        writer.name("dateFormatId")
        intAdapter.toJson(writer, value.dateFormatId)
        writer.name("editMethod")
        stringAdapter.toJson(writer, value.editMethod)
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("firstName")
        stringAdapter.toJson(writer, value.firstName)
        writer.name("gender")
        stringAdapter.toJson(writer, value.gender)
        writer.name("avatarURL")
        stringAdapter.toJson(writer, value.avatarURL)
        writer.name("isAdmin")
        booleanAdapter.toJson(writer, value.isAdmin)
        writer.name("isAppOwner")
        booleanAdapter.toJson(writer, value.isAppOwner)
        writer.name("isDeskAdmin")
        booleanAdapter.toJson(writer, value.isDeskAdmin)
        writer.name("isMemberOfOwnerCompany")
        booleanAdapter.toJson(writer, value.isMemberOfOwnerCompany)
        writer.name("isPartTime")
        booleanAdapter.toJson(writer, value.isPartTime)
        writer.name("jobTitle")
        stringAdapter.toJson(writer, value.jobTitle)
        writer.name("language")
        stringAdapter.toJson(writer, value.language)
        writer.name("lastName")
        stringAdapter.toJson(writer, value.lastName)
        writer.name("nickName")
        stringAdapter.toJson(writer, value.nickName)
        writer.name("officePhone")
        stringAdapter.toJson(writer, value.officePhone)
        writer.name("officePhoneExt")
        stringAdapter.toJson(writer, value.officePhoneExt)
        writer.name("phone")
        stringAdapter.toJson(writer, value.phone)
        writer.name("reviewer")
        booleanAdapter.toJson(writer, value.reviewer)
        writer.name("role")
        stringAdapter.toJson(writer, value.role)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("timeFormatId")
        intAdapter.toJson(writer, value.timeFormatId)
        writer.name("timezoneId")
        intAdapter.toJson(writer, value.timezoneId)
        writer.name("timezoneReference")
        stringAdapter.toJson(writer, value.timezoneReference)
        writer.name("updatedAt")
        stringAdapter.toJson(writer, value.updatedAt)
        writer.name("useDeskClient")
        booleanAdapter.toJson(writer, value.useDeskClient)
        writer.name("visitCount")
        intAdapter.toJson(writer, value.visitCount)
        writer.name("csrfToken")
        stringAdapter.toJson(writer, value.csrfToken)
        writer.name("dateLastAuthenticated")
        stringAdapter.toJson(writer, value.dateLastAuthenticated)
        writer.name("isAPIKeySession")
        booleanAdapter.toJson(writer, value.isAPIKeySession)
        writer.name("ticketReplyRedirect")
        stringAdapter.toJson(writer, value.ticketReplyRedirect)
        writer.name("version")
        stringAdapter.toJson(writer, value.version)
        writer.name("flashMessage")
        stringAdapter.toJson(writer, value.flashMessage)
        writer.name("flashType")
        stringAdapter.toJson(writer, value.flashType)
        // Must match the beginObject above, or the object is left open in the writer.
        writer.endObject()
    }
}
