/*
 * Hosts one conversation screen and picks its fragment from intent extras: a conversation id, with
 * an optional message id, or, when that id is missing, a person id. The static builders write
 * those extras, and onCreate binds the views, reads the extras and then sets the title and the
 * fragment. The fragment reports back through the host and selection callbacks. These update the
 * title, the indicator and the status/subtitle switcher, and they store new ids both in the fields
 * and in the launching intent.
 */
package com.zalvalin.chat.viewconversation;

import app.ui2.BaseInsetsActivity;

import intents.IntentHelper;

import chat3.SearchViewProvider;

import app.status.StatusUiModel;

import app.ui.util.ViewAnimations;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.zalvalin.chat.R;
import com.zalvalin.chat.ui.ChatSearchView;
import com.zalvalin.chat.ui.StatusIndicatorView;

public class ViewConversationActivity extends BaseInsetsActivity
    implements ConversationHost, SearchViewProvider,
    ViewConversationFragment.ConversationSelectionListener {
    @BindView(R.id.online_status_indicator)
    StatusIndicatorView onlineStatusIndicator;

    @BindView(R.id.title)
    TextView titleView;

    @BindView(R.id.subtitle)
    TextView subtitleView;

    @BindView(R.id.search_view)
    ChatSearchView searchView;

    @BindView(R.id.status_subtitle_switcher)
    ViewSwitcher statusSubtitleSwitcher;

    @BindView(R.id.status_emoji)
    TextView statusEmoji;

    @BindView(R.id.status_text)
    TextView statusText;

    @BindView(R.id.status_date)
    TextView statusDate;

    @BindView(R.id.main_content)
    FrameLayout mainContent;

    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    /**
     * Assigned in onCreate and used by the title click handler, so the click listener must not
     * fire before onCreate has run.
     */
    private ViewConversationFragment conversationFragment;
    private long conversationId;
    private long messageId;
    private String conversationTitle;
    private long personId;

    /**
     * Sets the -1 sentinel that onCreate compares against, so the fields read as missing until
     * readArguments runs.
     */
    public ViewConversationActivity() {
        conversationId = -1L;
        personId = -1L;
    }

    /**
     * Makes the switcher visible (0 is View.VISIBLE) and then selects child i. Callers use child 0
     * for the query subtitle and child 1 for the status row.
     */
    private void showStatusChild(int i) {
        statusSubtitleSwitcher.setVisibility(0);
        statusSubtitleSwitcher.setDisplayedChild(i);
    }

    private Fragment createConversationFragment() {
        // messageId is -1 when the launching intent carried no message extra.
        return ViewConversationFragment.newInstanceForConversation(conversationId, messageId);
    }

    private Fragment createPersonFragment() {
        return ViewConversationFragment.newInstanceForPerson(personId);
    }

    private void onTitleClick(View view) {
        conversationFragment.openPersonProfile();
    }

    /**
     * A conversation id of 0 is stored as -1, so onCreate treats it as missing and falls back to
     * the person fragment. For example, createConversationIntent(ctx, 0) puts -1 and
     * createConversationIntent(ctx, 42) puts 42.
     */
    public static Intent createConversationIntent(Context context, long conversationId) {
        Intent intent = new Intent(context, ViewConversationActivity.class);
        intent.putExtra("arg_conversation_id", normalizeId(conversationId));
        return intent;
    }

    /**
     * The message id is stored as given, without the 0-to-missing normalization applied to the
     * conversation id.
     */
    public static Intent createMessageIntent(Context context, long conversationId, long messageId) {
        Intent intent = createConversationIntent(context, conversationId);
        intent.putExtra("arg_message_id", messageId);
        return intent;
    }

    /**
     * Builds on the titled intent and then the conversation intent, so the result carries a
     * conversation id (possibly -1), the title and the person id.
     */
    public static Intent createPersonIntent(Context context, long personId, long conversationId, String
        title) {
        Intent intent = createTitledConversationIntent(context, conversationId, title);
        intent.putExtra("arg_person_id", personId);
        return intent;
    }

    public static Intent createTitledConversationIntent(Context context, long conversationId,
                                                        String conversationTitle) {
        Intent intent = createConversationIntent(context, conversationId);
        intent.putExtra("arg_conversation_title", conversationTitle);
        return intent;
    }

    /**
     * Optional keys fall back to -1 and the title to null. This must run before the title is set
     * and the fragment is chosen in onCreate.
     */
    private void readArguments() {
        BaseBundle bundle = IntentHelper.getRequiredExtras(getIntent(), "arg_conversation_id");
        conversationId = bundle.getLong("arg_conversation_id", -1L);
        personId = bundle.getLong("arg_person_id", -1L);
        conversationTitle = bundle.getString("arg_conversation_title");
        messageId = bundle.getLong("arg_message_id", -1L);
    }

    private void updateExtra(String key, long value) {
        // getExtras() returns a copy, so the value is written to the intent itself
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // When the intent has no extras bundle, nothing is written and the new id lives only in
        // the field. Otherwise readArguments, which reads this same intent, sees the updated id.
        if (bundle != null) {
            intent.putExtra(key, value);
        }
    }

    private void setTitleClickListener() {
        // Lets a tap on the title open the person's profile through the fragment.
        titleView.setOnClickListener(view -> {
            onTitleClick(view);
        });
    }

    // An id of 0 is treated as missing.
    private static long normalizeId(long id) {
        // For example, 0 becomes -1 and 7 stays 7.
        return id == 0 ? -1 : id;
    }

    @Override
    public ChatSearchView getSearchView() {
        return searchView;
    }

    @Override
    public void showStatus(StatusUiModel statusUiModel) {
        statusEmoji.setText(statusUiModel.getEmoji());
        statusText.setText(statusUiModel.getBody());
        statusDate.setText(statusUiModel.formatTime(getResources()));
        showStatusChild(1);
    }

    @Override
    public void setQuery(String query) {
        subtitleView.setText(query);
        if (query == null) {
            statusSubtitleSwitcher.setVisibility(8);
        } else {
            showStatusChild(0);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.view_conversation_activity);
        // Binding must precede setTitle, because the override writes into titleView.
        ButterKnife.bind(this);
        readArguments();
        setTitle(conversationTitle);
        setupToolbar(R.id.toolbar);
        enableHomeUp();
        // A known conversation id wins, and the person fragment is used only when the conversation
        // id is -1.
        if (conversationId != -1L) {
            conversationFragment =
                (ViewConversationFragment) findOrCreateFragment(() -> {
                    Fragment fragment = createConversationFragment();
                    return fragment;
                });
        } else {
            conversationFragment =
                (ViewConversationFragment) findOrCreateFragment(() -> {
                    Fragment fragment = createPersonFragment();
                    return fragment;
                });
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The toolbar's own title is hidden because titleView shows it instead.
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // A title click opens a person profile, so it is wired only when a person id is known.
        // onPersonSelected can wire it later.
        if (personId != -1L) {
            setTitleClickListener();
        }
    }

    @Override
    public void onQueryChanged(String query) {
        setQuery(query);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        titleView.setText(title);
    }

    @Override
    public void onPersonSelected(long personId) {
        this.personId = personId;
        updateExtra("arg_person_id", personId);
        setTitleClickListener();
    }

    @Override
    public void onConversationSelected(long conversationId) {
        this.conversationId = conversationId;
        updateExtra("arg_conversation_id", conversationId);
    }

    @Override
    public void setHostTitle(String title) {
        setTitle(title);
    }

    @Override
    public void setHostFullscreen(boolean fullscreenEnabled) {
        onlineStatusIndicator.setActiveState(fullscreenEnabled);
    }

    @Override
    public void setHostSubtitle(String subtitle) {
        onlineStatusIndicator.setStatus(subtitle);
    }

    @Override
    public void setHostBackEnabled(boolean backEnabled) {
        ViewAnimations.setViewVisibility(onlineStatusIndicator, backEnabled);
    }

    @Override
    public ViewGroup getKeyboardView() {
        return mainContent;
    }

    @Override
    public ViewGroup getWindowInsetsRootView() {
        return findViewById(R.id.content);
    }
}
