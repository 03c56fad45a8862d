/*
 * Connects a StarredMessageViewHolder's six view fields to views in a row and clears them again.
 * The constructor keeps the holder and looks up each view by id with ButterKnife's
 * findRequiredViewAsType, which throws when a view is missing or of another type. unbind drops the
 * holder and nulls the same six fields.
 */
package com.zalvalin.chat.message.starred.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.Utils
import com.zalvalin.chat.R

class `StarredMessagesAdapter$StarredMessageViewHolder_ViewBinding`(
    target: StarredMessagesAdapter.StarredMessageViewHolder,
    source: View
) : Unbinder {
    private var target: StarredMessagesAdapter.StarredMessageViewHolder? = null

    init {
        this.target = target
        target.authorName = Utils.findRequiredViewAsType(source, R.id.name, "field 'authorName'", TextView::class.java)
        target.header = Utils.findRequiredViewAsType(source, R.id.message_header, "field 'header'", ViewGroup::class.java)
        target.channelName = Utils.findRequiredViewAsType(source, R.id.channel_name, "field 'channelName'", TextView::class.java)
        target.headerCreationDate = Utils.findRequiredViewAsType(source, R.id.date2, "field 'headerCreationDate'", TextView::class.java)
        target.noHeaderCreationDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'noHeaderCreationDate'", TextView::class.java)
        target.conversationTypeIcon = Utils.findRequiredViewAsType(source, R.id.conversation_type_icon, "field 'conversationTypeIcon'", ImageView::class.java)
    }

    override fun unbind() {
        // A second unbind finds target null and throws, so each instance can be unbound only once.
        val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null
        target.authorName = null
        target.header = null
        target.channelName = null
        target.headerCreationDate = null
        target.noHeaderCreationDate = null
        target.conversationTypeIcon = null
    }
}
