/*
 * Comparator base that feeds a settable pattern into every comparison. compare hands the current
 * pattern and both objects to the subclass's compareWithPattern. setPattern, hasPattern and
 * compare all lock the instance, so a pattern set on one thread is seen by compare on another.
 */
package app.text2;

import android.text.TextUtils;

import java.util.Comparator;

public abstract class PatternComparator implements Comparator {
    private CharSequence pattern;

    public final synchronized void setPattern(CharSequence pattern) {
        this.pattern = pattern;
    }

    public synchronized boolean hasPattern() {
        // False for both null and empty patterns.
        return !TextUtils.isEmpty(pattern);
    }

    @Override
    public final synchronized int compare(final Object object1, final Object object2) {
        return compareWithPattern(pattern, object1, object2);
    }

    public abstract int compareWithPattern(CharSequence pattern, Object object1, Object object2);
}
