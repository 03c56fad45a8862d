/*
 * Base injection component interface that AppComponent extends. Its accessors cover process-wide
 * pieces such as AccountManager, WorkManager, AccountReader and AccountWriter, LogoutRepository, a
 * device id and the default preferences. DEFAULT_COMPONENT points at the single
 * DefaultSubcomponent, which extends SingletonComponent over this interface.
 */
package app.di2;

import android.accounts.AccountManager;
import android.content.SharedPreferences;

import androidx.work.WorkManager;

import api.ApiContract;
import api.CombinedApi;
import app.account2.AccountReader;
import app.account2.AccountWriter;
import app.account.session.AccountSessionApi;
import app.account.session.ActiveAccountRepository;
import app.account8.AccountSource;
import app.chat.prefs.AccountPreferences;
import app.source.LoadableSource;
import callbacks3.SubscriptionErrorNotifier;
import com.zalvalin.data.repository.request.DataRequestProcessor;
import component.SingletonComponent;
import contacts.ContactsSource;
import login.AccountListener;
import login.ProductRequester;
import logout.LogoutRepository;
import requests.PushTokenRepository;

public interface DefaultComponent {
   DefaultComponent.DefaultSubcomponent DEFAULT_COMPONENT = DefaultComponent.DefaultSubcomponent.INSTANCE;

   CombinedApi getMessageCache();

   DataRequestProcessor getRequestProcessor();

   AccountReader getHttpSession();

   AccountSessionApi getAccountStore();

   WorkManager getAppDatabase();

   AccountWriter getRetryPolicy();

   AccountListener getSyncScheduler();

   AccountManager getAccountManager();

   ContactsSource getContactsSource();

   PushTokenRepository getUserRepository();

   AccountSource getLogStore();

   ApiContract getThumbnailCache();

   /**
    * The app's default SharedPreferences (the update runner's version and onboarding flags).
    */
   SharedPreferences getAccountPreferences();

   ActiveAccountRepository getActiveAccountRepository();

   SubscriptionErrorNotifier getPresenceRepository();

   AccountPreferences getEventStore();

   ProductRequester getFileRepository();

   LoadableSource getCredentialsProvider();

   /**
    * The only String accessor here. AppComponent adds getVersionName, so the two are told apart by
    * method name alone.
    */
   String getDeviceId();

   LogoutRepository getPushTokenStore();

   public static final class DefaultSubcomponent extends SingletonComponent<DefaultComponent> {
      /**
       * The private constructor makes this the only instance; callers outside the package reach it
       * through DEFAULT_COMPONENT.
       */
      static final DefaultComponent.DefaultSubcomponent INSTANCE = new DefaultComponent.DefaultSubcomponent();

      private DefaultSubcomponent() {
      }
   }
}
