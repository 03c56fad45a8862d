package app.base;

import activity.BaseActivity;

/**
 * An activity screen driven by presenters that leaves through its exit transition.
 */
public abstract class PresenterActivity extends BaseActivity {

    /**
     * Closes the screen, reversing its enter transition when it had one.
     */
    protected final void finishScreen() {
        supportFinishAfterTransition();
    }
}
