package app.dnd.ui;

import com.zalvalin.chat.R;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.ui.util.FragmentHelpers;

import dialog.ConfirmDialogFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Builds and shows the confirm dialog for turning do-not-disturb off. findOrCreateDialog looks for
 * a fragment under a fixed tag and creates one from string resources only when none exists.
 * showDialog then shows that dialog under the caller's tag unless it is already added.
 */
public final class DeactivateDndDialogs {
    public static final DeactivateDndDialogs INSTANCE = new DeactivateDndDialogs();

    private DeactivateDndDialogs() {
    }

    public static final ConfirmDialogFragment findOrCreateDialog(FragmentManager fragmentManager, final Context context) {
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        Intrinsics.checkNotNullParameter(context, "context");
        // The lookup always uses "tag_confirm_deactivate_dnd", while showDialog shows the dialog
        // under the tag it is given. A later lookup therefore finds the shown dialog only when
        // callers pass that same tag.
        final Fragment fragment = FragmentHelpers.findFragmentOrDefault(fragmentManager, "tag_confirm_deactivate_dnd", () -> {
            return createDialog(context);
        });
        Intrinsics.checkNotNullExpressionValue(fragment, "findFragmentByTagOrCreate(...)");
        return (ConfirmDialogFragment)fragment;
    }

    private static final ConfirmDialogFragment createDialog(Context context) {
        ConfirmDialogFragment.Companion companion = ConfirmDialogFragment.Companion;
        String title = context.getString(R.string.deactivateDndTitle);
        String message = context.getString(R.string.deactivateDndMessage);
        Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
        String confirmLabel = context.getString(R.string.deactivateDndButton);
        Intrinsics.checkNotNullExpressionValue(confirmLabel, "getString(...)");
        // no extras, and the default request code
        return ConfirmDialogFragment.newInstanceWithExtras(title, message, confirmLabel,
                context.getString(R.string.cancel), null, -1);
    }

    public static final ConfirmDialogFragment showDialog(FragmentManager fragmentManager, Context context, String tag) {
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(tag, "tag");
        ConfirmDialogFragment dialog = findOrCreateDialog(fragmentManager, context);
        // Showing a fragment that is already added would attach it twice, so a repeated call while
        // the dialog is up just returns it.
        if (!dialog.isAdded()) {
            dialog.show(fragmentManager, tag);
        }

        return dialog;
    }
}
