package actions;

import android.app.Activity;

import androidx.core.app.ActivityOptionsCompat;

import app.cards.ChatMessageItem;
import app.chat.messageactions.MessageItemListener;
import app.ui.util.KeyboardUtils;

/**
 * Taps on a message row of a conversation screen: the tap takes the focus off the composer, so
 * the keyboard goes away and the list can be read.
 */
public class ActivityActionListener implements MessageItemListener {

    private final Activity activity;

    public ActivityActionListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(ChatMessageItem item, ActivityOptionsCompat options) {
        KeyboardUtils.hideKeyboard(activity);
    }
}
