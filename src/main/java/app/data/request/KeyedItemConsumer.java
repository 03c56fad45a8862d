/*
 * A callback that receives a DataItem together with its String key.
 */
package app.data.request;

import data.DataItem;

public interface KeyedItemConsumer<K, V> {
  void accept(String k, DataItem dataItem);
}
