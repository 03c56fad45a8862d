/*
 * Holds the contact section of a person profile: an optional social-links item and a list of
 * contact-detail rows, keyed by an id. isSameAs decides whether two instances show the same
 * content, comparing the social links as items and the details as lists.
 */
package app.profile3;

import app.observable.ObservableEquality;
import app.observable.ObservableItem;

import app.profile2.ProfileContactItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class PersonProfileContactUiModel extends ObservableItem {
    private final ProfileContactItem socialLinks;
    /**
     * This list must not be null, but it may be empty when the profile has no usable contact
     * details.
     */
    private final List contactDetails;

    public PersonProfileContactUiModel(long id, ProfileContactItem socialLinks, List contactDetails) {
        // The id passed to the base item is the profile's person id when the model is built by
        // PersonProfileUiModelMapper.
        super(id);
        Intrinsics.checkNotNullParameter(contactDetails, "contactDetails");
        this.socialLinks = socialLinks;
        this.contactDetails = contactDetails;
    }

    public final List getContactDetails() {
        return this.contactDetails;
    }

    public final ProfileContactItem getSocialLinks() {
        return this.socialLinks;
    }

    @Override
    public boolean isSameAs(Object other) {
        Intrinsics.checkNotNullParameter(other, "other");
        if (!(other instanceof PersonProfileContactUiModel)) {
            return false;
        }
        PersonProfileContactUiModel otherModel = (PersonProfileContactUiModel)other;
        // A null social-links value is passed on as it is, so both sides must agree on whether
        // they have one.
        if (!ObservableEquality.areItemsEqual(this.socialLinks, otherModel.socialLinks)) {
            return false;
        }
        if (!ObservableEquality.areListsEqual(this.contactDetails, otherModel.contactDetails)) {
            return false;
        }
        return true;
    }
}
