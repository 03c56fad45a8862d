/*
 * Marker presenter type for the chat launcher, adding nothing to Presenter.
 */
package app.home;

import mvp.Presenter;

public interface ChatLauncherComponent extends Presenter {

}
