/*
 * Adapts the image viewer presenter for attachments. Before showing an attachment, it asks the
 * ContentResolver for the type of the temporary file and shows an icon instead of a preview when
 * that type does not start with "image". The chosen icon resource is kept, and a later load error
 * shows it as a placeholder after the superclass has handled the error.
 */
package com.zalvalin.chat.common.attachment;

import app.attachment2.ImageViewerPresenter;
import app.attachment2.ImageViewerView;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Handler;

import java.util.concurrent.ExecutorService;

public class ImageAttachmentLoader extends ImageViewerPresenter {

	private int errorIconRes;


	ImageAttachmentLoader(ExecutorService pool, Handler uiThread, ContentResolver contentResolver) {
		super(pool, uiThread, contentResolver);
	}


	@Override
	protected long getHideDelay() {
		return 300;
	}


	@Override
	protected void showImages(Uri tempImage, Uri remoteData) {
		String mime = resolver.getType(tempImage);
		// A null type falls back to a generic binary type, so the prefix check never sees null and
		// the attachment is treated as not an image.
		if (mime == null) {
			mime = "application/octet-stream";
		}
		boolean isImage = mime.startsWith("image");

		if (!isImage) {
			// non-image attachments show a generic file icon instead of a preview
			errorIconRes = 2131230993;
			((ImageViewerView) getRequiredView()).showIcon(errorIconRes);
		} else {
			super.showImages(tempImage, remoteData);
		}
	}


	@Override
	public void showLoadError() {
		super.showLoadError();
		// Zero means no icon was ever chosen, which holds as long as every attachment shown so far
		// was an image.
		if (errorIconRes != 0) {
			((ImageViewerView) getRequiredView()).showPlaceholder(errorIconRes);
		}
	}
}
