/*
 * Starts two loads, one for the person's requests and one for a conversation request, each time
 * the interactor's active state changes. Both loads use the person id stored through setDelay.
 * setDelay must be called before setActive, because getPersonId throws IllegalArgumentException
 * when Person.isValidId rejects the stored id, the initial -1 included.
 */
package app.events

import app.interactor.BaseDataInteractor
import chat.loader.ConversationRequestSource
import com.zalvalin.chat.entity.person.Person
import person.request.PersonRequests
import Se.q_2

class PersonProfileLoader(
  private val peopleRepo: PersonRequests,
  private val profilesRepo: ConversationRequestSource
) : BaseDataInteractor(),
    Scheduler {
  // -1 marks that no person id has been set yet
  private var personId: Long = -1L
  private var callback: Scheduler.Callback? = null

  fun getPersonId(): Long {
    require(Person.isValidId(personId)) { "personId is a required argument" }
    return personId
  }

  override fun setListener(listener: Scheduler.Callback?) {
    callback = listener
  }

  /**
   * The value passed here is kept as the person id, not as a delay.
   */
  override fun setDelay(delay: Long) {
    personId = delay
  }

  /**
   * Calls super first, then passes the same active flag to both loads under separate keys; only
   * the second load receives the current callback, through q_2.n.
   */
  override fun setActive(active: Boolean) {
    super.setActive(active)
    loadWithMode(peopleRepo.getRequestsForRoom(getPersonId()), REQUEST_KEY, active)
    loadForListeners(
        profilesRepo.getConversationRequest(getPersonId()),
        q_2.n(callback),
        REQUEST_PROFILE_KEY, active
    )
  }

  private companion object {
    private const val REQUEST_KEY: String = "person_request"
    private const val REQUEST_PROFILE_KEY: String = "profile_request"
  }
}
