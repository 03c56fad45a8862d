/*
 * Routes Android intents, deep-link strings and named routes, and also receives lifecycle and
 * message callbacks.
 */
package app.intent;

import lifecycle.LifecycleListener;

import android.content.Intent;

import chat2.MessageListener;

public interface IntentRouter extends LifecycleListener, MessageListener {

    void handleIntent(Intent intent);

    void handleDeepLink(String uri);

    void navigateTo(String route, String uri);
}
