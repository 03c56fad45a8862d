/*
 * Background job that switches the sync scheduler off through setActive(false). It does so only
 * when the session has an active account and the application component is already initialized. The
 * session field is injected in onCreate, before any work runs.
 */
package com.zalvalin.chat.push.service;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import javax.inject.Inject;

import app.credentials.SessionInfo;
import app.di4.ApplicationComponent;
import app.di4.ChatInjector;
import component.ComponentBase;

public class RefreshNotificationsIntentService extends JobIntentService {

  /**
   * Written by injection on creation and read in onHandleWork on the worker thread.
   */
  @Inject volatile SessionInfo session;

  /**
   * Convenience method for enqueuing work in to this service.
   */
  public static void enqueueRefresh(Context context) {
    // JobIntentService expects one fixed job ID for each service class.
    JobIntentService.enqueueWork(context, RefreshNotificationsIntentService.class, 127423, new Intent());
  }

  @Override
  protected void onHandleWork(Intent intent) {
    if (session.hasActiveAccount()) {
      ComponentBase instance = ApplicationComponent.instance;
      if (instance.isInitialized()) {
        ((ApplicationComponent) instance.getInstance()).getSyncScheduler().setActive(false);
      }
    }
  }

  @Override
  public void onCreate() {
    super.onCreate();
    ((ChatInjector) ChatInjector.holder.get())
        .injectRefreshService(this);
  }
}
