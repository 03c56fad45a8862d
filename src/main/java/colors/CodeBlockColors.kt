package colors

import android.content.Context
import app.ui.util.ThemeUtils

/**
 * Colours of code: the background (first), the text (second) and the border (third).
 */
data class CodeBlockColors(
    val firstColor: Int,
    val secondColor: Int,
    val thirdColor: Int
) {
    companion object {
        @JvmStatic
        fun fromContext(context: Context): CodeBlockColors {
            val theme = context.theme
            return CodeBlockColors(
                0x1F808080,
                ThemeUtils.resolveThemeInt(theme, android.R.attr.textColorPrimary),
                ThemeUtils.resolveThemeInt(theme, android.R.attr.textColorSecondary)
            )
        }
    }
}
