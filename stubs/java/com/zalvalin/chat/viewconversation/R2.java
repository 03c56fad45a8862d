package com.zalvalin.chat.viewconversation;

/**
 * Adapter: butterknife's R2 (the constant copy of R for @BindView) that ViewConversationFragment
 * names; each id is the app's own R.id of the same name.
 */
final class R2 {
    private R2() {
    }

    static final class id {
        static final int attachmentButton = com.zalvalin.chat.R.id.attachmentButton;
        static final int container = com.zalvalin.chat.R.id.container;
        static final int empty_state_container = com.zalvalin.chat.R.id.empty_state_container;
        static final int messageBody = com.zalvalin.chat.R.id.messageBody;
        static final int recyclerView = com.zalvalin.chat.R.id.recyclerView;
        static final int reply_container = com.zalvalin.chat.R.id.reply_container;
        static final int scrollDownFab = com.zalvalin.chat.R.id.scrollDownFab;
        static final int sendLayout = com.zalvalin.chat.R.id.sendLayout;
        static final int topProgressBar = com.zalvalin.chat.R.id.topProgressBar;

        private id() {
        }
    }
}
