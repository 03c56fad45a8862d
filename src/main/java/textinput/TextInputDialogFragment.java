/*
 * Preference edit-text dialog that validates input as the user types. onBindDialogView creates the
 * InputPresenter and wires up the EditText. Every text change goes to the presenter, which calls
 * back into this fragment's InputView methods to set the TextInputLayout error and enable or
 * disable the AlertDialog's positive button. The keyboard's Done action clicks that button only
 * while it is enabled. newInstance stores the preference key in the arguments.
 */
package textinput;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.EditTextPreferenceDialogFragmentCompat;

import com.google.android.material.textfield.TextInputLayout;

import ui.dialog.ViewStyler;
import com.annimon.stream.Optional;
import validation.InputValidator;

public class TextInputDialogFragment extends EditTextPreferenceDialogFragmentCompat implements InputView {
    private InputPresenter presenter;
    private TextInputLayout inputLayout;

    private boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Other IME actions return false, so the EditText's default handling still runs for them.
        if (i != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        submitInput();
        return true;
    }

    public static TextInputDialogFragment newInstance(String str) {
        TextInputDialogFragment textInputDialogFragment = new TextInputDialogFragment();
        Bundle bundle = new Bundle(1);
        // "key" is the argument name the preference dialog base class reads to locate its
        // preference.
        bundle.putString("key", str);
        textInputDialogFragment.setArguments(bundle);
        return textInputDialogFragment;
    }

    static InputPresenter getPresenter(TextInputDialogFragment textInputDialogFragment) {
        return textInputDialogFragment.presenter;
    }

    private void submitInput() {
        positiveButtonHelper().ifPresent(button -> {
            // A disabled button means the presenter rejected the text, so Done does nothing.
            // callOnClick runs the button's click listener just as a tap would.
            if (button.isEnabled()) {
                ((View) button).callOnClick();
            }
        });
    }

    private Optional<Button> positiveButtonHelper() {
        // getDialog can be null, or a dialog that is not an AlertDialog; both give an empty
        // Optional, so submitInput and setPositiveEnabled then do nothing.
        Dialog dialog = getDialog();
        if (dialog instanceof AlertDialog) {
            // -1 is the positive button
            return Optional.ofNullable(((AlertDialog) dialog).getButton(-1));
        }
        return Optional.empty();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        ViewStyler.INSTANCE.applyDialogStyle(getDialog());
        return view;
    }

    /**
     * showError, clearError and setPositiveEnabled depend on onBindDialogView having run, because inputLayout
     * and presenter are only assigned there.
     */
    @Override // textinput.InputView
    public void showError(String str) {
        this.inputLayout.setError(str);
    }

    @Override // textinput.InputView
    public void clearError() {
        this.inputLayout.setError(null);
    }

    @Override // textinput.InputView
    public void setPositiveEnabled(boolean z) {
        positiveButtonHelper().ifPresent(button -> ((Button) button).setEnabled(z));
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        // A new presenter and validator are created on every bind, so no validation state survives
        // when the dialog view is rebuilt.
        this.presenter = new InputPresenter(this, new InputValidator(getResources()));
        // inputLayout and presenter are both assigned before the text listener is attached, so the
        // first text change finds them set.
        this.inputLayout = (TextInputLayout) view.findViewById(2131362192);
        EditText editText = (EditText) view.findViewById(android.R.id.edit);
        // Selecting all text on focus lets the first keystroke replace the whole current value.
        editText.setSelectAllOnFocus(true);
        editText.setOnEditorActionListener((textView, i, keyEvent) -> onEditorAction(textView, i, keyEvent));
        // The listener is added after super.onBindDialogView has filled in the stored value, so
        // that value is not validated until the user edits it.
        editText.addTextChangedListener(new TextWatcher() {
            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable editable) {
            }

            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // The full current text, not just the changed range, is handed to the presenter on
                // every change.
                TextInputDialogFragment.getPresenter(TextInputDialogFragment.this).onInputChanged(charSequence.toString());
            }
        });
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);
        // The inflated view replaces the default title. A null parent is passed because the
        // builder, not a ViewGroup, takes the view.
        builder.setCustomTitle(LayoutInflater.from(requireContext()).inflate(2131558485, (ViewGroup) null));
    }
}
