package com.zalvalin.chat.imageviewer;

import app.attachment2.MenuHandler;

/**
 * Assigns the MenuHandler to the activity's package-private presenter field, which createPresenter
 * later casts.
 */
public abstract class ChatAttachmentViewerInjector {
	public static void setPresenter(final ChatAttachmentViewerActivity activity,
			final MenuHandler presenter) {
		activity.presenter = presenter;
	}
}
