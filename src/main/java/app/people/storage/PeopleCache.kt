/*
 * Syncs the people list in pages and fetches single people, turning API responses into Person
 * objects through personConverter. The overrides supply the paging hooks: the request for each
 * page, item extraction from paginated responses, the prefs and cache keys, and the limit and page
 * size. fetch and fetchAll serve the CacheFetcher side. fetch delegates to fetchPerson, and
 * fetchAll delegates to the fetchAll overload that takes RequestParams.
 */
package app.people.storage

import android.content.SharedPreferences
import app.network.api.ApiCall
import app.network.api.ApiCall2
import com.google.gson.stream.MalformedJsonException
import com.zalvalin.chat.data.api.people.response.PeopleResponse
import com.zalvalin.chat.data.api.people.response.PersonResponse
import com.zalvalin.chat.data.api.people.response.PersonWrapperResponse
import com.zalvalin.chat.entity.person.Person
import com.zalvalin.data.api.network.response.TeamworkPaginatedResponse
import com.zalvalin.data.api.network.response.TeamworkResponse
import app.chat.people.PeopleHandleApiImpl
import app.paging3.PageOffsetCalculator
import sync.PaginatedSyncStore
import config.CacheDataSource
import config.CacheFetcher
import paging.RequestParams
import java.io.EOFException
import java.net.MalformedURLException
import java.net.UnknownHostException

class PeopleCache(prefs: SharedPreferences, private val personConverter: PersonResponseMapper, private val chatPeopleApi: PeopleHandleApiImpl) :
  PaginatedSyncStore(prefs), CacheDataSource, CacheFetcher {

  private val limit: Int = 200
  /**
   * Reported through getPageSize only; createSyncRequest still asks for 200 items per call.
   */
  private val pageSize: Int = Integer.MAX_VALUE

  protected override fun parseItems(response: TeamworkPaginatedResponse<*>): List<Person> {
    val body = response.getBody()
    return convertPeople((body as PeopleResponse))
  }

  private fun convertPeople(response: PeopleResponse): List<Person> {
    return response.people.map { personConverter.toPerson(it) }
  }

  /**
   * params is ignored, so every sync shares one updated-after key.
   */
  fun prefsKey(params: RequestParams): String {
    return "prefs:people_cache_updated_after"
  }

  @Throws(MalformedJsonException::class, EOFException::class, MalformedURLException::class, UnknownHostException::class)
  fun fetchPerson(id: Long): Person {
    val apiCall: ApiCall<*> = chatPeopleApi.fetchPersonStatus(id)
    // The executed result is cast to TeamworkResponse and its body to PersonWrapperResponse; any
    // other type throws ClassCastException.
    return personConverter.toPerson(((apiCall.execute() as TeamworkResponse<*>).getBody() as PersonWrapperResponse).person)
  }

  /**
   * Example: id 42 gives "people/42".
   */
  fun personCacheKey(id: Long): String {
    return "people/$id"
  }

  override fun getCacheFileName(): String {
    return "people.json"
  }

  override fun createSyncRequest(page: Int, params: RequestParams, tag: String?): ApiCall2<*> {
    // The offset follows the page and params.getPageSize(), but the count sent is always 200,
    // whatever params holds.
    val offset: Int = PageOffsetCalculator.INSTANCE.offset(page, params.getPageSize())
    return chatPeopleApi.fetchHandleStatus(offset, 200, tag)
  }

  override fun extractItems(response: TeamworkPaginatedResponse<*>): List<PersonResponse> {
    return (response.getBody() as PeopleResponse).people
  }

  override fun convert(type: Any): String {
    // type must be a RequestParams, or the cast throws ClassCastException.
    return prefsKey(type as RequestParams)
  }

  override fun cacheKeyFor(entityId: Any): String {
    // entityId must be a Long id.
    return personCacheKey(entityId as Long)
  }

  @Throws(MalformedJsonException::class, EOFException::class, MalformedURLException::class, UnknownHostException::class)
  override fun fetch(entityId: Any): Any {
    return fetchPerson(entityId as Long)
  }

  @Throws(MalformedJsonException::class, EOFException::class, MalformedURLException::class, UnknownHostException::class)
  override fun fetchAll(): List<Person> {
    // Starts at page 1 with 200 per page; the result is cast to List<Person> without a check.
    return fetchAll(RequestParams(1, 200)) as List<Person>
  }

  override fun getLimit(): Int {
    return limit
  }

  override fun getPageSize(): Int {
    return pageSize
  }

  companion object
}
