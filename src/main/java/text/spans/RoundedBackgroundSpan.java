/*
 * Replacement span that draws its text inside a filled, outlined rounded rectangle, padded by one
 * space width on each side. getSize reports the padded width so layout leaves room, and draw fills
 * the box, strokes it, then paints the text over it.
 */
package text.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Renders a rounded background span for text.
 */
public class RoundedBackgroundSpan extends ReplacementSpan {

	private final RectF bounds = new RectF();
	private final int cornerRadius;
	private final int fillColor;
	private final int strokeColor;
	private final int textColor;

	public RoundedBackgroundSpan(int cornerRadius, int fillColor,
			int strokeColor, int textColor) {
		this.cornerRadius = cornerRadius;
		this.fillColor = fillColor;
		this.strokeColor = strokeColor;
		this.textColor = textColor;
	}

	private float measureTextRange(Paint paint, CharSequence text, int start, int end) {
		return paint.measureText(text, start, end);
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
		float distance = paint.measureText(" ");
		float ascent = paint.ascent();
		float descent = paint.descent();
		float baseline = (float) y;
		// The box runs from one pixel above the ascent to 1.5 descents plus one pixel below the
		// baseline, e.g. baseline 100, ascent −20, descent 5 give top 79 and bottom 109.
		int rectTop = Math.round(ascent + baseline - 1.0F);
		int rectBottom = Math.round(descent * 1.5F + baseline + 1.0F);
		this.bounds.set(x + 1.0F, (float) rectTop, x + this.measureTextRange(paint, text, start, end) + 2.0F * distance - 1.0F, (float) rectBottom);
		// This changes the passed paint's antialias, style and color; style is set back to FILL,
		// but the color is left as textColor.
		paint.setAntiAlias(true);
		paint.setColor(this.fillColor);
		canvas.drawRoundRect(this.bounds, (float) this.cornerRadius, (float) this.cornerRadius, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(this.strokeColor);
		canvas.drawRoundRect(this.bounds, (float) this.cornerRadius, (float) this.cornerRadius, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(this.textColor);
		canvas.drawText(text, start, end, x + distance, baseline, paint);
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		float distance = paint.measureText(" ");
		float toAdd = 2.0F * distance;
		// Two space widths of padding plus two pixels, e.g. text width 50 and space width 5 give
		// 62.
		int width = Math.round(paint.measureText(text, start, end) + toAdd) + 2;
		return width;
	}
}
