/*
 * Fills a starred channel row holder's four view fields from the row's view on construction, then
 * lets go of the holder on unbind.
 */
package com.zalvalin.chat.conversationslist.starred

import android.view.View
import android.view.ViewGroup
import butterknife.Unbinder
import butterknife.internal.Utils
import com.zalvalin.chat.R
import com.zalvalin.chat.ui.ChatAvatarView
import com.zalvalin.chat.ui.StatusIndicatorView

class `StarredChannelUiModelTypeAdapter$StarredChannelUiModelViewHolder_ViewBinding`(
    target: StarredChannelUiModelTypeAdapter.StarredChannelUiModelViewHolder,
    source: View
) : Unbinder {
    /**
     * Non-null from construction until the first unbind clears it.
     */
    private var target: StarredChannelUiModelTypeAdapter.StarredChannelUiModelViewHolder? = target

    init {
        // Each lookup finds the id under source and casts the view to the given class; the quoted
        // text labels the field in lookup errors.
        target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatarImage, "field 'avatarView'", ChatAvatarView::class.java)
        target.onlineStatusOutline = Utils.findRequiredViewAsType(source, R.id.statusOutlineView, "field 'onlineStatusOutline'", ViewGroup::class.java)
        target.onlineStatusIndicator = Utils.findRequiredViewAsType(source, R.id.statusIndicatorView, "field 'onlineStatusIndicator'", StatusIndicatorView::class.java)
        // Taken as a plain View, uncast.
        target.unreadIndicator = Utils.findRequiredView(source, R.id.unreadIndicator, "field 'unreadIndicator'")
    }

    override fun unbind() {
        // A second unbind fails here instead of silently doing nothing. The holder's fields are
        // lateinit, so they keep their views.
        this.target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null
    }
}
