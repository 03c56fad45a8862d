package app.arraymap

class ArrayMapImpl : ArrayMap {

  private var values: Array<Any?>

  override val size: Int get() = count

  private var count = 0

  private constructor(values: Array<Any?>, size: Int) : super() {
    this.values = values
    count = size
  }

  /**
   * grows [values] to hold [index] if [index] lies beyond its end
   */
  private fun growIfNeeded(index: Int) {
    if (values.size <= index) {
      // The array doubles, or grows to index + 1 when that is larger, so the index always fits.
      values = values.copyOf(maxOf(values.size * 2, index + 1))
    }
  }

  constructor() : this(arrayOfNulls<Any>(20), 0)

  override fun put(index: Int, value: Any) {
    growIfNeeded(index)
    // Only filling an empty slot raises the size. Replacing a value keeps it.
    if (values[index] == null) count++
    values[index] = value
  }
  override fun get(index: Int): Any? {
    // Indices past the array end give null instead of throwing.
    return values.getOrNull(index)
  }

  override fun iterator(): Iterator<Any?> {
    return object : AbstractIterator<Any?>() {
      private var index = -1

      // skips empty slots, in index order
      override fun computeNext() {
        // A null slot counts as empty and is skipped.
        while (++index < values.size && values[index] == null) {}
        if (index >= values.size) {
          done()
          return
        }
        setNext(values[index])
      }
    }

  }
  companion object ArrayMaps
}
