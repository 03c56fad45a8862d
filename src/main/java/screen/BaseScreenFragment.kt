package screen

import base.BaseFragment
import app.ui.content.ContentIdProvider
import delegate.ScreenDelegate

abstract class BaseScreenFragment(
    delegate: ScreenDelegate = ScreenDelegate()
): BaseFragment(delegate) {

    /**
     * The fragment is its own view host and accepts every screen name.
     */
    override fun createViewHost(): ContentIdProvider {
        return this
    }

    override fun isValidScreenName(screenName: String): Boolean {
        return true
    }
}
