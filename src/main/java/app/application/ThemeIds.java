/*
 * Holds two fixed theme identifiers as compile-time constants, inlined at each use.
 */
package app.application;

public abstract class ThemeIds {
    public static final int themeDefault = 2131951825;
    public static final int themeAlternate = 2131951855;
}
