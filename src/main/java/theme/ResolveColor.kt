package theme

import android.content.Context
import ui.elevation.SurfaceColor

/**
 * The theme's surface colour of the given elevation, resolved against this context.
 */
fun Context.resolveColor(surface: SurfaceColor): Int = surface.resolveColor(this)
