package B4;

/**
 * Adapter: the obfuscated name B4.c_2, the release build's merged R$attr, for the attribute
 * app.ui.text.LineHeightTextView reads (material's textAppearanceLineHeightEnabled).
 */
public final class c_2 {
    public static final int b0 = com.google.android.material.R.attr.textAppearanceLineHeightEnabled;

    private c_2() {
    }
}
