/*
 * Adds writing to CreationExtras: entries are copied from another extras object or a map at
 * construction, then read and written by key.
 */
package viewmodel

class MutableCreationExtras : CreationExtras {
    constructor(initialExtras: CreationExtras = Empty) : this(initialExtras.extras)

    constructor(initialExtras: Map<Key<*>, Any?>) : super() {
        extras.putAll(initialExtras)
    }

    override fun <T : Any> get(key: Key<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return extras[key] as T?
    }

    /**
     * A null value stores a null entry under the key rather than removing it.
     */
    operator fun <T : Any> set(key: Key<T>, t: T?) {
        extras[key] = t
    }
}
