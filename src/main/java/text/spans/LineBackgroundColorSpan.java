/*
 * Paints a solid rectangle of one color behind each line the span covers, filling the full line
 * bounds from left to right and top to bottom.
 */
package text.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;
import android.text.style.UpdateAppearance;

import kotlin.jvm.internal.Intrinsics;

public class LineBackgroundColorSpan implements LineBackgroundSpan, UpdateAppearance {
    private final int color;

    public LineBackgroundColorSpan(int color) {
        this.color = color;
    }

    @Override
    public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline, int bottom, CharSequence text, int start, int end, int lnum) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(paint, "paint");
        Intrinsics.checkNotNullParameter(text, "text");
        // The shared paint's color is put back after drawing, so text drawn later with it keeps
        // its own color.
        int originalColor = paint.getColor();
        paint.setColor(this.color);
        canvas.drawRect((float) left, (float) top, (float) right, (float) bottom, paint);
        paint.setColor(originalColor);
    }
}
