/*
 * Abstract base that stores a Bundle set from outside and exposes it to subclasses. onReset does
 * nothing unless a subclass overrides it.
 */
package app.state;

import android.os.Bundle;

public abstract class SavedStateHolder {

    private Bundle bundle;

    protected Bundle getBundle() {
        return this.bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public void onReset() {
    }
}
