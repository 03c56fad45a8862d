/*
 * Presenter that lets a conversation details view act on an attachment. It keeps the chosen
 * AttachmentInfo, copies it into the delegate presenter, shows a two-option dialog and routes the
 * choice to the delegate. onViewCreated2 connects the listener and the delegate to the view, and
 * onViewDestroyed2 disconnects them. The pending attachment is saved to the Bundle and restored
 * from it, so the dialog can be shown again after the view is rebuilt.
 */
package app.attachment

import com.zalvalin.chat.R
import android.os.Bundle
import app.attachment2.MessageHandler
import app.attachment3.AttachmentDownloadPresenter
import app.download.DownloadService
import app.presenter.BasePresenter
import chat.attachment.AttachmentInfo
import conversations.details.ConversationDetailsView
import dialog.DialogOption
import logging.Logger

class DownloadAttachmentPresenter(
    private val downloadAttachmentPresenterDelegate: AttachmentDownloadPresenter,
    private val downloadAttachmentInteractor: DownloadService,
    private val downloadAttachmentListener: MessageHandler
) : BasePresenter<ConversationDetailsView>(), DownloadAttachmentContract {

    companion object {
        private const val ATTACHMENT_DIALOG_INTERACTOR_INFO_KEY = "attachment_dialog_interactor_info"
        private const val OPTIONS_DIALOG_TAG = "tag_attachment_options_dialog"
    }

    /**
     * The attachment the options dialog refers to. It is null until downloadFile,
     * downloadAttachment or a restore sets it, and onOptionSelected ignores taps while it is null.
     */
    private var attachmentInfo: AttachmentInfo? = null

    override fun onViewCreated2(view: ConversationDetailsView) {
        super.onViewCreated2(view)
        downloadAttachmentListener.setView(view)
        downloadAttachmentInteractor.registerListener(downloadAttachmentListener)
        downloadAttachmentPresenterDelegate.attachView(view)
    }

    override fun setupInteractors() {
        bindInteractor(downloadAttachmentInteractor, MessageHandler())
    }

    override fun onViewDestroyed2() {
        super.onViewDestroyed2()
        downloadAttachmentListener.setView(null)
        downloadAttachmentPresenterDelegate.detachView()
    }

    /**
     * Stores the attachment first, so a later onOptionSelected has it, then asks the view for the
     * dialog under OPTIONS_DIALOG_TAG.
     */
    override fun downloadFile(title: String, mimeType: String, url: String) {
        setAttachmentInfo(AttachmentInfo(title, mimeType, url))
        requiredView.showParticipants(
            OPTIONS_DIALOG_TAG,
            R.string.attachment_options_title,
            buildOptionItems()
        )
    }

    /**
     * The ids 0 and 1 are not used for routing, because onOptionSelected dispatches on textRes.
     */
    private fun buildOptionItems(): MutableList<DialogOption> {
        val items = mutableListOf<DialogOption>()
        items.add(DialogOption(0, R.drawable.ic_download_24dp, R.string.action_download))
        items.add(DialogOption(1, R.drawable.ic_open_24dp, R.string.action_open))
        return items
    }

    /**
     * Skips the dialog and goes straight to the delegate. A null title falls back to the URL, so
     * the title "report.pdf" stays as it is, but null becomes fileUrl.
     */
    override fun downloadAttachment(title: String?, mimeType: String, fileUrl: String) {
        setAttachmentInfo(AttachmentInfo(title ?: fileUrl, mimeType, fileUrl))
        downloadAttachmentPresenterDelegate.onOpenClicked()
    }

    override fun onOptionSelected(item: DialogOption) {
        val attachmentInfo = attachmentInfo
        if (attachmentInfo == null) {
            Logger.warn("'${DownloadAttachmentPresenter::class.java.simpleName}' option item clicked, but have no attachment info")
            return
        }

        when (item.textRes) {

            R.string.action_open -> handleAttachmentInfo(attachmentInfo)

            R.string.action_download -> downloadAttachment()

            else -> Logger.warn("Unknown option clicked")
        }
    }

    private fun handleAttachmentInfo(attachmentInfo: AttachmentInfo) {
        // "Open" on an attachment that cannot be previewed ends in the same delegate call as
        // "Download".
        if (attachmentInfo.isPreviewable) {
            downloadAttachmentPresenterDelegate.onPreviewClicked()
        } else {
            downloadAttachmentPresenterDelegate.onDownloadClicked()
        }
    }

    private fun downloadAttachment() {
        downloadAttachmentPresenterDelegate.onDownloadClicked()
    }

    override fun onRestoreState(state: Bundle?) {
        super.onRestoreState(state)
        // A null state or a missing key gives null. This clears the local field but leaves the
        // delegate's last value in place.
        val info = state?.getParcelable<AttachmentInfo>(ATTACHMENT_DIALOG_INTERACTOR_INFO_KEY)
        setAttachmentInfo(info)

        requiredView.showNotice(OPTIONS_DIALOG_TAG)
    }

    override fun onSaveInstanceState2(outState: Bundle) {
        // Nothing is written when there is no attachment, so a restore then yields null.
        attachmentInfo?.let { outState.putParcelable(ATTACHMENT_DIALOG_INTERACTOR_INFO_KEY, it) }
        super.onSaveInstanceState2(outState)
    }

    private fun setAttachmentInfo(info: AttachmentInfo?) {
        // Only non-null values reach the delegate.
        info?.let { downloadAttachmentPresenterDelegate.attachmentInfo = it }
        attachmentInfo = info
    }
}
