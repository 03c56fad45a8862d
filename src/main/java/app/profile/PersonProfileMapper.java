/*
 * Turns a network profile wrapper into the stored PersonProfile entity by copying the inner
 * person's fields one to one.
 */
package app.profile;

import com.zalvalin.chat.data.api.people.response.PersonProfileWrapperResponse;
import com.zalvalin.chat.entity.profile.PersonProfile;

import app.converter.DndConverter;
import kotlin.jvm.internal.Intrinsics;

public final class PersonProfileMapper implements DndConverter<PersonProfileWrapperResponse, PersonProfile> {
  public PersonProfileMapper() {
  }

  @Override
  public PersonProfile convert(PersonProfileWrapperResponse response) {
    Intrinsics.checkNotNullParameter(response, "response");
    PersonProfileWrapperResponse.PersonProfileResponse personResponse = response.getPerson();

    // The argument order is id, twitter, facebook, linkedin, googlePlus, website, phone, which is
    // the same order the dao uses when it rebuilds rows.
    return new PersonProfile(
        personResponse.getId(),
        personResponse.getTwitter(),
        personResponse.getFacebook(),
        personResponse.getLinkedin(),
        personResponse.getGooglePlus(),
        personResponse.getWebsite(),
        personResponse.getMobilePhoneNumber());
  }
}
