package app.ui.text;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.R;
import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

/**
 * Text view that takes its line height from its text appearance, but only when the view style sets
 * none itself and isFeatureEnabled passes.
 */
public class LineHeightTextView extends AppCompatTextView {

    public LineHeightTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public LineHeightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        // getContext() returns the context handed to super here, not the constructor argument, so
        // the theme lookups in applyThemeLineHeight use it.
        super(MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, 0), attrs, defStyleAttr);
        // Runs after super so the view is fully built before setLineHeight can be called.
        applyThemeLineHeight(attrs, defStyleAttr, 0);
    }

    @Override
    public void setTextAppearance(Context context, int resid) {
        super.setTextAppearance(context, resid);
        // The check reads the context passed to this call, not the view's own context.
        if (isFeatureEnabled(context)) {
            applyLineHeight(context.getTheme(), resid);
        }
    }

    /**
     * Applies a line height attribute from the specified text appearance resource.
     */
    private void applyLineHeight(Resources.Theme theme, int resid) {
        TypedArray ta = theme.obtainStyledAttributes(resid, R.styleable.MaterialTextAppearance);
        // K4 is tried before L4. If neither yields a value, the result is -1.
        int lineHeight = findFirstAttr(getContext(), ta, R.styleable.MaterialTextAppearance_android_lineHeight, R.styleable.MaterialTextAppearance_lineHeight);
        // The array must not be read after recycle, so the value is taken first.
        ta.recycle();

        // Only -1 is skipped. A height of 0 is still applied.
        if (lineHeight >= 0) {
            setLineHeight(lineHeight);
        }
    }

    private static boolean isFeatureEnabled(Context context) {
        return MaterialAttributes.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true);
    }

    /**
     * Returns the resource ID of the text appearance specified for the view, or -1 if
     * one was not specified.
     */
    private static int getStyleResourceId(
            Resources.Theme theme, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray ta = theme.obtainStyledAttributes(attrs, R.styleable.MaterialTextView, defStyleAttr, defStyleRes);

        // -1 means the style names no text appearance; the caller tests for exactly -1.
        int styleResId = ta.getResourceId(R.styleable.MaterialTextView_android_textAppearance, -1);
        ta.recycle();
        return styleResId;
    }

    /**
     * Checks the view style and applies a line height attribute from the text appearance
     * specified in that style, if applicable.
     */
    private void applyThemeLineHeight(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Do not apply style information if the feature flag is disabled
        Context context = getContext();
        if (!isFeatureEnabled(context)) {
            return;
        }

        // If the given style does not explicitly define a line height, look for one in the
        // text appearance of the view.
        Resources.Theme theme = context.getTheme();
        // A line height set directly in the style is left alone; the text appearance is consulted
        // only when the style has none.
        if (hasLineHeightAttr(context, theme, attrs, defStyleAttr, defStyleRes)) {
            return;
        }

        int currTextAppearanceResId = getStyleResourceId(theme, attrs, defStyleAttr, defStyleRes);
        if (currTextAppearanceResId != -1) {
            applyLineHeight(theme, currTextAppearanceResId);
        }
    }

    /**
     * Attempts to read one of the given attributes from a typed array, returning -1 if
     * none is found.
     */
    private static int findFirstAttr(
            Context context, TypedArray attrs, int... attributes) {
        int lineHeight = -1;
        // The order of attributes sets the priority, and the loop stops at the first value of 0 or
        // more. Example: K4 gives -1 and L4 gives 24, so the result is 24.
        for (int i = 0; i < attributes.length && lineHeight < 0; i++) {
            lineHeight = MaterialResources.getDimensionPixelSize(context, attrs, attributes[i], -1);
        }
        return lineHeight;
    }

    /**
     * Checks whether the line height is specified in the view style.
     */
    private static boolean hasLineHeightAttr(
            Context context, Resources.Theme theme, AttributeSet attrs,
            int defStyleAttr, int defStyleRes) {
        TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.MaterialTextView, defStyleAttr, defStyleRes);
        int lineHeight =
                findFirstAttr(
                        context,
                        a,
                        R.styleable.MaterialTextView_android_lineHeight,
                        R.styleable.MaterialTextView_lineHeight);
        a.recycle();
        // Any value found counts, including 0.
        return lineHeight != -1;
    }


}
