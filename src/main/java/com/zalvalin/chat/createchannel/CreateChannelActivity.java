/*
 * Builds the create-channel form and keeps it in step with an injected PeoplePresenter in both
 * directions. User edits flow out through the listeners set up in bindListeners: title,
 * description, the two visibility radios, the auto-add checkbox, and the pick and clear buttons.
 * The presenter pushes state back through the PeopleView methods, which set text, checked and
 * enabled flags, and the loading and touch-blocker overlays. onCreate must bind views, inject, and
 * attach and initialise the presenter before it creates the listeners and the handles list. The
 * person picker is started for a result, and that result goes straight to
 * presenter.onActivityResult.
 */
package com.zalvalin.chat.createchannel;

import app.people.PeoplePresenter;
import app.people.PeopleView;

import app.ui.util.FragmentHelpers;
import app.ui.util.TextWatchers;
import app.ui.util.ViewAnimations;
import app.ui2.BaseInsetsActivity;
import app.chat.imageadapter.ChatImageAdapter;
import app.di4.ApplicationComponent;
import dialog.ConfirmDialogFragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.zalvalin.chat.R;
import com.zalvalin.chat.people.peoplepicker.PeoplePickerActivity;
import com.zalvalin.chat.people.peoplepicker.PeoplePickerArgs;
import com.zalvalin.chat.viewconversation.ViewConversationActivity;

import java.util.List;

