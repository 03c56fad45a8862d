/*
 * Presents an image attachment that can be downloaded, shared or opened, building on the image
 * viewer presenter. Arguments supply the description, icon URL and mime type, and showImages
 * records the image URI; those values drive the menu. Attaching a view wires the listener and the
 * download delegate and builds the AttachmentInfo from the state held at that moment; detaching
 * clears the same references. Menu ids go to the delegate for download and open, and to the view
 * for share.
 */
package app.attachment2

import com.zalvalin.chat.R
import android.content.ContentResolver
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import app.attachment3.AttachmentDownloadPresenter
import app.download.DownloadService
import app.intent.IntentRouter
import chat.attachment.AttachmentInfo
import java.util.concurrent.ExecutorService
import logging.Logger

class DownloadAttachmentFragment(
    ioExecutor: ExecutorService,
    callbackHandler: Handler,
    contentResolver: ContentResolver,
    private val presenterDelegate: AttachmentDownloadPresenter,
    private val interactor: DownloadService,
    private val listener: MessageHandler
) : ImageViewerPresenter(ioExecutor, callbackHandler, contentResolver), MenuHandler {
    private var imageUri: Uri? = null
    private var view2: ImageViewerCallbacks? = null
    private var mimeType: String = PNG_MIMETYPE

    private fun getFileName(): String {
        return if (!title.isNullOrBlank()) {
            title!!
        } else imageUri?.lastPathSegment ?: imageUri.toString()
    }

    /**
     * A missing key and a blank value both fall back to image/png, so the result is never blank.
     */
    private fun readMimeType(args: Bundle): String {
        val mimeType = args.getString("mime_type", PNG_MIMETYPE)!!
        return if (mimeType.isBlank()) PNG_MIMETYPE else mimeType
    }

    private fun applyArguments(args: Bundle) {
        val description = args.getString("description")
        val iconUrl = args.getString("icon_url")
        mimeType = readMimeType(args)
        showTitle(description)
        // Requires attachView to have run first, because view2!! throws while no view is attached.
        view2!!.showImageUri(iconUrl)
    }

    private fun handleDownloadItem(): Boolean {
        presenterDelegate.onDownloadClicked()
        return true
    }

    private fun handleOpenItem(): Boolean {
        presenterDelegate.onPreviewClicked()
        return true
    }

    /**
     * Before showImages has stored a URI, sharing only logs an error; it still returns true so the
     * item counts as handled.
     */
    private fun handleShareItem(): Boolean {
        if (imageUri == null) {
            Logger.logger.error(IllegalStateException("Tried to share a null imageUri"))
            return true
        }
        view2!!.onImageLoaded(title, imageUri!!)
        return true
    }

    override fun prepareMenu(menu: Menu): Boolean {
        // Download is shown only once an image URI has been recorded.
        menu.findItem(R.id.download).isVisible = imageUri != null
        return false
    }

    override fun readArguments(args: Bundle?) {
        super.readArguments(args)
        if (args != null) {
            applyArguments(args)
        }
    }

    override fun showImages(uri: Uri, thumbUri: Uri?) {
        super.showImages(uri, thumbUri)
        imageUri = uri
    }

    override fun onViewCreated2(view: Any?) {
        attachView(view as ImageViewerView)
    }

    /**
     * The view must also implement ImageViewerCallbacks and IntentRouter, or the casts throw.
     * AttachmentInfo is built from the title, mime type and URI as they stand at attach time, so
     * later changes to them do not reach the delegate.
     */
    override fun attachView(view: ImageViewerView) {
        view2 = view as ImageViewerCallbacks
        listener.view = view
        super.attachView(view)
        presenterDelegate.attachView(view as IntentRouter)
        presenterDelegate.attachmentInfo = AttachmentInfo(getFileName(), mimeType, imageUri.toString())
    }

    override fun handleMenuItem(id: Int): Boolean {
        return when (id) {
            R.id.download -> handleDownloadItem()
            R.id.share -> handleShareItem()
            R.id.open -> handleOpenItem()
            else -> false
        }
    }

    override fun onViewDestroyed2() {
        super.onViewDestroyed2()
        view2 = null
        listener.view = null
        // Runs after the base teardown and mirrors attachView, so no view reference outlives the
        // view.
        presenterDelegate.detachView()
    }

    override fun setupInteractors() {
        super.setupInteractors()
        // Runs after the base setup so the download service is registered with the other managed
        // interactors and reports its results to the listener.
        bindInteractor(interactor, listener)
    }

    private companion object {
        private const val PNG_MIMETYPE = "image/png"
    }
}
