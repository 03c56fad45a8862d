package app.dnd.ui

import adapter.MultiTypeAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.fragment.app.m_2
import androidx.recyclerview.widget.RecyclerView
import dialog.BaseListDialog

class DndOptionsDialog : BaseListDialog() {

    private lateinit var dndOptions: DoNotDisturbOptions

    override fun GetTitle(): String? = null

    override fun CreateAdapter(
        layoutInflater: LayoutInflater,
        context: Context,
        recyclerView: RecyclerView
    ): RecyclerView.Adapter<*> {
        return MultiTypeAdapter(layoutInflater, recyclerView).apply {
            register(DoNotDisturbOption::class.java, ClickableItemAdapter(dndClicked = {
                returnSelectedOption(it)
            }))
            register(String::class.java, StringItemAdapter())
            // The title string comes first and renders through StringItemAdapter. Only the
            // DoNotDisturbOption items after it trigger returnSelectedOption.
            setItems(listOf(dndOptions.getTitle(resources)) + dndOptions.getOptions(resources))

        }
    }

    override fun w4(savedInstanceState: Bundle?) {
        super.w4(savedInstanceState)

        // Throws when the value under ARG_DND_OPTIONS is missing or of another type. newInstance
        // always stores it under that key, so build the dialog through showDialog.
        dndOptions =
            x3()?.get("ARG_DND_OPTIONS") as? DoNotDisturbOptions ?: throw IllegalArgumentException()
    }

    private fun returnSelectedOption(option: DoNotDisturbOption) {
        val intent = Intent()
        intent.putExtra("EXTRA_SELECTED_OPTION", option.value)
        // When a4 returns null no result is delivered, but the dialog is still dismissed.
        val target = a4()
        if (target != null) {
            // Sends RESULT_OK with the chosen value under EXTRA_SELECTED_OPTION, paired with the
            // request code from c4.
            target.onActivityResult(c4(), Activity.RESULT_OK, intent)
        }

        dismiss()
    }

    companion object {
        private fun newInstance(options: DoNotDisturbOptions) = DndOptionsDialog().apply {
            val bundle = Bundle()
            bundle.putParcelable("ARG_DND_OPTIONS", options)
            G5(bundle)
        }

        @JvmStatic
        fun showDialog(fragmentManager: m_2?, targetFragment: Fragment, requestCode: Int, tag: String, uiModel: DoNotDisturbOptions) {
            // A null fragment manager means the dialog is silently not shown.
            fragmentManager?.let {
                newInstance(uiModel).apply {
                    setTargetFragment(targetFragment, requestCode)
                }.h6(it, tag)
            }
        }

    }
}
