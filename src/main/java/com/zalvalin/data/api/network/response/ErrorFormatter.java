/*
 * Joins a code and a message as {code: '…', message: '…'}; format("E1", "Bad") gives {code: 'E1',
 * message: 'Bad'}, with the values unescaped.
 */
package com.zalvalin.data.api.network.response;

public abstract class ErrorFormatter {
    private static final String buildMessage(String str, String str2) {
        return "{code: '" + str + "', message: '" + str2 + "'}";
    }

    public static final String format(String str, String str2) {
        return buildMessage(str, str2);
    }
}
