/*
 * Holds keyed extra values in a mutable map, and subclasses decide how get reads them, with Empty
 * always answering null. Equality, hash code and text depend only on the map's contents.
 */
package viewmodel

abstract class CreationExtras {
    private val map: MutableMap<Key<*>, Any?> = mutableMapOf()

    /**
     * Returns the backing map itself, so writes through it change this instance.
     */
    val extras: MutableMap<Key<*>, Any?>
        get() = map

    abstract operator fun <T : Any> get(key: Key<T>): T?

    interface Key<T>

    object Empty : CreationExtras() {
        override fun <T : Any> get(key: Key<T>): T? {
            return null
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other !is CreationExtras) return false
        return map == other.map
    }

    override fun hashCode(): Int {
        return map.hashCode()
    }

    override fun toString(): String {
        return "CreationExtras(extras=$map)"
    }

    companion object
}
