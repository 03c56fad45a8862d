package extensions

import android.content.res.Configuration
import android.content.res.Resources

val Resources.isLandscape: Boolean
    get() = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
