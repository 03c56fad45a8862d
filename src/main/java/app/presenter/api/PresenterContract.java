/*
 * Declares no members of its own beyond those of LifecycleListener.
 */
package app.presenter.api;

import lifecycle.LifecycleListener;

public interface PresenterContract extends LifecycleListener {}
