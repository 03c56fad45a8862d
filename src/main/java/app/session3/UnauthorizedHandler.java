/*
 * Handles a 401 response from an authenticated request: onUnauthorized builds a warning that
 * embeds the given logging info, pairs it with the localized unauthorized message and passes both
 * to logoutUser. logoutUser does nothing once the interactor reports disposed; otherwise it logs
 * and shows a toast, each step skipped when its text is null.
 */
package app.session3;

import android.content.Context;
import android.widget.Toast;

import app.lifecycle3.Attachable;

import auth3.AuthStrings;

import logging.Logger;

import unauthorized.UnauthorizedCallback;

public abstract class UnauthorizedHandler implements UnauthorizedCallback {
   private final Attachable logoutInteractor;
   private final Context appContext;

   protected void showToast(String msg) {
      // Duration 1 is Toast.LENGTH_LONG; showing a toast needs a thread with a Looper, normally
      // the main thread.
      Toast.makeText(this.appContext, msg, 1).show();
   }

   @Override
   public void onUnauthorized(String loggingInfo) {
      String logMessage = "Authenticated request failed with status 401, logging user out (Logs: " + loggingInfo + ')';
      this.logoutUser(logMessage, this.appContext.getString(AuthStrings.UNAUTHORIZED));
   }

   public UnauthorizedHandler(Context appContext, Attachable logoutInteractor) {
      this.appContext = appContext;
      this.logoutInteractor = logoutInteractor;
   }

   protected final void logoutUser(String log, String msg) {
      if (!this.logoutInteractor.isDisposed()) {
         if (log != null) {
            Logger.INSTANCE.warn(log);
         }

         if (msg != null) {
            this.showToast(msg);
         }

         this.logoutInteractor.isEnabled();
      }
   }
}
