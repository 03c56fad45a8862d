/*
 * Replacement span that draws a horizontal bar in place of its text: getSize claims the widest
 * possible width and a line box just tall enough for the bar plus its offset.
 */
package text.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public class LineSpan extends ReplacementSpan {
	private final Paint linePaint = new Paint();
	private final int lineThickness;
	private final int lineOffset;

	public LineSpan(int lineColor, int lineThickness, int lineOffset) {
		this.linePaint.setColor(lineColor);
		this.lineThickness = lineThickness;
		this.lineOffset = lineOffset;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
		int lineY = (top + bottom) / 2;
		// The thickness is halved with integer division, e.g. thickness 3 gives a bar from lineY−1
		// to lineY+1, two pixels tall.
		canvas.drawRect(x, (float) (lineY - this.lineThickness / 2), (float) Integer.MAX_VALUE, (float) (lineY + this.lineThickness / 2), this.linePaint);
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		if (fm != null) {
			fm.ascent = -this.lineThickness - this.lineOffset;
			fm.descent = 0;
			fm.top = fm.ascent;
			fm.bottom = 0;
		}

		return Integer.MAX_VALUE;
	}
}
