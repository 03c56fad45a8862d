/*
 * Stateless binder, shared through INSTANCE, for a starred message shown with its header. After
 * the base binding it fills the header's channel name, conversation icon and creation date, unlike
 * StarredMessageFooterBinder, which hides the header.
 */
package com.zalvalin.chat.message.starred.adapter;

import messageitems.ConversationMessageItem;

import android.content.res.Resources;

import kotlin.jvm.functions.Function1;

public final class StarredMessageContentBinder extends StarredMessageBinder {
    public static final StarredMessageContentBinder INSTANCE = new StarredMessageContentBinder();

    private StarredMessageContentBinder() {
        super();
    }

    @Override // com.zalvalin.chat.message.starred.adapter.StarredMessageBinder
    public void bind(StarredMessagesAdapter.StarredMessageViewHolder viewHolder, ConversationMessageItem viewModel, Function1 clickListener, Resources resources) {
        gf.l_2.e(viewHolder, "viewHolder");
        gf.l_2.e(viewModel, "viewModel");
        gf.l_2.e(clickListener, "clickListener");
        gf.l_2.e(resources, "resources");
        // Base binding runs first, so the header values set below are applied last.
        super.bind(viewHolder, viewModel, clickListener, resources);
        viewHolder.getChannelName().setText(viewModel.getTitle(resources));
        viewHolder.getConversationTypeIcon().setImageResource(viewModel.getIconRes());
        viewHolder.getHeaderCreationDate().setText(viewModel.getTimestampText(resources));
    }
}
