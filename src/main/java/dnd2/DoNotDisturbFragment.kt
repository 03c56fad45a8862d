/*
 * Screen that shows a do-not-disturb expiry label and lets the user end it. The presenter is
 * injected in onAttach, bound in onCreate and given the view in onCreateView, so it must exist
 * before those later steps; the row it writes to belongs to the host activity, not this fragment's
 * layout.
 */
package dnd2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.viewbinding.LabelRowBinding
import com.zalvalin.chat.ChatApplication
import contract.ComponentProvider
import contract.ConversationScreen
import contract.ScreenController
import dialog.ConfirmDialogFragment
import app.dnd.ui.DeactivateDndDialogs
import screen.BaseScreenFragment

class DoNotDisturbFragment: BaseScreenFragment(), ConfirmDialogFragment.ClickListener, ConversationScreen {

    /**
     * Looked up on every access; the host activity must implement ComponentProvider or this cast
     * throws.
     */
    private val picker: LabelRowBinding
        get() = (hostActivity as ComponentProvider).dndIndicator

    lateinit var presenter: ScreenController

    private fun onDismissClicked(view: View) {
        presenter.onBackPressed()
    }

    override fun showTitle(expirationMessage: String) {
        val binding = picker
        binding.row.visibility = View.VISIBLE
        binding.label.text = expirationMessage
    }

    override fun showEmptyState() {
        picker.row.visibility = View.GONE
    }

    override fun getScreenName(): String {
        return "NoName"
    }

    override fun onButtonClicked(
        fragmentTag: String,
        which: Int,
        extraBundle: Bundle?
    ) {
        // -1 is DialogInterface.BUTTON_POSITIVE; only that button on the deactivate dialog acts,
        // and the tag must match the one passed in confirmDeactivateDnd.
        val isPositive = which == -1
        if (isPositive && fragmentTag == "tag_confirm_deactivate_dnd") {
            presenter.onDestroyView()
        }
    }

    override fun onConfirm() {
        showToast(2131951807, true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ChatApplication.rootComponent.injectListView(this)
    }

    override fun confirmDeactivateDnd() {
        val manager = parentFragmentManager
        DeactivateDndDialogs.showDialog(
            manager,
            requireContext(),
            "tag_confirm_deactivate_dnd"
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindView(this, ConversationScreen::class.java, presenter)
        initPresenters(null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Tapping the row behaves like pressing back.
        picker.row.setOnClickListener { onDismissClicked(it) }
        presenter.attachView(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }
}
