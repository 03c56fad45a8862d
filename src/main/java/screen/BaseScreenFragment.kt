/*
 * Base for fragments that serve as their own view host and treat every screen name as valid.
 */
package screen

import app.dialog.BaseFragment
import app.ui.content.ContentIdProvider
import app.ui.content.BaseFragmentDelegate

abstract class BaseScreenFragment(
    delegate: BaseFragmentDelegate = BaseFragmentDelegate()
): BaseFragment(delegate) {

    override fun createViewHost(): ContentIdProvider {
        return this
    }

    override fun isValidScreenName(screenName: String): Boolean {
        return true
    }
}
