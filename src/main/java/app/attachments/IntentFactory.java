/*
 * Builds the Intents used to launch a camera capture or a document picker. The factory holds no
 * state, so one shared instance is exposed.
 */
package app.attachments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class IntentFactory {
	public static final IntentFactory INSTANCE = new IntentFactory();

	private IntentFactory() {
	}

	public final Intent createCameraIntent(Uri outputUri) {
		// "output" is the MediaStore.EXTRA_OUTPUT key, which gives the camera app the Uri to write
		// the picture to.
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		intent.putExtra("output", outputUri);
		return intent;
	}

	public final Intent createDocumentIntent(Context context, String mimeType) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(mimeType, "mimeType");
		Intent intent = new Intent();
		intent.setAction("android.intent.action.OPEN_DOCUMENT");
		// 64 is FLAG_GRANT_PERSISTABLE_URI_PERMISSION and 1 is FLAG_GRANT_READ_URI_PERMISSION,
		// which together ask for read access that can be kept.
		intent.addFlags(64);
		intent.addFlags(1);
		intent.addCategory("android.intent.category.OPENABLE");
		intent.setType(mimeType);
		List<ResolveInfo> listQueryIntentActivities = context.getPackageManager().queryIntentActivities(intent, 0);
		Intrinsics.checkNotNullExpressionValue(listQueryIntentActivities, "queryIntentActivities(...)");
		// If no activity handles OPEN_DOCUMENT for this type, the action falls back to GET_CONTENT
		// while keeping the flags, category and type already set.
		if (listQueryIntentActivities.isEmpty()) {
			intent.setAction("android.intent.action.GET_CONTENT");
		}
		return intent;
	}

	public static Intent createDocumentIntent$default(IntentFactory intentFactory, Context context, String mimeType, int mask, Object marker) {
		if ((mask & 2) != 0) {
			mimeType = "*/*";
		}
		return intentFactory.createDocumentIntent(context, mimeType);
	}
}
