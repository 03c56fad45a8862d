/*
 * Stateless binder, shared through INSTANCE, for a starred message shown without its header. After
 * the base binding it hides the header and writes the timestamp into the no-header date view
 * instead.
 */
package com.zalvalin.chat.message.starred.adapter;

import app.ui.util.ViewExtensionsKt;
import messageitems.ConversationMessageItem;

import android.content.res.Resources;

import kotlin.jvm.functions.Function1;

public final class StarredMessageFooterBinder extends StarredMessageBinder {
    public static final StarredMessageFooterBinder INSTANCE = new StarredMessageFooterBinder();

    private StarredMessageFooterBinder() {
        super();
    }

    @Override // com.zalvalin.chat.message.starred.adapter.StarredMessageBinder
    public void bind(StarredMessagesAdapter.StarredMessageViewHolder viewHolder, ConversationMessageItem viewModel, Function1 clickListener, Resources resources) {
        gf.l_2.e(viewHolder, "viewHolder");
        gf.l_2.e(viewModel, "viewModel");
        gf.l_2.e(clickListener, "clickListener");
        gf.l_2.e(resources, "resources");
        super.bind(viewHolder, viewModel, clickListener, resources);
        // Hiding happens after super.bind, so this visibility is what remains once binding ends.
        ViewExtensionsKt.setViewVisible(viewHolder.getHeader(), false);
        viewHolder.getNoHeaderCreationDate().setText(viewModel.getTimestampText(resources));
    }
}
