/*
 * Collects named float samples into per-name j1.k_2 accumulators while enabled.
 * LottieComposition.setPerformanceTracking switches it through the package-private setEnabled.
 */
package lottie;

import G.d_2;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PropertyTracker {
    private boolean enabled = false;
    private final Set listeners = new q.b_2();
    private final Map valueMaps = new HashMap();
    /**
     * Orders d_2 pairs by their Float b, largest first: 5.0 sorts before 2.0, and equal values
     * compare as 0.
     */
    private final Comparator valueComparator = new Comparator() {
        @Override
        public int compare(Object o, Object o2) {
            return compareEntries((d_2) o, (d_2) o2);
        }

        public int compareEntries(d_2 valuePair, d_2 valuePair2) {
            float floatValue = (Float) valuePair.b;
            float floatValue2 = (Float) valuePair2.b;
            if (floatValue2 > floatValue) {
                return 1;
            }
            return floatValue > floatValue2 ? -1 : 0;
        }
    };

    public void addValue(String str, float f) {
        // While disabled, calls leave valueMaps untouched.
        if (enabled) {
            // The first sample for a name creates its accumulator, and later samples add to it.
            j1.k_2 accumulator = (j1.k_2) valueMaps.get(str);
            if (accumulator == null) {
                accumulator = new j1.k_2();
                valueMaps.put(str, accumulator);
            }
            accumulator.a(f);
            if (str.equals("__container")) {
                for (Object obj : listeners) {
                    android.support.v4.media.session.b_2.a(obj);
                    throw null;
                }
            }
        }
    }

    void setEnabled(boolean z) {
        enabled = z;
    }
}
