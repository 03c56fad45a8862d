/*
 * Composes a first message and sends it or keeps it as a draft. onCreate injects dependencies,
 * builds CreateConversationPresenter from them, connects the attachment and send buttons to it,
 * and attaches it as the view's presenter; the presenter then drives the screen through the
 * CreateConversationView methods. When a recipient is added or removed, a summary text and a
 * horizontal avatar list update, and the list is refreshed again 500 ms later. On tablets that
 * list stays hidden. The frame click and IME back both go through setLoading2, which hides the
 * keyboard and calls finishScreen.
 */
package com.zalvalin.chat.createconversation;

import attachment.AttachmentSource;

import app.chat.conversation2.ConversationPreferences;

import app.attachments.CameraPicker;
import app.attachments.DocumentPicker;
import app.attachments.PickerFragment;
import app.account2.AccountPrefs;
import app.base.PresenterActivity;
import app.chat.imageadapter.ChatImageAdapter;
import app.di4.ApplicationComponent;
import analytics.ConversationsNavigator;
import app.text2.TextHelpers;
import app.ui.util.KeyboardUtils;
import chat.ChatUser;
import chat.PersonDataSource;
import conversation.ConversationContract;
import person.request.PersonRequests;
import ui.dialog.ViewStyler;
import ui.elevation.SurfaceColor;
import theme.color.ColorExtensionsKt;
import theme.color.SurfaceColors;
import dialog.ConfirmDialogFragment;
import emoji.EmojiTheme;
import style.RoundedBackground;
import style.Theme;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ShareCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvalin.autocomplete.view.MultiAutoCompleteEditText;
import com.zalvalin.chat.R;
import com.zalvalin.chat.common.attachment.RemovableAttachmentViewerActivity;
import com.zalvalin.chat.ui.ChatAttachmentButton;
import com.zalvalin.chat.ui.SendMessageLayout;
import com.zalvalin.chat.viewconversation.ViewConversationActivity;
import com.zalvalin.ui.components.view.ImeMultiAutoCompleteEditText;

/**
 * Screen for writing a first message. Recipients come from messageView. The text is kept as a
 * draft on leaving unless setLoading2(false) turned that off.
 */
