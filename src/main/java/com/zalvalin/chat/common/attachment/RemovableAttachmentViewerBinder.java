/*
 * Injects the presenter into the viewer activity by casting the given object to
 * ImageAttachmentLoader, so any other type throws ClassCastException.
 */
package com.zalvalin.chat.common.attachment;

public abstract class RemovableAttachmentViewerBinder {

	public static void bind(RemovableAttachmentViewerActivity instance, Object instance2) {
		instance.presenter = (ImageAttachmentLoader) instance2;
	}
}
