/*
 * Builds links into the separate projects app and hands them to a share helper that is limited to
 * that app's packages. If the share fails, it falls back to the app's store listing. Links use the
 * projects scheme and a host formed from the workspace domain. The task-creator link carries a
 * description query parameter, and the overview link carries a project-id path, which copyLink
 * reuses for the clipboard. The single instance holds no state apart from the static package list.
 */
package intents;

import app.ui.util.ShareIntentsKt;

import android.content.Context;
import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class DeepLinks {
   public static final DeepLinks instance = new DeepLinks();
   /**
    * Filled in the static block with the release and debug package names; openDeepLink limits the
    * share to these packages.
    */
   private static final List allowedPackages;

   private DeepLinks() {
   }

   public static final void openTaskCreator(Context context, String domain, String description) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(domain, "domain");
      Intrinsics.checkNotNullParameter(description, "description");
      DeepLinks deepLinks = instance;
      deepLinks.openDeepLink(context, deepLinks.buildTaskCreatorUri(domain, description));
   }

   private final Uri buildTaskCreatorUri(String domain, String description) {
      // appendQueryParameter encodes the description, so spaces or ampersands in it do not break
      // the query.
      Uri uri = this.baseUriBuilder(domain).path("/show_screen/TaskCreator").appendQueryParameter("description", description).build();
      Intrinsics.checkNotNullExpressionValue(uri, "build(...)");
      return uri;
   }

   private final Uri buildOverviewUri(String domain, long projectId) {
      // For project 42 the path becomes /projects/42/overview/summary.
      Uri uri = this.baseUriBuilder(domain).path("/projects/" + projectId + "/overview/summary").build();
      Intrinsics.checkNotNullExpressionValue(uri, "build(...)");
      return uri;
   }

   public static final void openProjectOverview(Context context, String domain, long projectId) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(domain, "domain");
      DeepLinks deepLinks = instance;
      deepLinks.openDeepLink(context, deepLinks.buildOverviewUri(domain, projectId));
   }

   private final Uri.Builder baseUriBuilder(String domain) {
      Uri.Builder schemeBuilder = (new Uri.Builder()).scheme("projects");
      // Locale.US keeps the formatting independent of the device locale. The domain becomes the
      // first host label, so domain team yields a host that starts with team.
      String host = String.format(Locale.US, "%s.workspace.example", Arrays.copyOf(new Object[]{domain}, 1));
      Intrinsics.checkNotNullExpressionValue(host, "format(...)");
      Uri.Builder builder = schemeBuilder.authority(host);
      Intrinsics.checkNotNullExpressionValue(builder, "authority(...)");
      return builder;
   }

   private final void openDeepLink(Context context, Uri deepLink) {
      String title = context.getString(2131951966);
      Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
      // falls back to the store page when the projects app is not installed
      ShareIntentsKt.shareToPackages(context, title, allowedPackages, deepLink, null, null, null, () -> openStoreFallback(context), 56, null);
   }

   private static final Unit openStoreFallback(Context context) {
      instance.openPlayStore(context);
      return Unit.INSTANCE;
   }

   /**
    * Copies the link of the project's overview (the one openProjectOverview opens) to the
    * clipboard.
    */
   public static final void copyLink(Context context, String domain, long projectId) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(domain, "domain");
      String link = instance.buildOverviewUri(domain, projectId).toString();
      android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
      // The domain is used as the clip label and the overview link as the clip text.
      clipboard.setPrimaryClip(android.content.ClipData.newPlainText(domain, link));
   }

   private final void openPlayStore(Context context) {
      // Always opens the release package's listing, never the debug one.
      IntentHelper.openAppStore(context, "com.zalvalin.mobile.projects");
   }

   static {
      allowedPackages = Se.q_2.m(new String[]{"com.zalvalin.mobile.projects", "com.zalvalin.mobile.projects.debug"});
   }
}
