/*
 * Base for screens built on PresentedDialogFragment that serve as their own ContentIdProvider and
 * accept any screen id.
 */
package screen

import app.dialog.PresentedDialogFragment
import app.ui.content.ContentIdProvider
import app.ui.content.BaseFragmentDelegate

abstract class BaseScreenActivity(
    delegate: BaseFragmentDelegate = BaseFragmentDelegate()
): PresentedDialogFragment(delegate) {

    override fun createDelegate(): ContentIdProvider {
        return this
    }

    override fun isScreenIdValid(screenName: String): Boolean {
        return true
    }
}
