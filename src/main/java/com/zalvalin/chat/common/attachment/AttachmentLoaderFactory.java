/*
 * Creates an ImageAttachmentLoader from a thread pool, a main-thread Handler and a
 * ContentResolver, passing all three unchanged to its package-private constructor.
 */
package com.zalvalin.chat.common.attachment;

import dagger.internal.Factory;

import android.content.ContentResolver;
import android.os.Handler;

import java.util.concurrent.ExecutorService;

public abstract class AttachmentLoaderFactory implements Factory<ImageAttachmentLoader> {

	public static ImageAttachmentLoader create(ExecutorService pool, Handler uiThread, ContentResolver resolver) {
		return new ImageAttachmentLoader(pool, uiThread, resolver);
	}
}
