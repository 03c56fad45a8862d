/*
 * Converts a person entity into a PersonUiModel and maps its custom status, if any, through the
 * injected status mapper. The base contact rows are built from the person's email alone. The
 * convert method casts the incoming entity to Person, so it must only receive that type.
 */
package app.profile3;

import app.converter.EntityConverter;

import app.paging2.AccountMarker;

import app.profile2.ProfileInfoItemType;

import app.status.StatusUiModelMapper;
import app.status.StatusUiModel;

import com.zalvalin.chat.entity.person.Person;
import com.zalvalin.chat.entity.status.Status;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class PersonUiModelMapper implements EntityConverter {
    private final StatusUiModelMapper statusUiModelConverter;

    public PersonUiModelMapper(StatusUiModelMapper statusUiModelConverter) {
        Intrinsics.checkNotNullParameter(statusUiModelConverter, "statusUiModelConverter");
        this.statusUiModelConverter = statusUiModelConverter;
    }

    private final List buildEmailContactDetails(Person entity) {
        // Yields an empty list when the email is blank or has no uri, and otherwise a list with
        // one email row.
        return CollectionsKt.listOfNotNull(ContactDetailFactory.createContactDetail(ProfileInfoItemType.EMAIL, 2131231003, entity.getEmail(), entity.emailUri()));
    }

    @Override
    public Object convert(AccountMarker accountMarker) {
        return mapToUiModel((Person)accountMarker);
    }

    public PersonUiModel mapToUiModel(Person entity) {
        Intrinsics.checkNotNullParameter(entity, "entity");
        long id = entity.getId();
        String firstName = entity.getFirstName();
        String lastName = entity.getLastName();
        String handle = entity.getHandle();
        String onlineStatus = entity.getOnlineStatus();
        boolean dndEnabled = entity.isDndEnabled();
        String title = entity.getTitle();
        Status customStatus = entity.getCustomStatus();
        StatusUiModel uiModel;
        // The status mapper is only called when a custom status exists, so the model's status slot
        // stays null otherwise.
        if (customStatus != null) {
            uiModel = this.statusUiModelConverter.toUiModel(customStatus);
        } else {
            uiModel = null;
        }
        // The title comes before the online status in the constructor's order, which differs from
        // the order of the local variables above.
        return new PersonUiModel(id, firstName, lastName, handle, title, onlineStatus, dndEnabled, uiModel, buildEmailContactDetails(entity), entity.isCurrentUserAllowedToChatDirectly());
    }
}
