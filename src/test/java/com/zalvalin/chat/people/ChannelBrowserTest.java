package com.zalvalin.chat.people;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.zalvalin.chat.account.AccountJobsTest;
import com.zalvalin.chat.lanvera.model.ChannelUiModel;
import com.zalvalin.chat.lanvera.view.LanveRaActivity;
import com.zalvalin.chat.testing.SignedInApp;
import com.zalvalin.chat.testing.StandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** P7: the channel browser lists the server's channels, joins one and leaves it again. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = AccountJobsTest.AccountService.class)
public class ChannelBrowserTest {

    @BeforeClass
    public static void startServer() {
        StandIn.url();
    }

    @Test
    public void joinsAndLeavesAChannel() throws Exception {
        String ada = StandIn.accessToken("ada@example.test");
        long id = ConversationMembersTest.post(ada, "chat/v7/conversations.json",
                "{\"type\":\"public\",\"title\":\"browse-p7\",\"people\":[]}").get("roomId").getAsLong();
        SignedInApp.signIn("cleo@example.test");
        String cleo = StandIn.accessToken("cleo@example.test");
        LanveRaActivity browser = Robolectric.buildActivity(LanveRaActivity.class,
                LanveRaActivity.Companion.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView list = browser.findViewById(com.zalvalin.chat.R.id.list);

        assertTrue(PeoplePickerTest.await(() -> row(list, "browse-p7") != null && !row(list, "browse-p7").isMember()));
        button(list, "browse-p7").performClick();
        assertTrue(PeoplePickerTest.await(() -> isMember(cleo, id)));

        // The joined row's button asks to leave; the positive answer leaves.
        assertTrue(PeoplePickerTest.await(() -> row(list, "browse-p7").isMember()));
        button(list, "browse-p7").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) browser.getSupportFragmentManager().findFragmentByTag("tag.confirm.leaving.channel");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(PeoplePickerTest.await(() -> !isMember(cleo, id)));
        // The list is read again after the leave; the row then shows her out.
        assertTrue(PeoplePickerTest.await(() -> row(list, "browse-p7") != null && !row(list, "browse-p7").isMember()));
    }

    private static ChannelUiModel row(RecyclerView list, String name) {
        if (list.getAdapter() == null) {
            return null;
        }
        for (Object item : ((adapter.DelegateAdapter) list.getAdapter()).getItems()) {
            if (item instanceof ChannelUiModel && name.equals(((ChannelUiModel) item).getName())) {
                return (ChannelUiModel) item;
            }
        }
        return null;
    }

    private static View button(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (((adapter.DelegateAdapter) list.getAdapter()).getItems().get(list.getChildAdapterPosition(child)) == row(list, name)) {
                return child.findViewById(2131362232);
            }
        }
        throw new AssertionError("no row for " + name);
    }

    private static boolean isMember(String token, long id) {
        for (JsonElement c : ConversationMembersTest.get(token, "chat/v7/channels.json").getAsJsonArray("channels")) {
            if (c.getAsJsonObject().get("id").getAsLong() == id) {
                return c.getAsJsonObject().get("isMember").getAsBoolean();
            }
        }
        return false;
    }
}
