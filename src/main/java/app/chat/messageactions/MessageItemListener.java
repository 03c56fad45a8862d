package app.chat.messageactions;

import androidx.core.app.ActivityOptionsCompat;

import app.cards.ChatMessageItem;

/**
 * Taps on a message row, passed on by MessageActionsPresenter.
 */
public interface MessageItemListener {
    void onItemClick(ChatMessageItem item, ActivityOptionsCompat options);
}
