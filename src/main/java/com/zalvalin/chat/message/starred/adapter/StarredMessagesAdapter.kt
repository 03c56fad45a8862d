/*
 * Renders starred messages as rows of the feed_message_starred layout, building on
 * RichMessageDelegate. Each row gets a StarredMessageViewHolder, whose views ButterKnife binds in
 * its init block. Both binding entry points lead to bindMessage. It runs the base bindAt for the
 * shared message content, then hands the holder to the injected StarredMessageBinder for the
 * author name, day-of-week visibility and click handling. The caller's click listener reaches that
 * binder through each holder.
 */
package com.zalvalin.chat.message.starred.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import app.cards.ChatMessageItem
import com.zalvalin.chat.R
import emoji.EmojiTheme
import image.loader.ImageLoader
import app.search.render2.UnfilteredListOptions
import messageitems.ConversationMessageItem
import reactions.ReactionsView
import app.chat.rich.BaseMessageViewHolder
import app.chat.rich.MessageViewHolder
import app.chat.rich.RichMessageDelegate

class StarredMessagesAdapter(
    activity: Activity,
    imageDownloader: ImageLoader,
    actionsListener: RichMessageDelegate.ActionsListener,
    markdownRenderer: UnfilteredListOptions,
    emojiTheme: EmojiTheme,
    reactionInteractor: ReactionsView,
    private val binder: StarredMessageBinder,
    private val clickListener: (ConversationMessageItem) -> Unit
) : RichMessageDelegate(activity, imageDownloader, actionsListener, markdownRenderer, emojiTheme, reactionInteractor) {

    override fun getLayoutResId(): Int {
        return R.layout.feed_message_starred
    }

    override fun createHolder(itemView: View): StarredMessageViewHolder {
        return StarredMessageViewHolder(itemView, clickListener)
    }

    override fun onBindViewHolder(holder: BaseMessageViewHolder, item: ChatMessageItem, position: Int, showAuthor: Boolean) {
        // Both casts throw ClassCastException if the base class passes a holder or item that is
        // not of the starred types.
        bindMessage(holder as StarredMessageViewHolder, item as ConversationMessageItem, position, showAuthor)
    }

    override fun bindAt(holder: BaseMessageViewHolder, vm: ChatMessageItem, position: Int) {
        // This entry point always binds with showAuthor set to false.
        bindMessage(holder as StarredMessageViewHolder, vm as ConversationMessageItem, position, false)
    }

    fun bindMessage(viewHolder: StarredMessageViewHolder, viewModel: ConversationMessageItem, position: Int, showAuthor: Boolean) {
        // super.bindAt runs the base implementation, not the override above, so the call does not
        // recurse.
        super.bindAt(viewHolder, viewModel, position)
        viewHolder.bindViewModel(viewModel)
    }

    /**
     * It is an inner class so that bindViewModel can reach the adapter's binder.
     */
    inner class StarredMessageViewHolder(
        itemView: View,
        private val clickListener: (ConversationMessageItem) -> Unit
    ) : MessageViewHolder(itemView) {

        @BindView(R.id.name)
        var authorName: TextView? = null

        @BindView(R.id.message_header)
        var header: ViewGroup? = null

        @BindView(R.id.channel_name)
        var channelName: TextView? = null

        @BindView(R.id.date2)
        var headerCreationDate: TextView? = null

        @BindView(R.id.date)
        var noHeaderCreationDate: TextView? = null

        @BindView(R.id.conversation_type_icon)
        var conversationTypeIcon: ImageView? = null

        init {
            // The nullable fields above stay null until this bind runs, and that happens once per
            // holder.
            ButterKnife.bind(this, itemView)
        }

        fun bindViewModel(viewModel: ConversationMessageItem) {
            binder.bind(this, viewModel, clickListener, itemView.resources)
        }
    }
}
