/*
 * Builds the per-account dependency component and ties notification presenting and analytics to
 * its lifetime. createComponent passes the global injector to createAccountComponent, which builds
 * the component and stores it in a static holder. onComponentCreated then calls
 * attachAccountComponent, which injects this object's fields and registers the notification
 * presenter. onComponentReleased unregisters that presenter and resets the analytics user id. The
 * getters throw until injection has run, so attach must happen before release.
 */
package app.account4;

import app.di4.ChatComponents;
import app.di4.ApplicationComponent;
import app.di4.ChatInjector;
import app.inject.LaunchpadComponent;
import analytics.ConversationsNavigator;
import app.notifications.NotificationsContract;
import notification.NotificationHelper;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import graph.ComponentLifecycleListener;

public final class AccountInitializer implements ComponentLifecycleListener {

    public ApplicationComponent createAccountComponent(Context context, ChatInjector globalComponent) {
        Intrinsics.checkNotNullParameter(context, "appContext");
        Intrinsics.checkNotNullParameter(globalComponent, "globalComponent");
        ApplicationComponent component = ChatComponents.builder().create(context,
                globalComponent, (LaunchpadComponent) LaunchpadComponent.INSTANCE.get());
        // Publishes the new component through the static holder on ApplicationComponent before
        // returning it, so code without a reference can reach it.
        ApplicationComponent.instance.set(component);
        return component;
    }

    @Override
    public void onComponentCreated(Context context, Object object) {
        attachAccountComponent(context, (ApplicationComponent) object);
    }

    @Override
    public Object createComponent(Context context, Object object) {
        // The object must be a ChatInjector; any other type fails here with a ClassCastException.
        return createAccountComponent(context, (ChatInjector) object);
    }

    public void attachAccountComponent(Context context, ApplicationComponent accountComponent) {
        Intrinsics.checkNotNullParameter(context, "appContext");
        Intrinsics.checkNotNullParameter(accountComponent, "accountComponent");
        // Injection has to come first, because the getters used on the next lines throw while
        // their fields are still null.
        accountComponent.injectGlobalLifecycle(this);
        getNotificationPresenter().initialize();
        // The same presenter instance is unregistered in onComponentReleased, which fetches it
        // through the same getter.
        getNotificationsInteractor().registerPresenter(getNotificationPresenter());
    }

    @Override
    public void onComponentReleased(Context context) {
        Intrinsics.checkNotNullParameter(context, "appContext");
        getNotificationsInteractor().unregisterPresenter(getNotificationPresenter());
        // Sets the analytics user id to -1 once the account component is released.
        getChatAnalytics().setUserId(-1L);
    }

    public final ConversationsNavigator getChatAnalytics() {
        ConversationsNavigator conversationsNavigator = this.chatAnalytics;
        if (conversationsNavigator != null) {
            return conversationsNavigator;
        }
        // This Kotlin runtime call always throws, so the return after it is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("chatAnalytics");
        return null;
    }

    public final NotificationHelper getNotificationPresenter() {
        NotificationHelper notificationPresenter = this.notificationPresenter;
        if (notificationPresenter != null) {
            return notificationPresenter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("notificationPresenter");
        return null;
    }

    public final NotificationsContract getNotificationsInteractor() {
        NotificationsContract notificationsInteractor = this.notificationsInteractor;
        if (notificationsInteractor != null) {
            return notificationsInteractor;
        }
        Intrinsics.throwUninitializedPropertyAccessException("notificationsInteractor");
        return null;
    }

// Injected fields.
  public ConversationsNavigator chatAnalytics;

  public NotificationHelper notificationPresenter;

  public NotificationsContract notificationsInteractor;
}
