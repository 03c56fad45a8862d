/*
 * A confirmation dialog fragment whose title, message, button labels, request code and extra
 * bundle live in its arguments bundle, which newInstanceWithExtras fills. onCreateDialog reads
 * these back into a Material alert dialog whose two buttons share one click listener. Click,
 * cancel and dismiss events carry the fragment's tag and the extras to up to three receivers in
 * turn: the listener set on the fragment, the parent fragment and the activity, each only if it
 * implements the matching interface. The fragment must be created through a factory and shown with
 * a tag, or clicks and cancels throw.
 */
package dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment

class ConfirmDialogFragment : DialogFragment() {
    /**
     * Held only in this instance and not in the arguments; the parent fragment and activity
     * receivers are found by cast each time an event fires.
     */
    private var clickListener: ClickListener? = null
    private var dismissListener: DismissListener? = null
    private var cancelListener: CancelListener? = null

    /**
     * checkNotNull throws IllegalStateException when the fragment was shown without a tag, so
     * every event that reaches a receiver carries a non-null tag.
     */
    private val requireTag: String
        get() = checkNotNull(tag) {
            "${ConfirmDialogFragment::class.java.simpleName} must be shown with a tag. " +
                    "Use `show(FragmentManager, String)`"
        }

    /**
     * requireNotNull throws IllegalArgumentException when the fragment was built with its
     * constructor, because only the factories set arguments.
     */
    private val checkArguments: Bundle
        get() = requireNotNull(arguments) {
            "${ConfirmDialogFragment::class.java.simpleName} arguments cannot be null. " +
                    "Use ${ConfirmDialogFragment::class.java.simpleName}#newInstance() " +
                    "to create new instances "
        }

    fun setDismissListener(dismissListener: DismissListener): ConfirmDialogFragment {
        this.dismissListener = dismissListener
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val arguments = checkArguments
        // A single listener serves both buttons, and receivers tell them apart by the which value
        // the dialog passes.
        val onClickListener = DialogInterface.OnClickListener { dialog, which ->
            handleClick(dialog, which)
        }
        val activity = checkNotNull(activity) {
            "Trying to show an ${ConfirmDialogFragment::class.java.simpleName} " +
                    "whose Activity is null. Something has gone awry!"
        }

        val builder = com.google.android.material.dialog.MaterialAlertDialogBuilder(activity)

            // getString with a default also returns the default when the stored title or message
            // is null, as newInstance allows for the title.
            builder.setTitle(arguments.getString(KEY_TITLE, ""))
            .setMessage(arguments.getString(KEY_MESSAGE, ""))
            .setPositiveButton(arguments.getString(KEY_POSITIVE_BUTTON), onClickListener)
            .setNegativeButton(arguments.getString(KEY_NEGATIVE_BUTTON), onClickListener)
        return builder.create()

    }

    /**
     * Gives -1 both when arguments are missing and when no code was given, because
     * newInstanceWithExtras stores -1 by default.
     */
    fun getRequestCode(): Int {
        return arguments?.getInt(KEY_REQUEST_CODE, -1) ?: -1
    }

    fun setClickListener(clickListener: ConfirmDialogFragment.ClickListener): ConfirmDialogFragment {

        this.clickListener = clickListener
        return this
    }

    /**
     * Cancel receivers are notified here, after the framework's own cancel handling.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        handleCancel(dialog)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Without a tag the dismiss is skipped rather than letting requireTag throw, unlike clicks
        // and cancels.
        if (tag != null) {
            handleDismiss(dialog)
        }
    }

    private fun handleClick(
        dialogInterface: DialogInterface,
        which: Int
    ) {
        // The explicit listener, the parent fragment and the activity are called in that order,
        // and all three are notified if each one qualifies.
        val tag = requireTag
        val extras = checkArguments.getBundle(KEY_EXTRA_BUNDLE)
        clickListener?.onButtonClicked(tag, which, extras)
        (parentFragment as? ClickListener)?.onButtonClicked(tag, which, extras)
        (activity as? ClickListener)?.onButtonClicked(tag, which, extras)
    }

    private fun handleDismiss(dialogInterface: DialogInterface) {
        val tag = requireTag
        val extras = checkArguments.getBundle(KEY_EXTRA_BUNDLE)
        dismissListener?.onDismissed(tag, extras)
        (parentFragment as? DismissListener)?.onDismissed(tag, extras)
        (activity as? DismissListener)?.onDismissed(tag, extras)
    }

    private fun handleCancel(dialogInterface: DialogInterface) {
        val tag = requireTag
        val extras = checkArguments.getBundle(KEY_EXTRA_BUNDLE)
        cancelListener?.onCancelled(tag, extras)
        (parentFragment as? CancelListener)?.onCancelled(tag, extras)
        (activity as? CancelListener)?.onCancelled(tag, extras)
    }

    interface ClickListener {
        fun onButtonClicked(tag: String, which: Int, extras: Bundle?)
    }

    interface DismissListener {
        fun onDismissed(tag: String, extras: Bundle?)
    }

    interface CancelListener {
        fun onCancelled(tag: String, extras: Bundle?)
    }

    companion object {
        private const val KEY_TITLE = "key_title"
        private const val KEY_MESSAGE = "key_message"
        private const val KEY_POSITIVE_BUTTON = "key_positive_button"
        private const val KEY_NEGATIVE_BUTTON = "key_negative_button"
        private const val KEY_REQUEST_CODE = "key_request_code"
        private const val KEY_EXTRA_BUNDLE = "key_extra_bundle"

        /**
         * Short form with no extras; the request code becomes -1.
         */
        @JvmStatic
        fun newInstance(
            title: String?,
            message: String,
            positiveButtonText: String,
            negativeButtonText: String?
        ): ConfirmDialogFragment {
            return newInstanceWithExtras(title, message, positiveButtonText, negativeButtonText)
        }

        /**
         * newInstanceWithExtras under the name its Java callers use.
         */
        @JvmStatic
        fun newInstance(
            title: String?,
            message: String,
            positiveButtonText: String,
            negativeButtonText: String?,
            extras: Bundle?,
            requestCode: Int
        ): ConfirmDialogFragment =
            newInstanceWithExtras(title, message, positiveButtonText, negativeButtonText, extras, requestCode)

        /**
         * Every value goes into the arguments bundle so that onCreateDialog and the handlers can
         * read it back; a null extras bundle reaches receivers as null.
         */
        @JvmStatic
        fun newInstanceWithExtras(
            title: String?,
            message: String,
            positiveButtonText: String,
            negativeButtonText: String?,
            extras: Bundle? = null,
            requestCode: Int = -1
        ): ConfirmDialogFragment {
            val confirmDialogFragment = ConfirmDialogFragment()
            val bundle = Bundle()
            bundle.putString(KEY_TITLE, title)
            bundle.putString(KEY_MESSAGE, message)
            bundle.putString(KEY_POSITIVE_BUTTON, positiveButtonText)
            bundle.putString(KEY_NEGATIVE_BUTTON, negativeButtonText)
            bundle.putInt(KEY_REQUEST_CODE, requestCode)
            bundle.putBundle(KEY_EXTRA_BUNDLE, extras)
            confirmDialogFragment.arguments = bundle
            return confirmDialogFragment
        }
    }
}
