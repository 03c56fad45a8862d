/*
 * Three parenthesis modes; only ALWAYS_PARENTHESIZED sets both flags.
 */
package format

internal enum class ParenthesesMode(val parenthesized: Boolean = false, val alwaysParenthesized: Boolean = false) {
    NO_ARGUMENTS,
    UNLESS_EMPTY(parenthesized = true),
    ALWAYS_PARENTHESIZED(parenthesized = true, alwaysParenthesized = true)
}
