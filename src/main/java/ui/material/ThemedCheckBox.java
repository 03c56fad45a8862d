/*
 * A checkbox that wraps its context in a Material theme overlay and reads an optional button tint
 * and a `useMaterialThemeColors` flag from styled attributes. The constructor only stores the
 * flag. The theme-derived tint is applied later, by `setUseMaterialThemeColors(true)` or on
 * `onAttachedToWindow`. That tint is built once from three theme colors and cached in `tintList`,
 * so later calls reuse it.
 */
package ui.material;

import app.colors.ThemeColors;
import app.ids.AttrIds;
import app.ids.ResourceIds;
import app.ids.StyleIds;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.internal.ThemeEnforcement;

public class ThemedCheckBox extends AppCompatCheckBox {
    private static final int DEF_STYLE_RES;
    private static final int[][] STATE_SETS;
    private ColorStateList tintList;
    private boolean useMaterialThemeColors;

    static {
        DEF_STYLE_RES = StyleIds.Widget_ThemedCheckBox;
        // Rows cover enabled+checked, enabled+unchecked, disabled+checked and disabled+unchecked
        // in that order; a negated attribute means the state must be absent. The color array is
        // indexed by this order.
        STATE_SETS = new int[][]{{android.R.attr.state_enabled, android.R.attr.state_checked}, {android.R.attr.state_enabled, -android.R.attr.state_checked}, {-android.R.attr.state_enabled, android.R.attr.state_checked}, {-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    }

    public ThemedCheckBox(final Context context, final AttributeSet set) {
        this(context, set, AttrIds.themedCheckBoxStyle);
    }

    /**
     * Builds the list on first call only, so it reflects the theme colors resolved at that moment.
     */
    private ColorStateList getMaterialThemeColorsTintList() {
        if (this.tintList == null) {
            final int checkedColor = ThemeColors.resolveViewColor(this, AttrIds.colorChecked);
            final int uncheckedColor = ThemeColors.resolveViewColor(this, AttrIds.colorUnchecked);
            final int baseColor = ThemeColors.resolveViewColor(this, AttrIds.colorBase);
            final int[][] states = ThemedCheckBox.STATE_SETS;
            // One color per entry of STATE_SETS, each blended over the base color
            final int[] colors = new int[states.length];
            // Enabled checked uses the full checked color and enabled unchecked uses the unchecked
            // color at 0.54. Both disabled rows use the unchecked color at 0.38, so a disabled box
            // looks the same whether checked or not.
            colors[0] = ThemeColors.blendColorOverlay(baseColor, checkedColor, 1.0f);
            colors[1] = ThemeColors.blendColorOverlay(baseColor, uncheckedColor, 0.54f);
            colors[2] = ThemeColors.blendColorOverlay(baseColor, uncheckedColor, 0.38f);
            colors[3] = ThemeColors.blendColorOverlay(baseColor, uncheckedColor, 0.38f);
            this.tintList = new ColorStateList(states, colors);
        }
        return this.tintList;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The theme tint is applied only when no tint list is present. A `buttonTint` set from XML
        // in the constructor therefore survives attachment.
        if (this.useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            this.setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(final boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            CompoundButtonCompat.setButtonTintList(this, this.getMaterialThemeColorsTintList());
            return;
        }
        // Turning the flag off clears any button tint, including one that came from XML.
        CompoundButtonCompat.setButtonTintList(this, null);
    }

    public ThemedCheckBox(final Context context, final AttributeSet set, final int defStyleAttr) {
        // The context is wrapped before reaching the superclass, so the superclass and
        // `getContext()` see the overlay theme.
        super(MaterialThemeOverlay.wrap(context, set, defStyleAttr, ThemedCheckBox.DEF_STYLE_RES), set, defStyleAttr);
        final Context themedContext = this.getContext();
        final TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(themedContext, set, ResourceIds.ThemedCheckBox, defStyleAttr, ThemedCheckBox.DEF_STYLE_RES);
        final int buttonTintIndex = ResourceIds.ThemedCheckBox_buttonTint;
        if (attributes.hasValue(buttonTintIndex)) {
            CompoundButtonCompat.setButtonTintList(this, MaterialResources.getColorStateList(themedContext, attributes, buttonTintIndex));
        }
        // The flag is only recorded here; its tint takes effect on attach or through the setter.
        this.useMaterialThemeColors = attributes.getBoolean(ResourceIds.ThemedCheckBox_useMaterialThemeColors, false);
        // The `TypedArray` is recycled once both values are read and must not be used afterwards.
        attributes.recycle();
    }
}
