/*
 * Adapter delegate that shows starred conversations in a RecyclerView as avatar tiles with an
 * online-status badge and an unread dot. bindItem casts the generic holder and item to the starred
 * types and passes them to the holder's bind. That bind also wires tap and long-press to the
 * shared click listener. When a holder is recycled, its avatar is cleared so the next bind starts
 * empty.
 */
package com.zalvalin.chat.conversationslist.starred

import adapter.AdapterDelegate
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.zalvalin.chat.R
import com.zalvalin.chat.ui.ChatAvatarView
import com.zalvalin.chat.ui.StatusIndicatorView
import app.starred.StarredConversationClickListener
import app.starred.StarredConversationUiModel

class StarredChannelUiModelTypeAdapter(private val clickListener: StarredConversationClickListener) : AdapterDelegate<Any, RecyclerView.ViewHolder>() {
    override fun getLayoutId(): Int {
        return R.layout.conversation_starred_layout
    }

    /**
     * Both casts assume this delegate only receives StarredConversationUiModel items and holders
     * it created itself; any other type throws ClassCastException.
     */
    override fun bindItem(holder: RecyclerView.ViewHolder?, item: Any?, position: Int, flag: Boolean) {
        bindViewHolder(holder as StarredChannelUiModelViewHolder, item as StarredConversationUiModel, position, flag)
    }

    fun bindViewHolder(
        viewHolder: StarredChannelUiModelViewHolder,
        model: StarredConversationUiModel,
        position: Int,
        flag: Boolean
    ) {
        viewHolder.bind(model)
    }

    override fun createViewHolder(itemView: View): StarredChannelUiModelViewHolder {
        return StarredChannelUiModelViewHolder(itemView, clickListener)
    }

    /**
     * The base recycling runs first, and only holders of this type also have their avatar cleared.
     */
    override fun recycleViewHolder(holder: RecyclerView.ViewHolder) {
        super.recycleViewHolder(holder)
        if (holder is StarredChannelUiModelViewHolder) {
            holder.refreshAvatar()
        }
    }

    class StarredChannelUiModelViewHolder(
        itemView: View,
        private val clickListener: StarredConversationClickListener
    ) : RecyclerView.ViewHolder(itemView) {
        @BindView(R.id.avatarImage) lateinit var avatarView: ChatAvatarView
        @BindView(R.id.statusOutlineView) lateinit var onlineStatusOutline: ViewGroup
        @BindView(R.id.statusIndicatorView) lateinit var onlineStatusIndicator: StatusIndicatorView
        @BindView(R.id.unreadIndicator) lateinit var unreadIndicator: View

        fun bind(model: StarredConversationUiModel) {
            avatarView.setImageUrls(model.avatarUrls)
            val onlineStatusUiModel = model.onlineStatus
            // A null online status clears the indicator, so a reused row does not keep the badge
            // of the conversation it showed before.
            if (onlineStatusUiModel != null) {
                onlineStatusIndicator.setStatus(onlineStatusUiModel.onlineStatus)
                onlineStatusIndicator.setActiveState(onlineStatusUiModel.isDndEnabled)
            } else {
                onlineStatusIndicator.clearStatus()
            }
            // INVISIBLE rather than GONE keeps the dot's space in the layout, so the tile does not
            // shift when the unread state changes.
            unreadIndicator.visibility = if (model.hasUnreadMessages()) View.VISIBLE else View.INVISIBLE
            // The listeners are set again on every bind so they capture the current model, not the
            // one the reused row showed last.
            itemView.setOnClickListener { view: View -> onItemClick(model, view) }
            itemView.setOnLongClickListener { view: View -> onItemLongClick(model, view) }
        }

        private fun onItemClick(model: StarredConversationUiModel, view: View) {
            clickListener.onItemClicked(model.id, model.title(itemView.resources))
        }

        private fun onItemLongClick(model: StarredConversationUiModel, view: View): Boolean {
            // Long-press sends only the title, and returning true consumes the event, so no
            // ordinary click follows it.
            clickListener.onLinkClicked(model.title(itemView.resources))
            return true
        }

        /**
         * ButterKnife must bind before the indicator is given its outline container, since both
         * views are lateinit fields filled by that bind.
         */
        init {
            ButterKnife.bind(this, itemView)
            onlineStatusIndicator.setVisibilityContainer(onlineStatusOutline)
        }

        fun refreshAvatar() {
            avatarView.clear()
        }
    }
}
