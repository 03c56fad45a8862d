/*
 * Adapts a DAO to ListCache: loadItems delegates to the DAO but turns an empty list into null, so
 * callers get null for both missing and empty data, while saveItems passes straight through.
 */
package app.cache.list

import storage.ListCache

abstract class SecondaryListCache(private val secondaryListCacheDao: SecondaryListCacheDao) : CacheBase(secondaryListCacheDao),
    ListCache {
    override fun loadItems(): List<*>? = secondaryListCacheDao.loadItems().nonEmptyOrNull()
    override fun saveItems(items: Collection<*>) = secondaryListCacheDao.saveItems(items)

    companion object {
        fun <T> List<T>?.nonEmptyOrNull() : List<T>? = when {
            (this == null) -> null
            (isEmpty()) -> null
            else -> this
        }
    }
}
