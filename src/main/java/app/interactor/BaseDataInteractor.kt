/*
 * Loads data through DataRequest builders and passes the results to registered ResultCallback
 * listeners, while most lifecycle calls go to a ManagedInteractorRegistry. Each load variant
 * stores its asynchronous request in pendingCallbacks under a key, so a new request under the same
 * key replaces the old one, and load() disposes all of them. Results pass through onDataItem or
 * handleDataItem to overridable hooks and then to the listeners. The first delivery after a reset
 * may call refreshData when the item is stale. Subclasses steer behaviour through open hooks such
 * as shouldRefreshOnStart, hasSecondaryData and the executor getters.
 */
package app.interactor

import app.chat.callbacks.ResultCallback
import app.chat.callbacks.ValueCallback
import app.data.params.DataParams
import app.data.request.DisposableHolder
import app.managed.ManagedInteractorRegistry
import app.managed.ManagedLifecycle
import com.zalvalin.data.repository.request.DataRequest
import com.zalvalin.data.repository.request.DataStrategy
import data.DataItem
import ui.message.MessageSink
import dataitemutils.DataItemUtils
import errors.ErrorLogger
import subscription.CallbackRef
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

abstract class BaseDataInteractor :
        LifecycleController,
        ManagedLifecycle,
        ManagedLifecycle.ListenerLifecycle,
        MessageSink {

    companion object {

        /**
         * The message names the key; for example, the key 'current_user_account' gives "Unable to
         * load 'current_user_account'".
         */
        protected fun logError(e: Exception, logTag: String) {
            ErrorLogger.e(e, String.format("Unable to load '%s'", logTag))
        }

    }

    private val logTag = javaClass.simpleName
    /**
     * Pending requests by callback key; addCallback reuses the holder for a repeated key, and
     * clearCallbacks disposes every holder.
     */
    private val pendingCallbacks = hashMapOf<String, DisposableHolder>()
    /**
     * Copy-on-write, so forEachListener iterates a snapshot and a listener can unregister during
     * notification without breaking the loop.
     */
    private val listeners = CopyOnWriteArrayList<ResultCallback>()
    private val loading = AtomicBoolean(false)
    /**
     * Set by the first onDataItem after a reset, so onFirstDelivery runs once per load cycle.
     */
    private val dataDelivered = AtomicBoolean(false)
    /**
     * Ids of loadWithReference requests still in flight; an id is removed when data or an error
     * arrives, and the set is cleared along with the callbacks.
     */
    private val activeRequestKeys = hashSetOf<Long>()
    private val defaultExecutor = DataStrategy.DEFAULT
    private val secondaryExecutor = DataStrategy.noCache
    /**
     * Last value received through onMessage; it becomes the context name of each request and is
     * passed to the delegate in onStop2.
     */
    private var requestTag: String? = null

    private val delegate = ManagedInteractorRegistry()

    override fun onMessage(message: String?) {
        requestTag = message
    }

    override fun clear() {
        delegate.clear()
    }

    protected fun getRequestTag(): String? {
        return requestTag
    }

    open fun getCallTag(): String? {
        return getRequestTag()
    }

    override fun clear2() {
        delegate.clear2()
    }

    override fun dismiss() {
        delegate.dismiss()
    }

    override fun stop() {
        delegate.stop()
    }

    override fun registerListener(listener: ResultCallback) {
        listeners.add(listener)
    }

    override fun unregisterListener(listener: ResultCallback) {
        listeners.remove(listener)

        // The reset happens only in subclasses that opt in, and only when the last listener
        // leaves.
        if (shouldResetWhenEmpty() && listeners.isEmpty()) {
            reset()
        }
    }

    override fun removeManagedDataListeners() {
        delegate.removeManagedDataListeners()
    }

    override fun addManagedDataListeners() {
        delegate.addManagedDataListeners()
    }

    /**
     * This is a read-only view over the live list, so callers see later changes but cannot add or
     * remove listeners.
     */
    protected fun getListeners(): List<ResultCallback> {
        return Collections.unmodifiableList(listeners)
    }

    override fun reset() {
        // load() disposes every pending request and resets both flags before the listeners are
        // dropped and the delegate is reset.
        load()

        listeners.clear()
        delegate.reset()
    }

    override fun refreshData() {
        delegate.refreshData()
    }

    override fun start() {
        delegate.start()
    }

    override fun setActive(active: Boolean) {
        // Only true has an effect here, and only when shouldRefreshOnStart is overridden to return
        // true; false does nothing unless a subclass overrides this method.
        if (active) {
            if (shouldRefreshOnStart()) {
                refreshData()
            }
        }
    }

    override fun load() {
        // Pending requests and active ids are cleared first, then both flags are reset, so the
        // next result counts as the first delivery again.
        clearCallbacks()
        resetLoadingState()
        resetDeliveryState()

        delegate.load()
    }

    override fun onStop2() {
        // The onBeforeLoad hook runs first, then the current request tag is passed to the delegate
        // before it stops.
        onBeforeLoad()
        delegate.onMessage(requestTag)
        delegate.onStop2()
    }

    protected open fun onBeforeLoad() = Unit

    open fun attachInteractor(interactor: LifecycleController, listener: ResultCallback) {
        delegate.registerManagedInteractor(interactor, listener)
    }

    protected fun onDataItem(
        dataItem: DataItem,
        callbacksKey: String,
        dataParams: DataParams
    ) {
        processDataItem(dataItem, dataParams, callbacksKey)

        // compareAndSet lets only one caller win even if results arrive on several threads; later
        // items skip onFirstDelivery until resetDeliveryState runs.
        if (dataDelivered.compareAndSet(false, true)) {
            onFirstDelivery(dataItem, dataParams, callbacksKey)
        }
    }

    protected open fun handleException(
        exception: Exception,
        dataParams: DataParams,
        callbacksKey: String
    ) {
        // A failed request is no longer active, so its id leaves the set before the listeners are
        // told.
        activeRequestKeys.remove(dataParams.requestId)

        notifyError(exception, dataParams, callbacksKey)
    }

    protected open fun processDataItem(
        dataItem: DataItem,
        dataParams: DataParams,
        callbacksKey: String
    ) {
        // The hooks surround the listener fan-out: onDataBefore runs, then each listener gets the
        // action from createDataAction, then onDataAfter runs.
        onDataBefore(dataItem.get(), dataParams, callbacksKey)
        forEachListener(createDataAction(dataItem, dataParams))
        onDataAfter(dataItem.get(), dataParams, callbacksKey)
    }

    private fun handleDataItem(
        dataItem: DataItem,
        dataParams: DataParams,
        callbacksKey: String,
        secondaryCallback: ((DataItem, DataParams, String) -> Unit)?
    ) {
        onDataReceived(dataItem, dataParams, callbacksKey)
        secondaryCallback?.invoke(dataItem, dataParams, callbacksKey)

        // Runs only for subclasses that report secondary data, and only once the item counts as
        // loaded; setActive(false) does nothing in this class unless a subclass overrides it.
        if (hasSecondaryData() && DataItemUtils.isLoaded(dataItem)) {
            setActive(false)
        }
    }

    protected open fun onDataReceived(
        dataItem: DataItem,
        dataParams: DataParams,
        callbacksKey: String
    ) {
        activeRequestKeys.remove(dataParams.requestId)
    }

    protected open fun onDataBefore(
        data: Any,
        dataParams: DataParams,
        callbacksKey: String
    ) = Unit

    protected open fun createDataAction(
        dataItem: DataItem,
        dataParams: DataParams
    ): (ResultCallback) -> Unit {
        return { listener: ResultCallback ->
            listener.onValueResult(dataItem.get(), dataParams)
        }
    }

    protected open fun onDataAfter(
        data: Any,
        dataParams: DataParams,
        callbacksKey: String
    ) = Unit

    protected open fun notifyError(
        exception: Exception,
        dataParams: DataParams,
        callbacksKey: String
    ) {
        logError(exception, callbacksKey)
        // The retryable check sets the flag, and every listener receives it with the same params
        // through onFlagResult.
        val isError = ErrorLogger.isRetryable(exception)

        forEachListener { listener: ResultCallback ->
            notifyResult(isError, dataParams, listener)
        }
    }

    protected open fun notifyListenersData(
        listeners: List<ValueCallback>,
        data: Any?
    ) {
        // Every listener receives the same value, which may be null.
        for (listener in listeners) {
            listener.onValue(data)
        }
    }

    protected open fun notifyListenersError(
        listeners: List<ValueCallback>,
        exception: Exception,
        callbacksKey: String
    ) {
        logError(exception, callbacksKey)
        // Uses the same retryable flag as notifyError, but it goes through onFlag to the listeners
        // passed in rather than to the registered ones.
        val isError = ErrorLogger.isRetryable(exception)
        for (listener in listeners) {
            listener.onFlag(isError)
        }
    }

    protected open fun onFirstDelivery(
        dataItem: DataItem,
        dataParams: DataParams,
        callbacksKey: String
    ) {
        // A stale first result triggers one refresh through the delegate unless allowsDataDelivery
        // is overridden to return false.
        if (dataItem.isStale() && allowsDataDelivery()) {
            refreshData()
        }
    }

    protected open fun load(
        requestBuilder: DataRequest.Builder,
        callbacksKey: String,
        dataParams: DataParams
    ) {
        // Nothing in this class sets the flag back to false except resetLoadingState, which load()
        // calls.
        setLoading(true)

        // forceRefresh set to true picks the secondary no-cache strategy; false picks the default
        // one.
        val executor: DataStrategy = selectExecutor(dataParams.forceRefresh)
        // For example, the key 'current_user_account' with params hashing to 42 gives
        // 'current_user_account-42'; a later load whose params have the same hash replaces this
        // request in that holder.
        addCallback(
            buildCallbackKey(callbacksKey, dataParams),
            requestBuilder
                .withResultAction { dataItem: DataItem ->
                    onDataItem(
                        dataItem,
                        callbacksKey,
                        dataParams
                    )
                }
                .withErrorAction { e ->
                    notifyError(e, dataParams, callbacksKey)
                }
                .withContextName(getCallTag())
                .withStrategy(executor)
                .buildAsync()
        )
    }

    protected open fun loadWithMode(
        requestBuilder: DataRequest.Builder,
        callbacksKey: String,
        forceRefresh: Boolean
    ) {
        load(
            requestBuilder = requestBuilder,
            callbacksKey = callbacksKey,
            dataParams = DataParams.of(
                forceRefresh = forceRefresh
            )
        )
    }

    protected open fun loadWithReference(
        requestBuilder: DataRequest.Builder,
        callbacksKey: String,
        secondaryCallback: ((DataItem, DataParams, String) -> Unit)?
    ) {
        // The params hold the request's id, so the callbacks read them once the request is built
        val dataParamsRef = AtomicReference<DataParams>()
        val dataRequest = requestBuilder
            .withResultAction { dataItem: DataItem ->
                handleDataItem(
                    dataItem = dataItem,
                    dataParams = dataParamsRef.get(),
                    callbacksKey = callbacksKey,
                    secondaryCallback = secondaryCallback
                )
            }
            .withErrorAction { e ->
                handleException(
                    exception = e,
                    dataParams = dataParamsRef.get(),
                    callbacksKey = callbacksKey
                )
            }
            .withContextName(getCallTag())
            .withStrategy(getSecondaryExecutor())
            .build2()

        // These params always have forceRefresh false, and the request id is taken from the built
        // request.
        dataParamsRef.set(
            DataParams.withRequest(
                forceRefresh = false,
                requestId = dataRequest.getRequestId()
            )
        )

        // The id is registered before executeAsync, so a result or an error can remove it
        // afterwards.
        addPendingKey(
            dataParams = dataParamsRef.get(),
            callbacksKey = callbacksKey
        )

        // Unlike load, this path always uses the secondary strategy and never touches the loading
        // flag.
        addCallback(
            buildCallbackKey(callbacksKey, dataParamsRef.get()),
            dataRequest.executeAsync()
        )
    }

    protected open fun loadForListeners(
        requestBuilder: DataRequest.Builder,
        dataListeners: List<ValueCallback>,
        callbacksKey: String,
        forceRefresh: Boolean
    ) {
        val executor: DataStrategy = selectExecutor(forceRefresh)
        // Keyed by the raw callbacksKey rather than buildCallbackKey, so two calls with the same
        // key replace each other whatever their forceRefresh value; results go to the given
        // listeners, not the registered ones.
        addCallback(
            callbacksKey,
            requestBuilder
                .withDataAction { secondaryData ->
                    notifyListenersData(
                        dataListeners,
                        secondaryData
                    )
                }
                .withErrorAction { e ->
                    notifyListenersError(
                        dataListeners,
                        e,
                        callbacksKey
                    )
                }
                .withContextName(getCallTag())
                .withStrategy(executor)
                .buildAsync()
        )
    }

    protected open fun addCallback(key: String, callbackRef: CallbackRef) {
        val disposable: DisposableHolder? = pendingCallbacks[key]
        // A repeated key swaps the callback inside the existing holder instead of adding a second
        // entry.
        if (disposable != null) {
            disposable.replace(callbackRef)
        } else {
            pendingCallbacks[key] = DisposableHolder.of(callbackRef)
        }
    }

    protected open fun addPendingKey(dataParams: DataParams, callbacksKey: String) {
        activeRequestKeys.add(dataParams.requestId)
    }

    protected open fun shouldRefreshOnStart(): Boolean {
        return false
    }

    protected open fun allowsDataDelivery(): Boolean {
        return true
    }

    protected open fun shouldResetWhenEmpty(): Boolean {
        return false
    }

    protected open fun buildCallbackKey(
        callbacksKey: String,
        dataParams: DataParams
    ): String {
        // Keys differ only by the params' hash code, so two params with equal hashes share one
        // entry.
        return callbacksKey + '-' + dataParams.hashCode()
    }

    protected open fun hasSecondaryData(): Boolean {
        return false
    }

    protected open fun getDefaultExecutor(): DataStrategy {
        return defaultExecutor
    }

    protected open fun getSecondaryExecutor(): DataStrategy {
        return secondaryExecutor
    }

    protected open fun selectExecutor(secondary: Boolean): DataStrategy {
        // Both branches call open getters, so a subclass can change either strategy without
        // overriding this choice.
        return if (secondary) getSecondaryExecutor() else getDefaultExecutor()
    }

    protected open fun clearCallbacks() {
        // Each holder is disposed before the map is emptied, and the active request ids are
        // cleared as well.
        for ((_, value) in pendingCallbacks) {
            value.dispose()
        }

        pendingCallbacks.clear()
        clearActiveKeys()
    }

    private fun clearActiveKeys() {
        activeRequestKeys.clear()
    }

    fun resetDeliveryState() {
        dataDelivered.set(false)
    }

    protected fun resetLoadingState() {
        loading.set(false)
    }

    protected fun setLoading(isLoading: Boolean) {
        loading.set(isLoading)
    }

    protected fun forEachListener(action: (ResultCallback) -> Unit) {
        for (listener in listeners) {
            action(listener)
        }
    }

    private fun notifyResult(
        isError: Boolean,
        dataParams: DataParams,
        listener: ResultCallback
    ) {
        listener.onFlagResult(isError, dataParams)
    }

}
