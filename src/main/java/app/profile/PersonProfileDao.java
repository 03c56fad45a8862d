/*
 * Abstract profile dao type that adds no members beyond CacheDao.
 */
package app.profile;

import app.cache.list.CacheDao;

public abstract class PersonProfileDao implements CacheDao {
}
