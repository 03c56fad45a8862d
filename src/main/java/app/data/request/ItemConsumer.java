/*
 * A callback that receives one DataItem; T does not appear in its method.
 */
package app.data.request;

import data.DataItem;

public interface ItemConsumer<T> {
  void accept(DataItem dataItem);
}
