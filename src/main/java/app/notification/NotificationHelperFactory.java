/*
 * Provider whose get() builds a new LogoutNotifier each time from a Context and a
 * NotificationManager, both fetched from their own ObjectProvider at that moment. create() wraps
 * the two providers; newInstance() builds directly when both objects are already at hand.
 */
package app.notification;

import android.app.NotificationManager;
import android.content.Context;

import provider.ObjectProvider;
import provider.Provider;

public final class NotificationHelperFactory implements Provider {
  private final ObjectProvider contextProvider;
  private final ObjectProvider managerProvider;

  public NotificationHelperFactory(ObjectProvider contextProvider, ObjectProvider managerProvider) {
    this.contextProvider = contextProvider;
    this.managerProvider = managerProvider;
  }

  public static NotificationHelperFactory create(
      ObjectProvider contextProvider, ObjectProvider managerProvider) {
    return new NotificationHelperFactory(contextProvider, managerProvider);
  }

  public static LogoutNotifier newInstance(Context context, NotificationManager manager) {
    return new LogoutNotifier(context, manager);
  }

  @Override
  public LogoutNotifier get() {
    // The casts require the providers to return these exact types; anything else fails here with
    // ClassCastException.
    return newInstance((Context) this.contextProvider.get(), (NotificationManager) this.managerProvider.get());
  }
}
