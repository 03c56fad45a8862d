// Adapter: the obfuscated name ranges.d_2 used by the app for kotlin.ranges.RangesKt
// (b = coerceAtLeast).
package ranges;

import kotlin.ranges.RangesKt;

public final class d_2 {
    private d_2() {
    }

    public static int b(int value, int minimumValue) {
        return RangesKt.coerceAtLeast(value, minimumValue);
    }
}
