package app.arraymap

/**
 * A map from integer indices to values.
 */
sealed class ArrayMap : Iterable<Any?> {

  /**
   * put an element into the map at [index];
   * if the map previously had no value at [index], the size of the map is incremented by 1
   */
  abstract fun put(index: Int, value: Any)

  /**
   * get an element value from the map at the appropriate location,
   * or null if the map has no value at [index]
   */
  abstract operator fun get(index: Int): Any?

  /**
   * the number of element values stored in the map
   */
  abstract val size : Int

  /**
   * iterates over the values stored in the map
   */
  abstract override fun iterator(): Iterator<Any?>
}
