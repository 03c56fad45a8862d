/*
 * Full-screen attachment viewer built on the shared image viewer. An injected MenuHandler fills
 * and handles the options menu and also serves as the base class's presenter. Navigation,
 * permission, deep-link and text callbacks are forwarded to a ChatNavigator created in
 * initPresenters. Callers start it with an Intent from the nested IntentBuilder, whose extras
 * carry the image, thumbnail, title, message id and forwarding flag.
 */
package com.zalvalin.chat.imageviewer;

import app.attachment2.ImageViewerActivity;
import app.attachment2.ImageViewerCallbacks;
import app.attachment2.ImageViewerPresenter;
import app.attachment2.MenuHandler;
import app.chat.navigation.ChatNavigator;
import app.di4.ApplicationComponent;
import permission.PermissionRequest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.app.ShareCompat;

public class ChatAttachmentViewerActivity extends ImageViewerActivity
	implements ImageViewerCallbacks {
	/**
	 * Set from outside through ChatAttachmentViewerInjector. It must hold an object that is both a
	 * MenuHandler and an ImageViewerPresenter, or createPresenter fails with ClassCastException.
	 */
	MenuHandler presenter;
	/**
	 * Null until initPresenters runs, so any forwarding callback that arrives before then throws
	 * NullPointerException.
	 */
	private ChatNavigator delegate;

	private Activity getActivity() {
		return this;
	}

	@Override
	public void onEvent(int requestCode, PermissionRequest.Callback event) {
		delegate.onEvent(requestCode, event);
	}

	@Override
	public void handleDeepLink(String deepLinkUri) {
		delegate.handleDeepLink(deepLinkUri);
	}

	@Override
	protected ImageViewerPresenter createPresenter() {
		return (ImageViewerPresenter) presenter;
	}

	@Override
	public void handleIntent(Intent intent) {
		delegate.handleIntent(intent);
	}

	@Override
	public void onText(int id, String text) {
		delegate.onText(id, text);
	}

	@Override
	public void navigateTo(String event, String deepLinkUri) {
		delegate.navigateTo(event, deepLinkUri);
	}

	@Override
	public boolean isSupported(String event) {
		return delegate.isSupported(event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Injection happens before super.onCreate, so presenter is already set when the base
		// class's creation steps run.
		ApplicationComponent.instance.get().inject(this);
		super.onCreate(savedInstanceState);
		setFileInfoVisible(true);
		setProgressVisible(true);
		getBinding().progress.progressBar.setIndeterminate(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu is inflated before prepareMenu so that the presenter works on the real items.
		getMenuInflater().inflate(2131689473, menu);
		presenter.prepareMenu(menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		presenter.handleMenuItem(item.getItemId());
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onImageLoaded(String uriTitle, Uri imageUri) {
		// Shares the image as a plain-text link through the system chooser: the title becomes the
		// subject and the Uri string becomes the text.
		new ShareCompat.IntentBuilder(this).setType("text/plain")
				.setSubject(uriTitle)
				.setText(imageUri.toString())
				.startChooser();
	}

	@Override
	protected void initPresenters(Bundle savedInstanceState) {
		// Assigned before super.initPresenters so delegate is non-null if the base class routes
		// navigation during that call.
		delegate = new ChatNavigator(this, this::getActivity, this::getSupportFragmentManager);
		super.initPresenters(savedInstanceState);
	}

	/**
	 * Each setter writes one extra and returns this for chaining. Any setter left uncalled leaves
	 * its extra absent from the Intent.
	 */
	public static class IntentBuilder {
		private final Intent intent;

		public IntentBuilder(Context context) {
			intent = new Intent(context, ChatAttachmentViewerActivity.class);
		}

		public ChatAttachmentViewerActivity.IntentBuilder setAnimateShared(boolean animateShared) {
			intent.putExtra("animate_shared_image", animateShared);
			return this;
		}

		/**
		 * Returns the builder's own Intent rather than a copy, so setters called after build still
		 * change it.
		 */
		public Intent build() {
			return intent;
		}

		public ChatAttachmentViewerActivity.IntentBuilder setDescription(String uriDescription) {
			intent.putExtra("description", uriDescription);
			return this;
		}

		public ChatAttachmentViewerActivity.IntentBuilder setIconUrl(String iconUrl) {
			intent.putExtra("icon_url", iconUrl);
			return this;
		}

		public ChatAttachmentViewerActivity.IntentBuilder setImageUri(Uri imageUri) {
			intent.putExtra("image_uri", imageUri);
			return this;
		}

		public ChatAttachmentViewerActivity.IntentBuilder setMimeType(String uriMimeType) {
			intent.putExtra("mime_type", uriMimeType);
			return this;
		}

		public ChatAttachmentViewerActivity.IntentBuilder setThumbnailUri(Uri thumbnailUri) {
			intent.putExtra("thumbnail_uri", thumbnailUri);
			return this;
		}

		public ChatAttachmentViewerActivity.IntentBuilder setMessageId(long messageId) {
			intent.putExtra("message_id", messageId);
			return this;
		}

		public ChatAttachmentViewerActivity.IntentBuilder setCanForward(boolean canForward) {
			intent.putExtra("can_forward", canForward);
			return this;
		}

		public ChatAttachmentViewerActivity.IntentBuilder setImageTitle(String uriTitle) {
			intent.putExtra("image_title", uriTitle);
			return this;
		}

	}
}
