package com.zalvalin.chat.lists;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import adapter.DelegateAdapter;

import com.zalvalin.chat.R;
import com.zalvalin.chat.conversationslist.ConversationViewModel;
import com.zalvalin.chat.main.MainActivity;
import com.zalvalin.chat.testing.SignedInApp;
import com.zalvalin.chat.viewconversation.ViewConversationActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The main screen after signing in, and the conversation list of one of its tabs. */
public final class MainScreen {
    /** The main screen tabList built last. */
    private static ActivityController<MainActivity> main;

    private MainScreen() {
    }

    /** Signs in as the person with this e-mail, opens the main screen; the list of its tab of this type. */
    public static RecyclerView tabList(String email, Class<? extends Fragment> tab) throws Exception {
        main = Robolectric.buildActivity(MainActivity.class, SignedInApp.signIn(email)).setup();
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.requireView().findViewById(R.id.conversations_list_recycler_view);
            }
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    /** Taps the conversation's row in the main screen's list; the conversation screen built from the intent the app starts, over the main screen. */
    public static ActivityController<ViewConversationActivity> open(RecyclerView list, long conversation) throws InterruptedException {
        View[] row = new View[1];
        await(() -> (row[0] = row(list, conversation)) != null);
        row[0].performClick();
        Intent open = SignedInApp.nextStartedActivity();
        main.pause().stop();
        return Robolectric.buildActivity(ViewConversationActivity.class, open).setup();
    }

    /** Back from the conversation screen to the main screen. */
    public static void back(ActivityController<ViewConversationActivity> screen) {
        screen.pause();
        main.restart().resume();
        screen.stop().destroy();
    }

    /** The view of the conversation's row in the list; null while the list shows none. */
    public static View row(RecyclerView list, long conversation) {
        List<?> items = items(list);
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof ConversationViewModel && ((ConversationViewModel) items.get(i)).getConversationId() == conversation) {
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                return holder == null ? null : holder.itemView;
            }
        }
        return null;
    }

    static List<?> items(RecyclerView list) {
        return ((DelegateAdapter) list.getAdapter()).getItems();
    }

    /** The conversation rows shown, in order. */
    static List<ConversationViewModel> rows(RecyclerView list) {
        List<ConversationViewModel> rows = new ArrayList<>();
        for (Object item : items(list)) {
            if (item instanceof ConversationViewModel) rows.add((ConversationViewModel) item);
        }
        return rows;
    }

    /** Runs the main looper, its clock going on, until the condition holds (at most ~20 s). */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }
}
