/*
 * Converts a person profile entity into a contact model that holds its social buttons and its
 * mobile-number row. The convert method casts the incoming entity to PersonProfile, so it must
 * only receive that type.
 */
package app.profile3;

import app.converter.EntityConverter;

import app.paging2.AccountMarker;

import app.profile2.ProfileInfoItemType;

import com.zalvalin.chat.entity.profile.PersonProfile;
import app.profile2.ProfileContactItem;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PersonProfileUiModelMapper implements EntityConverter {
    private final ProfileContactItem buildSocialButtons(PersonProfile entity) {
        String facebook = entity.getFacebook();
        final String twitter = entity.getTwitter();
        final String googlePlus = entity.getGooglePlus();
        final String linkedin = entity.getLinkedin();

        ProfileContactItem socialIcons = new ProfileContactItem(ProfileInfoItemType.SOCIAL_BUTTONS, facebook, twitter, googlePlus, linkedin);
        // When none of the four links is present, no social item is kept and the model gets null
        // instead.
        return socialIcons.isEmpty() ? null : socialIcons;
    }

    public PersonProfileContactUiModel mapToUiModel(PersonProfile entity) {
        Intrinsics.checkNotNullParameter(entity, "entity");
        final long personId = entity.getPersonId();
        // The details list has at most one element, the mobile row, which is left out when the
        // number is blank or has no uri.
        final PersonProfileContactUiModel personProfileContactUiModel = new PersonProfileContactUiModel(personId, buildSocialButtons(entity), CollectionsKt.listOfNotNull(ContactDetailFactory.createContactDetail(ProfileInfoItemType.MOBILE, 2131231036, entity.getMobilePhoneNumber(), entity.mobilePhoneUri())));
        return personProfileContactUiModel;
    }

    @Override
    public Object convert(AccountMarker entity) {
        return mapToUiModel((PersonProfile)entity);
    }
}
