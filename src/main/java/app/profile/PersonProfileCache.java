/*
 * Person-profile cache that hands its dao to CacheBase; the null check runs only after super.
 */
package app.profile;

import app.cache.list.CacheBase;
import kotlin.jvm.internal.Intrinsics;

public final class PersonProfileCache extends CacheBase {
  public PersonProfileCache(PersonProfileDao dao) {
    super(dao);
    Intrinsics.checkNotNullParameter(dao, "dao");
  }
}
