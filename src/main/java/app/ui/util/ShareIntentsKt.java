/*
 * Opens a uri in another app. shareToPackages builds launch intents for the named packages that
 * have one, while shareUri queries the activities that resolve an ACTION_VIEW of the uri, leaving
 * out the packages from getDebugPackageNames. Both paths go through shareOrFallback and then
 * startChooser. When no intent was found and MediaUris.isHttpUri accepts the uri, shareOrFallback
 * first retries with every activity that views an https uri. startChooser calls onError for an
 * empty list, starts a single intent directly, and puts two or more behind a system chooser. A
 * failed start becomes onError, and onOpenSuccess runs only after startActivity returns.
 */
package app.ui.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import app.files.MediaUris;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import Se.q_2;

import xg.n_2;

public abstract class ShareIntentsKt {
    /**
     * Keeps the activities resolved with MATCH_DEFAULT_ONLY that the predicate accepts. Each one
     * is turned into an explicit ACTION_VIEW intent for that activity. Only the component and the
     * query intent's data and extras are set on the new intents.
     */
    private static final List<Intent> queryShareTargets(PackageManager packageManager, Intent intent, Function1 predicate) {
        // MATCH_DEFAULT_ONLY keeps only activities that declare CATEGORY_DEFAULT, which are the
        // ones an implicit startActivity could reach.
        Iterable iterable = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        Intrinsics.checkNotNullExpressionValue(iterable, "queryIntentActivities(...)");
        ArrayList list = new ArrayList();
        Iterator iterator = iterable.iterator();

        while (iterator.hasNext()) {
            Object element = iterator.next();
            ResolveInfo it = (ResolveInfo) element;

            // The first pass filters with the predicate and keeps the package manager's order. The
            // second pass below maps each kept entry to exactly one intent, so the result has one
            // intent per accepted activity.
            if (((Boolean) predicate.invoke(it)).booleanValue()) {
                list.add(element);
            }
        }

        ArrayList list1 = new ArrayList(q_2.u(list, 10));
        iterator = list.iterator();

        while (iterator.hasNext()) {
            ResolveInfo it = (ResolveInfo) iterator.next();
            Intent builtIntent = new Intent(Intent.ACTION_VIEW);
            String packageName = it.activityInfo.packageName;
            String className = it.activityInfo.name;
            ComponentName componentName = new ComponentName(packageName, className);
            builtIntent.setComponent(componentName);
            Uri data = intent.getData();
            builtIntent.setData(data);
            Bundle intentExtras = intent.getExtras();
            // getExtras is null when the query intent carries no extras, and addExtras then leaves
            // the new intent unchanged.
            addExtras(builtIntent, intentExtras);
            list1.add(builtIntent);
        }

        return list1;
    }

    private static final List<Intent> buildFallbackIntents(Context context, Uri uri) {
        PackageManager packageManager = context.getPackageManager();
        Intrinsics.checkNotNullExpressionValue(packageManager, "getPackageManager(...)");
        // The query uses an https uri with an empty scheme-specific part, so only activities whose
        // filters accept https without a particular host or path match.
        Uri fallbackUri = Uri.fromParts("https", "", null);
        Intent intent = new Intent(Intent.ACTION_VIEW, fallbackUri);
        // isAnyActivity accepts every result, so unlike shareUri no package is excluded here.
        List<Intent> targetIntents = queryShareTargets(packageManager, intent, info -> isAnyActivity((ResolveInfo) info));

        Iterator<Intent> iterator = targetIntents.iterator();
        while (iterator.hasNext()) {
            Intent next = iterator.next();
            // Each intent keeps its explicit component but now carries the real uri in place of
            // the query uri.
            next.setData(uri);
        }

        return targetIntents;
    }

    private static final boolean isAnyActivity(ResolveInfo info) {
        Intrinsics.checkNotNullParameter(info, "it");
        return true;
    }

