/*
 * Offers a document chooser as an attachment source. Its intent comes lazily from a factory
 * function, which by default builds a document intent for any MIME type on the application
 * context. When a result arrives, the picked URI is returned. If the picker is set up for
 * open-document and the intent's action is ACTION_OPEN_DOCUMENT, persistable read and write access
 * to that URI is also taken. Storage read permission is requested only on API 28 and below.
 */
package app.attachments

import android.Manifest
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import app.picker.lazy.LazyProvider
import app.picker.resources.PickerResources
import app.picker.resources.ResourceIds

class DocumentPicker internal constructor(
    context: Context,
    title: String,
    requestCode: Int,
    private val isOpenDocument: Boolean,
    intentFactory: Function1<Context, Intent>,
) : AttachmentSource(ResourceIds.resIconTertiary, title, LazyProvider.of { createIntent(intentFactory, context) }, requestCode) {
    private val contentResolver: ContentResolver = context.contentResolver

    // Persistable grants are only taken when isOpenDocumentAction holds. Other actions are
    // skipped.
    private fun takePermission(data: Uri) {
        if (isOpenDocumentAction) {
            contentResolver.takePersistableUriPermission(
                data,
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
        }
    }

    private val isOpenDocumentAction: Boolean
        get() {
            // Reads the action from the lazily provided intent and casts it to Intent.
            val action: String? = (sourceIntent.get() as Intent).action
            // Both conditions are needed. The flag alone is not enough, because a custom factory
            // may return an intent with another action.
            return (isOpenDocument && action == Intent.ACTION_OPEN_DOCUMENT)
        }

    override fun parseResult(result: Intent?): Uri? {
        // A null result or a result without data returns null and takes no permission.
        val data = result?.data
        if (data != null) takePermission(data)
        return data
    }

    override fun getPermission(): String? =
        if (Build.VERSION.SDK_INT <= 28) Manifest.permission.READ_EXTERNAL_STORAGE else null

    override fun getPermissionCode(): Int? = PickerResources.storagePermissionMessage

    companion object {

        @JvmStatic
        fun create(context: Context): DocumentPicker = create(context, PickerResources.documentTitle, 501, true)

        fun create(
            context: Context,
            title: Int,
            requestCode: Int,
            isOpenDocument: Boolean,
        ): DocumentPicker {
            val titleText = context.getString(title)
            // The lambda calls the one-argument createIntent, so the default document intent is
            // used.
            return DocumentPicker(context, titleText, requestCode, isOpenDocument) { createIntent(it) }
        }

        /**
         * Applies the factory to the context. The constructor's lazy provider calls this when the
         * intent is first needed.
         */
        private fun createIntent(function: Function1<Context, Intent>, context: Context): Intent = function(context)

        private fun createIntent(context: Context): Intent = createOpenDocumentIntent(context)

        private fun createOpenDocumentIntent(context: Context): Intent {
            val appContext = context.applicationContext
            return IntentFactory.INSTANCE.createDocumentIntent(appContext, "*/*")
        }
    }
}
