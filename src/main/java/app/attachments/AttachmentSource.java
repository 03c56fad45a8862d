/*
 * Base type for one way of picking an attachment. It holds the icon resource id, title, lazily
 * supplied Intent and request code. Subclasses say which permission they need, if any, and how to
 * turn a returned Intent into a Uri. The save, restore and selected hooks do nothing by default
 * and are there for subclasses to override.
 */
package app.attachments;

import app.picker.lazy.LazyProvider;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

public abstract class AttachmentSource {
	private final int sourceId;
	private final String sourceTitle;
	private final LazyProvider sourceIntent;

	/**
	 * Compared with an activity result's request code to route the result back to this source;
	 * several sources may share one code.
	 */
	private final int requestCode;

	protected AttachmentSource(int sourceId, String title, LazyProvider intent, int requestCode) {
		Intrinsics.checkNotNullParameter(title, "title");
		Intrinsics.checkNotNullParameter(intent, "intent");
		this.sourceId = sourceId;
		this.sourceTitle = title;
		this.sourceIntent = intent;
		this.requestCode = requestCode;
	}

	public void onRestore(Bundle savedInstanceState) {
	}

	/**
	 * Null means no permission is needed; a non-null value makes the manager request that
	 * permission before showing the source.
	 */
	public abstract String getPermission();

	public abstract Integer getPermissionCode();

	public abstract Uri parseResult(Intent data);

	public final int getRequestCode() {
		return this.requestCode;
	}

	public final int getSourceId() {
		return this.sourceId;
	}

	public final String getTitle() {
		return this.sourceTitle;
	}

	public final LazyProvider getSourceIntent() {
		return this.sourceIntent;
	}

	public void onSelected() {
	}

	/**
	 * Only checks that the bundle is non-null; subclasses that keep state write it here.
	 */
	public void onSave(Bundle outState) {
		Intrinsics.checkNotNullParameter(outState, "outBundle");
	}
}
