/*
 * Image span that draws a square emoji drawable of the given size inside text, copying the line's
 * font metrics so the emoji does not change the line height. getSize and draw share one drawable
 * through a weakly held cache.
 */
package text.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public class EmojiImageSpan extends ImageSpan {
	private WeakReference cachedDrawable;
	private final int size;

	public EmojiImageSpan(Drawable image, int size) {
		super(image, DynamicDrawableSpan.ALIGN_BOTTOM);
		this.size = size;
		image.setBounds(0, 0, size, size);
	}

	/**
	 * Reuses the drawable while the weak reference still holds it, and fetches it again from
	 * ImageSpan once it has been collected.
	 */
	private Drawable getCachedDrawable() {
		Drawable d = null;

		if (this.cachedDrawable != null) {
			d = (Drawable) this.cachedDrawable.get();
		}

		if (d == null) {
			d = this.getDrawable();
			this.cachedDrawable = new WeakReference(d);
		}

		return d;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
		Drawable b = this.getCachedDrawable();
		canvas.save();
		float descent = paint.descent();
		int offset = b.getBounds().bottom;
		int realTop = bottom - top;
		// When the line is at least as tall as the image, the image is raised by 1.1 times the
		// descent; on shorter lines it is lowered by 0.3 times it. E.g. descent 5 and size 40 in a
		// 48px line translate to bottom − 40 − 6.
		if (realTop >= size) {
			canvas.translate(x, (float) (bottom - offset) - (float) Math.round(1.1F * descent));
		} else {
			canvas.translate(x, (float) (bottom - offset) + (float) Math.round(0.3F * descent));
		}

		b.draw(canvas);
		canvas.restore();
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		Drawable d = this.getCachedDrawable();
		Rect rect = d.getBounds();
		if (fm != null) {
			Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
			fm.ascent = fmPaint.ascent;
			fm.descent = fmPaint.descent;
			fm.top = fmPaint.top;
			fm.bottom = fmPaint.bottom;
		}

		return rect.right;
	}
}
