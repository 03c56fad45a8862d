package formatter;

import labels.EnabledByDefaultFormatter;

/**
 * Gives the text an item is filtered by; filtering is on. Subclasses supply getText.
 */
public abstract class ItemTextFormatter extends EnabledByDefaultFormatter {
}
