/*
 * Builds a composer control made of a thumbnail and an action button that shows either an "add"
 * icon or a preview of the attached Uri. setAttachment and clearAttachment store the Uri and post
 * a refresh. The refresh either clears the thumbnail and shows the add icon, or loads the Uri
 * through Fresco with a shared controller listener. When the image loads, the button's icon is
 * removed so the thumbnail shows; on failure the button shows an icon chosen by MIME type. Taps go
 * to the AttachmentListener: an add request without an attachment, a preview request with the
 * thumbnail view otherwise.
 */
package com.zalvalin.chat.ui;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;

import app.image.ImageViewUtils;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.facebook.imagepipeline.request.ImageRequest;
import com.zalvalin.chat.R;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import logging.Logger;

public class ChatAttachmentButton extends LinearLayout {

	private final ChatImageView thumbnailView;
	private final ImageButton actionButton;
	private AttachmentListener listener;
	private Uri attachment;
	/**
	 * One listener instance is reused by every thumbnail load.
	 */
	private final BaseControllerListener<Object> controllerListener = new BaseControllerListener<Object>() {

		@Override
		public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
			clearThumbnail(id, (ImageInfo) imageInfo, animatable);
		}

		// When the thumbnail fails to load, show an icon for the file type instead.
		@Override
		public void onFailure(String id, Throwable throwable) {
			// Reads the attachment field at failure time, so the icon reflects the attachment
			// current at that moment.
			setThumbnailForFileType(attachment);
		}

		void clearThumbnail(String id, ImageInfo imageInfo, Animatable animatable) {
			actionButton.setImageDrawable(null);
		}
	};

	public ChatAttachmentButton(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public ChatAttachmentButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.composer_add_attachment, this);
		thumbnailView = (ChatImageView) findViewById(R.id.thumbnail);
		actionButton = (ImageButton) findViewById(R.id.button);
		actionButton.setOnClickListener((view) -> onButtonClick(view));
		// The button starts in the empty state; the refresh is posted rather than run inline.
		clearAttachment();
	}

	private void onButtonClick(View view) {
		if (listener == null) {
			return;
		}
		// A null attachment means nothing is attached yet, so a tap asks to add one.
		if (attachment == null) {
			listener.onAddRequested();
		} else {
			listener.onPreviewRequested(thumbnailView);
		}
	}

	private void setThumbnailForFileType(Uri attachment) {
		String mimeType = null;
		if (attachment != null) {
			mimeType = getContext().getContentResolver().getType(attachment);
		}
		// An unknown or unresolvable type falls back to a generic binary type, which gets the file
		// icon. For example, "video/mp4" gives the play icon, while "image/png" or a null type
		// gives the file icon.
		if (mimeType == null) {
			mimeType = "application/octet-stream";
		}
		Logger.debug("Attachment thumbnail file type is: %s", mimeType);

		final boolean isAudioOrVideo = mimeType.startsWith("audio") || mimeType.startsWith("video");
		actionButton.setImageResource(isAudioOrVideo
			? R.drawable.ic_play_circle_filled_black_24dp
			: R.drawable.ic_insert_drive_file_black_24dp);
	}

	private void showPlaceholderThumbnail() {
		// Clearing the controller removes any thumbnail that was loaded before.
		thumbnailView.setController(null);
		actionButton.setImageResource(R.drawable.ic_add_box_black_24dp);
	}

	private void scheduleRefresh() {
		// Posting defers the work to the button's message queue. Each refresh reads the attachment
		// field when it runs, so several quick changes all end showing the latest value.
		actionButton.post(() -> refreshThumbnail());
	}

	private void refreshThumbnail() {
		if (attachment == null) {
			showPlaceholderThumbnail();
		} else {
			loadThumbnail(attachment);
		}
	}

	private void loadThumbnail(Uri attachment) {
		final ImageRequest request = ImageViewUtils.buildDefaultRequest(attachment).build();

		final PipelineDraweeControllerBuilder thumbnailController =
			Fresco.newDraweeControllerBuilder().setImageRequest(request).setOldController(thumbnailView.getController());

		thumbnailView.setController(thumbnailController.setControllerListener(controllerListener).build());
	}

	public boolean hasAttachment() {
		return attachment != null;
	}

	public void clearAttachment() {
		attachment = null;
		scheduleRefresh();
	}

	public void setAttachment(Uri attachment) {
		this.attachment = attachment;
		scheduleRefresh();
	}

	public void setCallback(AttachmentListener listener) {
		this.listener = listener;
	}

	public interface AttachmentListener {
		void onAddRequested();

		void onPreviewRequested(View v);
	}
}
