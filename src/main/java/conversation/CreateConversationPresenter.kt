/*
 * Starts creation of a new chat and relays the outcome to attached views. createConversation picks
 * a request id, a chat kind and a repository call from whether an avatar uri is given and who the
 * recipients are, then hands the call to load. Results come through ConversationCallback, which
 * onBeforeLoad registers on the session interactor, so that hook must run for views to hear
 * anything.
 */
package conversation

import android.net.Uri
import attachment.AttachmentSource
import app.chat.callbacks.ResultCallback
import app.interactor.BaseDataInteractor
import app.data.params.DataParams
import chat.repository.ChatRequestRepository
import account.ConversationResult
import app.credentials.TimedSession

class CreateConversationPresenter: BaseDataInteractor, ConversationContract {

    private val conversationRepo: ChatRequestRepository
    private val currentUserInteractor: TimedSession

    constructor(
        conversationRepo: ChatRequestRepository,
        currentUserInteractor: TimedSession
    ) : super() {
        this.conversationRepo = conversationRepo
        this.currentUserInteractor = currentUserInteractor
    }

    override fun onBeforeLoad() {
        super.onBeforeLoad()
        attachInteractor(currentUserInteractor, ConversationCallback())
    }

    /**
     * True only for the id used when a uri is present, whatever the chat kind.
     */
    override fun isPairParams(params: DataParams): Boolean {
        return params.requestId == 1089L
    }

    // Request id: 1088 without attachment, 1089 with attachment
    private fun resolveConversationType(uri: Uri?): Long {
        return if (uri == null) {
            1088L
        } else {
            1089L
        }
    }

    /**
     * Exactly one person and no groups gives "pair"; a group, several people or no one at all
     * gives "private".
     */
    private fun resolveChatKind(peopleIds: MutableList<String>, groupHandles: MutableList<String>): String {
        val isPair = peopleIds.size == 1 && groupHandles.isEmpty()
        return if (isPair) "pair" else "private"
    }

    private fun handleResult(result: ConversationResult) {
        // A readable account leaves the screen be; otherwise the views are told it may not create one.
        if (!result.hasError()) {
            return
        }
        // Reached only when the result reports an error.
        forEachListener { notifyConversationCreated(it as ConversationContract.ConversationView) }
    }

    override fun setActive(active: Boolean) {
        super.setActive(active)
        // Keeps the session interactor's active state in step with this presenter.
        currentUserInteractor.setActive(active)
    }

    override fun createConversation(
        messageBody: String,
        peopleIds: MutableList<String>,
        groupHandles: MutableList<String>,
        uri: Uri?,
        attachmentSource: AttachmentSource?
    ) {
        val type = resolveConversationType(uri)
        val params = DataParams.of(true, type)
        val chatKind = resolveChatKind(peopleIds, groupHandles)
        val apiCall = if (uri != null) {
            conversationRepo.createChatWithAvatar(chatKind, messageBody, peopleIds, groupHandles, uri, attachmentSource)
        } else {
            conversationRepo.createChat(chatKind, messageBody, peopleIds, groupHandles)
        }
        // Follows the same uri check as the request id and the repository call, so all three
        // change together.
        val name = if (uri == null) {
            "createConversation"
        } else {
            "createConversation_withAttachment"
        }
        load(apiCall, name, params)
    }

    private fun notifyConversationCreated(view: ConversationContract.ConversationView) {
        view.onConversationCreated()
    }

    companion object {

    }

    private inner class ConversationCallback: ResultCallback {

        override fun onFlagResult(
            success: Boolean,
            params: DataParams
        ) {
            // Every listener gets the success flag with the finished request's params; a listener
            // that is not a ConversationView throws ClassCastException.
            forEachListener { invokeView(success, params, it as ConversationContract.ConversationView) }
        }

        override fun onValueResult(
            value: Any,
            params: DataParams
        ) {
            // Value results are assumed to be ConversationResult; any other type throws here.
            onResult(value as ConversationResult, params)
        }

        fun onResult(
            data: ConversationResult,
            params: DataParams
        ) {
            handleResult(data)
        }

        private fun invokeView(
            success: Boolean,
            params: DataParams,
            view: ConversationContract.ConversationView
        ) {
            view.onLoadResult(success, params)
        }

    }
}
