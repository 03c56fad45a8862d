/*
 * Shows the settings screen as a preference list and is the SettingsView that SettingsPresenter
 * drives. onCreate injects the navigator, event bus and presenter, subscribes to five chat events
 * that each trigger presenter.refresh, and starts the presenter. onCreateView attaches the
 * presenter, which then pushes account, handle, version and switch state into the preferences, and
 * onDestroyView detaches it. User actions go to the presenter or open dialogs, and dialog results
 * come back through onActivityResult. A DeferredNotifier fed by lifecycle and visibility signals
 * calls onTriggered to record the screen.
 */
package app.settings;

import chat.events.ChatEvent;
import chat.events.ContextHelper;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zalvalin.chat.main.MainActivityView;
import com.zalvalin.chat.personprofile.PersonProfileActivity;
import com.zalvalin.chat.settings.preference.AvatarPreference;
import com.zalvalin.chat.settings.preference.VersionPreference;
import com.zalvalin.launchpad.entity.account.TeamworkAccount;
import com.zalvalin.launchpad.entity.account.model.TeamworkUserBaseInfo;

import java.util.Collections;
import java.util.Set;

import analytics.ConversationsNavigator;
import app.dialog.DeferredNotifier;
import app.di4.ApplicationComponent;
import app.dnd.ui.DeactivateDndDialogs;
import app.dnd.ui.DndOptionsDialog;
import app.dnd.ui.DoNotDisturbOptions;
import app.person.util.PersonNames;
import app.profile3.PersonProfileArguments;
import app.ui.util.RecyclerScrollHelper;
import app.util.CelebrationUtil;
import dialog.ProgressDialogFragment;
import textinput.TextInputDialogFragment;

public class SettingsFragment extends PreferenceFragmentCompat implements SettingsView, AvatarPreference.AvatarCallback, VersionPreference.EasterEggListener, MainActivityView.TabFragment, DeferredNotifier.Listener {
    /**
     * Calls back onTriggered, because onCreate registers this fragment as its listener.
     */
    private final DeferredNotifier lifecycle = new DeferredNotifier();
    /**
     * Package-private so SettingsFragmentInjector can assign it. Like eventBus and presenter, it
     * is null until injection in onCreate.
     */
    ConversationsNavigator navigator;
    ContextHelper eventBus;
    SettingsPresenter presenter;

    /**
     * Null until showConfirmDialog first runs, which is why onDestroy checks it.
     */
    private Dialog logoutDialog;

    /**
     * Looked up with requirePreference in onCreatePreferences, so all four are non-null
     * afterwards.
     */
    private AvatarPreference avatarPreference;
    private EditTextPreference usernamePreference;
    private VersionPreference versionPreference;
    private SwitchPreference dndPreference;