public class CreateChannelActivity extends BaseInsetsActivity implements PeopleView,
                                                                         ConfirmDialogFragment.ClickListener
{
    /**
     * Fields bound here stay package-private because CreateChannelActivity_ViewBinding assigns
     * them directly after ButterKnife.bind.
     */
    @BindView(R.id.create_channel_title)
    EditText channelTitle;

    @BindView(R.id.create_channel_description)
    EditText channelDescription;

    @BindView(R.id.pick_people_trigger)
    View pickPeopleTrigger;

    @BindView(R.id.create_channel_handles)
    RecyclerView handlesRecyclerView;

    @BindView(R.id.create_channel_auto_add)
    CheckBox automaticallyAddNewUsers;

    @BindView(R.id.create_channel_clear)
    View buttonClearPeople;

    @BindView(R.id.channel_javaList_visible_description)
    TextView channelVisibilityDescription;

    @BindView(R.id.create_channel_private)
    RadioButton isPrivate;

    @BindView(R.id.create_channel_public)
    RadioButton isPublic;

    @BindView(R.id.create_channel_loading_indicator)
    View loadingIndicator;

    @BindView(R.id.touch_blocker)
    View touchBlocker;

    @BindView(R.id.pick_people_label)
    TextView userCountLabel;

    @BindView(R.id.appbar_layout)
    AppBarLayout appBarLayout;


    /**
     * Package-private so CreateChannelInjector can set it; it is null until
     * component.injectCreateChannel runs in onCreate, so no listener or callback may touch it
     * earlier.
     */
    PeoplePresenter presenter;

    /**
     * Created only in setupHandlesList, the last step of onCreate, so showSelectedPeople needs to
     * arrive after that.
     */
    private ChatImageAdapter handlesAdapter;

    private MenuItem createMenuItem;


    /**
     * All result data, including the picker's, goes to the presenter after the base class has seen
     * it; the picker is started with request code 1 in showPersonPicker.
     */
    @Override
    protected void onActivityResult(int requestCode,
            int resultCode,
            Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        presenter.onActivityResult(requestCode, resultCode, data);
    }


    private void bindListeners()
    {
        // afterTextChanged also fires for programmatic setText, so setNameText and
        // setDescriptionText echo their value back into setName and setDescription.
        channelTitle.addTextChangedListener(new TextWatchers.SimpleTextWatcher()
        {
            @Override
            public void afterTextChanged(Editable s)
            {
                presenter.setName(s.toString());
            }
        });

        channelDescription.addTextChangedListener(new TextWatchers.SimpleTextWatcher()
        {
            @Override
            public void afterTextChanged(Editable s)
            {
                presenter.setDescription(s.toString());
            }
        });

        // Both radios feed the same presenter flag: private checked gives true and public checked
        // gives false, so when both change in one switch the two calls agree.
        isPrivate.setOnCheckedChangeListener(this::onPrivateChecked);
        isPublic.setOnCheckedChangeListener(this::onPublicChecked);

        // The auto-add checkbox drives presenter.setPrivate, and setPrivateChecked writes the same
        // checkbox back.
        automaticallyAddNewUsers.setOnCheckedChangeListener(this::onAutoAddChecked);

        pickPeopleTrigger.setOnClickListener(this::onPickPeopleClicked);
        buttonClearPeople.setOnClickListener(this::onClearPeopleClicked);
    }

    private void onPrivateChecked(CompoundButton buttonView,
            boolean checked)
    {
        presenter.setNotifyEnabled(checked);
    }

    private void onPublicChecked(CompoundButton buttonView,
            boolean checked)
    {
        presenter.setNotifyEnabled(!checked);
    }

    private void onAutoAddChecked(CompoundButton buttonView,
            boolean checked)
    {
        presenter.setPrivate(checked);
    }

    private void onPickPeopleClicked(View v)
    {
        presenter.openPersonPicker();
    }

    private void onClearPeopleClicked(View v)
    {
        presenter.clearSelection();
    }


    /**
     * super is not called, so a back press only reaches presenter.onBack and the activity stays
     * open until close() or another finish path runs.
     */
    @Override
    public void onBackPressed()
    {
        presenter.onBack();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_channel2);
        ButterKnife.bind(this);
        setupToolbar(R.id.toolbar_main);
        enableHomeUpWithIcon();

        // Injection must come before attachPresenter, which receives the injected presenter field;
        // listeners are bound only after initPresenters, so view updates made while the presenter
        // initialises don't feed back into its setters.
        ApplicationComponent component = ApplicationComponent.instance.get();
        component.injectCreateChannel(this);

        attachPresenter(this, PeopleView.class, presenter);
        initPresenters(savedInstanceState);
        bindListeners();
        setupHandlesList(handlesRecyclerView);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.conversation, menu);
        // createMenuItem stays null until the menu is created, so setFormEnabled must not run before
        // this point.
        createMenuItem = menu.findItem(R.id.menu_create);

        return super.onCreateOptionsMenu(menu);
    }


    /**
     * The home-up arrow shares onBack with the hardware back key, so both exits get the same
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.menu_create:
                presenter.save();

                return true;
            case android.R.id.home:
                presenter.onBack();

                return true;
            default:

                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Arguments are title, message, then the discard and cancel labels; onButtonClicked closes the
     * screen only for BUTTON_POSITIVE.
     */
    private ConfirmDialogFragment createCancelDialog()
    {
        return ConfirmDialogFragment.newInstance(getString(R.string.dialog_cancel_create_channel_title),
                                                 getString(R.string.dialog_cancel_create_channel_message),
                                                 getString(R.string.btn_discard),
                                                 getString(R.string.btn_cancel));
    }


    /**
     * Shows the selected people as a horizontal, non-reversed row.
     */
    private void setupHandlesList(RecyclerView handlesRecyclerView)
    {
        handlesAdapter = new ChatImageAdapter(LayoutInflater.from(this));
        handlesRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        handlesRecyclerView.setAdapter(handlesAdapter);
    }


    public static void start(Context context)
    {
        Intent intent = new Intent(context, CreateChannelActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void showSelectedPeople(List people)
    {
        handlesAdapter.setPeople(people);
    }

    @Override
    public void setSelectedCount(int handleCount)
    {
        userCountLabel.setText(getString(R.string.label_number_added, handleCount));
    }

    /**
     * Writes the auto-add checkbox; a real change fires onAutoAddChecked, which calls
     * presenter.setPrivate with the same value.
     */
    @Override
    public void setPrivateChecked(boolean checked)
    {
        automaticallyAddNewUsers.setChecked(checked);
    }

    @Override
    public void setNameText(String name)
    {
        channelTitle.setText(name);
    }


    @Override
    public void setNotifyLabel(@StringRes int text)
    {
        channelVisibilityDescription.setText(text);
    }


    /**
     * Keeps the radios opposite. Example for true: isPrivate becomes checked and calls
     * setNotifyEnabled(true), and isPublic becomes unchecked and calls setNotifyEnabled(!false),
     * which is also true; a radio already in the target state fires nothing.
     */
    @Override
    public void setNotifyChecked(boolean checked)
    {
        isPrivate.setChecked(checked);
        isPublic.setChecked(!checked);
    }

    /**
     * The flag enables or disables both radios together.
     */
    @Override
    public void setPrivateEnabled(boolean visible)
    {
        isPrivate.setEnabled(visible);
        isPublic.setEnabled(visible);
    }


    @Override
    public void setDescriptionText(String description)
    {
        channelDescription.setText(description);
    }

    @Override
    public void setLoadingVisible(boolean visible)
    {
        ViewAnimations.setViewVisibility(loadingIndicator, visible);
    }


    /**
     * findFragmentOrDefault returns a dialog already held under the tag or builds one with
     * createCancelDialog, and the isAdded check keeps a second copy from being shown while the
     * first is still up.
     */
    @Override
    public void confirmDiscard()
    {
        FragmentManager manager = getSupportFragmentManager();
        String tag = "tag.cancel.channel.creation";
        ConfirmDialogFragment dialog = (ConfirmDialogFragment) FragmentHelpers.findFragmentOrDefault(manager,
                tag,
                this::createCancelDialog);

        if (!dialog.isAdded())
            dialog.show(manager, tag);
    }


    @Override
    public void showError(int errorMessageRes)
    {
        channelTitle.setError(getString(errorMessageRes));
    }


    /**
     * touchBlocker is made visible while the form is disabled and hidden when it is enabled.
     */
    @Override
    public void setFormEnabled(boolean enabled)
    {
        createMenuItem.setEnabled(enabled);
        ViewAnimations.setViewVisibility(touchBlocker, !enabled);
    }

    /**
     * Opens the conversation for userId and finishes this screen, so going back from there doesn't
     * return to the form.
     */
    @Override
    public void highlightPerson(long userId)
    {
        startActivity(ViewConversationActivity.createConversationIntent(this, userId));
        finish();
    }

    /**
     * Excluded and selected ids reach the picker through PeoplePickerArgs; its result comes back
     * with request code 1 via onActivityResult.
     */
    @Override
    public void showPersonPicker(List<Long> excludedIds,
            List<Long> selectedIds)
    {
        Intent peoplePicker = PeoplePickerActivity.newIntent(this,
                new PeoplePickerArgs.PeoplePickerArgsBuilder().setExcludedIds(excludedIds)
                        .setSelectedIds(selectedIds)
                        .build());
        startActivityForResult(peoplePicker, 1);
    }

    @Override
    public void refreshName()
    {
        channelTitle.setError(null);
    }


    @Override
    public void close()
    {
        finish();
    }


    /**
     * Any button other than BUTTON_POSITIVE leaves the form open; the tag and extras are not
     * checked.
     */
    @Override
    public void onButtonClicked(String tag,
            int buttonId,
            Bundle extras)
    {
        if (buttonId == DialogInterface.BUTTON_POSITIVE)
        {
            close();
        }
    }


    @Override
    public void showMessage(@StringRes int message)
    {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT)
                .show();
    }


    /**
     * findViewById finds content_layout only after setContentView in onCreate has inflated it.
     */
    @Override
    public ViewGroup getWindowInsetsRootView()
    {
        return findViewById(R.id.content_layout);
    }
}
