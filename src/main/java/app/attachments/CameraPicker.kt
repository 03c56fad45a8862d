/*
 * Offers a camera capture as an attachment source. Reading the lazy intent creates a new image
 * URI, stores it on the picker and passes it to the camera intent. The picked result is that
 * stored URI, not anything carried by the returned intent. The URI is written to and read back
 * from a Bundle so it survives state recreation. In create, an AtomicReference lets the lazy
 * lambda reach a picker that does not exist yet when the lambda is built.
 */
package app.attachments

import android.Manifest
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import app.files.MediaUris
import logging.Logger
import app.picker.lazy.LazyProvider
import app.picker.resources.PickerResources
import app.picker.resources.ResourceIds
import java.util.concurrent.atomic.AtomicReference

class CameraPicker private constructor(
    private val contentResolver: ContentResolver,
    lazySource: LazyProvider,
    title: String,
    requestCode: Int,
) : AttachmentSource(ResourceIds.resIconSecondary, title, lazySource, requestCode) {

    /**
     * Set only by createCaptureIntent or onRestore. It stays null until the intent has been built
     * or restored.
     */
    private var captureUri: Uri? = null

    /**
     * Removes whatever file sits at the current capture URI. This does nothing while no URI has
     * been set.
     */
    override fun onSelected() = deleteCaptureFile()

    /**
     * The camera writes into the URI that was handed over before launch, so the result intent is
     * ignored. This returns null if the intent was never built.
     */
    override fun parseResult(result: Intent?): Uri? = captureUri

    override fun onRestore(state: Bundle?) {
        // A null state leaves the current URI untouched.
        if (state != null) captureUri = state.getParcelable(STATE_CAPTURE_URI)
    }

    override fun onSave(outBundle: Bundle) {
        outBundle.putParcelable(STATE_CAPTURE_URI, captureUri)
    }

    /**
     * On API 28 and below, write storage permission is asked for. On later versions, null means no
     * permission is requested.
     */
    override fun getPermission(): String? =
        if (Build.VERSION.SDK_INT <= 28) Manifest.permission.WRITE_EXTERNAL_STORAGE else null

    override fun getPermissionCode(): Int? = PickerResources.storagePermissionMessage

    private fun deleteCaptureFile() {
        // delete returns the number of rows removed. Zero means nothing matched, and that is
        // logged as a warning with a new exception attached for its stack trace.
        if (captureUri != null && contentResolver.delete(captureUri!!, null, null) == 0) {
            Logger.warn(IllegalStateException(), "Error occurred while deleting the temporary camera picker file")
        }
    }

    companion object {

        @JvmStatic
        fun create(context: Context): CameraPicker = create(context, PickerResources.cameraTitle, 500)

        fun create(context: Context, title: Int, requestCode: Int): CameraPicker {
            // The lambda captures ref, not the picker. The picker is created only after the lazy
            // provider it needs.
            val ref = AtomicReference<CameraPicker>()
            val lazySource = LazyProvider.of { createIntent(context, ref) }
            val contentResolver = context.contentResolver
            val titleText = context.getString(title)
            val picker = CameraPicker(contentResolver, lazySource, titleText, requestCode)
            // This must run before sourceIntent is read. Otherwise ref.get() in createIntent
            // yields null instead of the picker.
            ref.set(picker)
            return picker
        }

        private fun createIntent(context: Context, ref: AtomicReference<CameraPicker>): Intent {
            val picker = ref.get()
            return createCaptureIntent(context, picker)
        }

        private fun createCaptureIntent(context: Context, picker: CameraPicker): Intent {
            val fileName = context.getString(PickerResources.captureFileName)
            // Each build of the intent makes a fresh .jpg URI named from the capture file name
            // resource. That URI replaces the stored one.
            val captureUri: Uri? = MediaUris.createImageUri(context, ".jpg", fileName)
            picker.captureUri = captureUri
            return IntentFactory.INSTANCE.createCameraIntent(captureUri)
        }

        /**
         * Bundle key for saving and restoring the capture URI.
         */
        private const val STATE_CAPTURE_URI: String = "state_capture_uri"
    }
}
