/*
 * Carries out a chat screen's navigation actions: opening links in a custom tab, starting intents
 * and the video viewer, showing toasts and asking for permissions. The activity and fragment
 * manager come from the supplied function objects at each use rather than being stored. Permission
 * work goes to a ChatRouter that createRouter builds from the fragment manager and that getRouter
 * reads back. handleIntent and navigateTo share one fallback for when no activity can handle the
 * intent.
 */
package app.chat.navigation;

import Re.g_2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.zalvalin.chat.imageviewer.video.VideoViewerActivity;

import app.functions.a_2;

import kotlin.jvm.internal.l_2;

import intents.ShowErrorAction;
import intents.IntentHelper;

import je.c_2;

import permissions.ChatRouter;
import permission.PermissionRequest;

import app.intent.IntentRouter;

import app.ui.util.ShareIntentsKt;

import lifecycle.LifecycleListener;

public final class ChatNavigator implements IntentRouter, LifecycleListener {

    /**
     * Both showToast overloads delegate here and return its Toast.
     */
    private final LifecycleListener toastView;
    /**
     * Called through d() at every use; the result is never kept in a field.
     */
    private final a_2 getActivity;
    private final a_2 getFragmentManager;
    private final g_2 router;

    public ChatNavigator(LifecycleListener toastView, a_2 getActivity, a_2 getFragmentManager) {
        l_2.e(toastView, "toastView");
        l_2.e(getActivity, "getActivity");
        l_2.e(getFragmentManager, "getFragmentManager");
        this.toastView = toastView;
        this.getActivity = getActivity;
        this.getFragmentManager = getFragmentManager;
        // The lambda passes this navigator to createRouter, which reads the fragment manager from
        // getFragmentManager.
        this.router = c_2.b(() -> {
            return createRouter(this);
        });
    }

    /**
     * Every permission method reaches the router through this cast of the stored value.
     */
    private final ChatRouter getRouter() {
        Object value = this.router.getValue();
        l_2.d(value, "getValue(...)");
        return (ChatRouter) value;
    }

    private static final ChatRouter createRouter(ChatNavigator navigator) {
        return ChatRouter.create((FragmentManager) navigator.getFragmentManager.d());
    }

    @Override
    public void onEvent(int i, PermissionRequest.Callback request) {
        l_2.e(request, "request");
        // The request code and callback are forwarded unchanged to the router.
        getRouter().launchRequest(i, request);
    }

    @Override
    public Toast showToast(String s, boolean b) {
        Toast toast = toastView.showToast(s, b);
        l_2.d(toast, "showToast(...)");
        return toast;
    }

    @Override
    public void handleDeepLink(String url) {
        l_2.e(url, "url");
        // The URL is parsed as given and opened in a custom tab, with this navigator passed along
        // as the router for the helper.
        Context context = (Context) getActivity.d();
        Uri uri = Uri.parse(url);
        l_2.d(uri, "parse(...)");
        IntentHelper.openLinkInCustomTab(context, this, uri);
    }

    @Override
    public void handleIntent(Intent intent) {
        l_2.e(intent, "intent");
        Context activity = (Activity) this.getActivity.d();
        IntentHelper intentHelper = IntentHelper.INSTANCE;
        // The data URI is read before the launch attempt so that the catch block can choose the
        // fallback.
        Uri data = intent.getData();

        try {
            activity.startActivity(intent);
            return;
        } catch (ActivityNotFoundException e) {
            // An intent with no data gets a fixed error toast; an intent with data falls through
            // to sharing that URI.
            if (data == null) {
                this.showToast(2131951964, true);
                return;
            } else {
                String string = activity.getString(2131951966);
                l_2.d(string, "getString(...)");

                // The share offer is labelled with the loaded string and gets a ShowErrorAction
                // bound to this navigator.
                ShareIntentsKt.shareUri(activity, string, data, null, null, new ShowErrorAction(this), 12, null);
            }
        }
    }


    @Override
    public void onText(int i, String permission) {
        l_2.e(permission, "permission");
        // The router takes the permission first and the request code second, the reverse of this
        // method's parameters.
        getRouter().requestPermission(permission, i);
    }

    @Override
    public void navigateTo(String title, String url) {
        l_2.e(title, "title");
        l_2.e(url, "url");
        Context activity = (Activity) this.getActivity.d();
        Uri uri = Uri.parse(url);
        l_2.d(uri, "parse(...)");
        // The video viewer intent is built from the title and parsed URL, then launched with the
        // same not-found fallback as handleIntent.
        Intent intent = VideoViewerActivity.Companion.newIntent(activity, title, uri);
        IntentHelper intentHelper = IntentHelper.INSTANCE;
        Uri data = intent.getData();

        try {
            activity.startActivity(intent);
            return;
        } catch (ActivityNotFoundException e) {
            if (data == null) {
                this.showToast(2131951964, true);
                return;
            } else {
                String string = activity.getString(2131951966);
                l_2.d(string, "getString(...)");

                ShareIntentsKt.shareUri(activity, string, data, null, null, new ShowErrorAction(this), 12, null);
            }
        }
    }

    @Override
    public boolean isSupported(String permission) {
        l_2.e(permission, "permission");
        // The result is whatever the router reports for that permission.
        return getRouter().hasPermission(permission);
    }

    @Override
    public Toast showToast(int res, boolean b) {
        Toast toast = toastView.showToast(res, b);
        l_2.d(toast, "showToast(...)");
        return toast;
    }

}
