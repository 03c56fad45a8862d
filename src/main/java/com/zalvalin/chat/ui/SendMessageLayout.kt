/*
 * Builds a FrameLayout that inflates a send button and a circular progress view into itself and
 * shows one of them at a time. showProgress covers a send in flight, and showSendButton or
 * clearInput restore the button. Click listeners go on the layout itself and reach the caller only
 * while the button is enabled and visible, so the progress state blocks repeat sends. Upload
 * progress flows through a CircularProgressUpdater built on this view's handler.
 */
package com.zalvalin.chat.ui

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import com.github.rahatarmanahmed.cpv.CircularProgressView
import app.viewbinding.ProgressButtonBinding
import attachment.AttachmentSource
import app.ui.util.KeyboardUtils

class SendMessageLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attributeSet, defStyle, defStyleRes) {

    /**
     * The children are inflated on the first access to progressView or sendButton, not during
     * construction.
     */
    private val binding by lazy { inflateBinding(context, this) }
    private val progressView: CircularProgressView
        get() = binding.progressView
    private val sendButton: ImageButton
        get() = binding.actionButton

    init {
        // Animates the visibility swaps between the button and the progress view.
        layoutTransition = LayoutTransition()
    }

    /** The progress listener of the next upload (the name the conversation screen uses). */
    val attachmentSource: AttachmentSource
        get() = createProgressController()

    fun hideKeyboard() {
        KeyboardUtils.hideKeyboard(this)
    }

    /** Back to the plain send button, after a message went out. */
    fun clearInput() {
        showSendButton()
    }

    fun showSendButton() {
        sendButton.visibility = VISIBLE
        // INVISIBLE rather than GONE keeps the layout space of both views while they swap.
        progressView.visibility = INVISIBLE
    }

    /**
     * Each call, including every read of attachmentSource, returns a new updater bound to the
     * current handler and progress view.
     */
    fun createProgressController(): CircularProgressUpdater {
        return CircularProgressUpdater(handler, progressView)
    }

    fun showProgress() {
        progressView.visibility = VISIBLE
        sendButton.visibility = INVISIBLE
    }

    fun setSendButtonEnabled(enabled: Boolean) {
        // Disabling the layout itself also stops its click listener from firing.
        isEnabled = enabled
        sendButton.isEnabled = enabled
    }

    fun setSendButtonOnClickListener(listener: View.OnClickListener) {
        setOnClickListener { dispatchSendClick(listener, it) }
    }

    // Clicks on the whole layout are forwarded only while the send button is usable.
    private fun dispatchSendClick(listener: View.OnClickListener, view: View) {
        if (sendButton.isEnabled && sendButton.visibility == VISIBLE) {
            listener.onClick(view)
        }
    }

    companion object {
        private fun inflateBinding(context: Context, layout: SendMessageLayout): ProgressButtonBinding {
            return ProgressButtonBinding.inflateInto(LayoutInflater.from(context), layout)
        }
    }
}
