/*
 * A list dialog that shows attachment sources and forwards each click to an AttachmentManager
 * presenter, which handles selection, permissions and results. The presenter is attached and fed
 * the saved state in onCreateDialog, detached in onDestroyView, and saves its state before the
 * fragment does. Launching a source starts its lazily built intent for a result with that source's
 * request code. Results return through onActivityResult to the presenter. The sources list mirrors
 * what the adapter shows, so it can be set before the adapter exists.
 */
package app.attachments

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import logging.Logger
import app.permissions.PermissionHandler
import app.picker.resources.PickerResources
import app.util.lazy.lazyValue
import dialog.BaseListDialog

open class PickerFragment : BaseListDialog() {
    /**
     * Created on first use, so addSource, setListener and withFragmentManager called before the
     * dialog exists all reach the same presenter.
     */
    private val presenter: AttachmentManager by lazyValue { createPresenter() }
    /**
     * Kept here so that sources set before createAdapter still appear once the adapter is built.
     */
    private val sources = ArrayList<AttachmentSource>()
    private var adapter: AttachmentAdapter? = null

    override fun createAdapter(
        layoutInflater: LayoutInflater,
        context: Context,
        recyclerView: RecyclerView
    ): RecyclerView.Adapter<*> {
        // Converts the clicked view to its list position and lets the presenter decide what to
        // request.
        val click: Function1<View, Unit> = { view -> presenter.requestSource(getItemPosition(view)); Unit }
        val adapter = AttachmentAdapter(recyclerView.context, click)
        this.adapter = adapter

        adapter.setItems(sources)
        return adapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detach()
    }

    /**
     * Registers the source with the presenter only. The displayed list comes from setSources.
     */
    fun addSource(source: AttachmentSource): PickerFragment {
        presenter.addSource(source)
        return this
    }

    protected fun createPresenter(): AttachmentManager {
        return AttachmentManager()
    }

    private fun describeSource(source: AttachmentSource): String {
        return "(request code: " + source.requestCode + ", title: '" + source.title + "')"
    }

    /**
     * requireContext throws if the fragment is not attached, so this relies on being called while
     * attached.
     */
    protected fun onNoActivityFound(error: Exception, intent: Intent, sourceItem: AttachmentSource) {
        Logger.error(error, "No Activity for picker source item: " + describeSource(sourceItem) + " action = " + intent.action)
        Toast.makeText(requireContext(), PickerResources.noActivityError, Toast.LENGTH_LONG).show()
    }

    override fun getTitle(): String {
        return getString(PickerResources.dialogTitle)
    }

    fun setListener(listener: Listener) {
        presenter.setResultListener(listener)
    }

    protected fun attachFragmentManager(fragmentManager: FragmentManager) {
        presenter.setPermissionManager(PermissionHandler.from(fragmentManager))
    }

    /**
     * Replaces the list contents. If no adapter exists yet, only the stored copy changes, and
     * createAdapter applies it later.
     */
    fun setSources(sources: List<AttachmentSource>) {
        this.sources.clear()
        this.sources.addAll(sources)
        val localAdapter = adapter
        localAdapter?.setItems(sources)
    }

    fun showDialog(fragmentManager: FragmentManager, tag: String?) {
        // If the fragment is already added, this returns without showing it again.
        if (isAdded) return

        presenter.showSources(this, fragmentManager, tag)
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        // The presenter writes its state into the bundle before super saves the fragment's own
        // state.
        presenter.saveState(outState)
        super.onSaveInstanceState(outState)
    }

    open fun launchSource(source: AttachmentSource) {
        // Reading sourceIntent builds the intent on first access. For the camera source this also
        // creates the capture URI.
        val intent = source.sourceIntent.get() as Intent
        try {
            // If no activity handles the intent, the ActivityNotFoundException is caught and
            // reported instead of propagating.
            startActivityForResult(intent, source.requestCode)
        } catch (e: ActivityNotFoundException) {
            onNoActivityFound(e, intent, source)
        }
    }

    fun withFragmentManager(fragmentManager: FragmentManager): PickerFragment {
        attachFragmentManager(fragmentManager)
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The presenter is attached and restored before super builds the dialog. A null
        // savedInstanceState is passed through as is.
        presenter.attach(this)
        presenter.restoreState(savedInstanceState)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.handleResult(requestCode, resultCode, data)
    }

    interface Listener {
        fun onUriPicked(result: Uri)
    }

    companion object {

        // Reuses the fragment already registered under the tag, if any.
        @JvmStatic
        fun findOrCreate(fragmentManager: FragmentManager, tag: String): PickerFragment {
            // The as cast throws if a fragment of another type is registered under the tag. Either
            // way, the permission manager is set again from this fragment manager.
            val existing = fragmentManager.findFragmentByTag(tag) as PickerFragment?
            return (existing ?: PickerFragment()).withFragmentManager(fragmentManager)
        }
    }
}
