/*
 * Fills the parts of a starred-message row that every subclass shares: it sets the author name,
 * hides the day-of-week view and makes a click on the row pass its item to the listener.
 */
package com.zalvalin.chat.message.starred.adapter

import android.content.res.Resources
import messageitems.ConversationMessageItem
import app.ui.util.ViewExtensionsKt.setViewVisible

abstract class StarredMessageBinder {

    open fun bind(viewHolder: StarredMessagesAdapter.StarredMessageViewHolder, viewModel: ConversationMessageItem, clickListener: (ConversationMessageItem) -> Unit, resources: Resources) {
        viewHolder.authorName!!.text = viewModel.authorName
        setViewVisible(viewHolder.dayOfWeek, false)
        viewHolder.itemView.setOnClickListener { clickListener(viewModel) }
    }
}
