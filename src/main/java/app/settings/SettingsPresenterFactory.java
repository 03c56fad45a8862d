/*
 * Static construction point for SettingsPresenter. It passes the three arguments to the
 * package-private constructor and returns a new presenter on each call.
 */
package app.settings;

import app.credentials.TimedSession;
import app.lifecycle3.Attachable;

import pe.c_2;

import settings.notifications.NotificationSettingsPresenter;

public abstract class SettingsPresenterFactory implements c_2 {
    public static SettingsPresenter create(
            NotificationSettingsPresenter repository,
            Attachable navigator,
            TimedSession analytics
    ) {
        return new SettingsPresenter(repository, navigator, analytics);
    }
}
