package app.di2;

import android.accounts.AccountManager;
import android.content.SharedPreferences;

import api.ApiContract;
import api.CombinedApi;
import app.account2.AccountReader;
import app.account2.AccountWriter;
import app.account.session.AccountSessionApi;
import app.account.session.ActiveAccountRepository;
import app.account8.AccountSource;
import app.chat.prefs.AccountPreferences;
import app.context.AppContext;
import app.source.LoadableSource;
import callbacks3.SubscriptionErrorNotifier;
import com.zalvalin.data.repository.request.DataRequestProcessor;
import component.SingletonComponent;
import contacts.ContactsSource;
import login.AccountListener;
import login.ProductRequester;
import logout.LogoutRepository;
import requests.PushTokenRepository;

/**
 * Base accessors that AppComponent extends; every method here is also reachable through an
 * AppComponent.
 */
public interface DefaultComponent {
   /**
    * DEFAULT_COMPONENT always refers to the single DefaultSubcomponent instance.
    */
   DefaultComponent.DefaultSubcomponent DEFAULT_COMPONENT = DefaultComponent.DefaultSubcomponent.INSTANCE;

   CombinedApi getCombinedApi();

   DataRequestProcessor getDataRequestProcessor();

   AccountReader getAccountReader();

   AccountSessionApi getAccountSessionApi();

   AppContext getAppContext();

   AccountWriter getAccountWriter();

   AccountListener getAccountListener();

   AccountManager getAccountManager();

   ContactsSource getContactsSource();

   PushTokenRepository getPushTokenRepository();

   AccountSource getAccountSource();

   ApiContract getApiContract();

   /**
    * One of three SharedPreferences accessors; getAppPrefs and getAccountSharedPreferences in
    * AppComponent return the same type, while getAccountPreferences below is a different type.
    */
   SharedPreferences getSharedPreferences();

   ActiveAccountRepository getActiveAccountRepository();

   SubscriptionErrorNotifier getSubscriptionErrorNotifier();

   AccountPreferences getAccountPreferences();

   ProductRequester getProductRequester();

   LoadableSource getLoadableSource();

   String getBaseUrl();

   LogoutRepository getLogoutRepository();

   public static final class DefaultSubcomponent extends SingletonComponent<DefaultComponent> {
      static final DefaultComponent.DefaultSubcomponent INSTANCE = new DefaultComponent.DefaultSubcomponent();

      private DefaultSubcomponent() {
      }
   }
}
