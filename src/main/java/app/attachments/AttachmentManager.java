/*
 * Coordinates a list of attachment sources with a picker dialog and a permission manager.
 * addSource stores a source and may start a permission check, and attach hands the list to a
 * PickerFragment. requestSource and showSources start a source, asking for its permission first
 * when it has one. Activity results come back through handleResult: the sources with the matching
 * request code parse the returned Intent, the first Uri goes to the result listener, and then the
 * picker is dismissed. saveState and restoreState pass the Bundle to every source in insertion
 * order.
 */
package app.attachments;

import app.permissions.PermissionManager;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public class AttachmentManager {
	/**
	 * Kept in insertion order. The indexes passed to getSource and requestSource refer to this
	 * order, and this same list instance is handed to the picker.
	 */
	private final List sources = new ArrayList();
	private PermissionManager permissionManager;
	private PickerFragment fragmentManager;
	private PickerFragment.Listener resultListener;

	/**
	 * Static accessor that the anonymous permission callback uses to read the current picker,
	 * which is null after detach.
	 */
	public static final PickerFragment getRequestor(AttachmentManager attachmentManager) {
		return attachmentManager.fragmentManager;
	}

	/**
	 * Builds a callback bound to one source. A source whose getPermission is null is rejected with
	 * IllegalStateException, so only sources that need a permission may reach this method.
	 */
	private final PermissionManager.PermissionCallback createPermissionCallback(final AttachmentSource source) {
		final String permission = source.getPermission();
		if (permission == null) {
			throw new IllegalStateException("Permission should not be null".toString());
		}
		return new PermissionManager.PermissionCallback() {
			@Override // app.permissions.PermissionManager.PermissionCallback
			public String getPermission() {
				return permission;
			}

			@Override // app.permissions.PermissionManager.PermissionCallback
			public Integer getPermissionCode() {
				return source.getPermissionCode();
			}

			// A denial closes the picker if one is attached; nothing is reported to the result
			// listener.
			@Override // app.permissions.PermissionManager.PermissionCallback
			public void onDenied() {
				androidx.fragment.app.DialogFragment dialog = AttachmentManager.getRequestor(AttachmentManager.this);
				if (dialog != null) {
					dialog.dismiss();
				}
			}

			@Override // app.permissions.PermissionManager.PermissionCallback
			public void onDismissed() {
			}

			// A grant launches the source only while a picker is attached, because showSource
			// needs the picker to launch it.
			@Override // app.permissions.PermissionManager.PermissionCallback
			public void onGranted() {
				if (AttachmentManager.getRequestor(AttachmentManager.this) != null) {
					AttachmentManager.this.showSource(source);
				}
			}
		};
	}

	/**
	 * Returns the permission manager or throws IllegalArgumentException with the given message.
	 * setPermissionManager must therefore be called before adding or requesting any source that
	 * has a permission.
	 */
	private final PermissionManager requirePermissionManager(String message) {
		PermissionManager permissionManager = this.permissionManager;
		if (permissionManager == null) {
			throw new IllegalArgumentException(message.toString());
		}
		return permissionManager;
	}

	protected void showSource(AttachmentSource source) {
		Intrinsics.checkNotNullParameter(source, "source");
		PickerFragment pickerFragment = this.fragmentManager;
		if (pickerFragment != null) {
			pickerFragment.launchSource(source);
		}
	}

	/**
	 * The source is stored before the permission check, so it stays in the list even if
	 * requirePermissionManager throws. When a picker is attached, the whole list is pushed to it
	 * again after each add.
	 */
	public final void addSource(AttachmentSource source) {
		Intrinsics.checkNotNullParameter(source, "source");
		this.sources.add(source);
		if (source.getPermission() != null) {
			PermissionManager requirePermissionManager = requirePermissionManager("FragmentManager should not be null");
			requirePermissionManager.checkOrRequestPermission(source.getRequestCode(), createPermissionCallback(source));
		}
		PickerFragment pickerFragment = this.fragmentManager;
		if (pickerFragment != null) {
			pickerFragment.setSources(this.sources);
		}
	}

	/**
	 * Sources sharing the request code are tried in insertion order. With result -1 (RESULT_OK),
	 * the first non-null Uri from parseResult wins and later sources are not asked. With 0
	 * (RESULT_CANCELED), every matching source gets onSelected and null is returned. Any other
	 * code does nothing. Example: two sources with code 5, the first parsing to null and the
	 * second to a Uri, return the second Uri.
	 */
	public final Uri findResultUri(int requestCode, int result, Intent data) {
		Iterable<AttachmentSource> list = this.sources;
		ArrayList arrayList = new ArrayList();
		for (Object obj : list) {
			if (((AttachmentSource) obj).getRequestCode() == requestCode) {
				arrayList.add(obj);
			}
		}
		for (AttachmentSource source : (ArrayList<AttachmentSource>) arrayList) {
			if (result == -1) {
				Uri uriParseResult = source.parseResult(data);
				if (uriParseResult != null) {
					return uriParseResult;
				}
			} else if (result == 0) {
				source.onSelected();
			}
		}
		return null;
	}

	/**
	 * The picker is dismissed in every case, whether or not a Uri was found or a listener is set.
	 */
	public void handleResult(int requestCode, int result, Intent data) {
		Uri uriFindResultUri = findResultUri(requestCode, result, data);
		if (uriFindResultUri != null) {
			PickerFragment.Listener listener = this.resultListener;
			if (listener != null) {
				listener.onUriPicked(uriFindResultUri);
			}
		}
		androidx.fragment.app.DialogFragment dialog = this.fragmentManager;
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * Unlike saveState, this does not null-check the bundle, so a null bundle is passed on to each
	 * source's onRestore.
	 */
	public final void restoreState(Bundle bundle) {
		Iterator it = this.sources.iterator();
		while (it.hasNext()) {
			((AttachmentSource) it.next()).onRestore(bundle);
		}
	}

	public final void saveState(Bundle outState) {
		Intrinsics.checkNotNullParameter(outState, "outState");
		Iterator it = this.sources.iterator();
		while (it.hasNext()) {
			((AttachmentSource) it.next()).onSave(outState);
		}
	}

	/**
	 * An index outside the list throws from getSource. For a source with a permission, this call
	 * only issues the permission request and does not show the source; a source without one is
	 * shown at once.
	 */
	public final void requestSource(int index) {
		AttachmentSource source = getSource(index);
		String permission = source.getPermission();
		if (permission != null) {
			PermissionManager requirePermissionManager = requirePermissionManager("PermissionManager should not be null");
			requirePermissionManager.requestPermission(permission, source.getRequestCode());
		} else {
			showSource(source);
		}
	}

	/**
	 * Keeps the picker for later launches and dismissals and gives it the current sources straight
	 * away.
	 */
	public final void attach(PickerFragment view) {
		Intrinsics.checkNotNullParameter(view, "view");
		this.fragmentManager = view;
		view.setSources(this.sources);
	}

	/**
	 * After detach, showSource, the dismiss in handleResult and both permission callbacks skip
	 * their picker work.
	 */
	public final void detach() {
		this.fragmentManager = null;
	}

	public final void setResultListener(PickerFragment.Listener listener) {
		this.resultListener = listener;
	}

	public final void setPermissionManager(PermissionManager permissionManager) {
		this.permissionManager = permissionManager;
	}

	/**
	 * With zero sources nothing happens. Exactly one source is launched directly, without showing
	 * the dialog. Two or more sources show the dialog under the given tag.
	 */
	public void showSources(PickerFragment picker, androidx.fragment.app.FragmentManager fm, String tag) {
		Intrinsics.checkNotNullParameter(picker, "dialog");
		Intrinsics.checkNotNullParameter(fm, "fragmentManager");
		int size = this.sources.size();
		if (size != 0) {
			if (size != 1) {
				picker.show(fm, tag);
				return;
			}
			picker.launchSource(getSource(0));
		}
	}

	public final AttachmentSource getSource(int index) {
		return (AttachmentSource) this.sources.get(index);
	}
}
