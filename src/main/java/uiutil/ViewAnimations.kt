/*
 * Kotlin extension form of the static fade-in helper, called on the view itself.
 */
package uiutil

import android.view.View
import app.ui.util.ViewAnimations

fun View.fadeInAfterDelay(startDelay: Int) = ViewAnimations.fadeInAfterDelay(this, startDelay)
