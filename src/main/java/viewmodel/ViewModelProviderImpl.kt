/*
 * Returns the ViewModel stored under a key and creates one through the factory when the entry is
 * missing or of another class. The whole lookup runs under one lock, so concurrent calls through
 * this provider with the same key share one instance. An OnRequeryFactory is given each reused
 * instance through onRequery before it is returned.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import support.SynchronizationLock
import support.ViewModelHelpers
import kotlin.reflect.KClass

class ViewModelProviderImpl(
    private val store: ViewModelStore,
    private val factory: ViewModelProvider.Factory,
    private val defaultExtras: CreationExtras
) {
    private val lock = SynchronizationLock()

    fun <T : ViewModel> getViewModel(
        modelClass: KClass<T>,
        key: String = ViewModelHelpers.defaultKey(modelClass)
    ): T {
        synchronized(lock) {
            val viewModel = store[key]

            // isInstance is false for null, so a missing key falls through to creation.
            if (modelClass.isInstance(viewModel)) {
                if (factory is ViewModelProvider.OnRequeryFactory) {
                    factory.onRequery(viewModel!!)
                }
                @Suppress("UNCHECKED_CAST")
                return viewModel as T
            }

            // The default extras are copied and the key is added under VIEW_MODEL_KEY, so the
            // factory can see which key it is creating for; the new instance then takes that key's
            // place in the store.
            val newViewModel = createViewModel(factory, modelClass, MutableCreationExtras(defaultExtras).apply { set(ViewModelProvider.VIEW_MODEL_KEY, key) })
            store.put(key, newViewModel)
            return newViewModel
        }
    }
}
