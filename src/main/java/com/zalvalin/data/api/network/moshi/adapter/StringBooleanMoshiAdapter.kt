package com.zalvalin.data.api.network.moshi.adapter

import logging.Logger

/**
 * Custom Moshi adapter that understands string encoded booleans.
 */
class StringBooleanMoshiAdapter {

    /**
     * On the wire, false is "0" and true is "1". The adapter never writes any other string.
     */
    companion object {

        private const val ZERO =
            "0"
        private const val ONE =
            "1"
    }

    /**
     * Moshi call back to serialize a "boolean-as-a-string" representation.
     *
     * @param booleanValue the boolean to be mapped as a string.
     * @return A string that represents the boolean value ("0" or "1")
     * or `null` if `booleanValue` was `null`.
     */
    fun toJson(@StringBoolean booleanValue: Boolean?): String? =
        booleanValue?.run(::toJsonPrimitive)

    /**
     * Moshi call back to serialize a "boolean-as-a-string" representation.
     *
     * @param booleanValue The boolean to be mapped as a string.
     *
     * @return A string that represents the boolean value ("0" or "1").
     */
    fun toJsonPrimitive(@StringBoolean booleanValue: Boolean): String =
        when (booleanValue) {
            // Every value that is not false becomes "1".
            false ->
                ZERO
            else ->
                ONE
        }

    /**
     * Moshi call back to deserialize a "boolean-as-a-string" java representation.
     *
     * @param booleanString The string representing the boolean (0 or 1).
     *
     * @return A boolean object as mapped from the string or `null` if the string
     * is empty or it could not be parsed.
     */
    @Suppress("CognitiveComplexMethod")
    @StringBoolean
    fun fromJson(booleanString: String?): Boolean? =
        when {
            // Null, "" and whitespace such as " " give null with no warning. Any other string
            // except an exact "0" or "1", for example "true" or " 1", is logged and gives null.
            booleanString.isNullOrBlank() ->
                null
            booleanString == ZERO ->
                false
            booleanString == ONE ->
                true
            else -> {
                Logger.Default.warn(
                    "Trying to serialize invalid string \'%s\' to a Boolean",
                    booleanString,
                )
                null
            }
        }

    /**
     * Moshi call back to deserialize a "boolean-as-a-string" java primitive representation.
     *
     * @param booleanString The string representing the boolean (0 or 1).
     *
     * @return A boolean object as mapped from the string. If the string was empty or
     * could not be parsed, the method will return `false`.
     */
    @Suppress("CognitiveComplexMethod")
    @StringBoolean
    fun fromJsonPrimitive(booleanString: String?): Boolean =
        when {
            // A primitive cannot be null, so blank and unparsable input both become false. For
            // example, "yes" logs a warning and returns false. Only an exact "1" gives true.
            booleanString.isNullOrBlank() ->
                false
            booleanString == ZERO ->
                false
            booleanString == ONE ->
                true
            else -> {
                Logger.Default.warn(
                    "Trying to serialize invalid string \'%s\' to a boolean",
                    booleanString,
                )
                false
            }
        }
}
