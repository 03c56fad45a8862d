/*
 * Line height span that pins descent and bottom to the fixed height for every line it covers,
 * leaving ascent and top as measured.
 */
package text.spans;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

public class FixedLineHeightSpan implements LineHeightSpan {
    private final int height;

    public FixedLineHeightSpan(int height) {
        this.height = height;
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int v, Paint.FontMetricsInt fm) {
        fm.descent = fm.bottom = this.height;
    }
}
