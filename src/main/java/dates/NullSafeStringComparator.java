/*
 * Base for comparators that put null and empty strings after all others in both directions;
 * subclasses pass their own extracted strings to compareStrings.
 */
package dates;

import java.util.Comparator;

public abstract class NullSafeStringComparator implements Comparator {

  /**
   * Null and empty strings are ordered after all other strings
   */
  protected final int compareStrings(String left, String right, boolean ascending) {

    boolean safeLeft = true;
    if (left != null && !"".equals(left)) {
      safeLeft = false;
    }
    else {
      left = "";
    }

    boolean safeRight = true;
    if (right != null && !"".equals(right)) {
      safeRight = false;
    }
    else {
      right = "";
    }

    // Ascending with a blank side swaps the operands so blanks sort last: left empty and right "a"
    // gives a positive result.
    if (ascending) {
      if (safeLeft || safeRight) {
        return right.compareTo(left);
      }
      return left.compareTo(right);
    }

    else {
      return right.compareTo(left);
    }

  }

}
