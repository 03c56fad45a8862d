package B4;

/**
 * Adapter: the obfuscated name B4.l_2, the release build's merged R$styleable, for the entries
 * app.ui.text.LineHeightTextView reads; they are material's styleables of the same meaning.
 */
public final class l_2 {
    public static final int[] I4 = com.google.android.material.R.styleable.MaterialTextAppearance;
    public static final int K4 = com.google.android.material.R.styleable.MaterialTextAppearance_android_lineHeight;
    public static final int L4 = com.google.android.material.R.styleable.MaterialTextAppearance_lineHeight;
    public static final int[] M4 = com.google.android.material.R.styleable.MaterialTextView;
    public static final int N4 = com.google.android.material.R.styleable.MaterialTextView_android_textAppearance;
    public static final int O4 = com.google.android.material.R.styleable.MaterialTextView_android_lineHeight;
    public static final int P4 = com.google.android.material.R.styleable.MaterialTextView_lineHeight;

    private l_2() {
    }
}
