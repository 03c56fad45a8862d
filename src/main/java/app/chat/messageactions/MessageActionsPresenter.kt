/*
 * Turns taps and long presses on chat messages and their cards into app actions: opening links,
 * attachment viewers and downloads, and a long-press menu of message actions. buildActions picks
 * the menu entries from the message's redaction, sent state, type, status and ownership, and from
 * the active account's admin permission. The chosen MessageAction comes back through onSelected,
 * which routes it to the clipboard, task creation or the MessageActionListener. setContextProvider
 * must be called before any path that needs a Context, such as copying, opening links or viewers,
 * creating tasks or showActionDialog. Attachment downloads and option-dialog picks go through
 * viewAttachmentPresenter.
 */
package app.chat.messageactions

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.FragmentManager
import app.account.session.AccountSource
import app.account2.AccountPrefs
import app.attachment.DownloadAttachmentContract
import app.cards.ChatMessageItem
import app.cards.FileCard
import app.cards.LinkCard
import app.cards.PhotoCard
import app.cards.RichMessage
import app.chat.rich.RichMessageDelegate.ActionsListener
import app.functions.Producer
import app.links.CrashReporter
import app.presenter.api.PresenterContract
import app.reactions.ReactionPickerFragment
import app.text.util.BlankChecks
import app.text.util.SafeStrings
import com.zalvalin.chat.R
import com.zalvalin.chat.entity.message.ThirdPartyCard
import com.zalvalin.chat.imageviewer.ChatAttachmentViewerActivity
import dialog.DialogOption
import dialog.OptionsDialog
import dialog.SelectionDialog.SelectionListener
import intents.DeepLinks
import intents.IntentHelper

/**
 * Serves as the card and message click listener, and also as the selection listener it hands to
 * the reaction picker, so a picked menu entry returns to onSelected.
 */
