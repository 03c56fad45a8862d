// Stand-in: the push token source of Firebase Cloud Messaging (FCM). On a device, FCM (Google Play
// services) gives the app a token and tells the app's FirebaseMessagingService.onNewToken; here
// there is no Play services and no Firebase project. This stand-in is only the token source that
// FirebaseMessaging.getToken() reads (Firebase's own extension point for it,
// FirebaseInstanceIdInternal, registered by PushTokenSourceRegistrar): one token per app install,
// kept in the app's preferences. Sending pushes is not stood in: the host plays a push by handing
// a RemoteMessage to the messaging service.
package com.zalvalin.chat.stub.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PushTokenSource implements FirebaseInstanceIdInternal {

    private static final String PREFS = "push_token_source";
    private static final String KEY_TOKEN = "token";

    private final SharedPreferences preferences;
    private final List<NewTokenListener> listeners = new CopyOnWriteArrayList<>();

    PushTokenSource(Context context) {
        this.preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public String getId() {
        return getToken();
    }

    @Override
    public synchronized String getToken() {
        String token = preferences.getString(KEY_TOKEN, null);
        if (token == null) {
            token = "stand-in-" + UUID.randomUUID();
            preferences.edit().putString(KEY_TOKEN, token).apply();
            for (NewTokenListener listener : listeners) {
                listener.onNewToken(token);
            }
        }
        return token;
    }

    @Override
    public Task<String> getTokenTask() {
        return Tasks.forResult(getToken());
    }

    @Override
    public synchronized void deleteToken(String senderId, String scope) {
        preferences.edit().remove(KEY_TOKEN).apply();
    }

    @Override
    public void addNewTokenListener(NewTokenListener listener) {
        listeners.add(listener);
    }
}
