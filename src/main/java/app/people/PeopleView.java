/*
 * Screen contract that the create-channel presenter drives. It covers form fields and flags,
 * loading and enabled state, the selected people and their count, messages and errors, discard
 * confirmation, closing and the person picker.
 */
package app.people;

import java.util.List;

public interface PeopleView {

    void setPrivateEnabled(boolean enabled);

    void setNotifyLabel(int label);

    void setTitle(int titleRes);

    void setLoadingVisible(boolean visible);

    void showSelectedPeople(List selectedPeople);

    void setSelectedCount(int count);

    void setFormEnabled(boolean enabled);

    void setPrivateChecked(boolean b);

    void refreshName();

    void setNameText(String name);

    void setNotifyChecked(boolean b);

    void setDescriptionText(String description);

    void confirmDiscard();

    void close();

    void highlightPerson(long personId);

    void showMessage(int messageRes);

    void showError(int errorRes);

    void showPersonPicker(List<Long> disabledIds, List<Long> selectedIds);
}
