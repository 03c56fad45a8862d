package com.zalvalin.chat.lists;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import adapter.DelegateAdapter;

import com.zalvalin.chat.R;
import com.zalvalin.chat.conversationslist.ConversationViewModel;
import com.zalvalin.chat.main.MainActivity;
import com.zalvalin.chat.testing.SignedInApp;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** The main screen after signing in, and the conversation list of one of its tabs. */
final class MainScreen {
    private MainScreen() {
    }

    /** Signs in as the person with this e-mail, opens the main screen; the list of its tab of this type. */
    static RecyclerView tabList(String email, Class<? extends Fragment> tab) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, SignedInApp.signIn(email)).setup().get();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.requireView().findViewById(R.id.conversations_list_recycler_view);
            }
        }
        throw new AssertionError("no " + tab.getSimpleName());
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
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }
}
