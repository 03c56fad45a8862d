/*
 * A static setter that puts a SessionInfo into the service's package-visible session field.
 */
package com.zalvalin.chat.push.service;

import app.credentials.SessionInfo;

public abstract class RefreshNotificationsServiceInjector {

  public static void injectSession(RefreshNotificationsIntentService instance, SessionInfo session) {
    instance.session = session;
  }
}
