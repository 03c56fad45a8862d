package app.chat.editmessage;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.zalvalin.chat.R;
import app.di4.ApplicationComponent;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.zalvalin.autocomplete.view.MultiAutoCompleteEditText;

import javax.inject.Inject;

import screen.BaseScreenActivity;

/**
 * Dialog for editing chat messages. Contains a multi-autocomplete edit text pre-populated with the
 * message body. It provides the {@link #show(FragmentManager, String, String, long, long, String)}
 * static method for instantiating the dialog. When the dismiss or cancel buttons are pressed the dialog will be
 * dismissed and the message body will remain unchanged.
 */
public class EditMessageDialog extends BaseScreenActivity implements EditMessageView {

    /**
     * EditMessagePresenter reads these keys as literal strings, so renaming a key here means
     * changing it there too.
     */
    private static final String ARG_DIALOG_TITLE = "arg_dialog_title";
    private static final String ARG_MESSAGE_ID = "arg_message_id";
    private static final String ARG_CHANNEL_ID = "arg_channel_id";
    private static final String ARG_MESSAGE_BODY = "arg_message_body";

    @Inject
    EditMessagePresenter presenter;

    private String dialogTitle;
    private MultiAutoCompleteEditText editText;
    private AlertDialog dialog;

    private void adjustSoftInput(AlertDialog dialog) {
        final Window window = dialog.getWindow();
        if (window != null) {
            // Asks for the keyboard to be shown as soon as the dialog window takes focus.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    private void onNegativeClick(DialogInterface dialog, int which) {
        presenter.onNegativeClick();
    }

    private void onPositiveClick(View view) {
        presenter.submitEdit(editText.getText().toString());
    }

    /**
     * getButton only returns the button once the dialog is showing, so this runs from the show
     * listener. Replacing the click listener also keeps AlertDialog from dismissing on tap, so the
     * dialog stays open while the edit request is sent.
     */
    private void bindPositiveButton(DialogInterface dialog) {
        final AlertDialog alertDialog = (AlertDialog) dialog;
        Button b = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        b.setOnClickListener(v -> onPositiveClick(v));
    }

    /**
     * Done on the keyboard submits exactly as the positive button does. Returning true consumes
     * the action.
     */
    private boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            presenter.submitEdit(editText.getText().toString());
            return true;
        }
        return false;
    }

    /**
     * Constructs an {@code EditMessageDialog} containing a {@code MultiAutoCompleteEditText}.
     *
     * @param dialogTitle The title to display on the dialog
     * @param channelId   The id of the channel to which the message belongs
     * @param messageId   The id of the message to edit
     * @param messageBody The body of the message to edit
     * @return the fragment instance
     */
    public static EditMessageDialog newInstance(
            String dialogTitle,
            long channelId,
            long messageId,
            String messageBody) {
        final EditMessageDialog fragment = new EditMessageDialog();
        Bundle args = new Bundle();
        args.putLong(ARG_MESSAGE_ID, messageId);
        args.putString(ARG_MESSAGE_BODY, messageBody);
        args.putString(ARG_DIALOG_TITLE, dialogTitle);
        args.putLong(ARG_CHANNEL_ID, channelId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Open a new dialog for editing a message.
     *
     * @param fragmentManager The fragment manager to which the dialog will be attached
     * @param tag             The tag to apply to the dialog
     * @param dialogTitle     The title to apply to the dialog
     * @param channelId       The id of the channel to which the message belongs
     * @param messageId       The id of the message to edit
     * @param messageBody     The text to pre-populate the dialog with
     */
    public static void show(FragmentManager fragmentManager, String tag,
                            String dialogTitle, long channelId, long messageId,
                            String messageBody) {
        // With no fragment manager, no dialog is shown and nothing is reported.
        if (fragmentManager == null) {
            return;
        }
        EditMessageDialog fragment = newInstance(dialogTitle, channelId, messageId, messageBody);
        fragment.show(fragmentManager, tag);
    }

    @Override
    public void onPause() {
        super.onPause();
        // After a pause this field is null until onResume or onCreateDialog assigns it again.
        // setInputText and getEditText depend on that having happened.
        editText = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (dialog != null) {
            editText = dialog.findViewById(R.id.message_editor);
        }
    }

    @Override
    public void setInputText(String text) {
        editText.setText(text);
        // Puts the cursor at the end of the pre-filled text. text must be non-null.
        editText.setSelection(text.length());
    }

    @Nullable
    @Override
    public String getScreenName() {
        return "EditMessageScreen";
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            // A dialog cannot be built without an activity, so this fails fast.
            throw new IllegalStateException(
                    "Activity was null when trying to display the Dialog");
        }

        @SuppressLint("InflateParams")
        View view = View.inflate(activity, R.layout.layout_edit_message, null);
        // Must be assigned before attachView below, because the presenter calls setInputText and
        // getEditText during attach.
        editText = view.findViewById(R.id.message_editor);

        // This order matters. The presenter is bound and initialised before attachView, and
        // attachView sets dialogTitle, which the builder below reads.
        bindView(this, EditMessageView.class, presenter);
        initPresenter(savedInstanceState);
        presenter.attachView(this);

        dialog = new MaterialAlertDialogBuilder(activity)
                .setTitle(dialogTitle)
                .setView(view)
                .setPositiveButton(R.string.str_button_send_message, null)
                .setNegativeButton(
                        R.string.str_cancel,
                        (dialog, which) -> onNegativeClick(dialog, which)
                )
                .create();

        adjustSoftInput(dialog);

        dialog.setOnShowListener(dialog -> bindPositiveButton(dialog));

        editText.setOnEditorActionListener(
                (view1, actionId, event) -> onEditorAction(view1, actionId, event)
        );

        return dialog;
    }

    @Override
    public String getDefaultTitle() {
        return getString(R.string.dialog_edit_message_title);
    }

    @Override
    public MultiAutoCompleteEditText getEditText() {
        return editText;
    }

    @Override
    public void setDialogTitle(String title) {
        // The title is stored so the builder can use it when this is called before the dialog
        // exists.
        dialogTitle = title;
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setTitle(dialogTitle);
        }
    }

    @Override
    public void setSendEnabled(boolean enabled) {
        // This is a no-op until onCreateDialog has built the dialog.
        if (dialog != null) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(enabled);
        }
    }

    /**
     * The edit went through: the dialog closes.
     */
    @Override
    public void clearInput() {
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens in onCreate, so presenter is set before onCreateDialog uses it.
        ApplicationComponent.instance.get().injectEditMessageDialog(this);
    }
}
