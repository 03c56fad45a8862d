/*
 * Turns off decor fitting on a window and applies insets to a container by hand: side margins, a
 * bottom margin or keyboard-host padding, and top padding on the toolbar and search view. attach
 * installs the listener on the root view and detach removes it. Both re-read the lambdas, so they
 * act on whatever view exists at call time.
 */
package chat.keyboard

import com.zalvalin.chat.R
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.appbar.MaterialToolbar
import com.zalvalin.chat.ui.ChatSearchView

/**
 * Handles window insets for a keyboard container and adjusts layout paddings/margins as needed.
 *
 * @param rootView Lambda to get root view of keyboard container
 * @param keyboardView Lambda to get the view that hosts the keyboard, if available
 */
class KeyboardInsetsHandler(
    private val rootView: () -> ViewGroup?,
    private val keyboardView: () -> ViewGroup?
) {

    private var insetsListener: OnApplyWindowInsetsListener? = null

    fun attach(window: Window) {
        // With no root view nothing changes, not even the window's decor fitting.
        val container = rootView() ?: return
        WindowCompat.setDecorFitsSystemWindows(window, false)

        val listener = OnApplyWindowInsetsListener { view, windowInsets ->
            applyInsets(container, view, windowInsets)
        }
        ViewCompat.setOnApplyWindowInsetsListener(container, listener)
        insetsListener = listener
    }

    fun detach() {
        rootView()?.let { container ->
            ViewCompat.setOnApplyWindowInsetsListener(container, null)
        }
        insetsListener = null
    }

    private fun applyInsets(container: ViewGroup, view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val systemInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        val imeVisible = windowInsets.isVisible(WindowInsetsCompat.Type.ime())
        val imeBottom = windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom

        // The listener is set on the container, so these are the container's own params. The
        // container must sit in a FrameLayout or this cast throws.
        val params = view.layoutParams as FrameLayout.LayoutParams
        params.leftMargin = systemInsets.left
        params.rightMargin = systemInsets.right

        val keyboardParent = keyboardView()
        if (keyboardParent == null) {
            // Without a keyboard host, the container is lifted above the navigation bar. With a
            // host, the bottom margin keeps its previous value and the host's bottom padding is
            // changed instead.
            params.bottomMargin = systemInsets.bottom
        } else {
            // For example, an open keyboard with inset 900 gives 900, and a closed keyboard over a
            // 48 navigation bar gives 48.
            val bottomPadding = when {
                imeVisible -> imeBottom
                else -> systemInsets.bottom
            }
            keyboardParent.setPadding(
                keyboardParent.paddingLeft,
                keyboardParent.paddingTop,
                keyboardParent.paddingRight,
                bottomPadding
            )
        }
        view.layoutParams = params

        val toolbar = container.findViewById<MaterialToolbar>(
            R.id.tw__toolbar
        )
        if (toolbar != null) {
            val height = toolbar.resources.getDimension(R.dimen.tw__toolbar_height)
            // For example, a 24 status bar and a 56.5 toolbar height give top padding 80 (80.5
            // truncated) and bottom padding 56.
            val paddingTop = (systemInsets.top + height).toInt()
            toolbar.setPadding(
                toolbar.paddingLeft,
                paddingTop,
                toolbar.paddingRight,
                height.toInt()
            )
        }

        val searchView = container.findViewById<ChatSearchView>(R.id.tw__search)
        searchView?.setPadding(
            searchView.paddingLeft,
            systemInsets.top,
            searchView.paddingRight,
            searchView.paddingBottom
        )

        // The insets are returned as consumed, so child views get none from this dispatch.
        return WindowInsetsCompat.CONSUMED
    }
}
