/*
 * Empty abstract base class with no fields or methods.
 */
package app.chat.db;

public abstract class AbstractCacheEntry {
}
