/*
 * Shows a list of starred conversations as one row whose view is itself a RecyclerView. Each row's
 * ViewHolder creates a nested adapter once. That adapter gets StarredChannelUiModelTypeAdapter for
 * StarredConversationUiModel items, built with the shared click listener, and a DiffCallback. Each
 * bind passes the model's conversations to that nested adapter.
 */
package app.starred

import com.zalvalin.chat.R
import adapter.AdapterDelegate
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zalvalin.chat.conversationslist.starred.StarredChannelUiModelTypeAdapter
import app.widget.adapter.BaseRecyclerAdapter as DelegationAdapter
import diff.DiffCallbackBase

class StarredChannelDelegate(
    private val itemClickListener: StarredConversationClickListener
) : AdapterDelegate<Any, RecyclerView.ViewHolder>() {

    override fun createViewHolder(itemView: View): ViewHolder {
        return ViewHolder(itemView)
    }

    override fun getLayoutId(): Int {
        return R.layout.chat_conversation_list_recycler_view
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Any, adapterPosition: Int, hasFocus: Boolean) {
        // These casts fail with ClassCastException if other holder or item types are routed here.
        bindViewHolder(holder as ViewHolder, item as StarredChannelListUiModel, adapterPosition, hasFocus)
    }

    /**
     * Position and focus are not used; only the conversations list is rebound.
     */
    fun bindViewHolder(viewHolder: ViewHolder, model: StarredChannelListUiModel, adapterPosition: Int, hasFocus: Boolean) {
        viewHolder.bind(model)
    }

    private class DiffCallback : DiffCallbackBase() {
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            // Any item that is not a StarredConversationUiModel compares unequal, so mixed types
            // are always treated as different.
            return oldItem is StarredConversationUiModel
                && newItem is StarredConversationUiModel
                && oldItem.isSameContent(newItem)

        }

        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            return oldItem is StarredConversationUiModel
                && newItem is StarredConversationUiModel
                && oldItem.id == newItem.id
        }
    }

    /**
     * Declared inner so its constructor can read the delegate's itemClickListener.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val listAdapter = DelegationAdapter(LayoutInflater.from(itemView.context))

        init {
            setupAdapter(itemClickListener)
        }

        /**
         * The layout's root view must be a RecyclerView, or the cast below fails when the holder
         * is created.
         */
        private fun setupAdapter(clickListener: StarredConversationClickListener) {
            val conversationListUiModelTypeAdapter = StarredChannelUiModelTypeAdapter(clickListener)
            listAdapter.setDiffCallback(DiffCallback())
            listAdapter.addDelegate(StarredConversationUiModel::class.java, conversationListUiModelTypeAdapter)
            (itemView as RecyclerView).setAdapter(listAdapter)
        }

        fun bind(model: StarredChannelListUiModel) {
            listAdapter.setItems(model.conversations)
        }
    }

}