    /**
     * Starts as an empty placeholder, becomes the handle from eventBus.subscribe, and is handed to
     * unsubscribe in onDestroy.
     */
    private Set subscriptions;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle state) {
        final View view = super.onCreateView(inflater, container, state);
        removeDividers();
        // The preferences already exist here because onCreatePreferences ran during onCreate, so
        // the presenter can fill them straight away.
        presenter.attach(this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventBus.unsubscribe(subscriptions);

        // Both dialogs are closed here so neither outlives the fragment.
        if (logoutDialog != null) {
            logoutDialog.dismiss();
        }

        dismissLogoutProgress();
    }

    @Override
    public void onDestroyView() {
        presenter.onDetach();
        super.onDestroyView();
    }

    @Override
    public void scrollToTop() {
        final RecyclerView recyclerView = getListView();
        final RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();

        // A LinearLayoutManager goes through RecyclerScrollHelper with the value 20, and any other
        // layout manager jumps to position 0.
        if (lm instanceof LinearLayoutManager) {
            final LinearLayoutManager backup = (LinearLayoutManager) lm;
            RecyclerScrollHelper.scrollToFirstIfNeeded(backup, recyclerView, 20);
        } else {
            lm.scrollToPosition(0);
        }
    }

    @Override
    public void onReady() {
        // NO-OP
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the logout item is handled here. It opens the confirmation dialog rather than
        // logging out at once.
        if (menuItem.getItemId() == 2131361862) {
            logout();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();
        lifecycle.markPending();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lifecycle.setReady(isVisibleToUser);
    }

    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        // Returns early when a dialog with this tag is already showing, so repeated taps do not
        // stack dialogs. The username dialog uses the same tag, so the check covers it too.
        if (getParentFragmentManager().findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG") != null) {
            return;
        }

        // The username preference gets a TextInputDialogFragment instead of the default edit
        // dialog, and setTargetFragment lets that dialog reach this fragment.
        if (preference.getKey().equals(usernamePreference.getKey())) {
            final TextInputDialogFragment fragment = TextInputDialogFragment.newInstance(preference.getKey());
            fragment.setTargetFragment(this, 0);
            fragment.show(getParentFragmentManager(), "androidx.preference.PreferenceFragment.DIALOG");
        } else {
            super.onDisplayPreferenceDialog(preference);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycle.consumePending();
    }

    @Override
    public void onTriggered() {
        navigator.trackScreen(getActivity(), "SettingsScreen");
    }

    @Override
    public void onCheckClick() {
        // The presenter chooses between the deactivate confirmation and the DND options dialog.
        presenter.onDndClick();
    }

    @Override
    public boolean isFloatingButtonEnabled() {
        return false;
    }

    /**
     * Runs inside super.onCreate, before injection, so it must not touch navigator, eventBus or
     * presenter.
     */
    @Override
    public void onCreatePreferences(final Bundle savedInstanceState, final String rootKey) {
        setPreferencesFromResource(2132213765, rootKey);

        // requirePreference throws IllegalStateException if the resource lacks the key, so a
        // missing preference fails at creation.
        avatarPreference = (AvatarPreference) requirePreference(2131952203);
        avatarPreference.setListener(this);

        usernamePreference = (EditTextPreference) requirePreference(2131952205);
        // Returning false keeps the preference from storing the value. presenter.setUsername
        // always returns false, so the text changes only when the presenter later calls
        // setUsername.
        usernamePreference.setOnPreferenceChangeListener((preference, newValue) -> onUsernameChanged(preference, newValue));
        usernamePreference.setDialogLayoutResource(2131558484);

        versionPreference = (VersionPreference) requirePreference(2131952207);
        versionPreference.setEasterEggListener(this);

        dndPreference = (SwitchPreference) requirePreference(2131952204);
        // presenter.setEmailNotifications also returns false, so the switch never flips by itself.
        // Its state comes from setEmailNotificationsChecked.
        dndPreference.setOnPreferenceChangeListener((preference, newValue) -> onDndToggled(preference, newValue));

        // onCreate replaces this placeholder once super.onCreate returns.
        subscriptions = Collections.emptySet();
    }

    @Override
    public void onFabClicked(final FloatingActionButton fab) {
        // NO-OP
    }

    /**
     * The positive button leads to presenter.logout, and the negative button only closes the
     * dialog.
     */
    public void showConfirmDialog() {
        // Each call replaces logoutDialog, so onDestroy dismisses only the most recent dialog.
        logoutDialog = new com.google.android.material.dialog.MaterialAlertDialogBuilder(getContext()).setTitle(2131952000).setMessage(2131951744)
                                    .setPositiveButton(2131952000, (dialog, which) -> onConfirmPositive(dialog, which)).setNegativeButton(
                        2131951704,
                        (dialog, which) -> onConfirmNegative(dialog, which)).create();

        logoutDialog.show();
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Called only because onCreate sets setHasOptionsMenu(true).
        inflater.inflate(2131689478, menu);
    }

    @Override
    public void onImageClick(View view, String transitionName) {
        onTransitionPrepare(view, transitionName);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the eventBus and presenter calls below, which read the
        // injected fields.
        final ApplicationComponent component = (ApplicationComponent) ApplicationComponent.holder.getComponent();
        component.injectItemView(this);
        setHasOptionsMenu(true);
        lifecycle.setListener(this);
        lifecycle.markResumed();

        getPreferenceManager().setSharedPreferencesName("com.zalvalin.chat.settings");
        getPreferenceManager().setSharedPreferencesMode(0);

        // Each of the five events leads to presenter.refresh whatever its payload, and the
        // returned handle replaces the placeholder.
        subscriptions = eventBus.subscribe(
                (event, arg) -> onEventReceived((ChatEvent) event, arg),
                new ChatEvent[]{
                        ChatEvent.PeopleUpdated,
                        ChatEvent.SettingsUpdated,
                        ChatEvent.UserUpdated,
                        ChatEvent.DndActivated,
                        ChatEvent.DndDeactivated
                }
        );

        presenter.onCreate(savedInstanceState);
    }

    @Override
    public void onTransitionPrepare(View clickedImage, String transitionName) {
        final ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), clickedImage, transitionName);
        // When isPresent rejects the options, no extras bundle is passed and the arguments carry
        // false.
        boolean validTransition = PersonProfileActivity.isPresent(options);

        final Bundle extras = validTransition ? options.toBundle() : null;
        // getTimestamp returns the repository's user id, which is used here as the profile id.
        final long profileId = presenter.getTimestamp();
        final PersonProfileArguments profile = new PersonProfileArguments(profileId, validTransition);

        final Intent intent = PersonProfileActivity.createIntent(getActivity(), profile);
        startActivity(intent, extras);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The presenter sees the result first and acts only on request code 316.
        presenter.handleResult(requestCode, resultCode, intent);
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onEasterEgg() {
        final FragmentActivity activity = getActivity();

        // The easter egg does nothing unless the activity implements
        // CelebrationUtil.OnFinishListener.
        if (activity instanceof CelebrationUtil.OnFinishListener) {
            ((CelebrationUtil.OnFinishListener) activity).onFinished();
        }
    }

    @Override
    public void onConfirm() {
        Toast.makeText(getContext(), 2131951807, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void confirmDeactivateDnd() {
        DeactivateDndDialogs.showDialog(getParentFragmentManager(), requireActivity(), "tag_confirm_deactivate_dnd");
    }

    @Override
    public void showSaveError() {
        Toast.makeText(getContext(), 2131952249, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLogoutProgress(String username) {
        // The name is null when the presenter has no account yet. The tag is the one
        // dismissLogoutProgress looks for.
        final String message = getString(2131951988, username);
        ProgressDialogFragment.findOrCreate(getParentFragmentManager(), "TAG_LOGOUT_PROGRESS_DIALOG", null, message, true);
    }

    public void dismissLogoutProgress() {
        final Fragment fragment = getParentFragmentManager().findFragmentByTag("TAG_LOGOUT_PROGRESS_DIALOG");
        // Does nothing when no fragment has that tag or it is not a DialogFragment.
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismiss();
        }
    }

    @Override
    public void showHandleUpdated() {
        Toast.makeText(getContext(), 2131952248, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showDndDialog(DoNotDisturbOptions doNotDisturbOptions, int requestCode) {
        DndOptionsDialog.showDialog(getParentFragmentManager(), this, requestCode, "TAG_DND_DIALOG", doNotDisturbOptions);
    }

    @Override
    public void showDndError() {
        Toast.makeText(getContext(), 2131951806, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showAccount(TeamworkAccount account) {
        // attach passes the presenter's account, which is null before loading, and null is ignored
        // here.
        if (account != null) {
            final TeamworkUserBaseInfo baseInfo = account.getUserBaseInfo();
            avatarPreference.setPrimaryText(PersonNames.joinNames(baseInfo.getFirstName(), baseInfo.getLastName()));
            avatarPreference.setSecondaryText(baseInfo.getEmail());
            final String url = baseInfo.getAvatarUrl();
            avatarPreference.setAvatarUri(url);

            RecyclerView recyclerView = this.getListView();

            // The list and adapter may not exist yet. When they do, the whole adapter rebinds so
            // the new texts and avatar appear.
            if (recyclerView != null && recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setVersion(String version) {
        versionPreference.setSummary(version);
    }

    @Override
    public void setUsername(String username) {
        // The summary carries a leading @ while the text stays bare for the edit dialog. For
        // example, "abc" gives the summary "@abc".
        usernamePreference.setSummary("@" + username);
        usernamePreference.setText(username);
    }

    @Override
    public void setAvatarVisible(boolean visible) {
        avatarPreference.setSelectedState(visible);
    }

    @Override
    public void setEmailNotificationsChecked(boolean checked) {
        // The email notifications state lands on dndPreference, the switch wired in
        // onCreatePreferences.
        dndPreference.setChecked(checked);
    }

    @Override
    public void showToast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    private void onConfirmPositive(final DialogInterface dialog, final int which) {
        onLogoutConfirmed();
    }

    private void onConfirmNegative(final DialogInterface dialog, final int which) {
        onCancelDialog();
    }

    private void onCancelDialog() {
        // NO-OP
    }

    /**
     * Tracking happens on the menu tap, whether or not the user confirms.
     */
    private void logout() {
        showConfirmDialog();
        navigator.trackLogout();
    }

    public void onLogoutConfirmed() {
        presenter.logout();
    }

    private boolean onUsernameChanged(final Preference preference, final Object newValue) {
        return presenter.setUsername(newValue.toString());
    }

    private boolean onDndToggled(final Preference preference, final Object newValue) {
        return presenter.setEmailNotifications((Boolean) newValue);
    }

    /**
     * Turns the string resource into a key and calls the superclass's String-based findPreference.
     */
    private Preference findPreference(int resId) {
        return findPreference(getString(resId));
    }

    private Preference requirePreference(int resId) {
        final Preference pref = findPreference(resId);
        if (pref == null) {
            throw new IllegalStateException("Required preference not found");
        }
        return pref;
    }

    private void removeDividers() {
        // Colour 0 is fully transparent, and zero height removes the divider space as well.
        setDivider(new ColorDrawable(0));
        setDividerHeight(0);
    }

    private void onEventReceived(final ChatEvent event, final Parcelable data) {
        presenter.refresh();
    }
}
