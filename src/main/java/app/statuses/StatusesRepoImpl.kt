/*
 * Keeps user statuses in the repository's caches and turns each change into chat events.
 * onScreenReady starts an uncached async request for the first status page through
 * StatusesRepoHelper. afterItemsLoaded then refreshes people in memory and dispatches one
 * UserStatusesUpdated event. A successful save refreshes that person and dispatches UserStatusSet
 * or UserStatusReset, a removal dispatches UserStatusReset, and onScreenClosed resets the helper.
 */
package app.statuses

import chat.events.ChatEvent
import app.events2.EventManager
import app.lifecycle2.ScreenCallbacks
import app.people.storage.PersonRequestFactory
import app.query.ItemListRepository
import storage.ItemStore as CacheStore
import com.zalvalin.chat.data.access.people.event.UserStatusUpdatedEvent
import com.zalvalin.chat.data.access.people.event.UserStatusesUpdatedEvent
import com.zalvalin.chat.entity.person.Person
import com.zalvalin.chat.entity.status.Status
import com.zalvalin.data.repository.request.DataRequest
import com.zalvalin.data.repository.request.DataRequestProcessor
import com.zalvalin.data.repository.request.DataStrategy
import com.zalvalin.data.repository.request.RequestPipeline
import config.CacheDataSource
import config.ErrorPolicy
import paging.RequestParams
import data.DataItem

class StatusesRepoImpl(
    private val repoHelper: StatusesRepoHelper,
    private val eventManager: EventManager,
    private val peopleRefreshRepo: PersonRequestFactory,
    requestProcessor: DataRequestProcessor,
    secondaryCache: StatusRepository
) : ItemListRepository(requestProcessor, null, secondaryCache), ScreenCallbacks {

    override fun saveToStore(secondaryCache: CacheStore, id: Any, item: Any): Boolean {
        // Casts id to Long and item to Status; other types throw ClassCastException.
        return saveAndRefresh(secondaryCache, id as Long, item as Status)
    }

    protected override fun getItemStore(): CacheDataSource? {
        // The helper serves both as the item store here and as the delete policy below.
        return repoHelper
    }

    protected override fun getDeleteConfig(): ErrorPolicy {
        return repoHelper
    }

    public override fun onItemRemoved(id: Any) {
        // Called once an item leaves the store; the person is refreshed with no status.
        refreshPersonStatus(id as Long)
    }

    fun saveAndRefresh(secondaryCache: CacheStore, userId: Long, data: Status): Boolean {
        // The person refresh and event follow only a save that the base store reports as done; a
        // false result sends nothing.
        val result = super.saveToStore(secondaryCache, userId, data)
        if (result) {
            // The event is keyed by the status's own userId, not by the id argument.
            updatePersonStatusFor(data.userId, data)
        }
        return result
    }

    override fun afterItemsLoaded(data: DataItem) {
        // Unchecked cast: the loaded data must be a list of Status.
        val statuses = data.get() as List<Status>
        refreshStatusesFor(statuses)
    }

    private fun refreshStatusesFor(statuses: List<Status>) {
        // The statuses event is sent from the onSuccess callback of the in-memory people refresh.
        peopleRefreshRepo.updatePeopleInMemory()
            .onSuccess<List<Person>>({ update(this, statuses, it) }).subscribe()
    }

    private fun update(
        repo: StatusesRepoImpl,
        statuses: List<Status>,
        people: List<Person>
    ) {
        repo.sendEvent(statuses)
    }

    private fun sendEvent(statuses: List<Status>) {
        val type = ChatEvent.UserStatusesUpdated
        // Duplicate user ids keep the last status's emoji, since associateBy overwrites earlier
        // keys.
        val users = statuses.associateBy({ it.userId }, { it.emoji })
        eventManager.dispatch(type, UserStatusesUpdatedEvent(users))
    }

    override fun onScreenReady() {
        createRequest(
            RequestPipeline.SourceBuilder<Any>()
                .withContextName("prefetchStatuses")
                .withDefaultContext()
                .withSourceAction({ fetchStatusesPage(this) })
                .withFallbackAction({ prefetchTag })
                .withStoreIoAction(onItemsLoaded)
        )
            .withStrategy(DataStrategy.noCache)
            .buildAsync()
    }

    // first page of up to 100 statuses
    private fun fetchStatusesPage(repo: StatusesRepoImpl): List<Status>? {
        // The fetchAll result is cast, so it must be a Status list or null.
        return repo.repoHelper.fetchAll(RequestParams(1, 100)) as List<Status>?
    }

    private val prefetchTag: String
        get() = "statuses:prefetch"

    override fun onScreenClosed() {
        repoHelper.reset()
    }

    fun saveStatus(userId: Long, item: Status): DataRequest.DataRequestBuilder {
        return super.saveItem(userId, item)
    }

    public override fun removeItem(id: Any): DataRequest.DataRequestBuilder {
        return removeStatus(id as Long)
    }

    override fun saveItem(id: Any, item: Any): DataRequest.DataRequestBuilder {
        return saveStatus(id as Long, item as Status)
    }

    fun removeStatus(userId: Long): DataRequest.DataRequestBuilder {
        return super.removeItem(userId)
    }

    fun refreshPersonStatus(userId: Long) {
        // A null status makes sendEvent dispatch UserStatusReset with no emoji.
        updatePersonStatusFor(userId, null)
    }

    private fun updatePersonStatusFor(userId: Long, status: Status?) {
        // The single-person event is likewise sent from the onSuccess callback of this refresh.
        peopleRefreshRepo.updatePersonInMemory(userId)
            .onSuccess<Person>({ update(userId, status, this, it) })
            .subscribe()
    }

    private fun update(
        userId: Long,
        status: Status?,
        repo: StatusesRepoImpl,
        person: Person
    ) {
        repo.sendEvent(userId, status)
    }

    private fun sendEvent(userId: Long, status: Status?) {
        // For example, a status with isReset true still dispatches UserStatusReset, and its emoji
        // is still sent as data.
        val type = if (status != null && !status.isReset) ChatEvent.UserStatusSet else ChatEvent.UserStatusReset
        val data = status?.emoji
        eventManager.dispatch(type, UserStatusUpdatedEvent(userId, data))
    }
}
