/*
 * Base class for id-identified items whose delegated properties report their own changes.
 * observable and observableCollection build ChangeTrackingProperty delegates that record
 * Changeable children in maps keyed by the delegate and call refresh when old and new values
 * differ. refresh sets the changed flag, calls onChanged and refreshes boundItems. consumeChanged
 * reads and clears that flag. markBound switches the item to bound mode and marks every recorded
 * child, and any child stored afterwards is marked as soon as it is stored.
 */
package app.observable

import concurrent.ConcurrentSets
import kotlin.properties.ReadOnlyProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import logging.Logger
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.atomic.AtomicBoolean

@Suppress("LeakingThis")
abstract class ObservableItem(override val id: Long) :
    Changeable {

    /**
     * Built on first use, for example "Foo:7" for a Foo with id 7, and used as the prefix of every
     * log line.
     */
    private val displayName: String by lazy { "${javaClass.simpleName}:$id" }
    /**
     * Holds only Changeable values. Other non-null values are not recorded, and storing null
     * removes the entry.
     */
    private val values: ConcurrentMap<ReadOnlyProperty<*, *>, Changeable> by lazy { ConcurrentHashMap() }
    private val collectionValues: ConcurrentMap<ReadOnlyProperty<*, *>, Collection<Changeable>> by lazy { ConcurrentHashMap() }
    /**
     * Items that refresh in turn whenever this item refreshes.
     */
    private val boundItems: MutableSet<ObservableItem> by lazy { ConcurrentSets.newConcurrentSet() }
    /**
     * While this is true, refresh does nothing until markBound has set bound.
     */
    @Volatile private var alwaysRefresh: Boolean = true
    private val bound = AtomicBoolean(false)
    /**
     * Set by refresh and cleared by consumeChanged.
     */
    private val changed: AtomicBoolean = AtomicBoolean(false)


    /**
     * Hook called from refresh after changed is set and before bound items are notified.
     */
    protected open fun onChanged() {}
    /**
     * The comparison passed as isSame is valuesDiffer, so a true result means a real difference.
     * Setting 1 to 1 gives false and is logged as same, with no refresh.
     */
    protected fun <T> observable(
        initialValue: T,
        listener: ((T) -> Unit)? = null
    ): ReadWriteProperty<Any?, T> = createProperty(
        initialValue = initialValue,
        listener = listener,
        storeInitialState = ::storeValue,
        store = ::storeValue,
        isSame = { old, new -> valuesDiffer(old, new) }
    )

    /**
     * Refreshes when collectionsDiffer reports a difference. That happens when the collections are
     * unequal, or when they are equal but haveSameItems returns false.
     */
    protected fun <T : Collection<Changeable>> observableCollection(
        initialValue: T,
        listener: ((T) -> Unit)? = null
    ): ReadWriteProperty<Any?, T> = createProperty(
        initialValue = initialValue,
        isSame = { new, old -> new.collectionsDiffer(old) },
        listener = listener,
        storeInitialState = ::storeCollection,
        store = ::storeCollection
    )


    /**
     * getAndSet reads and clears the flag in one atomic step, so one change is reported to only
     * one caller.
     */
    override fun consumeChanged(): Boolean = changed.getAndSet(false).also { if (isLoggingEnabled) logToggleChanged(it) }
    /**
     * bound is set before the children are marked, so a child stored concurrently through putValue
     * or putCollection is also marked.
     */
    override fun markBound() {
        bound.set(true)
        disposeChildren()
        if (isLoggingEnabled) logMarkedBound(changed.get())
    }
    /**
     * Identity is the id alone, and hashCode uses the same id to stay consistent with this.
     */
    override fun equals(other: Any?): Boolean = this === other || (other is ObservableItem && id == other.id)
    override fun isSameAs(other: Any): Boolean = (this == other).also { result -> if (isLoggingEnabled) logItemTheSame(other, result) }
    fun refresh() {
        // With the default alwaysRefresh of true and bound false, !true || false is false, so
        // changes made before binding leave changed unset.
        val canRefresh = (!alwaysRefresh || bound.get())
        if (canRefresh.not()) return
        if (isLoggingEnabled) logMarkedChanged()
        changed.set(true)
        onChanged()
        notifyBoundItems()
    }

    override fun hashCode(): Int = id.hashCode()
    private fun notifyBoundItems() {
        boundItems.forEach(ObservableItem::refresh)
    }

    private fun storeValue(property: ReadOnlyProperty<*, *>, value: Any?)  {
        putValue(property, value)
    }

    private fun storeCollection(key: ReadOnlyProperty<*, *>, value: Collection<Changeable>) {
        putCollection(key, value)
    }

    /**
     * A Changeable stored after binding is marked bound immediately.
     */
    private fun putValue(key: ReadOnlyProperty<*, *>, value: Any?) {
        if (value is Changeable) {
            values[key] = value
            if (bound.get()) {
                value.markBound()
                return
            }
        } else if (value == null) {
            values.remove(key)
        }
    }

    /**
     * Unlike putValue, the collection is stored whatever its elements are. When bound, each
     * element is marked.
     */
    private fun putCollection(key: ReadOnlyProperty<*, *>, value: Collection<Changeable>) {
        collectionValues[key] = value
        if (bound.get()) {
            value.forEach { it.markBound() }
        }
    }

    /**
     * Marks every recorded child, both single values and collection elements, as bound.
     */
    private fun disposeChildren() {
        values.values.asSequence().forEach { c -> c?.markBound() }
        collectionValues.values.asSequence().forEach { c -> c.forEach { it.markBound() } }
    }

    @Suppress("LeakingThis")
    private fun <T> createProperty(
        initialValue: T,
        listener: ((T) -> Unit)?,
        storeInitialState: (ReadOnlyProperty<*, *>, T) -> Unit,
        store: (ReadOnlyProperty<*, *>, T) -> Unit,
        isSame: ((old: T, new: T) -> Boolean)?
    ): ReadWriteProperty<Any?, T> {
        // Passes this to the delegate, which is why LeakingThis is suppressed when subclasses
        // create properties during construction.
        val prop = ChangeTrackingProperty(initialValue, store, isSame, this, listener)
        // Records the initial value under the delegate key at once, so initial children are in the
        // maps before any assignment.
        storeInitialState.invoke(prop, initialValue)
        return prop
    }

    /**
     * Logged at info level. bound prints the AtomicBoolean's current value.
     */
    private fun logChange(property: KProperty<*>, old: Any?, new: Any?) =
        "changeable('${property.name}' old:'${old.format()}' / new:'${new.format()}' / bound:$bound)"
            .let { "$displayName - $it" }
            .let(Logger::info)

    private fun logSame(property: KProperty<*>, value: Any?) =
        "changeable('${property.name}' same:'${value.format()}')"
            .let { "$displayName - $it" }
            .let(Logger::debug)

    /**
     * Logged as a warning when a pending change was consumed, otherwise at info level.
     */
    private fun logToggleChanged(value: Boolean) =
            "$displayName - toggleChanged(changed: $value)"
                .let { msg -> if (value) Logger.warning(msg) else Logger.info(msg) }

    private fun logItemTheSame(other: Any, same: Boolean) =
            "$displayName - isItemTheSame($same / with:'${other.format()}')"
                .let { msg -> if (same) Logger.verbose(msg) else Logger.debug(msg) }

    private fun logMarkedChanged() =
            "$displayName - markAsChanged()"
                .let(Logger::warning)

    /**
     * Logged as a warning when a change is still pending at bind time.
     */
    private fun logMarkedBound(toggle: Boolean) = when (toggle) {
        true -> "$displayName - markAsBound(changed toggle: true)"
            .let(Logger::warning)
        else -> "$displayName - markAsBound(changed toggle: false)"
            .let(Logger::info)
    }

    companion object {
        /**
         * observable(initialValue) for Java subclasses (the form of a Kotlin default-argument call:
         * mask and marker are unused).
         */
        @JvmStatic
        fun lazyValue(item: ObservableItem, initialValue: Any?, listener: ((Any?) -> Unit)?, mask: Int, marker: Any?): ReadWriteProperty<Any?, Any?> =
            item.observable(initialValue, listener)

        /**
         * Same as lazyValue, for Java callers. mask and marker are ignored.
         */
        @JvmStatic
        fun observableProperty(item: ObservableItem, initialValue: Any?, listener: ((Any?) -> Unit)?, mask: Int, marker: Any?): ReadWriteProperty<Any?, Any?> =
            item.observable(initialValue, listener)

        /**
         * Collection form for Java callers. It forwards to observableCollection, so list contents
         * are tracked as Changeable children.
         */
        @JvmStatic
        fun observableListProperty(item: ObservableItem, initialValue: List<Changeable>, listener: ((List<Changeable>) -> Unit)?, mask: Int, marker: Any?): ReadWriteProperty<Any?, List<Changeable>> =
            item.observableCollection(initialValue, listener)

        /**
         * Lets ChangeTrackingProperty reach the private logChange through with(item).
         */
        fun logChangeFor(item: ObservableItem, property: KProperty<*>, old: Any?, new: Any?) = with(item) { logChange(property, old, new) }
        /**
         * Two Changeables differ when they are unequal, or when they are equal but haveSameContent
         * is false. For example, two ObservableItems with id 5 are equal, so their content
         * decides. Any other values use plain !=.
         */
        private fun valuesDiffer(a: Any?, b: Any?) = if (a is Changeable && b is Changeable) (a != b || !haveSameContent(a, b)) else (a != b)
        private fun Collection<*>.collectionsDiffer(b: Collection<*>): Boolean = this != b || !haveSameItems(this, b)
        fun logSameFor(item: ObservableItem, property: KProperty<*>, value: Any?) = with(item) { logSame(property, value) }

        /**
         * Starts false, and every logging call in the class checks it through isLoggingEnabled.
         */
        private var loggingEnabled: Boolean = false

        val isLoggingEnabled: Boolean
            get() = loggingEnabled
    }




}
