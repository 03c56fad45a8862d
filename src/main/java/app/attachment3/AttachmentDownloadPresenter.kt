/*
 * Handles download, preview and open actions for a single attachment and sends their results to an
 * attached IntentRouter view. Attaching a non-null view may ask for write-storage permission on
 * API 28 or lower. A download click checks permission, shows a toast, fetches the attachment
 * content and then starts the download service. Chat attachments are resolved asynchronously
 * through the request factory, with only the latest request kept in the disposable holder, while
 * other attachments use their URL directly. attachmentInfo must be assigned and a view attached
 * before any click handler runs, because most paths dereference both.
 */
package app.attachment3

import com.zalvalin.chat.R
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import app.chat.request.FileRequestFactory
import app.data.request.DisposableHolder
import app.download.DownloadService
import app.intent.IntentRouter
import chat.attachment.AttachmentInfo
import logging.Logger
import permission.PermissionRequest

class AttachmentDownloadPresenter(
    private val downloadAttachmentInteractor: DownloadService,
    private val attachmentRepo: FileRequestFactory,
    private val packageManager: PackageManager,
) {

    /**
     * Set by attachView and cleared by detachView; the private helpers use !!, so reaching them
     * while no view is attached throws.
     */
    private var view : IntentRouter? = null
    private val disposables = DisposableHolder()
    /**
     * Held as a lambda so the SDK level can be replaced; by default it reads
     * Build.VERSION.SDK_INT.
     */
    private var sdkVersionProvider : () -> Int = { Build.VERSION.SDK_INT }
    /**
     * Being lateinit, reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var attachmentInfo: AttachmentInfo

    /* -----------------------------------------------------------------------------
                                        Public
    ----------------------------------------------------------------------------- */

    fun attachView(view: IntentRouter?) {
        this.view = view
        // Only a non-null view triggers the permission check, so detachView's call with null just
        // clears the reference.
        if (view != null) {
            requestStoragePermissionIfNeeded()
        }
    }

    fun detachView() {
        // The held request is disposed first, then the view reference is cleared.
        disposables.dispose()
        attachView(null)
    }

    fun onDownloadClicked() {
        // The attach-time request and its retry use this same code, and it is the only code
        // onPermissionResult acts on.
        handlePermissionRequest(0x162C)
    }

    fun onPreviewClicked() {
        // Preview and open differ only in what they do on success; both override the default load
        // error with the storage-permission message.
        fetchAttachmentContent(
            onError = {
                showStoragePermissionError()
            },
            onSuccess = {
                openUrlInView(it)
            }
        )
    }

    fun onOpenClicked() {
        fetchAttachmentContent(
            onError = {
                showStoragePermissionError()
            },
            onSuccess = {
                openAttachment(it)
            }
        )
    }

    /* -----------------------------------------------------------------------------
                                Private (attach view)
    ----------------------------------------------------------------------------- */

    private fun requestStoragePermissionIfNeeded() {
        if (isPermissionRequired()) {
            // The callback's grant path goes back through onPermissionResult, so granting
            // permission right away starts the download flow.
            view!!.onEvent(
                0x162C,
                StoragePermissionRequest { retryPermissionRequest() }
            )
        }
    }

    private fun retryPermissionRequest() {
        onPermissionResult(0x162C)
    }

    /* -----------------------------------------------------------------------------
                                        Private
    ----------------------------------------------------------------------------- */

    private fun openUrlInView(url: String) {
        view!!.handleDeepLink(url)
    }

    private fun handlePermissionRequest(requestCode: Int) {
        // For example, on API 30 isPermissionRequired is false, so the download proceeds whatever
        // the permission state; on API 28 without permission, the permission is requested instead.
        if (!hasStoragePermission() && isPermissionRequired()) {
            requestStoragePermission(requestCode)
        } else {
            onPermissionResult(requestCode)
        }
    }

    private fun onPermissionResult(requestCode: Int) {
        when (requestCode) {
            // Any other code only logs a warning and does nothing else.
            0x162C -> resolveDownloadUrl()
            else -> Logger.warn("Unknown requestCode: '$requestCode'")
        }
    }

    private fun openAttachment(url: String) {
        // Videos go to navigateTo with the title; every other type is opened through an
        // ACTION_VIEW intent.
        if (attachmentInfo.isVideo()) {
            view!!.navigateTo(attachmentInfo.getTitle(), url)
        } else {
            openFileWithIntent(attachmentInfo.getMimeType(), url)
        }
    }

    private fun downloadFile(downloadUrl: String) {
        // A parse failure has already been logged and shown by parseDownloadUri, so this returns
        // without starting a download.
        val downloadUri = parseDownloadUri(downloadUrl) ?: return
        val request = ModelMapper.map(attachmentInfo)
        downloadAttachmentInteractor.startDownload(downloadUri, request)
    }

    private fun parseDownloadUri(downloadUrl: String): Uri? {
        return try {
            Uri.parse(downloadUrl)
        } catch (e: Exception) {
            Logger.error(e, "Error parsing URI for download: '$downloadUrl'")
            view!!.showToast(R.string.feedback_message_error_general, true)
            null
        }
    }

    private fun openFileWithIntent(mimeType: String, downloadUrl: String) {
        val uri = Uri.parse(downloadUrl)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.setDataAndType(uri, mimeType)
        // If no activity matches with MATCH_DEFAULT_ONLY, the URL is handled as a deep link rather
        // than sending an intent that nothing can resolve.
        val list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        if (list.isEmpty()) {
            view!!.handleDeepLink(downloadUrl)
            return
        }
        view!!.handleIntent(intent)
    }

    // The storage permission is only requested up to API level 28
    private fun isPermissionRequired(): Boolean {
        // For example, SDK 28 gives true and SDK 29 gives false.
        return sdkVersionProvider.invoke() <= 28
    }

    private fun hasStoragePermission(): Boolean {
        return view!!.isSupported("android.permission.WRITE_EXTERNAL_STORAGE")
    }

    fun fetchAttachmentContent(
        onError: () -> Unit = { showLoadError() },
        onSuccess: (String) -> Unit
    ) {
        val attachmentUrl = attachmentInfo.getAttachmentUrl()
        // Non-chat attachments call onSuccess synchronously with the raw URL and never touch the
        // disposables.
        if (!attachmentInfo.isChatAttachment()) {
            onSuccess(attachmentUrl)
        } else {
            // Disposing the previous request before starting a new one keeps at most one request
            // in the holder.
            disposables.dispose()
            val newDisposable = attachmentRepo
                .requestForKey(attachmentUrl)
                .onFailure {
                    onError()
                }
                .onResult<String> {
                    // The !! throws if the result arrives as null.
                    onSuccess(it!!)
                }
                .start()
            disposables.replace(newDisposable)
        }
    }

    private fun requestStoragePermission(requestCode: Int) {
        view!!.onText(requestCode, "android.permission.WRITE_EXTERNAL_STORAGE")
    }

    private fun showMessage(messageRes: Int) {
        view!!.showToast(messageRes, true)
    }

    private fun showStoragePermissionError() {
        showMessage(R.string.feedback_message_storage_permissions_not_loaded)
    }

    private fun showLoadError() {
        showMessage(R.string.feedback_message_error_general)
    }

    private fun resolveDownloadUrl() {
        // Unlike the other helpers, this uses a safe call: without a view the toast is skipped but
        // the fetch still runs.
        view?.showToast(R.string.feedback_message_large_attachment_download_start, true)
        // Uses the default onError, so a failed fetch shows the general error message.
        fetchAttachmentContent(onSuccess = ::downloadFile)
    }

    /**
     * Adapts the permission callback so that only a grant has an effect; denial paths do nothing
     * here.
     */
    private class StoragePermissionRequest(
        private val onGranted: () -> Unit
    ) : PermissionRequest.Callback {
        override fun deniedMessage(): Int? {

            return R.string.feedback_message_storage_permissions_denied
        }

        override fun onPermissionGranted() {
            onGranted.invoke()
        }

        override fun permission(): String {
            return "android.permission.WRITE_EXTERNAL_STORAGE"
        }

        override fun onPermissionDenied() {
            // ignored
        }

        override fun onPermissionDeniedPermanently() {
            // ignored
        }
    }

    companion object
}
