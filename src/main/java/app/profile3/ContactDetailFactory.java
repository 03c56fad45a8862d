/*
 * Builds a single contact-detail row for a profile, or null when there is nothing to show, so
 * callers can drop absent rows with listOfNotNull.
 */
package app.profile3;

import android.net.Uri;

import app.profile2.ProfileInfoItemType;
import app.profile2.ProfileInfoItemUiModel;

import kotlin.text.StringsKt;

public abstract class ContactDetailFactory {
    public static final ProfileInfoItemUiModel createContactDetail(ProfileInfoItemType type, int icon, String titleText, Uri detailActionUri) {
        return createContactDetailOrNull(type, icon, titleText, detailActionUri);
    }

    // Returns null when the text is missing or blank, or there is no action uri
    private static final ProfileInfoItemUiModel createContactDetailOrNull(ProfileInfoItemType infoType, int icon, String subtitle, Uri customTitle) {
        // A blank value, such as one made only of spaces, counts as missing, the same as null.
        if (subtitle != null && !StringsKt.isBlank(subtitle)) {
            if (customTitle != null) {
                // The same text fills both the title and the subtitle slots of the row, and the
                // uri becomes the row's action.
                ProfileInfoItemUiModel profileInfoItemUiModel = new ProfileInfoItemUiModel(infoType, icon, subtitle, subtitle, customTitle);
                return profileInfoItemUiModel;
            }
        }
        return null;
    }
}
