/*
 * Dagger factory for SecondaryCache. get reads the DAO provider on each call and passes it to
 * newInstance, so every call builds a new cache around that DAO.
 */
package dnd;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SecondaryCacheFactory implements Factory<SecondaryCache> {
   private final Provider<DndStatusDao> daoProvider;

   public SecondaryCacheFactory(Provider<DndStatusDao> daoProvider) {
      this.daoProvider = daoProvider;
   }

   public static SecondaryCacheFactory create(Provider<DndStatusDao> daoProvider) {
      return new SecondaryCacheFactory(daoProvider);
   }

   public static SecondaryCache newInstance(DndStatusDao dao) {
      return new SecondaryCache(dao);
   }

   @Override
   public SecondaryCache get() {
      return newInstance(this.daoProvider.get());
   }
}
