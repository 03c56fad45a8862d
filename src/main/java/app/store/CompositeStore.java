/*
 * Single type that joins the cache, object, metadata and text source interfaces and adds nothing.
 */
package app.store;

import callbacks2.TextSource;
import app.store.MetadataSource;
import config.CacheDataSource;
import app.store.ObjectStore;

public interface CompositeStore extends CacheDataSource, ObjectStore, MetadataSource, TextSource {}
