/*
 * A Kotlin ObservableProperty delegate that, after each assignment, hands the new value to store
 * keyed by this delegate and then consults isSame. A true result counts as a change: it is logged
 * when enabled, then item.refresh() runs, then listener is called. A false result is logged as
 * unchanged.
 */
package app.observable

import kotlin.properties.ObservableProperty
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ChangeTrackingProperty<T>(
    initialValue: T,
    private val store: (ReadOnlyProperty<*, *>, T) -> Unit,
    private val isSame: ((T, T) -> Boolean)?,
    private val item: ObservableItem,
    private val listener: ((T) -> Unit)?
) : ObservableProperty<T>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {
        store.invoke(this, newValue)
        // Without a comparison function the value is still stored, but there is no refresh, no
        // listener call and no logging.
        val isSame = this.isSame ?: return
        when (isSame.invoke(oldValue, newValue)) {
            true ->  {
                if (ObservableItem.isLoggingEnabled) ObservableItem.logChangeFor(
                    item,
                    property,
                    oldValue,
                    newValue
                )
                item.refresh()
                // A null listener ends the branch only after refresh has already run.
                listener ?: return
                listener.invoke(newValue)
            }
            else -> if (ObservableItem.isLoggingEnabled) ObservableItem.logSameFor(
                item,
                property,
                newValue
            )
        }
    }
}
