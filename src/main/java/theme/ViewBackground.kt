package theme

import android.view.View

/**
 * Paints the view with the theme's surface colour of the given elevation.
 */
fun setViewBackground(view: View, surface: K4.b_2) {
    view.setBackgroundColor(surface.getColor(view.context))
}