    /**
     * Packages with no launch intent, for example ones not installed, are skipped: packages [a, b]
     * with only b launchable give a one-element list.
     */
    private static final List<Intent> buildLaunchIntents(PackageManager packageManager, Uri uri, List<String> packagesToInclude, Bundle bundle, Integer intentFlags) {
        List<Intent> intents = new ArrayList();
        Iterator<String> iterator = packagesToInclude.iterator();

        while (iterator.hasNext()) {
            String next = iterator.next();
            Intent intent = packageManager.getLaunchIntentForPackage(next);

            if (intent != null) {
                intent.setData(uri);
                addExtras(intent, bundle);
                // addFlags ORs these flags into the ones the launch intent already has.
                if (intentFlags != null) intent.addFlags(intentFlags);
            } else {
                intent = null;
            }

            if (intent != null) intents.add(intent);
        }

        return intents;
    }

    /**
     * shareUri passes this list to queryExcludingPackages, so neither entry is offered as a
     * target.
     */
    public static final List<String> getDebugPackageNames(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        String currentPackageName = context.getPackageName();
        Intrinsics.checkNotNullExpressionValue(currentPackageName, "getPackageName(...)");

        String mainPackageName = n_2.y0(currentPackageName, ".debug");
        String debugPackageName = mainPackageName + ".debug";

        // Both the main app and the debug app should be excluded.
        String[] packages = new String[2];
        packages[0] = mainPackageName;
        packages[1] = debugPackageName;

        return q_2.m(packages);
    }

