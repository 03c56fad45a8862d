package app.base

import activity.BaseActivity

/**
 * An activity screen driven by presenters that leaves through its exit transition.
 */
abstract class PresenterActivity : BaseActivity() {

    /**
     * Closes the screen, reversing its enter transition when it had one.
     */
    protected fun finishScreen() {
        supportFinishAfterTransition()
    }
}
