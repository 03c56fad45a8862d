/*
 * Ties the generic list scroll listener to the conversation list, passing the panel controller,
 * layout manager and prefetch count through unchanged.
 */
package com.zalvalin.chat.conversationslist;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.list.ListScrollListener;
import app.panel.PanelController;

class ConversationEndlessScrollListener extends ListScrollListener {
	ConversationEndlessScrollListener(PanelController session, LinearLayoutManager layoutManager, int prefetchCount) {
		super(session, layoutManager, prefetchCount);
	}
}
