package graphics;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;

/**
 * Background of a reaction counter: a rounded rectangle with an outline and a fill. The fill is
 * shown from a point (the fraction of the width it covers, around that point) so a highlight can
 * grow from the centre.
 */
public class ReactionRippleBackground extends GradientDrawable {
    private static final int STROKE_WIDTH_PX = 2;
    private float fraction = 1f;
    private float pivotX;

    public ReactionRippleBackground() {
        setShape(RECTANGLE);
    }

    public void setStrokeColor(ColorStateList color) {
        setStroke(STROKE_WIDTH_PX, color);
    }

    public void setFillColor(ColorStateList color) {
        setColor(color);
    }

    /**
     * 0 shows the fill in full, 1 leaves the plain surface fill; pivotX is where the change starts.
     */
    public void setFraction(float fraction, float pivotX) {
        this.fraction = fraction;
        this.pivotX = pivotX;
        invalidateSelf();
    }

    public float getFraction() {
        return fraction;
    }

    public float getCenterX() {
        return getBounds().exactCenterX();
    }
}
