/*
 * Hosts the rename-conversation dialog and acts as the presenter's view. newInstance packs the
 * conversation id, current title and dialog title into arguments, and onCreate injects the
 * presenter and hands it those arguments. onCreateDialog inflates the layout, attaches the
 * presenter and builds the alert dialog. Save can come from the positive button or the keyboard's
 * done action, and both send the field's text to presenter.save.
 */
package app.conversation.title;

import com.zalvalin.chat.R;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.di4.ApplicationComponent;

import com.zalvalin.autocomplete.view.MultiAutoCompleteEditText;

import screen.BaseScreenActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class EditConversationTitleDialog extends BaseScreenActivity implements EditTitleView {
    ConversationTitlePresenter presenter;
    private MultiAutoCompleteEditText titleEditText;
    private String title;
    private AlertDialog dialog;

    private void adjustSoftInput(AlertDialog alertDialog) {
        Window window = alertDialog.getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    /**
     * Only forwards to the presenter; the alert dialog closes itself on a negative button click.
     */
    private void onNegativeClicked(DialogInterface ignored, int id) {
        presenter.onCancel();
    }

    private void onPositiveClicked(View view) {
        presenter.save(titleEditText.getText().toString());
    }

    /**
     * The positive button is built with a null listener, which would dismiss on click. Replacing
     * its listener after show keeps the dialog open while the rename runs, so only the presenter
     * decides when to dismiss.
     */
    private void onDialogShow(DialogInterface dialog) {
        AlertDialog alertDialog = (AlertDialog) dialog;
        Button button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        button.setOnClickListener(this::onPositiveClicked);
    }

    private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Returning true consumes the done action; other actions fall through to the default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            presenter.save(titleEditText.getText().toString());
            return true;
        }
        return false;
    }

    public static EditConversationTitleDialog newInstance(String title, long conversationId, String conversationTitle) {
        EditConversationTitleDialog dialog = new EditConversationTitleDialog();
        Bundle bundle = new Bundle();
        // These keys must match the ones ConversationTitlePresenter reads, including
        // arg_conversation_id, which it requires.
        bundle.putLong("arg_conversation_id", conversationId);
        bundle.putString("arg_conversation_title", conversationTitle);
        bundle.putString("arg_dialog_title", title);
        dialog.setArguments(bundle);
        return dialog;
    }

    public static void show2(androidx.fragment.app.FragmentManager manager, String title, String dialogTitle, long conversationId, String conversationTitle) {
        if (manager != null) {
            // title is used as the fragment tag and dialogTitle as the shown title; a null manager
            // skips showing.
            newInstance(dialogTitle, conversationId, conversationTitle).show(manager, title);
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        presenter.onViewDestroyed2();
        // Cleared so the destroyed view isn't held; getTitleEditText returns null after this.
        titleEditText = null;
    }

    @Override public String getScreenName() {
        return "EditConversationTitleScreen";
    }

    @Override
    public void setPositiveEnabled(boolean enabled) {
        // Before onCreateDialog builds the dialog there is no button to change, so the call is
        // ignored.
        if (dialog != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(enabled);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = this.getActivity();
        if (activity == null) {
            throw new IllegalStateException("Activity was null when trying to display the Dialog");
        }
        View view = View.inflate(activity, R.layout.dialog_edit_conversation_title, null);
        titleEditText = view.findViewById(R.id.conversation_title);
        // Must run before the builder. attachView calls setTitle2, which stores the title field
        // read by setTitle on the next line, because getDialog is still null here.
        presenter.attachView(this);
        dialog = new MaterialAlertDialogBuilder(activity)
                .setTitle(title)
                .setView(view)
                .setPositiveButton(R.string.generic_save, null)
                .setNegativeButton(R.string.cancel, this::onNegativeClicked)
                .create();
        adjustSoftInput(dialog);
        dialog.setOnShowListener(this::onDialogShow);
        titleEditText.setOnEditorActionListener(this::onEditorAction);
        return dialog;
    }

    @Override
    public void setTitleText(String title) {
        titleEditText.setText(title);
        // Puts the cursor at the end of the existing title.
        titleEditText.setSelection(title.length());
    }

    @Override
    public String getDefaultTitle() {
        return getString(R.string.channel_dialog_edit);
    }

    @Override
    public MultiAutoCompleteEditText getTitleEditText() {
        return titleEditText;
    }

    @Override
    public void setTitle2(String title) {
        this.title = title;
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Applies a title change to a dialog that already exists; otherwise the stored value
            // is used when the dialog is built.
            dialog.setTitle(this.title);
        }
    }

    @Override
    public void showToast3(int message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ApplicationComponent) ApplicationComponent.instance.getComponent()).injectEditTitle(this);
        // Injection runs before the presenter is used on these lines.
        presenter.onCreate(savedInstanceState);
        presenter.setParameters(getArguments());
    }
}