class MessageActionsPresenter(
    private val messageActionsView: PresenterContract,
    private val fragmentManager: FragmentManager,
    private val urlInteractor: CrashReporter,
    private val credentialsRepo: AccountPrefs,
    private val accountsRepo: AccountSource,
    private val actionListener: MessageActionListener,
    private val clipboard: ClipboardManager,
    val viewAttachmentPresenter: DownloadAttachmentContract
) : ActionsListener, SelectionListener<MessageAction> {
    /**
     * Holds the picker last shown by onMessageLongClick so dismissActionDialog can close it; it is
     * null after dismissal.
     */
    private var activeDialog: ReactionPickerFragment? = null

    /**
     * Reading this before setContextProvider throws UninitializedPropertyAccessException; each use
     * casts the produced value to Context, so a provider returning anything else fails with
     * ClassCastException.
     */
    private lateinit var contextProvider: Producer<Any>

    /**
     * Optional; onMessageClick forwards taps only while one is set.
     */
    private var listener: MessageItemListener? = null

    private fun createTask(item: ChatMessageItem) {
        // Throws IllegalArgumentException when no authority is stored, so create_task fails
        // instead of opening the task creator without one.
        val authority = requireNotNull(credentialsRepo.authority)
        DeepLinks.openTaskCreator(
            contextProvider.invoke() as Context,
            authority,
            item.message.body
        )
    }

    private fun openUri(uri: Uri) {
        IntentHelper.openLinkInCustomTab(
            contextProvider.invoke() as Context,
            messageActionsView, uri
        )
    }

    private fun openAttachmentViewer(
        context: Context,
        richMessage: RichMessage,
        url: String,
        options: ActivityOptionsCompat?,
        canForward: Boolean,
        displayName: String,
        thumbnailUri: Uri?
    ) {
        // The MIME type comes from the URL's extension, so a URL ending in ".png" gives
        // "image/png", and a URL with no recognised extension gives null.
        val intent = ChatAttachmentViewerActivity.IntentBuilder(context)
            .setDescription(richMessage.caption)
            .setImageTitle(displayName)
            .setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url)))
            .setImageUri(Uri.parse(url))
            .setThumbnailUri(thumbnailUri)
            .setMessageId(richMessage.getMessageId())
            .setCanForward(canForward)
            .build()
        // A null options value starts the viewer with no transition bundle.
        context.startActivity(intent, options?.toBundle())
    }

    private fun addAction(
        item: ChatMessageItem, @DrawableRes graphicId: Int,
        actions: MutableList<MessageAction>, type: String, @StringRes labelId: Int
    ) {
        // Only "delete" entries get flag value 2; every other type gets 0.
        val flags = if (type == "delete") 2 else 0
        actions.add(MessageAction(type, labelId, graphicId, flags, item))
    }

    private fun addCopyLink(item: ChatMessageItem, actions: MutableList<MessageAction>) {
        addAction(
            item, R.drawable.ic_link_24dp, actions, "copy_link",
            R.string.copy_link
        )
    }

    private fun addCopyText(item: ChatMessageItem, actions: MutableList<MessageAction>) {
        addAction(
            item,
            R.drawable.ic_content_copy_24dp,
            actions,
            "copy_text",
            R.string.copy_text
        )
    }

    private fun addCreateTask(item: ChatMessageItem, actions: MutableList<MessageAction>) {
        if (item.isActive()) {
            addAction(
                item, R.drawable.ic_task_alt_24dp, actions, "create_task",
                R.string.create_task
            )
        }
    }

    private fun addDelete(item: ChatMessageItem, actions: MutableList<MessageAction>) {
        addAction(
            item, R.drawable.ic_delete_24dp, actions, "delete",
            R.string.delete
        )
    }

    private fun addEdit(item: ChatMessageItem, actions: MutableList<MessageAction>) {
        addAction(
            item, R.drawable.ic_edit_24dp, actions, "edit",
            R.string.edit
        )
    }

    private fun addQuote(item: ChatMessageItem, actions: MutableList<MessageAction>) {
        addAction(
            item, R.drawable.ic_format_quote_24dp, actions, "quote",
            R.string.quote
        )
    }

    private fun addReply(item: ChatMessageItem, actions: MutableList<MessageAction>) {
        addAction(
            item, R.drawable.ic_reply_24dp, actions, "reply",
            R.string.reply
        )
    }

    private fun addRetrySend(item: ChatMessageItem, actions: MutableList<MessageAction>) {
        addAction(
            item, R.drawable.ic_send_24dp, actions, "retry_send",
            R.string.retry_send
        )
    }

    /**
     * Star and unstar share one icon; only the type and label flip, and onSelected maps each type
     * back to onStar or onUnstar.
     */
    private fun addStar(item: ChatMessageItem, actions: MutableList<MessageAction>) {
        val isStarred = item.message.isStarred()
        addAction(
            item,
            R.drawable.ic_star_outline,
            actions,
            if (isStarred) "unstar" else "star",
            if (isStarred) R.string.remove_from_starred else R.string.add_to_starred
        )
    }

    /**
     * Attaches the listener that forwards option picks to viewAttachmentPresenter; used for new
     * dialogs and for ones found again by restoreDialog.
     */
    private fun bindMenu(builder: OptionsDialog) {
        builder.addListener { _, option -> viewAttachmentPresenter.onOptionSelected(option) }
    }

    /**
     * The copied link is the message's URL path expanded by urlInteractor.buildUrl.
     */
    private fun copyLink(item: ChatMessageItem) {
        copyToClipboard(
            "copy_link", urlInteractor.buildUrl(item.message.getUrlPath()),
            R.string.copied_link_to_clipboard
        )
    }

    private fun copyText(item: ChatMessageItem) {
        copyToClipboard(
            "copy_text", item.message.body,
            R.string.copied_text_to_clipboard
        )
    }

    /**
     * The clip label is the action type, and the toast confirms the copy using the current
     * Context.
     */
    private fun copyToClipboard(label: String, text: String, @StringRes toastId: Int) {
        val clip = ClipData.newPlainText(label, text)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(
            contextProvider.invoke() as Context,
            toastId, Toast.LENGTH_SHORT
        ).show()
    }

    //region MessageActionsListener Implementation
    override fun onMessageClick(viewModel: ChatMessageItem, options: ActivityOptionsCompat?) {
        // Taps on own messages, or with no listener set, are ignored.
        if (listener != null && !viewModel.isOwnMessage()) listener!!.onItemClick(
            viewModel, options
        )
    }

    /**
     * Same route as the retry_send menu entry, but triggered straight from the message bubble.
     */
    override fun onMessageRetry(item: ChatMessageItem) {
        actionListener.onRetrySend(item)
    }

    override fun openImage(
        messageViewModel: RichMessage,
        photoCard: PhotoCard,
        options: ActivityOptionsCompat?,
        canForward: Boolean
    ) {
        val thumbnailUrl = photoCard.thumbnailUrl
        val attachmentUrl = photoCard.url
        val displayName = messageViewModel.caption
        // A card without a thumbnail URL passes a null thumbnail to the viewer.
        val thumbnailUri = if (thumbnailUrl != null) Uri.parse(thumbnailUrl) else null
        openAttachmentViewer(
            contextProvider.invoke() as Context, messageViewModel, attachmentUrl,
            options, canForward, displayName, thumbnailUri
        )
    }

    override fun onFileCardClick(fileCard: FileCard) {
        val fileUrl = fileCard.getUrl()
        // Cards with no URL are ignored; otherwise a null title is sent to the download as an
        // empty string.
        if (fileUrl != null) {
            viewAttachmentPresenter.downloadFile(
                SafeStrings.toStringOrEmpty(fileCard.title),
                fileCard.mimeType, fileCard.getUrl()
            )
        }
    }

    override fun onMessageLongClick(item: ChatMessageItem) {
        // Messages that may not show actions get no picker at all.
        if (!item.getCanShowActions()) return

        // If a fragment with this tag is already present, for example after a second quick long
        // press, no new picker is created.
        if (fragmentManager.findFragmentByTag(dialogTag) == null) {
            val actions = buildActions(item)

            // Passing this makes the picker report the chosen entry to onSelected.
            activeDialog = ReactionPickerFragment.newInstance(item.message, actions, this)
            try {
                activeDialog!!.show(fragmentManager, dialogTag)
                // Runs the show transaction at once so a following long press finds the tag; an
                // IllegalStateException from the FragmentManager is swallowed, leaving
                // activeDialog set even though nothing was shown.
                fragmentManager.executePendingTransactions()
            } catch (ignored: IllegalStateException) {
            }
        }
    }

    override fun openLink(fileName: String?, mimeType: String, fileUrl: String) {
        viewAttachmentPresenter.downloadAttachment(fileName, mimeType, fileUrl)
    }

    override fun openMessageDetail(item: RichMessage) {
        // Messages without a video card do nothing.
        val videoCard = item.videoCard ?: return
        val video = Uri.parse(videoCard.url)
        // Attachment videos are downloaded; any other video URL opens in a custom tab.
        if (videoCard.isAttachment) {
            viewAttachmentPresenter.downloadAttachment(
                videoCard.title,
                videoCard.mimeType, videoCard.url
            )
        } else openUri(video)
    }

    override fun onLinkCardClick(card: LinkCard) {
        // Throws IllegalArgumentException if the link card has no URI.
        openUri(requireNotNull(card.getUri()))
    }

    /**
     * Unlike link cards, this opens the URI through IntentHelper.openUri rather than a custom tab.
     */
    override fun onThirdPartyCardClick(richCard: ThirdPartyCard) {
        val context = contextProvider.invoke() as Context
        val uri = Uri.parse(richCard.url)
        IntentHelper.openUri(
            context,
            uri
        )
    }
    //endregion

    //region Internals
    // The message_actions list menu for edit, delete, etc...
    fun buildActions(item: ChatMessageItem): List<MessageAction> {
        // Entries keep insertion order. An own, sent, active, non-system message with a non-blank
        // body and a valid author gives copy_text, copy_link, create_task (if active), star,
        // quote, reply, edit, delete.
        val actions: MutableList<MessageAction> = ArrayList()
        val isEmptyOrWhitespace = BlankChecks.isBlank(item.message.body)
        val isMine = item.isOwnMessage()
        val canReply = item.hasValidAuthor()
        // A redacted message offers only star or unstar, checked before every other rule.
        if (item.message.isRedacted()) {
            addStar(item, actions)
            return actions
        }
        addCopyText(item, actions)
        // Only sent messages get a copyable link.
        if (item.message.isSent()) addCopyLink(item, actions)
        // System messages return before the status switch, so they never offer star, edit or
        // delete.
        if (item.message.type == "system") {
            addCreateTask(item, actions)
            if (!isEmptyOrWhitespace) {
                addQuote(item, actions)
            }
            if (canReply) addReply(item, actions)
            return actions
        }
        when (item.message.status) {
            "active" -> {
                addCreateTask(item, actions)
                addStar(item, actions)
                if (!isEmptyOrWhitespace) {
                    addQuote(item, actions)
                }
                if (canReply) addReply(item, actions)
                if (isMine) addEdit(item, actions)
                // With no active account or no permissions the user counts as non-admin, so delete
                // then depends only on ownership.
                val account = accountsRepo.getActiveTeamworkAccount()
                val perms =
                    if (account != null) account.getAccountPermissions() else null
                val isAdmin = perms != null && perms.isAdmin()
                if (isMine || isAdmin) addDelete(item, actions)
            }

            "send_failed" -> {
                // A failed send can be retried or removed, and nothing else is offered.
                addRetrySend(item, actions)
                addDelete(item, actions)
            }

            "sending" -> {
                addDelete(item, actions)
            }

            else -> throw IllegalArgumentException("No actions supported for the current message state")
        }
        return actions
    }

    /**
     * Types not listed in the when are ignored.
     */
    override fun onSelected(item: MessageAction) {
        val message = item.message
        when (item.type) {
            "copy_text" -> copyText(message)
            "copy_link" -> copyLink(message)
            "create_task" -> createTask(message)
            "delete" -> actionListener.onDelete(message)
            "edit" -> actionListener.onEdit(message)
            "quote" -> actionListener.onQuote(message)
            "reply" -> actionListener.onReply(message)
            "retry_send" -> actionListener.onRetrySend(message)
            "star" -> actionListener.onStar(message)
            "unstar" -> actionListener.onUnstar(message)
        }
    }
    //endregion

    //region Public Methods
    fun dismissActionDialog() {
        // Clears the reference even when there was no dialog, so a second call does nothing.
        if (activeDialog != null) activeDialog!!.dismiss()
        activeDialog = null
    }

    fun restoreDialog(tag: String?) {
        // A null tag or a missing fragment leaves nothing to rebind; a found fragment gets its
        // option listener back through bindMenu.
        val actionDialog = fragmentManager.findFragmentByTag(tag) as OptionsDialog?
        if (actionDialog != null) bindMenu(actionDialog)
    }

    fun setListener(listener: MessageItemListener?) {
        this.listener = listener
    }

    fun setContextProvider(contextProvider: Producer<Any>) {
        this.contextProvider = contextProvider
    }

    /**
     * The title is resolved from the string resource, and the dialog is shown under the caller's
     * tag so restoreDialog can find it later with that tag.
     */
    fun showActionDialog(tag: String?, @StringRes titleId: Int, options: List<DialogOption>) {
        val builder = OptionsDialog.OptionsDialogBuilder()
        val title = (contextProvider.invoke() as Context).getString(titleId)
        val df = builder.setTitle(title).setItems(options).build()
        bindMenu(df)
        df.show(fragmentManager, tag)
    }
    //endregion

    companion object {
        /**
         * A fixed tag built from the class name lets onMessageLongClick check whether a picker is
         * already in this FragmentManager.
         */
        private val dialogTag = MessageActionsPresenter::class.java.getName() + ".dialog_actions"
    }
}
