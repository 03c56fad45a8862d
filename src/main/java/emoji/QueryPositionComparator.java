/*
 * Orders two item strings by where the pattern first appears in each, comparing case-insensitively
 * in the default locale; the earlier match sorts first.
 */
package emoji;

import app.text2.PatternComparator;

import java.util.Locale;

class QueryPositionComparator extends PatternComparator {

  @Override
  public int compareWithPattern(CharSequence pattern, Object item1, Object item2) {
    return compareByQueryPosition(pattern, (String) item1, (String) item2);
  }

  public int compareByQueryPosition(CharSequence pattern, String item1, String item2) {
    if (pattern == null) throw new IllegalArgumentException("Constraint is guaranteed to be non null");

    Locale l = Locale.getDefault();
    String pattern2 = pattern.toString().toLowerCase(l);
    int pos1 = item1.toLowerCase(l).indexOf(pattern2);
    int pos2 = item2.toLowerCase(l).indexOf(pattern2);
    // indexOf returns -1 when the pattern is absent, so with pattern "sm" the item ":grin:" (-1)
    // sorts before ":smile:" (1); equal positions compare as 0.
    if (pos1 < pos2) return -1;
    if (pos1 > pos2) return 1;
    return 0;
  }
}
