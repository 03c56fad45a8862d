/*
 * Colour filter that tints with the given colour in SRC_ATOP mode.
 */
package lottie;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

public class TintColorFilter extends PorterDuffColorFilter {
    public TintColorFilter(int i) {
        super(i, PorterDuff.Mode.SRC_ATOP);
    }
}
