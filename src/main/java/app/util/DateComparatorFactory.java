/*
 * Builds comparators that order arbitrary items by a string key taken from each item. The string
 * comparison itself, including the direction, is left to NullSafeStringComparator.compareStrings.
 */
package app.util;

import dates.NullSafeStringComparator;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DateComparatorFactory {

    public static final DateComparatorFactory INSTANCE = new DateComparatorFactory();

    private DateComparatorFactory() {
    }

    /**
     * Orders items by the string dateProvider returns for each one, ascending or descending.
     */
    public final NullSafeStringComparator createComparator(boolean ascending, Function1 dateProvider) {
        Intrinsics.checkNotNullParameter(dateProvider, "dateProvider");
        return new ProviderComparator(dateProvider, ascending);
    }

    public static final class ProviderComparator extends NullSafeStringComparator {
        final Function1 dateProvider;
        final boolean ascending;

        ProviderComparator(Function1 function1, boolean ascending) {
            super();
            this.dateProvider = function1;
            this.ascending = ascending;
        }

        @Override
        public int compare(Object obj, Object obj2) {
            Intrinsics.checkNotNullParameter(obj, "first");
            Intrinsics.checkNotNullParameter(obj2, "second");
            // The provider runs twice per comparison, once for each item, and must return a String
            // or null, or the cast throws ClassCastException; null items are rejected by the
            // checks above.
            String firstCopy = (String) this.dateProvider.invoke(obj);
            String secondCopy = (String) this.dateProvider.invoke(obj2);
            return compareStrings(firstCopy, secondCopy, this.ascending);
        }
    }
}
