/*
 * Subclasses pick the empty-screen detail string for guest or regular users; updateDetail puts
 * that text into the inherited detail view.
 */
package com.zalvalin.chat.conversationslist;

import androidx.annotation.StringRes;

import com.zalvalin.chat.common.empty.EmptyScreenHelper;

public abstract class ConversationsEmptyState extends EmptyScreenHelper {
    void updateDetail(boolean isGuest) {
        emptyStateDetail.setText(getDetailMessage(isGuest));
    }

    @StringRes
    protected abstract int getDetailMessage(boolean isGuestUser);
}
