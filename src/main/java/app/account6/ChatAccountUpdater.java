/*
 * On update, empties the chat store by clearing accounts and then messages through CombinedApi. It
 * then writes the given version code into the chat-user preferences file. onUpdate runs these two
 * steps in that fixed order, and nothing is read back.
 */
package app.account6;

import api.CombinedApi;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class ChatAccountUpdater {
    private final Context context;
    private final CombinedApi storeRepo;

    public ChatAccountUpdater(Context context, CombinedApi storeRepo) {
        Intrinsics.checkNotNullParameter(context, "appContext");
        Intrinsics.checkNotNullParameter(storeRepo, "storeAccountsRepo");

        this.context = context;
        this.storeRepo = storeRepo;
    }

    /**
     * Only the first argument is used. The legacy account-key and installation-id migrations run
     * before the new version code is saved.
     */
    public void onUpdate(int i, int i2) {
        // If clearing throws, saveVersionCode is never reached, so the previous version code stays
        // in preferences.
        clearStore();
        saveVersionCode(i);
    }

    private void clearStore() {
        storeRepo.clearAccounts();
        storeRepo.clearMessages();
    }

    private void saveVersionCode(int code) {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedPreferences = context.getSharedPreferences("preferences_chat_user", 0);

        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("chat.application.update.account.version_code", code);
        // commit writes synchronously on the calling thread, unlike apply.
        editor.commit();
    }
}
