package app.attachment

import dialog.DialogOption

/**
 * Opens or downloads a file attachment of a message.
 */
interface DownloadAttachmentContract {
    fun downloadFile(title: String, mimeType: String, url: String)

    fun downloadAttachment(title: String?, mimeType: String, fileUrl: String)

    fun onOptionSelected(item: DialogOption)
}
