/*
 * Operations the title presenter needs from its dialog: text and title setup, button state, toast
 * and dismissal.
 */
package app.conversation.title;

import com.zalvalin.autocomplete.view.MultiAutoCompleteEditText;

interface EditTitleView {

    void setPositiveEnabled(boolean b);

    void setTitleText(String existingTitle);

    void setTitle2(String dialogTitle);

    MultiAutoCompleteEditText getTitleEditText();

    String getDefaultTitle();

    void showToast3(int messageRes);

    void dismiss();
}
