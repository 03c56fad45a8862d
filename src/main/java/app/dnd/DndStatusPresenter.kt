/*
 * Loads the current user's dnd status through a RequestQueue and hands results to a single
 * ChatEventListener. start subscribes to three ChatEvents through ContextHelper, and stop passes
 * the stored subscription handle back to unsubscribe. Incoming events either trigger a fresh load
 * through setActive(false) or push a new status value, and most of them apply only when the
 * event's userId matches the stored account. setMessageListener, setActive and disconnect each
 * build a request and register it with addCallback under a string key.
 */
package app.dnd

import android.os.Parcelable
import app.account2.AccountPrefs
import app.data.params.DataParams
import app.interactor.BaseDataInteractor
import app.requests2.RequestQueue
import app.schedule.TimeWindow
import chat.events.ChatEvent
import chat.events.ContextHelper
import app.dnd2.DndUpdatedEvent
import app.dnd.ChatEventSource.ChatEventListener
import com.zalvalin.chat.entity.dnd.DndStatus
import com.zalvalin.data.repository.request.DataStrategy
import errors.ErrorLogger
import app.events2.EventSubscriber
import l1.e_2 as DndStatusData
import java.util.Date

/**
 * Manages downloading the current dnd status.
 */
class DndStatusPresenter(
    private val dndStatusesRepo: RequestQueue,
    private val eventManager: ContextHelper,
    private val credentialsRepository: AccountPrefs
) : BaseDataInteractor(), ChatEventSource, EventSubscriber {
    /**
     * Null until setStateListener runs and again after reset; while it is null, results sent
     * through listenerProxy are dropped.
     */
    private var listener: ChatEventListener? = null
    /**
     * Filled by start and handed to unsubscribe in stop; if start never ran, stop passes null.
     */
    private var subscriptions: Set<*>? = null

    /**
     * Reads listener at delivery time, so a listener swapped or cleared while a request is in
     * flight gets the current target.
     */
    private val listenerProxy = object : ChatEventListener {
        override fun onValueResult(result: Any?, params: DataParams) {
            // Throws ClassCastException if result is not a DndStatusData.
            val statusData = result as DndStatusData<*>
            forwardStatus(statusData, params)
        }

        fun forwardStatus(data: DndStatusData<*>, params: DataParams) {
            listener?.onValueResult(data, params)
        }

        override fun onFlagResult(result: Boolean, params: DataParams) {
            listener?.onFlagResult(result, params)
        }
    }

    /**
     * Compares with the stored userId read at call time, so events about other users are ignored.
     */
    private fun reloadIfCurrentUser(userId: Long) {
        if (userId == credentialsRepository.userId) {
            setActive(false)
        }
    }

    private fun clearStatusIfCurrentUser(userId: Long) {
        if (userId == credentialsRepository.userId) {
            // Uses default params because no request produced this value.
            listenerProxy.forwardStatus(DndStatusData.a<DndStatus>(), DataParams.defaults())
        }
    }

    private fun publishStatus(dndStatus: DndStatus) {
        val result = DndStatusData.g(dndStatus)
        listenerProxy.forwardStatus(result, DataParams.defaults())
    }

    override fun setMessageListener(dndOption: TimeWindow) {
        // The id passed to loadById comes from the TimeWindow's durationCalculator applied to the
        // current time, and noCache makes the request skip cached data.
        val op = dndStatusesRepo.loadById(dndOption.durationCalculator(Date()))
            .onSuccess { dndStatus: Any? ->
                publishStatus(dndStatus as DndStatus)
            }
            .onError { t: Exception ->
                listenerProxy.onFlagResult(ErrorLogger.report(t), DataParams.defaults())
            }
            .withStrategy(DataStrategy.noCache)
            .build()
        // Uses the same "dndStatus" key as setActive.
        addCallback("dndStatus", op)
    }

    /* Memory Management */
    override fun stop() {
        super.stop()
        // Runs after super.stop() so that subscriptions are released last.
        eventManager.unsubscribe(subscriptions)
    }

    /* Events */
    fun handleDndEvent(event: ChatEvent, eventData: Parcelable?) {
        // Both per-user branches cast eventData to DndUpdatedEvent, so a null or different
        // Parcelable there throws.
        when (event) {
            ChatEvent.DndActivated -> {
                reloadIfCurrentUser((eventData as DndUpdatedEvent).userId)
            }

            ChatEvent.DndDeactivated -> {
                clearStatusIfCurrentUser((eventData as DndUpdatedEvent).userId)
            }

            ChatEvent.DndStatusesUpdated -> {
                // Reloads for every user, with no userId check.
                setActive(false)
            }

            else -> {}
        }
    }

    /* Observe events */
    override fun start() {
        super.start()
        // Only these three events reach onEvent and handleDndEvent.
        subscriptions = eventManager.subscribe(
            this,
            ChatEvent.DndDeactivated,
            ChatEvent.DndActivated,
            ChatEvent.DndStatusesUpdated
        )
    }

    override fun onEvent(event: Any?, data: Parcelable?) {
        handleDndEvent(event as ChatEvent, data)
    }

    override fun setStateListener(dndStatusListener: ChatEventListener) {
        this.listener = dndStatusListener
    }

    /* Load the dnd status */
    override fun setActive(reset: Boolean) {
        // The reset flag goes to super first and is then echoed through DataParams.of(reset) on
        // both success and error.
        super.setActive(reset)
        val op = dndStatusesRepo.loadPending()
            .onSuccess { dndStatus: Any? ->
                val statusData = dndStatus as DndStatusData<*>
                // Delivers through forEachListener, not through listenerProxy.
                forEachListener { it.onValueResult(statusData, DataParams.of(reset)) }
            }
            .onError { exception: Exception ->
                forEachListener { it.onFlagResult(ErrorLogger.report(exception), DataParams.of(reset)) }
            }.build()
        addCallback("dndStatus", op)
    }

    override fun reset() {
        super.reset()
        // Runs after super.reset(); later proxied results are discarded until setStateListener is
        // called again.
        listener = null
    }

    /* Perform actions */
    override fun disconnect() {
        addCallback(
            "deleteDndStatusForCurrentUser",
            dndStatusesRepo.loadAll()
                .onSuccess<Any?> { clearStatusIfCurrentUser(credentialsRepository.userId) }
                .onError { t: Exception ->
                    listenerProxy.onFlagResult(ErrorLogger.report(t), DataParams.defaults())
                }
                .withStrategy(DataStrategy.noCache).build()
        )
    }
}
