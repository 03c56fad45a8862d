/*
 * Static helpers that build and launch intents. They check incoming extras, build intents for the
 * launcher, login, email and conversation screens, and open links in custom tabs, store pages and
 * plain URIs. Two launchers catch ActivityNotFoundException and try a second route. Custom tabs
 * fall back to a share chooser that reports failure through ShowErrorAction, and the store's
 * market link falls back to the web listing. requireArgs is the shared check behind
 * getRequiredExtras and works on any Bundle.
 */
package intents;

import app.ui.util.ShareIntentsKt;
import app.ui.util.ThemeUtils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityOptionsCompat;

import app.text.util.SafeStrings;
import app.util.RecyclerViewUtil;

import com.zalvalin.chat.createconversation.CreateConversationActivity;
import com.zalvalin.chat.launcher.ChatLauncherActivity;
import com.zalvalin.chat.login.LoginActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.Set;

import transition.RevealExtras;

import lifecycle.LifecycleListener;

public final class IntentHelper {
   public static final IntentHelper INSTANCE = new IntentHelper();

   private IntentHelper() {
   }

   /**
    * Fails with NullPointerException when the intent has no extras at all, before any key is
    * checked. Otherwise it defers to requireArgs with a copy of the key array.
    */
   public static final Bundle getRequiredExtras(Intent intent, String... keys) {
      Intrinsics.checkNotNullParameter(intent, "intent");
      Intrinsics.checkNotNullParameter(keys, "keys");
      Bundle extras = intent.getExtras();
      Intrinsics.checkNotNull(extras);
      return requireArgs(extras, (String[])Arrays.copyOf(keys, keys.length));
   }

   /**
    * Checks keys in the given order and stops at the first absent one. With keys a and b and a
    * bundle holding only a, the message names b. An empty key list passes and returns the same
    * bundle. Presence is judged by key, so a key mapped to null counts as present.
    */
   public static final Bundle requireArgs(Bundle args, String... requiredKeys) {
      Intrinsics.checkNotNullParameter(args, "args");
      Intrinsics.checkNotNullParameter(requiredKeys, "requiredKeys");
      Set presentKeys = args.keySet();
      String missingKey = null;
      String[] keys = requiredKeys;
      int count = requiredKeys.length;

      boolean allPresent = true;
      for(int index = 0; index < count; ++index) {
         String key = keys[index];
         if (!presentKeys.contains(key)) {
            allPresent = false;
            missingKey = key;
            break;
         }
      }

      if (allPresent) {
         return args;
      } else {
         String message = "Required argument missing: '" + missingKey + "'";
         throw new IllegalArgumentException(message.toString());
      }
   }

   private final Intent createConversationIntent(Context context) {
      return new Intent(context, CreateConversationActivity.class);
   }

   public static final Intent launcherIntent(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      return new Intent(context, ChatLauncherActivity.class);
   }

   public static final Intent loginIntent(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intent intent = new Intent(context, LoginActivity.class);
      intent.addFlags(335577088);
      return intent;
   }

   public static final Intent emailChooserIntent(String chooserTitle, String emailTo, String subject, String body) {
      Intrinsics.checkNotNullParameter(chooserTitle, "chooserTitle");
      Uri uri = Uri.fromParts("mailto", SafeStrings.toStringOrEmpty(emailTo), null);
      // SENDTO with a mailto URI limits handlers to apps that accept mail addresses. Subject and
      // body are added even when they are null.
      Intent intent = new Intent("android.intent.action.SENDTO", uri);
      intent.putExtra("android.intent.extra.SUBJECT", subject);
      intent.putExtra("android.intent.extra.TEXT", body);
      // The chooser wraps the send intent, so the user picks an app under chooserTitle each time.
      Intent chooser = Intent.createChooser(intent, chooserTitle);
      Intrinsics.checkNotNullExpressionValue(chooser, "createChooser(...)");
      return chooser;
   }

   public static final void openLinkInCustomTab(Context activityContext, LifecycleListener view, Uri uri) {
      Intrinsics.checkNotNullParameter(activityContext, "activityContext");
      Intrinsics.checkNotNullParameter(view, "view");
      Intrinsics.checkNotNullParameter(uri, "uri");
      RecyclerViewUtil themeUtil = RecyclerViewUtil.INSTANCE;
      Resources.Theme theme = activityContext.getTheme();
      Intrinsics.checkNotNullExpressionValue(theme, "getTheme(...)");
      // The toolbar colour comes from the caller's theme, so the tab matches the screen that
      // opened it.
      int toolbarColor = themeUtil.resolveThemeAttribute(theme, 2130968899);
      CustomTabColorSchemeParams colorParams = (new CustomTabColorSchemeParams.Builder()).setToolbarColor(toolbarColor).build();
      Intrinsics.checkNotNullExpressionValue(colorParams, "build(...)");
      CustomTabsIntent customTabsIntent = (new CustomTabsIntent.Builder()).setDefaultColorSchemeParams(colorParams).build();
      Intrinsics.checkNotNullExpressionValue(customTabsIntent, "build(...)");

      try {
         customTabsIntent.launchUrl(activityContext, uri);
      } catch (ActivityNotFoundException e) {
         // no browser handles custom tabs: fall back to a chooser, showing an error if nothing opens it
         String title = activityContext.getString(2131951966);
         Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
         ShareIntentsKt.shareUri(activityContext, title, uri, null, null, new ShowErrorAction(view), 12, null);
      }

   }

   public static final void startCreateConversation(Activity activity, View sharedElement) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      Intrinsics.checkNotNullParameter(sharedElement, "sharedElement");
      IntentHelper helper = INSTANCE;
      Intent intent = helper.createConversationIntent(activity);
      // Adds reveal extras built from a theme colour and a drawable resource, for the target
      // screen to read.
      RevealExtras.put(intent, ThemeUtils.resolveThemeInt(activity.getTheme(), 2130968919), 2131231023);
      // The transition name must match the one set on the target screen's view, or the
      // shared-element animation does not connect.
      ActivityOptionsCompat transition = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedElement, "create_conversation_transition");
      Intrinsics.checkNotNullExpressionValue(transition, "makeSceneTransitionAnimation(...)");
      ActivityOptionsCompat options = transition;
      activity.startActivity(intent, options.toBundle());
   }

   public static final void openAppStore(Context context, String appPackageName) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(appPackageName, "appPackageName");

      try {
         // Tries the store app's market URI first.
         Uri uri = Uri.parse("market://details?id=" + appPackageName);
         context.startActivity(new Intent("android.intent.action.VIEW", uri));
      } catch (ActivityNotFoundException e) {
         // Reached only when nothing handles the market URI. This second launch has no catch of
         // its own, so its ActivityNotFoundException reaches the caller.
         Uri webUri = Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName);
         context.startActivity(new Intent("android.intent.action.VIEW", webUri));
      }

   }

   public static final void openUri(Context context, Uri uri) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(uri, "uri");
      // No fallback here: if no activity handles the URI, startActivity throws
      // ActivityNotFoundException to the caller.
      context.startActivity(new Intent("android.intent.action.VIEW", uri));
   }
}
