/*
 * Static setters, one for each of the five injected fields of LoginInitializer, each writing the
 * given value directly into that public field. They must all run, during injectDelegate, before
 * attachGlobalComponent reads the fields through getters that throw on null.
 */
package app.account4;

import login.ChatInteractor;

import analytics.AnalyticsSessionReset;
import app.logout.LogoutNavigator;
import analytics.process.AnalyticsProcessListener;
import app.lifecycle3.Attachable;

public abstract class LoginInitializerInjector {

    /**
     * Stores the analytics listener that attachGlobalComponent later adds to the login interactor.
     */
    public static void setAnalyticsLoginListener(LoginInitializer instance,
      AnalyticsSessionReset analyticsLoginListener) {
    instance.analyticsLoginListener = analyticsLoginListener;
  }

    public static void setAnalyticsProcessListener(LoginInitializer instance,
      AnalyticsProcessListener analyticsProcessListener) {
    instance.analyticsProcessListener = analyticsProcessListener;
  }

    public static void setAppLogoutListener(LoginInitializer instance,
      LogoutNavigator appLogoutListener) {
    instance.appLogoutListener = appLogoutListener;
  }

    public static void setLoginInteractor(LoginInitializer instance,
      ChatInteractor loginInteractor) {
    instance.loginInteractor = loginInteractor;
  }

    public static void setLogoutInteractor(LoginInitializer instance,
      Attachable logoutInteractor) {
    instance.logoutInteractor = logoutInteractor;
  }
}
