package app.di2;

import android.content.SharedPreferences;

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

/**
 * Account-level accessors on top of DefaultComponent, including the account key and the account's
 * SharedPreferences.
 */
public interface AppComponent extends DefaultComponent {
   /**
    * DEFAULT_SCOPE always refers to the single DefaultScope instance; its private constructor
    * blocks any other.
    */
   AppComponent.DefaultScope DEFAULT_SCOPE = AppComponent.DefaultScope.INSTANCE;

   /**
    * Three accessors across this interface and DefaultComponent return SharedPreferences:
    * getAppPrefs, getAccountSharedPreferences and getSharedPreferences. They differ only by method
    * name, so choose the method, not the type.
    */
   SharedPreferences getAppPrefs();

   ReactionsRequests getReactionsRequests();

   RequestQueue getRequestQueue();

   MemoryCallbacks getMemoryCallbacks();

   DataRequestFactory getDataRequestFactory();

   ChatEventCallback getChatEventCallback();

   GlobalSettingsRequests getGlobalSettingsRequests();

   AccountActions getAccountActions();

   String getAccountKey();

   ChatListRepository getChatListRepository();

   ConversationRequestSource getConversationRequestSource();

   RequestRepository getRequestRepository();

   ChatRequestRepository getChatRequestRepository();

   CacheCleanupManager getCacheCleanupManager();

   AccountPrefs getAccountPrefs();

   PagedRequestSource getPagedRequestSource();

   PersonRequests getPersonRequests();

   FileRequestRepository getFileRequestRepository();

   FileRequestFactory getFileRequestFactory();

   StarredMessagesSource getStarredMessagesSource();

   PresenterContract getPresenterContract();

   SharedPreferences getAccountSharedPreferences();

   AccountCallback getAccountCallback();

   MessageRepository getMessageRepository();

   CurrentUserRepository getCurrentUserRepository();

   public static final class DefaultScope extends ComponentBase<AppComponent> {
      static final AppComponent.DefaultScope INSTANCE = new AppComponent.DefaultScope();

      private DefaultScope() {
      }
   }
}
