/*
 * Copies a collection's elements into arrays: a returns a new Object array, and b fills the
 * caller's typed array when it is big enough or else allocates one with the same component type.
 * Both take the reported size only as a starting capacity. They read the iterator until it is
 * exhausted, grow the array by about half when it fills too soon, and trim or null-terminate it
 * when the iterator runs out early. An empty collection gives the shared empty array from a, and
 * from b it gives the caller's array with its first slot nulled.
 */
@file:JvmName("f_2")

package kotlin.jvm.internal

/**
 * Shared zero-length result, returned for every empty input, so callers get the same instance each
 * time.
 */
private val a: Array<Any?> = arrayOf()

fun a(collection: Collection<*>): Array<Any?> {
            val size = collection.size
            if (size == 0) return a

            val it = collection.iterator()
            // Size and iterator can disagree; an iterator with nothing to give also yields the
            // empty array.
            if (!it.hasNext()) return a

            var result = arrayOfNulls<Any>(size)
            var i = 0

            while (true) {
                result[i++] = it.next()
                // The array is full
                if (i >= result.size) {
                    // If there are more elements, grow the array and continue
                    if (!it.hasNext()) return result

                    // grow ~50%
                    val newSize = (i * 3 + 1).ushr(1).let {
                        // At i = 10 the new size is (31 ushr 1) = 15. ushr reads the product as
                        // unsigned, so a moderate overflow still gives the right size; a result
                        // not above i means the size has wrapped, so it is capped at Int.MAX_VALUE
                        // - 2, or OutOfMemoryError is thrown when the array is already that large.
                        if (it <= i) {
                            if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                            Int.MAX_VALUE - 2
                        } else it
                    }
                    result = result.copyOf(newSize)
                } else {
                    // Fewer elements than the reported size: return a trimmed copy
                    if (!it.hasNext()) return result.copyOf(i)
                }
            }
}

fun <T> b(collection: Collection<*>, array: Array<T?>): Array<T?> {
            val size = collection.size

            @Suppress("UNCHECKED_CAST")
            if (size == 0) {
                // Nulling the first slot marks the array as holding no elements.
                if (array.isNotEmpty()) (array as Array<T?>)[0] = null
                return array
            }

            val it = collection.iterator()
            if (!it.hasNext()) {
                if (array.isNotEmpty()) (array as Array<T?>)[0] = null
                return array
            }

            var result =
                if (size <= array.size) array
                else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<T?>
            var i = 0

            while (true) {
                result[i++] = it.next() as T?
                // The array is full
                if (i >= result.size) {
                    // If there are more elements, grow the array and continue
                    if (!it.hasNext()) return result

                    // grow ~50%
                    val newSize = (i * 3 + 1).ushr(1).let {
                        if (it <= i) {
                            if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                            Int.MAX_VALUE - 2
                        } else it
                    }
                    result = result.copyOf(newSize)
                } else {
                    // Fewer elements than the reported size: return what was collected
                    if (
                        !it.hasNext()
                    )  {
                        // The caller's array gets a null right after the last element, while an
                        // allocated or grown array is trimmed to exactly i elements.
                        if (result === array) {
                            array[i] = null // null-terminate
                            return array
                        } else {
                            @Suppress("UNCHECKED_CAST")
                            return result.copyOf(i) as Array<T?>
                        }
                    }
                }
            }
}
