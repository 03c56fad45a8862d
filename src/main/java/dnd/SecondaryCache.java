/*
 * Binds the shared list-cache base to the DND status DAO and adds no behaviour of its own.
 */
package dnd;

import app.cache.list.SecondaryListCache;

import storage.ListCache;

import kotlin.jvm.internal.Intrinsics;

public final class SecondaryCache extends SecondaryListCache implements ListCache {
   public SecondaryCache(DndStatusDao dao) {
      super(dao);
      Intrinsics.checkNotNullParameter(dao, "dao");
   }
}
