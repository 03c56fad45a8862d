package colors

import android.content.Context
import app.ui.util.ThemeUtils

/**
 * Colours and sizes of a quoted block: the stripe on its left, its text and its background.
 */
data class QuoteBlockColors(
    val stripeColor: Int,
    val textColor: Int,
    val backgroundColor: Int,
    val stripeWidth: Int,
    val gapWidth: Int
) {
    companion object {
        @JvmStatic
        fun fromContext(context: Context): QuoteBlockColors {
            val theme = context.theme
            val density = context.resources.displayMetrics.density
            return QuoteBlockColors(
                ThemeUtils.resolveThemeInt(theme, android.R.attr.colorAccent),
                ThemeUtils.resolveThemeInt(theme, android.R.attr.textColorPrimary),
                0,
                (3 * density).toInt(),
                (8 * density).toInt()
            )
        }
    }
}
