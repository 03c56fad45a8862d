/*
 * Writes a DataItem under a String key and may fail with IOException.
 */
package app.data.request;

import data.DataItem;

import java.io.IOException;

public interface KeyedItemWriter<K, V> {
  void write(String k, DataItem dataItem) throws IOException;
}
