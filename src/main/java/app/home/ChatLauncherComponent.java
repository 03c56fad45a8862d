package app.home;

import app.presenter.Presenter;

/**
 * Adds no members of its own beyond Presenter.
 */
public interface ChatLauncherComponent extends Presenter {

}
