/*
 * Shows a titled list of do-not-disturb choices read from the fragment arguments and hands the
 * picked option's key back to the target fragment through onActivityResult. showDialog builds the
 * instance, stores the options as a Parcelable under ARG_DND_OPTIONS and sets the target.
 * createAdapter depends on onCreate having read them first, because dndOptions is lateinit and
 * throws if it is read before that.
 */
package app.dnd.ui

import adapter.DelegateAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import dialog.BaseListDialog

class DndOptionsDialog : BaseListDialog() {

    private lateinit var dndOptions: DoNotDisturbOptions

    /**
     * No dialog title is set, because the title text appears as the first list row.
     */
    override fun getTitle(): String? = null

    override fun createAdapter(
        layoutInflater: LayoutInflater,
        context: Context,
        recyclerView: RecyclerView
    ): RecyclerView.Adapter<*> {
        return DelegateAdapter(layoutInflater).apply {
            register(DndOption::class.java, ClickableItemAdapter {
                returnSelectedOption(it as DndOption)
            })
            register(String::class.java, StringItemAdapter())
            // The title string comes first and renders through StringItemAdapter. Only the
            // DndOption items after it trigger returnSelectedOption.
            setItems(listOf(dndOptions.getTitle(resources)) + dndOptions.getOptions(resources))

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing or wrong-typed arguments throw IllegalArgumentException, so the dialog needs a
        // DoNotDisturbOptions Parcelable under this key, as showDialog supplies.
        dndOptions =
            arguments?.get("ARG_DND_OPTIONS") as? DoNotDisturbOptions ?: throw IllegalArgumentException()
    }

    private fun returnSelectedOption(option: DndOption) {
        val intent = Intent()
        intent.putExtra("EXTRA_SELECTED_OPTION", option.key)
        // When targetFragment is null no result is delivered, but the dialog is still dismissed.
        val target = targetFragment
        if (target != null) {
            // Sends RESULT_OK with the chosen value under EXTRA_SELECTED_OPTION, paired with the
            // request code from targetRequestCode.
            target.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
        }

        dismiss()
    }

    companion object {
        private fun newInstance(options: DoNotDisturbOptions) = DndOptionsDialog().apply {
            val bundle = Bundle()
            bundle.putParcelable("ARG_DND_OPTIONS", options)
            arguments = bundle
        }

        @JvmStatic
        fun showDialog(fragmentManager: FragmentManager?, targetFragment: Fragment, requestCode: Int, tag: String, uiModel: DoNotDisturbOptions) {
            // A null fragment manager means nothing is shown and no error is raised.
            fragmentManager?.let {
                newInstance(uiModel).apply {
                    setTargetFragment(targetFragment, requestCode)
                }.show(it, tag)
            }
        }

    }
}
