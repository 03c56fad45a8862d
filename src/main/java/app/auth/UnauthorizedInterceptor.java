/*
 * OkHttp authenticator that turns a 401 on any request outside the launchpad paths into a
 * callback. authenticate first insists that a listener was registered through onResult. It then
 * logs the URL and hands the response to the main-thread executor, where the listener is read
 * again and called with the response's text form. The listener field is volatile because onResult
 * writes it while the OkHttp thread and the posted task read it.
 */
package app.auth;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Executor;

import app.listener.OnAuthorizationFailureListener;

import login.AccountListener;

import kotlin.text.StringsKt;

import logging.Logger;

/**
 * Reports 401 responses to the registered listener on the main thread. It never produces a retry,
 * so authenticate always returns null.
 */
public class UnauthorizedInterceptor implements Authenticator, AccountListener {
   private final Executor mainThreadExecutor;
   /**
    * Set only by onResult; while it is still null, every authenticate call throws
    * IllegalStateException.
    */
   private volatile OnAuthorizationFailureListener authorizationListener;

   public UnauthorizedInterceptor(Executor mainThreadExecutor) {
      Intrinsics.checkNotNullParameter(mainThreadExecutor, "mainThreadExecutor");
      this.mainThreadExecutor = mainThreadExecutor;
   }

   private final OnAuthorizationFailureListener getAuthorizationListener() {
      OnAuthorizationFailureListener listener = this.authorizationListener;
      if (listener == null) {
         throw new IllegalStateException("OnAuthorizationFailureListener must be set!");
      } else {
         return listener;
      }
   }

   private final Request handleUnauthorized(final Response response) {
      Logger log = Logger.instance;
      log.warn("401 Unauthorized for '%s'", new Object[]{response.request().url()});
      this.postAuthorizationFailure(response);
      return null;
   }

   private final void postAuthorizationFailure(final Response response) {
      // The response is captured whole, but only its toString is used later, so the listener never
      // reads the body.
      this.mainThreadExecutor.execute(()-> {
         notifyAuthorizationFailure(this, response);
      });

   }

   private static final void notifyAuthorizationFailure(UnauthorizedInterceptor interceptor, Response response) {
      OnAuthorizationFailureListener listener = interceptor.authorizationListener;
      // The field is re-read when the task runs, so a listener replaced after the 401 but before
      // the task receives the notification.
      Intrinsics.checkNotNull(listener);
      listener.onAuthorizationFailure(response.toString());
   }

   @Override
   public void onResult(OnAuthorizationFailureListener listener) {
      Intrinsics.checkNotNullParameter(listener, "listener");
      this.authorizationListener = listener;
   }

   @Override
   public Request authenticate(Route route, Response response) {
      Intrinsics.checkNotNullParameter(response, "response");
      // Fails fast when no listener has been registered yet
      this.getAuthorizationListener();
      // A response that isUnauthorized rejects, including a 401 from a launchpad URL, gets null
      // and no callback; with null, OkHttp hands that response back to the caller unchanged.
      return this.isUnauthorized(response) ? this.handleUnauthorized(response) : null;
   }

   protected final boolean isLaunchpadRequest(Response response) {
      Intrinsics.checkNotNullParameter(response, "response");
      String url = response.request().url().toString();
      // Case-sensitive prefix match on the full URL string against the production and staging
      // launchpad roots.
      return StringsKt.startsWith(url, "https://www.app-host.example/launchpad/", false) || StringsKt.startsWith(url, "https://testers.staging.app-host.example/launchpad/", false);
   }

   protected boolean isUnauthorized(Response response) {
      Intrinsics.checkNotNullParameter(response, "response");
      // Example: a 401 from a launchpad URL yields false and is not reported, and a 403 yields
      // false for any URL.
      boolean unauthorized = response.code() == 401;
      boolean launchpadRequest = this.isLaunchpadRequest(response);
      return unauthorized && !launchpadRequest;
   }
}
