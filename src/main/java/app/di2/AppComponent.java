/*
 * Top-level injection component interface: a flat list of accessors handing out app-wide
 * repositories, request sources, callbacks and preferences on top of everything DefaultComponent
 * declares. Callers pick a dependency by accessor and its declared return type. DEFAULT_SCOPE
 * exposes the single DefaultScope instance as the handle for this component.
 */
package app.di2;

import android.content.SharedPreferences;

import api.ApiContract;
import app.account.session.ActiveAccountRepository;
import app.account8.AccountSource;
import requests.PushTokenRepository;

import app.account2.AccountPrefs;
import app.chat.events.ChatEventCallback;
import app.chat.request.FileRequestFactory;
import app.lifecycle.MemoryCallbacks;
import app.paging.PagedRequestSource;
import app.presenter.contract.PresenterContract;
import app.request3.DataRequestFactory;
import app.requests2.RequestQueue;
import app.request2.RequestRepository;
import app.session3.AccountActions;
import auth.callback.AccountCallback;
import chat.callbacks2.CacheCleanupManager;
import chat.loader.ConversationRequestSource;
import chat.message.MessageRepository;
import chat.message.StarredMessagesSource;
import chat.repository.ChatListRepository;
import chat.repository.ChatRequestRepository;
import chat.settings.GlobalSettingsRequests;
import component.ComponentBase;
import filerequest.FileRequestRepository;
import person.request.PersonRequests;
import requests.ReactionsRequests;
import currentuser.CurrentUserRepository;

public interface AppComponent extends DefaultComponent {
   /**
    * Interface fields are implicitly public static final, so every caller shares this one
    * DefaultScope.
    */
   AppComponent.DefaultScope DEFAULT_SCOPE = AppComponent.DefaultScope.INSTANCE;

   /**
    * Three accessors across this interface and DefaultComponent return SharedPreferences:
    * getDefaultPreferences, getAccountSharedPreferences and getAccountPreferences. They differ only
    * by method name, so choose the method, not the type.
    */
   SharedPreferences getDefaultPreferences();

   ReactionsRequests getReactionsRequests();

   RequestQueue getDndRepository();

   MemoryCallbacks getChatServiceDelegate();

   DataRequestFactory getReactionsRepository();

   ChatEventCallback getAwayStatusRepository();

   GlobalSettingsRequests getNotificationSettingsRepository();

   AccountActions getDataLogoutListener();

   /**
    * The account key (the account preferences file is named after it).
    */
   String getVersionName();

   ChatListRepository getChatListRepository();

   ConversationRequestSource getEventRepository();

   RequestRepository getConversationStore();

   ChatRequestRepository getChatRequestRepository();

   CacheCleanupManager getAppVersionProvider();

   /**
    * AccountPrefs is its own type, separate from the three SharedPreferences accessors.
    */
   AccountPrefs getAccountPrefs();

   PagedRequestSource getChannelStore();

   PersonRequests getPersonRequests();

   FileRequestRepository getFileDownloader();

   FileRequestFactory getFileRequestFactory();

   StarredMessagesSource getStarredMessagesSource();

   PresenterContract getChatWebSocket();

   SharedPreferences getAccountSharedPreferences();

   AccountCallback getDataLoginListener();

   MessageRepository getChatMessageRepository();

   CurrentUserRepository getPresenceStore();

   // The process-wide bindings under the names the account components read them by.

   ActiveAccountRepository getCurrentAccountRepository();

   /**
    * DefaultComponent also has an accessor for each of these four return types:
    * getActiveAccountRepository, getLogStore, getThumbnailCache and getUserRepository. An
    * implementation must therefore supply both methods for each type.
    */
   AccountSource getAccountSource();

   ApiContract getApiContract();

   PushTokenRepository getPushTokenRepository();

   public static final class DefaultScope extends ComponentBase<AppComponent> {
      /**
       * The private constructor and this package-private field make it the only DefaultScope in
       * the shown code; outside the package it is reached through DEFAULT_SCOPE.
       */
      static final AppComponent.DefaultScope INSTANCE = new AppComponent.DefaultScope();

      private DefaultScope() {
      }
   }
}
