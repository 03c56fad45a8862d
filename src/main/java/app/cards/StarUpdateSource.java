/*
 * Holds one shared comparator that orders chat rows by their message's star-update time string. It
 * is built once from DateComparatorFactory with false as its first argument, and the singleton
 * only hands it out.
 */
package app.cards;

import app.util.DateComparatorFactory;

import dates.NullSafeStringComparator;

import kotlin.jvm.internal.Intrinsics;

public final class StarUpdateSource {

  private static final NullSafeStringComparator comparator =
      DateComparatorFactory.INSTANCE.createComparator(false, it -> getStarUpdatedAt((ChatMessageItem) it));

  public static final StarUpdateSource INSTANCE = new StarUpdateSource();

  private StarUpdateSource() {}

  private static final String getStarUpdatedAt(final ChatMessageItem it) {
    Intrinsics.checkNotNullParameter(it, "it");
    return it.message.getMessageStarUpdatedAt();
  }

  public final NullSafeStringComparator getComparator() {
    return comparator;
  }
}
