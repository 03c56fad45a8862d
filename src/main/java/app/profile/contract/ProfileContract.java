package app.profile.contract;

import android.content.res.Resources;

import app.profile2.ProfileInfoItemUiModel;
import app.profile3.PersonProfileArguments;
import mvp.Presenter;

/**
 * The person profile screen's presenter (PersonProfileActivity's PersonProfilePresenter). The
 * screen's names for the calls are default methods handing on to the presenter's.
 */
public interface ProfileContract extends Presenter {

    void setProfileArguments(PersonProfileArguments arguments);

    String getItemText(Resources resources, Object profileListItem);

    void onItemClicked(ProfileInfoItemUiModel item);

    void onItemLongClicked(ProfileInfoItemUiModel item);

    default void load(PersonProfileArguments arguments) {
        setProfileArguments(arguments);
    }

    default String resolveText(Resources resources, Object item) {
        return getItemText(resources, item);
    }

    default void onItemSelected(ProfileInfoItemUiModel item) {
        onItemLongClicked(item);
    }
}
