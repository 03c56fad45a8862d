/*
 * Shows the member list of one conversation by hosting a ConversationPeopleFragment built for a
 * conversation id passed in the launching intent. Callers build the intent with newIntent, and
 * onCreate reads the id back with readArguments. When the id is missing, onCreate shows an error
 * toast and finishes instead of building the screen. The toolbar title lives in a custom TextView,
 * so setTitle writes there rather than to the default action bar title.
 */
package com.zalvalin.chat.people.peopleinroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.fragment.app.Fragment;

import com.zalvalin.chat.R;

import app.ui2.BaseInsetsActivity;
import conversation.people.ConversationPeopleFragment;
import logging.Logger;

public class PeopleInConversationActivity extends BaseInsetsActivity {

    private static final String ARG_CONVERSATION_ID = "arg_conversation_id";

    /**
     * -1 marks that no id has been read; readArguments rejects it, so createFragment only runs
     * with an id taken from the intent.
     */
    private long conversationId = -1;
    private TextView titleView;

    /**
     * Does nothing until onCreate has looked up titleView, so any earlier call is dropped.
     */
    @Override public void setTitle(CharSequence title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override public ViewGroup getWindowInsetsRootView() {
        return findViewById(R.id.main_content);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment);

        try {
            readArguments();
        } catch (IllegalStateException e) {
            // Returns before any view setup, so no fragment is created for an invalid id.
            showConversationNotFound(e);
            finish();

            return;
        }

        titleView = findViewById(R.id.toolbar_title);
        setTitle(getString(R.string.members));
        setupToolbar(R.id.toolbar);
        enableHomeUp();
        hideSwitcher();

        // Must come after readArguments, because createFragment reads conversationId.
        findOrCreateFragment(this::createFragment);
    }

    private void hideSwitcher() {
        ViewSwitcher viewSwitcher = findViewById(R.id.title_actions_switcher);
        viewSwitcher.setVisibility(View.GONE);
    }

    private Fragment createFragment() {
        return ConversationPeopleFragment.newInstance(conversationId);
    }

    public static Intent newIntent(Context context, long conversationId) {
        Intent intent = new Intent(context, PeopleInConversationActivity.class);
        intent.putExtra(ARG_CONVERSATION_ID, conversationId);
        return intent;
    }

    private void readArguments() {
        Bundle arguments = getIntent().getExtras();

        if (arguments == null) {
            String className = getClass().getSimpleName();
            throw new IllegalArgumentException(String.format("%s must have arguments. Use %s#newIntent(Context, Long)", className,
                    className));
        }

        // A missing key yields the -1 default, which the next check turns into an
        // IllegalStateException.
        conversationId = arguments.getLong(ARG_CONVERSATION_ID, -1);

        if (conversationId == -1) {
            throw new IllegalStateException("Cannot show the people for a conversation with id of -1");
        }
    }

    private void showConversationNotFound(Exception e) {
        Logger.error(e, "Conversation not found");
        // Uses the application context because this activity finishes right after the toast is
        // shown.
        Toast.makeText(getApplicationContext(), R.string.conversation_error_not_found, Toast.LENGTH_SHORT).show();
    }
}
