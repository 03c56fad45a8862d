package app.store;

import callbacks2.TextSource;
import gc.MetadataSource;
import vc.CacheDataSource;
import vc.ObjectStore;

/**
 * Joins four source interfaces into one type and adds no members.
 */
public interface CompositeStore extends CacheDataSource, ObjectStore, MetadataSource, TextSource {}