    /**
     * Builds launch intents for the given packages and opens one of them with the given [uri]
     *
     * @param title             The title for the app "chooser" dialog.
     * @param packagesToInclude Names of packages to target. Only intents with a packageName
     *                          in this list will be present in the "chooser" dialog
     * @param uri               The uri set as data on each launch intent
     * @param widgetExtras      Extra data sent along with the intent.
     * @param intentFlags       Flags added to each launch intent.
     */
    public static final void shareToPackages(Context context, String title, List<String> packagesToInclude, Uri uri, Bundle widgetExtras, Integer intentFlags, Function0 onOpenSuccess, Function0 onError) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(packagesToInclude, "packagesToInclude");
        Intrinsics.checkNotNullParameter(uri, "uri");
        PackageManager packageManager = context.getPackageManager();
        Intrinsics.checkNotNullExpressionValue(packageManager, "getPackageManager(...)");
        // The fallback in shareOrFallback is reached only when none of the listed packages gave a
        // launch intent and the uri passes MediaUris.isHttpUri.
        List<Intent> intents = buildLaunchIntents(packageManager, uri, packagesToInclude, widgetExtras, intentFlags);
        shareOrFallback(context, title, intents, uri, onOpenSuccess, onError);
    }

    /**
     * Each set bit of defaultsMask replaces one trailing argument with null: 8 for widgetExtras,
     * 16 for intentFlags, 32 for onOpenSuccess and 64 for onError. For example, mask 40 nulls
     * widgetExtras and onOpenSuccess; marker is ignored.
     */
    public static void shareToPackages(Context context, String title, List<String> packagesToInclude, Uri uri, Bundle widgetExtras, Integer intentFlags, Function0 onOpenSuccess, Function0 onError, int defaultsMask, Object marker) {
        if ((defaultsMask & 8) != 0) {
            widgetExtras = null;
        }
        if ((defaultsMask & 16) != 0) {
            intentFlags = null;
        }
        if ((defaultsMask & 32) != 0) {
            onOpenSuccess = null;
        }
        if ((defaultsMask & 64) != 0) {
            onError = null;
        }
        shareToPackages(context, title, packagesToInclude, uri, widgetExtras, intentFlags, onOpenSuccess, onError);
    }

    /**
     * Queries apps capable of handling the given [uri] and opens one of them
     *
     * @param title        The title for the app "chooser" dialog.
     * @param widgetExtras Extra data sent along with the intent.
     */
    public static final void shareUri(Context context, String title, Uri uri, Bundle widgetExtras, Function0 onOpenSuccess, Function0 onError) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intent uriIntent = new Intent(Intent.ACTION_VIEW, uri);
        // Extras go on the query intent so that queryShareTargets copies them, through getExtras,
        // onto every explicit intent it builds.
        addExtras(uriIntent, widgetExtras);
        PackageManager packageManager = context.getPackageManager();
        Intrinsics.checkNotNullExpressionValue(packageManager, "getPackageManager(...)");
        List<String> debugAppPackageNames = getDebugPackageNames(context);
        List<Intent> intents = queryExcludingPackages(packageManager, uriIntent, debugAppPackageNames);
        shareOrFallback(context, title, intents, uri, onOpenSuccess, onError);
    }

    /**
     * Same mask scheme with shifted bits: 4 for widgetExtras, 8 for onOpenSuccess and 16 for
     * onError; mask 12 nulls widgetExtras and onOpenSuccess.
     */
    public static void shareUri(Context context, String title, Uri uri, Bundle widgetExtras, Function0 onOpenSuccess, Function0 onError, int defaultsMask, Object marker) {
        if ((defaultsMask & 4) != 0) {
            widgetExtras = null;
        }
        if ((defaultsMask & 8) != 0) {
            onOpenSuccess = null;
        }
        if ((defaultsMask & 16) != 0) {
            onError = null;
        }
        shareUri(context, title, uri, widgetExtras, onOpenSuccess, onError);
    }

    private static final Intent addExtras(Intent intent, Bundle bundle) {
        return bundle != null ? intent.putExtras(bundle) : null;
    }

    /**
     * The intents returned are explicit ACTION_VIEW intents whatever the given intent's action
     * was.
     */
    public static final List<Intent> queryExcludingPackages(PackageManager packageManager, Intent intent, List<String> packagesToExclude) {
        Intrinsics.checkNotNullParameter(packageManager, "<this>");
        Intrinsics.checkNotNullParameter(intent, "intent");
        Intrinsics.checkNotNullParameter(packagesToExclude, "packagesToExclude");
        return queryShareTargets(packageManager, intent, info -> isNotExcluded(packagesToExclude, (ResolveInfo) info));
    }

    private static final boolean isNotExcluded(List packagesToExclude, ResolveInfo info) {
        Intrinsics.checkNotNullParameter(info, "it");
        // Exclusion is an exact match on the resolved activity's package name.
        return !packagesToExclude.contains(info.activityInfo.packageName);
    }

    /**
     * Try to open the [uri] with one of the [intents] available in the current [Context].
     * Falls back to [buildFallbackIntents] when there are no [intents] and the [uri] is an http uri
     */
    private static final void shareOrFallback(Context context, String title, List<Intent> intents, Uri uri, Function0 onOpenSuccess, Function0 onError) {
        // An empty list with a uri that MediaUris.isHttpUri rejects goes on to startChooser
        // unchanged and ends in onError.
        if (intents.isEmpty() && MediaUris.isHttpUri(uri)) {
            intents = (List<Intent>) buildFallbackIntents(context, uri);
        }

        startChooser(context, title, (List<Intent>) intents, onOpenSuccess, onError);
    }

    public static final void startChooser(Context context, String title, List<Intent> intents, Function0 onOpenSuccess, Function0 onError) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(intents, "intents");

        // Nothing is started and onOpenSuccess is never called for an empty list; onError is
        // optional.
        if (intents.isEmpty()) {
            if (onError != null) onError.invoke();
            return;
        }

        if (intents.size() == 1) {
            // A single target is started directly without a chooser, so title goes unused.
            Intent intent = (Intent) q_2.b0(intents);
            startActivitySafely(context, intent, onOpenSuccess, onError);
        } else {
            Intent fallback = (Intent) q_2.b0(intents);
            Intent chooser = Intent.createChooser(fallback, title);

            // The list from q_2.V(intents, 1) rides along as EXTRA_INITIAL_INTENTS, which the
            // chooser shows as extra choices next to the apps resolved for its target intent.
            Parcelable[] elements = (Parcelable[]) q_2.V(intents, 1).toArray(new Intent[0]);
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, elements);
            Intrinsics.checkNotNull(chooser);
            startActivitySafely(context, chooser, onOpenSuccess, onError);
        }

    }

    private static final void startActivitySafely(Context context, Intent intent, Function0 onOpenSuccess, Function0 onError) {
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // Any Exception from startActivity, such as ActivityNotFoundException, is caught here,
            // so callers see it only as onError.
            wh.a_2.a.v(e, "Failed to open activity for Intent");
            if (onError != null) onError.invoke();
            return;
        }

        // startActivity returning means the start was dispatched; with a chooser this runs before
        // the user picks an app.
        if (onOpenSuccess != null) onOpenSuccess.invoke();
    }
}
