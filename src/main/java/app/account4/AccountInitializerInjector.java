/*
 * Static setters that write each dependency straight into one of an AccountInitializer's public
 * fields. attachAccountComponent relies on all of them having run, since its getters throw while a
 * field is still null.
 */
package app.account4;

import analytics.ConversationsNavigator;
import notification.NotificationHelper;
import app.notifications.NotificationsContract;

public abstract class AccountInitializerInjector {

    public static void setChatAnalytics(AccountInitializer instance,
      ConversationsNavigator chatAnalytics) {
    instance.chatAnalytics = chatAnalytics;
  }

    public static void setNotificationPresenter(AccountInitializer instance,
      NotificationHelper notificationPresenter) {
    instance.notificationPresenter = notificationPresenter;
  }

    public static void setNotificationsInteractor(AccountInitializer instance,
      NotificationsContract notificationsInteractor) {
    instance.notificationsInteractor = notificationsInteractor;
  }
}
