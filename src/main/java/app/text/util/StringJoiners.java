package app.text.util;

import java.util.StringJoiner;

/**
 * Factory methods for {@link StringJoiner}
 */
public abstract class StringJoiners {
  public static StringJoiner newJoiner(CharSequence delimiter) {
    // No prefix or suffix, so an empty input joins to an empty string.
    return new StringJoiner(delimiter);
  }
}
