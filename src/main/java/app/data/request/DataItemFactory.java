/*
 * Builds DataItemImpl values in three ways: create takes explicit fields, create$default applies
 * masked defaults, and copyWithData replaces only the payload.
 */
package app.data.request;

import data.DataItem;

import kotlin.jvm.internal.l_2;

public final class DataItemFactory {
  public static final DataItemFactory INSTANCE = new DataItemFactory();

  private DataItemFactory() {

  }

  public static final DataItem create(Object data, String requestKey, boolean fromCache, boolean fromMemoryCache, boolean stale) {
    l_2.e(data, "data");
    return new DataItemImpl(data, requestKey, fromCache, fromMemoryCache, stale);
  }

  // Uses the default value for each argument whose bit is set in the mask.
  public static DataItem create$default(Object data, String requestKey, boolean fromCache, boolean fromMemoryCache, boolean stale, int mask, Object marker) {
    // Bit 2 nulls the key, bits 4 and 8 clear the two cache flags, and bit 16 clears stale. Bit 1
    // and marker are ignored, so data is always used; for example, mask 6 keeps stale but gives a
    // null key and fromCache false.
    String key = (mask & 2) != 0 ? null : requestKey;
    boolean isStale = false;
    boolean isFromCache = (mask & 4) != 0 ? false : fromCache;
    boolean isFromMemoryCache = (mask & 8) != 0 ? false : fromMemoryCache;
    if ((mask & 16) == 0) {
      isStale = stale;
    }
    return create(data, key, isFromCache, isFromMemoryCache, isStale);
  }

  /**
   * The request key and all three flags are copied from the item; only the payload changes.
   */
  public static final DataItem copyWithData(DataItem dataItem, Object data) {
    l_2.e(dataItem, "item");
    l_2.e(data, "data");
    return new DataItemImpl(data, dataItem.getRequestKey(), dataItem.isFromCache(), dataItem.isFromMemoryCache(), dataItem.isStale());
  }
}
