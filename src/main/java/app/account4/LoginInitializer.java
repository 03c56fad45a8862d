/*
 * Creates the global chat component from a profile component and wires login, logout and
 * process-lifecycle listeners once it exists. createGlobalComponent builds the component and
 * stores it in two static holders. onComponentCreated passes it to attachGlobalComponent, which
 * injects this object's fields and then registers the injected listeners. The getters throw until
 * injection has happened, so the registration steps depend on that order.
 */
package app.account4;

import login.ChatInteractor;

import app.di4.ChatSubcomponent;
import app.di4.ChatComponentProvider;
import app.di4.ChatInjector;
import app.inject.ProfileComponent;
import analytics.AnalyticsSessionReset;
import app.logout.LogoutNavigator;
import analytics.process.AnalyticsProcessListener;
import app.lifecycle3.Attachable;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import kotlin.jvm.internal.Intrinsics;

import graph.ComponentFactory;

public final class LoginInitializer implements ComponentFactory {

  private final ProfileComponent businessComponent;

  /**
   * The profile component is held for the object's whole life and is handed to the factory each
   * time createGlobalComponent runs.
   */
  public LoginInitializer(ProfileComponent businessComponent) {
    Intrinsics.checkNotNullParameter(businessComponent, "businessComponent");
    this.businessComponent = businessComponent;
  }

  @Override
  public void onComponentCreated(Context context, Object object) {
    // The object must be a ChatSubcomponent, or the cast throws.
    attachGlobalComponent(context, (ChatSubcomponent) object);
  }

  @Override
  public ChatSubcomponent createGlobalComponent(Context context) {
    Intrinsics.checkNotNullParameter(context, "appContext");
    ChatSubcomponent component = ChatComponentProvider.factory().create(context, this.businessComponent);
    // The same component is published in both ChatInjector.instance and ChatSubcomponent.holder,
    // so code reading either holder sees this instance.
    ChatInjector.instance.set(component);
    ChatSubcomponent.holder.set(component);
    return component;
  }

  public void attachGlobalComponent(Context context, ChatSubcomponent chatSubcomponent) {
    Intrinsics.checkNotNullParameter(context, "appContext");
    Intrinsics.checkNotNullParameter(chatSubcomponent, "globalComponent");
    // Must run before the lines below, whose getters throw until the fields are set.
    chatSubcomponent.injectDelegate(this);
    // Observes the whole-process lifecycle from ProcessLifecycleOwner rather than any single
    // screen.
    registerProcessListener(ProcessLifecycleOwner.Companion.get().getLifecycle());
    // Adds the analytics listener to the login interactor and the app listener to the logout
    // interactor.
    getLoginInteractor().addLoginListener(getAnalyticsLoginListener());
    getLogoutInteractor().addLogoutListener(getAppLogoutListener());
  }

  private void registerProcessListener(Lifecycle processLifecycle) {
    processLifecycle.addObserver(getAnalyticsProcessListener());
  }

// Injected fields.
  public ChatInteractor loginInteractor;

  public Attachable logoutInteractor;

  public LogoutNavigator appLogoutListener;

  public AnalyticsSessionReset analyticsLoginListener;

  public AnalyticsProcessListener analyticsProcessListener;

  public final AnalyticsSessionReset getAnalyticsLoginListener() {
    AnalyticsSessionReset analyticsSessionReset = this.analyticsLoginListener;
    if (analyticsSessionReset != null) {
      return analyticsSessionReset;
    }
    // Always throws, so the null return is unreachable.
    Intrinsics.throwUninitializedPropertyAccessException("analyticsLoginListener");
    return null;
  }

  public final AnalyticsProcessListener getAnalyticsProcessListener() {
    AnalyticsProcessListener analyticsProcessListener = this.analyticsProcessListener;
    if (analyticsProcessListener != null) {
      return analyticsProcessListener;
    }
    Intrinsics.throwUninitializedPropertyAccessException("analyticsProcessListener");
    return null;
  }

  public final LogoutNavigator getAppLogoutListener() {
    LogoutNavigator logoutNavigator = this.appLogoutListener;
    if (logoutNavigator != null) {
      return logoutNavigator;
    }
    Intrinsics.throwUninitializedPropertyAccessException("appLogoutListener");
    return null;
  }

  public final ChatInteractor getLoginInteractor() {
    ChatInteractor chatInteractor = this.loginInteractor;
    if (chatInteractor != null) {
      return chatInteractor;
    }
    Intrinsics.throwUninitializedPropertyAccessException("loginInteractor");
    return null;
  }

  public final Attachable getLogoutInteractor() {
    Attachable attachable = this.logoutInteractor;
    if (attachable != null) {
      return attachable;
    }
    Intrinsics.throwUninitializedPropertyAccessException("logoutInteractor");
    return null;
  }
}
