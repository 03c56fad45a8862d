package app.observable

/**
 * A UI model the lists track by id: it reports, once, whether it changed since it was last shown,
 * and is marked bound once it is shown.
 */
interface Changeable {
    val id: Long

    /**
     * Whether the model changed since the last call; the flag is cleared by the call.
     */
    fun consumeChanged(): Boolean

    fun markBound()

    /**
     * Whether the other model stands for the same item (not whether its content is the same).
     */
    fun isSameAs(other: Any): Boolean
}

/**
 * The same item, and the second one has not changed since it was last shown.
 */
fun haveSameContent(a: Changeable, b: Changeable): Boolean = a.isSameAs(b) && !b.consumeChanged()

/**
 * Pairwise the same, in the same order (Changeables by [haveSameContent], others by equals).
 */
fun haveSameItems(a: Collection<*>, b: Collection<*>): Boolean {
    if (a.size != b.size) return false
    val other = b.iterator()
    for (item in a) {
        val otherItem = other.next()
        val same = if (item is Changeable && otherItem is Changeable) haveSameContent(item, otherItem) else item == otherItem
        if (!same) return false
    }
    return true
}

/**
 * How a value is shown in the change logs: a Changeable by its class and id, a collection by its
 * size, anything else by toString.
 */
fun Any?.format(): String = when (this) {
    null -> "null"
    is Changeable -> "${javaClass.simpleName}:$id"
    is Collection<*> -> "${javaClass.simpleName}[size=$size]"
    else -> toString()
}
