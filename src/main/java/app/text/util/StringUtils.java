package app.text.util;

import android.os.Build;
import android.util.Base64;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.security.SecureRandom;
import java.util.Collection;
import java.util.StringJoiner;
import java.util.regex.Pattern;

/**
 * Utility methods related to {@link CharSequence}
 */
public abstract class StringUtils {

  private static final Pattern diacriticsPattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");

  /**
   * Each thread gets its own SecureRandom, created on first use in that thread.
   */
  private static final ThreadLocal<SecureRandom> secureRandom = new ThreadLocal<SecureRandom>() {
    @Override
    protected SecureRandom initialValue() {
      return new SecureRandom();
    }
  };

  /**
   * Returns {@code true} if the sequence is {@code null} or empty
   *
   * @param s the sequence to operate on
   */
  public static boolean isEmpty(CharSequence s) {
    return s == null || s.length() == 0;
  }

  /**
   * Returns {@code true} if the sequence is {@code null}, empty or only whitespace (as
   * {@link BlankChecks#isBlank}).
   */
  public static boolean isBlank(CharSequence s) {
    return BlankChecks.isBlank(s);
  }

  public static String join(Collection<?> objects, CharSequence delimiter) {
    // StringJoiner needs API 24, so older devices take the StringBuilder path. Both give "a, b"
    // for [a, b] with ", ".
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
            ? joinStringJoiner(objects, delimiter, "")
            : joinStringBuilder(objects, delimiter, "");
  }

  @RequiresApi(api = Build.VERSION_CODES.N)
  static String joinStringJoiner(Collection<?> objects, CharSequence delimiter, CharSequence l10nQuoter) {
    StringJoiner joiner = StringJoiners.newJoiner(delimiter);
    for (Object o : objects) {
      // Elements must be non-null, because toString on a null element throws NullPointerException.
      joiner.add(l10nQuoter + o.toString() + l10nQuoter);
    }
    return joiner.toString();
  }

  static String joinStringBuilder(Collection<?> objects, CharSequence delimiter, CharSequence l10nQuoter) {
    StringBuilder result = new StringBuilder();
    CharSequence currentDelimiter = "";
    for (Object o : objects) {
      result.append(currentDelimiter).append(l10nQuoter).append(o.toString()).append(l10nQuoter);
      currentDelimiter = delimiter;
    }
    return result.toString();
  }

  /**
   * Returns {@code null} if the sequence is {@code null} or one-or-more whitespace
   *
   * @param nullable the sequence to operate on
   */
  @Nullable
  public static CharSequence blankToNull(@Nullable CharSequence nullable) {
    if (nullable == null) return null;
    // The trimmed copy is used only for the test; the untrimmed input is what gets returned.
    String candidate = nullable.toString().trim();
    if (StringUtils.isEmpty(candidate)) {
      return null;
    }
    return nullable;
  }

  public static String randomToken(int byteSize) {
    // Gives byteSize random bytes as unpadded URL-safe Base64; for example 16 bytes gives 22
    // characters.
    byte[] bytes = new byte[byteSize];
    secureRandom.get().nextBytes(bytes);
    return base64Encode(bytes);
  }

  /**
   * Returns the {@link CharSequence} with the characters up to and including the space character
   * removed from the start and the end
   *
   * @param cs the character sequence to trim
   */
  public static CharSequence trimSequence(CharSequence cs) {
    int len = cs.length();
    int st = 0;

    // Every char up to ' ' counts, including control characters. Blank input gives an empty
    // sequence because the second loop stops at st.
    while ((st < len) && (cs.charAt(st) <= ' ')) {
      st++;
    }
    while ((st < len) && (cs.charAt(len - 1) <= ' ')) {
      len--;
    }
    return cs.subSequence(st, len);
  }

  public static String base64Encode(byte[] bytes) {
    // URL_SAFE uses '-' and '_', NO_WRAP adds no line breaks, and NO_PADDING drops trailing '='.
    return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
  }
}
