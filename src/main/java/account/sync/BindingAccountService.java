/*
 * Account service that keeps a map from each API interface class to a holder and an implementation
 * type. bind() registers each holder with the registry and records it. startSync() builds a
 * network session, initialises it, then fills every holder with the service that session creates
 * for the recorded type. stopSync() sets every holder back to null. Subclasses provide the session
 * through createSyncSession().
 */
package account.sync;

import app.account.session.ActiveAccountRepository;
import credentials.CredentialsProvider;
import app.network.call.RetrofitServiceFactory;
import app.network.call.ServiceHolder;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public abstract class BindingAccountService extends BaseAccountService {
   private final Map bindings;

   public BindingAccountService(CredentialsProvider credentialsProvider, ActiveAccountRepository activeAccountRepo) {
      super(credentialsProvider, activeAccountRepo);
      // Synchronized and insertion-ordered, so holders are filled and cleared in the order they
      // were bound.
      this.bindings = Collections.synchronizedMap(new LinkedHashMap());
   }

   @Override
   protected void startSync() {
      RetrofitServiceFactory factory = this.createSyncSession();
      // Runs before attachNetwork, so the factory is set up before any getService call on it.
      factory.initBaseRetrofit();
      this.attachNetwork(factory);
   }

   @Override
   protected void stopSync() {
      this.unbindAll();
   }

   // Points every registered holder at the service the factory creates for its binding.
   protected void attachNetwork(RetrofitServiceFactory factory) {
      Map map = this.getBindings();
      Iterator iterator = map.keySet().iterator();

      while(iterator.hasNext()) {
         Class api = (Class)iterator.next();
         // The holder comes from the registry lookup by API class rather than from binding.holder.
         // It is the one bind() registered under that class.
         ServiceHolder holder = (ServiceHolder)this.getService(api);
         Binding binding = (Binding)map.get(api);
         Objects.requireNonNull(binding);
         holder.setService(factory.getService(binding.serviceType));
      }

   }

   public Map getBindings() {
      return this.bindings;
   }

   protected abstract RetrofitServiceFactory createSyncSession();

   /**
    * Registers the holder first, then records the binding under the same API class. attachNetwork
    * relies on both entries existing for every key.
    */
   protected void bind(Class api, ServiceHolder holder, Class implementation) {
      this.register(api, holder);
      this.getBindings().put(api, new Binding(holder, implementation));
   }

   protected void unbindAll() {
      Iterator iterator = this.getBindings().values().iterator();

      while(iterator.hasNext()) {
         Binding binding = (Binding)iterator.next();
         // Clearing goes through the recorded holders only, leaving the registry entries in place.
         binding.holder.setService((Object)null);
      }

   }

   private static class Binding {
      final ServiceHolder holder;
      final Class serviceType;

      private Binding(ServiceHolder holder, Class serviceType) {
         this.holder = holder;
         this.serviceType = serviceType;
      }
   }
}
