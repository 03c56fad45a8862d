/*
 * Image viewer screen that adds a remove item to its options menu and, when that item is picked,
 * finishes through finishWithResult(2). The presenter is injected in onCreate and passed to the
 * base class through createPresenter. createIntent stores the image Uri under the "image_uri"
 * extra.
 */
package com.zalvalin.chat.common.attachment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.zalvalin.chat.ChatApplication
import com.zalvalin.chat.R
import app.attachment2.ImageViewerActivity
import app.attachment2.ImageViewerPresenter

class RemovableAttachmentViewerActivity : ImageViewerActivity() {
    lateinit var presenter: ImageAttachmentLoader

    private fun removeAttachment(): Boolean {
        finishWithResult(2)
        return true
    }

    override fun createPresenter(): ImageViewerPresenter {
        return presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that presenter is set before the base class can
        // ask for it through createPresenter; reading the lateinit field earlier would throw.
        ChatApplication.get().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_attachment_viewer_activity, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any item other than removeAction goes to the base class handling.
        return if (item.itemId == R.id.removeAction)
            removeAttachment() else super.onOptionsItemSelected(item)
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context, attachmentUri: Uri): Intent {
            val intent = Intent(context, RemovableAttachmentViewerActivity::class.java)
            intent.putExtra("image_uri", attachmentUri)
            return intent
        }
    }
}
