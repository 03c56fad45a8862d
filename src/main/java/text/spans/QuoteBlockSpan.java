package text.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

/**
 * A quoted block: a coloured stripe down its left side and a gap before the text.
 */
public class QuoteBlockSpan implements LeadingMarginSpan {
    private final int stripeColor;
    private final int stripeWidth;
    private final int gapWidth;

    public QuoteBlockSpan(int stripeColor, int stripeWidth, int gapWidth) {
        this.stripeColor = stripeColor;
        this.stripeWidth = stripeWidth;
        this.gapWidth = gapWidth;
    }

    public int getStripeColor() {
        return stripeColor;
    }

    @Override
    public int getLeadingMargin(boolean first) {
        return stripeWidth + gapWidth;
    }

    @Override
    public void drawLeadingMargin(Canvas canvas, Paint paint, int x, int dir, int top, int baseline, int bottom,
            CharSequence text, int start, int end, boolean first, Layout layout) {
        Paint.Style style = paint.getStyle();
        int color = paint.getColor();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(stripeColor);
        canvas.drawRect(x, top, x + dir * stripeWidth, bottom, paint);
        paint.setStyle(style);
        paint.setColor(color);
    }
}
