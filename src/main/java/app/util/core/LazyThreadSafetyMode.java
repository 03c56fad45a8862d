/*
 * The three locking strategies that LazyKt.lazyWithMode chooses between, with their entries also
 * kept as an EnumEntryList.
 */
package app.util.core;

import app.enums.EnumEntries;
import app.enums.EnumEntryList;

public enum LazyThreadSafetyMode {
    SYNCHRONIZED,
    PUBLICATION,
    NONE;

    private static final EnumEntryList entries = EnumEntries.fromEntries(values());
}