public class CreateConversationActivity extends PresenterActivity implements CreateConversationView,
                                                                 PickerFragment.Listener,
                                                                 ImeMultiAutoCompleteEditText.OnImeBackPressedListener,
                                                                 ConfirmDialogFragment.ClickListener,
                                                                 ConfirmDialogFragment.DismissListener
{
    /**
     * Used only to build FILE_PICKER_TAG.
     */
    private static final String LOG_PREFIX = CreateConversationActivity.class.getSimpleName() + "::";

    /**
     * The same tag is looked up in onCreate and in onAttachClicked, so a picker fragment the
     * fragment manager restored is found again and gets its sources and listener re-bound.
     */
    private static final String FILE_PICKER_TAG = LOG_PREFIX + "file_picker";

    @BindView(R.id.conversation_create_container)
    LinearLayout container;

    @BindView(R.id.mention_list_container)
    ViewGroup mentionListContainer;

    @BindView(R.id.mention_avatar_list)
    RecyclerView mentionAvatarList;

    @BindView(R.id.empty_message_info_box)
    ViewGroup emptyMentionInfoBox;

    @BindView(R.id.mention_names)
    TextView mentionNames;

    @BindView(R.id.conversation_reply)
    ViewGroup replyContainer;

    @BindView(R.id.conversation_reply_attachment)
    ChatAttachmentButton attachmentButton;

    @BindView(R.id.conversation_reply_edittext)
    ImeMultiAutoCompleteEditText messageView;

    @BindView(R.id.conversation_reply_send_layout)
    SendMessageLayout sendLayout;

    /**
     * Package-private for CreateConversationInjector. All but mentionCache are passed to the
     * presenter's constructor in onCreate; mentionCache is used only to record sends in
     * sendMessage.
     */
    AccountPrefs fileUploader;
    ConversationContract draftStore;
    ConversationsNavigator mentionCache;
    ConversationPreferences messageSender;
    EmojiTheme attachmentRepository;
    PersonDataSource mentionProvider;
    PersonRequests typingNotifier;

    /**
     * Built in onCreate rather than injected, because its arguments are the injected fields and
     * the activity itself.
     */
    private CreateConversationPresenter presenter;
    /**
     * Created over messageView in onCreate and handed out through getRecipientsHolder; the results
     * of add and remove decide whether the recipient views update.
     */
    private ConversationRecipients mentionHelper;
    private ChatImageAdapter mentionAdapter;
    /**
     * Only setLoading2(false) clears this. While it is true, onDestroy saves the current text as a
     * draft.
     */
    private boolean saveDraftOnDestroy = true;


    /**
     * The presenter sees only the request and result codes, and sees them before the base class;
     * the intent data goes only to super.
     */
    @Override
    public void onActivityResult(int requestCode,
            int resultCode,
            Intent data)
    {
        presenter.onActivityResult(requestCode, resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_draft_message2);
        ButterKnife.bind(this);

        ApplicationComponent component = ApplicationComponent.instance.get();
        component.injectCreateConversation(this);

        // A picker left from an earlier instance of this activity is re-bound here; when none
        // exists, bindDialogListeners returns without doing anything.
        PickerFragment dialog = (PickerFragment) getSupportFragmentManager()
                .findFragmentByTag(FILE_PICKER_TAG);
        bindDialogListeners(dialog);
        // This must follow component.injectCreateConversation, since the six injected arguments
        // are null before it.
        presenter = new CreateConversationPresenter(this,
                                                    fileUploader,
                                                    draftStore,
                                                    new ShareCompat.IntentReader(this),
                                                    attachmentRepository,
                                                    typingNotifier,
                                                    messageSender,
                                                    mentionProvider);
        // mentionHelper is created here and the mention adapter in setupMentionList, both before
        // attachPresenter, since setSelectedRecipient and selectRecipient dereference them.
        mentionHelper = new ConversationRecipients(getResources(), messageView);
        attachmentButton.setCallback(presenter);
        sendLayout.setSendButtonOnClickListener(this::onSendClicked);
        setTitle(R.string.draft_message);
        setupViews();
        setupContainerStyle();
        setupMentionList();
        messageView.requestFocus();

        attachPresenter(this, CreateConversationView.class, presenter);
        initPresenters(savedInstanceState);

        ColorExtensionsKt.applyBackground(container, R.drawable.bg_input_layout, SurfaceColors.INSTANCE.getTopSurface());
    }


    @SuppressWarnings("WeakerAccess")
    @OnClick
    void onFrameLayoutClicked(View view)
    {
        setLoading2(true);
    }


    /**
     * Removing the pending mentionRefreshTask keeps it from running after destroy, and clearing
     * the callback drops the button's reference to the presenter.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        mentionAvatarList.removeCallbacks(mentionRefreshTask);
        attachmentButton.setCallback(null);

        // skipped when the screen was closed without keeping a draft
        if (saveDraftOnDestroy)
        {
            saveDraft();
        }
    }


    private void onSendClicked(View view)
    {
        sendMessage();
    }


    /**
     * The tracked length and attachment flag are read after presenter.send() returns.
     */
    private void sendMessage()
    {
        // send message
        presenter.send();
        mentionCache.trackSend(messageView.getText().length(), attachmentButton.hasAttachment());
    }


    private void saveDraft()
    {
        presenter.saveDraft(messageView.getText().toString());
    }


    /**
     * Sets the list now and again 500 ms later; cancelling first means rapid changes collapse into
     * one delayed refresh. Example: calls at 0 ms and 300 ms run the task once, at 800 ms.
     */
    private void refreshMentions()
    {
        mentionAdapter.setPeople(mentionHelper.getRecipients());
        mentionAvatarList.removeCallbacks(mentionRefreshTask);
        mentionAvatarList.postDelayed(mentionRefreshTask, 500L);
    }


    private void setupMentionList()
    {
        mentionAdapter = new ChatImageAdapter(LayoutInflater.from(this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mentionAvatarList.setLayoutManager(layoutManager);
        mentionAvatarList.setAdapter(mentionAdapter);
    }


    /**
     * Only when Theme.isStyled reports false does the container get a white rounded background,
     * sized with the attachments_paperclip_bg dimension in pixels.
     */
    private void setupContainerStyle()
    {
        if (!Theme.isStyled(this, container))
        {
            RoundedBackground.apply(this,
                                    container,
                                    androidx.core.content.ContextCompat.getColor(this, android.R.color.white),
                                    getResources().getDimensionPixelSize(R.dimen.attachments_paperclip_bg));
        }
    }


    /**
     * Accepts null so onCreate can pass the result of a tag lookup directly; it adds camera and
     * document sources and makes this activity the listener.
     */
    private void bindDialogListeners(PickerFragment fragment)
    {
        if (fragment == null) return;

        fragment.withFragmentManager(getSupportFragmentManager())
                .addSource(CameraPicker.create(this))
                .addSource(DocumentPicker.create(this))
                .setListener(this);
    }


    private void setupViews()
    {
        float elevation = getResources().getDimension(R.dimen.attachment_elevation);
        ViewCompat.setElevation(replyContainer, elevation);
        ViewCompat.setTransitionName(container, "create_conversation_transition");

        messageView.setOnImeBackPressedListener(this);

        ViewStyler.INSTANCE.setDropDownBackground(messageView,
                                                  R.drawable.bg_list_drop_down,
                                                  SurfaceColor.SURFACE_5);

        final Resources resources = getResources();

        // On tablets both the info box and the list are hidden, and setSelectedRecipient and
        // selectRecipient skip their updates, so both stay hidden.
        if (KeyboardUtils.isTablet(resources))
        {
            emptyMentionInfoBox.setVisibility(View.GONE);
            mentionListContainer.setVisibility(View.GONE);
        }
        else
        {
            showEmptyMentions();
        }
    }

    private void showEmptyMentions()
    {
        // Show the small empty recipient list
        emptyMentionInfoBox.setVisibility(View.VISIBLE);

        // Hide the normal recipient list
        mentionAvatarList.setVisibility(View.GONE);
        mentionNames.setVisibility(View.GONE);
    }

    private void showMentionList()
    {
        emptyMentionInfoBox.setVisibility(View.GONE);
        mentionAvatarList.setVisibility(View.VISIBLE);
        mentionNames.setVisibility(View.VISIBLE);
    }

    /**
     * A single Runnable instance, so removeCallbacks can match and cancel the copy posted earlier;
     * a fresh lambda each time would not match.
     */
    private final Runnable mentionRefreshTask = this::refreshMentionList;

    /**
     * Repeats the adapter update with the recipients as they stand when the delayed task runs.
     */
    private void refreshMentionList()
    {
        mentionAdapter.setPeople(mentionHelper.getRecipients());
    }


    /**
     * Returns early when any fragment already holds the tag, so repeated calls don't stack
     * dialogs; null is passed as the fourth label.
     */
    @Override
    public void showDialog(String tag)
    {
        FragmentManager fragments = getSupportFragmentManager();
        Fragment fragment = fragments.findFragmentByTag(tag);

        if (fragment != null) return;

        ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(
                getString(R.string.dialog_unsaved_comment_title),
                getString(R.string.dialog_unsaved_comment_message),
                getString(R.string.btn_save),
                null);
        dialog.show(fragments, tag);
    }


    /**
     * Both dismissal and any button click, through onButtonClicked, end here, so the presenter
     * gets only the tag; the button id and extras are dropped.
     */
    @Override
    public void onDismissed(String tag, Bundle extras)
    {
        presenter.onDialogResult(tag);
    }


    /**
     * findOrCreate reuses a fragment already under FILE_PICKER_TAG, and its listeners are bound
     * again before it is shown.
     */
    @Override
    public void onAttachClicked()
    {
        FragmentManager fragments = getSupportFragmentManager();
        PickerFragment fragment = PickerFragment.findOrCreate(fragments, FILE_PICKER_TAG);
        bindDialogListeners(fragment);
        fragment.showDialog(getSupportFragmentManager(), FILE_PICKER_TAG);
    }


    /**
     * Updates the views only when mentionHelper.add returns true and the device is not a tablet.
     */
    @Override
    public void setSelectedRecipient(ChatUser recipient)
    {
        if (mentionHelper.add(recipient) && !KeyboardUtils.isTablet(getResources()))
        {
            showMentionList();

            mentionNames.setText(mentionHelper.getSummary());

            refreshMentions();
        }
    }

    /**
     * Removes handleId from mentionHelper; when the last recipient goes, the empty info box
     * returns, and refreshMentions still runs so the adapter receives the empty list.
     */
    @Override
    public void selectRecipient(long handleId)
    {
        if (mentionHelper.remove(handleId) && !KeyboardUtils.isTablet(getResources()))
        {
            if (mentionHelper.isEmpty())
            {
                showEmptyMentions();
            }
            else
            {
                showMentionList();

                mentionNames.setText(mentionHelper.getSummary());
            }

            refreshMentions();
        }
    }


    @Override
    public void onImageSelected(Uri uri)
    {
        attachmentButton.setAttachment(uri);
    }


    @Override
    public void showMessage(String text)
    {
        Toast.makeText(this, text, Toast.LENGTH_SHORT)
                .show();
    }


    @Override
    public Activity getActivity()
    {
        return this;
    }


    @Override
    public void openConversation(long handleId)
    {
        Intent intent = ViewConversationActivity.createConversationIntent(this, handleId);
        startActivity(intent);
    }


    @Override
    public void setLoading(boolean enabled)
    {
        sendLayout.setSendButtonEnabled(enabled);
    }


    /**
     * Switches the send layout to its progress state.
     */
    @Override
    public void hideKeyboard()
    {
        sendLayout.showProgress();
    }


    @Override
    public AttachmentSource getEditor()
    {
        return sendLayout.createProgressController();
    }


    /**
     * Puts the send button back in place of the progress shown by hideKeyboard.
     */
    @Override
    public void clearInput()
    {
        sendLayout.showSendButton();
    }


    /**
     * true saves the current text now; false only stops onDestroy from saving. Both paths then
     * hide the keyboard and call finishScreen. With true, saveDraftOnDestroy stays set, so
     * onDestroy saves the text again.
     */
    @Override
    public void setLoading2(boolean loading)
    {
        if (loading)
            saveDraft();
        else
            saveDraftOnDestroy = false;

        KeyboardUtils.hideKeyboard(this);
        finishScreen();
    }


    @Override
    public ConversationRecipients getRecipientsHolder()
    {
        return mentionHelper;
    }


    /**
     * IME back is treated like leaving with a draft; returning true marks the event as handled.
     */
    @Override
    public boolean onBackHandled()
    {
        setLoading2(true);
        return true;
    }


    /**
     * The animation grows from attachmentButton's measured size at offset 0,0 whatever view is
     * passed, and the caller's requestCode brings the viewer's result back through
     * onActivityResult to the presenter.
     */
    @Override
    public void onAttachmentClicked(View view,
            int requestCode,
            Uri uri)
    {
        View anchor = attachmentButton;
        ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(anchor,
                            0,
                            0,
                            anchor.getMeasuredWidth(),
                            attachmentButton.getMeasuredHeight());

        Intent intent = RemovableAttachmentViewerActivity.createIntent(this, uri);
        startActivityForResult(intent, requestCode, options.toBundle());
    }


    @Override
    public void onCancel2()
    {
        attachmentButton.clearAttachment();
    }

    @Override
    public MultiAutoCompleteEditText getRecipientsInput()
    {
        return messageView;
    }

    @Override
    public void setStatus(int messageRes)
    {
        showMessage(getString(messageRes));
    }

    @Override
    public void onButtonClicked(String tag,
            int buttonId,
            Bundle extras)
    {
        onDismissed(tag, extras);
    }


    /**
     * Moves the cursor after the restored text so typing continues at its end.
     */
    @Override
    public void setInputText(String text)
    {
        messageView.setText(text);
        TextHelpers.placeCursorAtEnd(messageView);
    }


    @Override
    public void onUriPicked(Uri uri)
    {
        presenter.showAttachment(uri);
    }


    @Override
    public void showHint(String hint)
    {
        messageView.setHint(hint);
    }


    /**
     * Shows the attachment button whatever the typing value.
     */
    @Override
    public void onTypingChanged(boolean typing)
    {
        attachmentButton.setVisibility(View.VISIBLE);
    }


    @Override
    public void onSendEnabledChanged(boolean enabled)
    {
        sendLayout.setSendButtonEnabled(enabled);
    }


    /**
     * Requests focus again once the enter transition ends, in addition to the request in onCreate.
     */
    @Override
    public void onEnterAnimationComplete()
    {
        super.onEnterAnimationComplete();
        messageView.requestFocus();
    }
}
